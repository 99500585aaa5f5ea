/*
 * A row view for entering one student's score and remark. After inflation, onFinishInflate finds
 * its child views; resetView then binds a Score to them, and the getters expose the fields so the
 * caller can read back what was typed.
 */
package com.welrora.app.ui.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.exam.model.Score;

public class PublishScoreItemView extends LinearLayout {

    Score score;
    TextView stuIdTv;
    TextView stuNameTv;
    EditText scoreEt;
    EditText descEt;

    public PublishScoreItemView(Context context) {
        super(context);
    }

    public PublishScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishScoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stuIdTv = (TextView) findViewById(R.id.score_stu_id_tv);
        stuNameTv = (TextView) findViewById(R.id.score_stu_name_tv);
        scoreEt = (EditText) findViewById(R.id.score_score_et);
        descEt = (EditText) findViewById(R.id.score_desc_et);
    }

    public void resetView(Score score) {
        this.score = score;
        stuIdTv.setText(String.valueOf(score.getStudentSn()));
        stuNameTv.setText(score.getStudentName());
        // A score of -1 means none has been entered, so the field is left blank instead of showing
        // -1.
        scoreEt.setText(score.getScore() != -1 ? score.getScoreString() : "");
        descEt.setText(score.getScoreDesc());
    }

    public TextView getStuIdTv() {
        return stuIdTv;
    }

    public TextView getStuNameTv() {
        return stuNameTv;
    }

    public EditText getScoreEt() {
        return scoreEt;
    }

    public EditText getDescEt() {
        return descEt;
    }

    public Score getScore() {
        return score;
    }
}
