/*
 * Pairs a letter string with a list of BaseFilterActivity.MatchFilterItem entries. Accessors read
 * and write the two fields directly, and filterItems stays null until set.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.score.match.activity.BaseFilterActivity;

import java.util.List;

public class FootballFilterItem {

    public String letter;
    public List<BaseFilterActivity.MatchFilterItem> filterItems;

    public List<BaseFilterActivity.MatchFilterItem> getFilterItems() {
        return filterItems;
    }

    public String getLetter() {
        return letter;
    }

    public void setFilterItems(List<BaseFilterActivity.MatchFilterItem> filterItems) {
        this.filterItems = filterItems;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
