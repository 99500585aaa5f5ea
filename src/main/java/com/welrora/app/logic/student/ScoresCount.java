package com.welrora.app.logic.student;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the report table.
 */
public class ScoresCount {
    private final List<Scores> scoreList = new ArrayList<>();

    public List<Scores> getScoreList() {
        return scoreList;
    }
}
