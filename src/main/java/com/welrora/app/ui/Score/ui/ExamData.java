/*
 * Serializable holder that pairs one Exam with its list of ExamScoreDetail entries; the
 * constructor sets both, and the public isRead flag starts false.
 */
package com.welrora.app.ui.Score.ui;

import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 考试对象数据
 */

public class ExamData implements Serializable {

  public Exam exam;
  public List<ExamScoreDetail> scoreDetailList;

  public ExamData(Exam exam, List<ExamScoreDetail> scoreDetailList) {
    this.exam = exam;
    this.scoreDetailList = scoreDetailList;
  }

  public boolean isRead;
}
