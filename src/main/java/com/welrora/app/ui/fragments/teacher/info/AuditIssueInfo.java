/*
 * Serializable holder for one issue's id, name and integer fields plus a boolean grouping marker;
 * getters and setters only move values in and out, so nothing here derives one count from another
 * or checks them against each other.
 */
package com.welrora.app.ui.fragments.teacher.info;

import java.io.Serializable;

public class AuditIssueInfo implements Serializable {
    private String issueId;
    private String issueName;
    private int issueScore;
    private int issueTotalCount;
    private int issueFinishCount;
    /**
     * Stored as given rather than computed, so an issueFinishCount of 3 and an issueTotalCount of
     * 4 leave this at whatever was set, not 75.
     */
    private int issueFinishPersent;
    private int startAudit;

    /**
     * The isGroupFirst/setGroupFirst pair makes this a JavaBean property named groupFirst; the
     * explicit false matches the field's default value.
     */
    private boolean isGroupFirst = false;

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public int getIssueScore() {
        return issueScore;
    }

    public void setIssueScore(int issueScore) {
        this.issueScore = issueScore;
    }

    public int getIssueTotalCount() {
        return issueTotalCount;
    }

    public void setIssueTotalCount(int issueTotalCount) {
        this.issueTotalCount = issueTotalCount;
    }

    public int getIssueFinishCount() {
        return issueFinishCount;
    }

    public void setIssueFinishCount(int issueFinishCount) {
        this.issueFinishCount = issueFinishCount;
    }

    public int getIssueFinishPersent() {
        return issueFinishPersent;
    }

    public void setIssueFinishPersent(int issueFinishPersent) {
        this.issueFinishPersent = issueFinishPersent;
    }

    public int getStartAudit() {
        return startAudit;
    }

    public void setStartAudit(int startAudit) {
        this.startAudit = startAudit;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }
}
