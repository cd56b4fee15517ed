/*
 * Models a data-analysis summary as nested plain holders, with BigDataSummaryData as the type
 * argument given to BaseDataEntity. The root carries one explain block (title and content) and
 * four lists. hit_data holds match records, while let_goal, standard and total_score hold per-date
 * counter rows. Each row type keeps match_date as a long beside three int counters, so the three
 * row lists share a date key but use different counter names. All fields are public with matching
 * getters and setters, and none of the classes has logic of its own.
 */
package com.privolix.mala.sports.find.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 数据分析-总概
 */
public class BigDataSummaryEntity extends BaseDataEntity<BigDataSummaryEntity.BigDataSummaryData> {
    /**
     * One match record in hit_data. Team names, match_time and the other labels are strings, while
     * the two whole_goals scores are ints that default to 0 when absent.
     */
    public static class BigDataModelFlipperItem {
        public int away_whole_goals;
        public String guest_team;
        public String home_team;
        public int home_whole_goals;
        public String match_time;
        public String sclass_name;
        public String ty_name;

        public int getAway_whole_goals() {
            return away_whole_goals;
        }

        public String getGuest_team() {
            return guest_team;
        }

        public String getHome_team() {
            return home_team;
        }

        public int getHome_whole_goals() {
            return home_whole_goals;
        }

        public String getMatch_time() {
            return match_time;
        }

        public String getSclass_name() {
            return sclass_name;
        }

        public String getTy_name() {
            return ty_name;
        }

        public void setAway_whole_goals(int away_whole_goals) {
            this.away_whole_goals = away_whole_goals;
        }

        public void setGuest_team(String guest_team) {
            this.guest_team = guest_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public void setHome_whole_goals(int home_whole_goals) {
            this.home_whole_goals = home_whole_goals;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public void setSclass_name(String sclass_name) {
            this.sclass_name = sclass_name;
        }

        public void setTy_name(String ty_name) {
            this.ty_name = ty_name;
        }
    }

    /**
     * Title and content strings for the explain block. Either stays null until set.
     */
    public static class BigDataExplainData {
        public String content;
        public String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A total_score row holding big, small and zou counters for the day in match_date. match_date
     * is a long here, not a string like match_time in the hit_data records.
     */
    public static class BigDataTotalItem {
        public int big;
        public long match_date;
        public int small;
        public int zou;

        public int getBig() {
            return big;
        }

        public long getMatch_date() {
            return match_date;
        }

        public int getSmall() {
            return small;
        }

        public int getZou() {
            return zou;
        }

        public void setBig(int big) {
            this.big = big;
        }

        public void setMatch_date(long match_date) {
            this.match_date = match_date;
        }

        public void setSmall(int small) {
            this.small = small;
        }

        public void setZou(int zou) {
            this.zou = zou;
        }
    }

    /**
     * A let_goal row with up, down and zou counters, keyed by match_date.
     */
    public static class BigDataAsiaItem {
        public int down;
        public long match_date;
        public int up;
        public int zou;

        public int getDown() {
            return down;
        }

        public long getMatch_date() {
            return match_date;
        }

        public int getUp() {
            return up;
        }

        public int getZou() {
            return zou;
        }

        public void setDown(int down) {
            this.down = down;
        }

        public void setMatch_date(long match_date) {
            this.match_date = match_date;
        }

        public void setUp(int up) {
            this.up = up;
        }

        public void setZou(int zou) {
            this.zou = zou;
        }
    }

    /**
     * A standard row with first, second and end counters, keyed by match_date. The counter names
     * differ from the other two row types, so code that shows the three lists side by side has to
     * read each type through its own getters.
     */
    public static class BigDataEuropeItem {
        public int end;
        public int first;
        public long match_date;
        public int second;

        public int getEnd() {
            return end;
        }

        public int getFirst() {
            return first;
        }

        public long getMatch_date() {
            return match_date;
        }

        public int getSecond() {
            return second;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public void setMatch_date(long match_date) {
            this.match_date = match_date;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }

    /**
     * Root of the summary. The four lists are independent: nothing here keeps them the same length
     * or in the same date order, and any of them is null until assigned.
     */
    public static class BigDataSummaryData {
        public BigDataExplainData explain;
        public List<BigDataModelFlipperItem> hit_data;
        /**
         * let_goal entries use the BigDataAsiaItem type and standard entries use the
         * BigDataEuropeItem type, so the list names and the item type names do not match.
         */
        public List<BigDataAsiaItem> let_goal;
        public List<BigDataEuropeItem> standard;
        public List<BigDataTotalItem> total_score;

        public BigDataExplainData getExplain() {
            return explain;
        }

        public List<BigDataModelFlipperItem> getHit_data() {
            return hit_data;
        }

        public List<BigDataAsiaItem> getLet_goal() {
            return let_goal;
        }

        public List<BigDataEuropeItem> getStandard() {
            return standard;
        }

        public List<BigDataTotalItem> getTotal_score() {
            return total_score;
        }

        public void setExplain(BigDataExplainData explain) {
            this.explain = explain;
        }

        public void setHit_data(List<BigDataModelFlipperItem> hit_data) {
            this.hit_data = hit_data;
        }

        public void setLet_goal(List<BigDataAsiaItem> let_goal) {
            this.let_goal = let_goal;
        }

        public void setStandard(List<BigDataEuropeItem> standard) {
            this.standard = standard;
        }

        public void setTotal_score(List<BigDataTotalItem> total_score) {
            this.total_score = total_score;
        }
    }
}
