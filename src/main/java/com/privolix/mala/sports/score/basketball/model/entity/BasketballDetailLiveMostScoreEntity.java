/*
 * Turns a JSON payload into an entity whose data holds six ScoreData objects, one home and one
 * away for each of the 5, 10 and 20 groupings, and then builds six lists of display rows from
 * them. parse runs Gson first. It then passes each home/away pair to TheMostScoreMode.parseData
 * twice: with true it reads the _d fields through getTheMostScoreModeMostData, and with false it
 * reads the _s fields through getTheMostScoreModeLostData. Each list holds six rows in a fixed
 * order: first, second, third and fourth quarter, then overtime, then full game. Values are copied
 * as strings and never converted to numbers.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The entity's data payload is BasketballMostScoreData. The static row builders need no instance,
 * and parse is the only code shown here that calls them.
 */
public class BasketballDetailLiveMostScoreEntity  extends BaseDataEntity<BasketballDetailLiveMostScoreEntity.BasketballMostScoreData> {
    /**
     * parse builds and returns a new entity and leaves the receiver untouched. If deserialization
     * gives null, it returns null. If the entity has no data part, it returns the entity without
     * derived lists. Otherwise it rebuilds all six row lists before returning.
     */
    @Override
    public IEntity parse(String json) {
        // Deserializes into a fresh instance through the shared Gson from JsonParser. Any
        // exception thrown here is not caught and reaches the caller.
        BasketballDetailLiveMostScoreEntity entity =
                JsonParser.getGson().fromJson(json, BasketballDetailLiveMostScoreEntity.class);

        // The IEntity return type allows a null result, so callers must check for it before use.
        if (entity == null) {
            return null;
        }

        BasketballDetailLiveMostScoreEntity.BasketballMostScoreData raw = entity.getData();
        // With no data part there are no ScoreData pairs to derive rows from, so the entity goes
        // back without any row lists.
        if (raw == null) {
            return entity;
        }
        // These calls can run in any order because each one reads only its home/away pair and
        // writes its own list. A null home_5 or away_5 still produces a six-row list in which that
        // side's three values stay null.
        raw.setTheMostScoreMode5(TheMostScoreMode.parseData(raw.getHome_5(), raw.getAway_5(), true));
        raw.setTheMostScoreMode10(TheMostScoreMode.parseData(raw.getHome_10(), raw.getAway_10(), true));
        raw.setTheMostScoreMode20(TheMostScoreMode.parseData(raw.getHome_20(), raw.getAway_20(), true));
        // The same pairs are read again with false, so the loss lists come from the _s fields of
        // the same ScoreData objects. Both list families copy only the String references.
        raw.setTheLossScoreMode5(TheMostScoreMode.parseData(raw.getHome_5(), raw.getAway_5(), false));
        raw.setTheLossScoreMode10(TheMostScoreMode.parseData(raw.getHome_10(), raw.getAway_10(), false));
        raw.setTheLossScoreMode20(TheMostScoreMode.parseData(raw.getHome_20(), raw.getAway_20(), false));
        // Returns the deserialized instance, whose data now carries the six derived lists.
        return entity;
    }

    /**
     * The six ScoreData fields are the input, and the six list fields are output that parse
     * writes. Nothing keeps the two in step after parse, so replacing an input does not refresh
     * its lists.
     */
    public static class BasketballMostScoreData {

        /**
         * 本队数据
         */
        public ScoreData home_5;
        /**
         * home_10 and home_20 work the same way as home_5 for their groupings. In parse each one
         * pairs with the away field that has the same number.
         */
        public ScoreData home_10;
        public ScoreData home_20;
        /**
         * 对方数据
         */
        public ScoreData away_5;
        public ScoreData away_10;
        public ScoreData away_20;

        /**
         * These are rows built from the _d fields of the home_5/away_5 pair. parse overwrites
         * whatever deserialization placed here.
         */
        public List<TheMostScoreMode> theMostScoreMode5;
        public List<TheMostScoreMode> theMostScoreMode10;
        public List<TheMostScoreMode> theMostScoreMode20;
        /**
         * This is the loss counterpart, built from the _s fields of the same pair, and it is
         * overwritten in the same way.
         */
        public List<TheMostScoreMode> theLossScoreMode5;
        public List<TheMostScoreMode> theLossScoreMode10;
        public List<TheMostScoreMode> theLossScoreMode20;

        /**
         * These are plain accessors with no defaults. A null field comes back as null, and
         * parseData still builds rows from it.
         */
        public ScoreData getHome_5() {
            return home_5;
        }

        public ScoreData getHome_10() {
            return home_10;
        }

        public ScoreData getHome_20() {
            return home_20;
        }

        public ScoreData getAway_5() {
            return away_5;
        }

        public ScoreData getAway_10() {
            return away_10;
        }

        public ScoreData getAway_20() {
            return away_20;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that changes it changes the
         * entity's data.
         */
        public List<TheMostScoreMode> getTheMostScoreMode5() {
            return theMostScoreMode5;
        }

        public List<TheMostScoreMode> getTheMostScoreMode10() {
            return theMostScoreMode10;
        }

        public List<TheMostScoreMode> getTheMostScoreMode20() {
            return theMostScoreMode20;
        }

        public List<TheMostScoreMode> getTheLossScoreMode5() {
            return theLossScoreMode5;
        }

        public List<TheMostScoreMode> getTheLossScoreMode10() {
            return theLossScoreMode10;
        }

        public List<TheMostScoreMode> getTheLossScoreMode20() {
            return theLossScoreMode20;
        }

        /**
         * Setters only replace the reference. Setting home_5 after parse leaves theMostScoreMode5
         * and theLossScoreMode5 stale until parseData runs again.
         */
        public void setHome_5(ScoreData home_5) {
            this.home_5 = home_5;
        }

        public void setHome_10(ScoreData home_10) {
            this.home_10 = home_10;
        }

        public void setHome_20(ScoreData home_20) {
            this.home_20 = home_20;
        }

        public void setAway_5(ScoreData away_5) {
            this.away_5 = away_5;
        }

        public void setAway_10(ScoreData away_10) {
            this.away_10 = away_10;
        }

        public void setAway_20(ScoreData away_20) {
            this.away_20 = away_20;
        }

        /**
         * parse uses these setters to store the new ArrayList that parseData returns, which from
         * then on belongs to this data object.
         */
        public void setTheMostScoreMode5(List<TheMostScoreMode> theMostScoreMode5) {
            this.theMostScoreMode5 = theMostScoreMode5;
        }

        public void setTheMostScoreMode10(List<TheMostScoreMode> theMostScoreMode10) {
            this.theMostScoreMode10 = theMostScoreMode10;
        }

        public void setTheMostScoreMode20(List<TheMostScoreMode> theMostScoreMode20) {
            this.theMostScoreMode20 = theMostScoreMode20;
        }

        public void setTheLossScoreMode5(List<TheMostScoreMode> theLossScoreMode5) {
            this.theLossScoreMode5 = theLossScoreMode5;
        }

        public void setTheLossScoreMode10(List<TheMostScoreMode> theLossScoreMode10) {
            this.theLossScoreMode10 = theLossScoreMode10;
        }

        public void setTheLossScoreMode20(List<TheMostScoreMode> theLossScoreMode20) {
            this.theLossScoreMode20 = theLossScoreMode20;
        }
    }

    /**
     * Builds one row from the _d fields. Positions 0 to 3 are the quarters, 4 is overtime and 5 is
     * the full game. For example, with position 2, homeData set and awayData null, homeAllNum gets
     * av_score_3rd_total_d, homeHomeNum gets home_3rd_av_score_d, homeAwayNum gets
     * away_3rd_av_score_d, centerView becomes "第三节", and the three away values stay null.
     */
    public static TheMostScoreMode getTheMostScoreModeMostData(ScoreData homeData, ScoreData awayData, int position) {
        TheMostScoreMode mode = new TheMostScoreMode();
        // Every case ends in its own return, so no case falls through. A new case needs its own
        // return too.
        switch (position) {
            case 0:
                // Within one side, the All, Home and Away slots take that ScoreData's total, home_
                // and away_ fields. So homeAwayNum is the home team's away_ value and has no
                // connection to awayData.
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_1st_total_d());
                    mode.setHomeHomeNum(homeData.getHome_1st_av_score_d());
                    mode.setHomeAwayNum(homeData.getAway_1st_av_score_d());
                }
                // The label is set whether or not the sides are null, so every row keeps its
                // heading even when it has no values.
                mode.setCenterView("第一节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_1st_total_d());
                    mode.setAwayHomeNum(awayData.getHome_1st_av_score_d());
                    mode.setAwayAwayNum(awayData.getAway_1st_av_score_d());
                }
                return mode;
            case 1:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_2nd_total_d());
                    mode.setHomeHomeNum(homeData.getHome_2nd_av_score_d());
                    mode.setHomeAwayNum(homeData.getAway_2nd_av_score_d());
                }
                mode.setCenterView("第二节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_2nd_total_d());
                    mode.setAwayHomeNum(awayData.getHome_2nd_av_score_d());
                    mode.setAwayAwayNum(awayData.getAway_2nd_av_score_d());
                }
                return mode;
            case 2:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_3rd_total_d());
                    mode.setHomeHomeNum(homeData.getHome_3rd_av_score_d());
                    mode.setHomeAwayNum(homeData.getAway_3rd_av_score_d());
                }
                mode.setCenterView("第三节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_3rd_total_d());
                    mode.setAwayHomeNum(awayData.getHome_3rd_av_score_d());
                    mode.setAwayAwayNum(awayData.getAway_3rd_av_score_d());
                }
                return mode;
            case 3:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_4th_total_d());
                    mode.setHomeHomeNum(homeData.getHome_4th_av_score_d());
                    mode.setHomeAwayNum(homeData.getAway_4th_av_score_d());
                }
                mode.setCenterView("第四节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_4th_total_d());
                    mode.setAwayHomeNum(awayData.getHome_4th_av_score_d());
                    mode.setAwayAwayNum(awayData.getAway_4th_av_score_d());
                }
                return mode;
            // The overtime fields follow their own naming (av_score_ot, home_av_ot, away_av_ot)
            // but fill the same three slots per side.
            case 4:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_ot_d());
                    mode.setHomeHomeNum(homeData.getHome_av_ot_d());
                    mode.setHomeAwayNum(homeData.getAway_av_ot_d());
                }
                mode.setCenterView("加时");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_ot_d());
                    mode.setAwayHomeNum(awayData.getHome_av_ot_d());
                    mode.setAwayAwayNum(awayData.getAway_av_ot_d());
                }
                return mode;
            // The full-game row reads av_total, home_av_total and away_av_total.
            case 5:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_total_d());
                    mode.setHomeHomeNum(homeData.getHome_av_total_d());
                    mode.setHomeAwayNum(homeData.getAway_av_total_d());
                }
                mode.setCenterView("全场");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_total_d());
                    mode.setAwayHomeNum(awayData.getHome_av_total_d());
                    mode.setAwayAwayNum(awayData.getAway_av_total_d());
                }
                return mode;
            // Any other position, negative or above 5, returns a row with every field null,
            // centerView included. parseData never passes such a value.
            default:
                return mode;
        }
    }
    /**
     * Mirrors the method above but reads the _s fields, with the same positions, labels and null
     * handling, so the most and loss lists line up row by row. A change to a label or to the order
     * must be made in both methods to keep them aligned.
     */
    public static TheMostScoreMode getTheMostScoreModeLostData(ScoreData homeData, ScoreData awayData, int position) {
        TheMostScoreMode mode = new TheMostScoreMode();
        switch (position) {
            case 0:
                if (homeData != null) {
                    // The _s getter suffix is the only difference from the matching case in the _d
                    // method.
                    mode.setHomeAllNum(homeData.getAv_score_1st_total_s());
                    mode.setHomeHomeNum(homeData.getHome_1st_av_score_s());
                    mode.setHomeAwayNum(homeData.getAway_1st_av_score_s());
                }
                mode.setCenterView("第一节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_1st_total_s());
                    mode.setAwayHomeNum(awayData.getHome_1st_av_score_s());
                    mode.setAwayAwayNum(awayData.getAway_1st_av_score_s());
                }
                return mode;
            case 1:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_2nd_total_s());
                    mode.setHomeHomeNum(homeData.getHome_2nd_av_score_s());
                    mode.setHomeAwayNum(homeData.getAway_2nd_av_score_s());
                }
                mode.setCenterView("第二节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_2nd_total_s());
                    mode.setAwayHomeNum(awayData.getHome_2nd_av_score_s());
                    mode.setAwayAwayNum(awayData.getAway_2nd_av_score_s());
                }
                return mode;
            case 2:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_3rd_total_s());
                    mode.setHomeHomeNum(homeData.getHome_3rd_av_score_s());
                    mode.setHomeAwayNum(homeData.getAway_3rd_av_score_s());
                }
                mode.setCenterView("第三节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_3rd_total_s());
                    mode.setAwayHomeNum(awayData.getHome_3rd_av_score_s());
                    mode.setAwayAwayNum(awayData.getAway_3rd_av_score_s());
                }
                return mode;
            case 3:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_4th_total_s());
                    mode.setHomeHomeNum(homeData.getHome_4th_av_score_s());
                    mode.setHomeAwayNum(homeData.getAway_4th_av_score_s());
                }
                mode.setCenterView("第四节");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_4th_total_s());
                    mode.setAwayHomeNum(awayData.getHome_4th_av_score_s());
                    mode.setAwayAwayNum(awayData.getAway_4th_av_score_s());
                }
                return mode;
            case 4:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_score_ot_s());
                    mode.setHomeHomeNum(homeData.getHome_av_ot_s());
                    mode.setHomeAwayNum(homeData.getAway_av_ot_s());
                }
                mode.setCenterView("加时");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_score_ot_s());
                    mode.setAwayHomeNum(awayData.getHome_av_ot_s());
                    mode.setAwayAwayNum(awayData.getAway_av_ot_s());
                }
                return mode;
            case 5:
                if (homeData != null) {
                    mode.setHomeAllNum(homeData.getAv_total_s());
                    mode.setHomeHomeNum(homeData.getHome_av_total_s());
                    mode.setHomeAwayNum(homeData.getAway_av_total_s());
                }
                mode.setCenterView("全场");
                if (awayData != null) {
                    mode.setAwayAllNum(awayData.getAv_total_s());
                    mode.setAwayHomeNum(awayData.getHome_av_total_s());
                    mode.setAwayAwayNum(awayData.getAway_av_total_s());
                }
                return mode;
            // The same all-null fallback as the _d method, so an out-of-range position behaves the
            // same way in both families.
            default:
                return mode;
        }
    }

    /**
     * One display row: a label in centerView plus three string values for each side. A new
     * instance starts with every field null until the builders fill it.
     */
    public static class TheMostScoreMode extends BaseMatchEntity{
        /**
         * Holds the period label that the builders set, one of the six fixed texts.
         */
        public String centerView;
        /**
         * The home triple comes from the home ScoreData: All from its total field, Home from its
         * home_ field and Away from its away_ field. The away triple is filled the same way from
         * the away ScoreData.
         */
        public String homeAllNum;
        public String homeHomeNum;
        public String homeAwayNum;
        public String awayAllNum;
        public String awayHomeNum;
        public String awayAwayNum;

        /**
         * Returns a new mutable ArrayList of exactly six rows, for positions 0 to 5 in order, even
         * when both inputs are null. isMostScore picks the _d builder when true and the _s builder
         * when false. Callers can therefore index rows by position, for example index 4 for
         * overtime and index 5 for the full game.
         */
        public static List<TheMostScoreMode> parseData(ScoreData homeData, ScoreData awayData, boolean isMostScore) {
            ArrayList<TheMostScoreMode> objects = new ArrayList<>();
            // The positions are listed out one by one, so a new case in the switch also needs its
            // own add call here, or it never appears in the lists.
            if (isMostScore) {
                objects.add(getTheMostScoreModeMostData(homeData, awayData, 0));
                objects.add(getTheMostScoreModeMostData(homeData, awayData, 1));
                objects.add(getTheMostScoreModeMostData(homeData, awayData, 2));
                objects.add(getTheMostScoreModeMostData(homeData, awayData, 3));
                objects.add(getTheMostScoreModeMostData(homeData, awayData, 4));
                objects.add(getTheMostScoreModeMostData(homeData, awayData, 5));
            } else {
                objects.add(getTheMostScoreModeLostData(homeData, awayData, 0));
                objects.add(getTheMostScoreModeLostData(homeData, awayData, 1));
                objects.add(getTheMostScoreModeLostData(homeData, awayData, 2));
                objects.add(getTheMostScoreModeLostData(homeData, awayData, 3));
                objects.add(getTheMostScoreModeLostData(homeData, awayData, 4));
                objects.add(getTheMostScoreModeLostData(homeData, awayData, 5));
            }
            // The list is not wrapped as read-only, so callers and the data object share one
            // mutable list.
            return objects;
        }


        /**
         * Accessors return the stored string without formatting. A value is null when its side's
         * ScoreData was null.
         */
        public String getCenterView() {
            return centerView;
        }

        public String getHomeAllNum() {
            return homeAllNum;
        }

        public String getHomeHomeNum() {
            return homeHomeNum;
        }

        public String getHomeAwayNum() {
            return homeAwayNum;
        }

        public String getAwayAllNum() {
            return awayAllNum;
        }

        public String getAwayHomeNum() {
            return awayHomeNum;
        }

        public String getAwayAwayNum() {
            return awayAwayNum;
        }


        /**
         * Setters are called by the row builders and do no checks, so any string, null included,
         * is stored as given.
         */
        public void setCenterView(String centerView) {
            this.centerView = centerView;
        }

        public void setHomeAllNum(String homeAllNum) {
            this.homeAllNum = homeAllNum;
        }

        public void setHomeHomeNum(String homeHomeNum) {
            this.homeHomeNum = homeHomeNum;
        }

        public void setHomeAwayNum(String homeAwayNum) {
            this.homeAwayNum = homeAwayNum;
        }

        public void setAwayAllNum(String awayAllNum) {
            this.awayAllNum = awayAllNum;
        }

        public void setAwayHomeNum(String awayHomeNum) {
            this.awayHomeNum = awayHomeNum;
        }

        public void setAwayAwayNum(String awayAwayNum) {
            this.awayAwayNum = awayAwayNum;
        }
    }

    /**
     * Raw values for one team in one grouping, all held as strings. Two parallel sets of 18 fields
     * differ only by suffix: the _s set feeds the loss rows and the _d set feeds the most rows.
     * Each set has three fields for each of the six periods.
     */
    public static class ScoreData {
        /**
         * For each period in the _s set there is a total field, a home_ field and an away_ field,
         * which become the All, Home and Away values of a loss row.
         */
        public String av_score_1st_total_s;
        public String home_1st_av_score_s;
        public String away_1st_av_score_s;
        public String av_score_2nd_total_s;
        public String home_2nd_av_score_s;
        public String away_2nd_av_score_s;
        public String av_score_3rd_total_s;
        public String home_3rd_av_score_s;
        public String away_3rd_av_score_s;
        public String av_score_4th_total_s;
        public String home_4th_av_score_s;
        public String away_4th_av_score_s;
        /**
         * The overtime and full-game fields do not follow the av_score_<n>_total pattern. Their
         * names must still match the getters that the loss builder calls.
         */
        public String av_score_ot_s;
        public String home_av_ot_s;
        public String away_av_ot_s;
        public String av_total_s;
        public String home_av_total_s;
        public String away_av_total_s;

        /**
         * This _d set is read only by getTheMostScoreModeMostData, using the same
         * three-fields-per-period layout as the _s set.
         */
        public String av_score_1st_total_d;
        public String home_1st_av_score_d;
        public String away_1st_av_score_d;
        public String av_score_2nd_total_d;
        public String home_2nd_av_score_d;
        public String away_2nd_av_score_d;
        public String av_score_3rd_total_d;
        public String home_3rd_av_score_d;
        public String away_3rd_av_score_d;
        public String av_score_4th_total_d;
        public String home_4th_av_score_d;
        public String away_4th_av_score_d;
        public String av_score_ot_d;
        public String home_av_ot_d;
        public String away_av_ot_d;
        public String av_total_d;
        public String home_av_total_d;
        public String away_av_total_d;

        /**
         * These _s accessors are called in this file only by getTheMostScoreModeLostData.
         */
        public String getAv_score_1st_total_s() {
            return av_score_1st_total_s;
        }

        public String getHome_1st_av_score_s() {
            return home_1st_av_score_s;
        }

        public String getAway_1st_av_score_s() {
            return away_1st_av_score_s;
        }

        public String getAv_score_2nd_total_s() {
            return av_score_2nd_total_s;
        }

        public String getHome_2nd_av_score_s() {
            return home_2nd_av_score_s;
        }

        public String getAway_2nd_av_score_s() {
            return away_2nd_av_score_s;
        }

        public String getAv_score_3rd_total_s() {
            return av_score_3rd_total_s;
        }

        public String getHome_3rd_av_score_s() {
            return home_3rd_av_score_s;
        }

        public String getAway_3rd_av_score_s() {
            return away_3rd_av_score_s;
        }

        public String getAv_score_4th_total_s() {
            return av_score_4th_total_s;
        }

        public String getHome_4th_av_score_s() {
            return home_4th_av_score_s;
        }

        public String getAway_4th_av_score_s() {
            return away_4th_av_score_s;
        }

        public String getAv_score_ot_s() {
            return av_score_ot_s;
        }

        public String getHome_av_ot_s() {
            return home_av_ot_s;
        }

        public String getAway_av_ot_s() {
            return away_av_ot_s;
        }

        public String getAv_total_s() {
            return av_total_s;
        }

        public String getHome_av_total_s() {
            return home_av_total_s;
        }

        public String getAway_av_total_s() {
            return away_av_total_s;
        }

        /**
         * These _d accessors are called in this file only by getTheMostScoreModeMostData.
         */
        public String getAv_score_1st_total_d() {
            return av_score_1st_total_d;
        }

        public String getHome_1st_av_score_d() {
            return home_1st_av_score_d;
        }

        public String getAway_1st_av_score_d() {
            return away_1st_av_score_d;
        }

        public String getAv_score_2nd_total_d() {
            return av_score_2nd_total_d;
        }

        public String getHome_2nd_av_score_d() {
            return home_2nd_av_score_d;
        }

        public String getAway_2nd_av_score_d() {
            return away_2nd_av_score_d;
        }

        public String getAv_score_3rd_total_d() {
            return av_score_3rd_total_d;
        }

        public String getHome_3rd_av_score_d() {
            return home_3rd_av_score_d;
        }

        public String getAway_3rd_av_score_d() {
            return away_3rd_av_score_d;
        }

        public String getAv_score_4th_total_d() {
            return av_score_4th_total_d;
        }

        public String getHome_4th_av_score_d() {
            return home_4th_av_score_d;
        }

        public String getAway_4th_av_score_d() {
            return away_4th_av_score_d;
        }

        public String getAv_score_ot_d() {
            return av_score_ot_d;
        }

        public String getHome_av_ot_d() {
            return home_av_ot_d;
        }

        public String getAway_av_ot_d() {
            return away_av_ot_d;
        }

        public String getAv_total_d() {
            return av_total_d;
        }

        public String getHome_av_total_d() {
            return home_av_total_d;
        }

        public String getAway_av_total_d() {
            return away_av_total_d;
        }

        /**
         * Setters for the _s fields are not called in this file. parse only reads these values, so
         * changing one after parse does not change any built row.
         */
        public void setAv_score_1st_total_s(String av_score_1st_total_s) {
            this.av_score_1st_total_s = av_score_1st_total_s;
        }

        public void setHome_1st_av_score_s(String home_1st_av_score_s) {
            this.home_1st_av_score_s = home_1st_av_score_s;
        }

        public void setAway_1st_av_score_s(String away_1st_av_score_s) {
            this.away_1st_av_score_s = away_1st_av_score_s;
        }

        public void setAv_score_2nd_total_s(String av_score_2nd_total_s) {
            this.av_score_2nd_total_s = av_score_2nd_total_s;
        }

        public void setHome_2nd_av_score_s(String home_2nd_av_score_s) {
            this.home_2nd_av_score_s = home_2nd_av_score_s;
        }

        public void setAway_2nd_av_score_s(String away_2nd_av_score_s) {
            this.away_2nd_av_score_s = away_2nd_av_score_s;
        }

        public void setAv_score_3rd_total_s(String av_score_3rd_total_s) {
            this.av_score_3rd_total_s = av_score_3rd_total_s;
        }

        public void setHome_3rd_av_score_s(String home_3rd_av_score_s) {
            this.home_3rd_av_score_s = home_3rd_av_score_s;
        }

        public void setAway_3rd_av_score_s(String away_3rd_av_score_s) {
            this.away_3rd_av_score_s = away_3rd_av_score_s;
        }

        public void setAv_score_4th_total_s(String av_score_4th_total_s) {
            this.av_score_4th_total_s = av_score_4th_total_s;
        }

        public void setHome_4th_av_score_s(String home_4th_av_score_s) {
            this.home_4th_av_score_s = home_4th_av_score_s;
        }

        public void setAway_4th_av_score_s(String away_4th_av_score_s) {
            this.away_4th_av_score_s = away_4th_av_score_s;
        }

        public void setAv_score_ot_s(String av_score_ot_s) {
            this.av_score_ot_s = av_score_ot_s;
        }

        public void setHome_av_ot_s(String home_av_ot_s) {
            this.home_av_ot_s = home_av_ot_s;
        }

        public void setAway_av_ot_s(String away_av_ot_s) {
            this.away_av_ot_s = away_av_ot_s;
        }

        public void setAv_total_s(String av_total_s) {
            this.av_total_s = av_total_s;
        }

        public void setHome_av_total_s(String home_av_total_s) {
            this.home_av_total_s = home_av_total_s;
        }

        public void setAway_av_total_s(String away_av_total_s) {
            this.away_av_total_s = away_av_total_s;
        }

        /**
         * The _d setters are likewise not called here. Rows already built keep the string
         * references they copied.
         */
        public void setAv_score_1st_total_d(String av_score_1st_total_d) {
            this.av_score_1st_total_d = av_score_1st_total_d;
        }

        public void setHome_1st_av_score_d(String home_1st_av_score_d) {
            this.home_1st_av_score_d = home_1st_av_score_d;
        }

        public void setAway_1st_av_score_d(String away_1st_av_score_d) {
            this.away_1st_av_score_d = away_1st_av_score_d;
        }

        public void setAv_score_2nd_total_d(String av_score_2nd_total_d) {
            this.av_score_2nd_total_d = av_score_2nd_total_d;
        }

        public void setHome_2nd_av_score_d(String home_2nd_av_score_d) {
            this.home_2nd_av_score_d = home_2nd_av_score_d;
        }

        public void setAway_2nd_av_score_d(String away_2nd_av_score_d) {
            this.away_2nd_av_score_d = away_2nd_av_score_d;
        }

        public void setAv_score_3rd_total_d(String av_score_3rd_total_d) {
            this.av_score_3rd_total_d = av_score_3rd_total_d;
        }

        public void setHome_3rd_av_score_d(String home_3rd_av_score_d) {
            this.home_3rd_av_score_d = home_3rd_av_score_d;
        }

        public void setAway_3rd_av_score_d(String away_3rd_av_score_d) {
            this.away_3rd_av_score_d = away_3rd_av_score_d;
        }

        public void setAv_score_4th_total_d(String av_score_4th_total_d) {
            this.av_score_4th_total_d = av_score_4th_total_d;
        }

        public void setHome_4th_av_score_d(String home_4th_av_score_d) {
            this.home_4th_av_score_d = home_4th_av_score_d;
        }

        public void setAway_4th_av_score_d(String away_4th_av_score_d) {
            this.away_4th_av_score_d = away_4th_av_score_d;
        }

        public void setAv_score_ot_d(String av_score_ot_d) {
            this.av_score_ot_d = av_score_ot_d;
        }

        public void setHome_av_ot_d(String home_av_ot_d) {
            this.home_av_ot_d = home_av_ot_d;
        }

        public void setAway_av_ot_d(String away_av_ot_d) {
            this.away_av_ot_d = away_av_ot_d;
        }

        public void setAv_total_d(String av_total_d) {
            this.av_total_d = av_total_d;
        }

        public void setHome_av_total_d(String home_av_total_d) {
            this.home_av_total_d = home_av_total_d;
        }

        public void setAway_av_total_d(String away_av_total_d) {
            this.away_av_total_d = away_av_total_d;
        }
    }
}
