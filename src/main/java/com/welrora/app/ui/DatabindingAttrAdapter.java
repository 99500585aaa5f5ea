/*
 * Data-binding adapters for android:src on CircleImageView. The binding library picks the overload
 * from the bound value's type: a Bitmap, an int resource id, or a String URL loaded through the
 * shared image loader.
 */
package com.welrora.app.ui;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;

import com.welrora.app.MySingleton;
import com.welrora.app.ui.components.CircleImageView;

public class DatabindingAttrAdapter {

    @BindingAdapter("android:src")
    public static void setSrc(CircleImageView view, Bitmap bitmap){
        view.setImageBitmap( bitmap );
    }

    @BindingAdapter("android:src")
    public static void setSrc(CircleImageView view, int resId ){
        view.setImageResource(resId);
    }

    @BindingAdapter("android:src")
    public static void setSrc(CircleImageView view, String url ){
        view.setImageUrl(url, MySingleton.getInstance(view.getContext()).getImageLoader() );
    }
}
