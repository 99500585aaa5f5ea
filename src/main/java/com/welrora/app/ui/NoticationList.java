/*
 * Holds the two recipient lists for a notification as getter-only beans: classes, each carrying
 * its grade's id and name alongside its own, and departments by id and name. No setter or
 * constructor fills any field, so they stay null or zero unless a reflective JSON mapper such as
 * Gson populates them.
 */
package com.welrora.app.ui;

import java.util.List;

/**
 * The recipients a teacher may send a notification to: classes (with their grade) and departments.
 */
public class NoticationList {
    private List<ClassListBean> class_list;
    private List<DepartmentListBean> department_list;

    public List<ClassListBean> getClass_list() {
        return class_list;
    }

    public List<DepartmentListBean> getDepartment_list() {
        return department_list;
    }

    /**
     * Each class row repeats its grade's id and name, so all rows of one grade share the same
     * grade_id.
     */
    public static class ClassListBean {
        private int grade_id;
        private String grade_name;
        private int class_id;
        private String class_name;

        public int getGrade_id() {
            return grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }
    }

    public static class DepartmentListBean {
        private int dep_id;
        private String dep_name;

        public int getDep_id() {
            return dep_id;
        }

        public String getDep_name() {
            return dep_name;
        }
    }
}
