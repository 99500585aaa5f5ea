/*
 * Holds one notice as Gson builds it from a list reply. Annotated fields take their snake_case
 * JSON keys, and the rest map by their own field names, such as accept_text or class_id_list.
 * Getters and setters cover the fields, and getNames swaps missing recipient names for a
 * placeholder. The boolean isRead and the integer readFlag are separate fields that nothing here
 * keeps in step.
 */
package com.welrora.app.logic.notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notification {
        
        @SerializedName("exam_id")
        public int examId;
        public int id;
        @SerializedName("add_time")
        public int addTime;
        /**
         * Read state as the server's integer. It is kept apart from the boolean isRead further
         * down, and no method in this class derives one from the other.
         */
        @SerializedName("read_flag")
        public int readFlag;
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
        
        public String nickname;
        
        //接收人列表的名字
        private ArrayList<String> names;

        
        /**
         * Never returns null or empty. When no recipient names are set, the field is replaced by a
         * new one-entry list holding a placeholder, and that list is kept for later calls. For
         * example, after setNames(new ArrayList<String>()), getNames() returns a list of size 1
         * and leaves the caller's empty list untouched.
         */
        public ArrayList<String> getNames() {
        	if( this.names == null || this.names.size() == 0 ){
            	//添加默认数据
    			names = new ArrayList<String>();
    			names.add("数据缺失");
    		}
			return names;
		}

		/**
		 * Stores the reference as given. Passing null or an empty list makes the next getNames
		 * call substitute the placeholder list.
		 */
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
		
		public boolean isRead() {
			return isRead;
		}
		
		public void setRead(boolean isRead) {
			this.isRead = isRead;
		}
		
		@SerializedName("is_sign")
		public int isSign;
		
		/**
		 * Has no SerializedName, so Gson fills it only from a key literally named isRead; when
		 * that key is absent it stays false.
		 */
		public boolean isRead;

		/**
		 * These five lists keep their JSON key spellings as field names because they carry no
		 * SerializedName. Each stays null when its key is missing, and their getters return the
		 * stored lists directly.
		 */
		public ArrayList<String> accept_text;
		public ArrayList<String> dept_name_list;
		public ArrayList<String> class_name_list;
		public ArrayList<Integer> dept_id_list;
		public ArrayList<Integer> class_id_list;
		
		public void setId(int id) {
			this.id = id;
		}

		public void setAddTime(int addTime) {
			this.addTime = addTime;
		}

		public void setSchId(int schId) {
			this.schId = schId;
		}
		
		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}
		
		public void setGradeIndex(int gradeIndex) {
			this.gradeIndex = gradeIndex;
		}
		
		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}
		
		public void setClassId(int classId) {
			this.classId = classId;
		}
		
		public void setClassName(String className) {
			this.className = className;
		}

		public ArrayList<String> getAccept_text() {
			return accept_text;
		}

		public void setAccept_text(ArrayList<String> accept_text) {
			this.accept_text = accept_text;
		}

		public ArrayList<String> getDept_name_list() {
			return dept_name_list;
		}

		public void setDept_name_list(ArrayList<String> dept_name_list) {
			this.dept_name_list = dept_name_list;
		}

		public ArrayList<String> getClass_name_list() {
			return class_name_list;
		}

		public void setClass_name_list(ArrayList<String> class_name_list) {
			this.class_name_list = class_name_list;
		}

		public ArrayList<Integer> getDept_id_list() {
			return dept_id_list;
		}

		public void setDept_id_list(ArrayList<Integer> dept_id_list) {
			this.dept_id_list = dept_id_list;
		}

		public ArrayList<Integer> getClass_id_list() {
			return class_id_list;
		}

		public void setClass_id_list(ArrayList<Integer> class_id_list) {
			this.class_id_list = class_id_list;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setIsSign(int isSign) {
			this.isSign = isSign;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setSignId(int signId) {
			this.signId = signId;
		}

		public void setSignCount(int signCount) {
			this.signCount = signCount;
		}

		public void setNeedSignNum(int needSignNum) {
			this.needSignNum = needSignNum;
		}

		/**
		 * Mapped from a plain "uid" key, since it has no annotation.
		 */
		public int uid;
        
        /**
         * These three are package-private, unlike the fields above, but Gson still fills them from
         * the annotated keys. Code outside this package must use the getters and setters.
         */
        @SerializedName("sign_id")
        int signId;
        @SerializedName("sign_count")
        int signCount;
        
        @SerializedName("need_sign_num")
        int needSignNum;

		public void setExamId(int examId) {
			this.examId = examId;
		}

		public int getIsSign() {
			return isSign;
		}

		public int getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public int getSignId() {
			return signId;
		}

		public int getSignCount() {
			return signCount;
		}

		public int getNeedSignNum() {
			return needSignNum;
		}

		public int getReadFlag() {
			return readFlag;
		}

		public void setReadFlag(int readFlag) {
			this.readFlag = readFlag;
		}
        
}
