package com.welrora.app.ui.chart.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * A Fresco image view for looking at a paper or an answer: the image is fitted to the view, can
 * be zoomed by pinching or double tapping and moved while zoomed, and a listener hears when
 * loading ends, whether or not it succeeded.
 */
public class MyPhotoView extends SimpleDraweeView {
    private static final float MAX_SCALE = 4f;

    public interface LoadingListener {
        void onLoadingFinish();
    }

    private LoadingListener loadingListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public MyPhotoView(Context context) {
        super(context);
        init(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Loads the image at the uri, decoded no larger than the given size.
     */
    public void setImageUri(String uri, ResizeOptions options) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri == null ? "" : uri))
                .setResizeOptions(options).build();
        setController(getControllerBuilder().setImageRequest(request).setOldController(getController())
                .setControllerListener(new BaseControllerListener<Object>() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        notifyFinish();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        notifyFinish();
                    }
                }).build());
    }

    private void notifyFinish() {
        if (loadingListener != null) {
            loadingListener.onLoadingFinish();
        }
    }

    private void zoomTo(float newScale) {
        scale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
        moveTo(getTranslationX(), getTranslationY());
    }

    /** Keeps the zoomed image covering the view: it moves at most by its overflow on each side. */
    private void moveTo(float x, float y) {
        float maxX = (scale - 1f) * getWidth() / 2f;
        float maxY = (scale - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(x, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(y, maxY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Screen coordinates, because the view's own ones move with it.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            moveTo(getTranslationX() + event.getRawX() - lastX, getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // While zoomed the drag moves the image instead of paging a parent ViewPager.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        return true;
    }
}
