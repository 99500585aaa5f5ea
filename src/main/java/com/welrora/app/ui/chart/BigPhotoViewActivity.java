/*
 * Shows one remote image full screen with pinch zoom. onCreate derives a cache file from the URL
 * that open passes in. If that file exists, the image is shown at once. Otherwise the image is
 * downloaded into that file with the progress bar visible: on success it is shown the same way,
 * and on failure a toast shows the response message. Display always goes through
 * setSubsamplingScale, which sizes the image to the view's width.
 */
package com.welrora.app.ui.chart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welrora.app.R;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.FileUtil;
import com.welrora.app.utils.ToastUtils;

import java.io.File;

/**
 * 图片详情
 */

public class BigPhotoViewActivity extends BaseActivity{

    @Bind(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_big);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("imageUrl");
        File dir = FileUtil.getPapersCacheDir();
        // The cache file name is the URL's tail starting at its first '?', with the '?' included,
        // so two URLs that differ only before the query share one cache file.
        File imageFile = new File(dir, url.substring(url.indexOf("?")));
        if(imageFile.exists()) {
            progressBar.setVisibility(View.GONE);
            setSubsamplingScale(imageFile, imageView);
        }else {
            progressBar.setVisibility(View.VISIBLE);
            HttpDataHelper.requsetImageGet(url, null, imageFile, new HttpDataHelper.OnFileImageRequestListener() {
                @Override
                public void onRequestSuccess(File file) {
                    progressBar.setVisibility(View.GONE);
                    setSubsamplingScale(file, imageView);

                }

                @Override
                public void onRequestFailure(Response response) {
                    ToastUtils.show(getApplicationContext(),response.getMsg());
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @OnClick(R.id.ivClose)
    @Override
    public void finish() {
        super.finish();
    }

    private void setSubsamplingScale(File file, SubsamplingScaleImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so the image's width is read without loading its pixels
        // into memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // Scale to fit the view's width: a 1080-pixel-wide view and a 2160-pixel-wide image give
        // 0.5, anchored at the top-left corner with no rotation.
        float newScale = (float)imageView.getWidth() / options.outWidth;
        ImageViewState imageViewState = new ImageViewState(newScale, new PointF(0, 0), 0);
        imageView.setImage(ImageSource.uri(file.getAbsolutePath()), imageViewState);
    }

    /**
     * Starts this screen, passing the URL under the same key that onCreate reads.
     */
    public static void open(String url, Activity activity) {
        Intent intent = new Intent(activity,BigPhotoViewActivity.class);
        intent.putExtra("imageUrl", url);
        activity.startActivity(intent);
    }
}
