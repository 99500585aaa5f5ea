/*
 * Holds an examination name, a subject name and a list of AuditIssueInfo entries; every accessor
 * only reads or writes its field.
 */
package com.welrora.app.ui.fragments.teacher.info;

import java.util.List;

public class AuditGroupInfo {
    private String examinationName;
    private String subjectName;
    private List<AuditIssueInfo> issue;

    public String getExaminationName() {
        return examinationName;
    }

    public void setExaminationName(String examinationName) {
        this.examinationName = examinationName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<AuditIssueInfo> getIssue() {
        return issue;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show through
     * getIssue; the field is null until set.
     */
    public void setIssue(List<AuditIssueInfo> issue) {
        this.issue = issue;
    }
}
