/*
 * Parses the basketball analysis JSON into nested holder types, then derives display tables from
 * two of its sections. After Gson fills BasketballAnalyzeData, parse turns history20 into six
 * ten-row TeamScoreStatistics tables through TeamScoreStatistics.parseData and the counters
 * setScoreData, setAllScoreData and setEvenNumData. Each table uses the first 5, 10 or 20 games
 * and buckets games either by one team's own score or by the combined match total. Parse also
 * turns near_part_odds into four per-quarter BasketballSectionItem rows, whose over and under
 * rates come from getCount and getBigCount. The derived lists are written back onto the same
 * payload, so they exist only after parse has run; the remaining nested classes only hold parsed
 * fields, and VsHistoryRecordItem can also travel in a Parcel.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity whose payload type is BasketballAnalyzeData. The static helpers declared directly in this
 * class (getCount, getBigCount and the three score counters) are shared by the two nested
 * parseData methods and hold no state of their own.
 */
public class BasketballAnalyzeEntity extends BaseDataEntity<BasketballAnalyzeEntity.BasketballAnalyzeData> {

    /**
     * Deserializes result, fills the derived fields of the payload in place and returns the
     * deserialized object. If Gson yields null, or the payload inside it is null, nothing is
     * derived and that value is returned unchanged. The two derivation steps are independent:
     * either source section may be missing without affecting the other.
     */
    @Override
    public IEntity parse(String result) {
        // A new entity is built from the string with the shared Gson instance from JsonParser; the
        // receiver of this call is not filled, so callers must use the returned object.
        BasketballAnalyzeEntity basketballAnalyzeEntity = JsonParser.getGson().fromJson(result, BasketballAnalyzeEntity.class);

        if (basketballAnalyzeEntity != null) {
            // getData comes from BaseDataEntity and returns the payload typed by this class's
            // generic argument, here BasketballAnalyzeData.
            BasketballAnalyzeEntity.BasketballAnalyzeData basketballAnalyzeData = basketballAnalyzeEntity.getData();

            if (basketballAnalyzeData != null) {
                //近期比分战绩
                ScoringStatistics history20 = basketballAnalyzeData.getHistory20();

                // The tables are computed only when history20 exists; otherwise the six list
                // fields keep whatever Gson produced for them.
                if (history20 != null) {
                    // All six tables share one source. The false calls bucket each team's own
                    // score and the true calls bucket the combined match total; 5, 10 and 20 limit
                    // how many games from the head of each list are used. The home and away ids
                    // come from info, so info must be present whenever history20 is, and they
                    // decide which games in each list count for which team.
                    basketballAnalyzeData.teamScoreStatisticsList5 = BasketballAnalyzeEntity.TeamScoreStatistics.parseData(basketballAnalyzeData.getInfo().getHome_id(), basketballAnalyzeData.getInfo().getAway_id(), history20, 5, false);
                    basketballAnalyzeData.teamScoreStatisticsList10 = BasketballAnalyzeEntity.TeamScoreStatistics.parseData(basketballAnalyzeData.getInfo().getHome_id(), basketballAnalyzeData.getInfo().getAway_id(), history20, 10, false);
                    basketballAnalyzeData.teamScoreStatisticsList20 = BasketballAnalyzeEntity.TeamScoreStatistics.parseData(basketballAnalyzeData.getInfo().getHome_id(), basketballAnalyzeData.getInfo().getAway_id(), history20, 20, false);
                    basketballAnalyzeData.theAllScoreStatisticsList5 = BasketballAnalyzeEntity.TeamScoreStatistics.parseData(basketballAnalyzeData.getInfo().getHome_id(), basketballAnalyzeData.getInfo().getAway_id(), history20, 5, true);
                    basketballAnalyzeData.theAllScoreStatisticsList10 = BasketballAnalyzeEntity.TeamScoreStatistics.parseData(basketballAnalyzeData.getInfo().getHome_id(), basketballAnalyzeData.getInfo().getAway_id(), history20, 10, true);
                    basketballAnalyzeData.theAllScoreStatisticsList20 = BasketballAnalyzeEntity.TeamScoreStatistics.parseData(basketballAnalyzeData.getInfo().getHome_id(), basketballAnalyzeData.getInfo().getAway_id(), history20, 20, true);
                }

                //各节得分大小球路数
                BasketballSection basketballSection = basketballAnalyzeData.getNear_part_odds();

                // basketballSectionItemList ends up null when either side of near_part_odds is
                // missing or empty, because BasketballSectionItem.parseData returns null in those
                // cases.
                if (basketballSection != null) {
                    basketballAnalyzeData.basketballSectionItemList = BasketballSectionItem.parseData(basketballSection);
                }
            }
        }

        return basketballAnalyzeEntity;
    }

    /**
     * 各节得分大小路实体
     */
    public static class BasketballSection {
        /**
         * Each array holds one team's recent games, one ModelData per game. The home array feeds
         * the home team's rates and the away array feeds the away team's rates in
         * BasketballSectionItem.parseData.
         */
        public ModelData[] home;

        public ModelData[] away;

        public ModelData[] getHome() {
            return home;
        }

        public void setHome(ModelData[] home) {
            this.home = home;
        }

        public ModelData[] getAway() {
            return away;
        }

        public void setAway(ModelData[] away) {
            this.away = away;
        }

    }

    /**
     * 各节得分大小路实体
     */
    public static class BasketballSectionItem extends BaseMatchEntity {
        /**
         * One row per quarter. The four rates are fractions from 0 to 1 made by getCount, not
         * percentages: 2 overs out of 5 games that have a line gives 0.4. Over and under need not
         * add up to 1, because a game whose total equals the line counts as neither.
         */
        public float homeBigOdds;

        public float homeSmallOdds;

        public float awayBigOdds;

        public float awaySmallOdds;

        /**
         * Quarter label chosen by loop index in parseData; it is shown as row text and never
         * compared.
         */
        public String matchState;

        public float getHomeBigOdds() {
            return homeBigOdds;
        }

        public void setHomeBigOdds(float homeBigOdds) {
            this.homeBigOdds = homeBigOdds;
        }

        public float getHomeSmallOdds() {
            return homeSmallOdds;
        }

        public void setHomeSmallOdds(float homeSmallOdds) {
            this.homeSmallOdds = homeSmallOdds;
        }

        public float getAwayBigOdds() {
            return awayBigOdds;
        }

        public void setAwayBigOdds(float awayBigOdds) {
            this.awayBigOdds = awayBigOdds;
        }

        public float getAwaySmallOdds() {
            return awaySmallOdds;
        }

        public void setAwaySmallOdds(float awaySmallOdds) {
            this.awaySmallOdds = awaySmallOdds;
        }

        public String getMatchState() {
            return matchState;
        }

        public void setMatchState(String matchState) {
            this.matchState = matchState;
        }

        /**
         * Builds exactly four rows, index 0 to 3 for the first through fourth quarter, each
         * holding over and under rates for both teams. Returns null, not an empty list, when the
         * input or either array is null or empty, so callers must check for null before reading
         * rows.
         */
        public static List<BasketballSectionItem> parseData(BasketballSection basketballSection) {
            if (basketballSection == null) return null;

            ModelData[] homeList = basketballSection.getHome();
            ModelData[] awayList = basketballSection.getAway();

            // Both sides must have games. If one side is empty, the whole table is dropped and no
            // row is produced for the other side.
            if (homeList != null && homeList.length > 0 && awayList != null && awayList.length > 0) {
                List<BasketballSectionItem> resultList = new ArrayList<>();

                // The bound 4 matches the four quarter cases in getCount. An index outside 0 to 3
                // adds nothing to either count there, so that rate would come out as 0.
                for (int i = 0; i < 4; i++) {
                    BasketballSectionItem basketballSectionItem = new BasketballSectionItem();

                    // Each getCount call makes two passes over its list: one to count overs and
                    // unders and one to shrink the divisor. Over the four rows this makes 16
                    // passes per side.
                    basketballSectionItem.setHomeBigOdds(getCount(homeList, i, true));
                    basketballSectionItem.setHomeSmallOdds(getCount(homeList, i, false));
                    basketballSectionItem.setAwayBigOdds(getCount(awayList, i, true));
                    basketballSectionItem.setAwaySmallOdds(getCount(awayList, i, false));

                    // The switch has a case for each value the loop takes, so matchState is set on
                    // each of the four rows.
                    switch (i) {
                        case 0:
                            basketballSectionItem.setMatchState("第一节");
                            break;
                        case 1:
                            basketballSectionItem.setMatchState("第二节");
                            break;
                        case 2:
                            basketballSectionItem.setMatchState("第三节");
                            break;
                        case 3:
                            basketballSectionItem.setMatchState("第四节");
                            break;
                    }

                    resultList.add(basketballSectionItem);
                }

                return resultList;
            }

            return null;
        }
    }

    public static float getCount(ModelData[] homeList, int what, boolean isBig) {
        if (homeList != null && homeList.length > 0) {
            int homeVsNum = homeList.length;
            // Both counts are gathered on every call even though only one is returned; parseData
            // calls getCount once per flag for each side.
            int bigCount = 0;
            int smallCount = 0;

            //先计算大小路数
            for (ModelData item : homeList) {
                if (item != null) {
                    // The quarter index picks which pair of scores and which line are read: 0 uses
                    // the 1st fields and p1_odds, up to 3 with the 4th fields and p4_odds.
                    switch (what) {
                        case 0:
                            bigCount += getBigCount(item.getHome_1st_score(), item.getAway_1st_score(), item.getP1_odds(), true);
                            smallCount += getBigCount(item.getHome_1st_score(), item.getAway_1st_score(), item.getP1_odds(), false);
                            break;
                        case 1:
                            bigCount += getBigCount(item.getHome_2nd_score(), item.getAway_2nd_score(), item.getP2_odds(), true);
                            smallCount += getBigCount(item.getHome_2nd_score(), item.getAway_2nd_score(), item.getP2_odds(), false);
                            break;
                        case 2:
                            bigCount += getBigCount(item.getHome_3rd_score(), item.getAway_3rd_score(), item.getP3_odds(), true);
                            smallCount += getBigCount(item.getHome_3rd_score(), item.getAway_3rd_score(), item.getP3_odds(), false);
                            break;
                        case 3:
                            bigCount += getBigCount(item.getHome_4th_score(), item.getAway_4th_score(), item.getP4_odds(), true);
                            smallCount += getBigCount(item.getHome_4th_score(), item.getAway_4th_score(), item.getP4_odds(), false);
                            break;
                    }
                }
            }

            //去掉没有盘口的场次
            for (ModelData item : homeList) {
                if (item != null) {
                    switch (what) {
                        case 0:
                            if (item.getP1_odds() == 0) homeVsNum--;
                            break;
                        case 1:
                            if (item.getP2_odds() == 0) homeVsNum--;
                            break;
                        case 2:
                            if (item.getP3_odds() == 0) homeVsNum--;
                            break;
                        case 3:
                            if (item.getP4_odds() == 0) homeVsNum--;
                            break;
                    }
                }
            }

            // Guards the division when every game lacks a line for this quarter; the rate is shown
            // as 0 rather than computed.
            if (homeVsNum == 0) return 0;

            // Casting one branch to float makes the whole conditional float, so the division is
            // done in floating point: 1 over 3 gives about 0.333, not the 0 that integer division
            // would give.
            return (isBig ? (float) bigCount : smallCount) / homeVsNum;
        }

        return 0;
    }

    /**
     * @param isBig     true:大路  false:小路
     */
    public static int getBigCount(float homeScore, float awayScore, float p12Odds, boolean isBig) {
        if (p12Odds == 0) return 0;

        if (isBig) {
            return homeScore + awayScore > p12Odds ? 1 : 0;
        } else {
            return homeScore + awayScore < p12Odds ? 1 : 0;
        }
    }

    //设置比分的数值
    public static void setScoreData(List<Score> scoreList, String teamId, TeamScoreStatistics item, int minVs, int maxVs, boolean isHome, String content) {
        // Counts games in one team's list where that team's own score lies within minVs to maxVs
        // inclusive, split by whether the team was home or away in that game. The counts go to the
        // home-team columns of item when isHome is true and to the away-team columns otherwise. A
        // game matches the home column when teamId equals its home_id printed as a decimal, so an
        // id string such as "012" never matches 12. Example with id 12: a home game won 85-80 and
        // an away game lost 90-88, in range 81 to 90, give one home, one away and a total of 2.
        if (scoreList != null && !scoreList.isEmpty()) {
            int homeVsNum = scoreList.size();
            int homeVsCount = 0;
            int awayVsCount = 0;

            for (int i = 0; i < homeVsNum; i++) {
                Score score = scoreList.get(i);
                // Only the score on the side where teamId appears is tested; the opponent's score
                // is read but plays no part in that column.
                int awayVs = score.getAway_score();
                int homeVs = score.getHome_score();
                if (isHome) {
                    if (TextUtils.equals(teamId, String.valueOf(score.getHome_id()))) {
                        // The setter runs only on a match, so a column that never matches keeps
                        // the default 0 of the new item that parseData created.
                        if (homeVs >= minVs && homeVs <= maxVs) {
                            homeVsCount++;
                            item.setHomeHomeNum(homeVsCount);
                        }
                    }

                    // This is a separate if rather than an else: a game whose two ids both
                    // equalled teamId would be counted in both columns.
                    if (TextUtils.equals(teamId, String.valueOf(score.getAway_id()))) {
                        if (awayVs >= minVs && awayVs <= maxVs) {
                            awayVsCount++;
                            item.setHomeAwayNum(awayVsCount);
                        }
                    }
                } else {
                    if (TextUtils.equals(teamId, String.valueOf(score.getHome_id()))) {
                        if (homeVs >= minVs && homeVs <= maxVs) {
                            homeVsCount++;
                            item.setAwayHomeNum(homeVsCount);
                        }
                    }

                    if (TextUtils.equals(teamId, String.valueOf(score.getAway_id()))) {
                        if (awayVs >= minVs && awayVs <= maxVs) {
                            awayVsCount++;
                            item.setAwayAwayNum(awayVsCount);
                        }
                    }
                }
            }

            // The total is read back from item. This works because parseData gives each row a new
            // item, so these columns were set only by this call or are still 0.
            if (isHome) {
                item.setHomeAllNum(item.getHomeHomeNum() + item.getHomeAwayNum());
            } else {
                item.setAwayAllNum(item.getAwayHomeNum() + item.getAwayAwayNum());
            }
        }

        // The label is set even when the list is null or empty, so every row still has its text;
        // the second call on the same item writes the same label again.
        item.setCenterView(content);
    }

    //设置比分的数值
    public static void setAllScoreData(List<Score> scoreList, String teamId, TeamScoreStatistics item, int minVs, int maxVs, boolean isHome, String content) {
        // Uses the same column layout as setScoreData, but the range test uses the combined score
        // of both sides, so the bucket describes the match total rather than the team's own
        // points. Example: for range 161 to 170, a game of 85-80 (total 165) counts, while one of
        // 90-88 (total 178) does not.
        if (scoreList != null && !scoreList.isEmpty()) {
            int homeVsNum = scoreList.size();
            int homeVsCount = 0;
            int awayVsCount = 0;

            for (int i = 0; i < homeVsNum; i++) {
                Score score = scoreList.get(i);
                // Computed once per game because both column checks use the same match total.
                // Which side the team played on only decides the column.
                boolean isBetweenVs = false;

                if (score.getHome_score() + score.getAway_score() >= minVs && score.getHome_score() + score.getAway_score() <= maxVs) {
                    isBetweenVs = true;
                }

                if (isHome) {
                    if (TextUtils.equals(teamId, String.valueOf(score.getHome_id()))) {
                        if (isBetweenVs) {
                            homeVsCount++;
                            item.setHomeHomeNum(homeVsCount);
                        }
                    }

                    if (TextUtils.equals(teamId, String.valueOf(score.getAway_id()))) {
                        if (isBetweenVs) {
                            awayVsCount++;
                            item.setHomeAwayNum(awayVsCount);
                        }
                    }
                } else {
                    if (TextUtils.equals(teamId, String.valueOf(score.getHome_id()))) {
                        if (isBetweenVs) {
                            homeVsCount++;
                            item.setAwayHomeNum(homeVsCount);
                        }
                    }

                    if (TextUtils.equals(teamId, String.valueOf(score.getAway_id()))) {
                        if (isBetweenVs) {
                            awayVsCount++;
                            item.setAwayAwayNum(awayVsCount);
                        }
                    }
                }
            }

            // Same read-back of the venue columns as in setScoreData; it relies on each row having
            // its own new item.
            if (isHome) {
                item.setHomeAllNum(item.getHomeHomeNum() + item.getHomeAwayNum());
            } else {
                item.setAwayAllNum(item.getAwayHomeNum() + item.getAwayAwayNum());
            }
        }

        // As in the other counters, the label is set whether or not any game was counted.
        item.setCenterView(content);
    }

    //设置双单数据
    public static void setEvenNumData(List<Score> scoreList, String teamId, TeamScoreStatistics item, boolean isEven, boolean isHome, String content) {
        // Counts games by the parity of the team's own score: isEven true counts even scores and
        // false counts odd ones. For a given isEven, only one of the two ifs under each id check
        // can run, so a game adds at most one to each column. Example: own scores 101, 96 and 87
        // give an odd count of 2 and an even count of 1.
        if (scoreList != null && !scoreList.isEmpty()) {
            int homeVsNum = scoreList.size();
            int homeVsCount = 0;
            int awayVsCount = 0;

            for (int i = 0; i < homeVsNum; i++) {
                Score score = scoreList.get(i);
                int awayVs = scoreList.get(i).getAway_score();
                int homeVs = scoreList.get(i).getHome_score();

                if (isHome) {
                    if (TextUtils.equals(teamId, String.valueOf(score.getHome_id()))) {
                        // Java's remainder keeps the sign of the dividend, so a negative odd score
                        // gives -1. The odd test uses != 0 and therefore still counts it as odd.
                        if (isEven && homeVs % 2 == 0) {
                            homeVsCount++;
                            item.setHomeHomeNum(homeVsCount);
                        }

                        if (!isEven && homeVs % 2 != 0) {
                            homeVsCount++;
                            item.setHomeHomeNum(homeVsCount);
                        }
                    }

                    if (TextUtils.equals(teamId, String.valueOf(score.getAway_id()))) {
                        if (isEven && awayVs % 2 == 0) {
                            awayVsCount++;
                            item.setHomeAwayNum(awayVsCount);
                        }

                        if (!isEven && awayVs % 2 != 0) {
                            awayVsCount++;
                            item.setHomeAwayNum(awayVsCount);
                        }
                    }
                } else {
                    if (TextUtils.equals(teamId, String.valueOf(score.getHome_id()))) {
                        if (isEven && homeVs % 2 == 0) {
                            homeVsCount++;
                            item.setAwayHomeNum(homeVsCount);
                        }

                        if (!isEven && homeVs % 2 != 0) {
                            homeVsCount++;
                            item.setAwayHomeNum(homeVsCount);
                        }
                    }

                    if (TextUtils.equals(teamId, String.valueOf(score.getAway_id()))) {
                        if (isEven && awayVs % 2 == 0) {
                            awayVsCount++;
                            item.setAwayAwayNum(awayVsCount);
                        }

                        if (!isEven && awayVs % 2 != 0) {
                            awayVsCount++;
                            item.setAwayAwayNum(awayVsCount);
                        }
                    }
                }
            }

            // Unlike the two range counters, the total here comes from the local counts. It
            // matches the column sum, because both columns are written only from these counts.
            if (isHome) {
                item.setHomeAllNum(homeVsCount + awayVsCount);
            } else {
                item.setAwayAllNum(homeVsCount + awayVsCount);
            }
        }

        item.setCenterView(content);
    }

    /**
     * Holds one past game: quarter scores for both sides plus one line per quarter, with p1_odds
     * to p4_odds matching quarters 1 to 4; getCount picks the three values for a quarter by index.
     * The values are floats, so lines may be fractional, and a line of exactly 0 marks a quarter
     * without a line.
     */
    public static class ModelData {
        public float home_1st_score;

        public float home_2nd_score;

        public float home_3rd_score;

        public float home_4th_score;

        public float away_1st_score;

        public float away_2nd_score;

        public float away_3rd_score;

        public float away_4th_score;

        public float p1_odds;

        public float p2_odds;

        public float p3_odds;

        public float p4_odds;

        public float getHome_1st_score() {
            return home_1st_score;
        }

        public void setHome_1st_score(float home_1st_score) {
            this.home_1st_score = home_1st_score;
        }

        public float getHome_2nd_score() {
            return home_2nd_score;
        }

        public void setHome_2nd_score(float home_2nd_score) {
            this.home_2nd_score = home_2nd_score;
        }

        public float getHome_3rd_score() {
            return home_3rd_score;
        }

        public void setHome_3rd_score(float home_3rd_score) {
            this.home_3rd_score = home_3rd_score;
        }

        public float getHome_4th_score() {
            return home_4th_score;
        }

        public void setHome_4th_score(float home_4th_score) {
            this.home_4th_score = home_4th_score;
        }

        public float getAway_1st_score() {
            return away_1st_score;
        }

        public void setAway_1st_score(float away_1st_score) {
            this.away_1st_score = away_1st_score;
        }

        public float getAway_2nd_score() {
            return away_2nd_score;
        }

        public void setAway_2nd_score(float away_2nd_score) {
            this.away_2nd_score = away_2nd_score;
        }

        public float getAway_3rd_score() {
            return away_3rd_score;
        }

        public void setAway_3rd_score(float away_3rd_score) {
            this.away_3rd_score = away_3rd_score;
        }

        public float getAway_4th_score() {
            return away_4th_score;
        }

        public void setAway_4th_score(float away_4th_score) {
            this.away_4th_score = away_4th_score;
        }

        public float getP1_odds() {
            return p1_odds;
        }

        public void setP1_odds(float p1_odds) {
            this.p1_odds = p1_odds;
        }

        public float getP2_odds() {
            return p2_odds;
        }

        public void setP2_odds(float p2_odds) {
            this.p2_odds = p2_odds;
        }

        public float getP3_odds() {
            return p3_odds;
        }

        public void setP3_odds(float p3_odds) {
            this.p3_odds = p3_odds;
        }

        public float getP4_odds() {
            return p4_odds;
        }

        public void setP4_odds(float p4_odds) {
            this.p4_odds = p4_odds;
        }
    }

    /**
     * Holds one recent game with capitalized field names. Nothing in this file reads these fields
     * after parsing; callers reach them through near_info.
     */
    public static class NearHistoryInfo {
        public String ScheduleID;
        public String LeagueName;
        public int AwayScore;
        public int HomeScore;
        public String Result;
        public String FirstOu;
        public String ResultOu;

        public String getScheduleID() {
            return ScheduleID;
        }

        public void setScheduleID(String ScheduleID) {
            this.ScheduleID = ScheduleID;
        }

        public String getLeagueName() {
            return LeagueName;
        }

        public void setLeagueName(String LeagueName) {
            this.LeagueName = LeagueName;
        }

        public int getAwayScore() {
            return AwayScore;
        }

        public void setAwayScore(int AwayScore) {
            this.AwayScore = AwayScore;
        }

        public int getHomeScore() {
            return HomeScore;
        }

        public void setHomeScore(int HomeScore) {
            this.HomeScore = HomeScore;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public String getFirstOu() {
            return FirstOu;
        }

        public void setFirstOu(String FirstOu) {
            this.FirstOu = FirstOu;
        }

        public String getResultOu() {
            return ResultOu;
        }

        public void setResultOu(String ResultOu) {
            this.ResultOu = ResultOu;
        }
    }

    /**
     * Groups recent games for the guest side and the home side, each as a list of NearHistoryInfo.
     * Either list may be null when it is absent from the input.
     */
    public static class NearInfo {
        public List<NearHistoryInfo> GuestInfo;

        public List<NearHistoryInfo> HomeInfo;

        public List<NearHistoryInfo> getGuestInfo() {
            return GuestInfo;
        }

        public void setGuestInfo(List<NearHistoryInfo> GuestInfo) {
            this.GuestInfo = GuestInfo;
        }

        public List<NearHistoryInfo> getHomeInfo() {
            return HomeInfo;
        }

        public void setHomeInfo(List<NearHistoryInfo> HomeInfo) {
            this.HomeInfo = HomeInfo;
        }
    }

    /**
     * Has the same fields as NearHistoryInfo but is a separate type, used as the element type of
     * VsInfo's list. Nothing in this file reads its values.
     */
    public static class DataList {
        public String ScheduleID;
        public String LeagueName;
        public int AwayScore;
        public int HomeScore;
        public String Result;
        public String FirstOu;
        public String ResultOu;

        public String getScheduleID() {
            return ScheduleID;
        }

        public void setScheduleID(String ScheduleID) {
            this.ScheduleID = ScheduleID;
        }

        public String getLeagueName() {
            return LeagueName;
        }

        public void setLeagueName(String LeagueName) {
            this.LeagueName = LeagueName;
        }

        public int getAwayScore() {
            return AwayScore;
        }

        public void setAwayScore(int AwayScore) {
            this.AwayScore = AwayScore;
        }

        public int getHomeScore() {
            return HomeScore;
        }

        public void setHomeScore(int HomeScore) {
            this.HomeScore = HomeScore;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public String getFirstOu() {
            return FirstOu;
        }

        public void setFirstOu(String FirstOu) {
            this.FirstOu = FirstOu;
        }

        public String getResultOu() {
            return ResultOu;
        }

        public void setResultOu(String ResultOu) {
            this.ResultOu = ResultOu;
        }
    }

    /**
     * The field is named DataList like its element class. Java still resolves List<DataList> to
     * the class, because that position only takes a type.
     */
    public static class VsInfo {
        public List<DataList> DataList;

        public List<DataList> getDataList() {
            return DataList;
        }

        public void setDataList(List<DataList> DataList) {
            this.DataList = DataList;
        }
    }

    /**
     * A past game that can be written to an Android Parcel. The Parcel constructor reads fields in
     * exactly the order writeToParcel writes them, and that order differs from the declaration
     * order: awayName follows awayScore, and the half scores come after totalScoreOdds. Any new
     * field must be added at the same position in both methods, or later values will be read into
     * the wrong fields.
     */
    public static class VsHistoryRecordItem implements Parcelable {
        public String eventTime;
        public String leagueName;
        public String homeName;
        public String awayName;
        public int homeScore;
        public int awayScore;
        public int homeHalfScore;
        public int awayHalfScore;
        public String scoreOdds;
        public String totalScoreOdds;
        public String homeId;
        public String awayId;
        public String leagueId;
        public String matchId;
        public String bigSmallScore;
        public String bigSmallResult;

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(int homeScore) {
            this.homeScore = homeScore;
        }

        public int getAwayScore() {
            return awayScore;
        }

        public void setAwayScore(int awayScore) {
            this.awayScore = awayScore;
        }

        public String getAwayName() {
            return awayName;
        }

        public void setAwayName(String awayName) {
            this.awayName = awayName;
        }

        public String getScoreOdds() {
            return scoreOdds;
        }

        public void setScoreOdds(String scoreOdds) {
            this.scoreOdds = scoreOdds;
        }

        public String getHomeId() {
            return homeId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public String getAwayId() {
            return awayId;
        }

        public void setAwayId(String awayId) {
            this.awayId = awayId;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getTotalScoreOdds() {
            return totalScoreOdds;
        }

        public void setTotalScoreOdds(String totalScoreOdds) {
            this.totalScoreOdds = totalScoreOdds;
        }

        public int getHomeHalfScore() {
            return homeHalfScore;
        }

        public void setHomeHalfScore(int homeHalfScore) {
            this.homeHalfScore = homeHalfScore;
        }

        public int getAwayHalfScore() {
            return awayHalfScore;
        }

        public void setAwayHalfScore(int awayHalfScore) {
            this.awayHalfScore = awayHalfScore;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getBigSmallScore() {
            return bigSmallScore;
        }

        public void setBigSmallScore(String bigSmallScore) {
            this.bigSmallScore = bigSmallScore;
        }

        public String getBigSmallResult() {
            return bigSmallResult;
        }

        public void setBigSmallResult(String bigSmallResult) {
            this.bigSmallResult = bigSmallResult;
        }

        /**
         * No-argument constructor for building items field by field; every field starts as null or
         * 0.
         */
        public VsHistoryRecordItem() {

        }

        /**
         * Each read must match the type and position of the matching write: a readInt where a
         * string was written would shift every later field.
         */
        public VsHistoryRecordItem(Parcel in) {
            eventTime = in.readString();
            leagueName = in.readString();
            homeName = in.readString();
            homeScore = in.readInt();
            awayScore = in.readInt();
            awayName = in.readString();
            scoreOdds = in.readString();
            homeId = in.readString();
            awayId = in.readString();
            leagueId = in.readString();
            totalScoreOdds = in.readString();
            homeHalfScore = in.readInt();
            awayHalfScore = in.readInt();
            matchId = in.readString();
            bigSmallScore = in.readString();
            bigSmallResult = in.readString();
        }

        /**
         * The Parcelable contract requires this static field; Android looks it up by name to
         * rebuild items and arrays from a Parcel.
         */
        public static final Creator<VsHistoryRecordItem> CREATOR = new Creator<VsHistoryRecordItem>() {
            @Override
            public VsHistoryRecordItem createFromParcel(Parcel in) {
                return new VsHistoryRecordItem(in);
            }

            @Override
            public VsHistoryRecordItem[] newArray(int size) {
                return new VsHistoryRecordItem[size];
            }
        };

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any string may be null: Parcel.writeString accepts null and readString gives null back,
         * so absent values survive the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eventTime);
            dest.writeString(leagueName);
            dest.writeString(homeName);
            dest.writeInt(homeScore);
            dest.writeInt(awayScore);
            dest.writeString(awayName);
            dest.writeString(scoreOdds);
            dest.writeString(homeId);
            dest.writeString(awayId);
            dest.writeString(leagueId);
            dest.writeString(totalScoreOdds);
            dest.writeInt(homeHalfScore);
            dest.writeInt(awayHalfScore);
            dest.writeString(matchId);
            dest.writeString(bigSmallScore);
            dest.writeString(bigSmallResult);
        }
    }

    /**
     * Holds one upcoming game. Every field, intervalDays included, is a String, so a caller that
     * compares or adds days must convert them first.
     */
    public static class LeagueFutureItem {
        public String intervalDays;

        public String leagueName;

        public String eventTime;

        public String homeName;

        public String awayName;

        public String matchId;

        public String homeId;

        public String awayId;

        public String getIntervalDays() {
            return intervalDays;
        }

        public void setIntervalDays(String intervalDays) {
            this.intervalDays = intervalDays;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public String getAwayName() {
            return awayName;
        }

        public void setAwayName(String awayName) {
            this.awayName = awayName;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getHomeId() {
            return homeId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public String getAwayId() {
            return awayId;
        }

        public void setAwayId(String awayId) {
            this.awayId = awayId;
        }
    }

    /**
     * Twelve separate string slots, result0 to result11, rather than an array, so code that walks
     * them by position has to call each getter in turn.
     */
    public static class LeagueOddsChartResultItem {
        public String result0;

        public String result1;

        public String result2;

        public String result3;

        public String result4;

        public String result5;

        public String result6;

        public String result7;

        public String result8;

        public String result9;

        public String result10;

        public String result11;

        public String getResult0() {
            return result0;
        }

        public void setResult0(String result0) {
            this.result0 = result0;
        }

        public String getResult1() {
            return result1;
        }

        public void setResult1(String result1) {
            this.result1 = result1;
        }

        public String getResult2() {
            return result2;
        }

        public void setResult2(String result2) {
            this.result2 = result2;
        }

        public String getResult3() {
            return result3;
        }

        public void setResult3(String result3) {
            this.result3 = result3;
        }

        public String getResult4() {
            return result4;
        }

        public void setResult4(String result4) {
            this.result4 = result4;
        }

        public String getResult5() {
            return result5;
        }

        public void setResult5(String result5) {
            this.result5 = result5;
        }

        public String getResult6() {
            return result6;
        }

        public void setResult6(String result6) {
            this.result6 = result6;
        }

        public String getResult7() {
            return result7;
        }

        public void setResult7(String result7) {
            this.result7 = result7;
        }

        public String getResult8() {
            return result8;
        }

        public void setResult8(String result8) {
            this.result8 = result8;
        }

        public String getResult9() {
            return result9;
        }

        public void setResult9(String result9) {
            this.result9 = result9;
        }

        public String getResult10() {
            return result10;
        }

        public void setResult10(String result10) {
            this.result10 = result10;
        }

        public String getResult11() {
            return result11;
        }

        public void setResult11(String result11) {
            this.result11 = result11;
        }
    }

    /**
     * The two ratios are kept as strings exactly as received. The six counts are ints that stay 0
     * when the input leaves them out.
     */
    public static class LeagueOddsChartItem {
        public String bigOddsRadio;

        public String winOddsRadio;

        public int bigOddsCount;

        public int winOddsCount;

        public int goOddsCount;

        public int smallOddsCount;

        public int sizeGoOddsCount;

        public int failOddsCount;

        public String getBigOddsRadio() {
            return bigOddsRadio;
        }

        public void setBigOddsRadio(String bigOddsRadio) {
            this.bigOddsRadio = bigOddsRadio;
        }

        public String getWinOddsRadio() {
            return winOddsRadio;
        }

        public void setWinOddsRadio(String winOddsRadio) {
            this.winOddsRadio = winOddsRadio;
        }

        public int getWinOddsCount() {
            return winOddsCount;
        }

        public void setWinOddsCount(int winOddsCount) {
            this.winOddsCount = winOddsCount;
        }

        public int getGoOddsCount() {
            return goOddsCount;
        }

        public void setGoOddsCount(int goOddsCount) {
            this.goOddsCount = goOddsCount;
        }

        public int getSmallOddsCount() {
            return smallOddsCount;
        }

        public void setSmallOddsCount(int smallOddsCount) {
            this.smallOddsCount = smallOddsCount;
        }

        public int getSizeGoOddsCount() {
            return sizeGoOddsCount;
        }

        public void setSizeGoOddsCount(int sizeGoOddsCount) {
            this.sizeGoOddsCount = sizeGoOddsCount;
        }

        public int getFailOddsCount() {
            return failOddsCount;
        }

        public void setFailOddsCount(int failOddsCount) {
            this.failOddsCount = failOddsCount;
        }

        public int getBigOddsCount() {
            return bigOddsCount;
        }

        public void setBigOddsCount(int bigOddsCount) {
            this.bigOddsCount = bigOddsCount;
        }
    }

    /**
     * Uses the same LeagueOddsChartItem shape for the all, home and away scopes, plus one result
     * item holding the twelve result slots.
     */
    public static class LeagueOddsChartData {
        public LeagueOddsChartItem all;

        public LeagueOddsChartItem home;

        public LeagueOddsChartItem away;

        public LeagueOddsChartResultItem result;

        public LeagueOddsChartItem getAll() {
            return all;
        }

        public void setAll(LeagueOddsChartItem all) {
            this.all = all;
        }

        public LeagueOddsChartItem getHome() {
            return home;
        }

        public void setHome(LeagueOddsChartItem home) {
            this.home = home;
        }

        public LeagueOddsChartItem getAway() {
            return away;
        }

        public void setAway(LeagueOddsChartItem away) {
            this.away = away;
        }

        public LeagueOddsChartResultItem getResult() {
            return result;
        }

        public void setResult(LeagueOddsChartResultItem result) {
            this.result = result;
        }
    }

    /**
     * All three values are strings as received; nothing in this file parses them.
     */
    public static class ScoreGainLossItem {
        public String part;
        public String type;
        public String score;

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * Holds two ScoreGainLossItem values for the away side under the keys away_s_av and away_d_av.
     */
    public static class AwayScoreGainLossItem {
        public ScoreGainLossItem away_s_av;
        public ScoreGainLossItem away_d_av;

        public ScoreGainLossItem getAway_s_av() {
            return away_s_av;
        }

        public void setAway_s_av(ScoreGainLossItem away_s_av) {
            this.away_s_av = away_s_av;
        }

        public ScoreGainLossItem getAway_d_av() {
            return away_d_av;
        }

        public void setAway_d_av(ScoreGainLossItem away_d_av) {
            this.away_d_av = away_d_av;
        }
    }

    /**
     * Home-side counterpart of AwayScoreGainLossItem, with the keys home_s_av and home_d_av.
     */
    public static class HomeScoreGainLossItem {
        public ScoreGainLossItem home_s_av;
        public ScoreGainLossItem home_d_av;

        public ScoreGainLossItem getHome_s_av() {
            return home_s_av;
        }

        public void setHome_s_av(ScoreGainLossItem home_s_av) {
            this.home_s_av = home_s_av;
        }

        public ScoreGainLossItem getHome_d_av() {
            return home_d_av;
        }

        public void setHome_d_av(ScoreGainLossItem home_d_av) {
            this.home_d_av = home_d_av;
        }
    }

    /**
     * Top level of score_max_and_min, holding the home and away pairs.
     */
    public static class ScoreMaxMinItem {
        public AwayScoreGainLossItem away;
        public HomeScoreGainLossItem home;

        public AwayScoreGainLossItem getAway() {
            return away;
        }

        public void setAway(AwayScoreGainLossItem away) {
            this.away = away;
        }

        public HomeScoreGainLossItem getHome() {
            return home;
        }

        public void setHome(HomeScoreGainLossItem home) {
            this.home = home;
        }
    }

    /**
     * Two-string shape shared by sclass_chart, sclass_future_3 and odds_history in
     * BasketballAnalyzeData.
     */
    public static class HomeAwayItem {
        public String home;
        public String away;

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getAway() {
            return away;
        }

        public void setAway(String away) {
            this.away = away;
        }
    }

    /**
     * 近20场比分
     */
    public static class Score {
        /**
         * The ids are ints, while the counters receive team ids as Strings and compare them
         * through String.valueOf, so a match requires the String id to be the plain decimal form.
         * The scores are ints, which keeps the range and parity checks exact.
         */
        public int home_id;
        public int away_id;
        public int home_score;
        public int away_score;

        public int getHome_id() {
            return home_id;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }

        public int getAway_id() {
            return away_id;
        }

        public void setAway_id(int away_id) {
            this.away_id = away_id;
        }

        public int getHome_score() {
            return home_score;
        }

        public void setHome_score(int home_score) {
            this.home_score = home_score;
        }

        public int getAway_score() {
            return away_score;
        }

        public void setAway_score(int away_score) {
            this.away_score = away_score;
        }
    }

    /**
     * home_list holds the games that parseData pairs with the home team's id and away_list those
     * paired with the away team's id. Each game carries both sides' ids, so the counters filter by
     * id to find which score is the team's own. parseData also builds truncated instances of this
     * class.
     */
    public static class ScoringStatistics {
        public List<Score> home_list;
        public List<Score> away_list;

        public List<Score> getHome_list() {
            return home_list;
        }

        public void setHome_list(List<Score> home_list) {
            this.home_list = home_list;
        }

        public List<Score> getAway_list() {
            return away_list;
        }

        public void setAway_list(List<Score> away_list) {
            this.away_list = away_list;
        }
    }

    /**
     * One row of a ten-row table. centerView is the row label, and the six counts are how many
     * games fell into the row's bucket for the home team and the away team, each split into home
     * venue, away venue and total. A new instance starts with every count at 0.
     */
    public static class TeamScoreStatistics extends BaseMatchEntity {
        //主队主场
        public int homeHomeNum;
        //主队客场
        public int homeAwayNum;
        //主队近期
        public int homeAllNum;
        //客队主场
        public int awayHomeNum;
        //客队客场
        public int awayAwayNum;
        //客队近期
        public int awayAllNum;
        //中间文字
        public String centerView;

        /**
         * Builds ten rows from the first statisticsCount games of each list. isStatistics true
         * buckets the combined total: 0-160, 161-170 through 221-230, 231 and up, then all games.
         * isStatistics false buckets the team's own score: all games, 0-70, 71-80 through 111-120,
         * 121 and up, then odd and even. Returns null when scoringStatistics is null or both lists
         * are null or empty.
         */
        public static List<TeamScoreStatistics> parseData(String homeId, String awayId, ScoringStatistics scoringStatistics, int statisticsCount, boolean isStatistics) {
            if (scoringStatistics == null) {
                return null;
            }

            List<TeamScoreStatistics> resultList = new ArrayList<>();

            List<Score> homeList = scoringStatistics.getHome_list();
            List<Score> awayList = scoringStatistics.getAway_list();
            // The truncated games go into new lists, so the lists held by history20 are not
            // changed, and each of the six calls from parse takes its own slice of the same
            // source.
            List<Score> homeItemList = new ArrayList<>();
            List<Score> awayItemList = new ArrayList<>();

            // One non-empty side is enough to build the table. The missing side's list in
            // finalData stays null, so the counters leave that team's columns at 0 but still set
            // each label.
            if ((homeList != null && !homeList.isEmpty()) || (awayList != null && !awayList.isEmpty())) {
                BasketballAnalyzeEntity.ScoringStatistics finalData = new BasketballAnalyzeEntity.ScoringStatistics();

                if (homeList != null && !homeList.isEmpty()) {
                    //取前statisticsCount场
                    int homeVsNum = homeList.size();

                    for (int i = 0; i < homeVsNum; i++) {
                        Score item = homeList.get(i);

                        // Only 5, 10 and 20 are handled; any other statisticsCount copies no
                        // games, which gives empty lists and rows of zeros. The first N games are
                        // kept in list order, so which games count depends on the order of the
                        // input.
                        switch (statisticsCount) {
                            case 5:
                                if (i < 5) {
                                    homeItemList.add(item);
                                }
                                break;
                            case 10:
                                if (i < 10) {
                                    homeItemList.add(item);
                                }
                                break;
                            case 20:
                                if (i < 20) {
                                    homeItemList.add(item);
                                }
                                break;
                        }
                    }

                    finalData.setHome_list(homeItemList);
                }

                if (awayList != null && !awayList.isEmpty()) {
                    //取前statisticsCount场
                    int homeVsNum = awayList.size();

                    for (int i = 0; i < homeVsNum; i++) {
                        Score item = awayList.get(i);

                        switch (statisticsCount) {
                            case 5:
                                if (i < 5) {
                                    awayItemList.add(item);
                                }
                                break;
                            case 10:
                                if (i < 10) {
                                    awayItemList.add(item);
                                }
                                break;
                            case 20:
                                if (i < 20) {
                                    awayItemList.add(item);
                                }
                                break;
                        }
                    }

                    finalData.setAway_list(awayItemList);
                }

                // From here on, homeList and awayList point at the truncated copies, so the
                // counters never see games past the limit.
                homeList = finalData.getHome_list();
                awayList = finalData.getAway_list();

                // Rows are built in a fixed order, index 0 to 9, so code reading the table can
                // rely on position. Each row gets a new item, so counts from one bucket never
                // carry into the next.
                for (int i = 0; i < 10; ++i) {
                    switch (i) {
                        case 0:
                            TeamScoreStatistics item1 = new TeamScoreStatistics();
                            if (isStatistics) {
                                // Bounds are inclusive at both ends and neighbouring buckets do
                                // not overlap: a combined total of 160 lands only in this row, and
                                // 161 only in the next.
                                setAllScoreData(homeList, homeId, item1, 0, 160, true, "160-");
                                setAllScoreData(awayList, awayId, item1, 0, 160, false, "160-");
                            } else {
                                // The range 0 to 99999 matches every game of the team, so this row
                                // gives the team's number of games within the slice, split by
                                // venue.
                                setScoreData(homeList, homeId, item1, 0, 99999, true, "总分");
                                setScoreData(awayList, awayId, item1, 0, 99999, false, "总分");
                            }
                            resultList.add(item1);
                            break;
                        case 1:
                            TeamScoreStatistics item2 = new TeamScoreStatistics();
                            if (isStatistics) {
                                setAllScoreData(homeList, homeId, item2, 161, 170, true, "161-170");
                                setAllScoreData(awayList, awayId, item2, 161, 170, false, "161-170");
                            } else {
                                // The own-score buckets run 0-70, 71-80 and so on in steps of ten,
                                // so each whole score falls in exactly one row.
                                setScoreData(homeList, homeId, item2, 0, 70, true, "70-");
                                setScoreData(awayList, awayId, item2, 0, 70, false, "70-");
                            }
                            resultList.add(item2);
                            break;
                        case 2:
                            TeamScoreStatistics item3 = new TeamScoreStatistics();
                            if (isStatistics) {
                                setAllScoreData(homeList, homeId, item3, 171, 180, true, "171-180");
                                setAllScoreData(awayList, awayId, item3, 171, 180, false, "171-180");
                            } else {
                                setScoreData(homeList, homeId, item3, 71, 80, true, "71-80");
                                setScoreData(awayList, awayId, item3, 71, 80, false, "71-80");
                            }
                            resultList.add(item3);
                            break;
                        case 3:
                            TeamScoreStatistics item4 = new TeamScoreStatistics();
                            if (isStatistics) {
                                setAllScoreData(homeList, homeId, item4, 181, 190, true, "181-190");
                                setAllScoreData(awayList, awayId, item4, 181, 190, false, "181-190");
                            } else {
                                setScoreData(homeList, homeId, item4, 81, 90, true, "81-90");
                                setScoreData(awayList, awayId, item4, 81, 90, false, "81-90");
                            }
                            resultList.add(item4);
                            break;
                        case 4:
                            TeamScoreStatistics item5 = new TeamScoreStatistics();
                            if (isStatistics) {
                                setAllScoreData(homeList, homeId, item5, 191, 200, true, "191-200");
                                setAllScoreData(awayList, awayId, item5, 191, 200, false, "191-200");
                            } else {
                                setScoreData(homeList, homeId, item5, 91, 100, true, "91-100");
                                setScoreData(awayList, awayId, item5, 91, 100, false, "91-100");
                            }
                            resultList.add(item5);
                            break;
                        case 5:
                            TeamScoreStatistics item6 = new TeamScoreStatistics();
                            if (isStatistics) {
                                setAllScoreData(homeList, homeId, item6, 201, 210, true, "201-210");
                                setAllScoreData(awayList, awayId, item6, 201, 210, false, "201-210");
                            } else {
                                setScoreData(homeList, homeId, item6, 101, 110, true, "101-110");
                                setScoreData(awayList, awayId, item6, 101, 110, false, "101-110");
                            }
                            resultList.add(item6);
                            break;
                        case 6:
                            TeamScoreStatistics item7 = new TeamScoreStatistics();
                            if (isStatistics) {
                                setAllScoreData(homeList, homeId, item7, 211, 220, true, "211-220");
                                setAllScoreData(awayList, awayId, item7, 211, 220, false, "211-220");
                            } else {
                                setScoreData(homeList, homeId, item7, 111, 120, true, "111-120");
                                setScoreData(awayList, awayId, item7, 111, 120, false, "111-120");
                            }
                            resultList.add(item7);
                            break;
                        case 7:
                            TeamScoreStatistics item8 = new TeamScoreStatistics();
                            if (isStatistics) {
                                setAllScoreData(homeList, homeId, item8, 221, 230, true, "221-230");
                                setAllScoreData(awayList, awayId, item8, 221, 230, false, "221-230");
                            } else {
                                // The top own-score bucket starts at 121, so a score of 120 stays
                                // in 111-120 while this row carries the label 120+.
                                setScoreData(homeList, homeId, item8, 121, 99999, true, "120+");
                                setScoreData(awayList, awayId, item8, 121, 99999, false, "120+");
                            }
                            resultList.add(item8);
                            break;
                        case 8:
                            TeamScoreStatistics item9 = new TeamScoreStatistics();
                            if (isStatistics) {
                                // Starts at 231, so a combined total of 230 stays in 221-230 even
                                // though this row is labelled 230+.
                                setAllScoreData(homeList, homeId, item9, 231, 999999, true, "230+");
                                setAllScoreData(awayList, awayId, item9, 231, 999999, false, "230+");
                            } else {
                                // Odd row first, then even. For any score the two rows together
                                // count each game once, so they add up to the game count of the
                                // slice, as the first row does for non-negative scores.
                                setEvenNumData(homeList, homeId, item9, false, true, "单球");
                                setEvenNumData(awayList, awayId, item9, false, false, "单球");
                            }
                            resultList.add(item9);
                            break;
                        case 9:
                            TeamScoreStatistics item10 = new TeamScoreStatistics();
                            if (isStatistics) {
                                // The range 0 to 999999 counts every game with a non-negative
                                // total, and the range rows above add up to this row.
                                setAllScoreData(homeList, homeId, item10, 0, 999999, true, "总计");
                                setAllScoreData(awayList, awayId, item10, 0, 999999, false, "总计");
                            } else {
                                setEvenNumData(homeList, homeId, item10, true, true, "双球");
                                setEvenNumData(awayList, awayId, item10, true, false, "双球");
                            }
                            resultList.add(item10);
                            break;
                    }
                }

                // Exactly ten rows are returned whenever at least one list had games.
                return resultList;
            }

            // Null rather than an empty list, so every caller of parseData has to check for null.
            return null;
        }

        public int getHomeAllNum() {
            return homeAllNum;
        }

        public void setHomeAllNum(int homeAllNum) {
            this.homeAllNum = homeAllNum;
        }

        public int getAwayAllNum() {
            return awayAllNum;
        }

        public void setAwayAllNum(int awayAllNum) {
            this.awayAllNum = awayAllNum;
        }

        public int getHomeHomeNum() {
            return homeHomeNum;
        }

        public void setHomeHomeNum(int homeHomeNum) {
            this.homeHomeNum = homeHomeNum;
        }

        public int getHomeAwayNum() {
            return homeAwayNum;
        }

        public void setHomeAwayNum(int homeAwayNum) {
            this.homeAwayNum = homeAwayNum;
        }

        public int getAwayHomeNum() {
            return awayHomeNum;
        }

        public void setAwayHomeNum(int awayHomeNum) {
            this.awayHomeNum = awayHomeNum;
        }

        public int getAwayAwayNum() {
            return awayAwayNum;
        }

        public void setAwayAwayNum(int awayAwayNum) {
            this.awayAwayNum = awayAwayNum;
        }

        public String getCenterView() {
            return centerView;
        }

        public void setCenterView(String centerView) {
            this.centerView = centerView;
        }
    }

    /**
     * Gson fills the raw sections. The six TeamScoreStatistics lists and basketballSectionItemList
     * are derived by BasketballAnalyzeEntity.parse and are set only when their source section is
     * present.
     */
    public static class BasketballAnalyzeData {
        public String tags;
        public String price;
        public int status;
        public boolean aiState;
        //信息
        public BasketballDetailEntity.BasketballDetailData info;
        /**
         * Nested home and away pairs of score values, kept as parsed.
         */
        public ScoreMaxMinItem score_max_and_min;
        public HomeAwayItem sclass_chart;
        public HomeAwayItem sclass_future_3;
        public HomeAwayItem odds_history;
        /**
         * The three history fields are plain strings, kept exactly as received.
         */
        public String home_history;
        public String away_history;
        public String vs_history;
        public String url;
        public VsInfo vs_info;
        public NearInfo near_info;
        //近20场比分
        public ScoringStatistics history20;
        //各节得分
        public BasketballSection near_part_odds;
        //近5场比分战绩
        public List<TeamScoreStatistics> teamScoreStatisticsList5;

        /**
         * Four per-quarter rows built from near_part_odds. This is null when either side of that
         * section lacks games.
         */
        public List<BasketballSectionItem> basketballSectionItemList;

        //近10场比分战绩
        public List<TeamScoreStatistics> teamScoreStatisticsList10;
        //近20场比分战绩
        public List<TeamScoreStatistics> teamScoreStatisticsList20;
        //赛事（全）近5场比分战绩
        public List<TeamScoreStatistics> theAllScoreStatisticsList5;
        //赛事（全）近10场比分战绩
        public List<TeamScoreStatistics> theAllScoreStatisticsList10;
        //赛事（全）近20场比分战绩
        public List<TeamScoreStatistics> theAllScoreStatisticsList20;

        /**
         * parse reads the home and away ids from this object, so it is needed whenever history20
         * is present.
         */
        public BasketballDetailEntity.BasketballDetailData getInfo() {
            return info;
        }

        public void setInfo(BasketballDetailEntity.BasketballDetailData info) {
            this.info = info;
        }

        public HomeAwayItem getSclass_chart() {
            return sclass_chart;
        }

        public void setSclass_chart(HomeAwayItem sclass_chart) {
            this.sclass_chart = sclass_chart;
        }

        public HomeAwayItem getOdds_history() {
            return odds_history;
        }

        public void setOdds_history(HomeAwayItem odds_history) {
            this.odds_history = odds_history;
        }

        public ScoreMaxMinItem getScore_max_and_min() {
            return score_max_and_min;
        }

        public void setScore_max_and_min(ScoreMaxMinItem score_max_and_min) {
            this.score_max_and_min = score_max_and_min;
        }

        public String getHome_history() {
            return home_history;
        }

        public void setHome_history(String home_history) {
            this.home_history = home_history;
        }

        public String getAway_history() {
            return away_history;
        }

        public void setAway_history(String away_history) {
            this.away_history = away_history;
        }

        public String getVs_history() {
            return vs_history;
        }

        public void setVs_history(String vs_history) {
            this.vs_history = vs_history;
        }

        public VsInfo getVs_info() {
            return vs_info;
        }

        public void setVs_info(VsInfo vs_info) {
            this.vs_info = vs_info;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public NearInfo getNear_info() {
            return near_info;
        }

        public void setNear_info(NearInfo near_info) {
            this.near_info = near_info;
        }

        public boolean isAiState() {
            return aiState;
        }

        public void setAiState(boolean aiState) {
            this.aiState = aiState;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Source for the six derived score tables; parse reads it but leaves it unchanged.
         */
        public ScoringStatistics getHistory20() {
            return history20;
        }

        public void setHistory20(ScoringStatistics history20) {
            this.history20 = history20;
        }

        public HomeAwayItem getSclass_future_3() {
            return sclass_future_3;
        }

        public void setSclass_future_3(HomeAwayItem sclass_future_3) {
            this.sclass_future_3 = sclass_future_3;
        }

        /**
         * Source for basketballSectionItemList; parse reads it but leaves it unchanged.
         */
        public BasketballSection getNear_part_odds() {
            return near_part_odds;
        }

        public void setNear_part_odds(BasketballSection near_part_odds) {
            this.near_part_odds = near_part_odds;
        }

        public List<TeamScoreStatistics> getTeamScoreStatisticsList5() {
            return teamScoreStatisticsList5;
        }

        public void setTeamScoreStatisticsList5(List<TeamScoreStatistics> teamScoreStatisticsList5) {
            this.teamScoreStatisticsList5 = teamScoreStatisticsList5;
        }

        public List<TeamScoreStatistics> getTeamScoreStatisticsList10() {
            return teamScoreStatisticsList10;
        }

        public void setTeamScoreStatisticsList10(List<TeamScoreStatistics> teamScoreStatisticsList10) {
            this.teamScoreStatisticsList10 = teamScoreStatisticsList10;
        }

        public List<TeamScoreStatistics> getTeamScoreStatisticsList20() {
            return teamScoreStatisticsList20;
        }

        public void setTeamScoreStatisticsList20(List<TeamScoreStatistics> teamScoreStatisticsList20) {
            this.teamScoreStatisticsList20 = teamScoreStatisticsList20;
        }

        public List<TeamScoreStatistics> getTheAllScoreStatisticsList5() {
            return theAllScoreStatisticsList5;
        }

        public void setTheAllScoreStatisticsList5(List<TeamScoreStatistics> theAllScoreStatisticsList5) {
            this.theAllScoreStatisticsList5 = theAllScoreStatisticsList5;
        }

        public List<TeamScoreStatistics> getTheAllScoreStatisticsList10() {
            return theAllScoreStatisticsList10;
        }

        public void setTheAllScoreStatisticsList10(List<TeamScoreStatistics> theAllScoreStatisticsList10) {
            this.theAllScoreStatisticsList10 = theAllScoreStatisticsList10;
        }

        public List<TeamScoreStatistics> getTheAllScoreStatisticsList20() {
            return theAllScoreStatisticsList20;
        }

        public void setTheAllScoreStatisticsList20(List<TeamScoreStatistics> theAllScoreStatisticsList20) {
            this.theAllScoreStatisticsList20 = theAllScoreStatisticsList20;
        }

        public List<BasketballSectionItem> getBasketballSectionItemList() {
            return basketballSectionItemList;
        }

        public void setBasketballSectionItemList(List<BasketballSectionItem> basketballSectionItemList) {
            this.basketballSectionItemList = basketballSectionItemList;
        }
    }
}
