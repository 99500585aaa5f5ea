/*
 * Plain holder for one statistics result: an exam group id, a list of score values and the
 * per-question ChartInfo blocks, each read and written through its own getter and setter.
 */
package com.welrora.app.ui.chart.domain;

import java.util.List;

/**
 * 过程统计
 */
public class ChartReasult {

    private String examGroupId;
    private List<Double> scores;
    private List<ChartInfo> blocks;

    public String getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(String examGroupId) {
        this.examGroupId = examGroupId;
    }

    public List<Double> getScores() {
        return scores;
    }

    public void setScores(List<Double> scores) {
        this.scores = scores;
    }

    public List<ChartInfo> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<ChartInfo> blocks) {
        this.blocks = blocks;
    }
}
