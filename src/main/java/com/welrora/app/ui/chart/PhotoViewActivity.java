/*
 * Shows one image full screen with a title, reading the image address, the title and an optional
 * QuestionAnswer from its intent. A progress bar stays visible until the photo view reports that
 * loading has finished. When an answer was passed, a link opens another copy of this activity on
 * the student's full paper image, built from the answer's exam group, lesson and student ids. The
 * two createActivity methods build these intents with the matching extra keys.
 */
package com.welrora.app.ui.chart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.welrora.app.R;
import com.welrora.app.UrlConstant;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.chart.domain.QuestionAnswer;
import com.welrora.app.ui.chart.view.MyPhotoView;

public class PhotoViewActivity extends BaseActivity {

    @Bind(R.id.photView)
    MyPhotoView photoView;
    @Bind(R.id.tvLookSource)
    TextView tvLookSource;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    private String imageUri;

    private QuestionAnswer questionAnswer;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);

        imageUri = getIntent().getStringExtra("IMAGE_URL");
        getIntent().getBooleanExtra("is_show_source",true);
        // The key includes a trailing space and must match the one written in createActivity
        // exactly.
        String title = getIntent().getStringExtra("TITLE ");
        questionAnswer = (QuestionAnswer) getIntent().getSerializableExtra("questionanswer");
        tvTitle.setText(title);

        // The link is shown only for intents built with the four-argument createActivity.
        if (questionAnswer != null) {
            tvLookSource.setVisibility(View.VISIBLE);
        } else {//没有试卷答题项，不显示查看原图选项
            tvLookSource.setVisibility(View.GONE);
        }
        int wWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度（像素）
        int wHeight = getResources().getDisplayMetrics().heightPixels;// 屏幕高度（像素）
        // The image is requested at screen size in pixels, for example 1080 by 1920.
        ResizeOptions options  = new ResizeOptions(wWidth, wHeight);
        progressBar.setVisibility(View.VISIBLE);
        // The listener is set before the load starts, so the finish callback can hide the progress
        // bar.
        photoView.setLoadingListener(new MyPhotoView.LoadingListener() {
            @Override
            public void onLoadingFinish() {
                progressBar.setVisibility(View.GONE);
            }
        });
        photoView.setImageUri(imageUri, options);

    }


    @OnClick(R.id.tvLookSource)
    void openFullSource() {
        // The new screen is opened without an answer, so its own link is hidden.
        startActivity(PhotoViewActivity.createActivity(getApplicationContext(),
                UrlConstant.getUserPaperImage("" + questionAnswer.getExamGroupId(), questionAnswer.getLessonId(), "" + questionAnswer.getStudentId()), "试卷原图"));
    }


    @OnClick(R.id.ivClose)
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Used for images with no answer attached, as in openFullSource.
     */
    public static Intent createActivity(Context context, String imageUri, String title) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("IMAGE_URL", imageUri);
        intent.putExtra("TITLE ", title);
        return intent;
    }

    /**
     * The QuestionAnswer goes in as a Serializable extra and is read back in onCreate under the
     * same key.
     */
    public static Intent createActivity(Context context, String imageUri, String title, QuestionAnswer questionAnswer) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("IMAGE_URL", imageUri);
        intent.putExtra("TITLE ", title);
        intent.putExtra("questionanswer", questionAnswer);
        return intent;
    }
}
