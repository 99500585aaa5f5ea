/*
 * Holds the full detail of one notice as Gson builds it from a detail reply. Unlike Notification,
 * its recipients arrive as a single acceptText string from "accept_text" instead of id and name
 * lists. The class offers getters only, apart from setters for names and acceptText, and names
 * falls back to a placeholder list when empty.
 */
package com.welrora.app.logic.notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationDetail {

    @SerializedName("exam_id")
    public int examId;
    public int id;
    @SerializedName("add_time")
    public int addTime;
    @SerializedName("sch_id")
    public int schId;
    @SerializedName("school_name")
    public String schoolName;

    @SerializedName("grade_index")
    public int gradeIndex;
    @SerializedName("grade_name")
    public String gradeName;
    @SerializedName("class_id")
    public int classId;
    @SerializedName("class_name")
    public String className;
    public String title;
    public String content;

    @SerializedName("accept_text")
    public String acceptText;
    
    public String nickname;

    //接收人列表的名字
    private ArrayList<String> names;

    /**
     * Uses the same fallback as Notification.getNames: a null or empty names field is replaced by
     * a stored one-entry placeholder list, so the result is never empty.
     */
    public ArrayList<String> getNames() {
        if (this.names == null || this.names.size() == 0) {
            //添加默认数据
            names = new ArrayList<String>();
            names.add("数据缺失");
        }
        return names;
    }


    public String getAcceptText() {
		return acceptText;
	}


	public void setAcceptText(String acceptText) {
		this.acceptText = acceptText;
	}


	public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public int getExamId() {
        return examId;
    }


    public int getId() {
        return id;
    }

    public int getAddTime() {
        return addTime;
    }

    public int getSchId() {
        return schId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getGradeIndex() {
        return gradeIndex;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @SerializedName("is_sign")
    public int isSign;

    /**
     * No accessor exists for this field, so it is reached only through the public field. Gson sets
     * it only from a key named isRead.
     */
    public boolean isRead;


    public int getIsSign() {
        return isSign;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public int uid;

    /**
     * These three are package-private and filled by Gson from the annotated keys. Outside this
     * package, only the getters below can read them.
     */
    @SerializedName("sign_id")
    int signId;
    @SerializedName("sign_count")
    int signCount;

    @SerializedName("need_sign_num")
    int needSignNum;

    public int getSignId() {
        return signId;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getNeedSignNum() {
        return needSignNum;
    }
}
