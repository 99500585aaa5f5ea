/*
 * Wraps Universal Image Loader with preset display options and adds a few bitmap helpers. Each
 * load method picks one shared static option set and hands URL and view to the ImageLoader
 * singleton, which must be configured before any call. The touch listener darkens a pressed
 * ImageView through changeLight, and addPoint draws a marker onto a 256×256 bitmap.
 */
package com.welrora.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.welrora.app.R;

/**
 * 用于展示加载图片的工具类,对ImageLoader进行封装?
 *
 */
public class ImageUtil {

	/**
	 * Avatar options: color C6 while loading, for an empty URI and on failure, stretched to fit
	 * the view exactly and drawn with corner radius 90.
	 */
	public static DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.C6).showImageForEmptyUri(R.color.C6)
			.showImageOnFail(R.color.C6).bitmapConfig(Bitmap.Config.ARGB_8888)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.displayer(new RoundedBitmapDisplayer(90)).cacheInMemory(true)
			.considerExifParams(true).cacheOnDisk(true).build();

	public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.C6).showImageForEmptyUri(R.color.C6)
			.showImageOnFail(R.color.C6).bitmapConfig(Bitmap.Config.ARGB_8888)
			.cacheInMemory(true).considerExifParams(true).cacheOnDisk(true)
			.build();

	/**
	 * ARGB_4444 uses 2 bytes per pixel instead of 4, so a 100×100 image takes 20,000 bytes rather
	 * than 40,000, at lower color depth.
	 */
	public static DisplayImageOptions lowOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.C6).showImageForEmptyUri(R.color.C6)
			.showImageOnFail(R.color.C6).bitmapConfig(Bitmap.Config.ARGB_4444)
			.cacheInMemory(true).cacheOnDisk(true)
			.build();

	/**
	 * Only disk caching is enabled here, so detail and local-file images are not kept in the
	 * memory cache.
	 */
	public static DisplayImageOptions noMCacheOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
			.cacheOnDisk(true).build();

	/**
	 * Guide images get no cache and no placeholders and are stretched to fit the view exactly.
	 */
	public static DisplayImageOptions guideOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	/**
	 * 加载用户头像
	 *
	 * @param imageView
	 * @param imgUrl
	 * @param context
	 */
	public static void loadHeaderImage(ImageView imageView, String imgUrl,
			Context context) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, headerOptions);
	}

	public static void loadDefaultParamImage(ImageView imageView,
			String imgUrl, Context context) {
		// No options are passed, so the ImageLoader's configured default display options apply.
		ImageLoader.getInstance().displayImage(imgUrl, imageView);
	}

	public static void loadSimpleImage(ImageView imageView, String imgUrl,
			Context context) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, defaultOptions);
	}

	public static void loadListUserImage(ImageView imageView, String imgUrl,
			Context context) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, defaultOptions);
	}

	public static void loadDetailsImage(ImageView imageView, String imgUrl,
			Context context) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				noMCacheOptions);
	}

	public static void loadGuid(ImageView imageView, String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, guideOptions);
	}

	public static void loadListImage2(ImageView imageView, String imgUrl,
			Context context) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, defaultOptions);
	}

	public static void loadListImageLow(ImageView imageView, String imgUrl,
			Context context) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, lowOptions);
	}

	public static void loadListImage3(ImageView imageView, String imgUrl,
			Context context) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, defaultOptions);
	}

	public static void loadImageByFilePath(ImageView imageView, String path,
			Context context) {
		String url = "file://" + path;
		ImageLoader.getInstance().displayImage(url, imageView, noMCacheOptions);
	}

	/**
	 *
	 * 为图片点击添加监听器.
	 *
	 * ### 具体思路
	 *
	 * 在按钮按下与抬起的时候对图片进行高亮与变回正常亮度的方法 点击的时候对亮度的设置
	 */

	@SuppressLint("ClickableViewAccessibility")
	public static View.OnTouchListener onTouchLightListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Pressing darkens each color channel by 30 and releasing or cancelling restores it.
			// These cases return false so click listeners still get the event, while other actions
			// such as a move return true and are consumed. The view must be an ImageView or the
			// cast fails.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				changeLight((ImageView) v, -30);
				break;

			case MotionEvent.ACTION_CANCEL:
				changeLight((ImageView) v, 0);
				break;

			case MotionEvent.ACTION_UP:
				changeLight((ImageView) v, 0);

				break;

			default:
				return true;
			}

			return false;
		}

	};
	/**
	 * 改变图片的亮度
	 *
	 * @param imageview
	 * @param brightness
	 */
	public static void changeLight(ImageView imageview, int brightness) {
		ColorMatrix matrix = new ColorMatrix();
		// The fifth column of the 4×5 matrix adds brightness to R, G and B, so with -30 a red
		// value of 200 becomes 170; results are clamped to 0–255.
		matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		imageview.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	/**
	 * 给图片添加标记
	 *
	 * @param src
	 * @param name
	 * @return
	 */
	public static Bitmap addPoint(Bitmap src, String name) {
		int width = 256;
		int height = 256;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setTextSize(15);
		paint.setColor(Color.BLUE);
		// The output is 256×256 whatever the source size: src is drawn at the origin and cut off
		// beyond that, then a blue circle of radius 64 goes at the center and the name at size 15
		// with baseline y=10.
		Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(icon);
		canvas.drawBitmap(src, 0, 0, paint); // 画入原图片
		canvas.drawCircle(128, 128, 64, paint);

		canvas.drawText(name, 10, 10, paint);
		canvas.save();

		return icon;

	}

	/**
	 * 获取系统照相机路径
	 *
	 * @return
	 */
	public static String getSystemPhotoPath() {
		// Appends the camera folder to the external storage root, so a root of /storage/emulated/0
		// gives /storage/emulated/0/DCIM/Camera.
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/DCIM/Camera";
	}
}
