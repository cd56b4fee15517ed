/*
 * Holds the match-analysis payload that BaseDataEntity carries as ModelData, whose four Model
 * slots each pair a GoalData with a GoalTime plus a match count. GoalData and GoalTime each keep
 * one GoalItem per 15-minute range for goals gained and lost. Their getGainMap and getLoseMap put
 * the six ranges under IGoalItemKey labels in time order, then sortMap reorders them by goal
 * count, highest first, using GoalComparator. GoalTime also merges its home and away HalfAndWhole
 * tables cell by cell through getHomeAndAway and sunNum. Every map and merged table is rebuilt
 * from the current fields on each call, so nothing is cached and setter changes show up on the
 * next call.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MatchDetailAnalyzeModelEntity extends BaseDataEntity<MatchDetailAnalyzeModelEntity.ModelData> {


    /**
     * Four independent Model slots; any of them may be null, and nothing here derives one slot
     * from another.
     */
    public static class ModelData {
        public Model same_home;
        public Model same_away;
        public Model home;
        public Model away;

        public Model getSame_home() {
            return same_home;
        }

        public void setSame_home(Model same_home) {
            this.same_home = same_home;
        }

        public Model getSame_away() {
            return same_away;
        }

        public void setSame_away(Model same_away) {
            this.same_away = same_away;
        }

        public Model getHome() {
            return home;
        }

        public void setHome(Model home) {
            this.home = home;
        }

        public Model getAway() {
            return away;
        }

        public void setAway(Model away) {
            this.away = away;
        }
    }

    /**
     * One analysis block: first_goal and goal_time hold the per-range breakdowns, and total_num is
     * a plain count stored alongside them and not checked against those breakdowns.
     */
    public static class Model {
        public GoalData first_goal;
        public GoalTime goal_time;
        public int total_num;

        public GoalData getFirst_goal() {
            return first_goal;
        }

        public void setFirst_goal(GoalData first_goal) {
            this.first_goal = first_goal;
        }

        public GoalTime getGoal_time() {
            return goal_time;
        }

        public void setGoal_time(GoalTime goal_time) {
            this.goal_time = goal_time;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }
    }


    /**
     * A boxed int counter, so a value can be missing (null) rather than zero; sunNum relies on
     * that distinction.
     */
    public static class Num {
        public Num() {
        }

        public int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Used by getHomeAndAway to wrap each merged sum in a fresh Num.
         */
        public Num(int num) {
            this.num = num;
        }
    }

    /**
     * Unlike the other nested types this one is an inner (non-static) class, so constructing it
     * directly needs an enclosing MatchDetailAnalyzeModelEntity instance.
     */
    public class GoalData {
        public Num first_gain_lose;
        public Num first_gain_win;
        public Num first_lose_lose;
        public Num first_lose_win;

        /**
         * Each GoalItem covers one 15-minute range; the gain_* and lose_* sets are kept separate
         * and feed getGainMap and getLoseMap respectively.
         */
        public GoalItem gain_16_30;
        public GoalItem gain_1_15;
        public GoalItem gain_31_45;
        public GoalItem gain_46_60;
        public GoalItem gain_61_75;
        public GoalItem gain_76_90;
        public GoalItem lose_16_30;
        public GoalItem lose_1_15;
        public GoalItem lose_31_45;
        public GoalItem lose_46_60;
        public GoalItem lose_61_75;
        public GoalItem lose_76_90;

        public Num getFirst_gain_lose() {
            return first_gain_lose;
        }

        public void setFirst_gain_lose(Num first_gain_lose) {
            this.first_gain_lose = first_gain_lose;
        }

        public Num getFirst_gain_win() {
            return first_gain_win;
        }

        public void setFirst_gain_win(Num first_gain_win) {
            this.first_gain_win = first_gain_win;
        }

        public Num getFirst_lose_lose() {
            return first_lose_lose;
        }

        public void setFirst_lose_lose(Num first_lose_lose) {
            this.first_lose_lose = first_lose_lose;
        }

        public Num getFirst_lose_win() {
            return first_lose_win;
        }

        public void setFirst_lose_win(Num first_lose_win) {
            this.first_lose_win = first_lose_win;
        }

        public GoalItem getGain_16_30() {
            return gain_16_30;
        }

        public void setGain_16_30(GoalItem gain_16_30) {
            this.gain_16_30 = gain_16_30;
        }

        public GoalItem getGain_1_15() {
            return gain_1_15;
        }

        public void setGain_1_15(GoalItem gain_1_15) {
            this.gain_1_15 = gain_1_15;
        }

        public GoalItem getGain_31_45() {
            return gain_31_45;
        }

        public void setGain_31_45(GoalItem gain_31_45) {
            this.gain_31_45 = gain_31_45;
        }

        public GoalItem getGain_46_60() {
            return gain_46_60;
        }

        public void setGain_46_60(GoalItem gain_46_60) {
            this.gain_46_60 = gain_46_60;
        }

        public GoalItem getGain_61_75() {
            return gain_61_75;
        }

        public void setGain_61_75(GoalItem gain_61_75) {
            this.gain_61_75 = gain_61_75;
        }

        public GoalItem getGain_76_90() {
            return gain_76_90;
        }

        public void setGain_76_90(GoalItem gain_76_90) {
            this.gain_76_90 = gain_76_90;
        }

        public GoalItem getLose_16_30() {
            return lose_16_30;
        }

        public void setLose_16_30(GoalItem lose_16_30) {
            this.lose_16_30 = lose_16_30;
        }

        public GoalItem getLose_1_15() {
            return lose_1_15;
        }

        public void setLose_1_15(GoalItem lose_1_15) {
            this.lose_1_15 = lose_1_15;
        }

        public GoalItem getLose_31_45() {
            return lose_31_45;
        }

        public void setLose_31_45(GoalItem lose_31_45) {
            this.lose_31_45 = lose_31_45;
        }

        public GoalItem getLose_46_60() {
            return lose_46_60;
        }

        public void setLose_46_60(GoalItem lose_46_60) {
            this.lose_46_60 = lose_46_60;
        }

        public GoalItem getLose_61_75() {
            return lose_61_75;
        }

        public void setLose_61_75(GoalItem lose_61_75) {
            this.lose_61_75 = lose_61_75;
        }

        public GoalItem getLose_76_90() {
            return lose_76_90;
        }

        public void setLose_76_90(GoalItem lose_76_90) {
            this.lose_76_90 = lose_76_90;
        }

        /**
         * Insertion runs from 1-15 up to 76-90; that order matters because sortMap keeps it for
         * equal goal counts. A null field still gets its key, so the result always has six
         * entries.
         */
        public Map<String, GoalItem> getGainMap() {
            Map<String, GoalItem> map = new LinkedHashMap<>();
            map.put(IGoalItemKey.TIME_1_15, gain_1_15);
            map.put(IGoalItemKey.TIME_16_30, gain_16_30);
            map.put(IGoalItemKey.TIME_31_45, gain_31_45);
            map.put(IGoalItemKey.TIME_46_60, gain_46_60);
            map.put(IGoalItemKey.TIME_61_75, gain_61_75);
            map.put(IGoalItemKey.TIME_76_90, gain_76_90);
            return sortMap(map);
        }

        /**
         * Same shape as getGainMap, over the lose_* fields; the two maps are independent and can
         * rank the ranges differently.
         */
        public Map<String, GoalItem> getLoseMap() {
            Map<String, GoalItem> map = new LinkedHashMap<>();
            map.put(IGoalItemKey.TIME_1_15, lose_1_15);
            map.put(IGoalItemKey.TIME_16_30, lose_16_30);
            map.put(IGoalItemKey.TIME_31_45, lose_31_45);
            map.put(IGoalItemKey.TIME_46_60, lose_46_60);
            map.put(IGoalItemKey.TIME_61_75, lose_61_75);
            map.put(IGoalItemKey.TIME_76_90, lose_76_90);
            return sortMap(map);
        }

        /**
         * Returns a new LinkedHashMap in comparator order rather than reordering the argument,
         * because a LinkedHashMap cannot be re-sorted in place.
         */
        public Map<String, GoalItem> sortMap(Map<String, GoalItem> map) {
            // A null or empty map comes back as the same object, not a copy.
            if (map == null || map.size() <= 0) {
                return map;
            }
            // Copying the entries into a list is what lets Collections.sort reorder them.
            List<Map.Entry<String, GoalItem>> list = new ArrayList<>(map.entrySet());
            // Collections.sort is stable, so ranges with equal goals keep their time order. For
            // example, with 1-15 at 2 goals, 16-30 at 5 and 31-45 at 2, the result is 16-30, 1-15,
            // 31-45.
            Collections.sort(list, new GoalComparator());
            Iterator<Map.Entry<String, GoalItem>> iter = list.iterator();
            // The keys are distinct, so no put overwrites another, and the new map has as many
            // entries as the input.
            Map<String, GoalItem> tempMap = new LinkedHashMap<>();
            while (iter.hasNext()) {
                Map.Entry<String, GoalItem> tmpEntry = iter.next();
                tempMap.put(tmpEntry.getKey(), tmpEntry.getValue());
            }
            return tempMap;
        }
    }

    /**
     * Nine Num counters, one for each pairing of w, d and l; getHomeAndAway combines two such
     * tables field by field.
     */
    public static class HalfAndWhole {
        public Num w_w;
        public Num w_d;
        public Num w_l;
        public Num d_w;
        public Num d_d;
        public Num d_l;
        public Num l_w;
        public Num l_d;
        public Num l_l;

        public Num getW_w() {
            return w_w;
        }

        public void setW_w(Num w_w) {
            this.w_w = w_w;
        }

        public Num getW_d() {
            return w_d;
        }

        public void setW_d(Num w_d) {
            this.w_d = w_d;
        }

        public Num getW_l() {
            return w_l;
        }

        public void setW_l(Num w_l) {
            this.w_l = w_l;
        }

        public Num getD_w() {
            return d_w;
        }

        public void setD_w(Num d_w) {
            this.d_w = d_w;
        }

        public Num getD_d() {
            return d_d;
        }

        public void setD_d(Num d_d) {
            this.d_d = d_d;
        }

        public Num getD_l() {
            return d_l;
        }

        public void setD_l(Num d_l) {
            this.d_l = d_l;
        }

        public Num getL_w() {
            return l_w;
        }

        public void setL_w(Num l_w) {
            this.l_w = l_w;
        }

        public Num getL_d() {
            return l_d;
        }

        public void setL_d(Num l_d) {
            this.l_d = l_d;
        }

        public Num getL_l() {
            return l_l;
        }

        public void setL_l(Num l_l) {
            this.l_l = l_l;
        }
    }

    /**
     * A single int total; GoalTime uses one for goals gained and one for goals lost.
     */
    public static class Goal {
        public int goal;

        public int getGoal() {
            return goal;
        }

        public void setGoal(int goal) {
            this.goal = goal;
        }
    }

    /**
     * Both counters start at 0, so a GoalItem created without data compares as zero goals, whereas
     * a missing GoalItem (null) sorts last.
     */
    public static class GoalItem {

        public GoalItem() {

        }

        //最大
        public boolean isMax = false;

        //场次
        public int num = 0;
        //进球
        public int goal = 0;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getGoal() {
            return goal;
        }

        public void setGoal(int goal) {
            this.goal = goal;
        }
    }

    /**
     * 按照进球数降序排序
     */
    public static class GoalComparator implements Comparator<Map.Entry<String, GoalItem>> {
        /**
         * Only the goal field is compared; num plays no part. A null GoalItem sorts after every
         * non-null one, so the first non-null entry is always the top one.
         */
        @Override
        public int compare(Map.Entry<String, GoalItem> entry1, Map.Entry<String, GoalItem> entry2) {
            GoalItem goalItem1 = entry1.getValue();
            GoalItem goalItem2 = entry2.getValue();
            // Two nulls give 0, so with a stable sort several missing ranges stay in their time
            // order at the end.
            if (goalItem1 == null || goalItem2 == null) {
                return goalItem1 == goalItem2 ? 0 : (goalItem1 == null ? 1 : -1);
            }
            int val1 = goalItem1.getGoal();
            int val2 = goalItem2.getGoal();
            // The signs are the reverse of natural order, which makes the sort descending. An
            // entry with 5 goals against one with 2 returns -1, so the 5 comes first.
            if (val1 < val2) {
                return 1;
            } else if (val1 > val2) {
                return -1;
            }
            // Equal goal counts return 0, and the stable sort leaves those entries in insertion
            // order.
            return 0;
        }
    }

    /**
     * These labels are the keys of every map built by getGainMap and getLoseMap. Renaming one
     * changes the key that callers look up.
     */
    public interface IGoalItemKey {
        String TIME_1_15 = "1'-15'";
        String TIME_16_30 = "16'-30'";
        String TIME_31_45 = "31'-45'";
        String TIME_46_60 = "46'-60'";
        String TIME_61_75 = "61'-75'";
        String TIME_76_90 = "76'-90'";
    }

    /**
     * Superset of the GoalData ranges, plus home and away HalfAndWhole tables and gained and lost
     * Goal totals. Its getGainMap, getLoseMap and sortMap behave the same as GoalData's.
     */
    public static class GoalTime {
        /**
         * The two tables that getHomeAndAway merges; either may be null.
         */
        public HalfAndWhole home;
        public HalfAndWhole away;
        public GoalItem gain_1_15;
        public GoalItem gain_16_30;
        public GoalItem gain_31_45;
        public GoalItem gain_46_60;
        public GoalItem gain_61_75;
        public GoalItem gain_76_90;
        public GoalItem lose_1_15;
        public GoalItem lose_16_30;
        public GoalItem lose_31_45;
        public GoalItem lose_46_60;
        public GoalItem lose_61_75;
        public GoalItem lose_76_90;
        /**
         * Aggregate totals, not derived from the per-range GoalItems here.
         */
        public Goal lose_goal;
        public Goal gain_goal;
        public int total_num;

        /**
         * Six keys in time order, reordered by sortMap; a missing range stays as a null value
         * sorted to the end.
         */
        public Map<String, GoalItem> getGainMap() {
            Map<String, GoalItem> map = new LinkedHashMap<>();
            map.put(IGoalItemKey.TIME_1_15, gain_1_15);
            map.put(IGoalItemKey.TIME_16_30, gain_16_30);
            map.put(IGoalItemKey.TIME_31_45, gain_31_45);
            map.put(IGoalItemKey.TIME_46_60, gain_46_60);
            map.put(IGoalItemKey.TIME_61_75, gain_61_75);
            map.put(IGoalItemKey.TIME_76_90, gain_76_90);
            return sortMap(map);
        }

        /**
         * Built from the lose_* fields and sorted the same way; it does not depend on getGainMap.
         */
        public Map<String, GoalItem> getLoseMap() {
            Map<String, GoalItem> map = new LinkedHashMap<>();
            map.put(IGoalItemKey.TIME_1_15, lose_1_15);
            map.put(IGoalItemKey.TIME_16_30, lose_16_30);
            map.put(IGoalItemKey.TIME_31_45, lose_31_45);
            map.put(IGoalItemKey.TIME_46_60, lose_46_60);
            map.put(IGoalItemKey.TIME_61_75, lose_61_75);
            map.put(IGoalItemKey.TIME_76_90, lose_76_90);
            return sortMap(map);
        }

        public HalfAndWhole getHome() {
            return home;
        }

        public void setHome(HalfAndWhole home) {
            this.home = home;
        }

        public HalfAndWhole getAway() {
            return away;
        }

        public void setAway(HalfAndWhole away) {
            this.away = away;
        }

        public GoalItem getGain_1_15() {
            return gain_1_15;
        }

        public void setGain_1_15(GoalItem gain_1_15) {
            this.gain_1_15 = gain_1_15;
        }

        public GoalItem getGain_16_30() {
            return gain_16_30;
        }

        public void setGain_16_30(GoalItem gain_16_30) {
            this.gain_16_30 = gain_16_30;
        }

        public GoalItem getGain_31_45() {
            return gain_31_45;
        }

        public void setGain_31_45(GoalItem gain_31_45) {
            this.gain_31_45 = gain_31_45;
        }

        public GoalItem getGain_46_60() {
            return gain_46_60;
        }

        public void setGain_46_60(GoalItem gain_46_60) {
            this.gain_46_60 = gain_46_60;
        }

        public GoalItem getGain_61_75() {
            return gain_61_75;
        }

        public void setGain_61_75(GoalItem gain_61_75) {
            this.gain_61_75 = gain_61_75;
        }

        public GoalItem getGain_76_90() {
            return gain_76_90;
        }

        public void setGain_76_90(GoalItem gain_76_90) {
            this.gain_76_90 = gain_76_90;
        }

        public GoalItem getLose_1_15() {
            return lose_1_15;
        }

        public void setLose_1_15(GoalItem lose_1_15) {
            this.lose_1_15 = lose_1_15;
        }

        public GoalItem getLose_16_30() {
            return lose_16_30;
        }

        public void setLose_16_30(GoalItem lose_16_30) {
            this.lose_16_30 = lose_16_30;
        }

        public GoalItem getLose_31_45() {
            return lose_31_45;
        }

        public void setLose_31_45(GoalItem lose_31_45) {
            this.lose_31_45 = lose_31_45;
        }

        public GoalItem getLose_46_60() {
            return lose_46_60;
        }

        public void setLose_46_60(GoalItem lose_46_60) {
            this.lose_46_60 = lose_46_60;
        }

        public GoalItem getLose_61_75() {
            return lose_61_75;
        }

        public void setLose_61_75(GoalItem lose_61_75) {
            this.lose_61_75 = lose_61_75;
        }

        public GoalItem getLose_76_90() {
            return lose_76_90;
        }

        public void setLose_76_90(GoalItem lose_76_90) {
            this.lose_76_90 = lose_76_90;
        }

        public Goal getLose_goal() {
            return lose_goal;
        }

        public void setLose_goal(Goal lose_goal) {
            this.lose_goal = lose_goal;
        }

        public Goal getGain_goal() {
            return gain_goal;
        }

        public void setGain_goal(Goal gain_goal) {
            this.gain_goal = gain_goal;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        /**
         * With both tables present, each cell is the sum of the two. For example, home.w_w 3 and
         * away.w_w 2 give 5, and a cell missing on one side takes the other side's value.
         */
        public HalfAndWhole getHomeAndAway() {
            if (null != home && null != away) {
                HalfAndWhole halfAndWhole = new HalfAndWhole();
                halfAndWhole.w_w = new Num(sunNum(home.w_w, away.w_w));
                halfAndWhole.w_d = new Num(sunNum(home.w_d, away.w_d));
                halfAndWhole.w_l = new Num(sunNum(home.w_l, away.w_l));
                halfAndWhole.d_w = new Num(sunNum(home.d_w, away.d_w));
                halfAndWhole.d_d = new Num(sunNum(home.d_d, away.d_d));
                halfAndWhole.d_l = new Num(sunNum(home.d_l, away.d_l));
                halfAndWhole.l_w = new Num(sunNum(home.l_w, away.l_w));
                halfAndWhole.l_d = new Num(sunNum(home.l_d, away.l_d));
                halfAndWhole.l_l = new Num(sunNum(home.l_l, away.l_l));
                return halfAndWhole;
            } else if (null != home) {
                return home;
            } else if (null != away) {
                return away;
            }
            // Both sides missing yields null, which callers have to handle.
            return null;
        }

        /**
         * Null-tolerant addition: both present gives their sum, one present gives its value, and
         * neither present gives 0. For example, (null, 4) returns 4. This is why every merged cell
         * is a non-null Num even when both inputs lack it.
         */
        private int sunNum(Num left, Num right) {
            if (null != left && null != right) {
                return left.num + right.num;
            } else if (null != left) {
                return left.num;
            } else if (null != right) {
                return right.num;
            }
            return 0;
        }

        /**
         * Same algorithm as GoalData.sortMap. It builds a new map in descending goal order, keeps
         * ties in insertion order, and returns null or empty input unchanged.
         */
        public Map<String, GoalItem> sortMap(Map<String, GoalItem> map) {
            if (map == null || map.size() <= 0) {
                return map;
            }
            List<Map.Entry<String, GoalItem>> list = new ArrayList<>(map.entrySet());
            Collections.sort(list, new GoalComparator());
            Iterator<Map.Entry<String, GoalItem>> iter = list.iterator();
            Map<String, GoalItem> tempMap = new LinkedHashMap<String, GoalItem>();
            while (iter.hasNext()) {
                Map.Entry<String, GoalItem> tmpEntry = iter.next();
                tempMap.put(tmpEntry.getKey(), tmpEntry.getValue());
            }
            return tempMap;
        }

    }
}
