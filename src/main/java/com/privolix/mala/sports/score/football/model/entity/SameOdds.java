/*
 * Holds the same-odds analysis for a match: a list of past matches and a summary for each of three
 * odds kinds, plus six paired strings. Each of the two nested types parses one caret-separated
 * text format through BaseMatchEntity field readers. ProbabilityOdds turns a "!"-separated list of
 * records into a list, and ProbabilityOddsCount turns one record into a summary. The outer class
 * parses nothing itself and only stores results through its setters.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分析-相同赔率数据
 */
public class SameOdds {
    // 欧赔
    public List<ProbabilityOdds> europeOddsList;
    // 亚盘
    public List<ProbabilityOdds> asiaOddsList;
    // 大小
    public List<ProbabilityOdds> daXiaoOddsList;
    // 欧赔统计
    public ProbabilityOddsCount europeCount;
    // 亚盘统计
    public ProbabilityOddsCount asiaCount;
    // 大小统计
    public ProbabilityOddsCount daXiaoCount;
    /**
     * Paired values with _i and _z suffixes; nothing in this class reads or derives them beyond
     * the getters and setters.
     */
    public String standard_i, standard_z;
    public String total_score_i, total_score_z;
    public String let_goal_i, let_goal_z;

    public ProbabilityOddsCount getAsiaCount() {
        return asiaCount;
    }

    public List<ProbabilityOdds> getAsiaOddsList() {
        return asiaOddsList;
    }

    public ProbabilityOddsCount getDaXiaoCount() {
        return daXiaoCount;
    }

    public List<ProbabilityOdds> getDaXiaoOddsList() {
        return daXiaoOddsList;
    }

    public ProbabilityOddsCount getEuropeCount() {
        return europeCount;
    }

    public List<ProbabilityOdds> getEuropeOddsList() {
        return europeOddsList;
    }

    public String getLet_goal_i() {
        return let_goal_i;
    }

    public String getLet_goal_z() {
        return let_goal_z;
    }

    public String getStandard_i() {
        return standard_i;
    }

    public String getStandard_z() {
        return standard_z;
    }

    public String getTotal_score_i() {
        return total_score_i;
    }

    public String getTotal_score_z() {
        return total_score_z;
    }

    public void setAsiaCount(ProbabilityOddsCount asiaCount) {
        this.asiaCount = asiaCount;
    }

    public void setAsiaOddsList(List<ProbabilityOdds> asiaOddsList) {
        this.asiaOddsList = asiaOddsList;
    }

    public void setDaXiaoCount(ProbabilityOddsCount daXiaoCount) {
        this.daXiaoCount = daXiaoCount;
    }

    public void setDaXiaoOddsList(List<ProbabilityOdds> daXiaoOddsList) {
        this.daXiaoOddsList = daXiaoOddsList;
    }

    public void setEuropeCount(ProbabilityOddsCount europeCount) {
        this.europeCount = europeCount;
    }

    public void setEuropeOddsList(List<ProbabilityOdds> europeOddsList) {
        this.europeOddsList = europeOddsList;
    }

    public void setLet_goal_i(String let_goal_i) {
        this.let_goal_i = let_goal_i;
    }

    public void setLet_goal_z(String let_goal_z) {
        this.let_goal_z = let_goal_z;
    }

    public void setStandard_i(String standard_i) {
        this.standard_i = standard_i;
    }

    public void setStandard_z(String standard_z) {
        this.standard_z = standard_z;
    }

    public void setTotal_score_i(String total_score_i) {
        this.total_score_i = total_score_i;
    }

    public void setTotal_score_z(String total_score_z) {
        this.total_score_z = total_score_z;
    }

    /**
     * 相同赔率详情
     */
    public static class ProbabilityOdds extends BaseMatchEntity implements Serializable {
        // 联赛名称
        public String matchName;
        // 主队名称
        public String homeName;
        // 客队名称
        public String awayName;
        // 主队比分
        public int homeScore;
        // 客队比分
        public int awayScore;
        // 初盘主队赔率
        public float chupanUp;
        // 初盘盘口
        public float chupanGoal;
        // 初盘客队赔率
        public float chupanDown;
        // 即时主队赔率
        public float jishiUp;
        // 即时盘口
        public float jishiGoal;
        // 即时客队赔率
        public float jishiDown;
        // 赛果
        public String result;

        /**
         * Returns null for empty input, for input that splits into no records, or as soon as any
         * record splits into no fields; otherwise it returns one ProbabilityOdds per record, in
         * input order.
         */
        public static List<ProbabilityOdds> parseOdds(String s) {
            if (TextUtils.isEmpty(s)) return null;
            // String.split drops trailing empty strings, so input made only of separators, such as
            // "!!", gives an empty array and hits the check below.
            String[] list = s.split("!");
            if (list.length == 0) return null;
            List<ProbabilityOdds> oddsList = new ArrayList<>();
            for (String item : list) {
                // The caret is escaped because split takes a regular expression, in which a bare ^
                // is an anchor.
                String[] data = item.split("\\^");
                int count = data.length;
                // A record made only of carets, such as "^^", yields zero fields and discards the
                // whole list rather than just skipping that record.
                if (count == 0) return null;
                ProbabilityOdds odds = new ProbabilityOdds();
                // Fields are read in a fixed order: matchName, homeName, awayName, homeScore,
                // awayScore, chupanUp, chupanGoal, chupanDown, jishiUp, jishiGoal, jishiDown,
                // result; moving one line shifts every later field.
                int index = 0;
                odds.matchName = getString(index, data, count);
                index++;
                odds.homeName = getString(index, data, count);
                index++;
                odds.awayName = getString(index, data, count);
                index++;
                odds.homeScore = getInt(index, data, count);
                index++;
                odds.awayScore = getInt(index, data, count);
                index++;
                // The six odds and goal values are read as floats, with 0 passed as the fallback.
                odds.chupanUp = getFloat(index, data, count, 0);
                index++;
                odds.chupanGoal = getFloat(index, data, count, 0);
                index++;
                odds.chupanDown = getFloat(index, data, count, 0);
                index++;
                odds.jishiUp = getFloat(index, data, count, 0);
                index++;
                odds.jishiGoal = getFloat(index, data, count, 0);
                index++;
                odds.jishiDown = getFloat(index, data, count, 0);
                index++;
                odds.result = getString(index, data, count);
                oddsList.add(odds);
            }
            return oddsList;
        }
    }

    /**
     * 相同赔率数量统计详情
     */
    public static class ProbabilityOddsCount extends BaseMatchEntity {
        // 名称
        public String name;
        // 比赛场数
        public String matchCount;
        // 胜
        public float firstWin;
        /**
         * winRadio, drawRadio and failRadio are kept as text from the record, while parseOdds
         * never fills firstWin, firstDraw or firstFail.
         */
        public String winRadio;
        // 平
        public float firstDraw;
        public String drawRadio;
        // 负
        public float firstFail;
        public String failRadio;

        /**
         * Reads a single caret-separated record in the order matchCount, winRadio, drawRadio,
         * failRadio, name, so name comes last in the text although it is declared first.
         */
        public static ProbabilityOddsCount parseOdds(String s) {
            if (TextUtils.isEmpty(s)) return null;
            String[] data = s.split("\\^");
            // As in the list parser, a string made only of carets splits to zero pieces and
            // returns null.
            if (data.length == 0) return null;
            int count = data.length;
            // A record whose first field, the match count, reads as empty is treated as absent and
            // returns null.
            if (TextUtils.isEmpty(getString(0, data, count))) return null;
            ProbabilityOddsCount odds = new ProbabilityOddsCount();
            odds.matchCount = getString(0, data, count);
            odds.winRadio = getString(1, data, count);
            odds.drawRadio = getString(2, data, count);
            odds.failRadio = getString(3, data, count);
            odds.name = getString(4, data, count);
            return odds;
        }
    }
}
