/*
 * Serializable holder for one exam's ids, name, counts, total score and a series of timestamps,
 * with getters and setters that only read or write the matching field. It declares no
 * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or retyping
 * a field makes earlier serialized copies unreadable.
 */
package com.welrora.app.ui.fragments.teacher.info;

import java.io.Serializable;

public class ExamInfoBean implements Serializable {

    /**
     * Every int and long field starts at 0, so a zero id or time cannot be told apart from one
     * that was never set.
     */
    private int userId;
    /**
     * lessonId and examGroupId are int here, while TeacherBlockInfo holds the same-named ids as
     * String, so matching them needs a conversion such as Integer.parseInt or String.valueOf.
     */
    private int lessonId;
    private int examGroupId;
    private String name;
    /**
     * The time fields accept any long; nothing here checks that yuejuanStartTime is not after
     * yuejuanEndTime.
     */
    private long yuejuanStartTime;
    private long yuejuanEndTime;
    private int paperCount;
    private int paperImageCount;
    private long scanTime;
    private int totalScore;
    private long objectiveFinishTime;
    private long taskSplitTime;
    /**
     * Declared int, unlike the long time fields, so its range stops at 2147483647; narrowing a
     * larger long wraps, as (int) 3000000000L gives -1294967296.
     */
    private int publishScoreTime;
    private long createTime;
    private int id;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(int examGroupId) {
        this.examGroupId = examGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getYuejuanStartTime() {
        return yuejuanStartTime;
    }

    public void setYuejuanStartTime(long yuejuanStartTime) {
        this.yuejuanStartTime = yuejuanStartTime;
    }

    public long getYuejuanEndTime() {
        return yuejuanEndTime;
    }

    public void setYuejuanEndTime(long yuejuanEndTime) {
        this.yuejuanEndTime = yuejuanEndTime;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    public int getPaperImageCount() {
        return paperImageCount;
    }

    public void setPaperImageCount(int paperImageCount) {
        this.paperImageCount = paperImageCount;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getObjectiveFinishTime() {
        return objectiveFinishTime;
    }

    public void setObjectiveFinishTime(long objectiveFinishTime) {
        this.objectiveFinishTime = objectiveFinishTime;
    }

    public long getTaskSplitTime() {
        return taskSplitTime;
    }

    public void setTaskSplitTime(long taskSplitTime) {
        this.taskSplitTime = taskSplitTime;
    }

    public int getPublishScoreTime() {
        return publishScoreTime;
    }

    public void setPublishScoreTime(int publishScoreTime) {
        this.publishScoreTime = publishScoreTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
