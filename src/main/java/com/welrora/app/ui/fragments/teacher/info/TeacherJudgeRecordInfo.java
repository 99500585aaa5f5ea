/*
 * Holds one record's exam, student, question numbering, answer, score and timing fields, plus an
 * optional nested JudgeRecordBean reached through getJudgeRecord. Both types are passive: each
 * getter returns its field and each setter overwrites it, with no validation or derived value.
 * Neither implements Serializable, unlike TeacherBlockInfo and ExamInfoBean, so Java serialization
 * of an object graph that reaches them throws NotSerializableException.
 */
package com.welrora.app.ui.fragments.teacher.info;

/**
 * 阅卷详情类
 */
public class TeacherJudgeRecordInfo {

    private int examId;
    private int studentId;
    /**
     * blockNum and num are free-form strings; unlike TeacherBlockInfo.getNum, getNum here returns
     * num untouched, trailing dash included.
     */
    private String blockNum;
    private String num;
    private int objective;
    private String type;
    /**
     * Scores are float while TeacherBlockInfo uses double; widening exposes float rounding, as
     * (double) 0.1f is 0.10000000149011612, so compare converted scores with a tolerance instead
     * of ==.
     */
    private float score;
    private float partialScore;
    private int judgeType;
    /**
     * Nothing here keeps userScore within scoreLimit or score; any float, negative included, is
     * stored.
     */
    private float scoreLimit;
    private String answer;
    private int conrect;
    private float userScore;
    private long judgeTime;
    private String path;
    /**
     * coordinate, path and judgeInfo are raw strings that this class never parses or checks.
     */
    private String coordinate;
    /**
     * judgeRecordId and the nested judgeRecord's id are set independently, so nothing makes them
     * agree.
     */
    private int judgeRecordId;
    private long teacherJudgeTime;
    private String studentName;
    private int id;
    /**
     * Like every int here it starts at 0, so an index of 0 and a never-set index look alike.
     */
    private int tempIndex;
    private String judgeInfo;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(String blockNum) {
        this.blockNum = blockNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getObjective() {
        return objective;
    }

    public void setObjective(int objective) {
        this.objective = objective;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getPartialScore() {
        return partialScore;
    }

    public void setPartialScore(float partialScore) {
        this.partialScore = partialScore;
    }

    public int getJudgeType() {
        return judgeType;
    }

    public void setJudgeType(int judgeType) {
        this.judgeType = judgeType;
    }

    public float getScoreLimit() {
        return scoreLimit;
    }

    public void setScoreLimit(float scoreLimit) {
        this.scoreLimit = scoreLimit;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getConrect() {
        return conrect;
    }

    public void setConrect(int conrect) {
        this.conrect = conrect;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public long getJudgeTime() {
        return judgeTime;
    }

    public void setJudgeTime(long judgeTime) {
        this.judgeTime = judgeTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Returns null until setJudgeRecord stores a bean, so callers reading its fields must check
     * for that.
     */
    public JudgeRecordBean getJudgeRecord() {
        return judgeRecord;
    }

    public void setJudgeRecord(JudgeRecordBean judgeRecord) {
        this.judgeRecord = judgeRecord;
    }

    public int getJudgeRecordId() {
        return judgeRecordId;
    }

    public void setJudgeRecordId(int judgeRecordId) {
        this.judgeRecordId = judgeRecordId;
    }

    public long getTeacherJudgeTime() {
        return teacherJudgeTime;
    }

    public void setTeacherJudgeTime(long teacherJudgeTime) {
        this.teacherJudgeTime = teacherJudgeTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJudgeInfo() {
        return judgeInfo;
    }

    public void setJudgeInfo(String judgeInfo) {
        this.judgeInfo = judgeInfo;
    }

    public int getTempIndex() {
        return tempIndex;
    }

    public void setTempIndex(int tempIndex) {
        this.tempIndex = tempIndex;
    }

    /**
     * Declared after the accessors that use it; Java instance fields are visible throughout the
     * class, so its position changes nothing.
     */
    private JudgeRecordBean judgeRecord;

    /**
     * Static nested class, so instances are built without an outer object, as new
     * TeacherJudgeRecordInfo.JudgeRecordBean(), and hold no reference back to the record that
     * stores them.
     */
    public static class JudgeRecordBean {

        /**
         * examId and judgeTime repeat names from the outer class, but nothing copies one into the
         * other, so the two pairs can differ.
         */
        private int examId;
        private int userQuestionId;
        /**
         * teacherId and teacherUserId are separate ints with no link enforced between them.
         */
        private int teacherId;
        private int teacherUserId;
        private float score;
        private int judge;
        private int need;
        private long createTime;
        /**
         * Times are plain long values with 0 as the unset state; createTime and judgeTime are not
         * ordered or checked here.
         */
        private long judgeTime;
        private int id;

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
            this.examId = examId;
        }

        public int getUserQuestionId() {
            return userQuestionId;
        }

        public void setUserQuestionId(int userQuestionId) {
            this.userQuestionId = userQuestionId;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public int getTeacherUserId() {
            return teacherUserId;
        }

        public void setTeacherUserId(int teacherUserId) {
            this.teacherUserId = teacherUserId;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getJudge() {
            return judge;
        }

        public void setJudge(int judge) {
            this.judge = judge;
        }

        public int getNeed() {
            return need;
        }

        public void setNeed(int need) {
            this.need = need;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getJudgeTime() {
            return judgeTime;
        }

        public void setJudgeTime(long judgeTime) {
            this.judgeTime = judgeTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
