/*
 * Group header for followed matches that adds a day-and-week string and a flag, false by default,
 * to NormalExpandGroup's title and checked state.
 */
package com.privolix.mala.sports.score.match.model.custom;

import com.privolix.mala.sports.app.model.custom.NormalExpandGroup;

public class MatchFollowExpandGroup extends NormalExpandGroup {

    public String dayAndWeek;

    /**
     * 该天是否有未开场的赛事
     */
    public boolean isHaveMatchNotStart = false;

    public MatchFollowExpandGroup(String title, boolean isChecked, String dayAndWeek) {
        super(title, isChecked);
        this.dayAndWeek = dayAndWeek;
    }
}
