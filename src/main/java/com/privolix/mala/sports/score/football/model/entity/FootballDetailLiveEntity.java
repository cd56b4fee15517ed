/*
 * Reads the live-detail JSON for a football match into an object tree and turns its raw odds data
 * into lists. parse lets Gson build a fresh FootballDetailLiveEntity and takes its
 * FootballDetailLive payload. It sends the four comma-and-caret encoded handicap and over-under
 * strings through FootballLiveOdds.parseOdds and the two raw European odds tables through
 * parseFootballLiveEuropeOddsItems, clearing each raw field after its list is set. The other
 * nested classes hold statistics, events, chart points and corner odds. Several holders carry
 * changed flags that a caller fills by passing another instance of the same type to their compare
 * method.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The decoded payload is typed as FootballDetailLive through BaseDataEntity. parse does not fill
 * the instance it is called on; it builds and returns a separate one.
 */
public class FootballDetailLiveEntity extends
        BaseDataEntity<FootballDetailLiveEntity.FootballDetailLive> {

    /**
     * Builds one FootballLiveEuropeOddsItem per usable row of a raw European odds table, in row
     * order. Returns null for a null or zero-length table, and an empty list when every row is
     * skipped. Each row is read by position: index 0 is the time, 1 and 2 the home and away
     * scores, 33 to 35 the initial odds and 36 to 38 the immediate odds.
     */
    private List<FootballLiveEuropeOddsItem> parseFootballLiveEuropeOddsItems(
            String[][] originOdds) {

        // This null goes straight into setLiveEuropeOddsItems or setLiveEuropeHalfOddsItems, so
        // readers of those lists must handle null as well as empty.
        if (originOdds == null || originOdds.length <= 0) {

            return null;
        }

        List<FootballLiveEuropeOddsItem> items = new ArrayList<>();

        for(String[] oddsItem : originOdds) {

            // A null or empty row is skipped and the loop goes on, so one bad row does not drop
            // the rows after it.
            if (oddsItem == null || oddsItem.length <= 0) {

                continue;
            }

            String time = TextUtil.getStringOrDefault(oddsItem, 0, "");
            int homeScore = TextUtil.getIntOrDefault(oddsItem, 1, 0);
            int awayScore = TextUtil.getIntOrDefault(oddsItem, 2, 0);

            // The 0.f passed for the odds ties into the filter below: a row whose initial odds
            // come back as that default counts as having no initial odds.
            float firstHomeWinOdds = TextUtil.getFloatOrDefault(oddsItem, 33, 0.f);
            float firstDrawWinOdds = TextUtil.getFloatOrDefault(oddsItem, 34, 0.f);
            float firstAwayWinOdds = TextUtil.getFloatOrDefault(oddsItem, 35, 0.f);

            float immediateHomeOdds = TextUtil.getFloatOrDefault(oddsItem, 36, 0.f);
            float immediateDrawOdds = TextUtil.getFloatOrDefault(oddsItem, 37, 0.f);
            float immediateAwayOdds = TextUtil.getFloatOrDefault(oddsItem, 38, 0.f);

            // A row is kept only when all three initial odds are above zero. For example, initial
            // odds of 2.10, 3.20 and 0 drop the row. Immediate odds of 0 do not, since only the
            // initial three are tested.
            if (firstHomeWinOdds <= 0.f || firstDrawWinOdds <= 0.f || firstAwayWinOdds <= 0.f) {

                continue;
            }

            // Each kept row becomes a new item. showTime starts as the raw time, and the checks
            // below may narrow showTime and blank showScore.
            FootballLiveEuropeOddsItem item = new FootballLiveEuropeOddsItem();
            item.setTime(time);
            item.setHomeScore(homeScore);
            item.setAwayScore(awayScore);
            item.setFirstHomeWinOdds(firstHomeWinOdds);
            item.setFirstDrawWinOdds(firstDrawWinOdds);
            item.setFirstAwayWinOdds(firstAwayWinOdds);
            item.setImmediateHomeOdds(immediateHomeOdds);
            item.setImmediateDrawOdds(immediateDrawOdds);
            item.setImmediateAwayOdds(immediateAwayOdds);
            item.setShowTime(time);
            // The score text comes from the match_details_score resource, formatted with the home
            // score and then the away score. For example, time 35 with scores 1 and 0 gives
            // showTime 35 and that resource filled with 1 and 0.
            item.setShowScore(AndroidUtils.formatString(R.string.match_details_score, homeScore, awayScore));

            // If the time starts with one of three marker characters, the shown time becomes just
            // that character. For the first two the shown score is also blanked; the third keeps
            // the formatted score. Any other time, such as a plain minute, is shown as received.
            if (!TextUtils.isEmpty(time)) {

                if (time.startsWith("早")) {

                    item.setShowTime("早");
                    item.setShowScore("");
                } else if(time.startsWith("未")) {

                    item.setShowTime("未");
                    item.setShowScore("");
                } else if (time.startsWith("中")) {

                    item.setShowTime("中");
                }

            }

            // Items are appended in table order, so the list keeps the original row order minus
            // skipped rows.
            items.add(item);
        }

        return items;
    }

    /**
     * Deserializes into a new entity with the shared Gson instance and returns that object, never
     * this. It returns null when Gson yields null, as it does for an empty or JSON-null input, and
     * returns the entity unchanged when it has no data. Otherwise each raw odds field is converted
     * to its list form and then set to null, so only the list form remains.
     */
    @Override
    public IEntity parse(String json) {

        FootballDetailLiveEntity entity = JsonParser.getGson().fromJson(json,
                FootballDetailLiveEntity.class);

        if (entity == null) return null;

        FootballDetailLive footballDetailLive = entity.getData();

        // With no payload there is nothing to convert, so the entity is returned with null data.
        if (footballDetailLive == null) return entity;

        // 全场和半场的让球/大小球赔率是以","分隔多条、以"^"分隔字段的字符串
        // 这里把它们分别转化成列表

        // 全场让球
        String let_goal_odds = footballDetailLive.getLet_goal_odds();

        // The list setter runs only for a non-empty string, so a missing full-time handicap string
        // leaves asiaOdds untouched. parseOdds can still return null, for example for a string
        // made only of commas.
        if (!TextUtils.isEmpty(let_goal_odds)) {

            // parseOdds does not use the state of the new FootballLiveOdds it is called on; that
            // object only serves to reach the method.
            footballDetailLive.setAsiaOdds(new FootballDetailLive.FootballLiveOdds().parseOdds(let_goal_odds));
            footballDetailLive.setLet_goal_odds(null);
        }


        // 半场让球

        String let_goal_odds_half = footballDetailLive.getLet_goal_odds_half();

        if (!TextUtils.isEmpty(let_goal_odds_half)) {

            footballDetailLive.setAsiaHalfOdds(new FootballDetailLive.FootballLiveOdds().parseOdds(
                    let_goal_odds_half));
            footballDetailLive.setLet_goal_odds_half(null);
        }

        // 全场大小球

        String total_score_odds = footballDetailLive.getTotal_score_odds();

        if (!TextUtils.isEmpty(total_score_odds)) {

            // Over-under strings share the handicap layout, so the same parseOdds and the same
            // FootballLiveOdds fields serve both kinds. The half-time strings follow the identical
            // convert-then-clear steps.
            footballDetailLive.setDaXiaoOdds(new FootballDetailLive.FootballLiveOdds().parseOdds(total_score_odds));
            footballDetailLive.setTotal_score_odds(null);
        }

        //半场大小球

        String total_score_odds_half = footballDetailLive.getTotal_score_odds_half();

        if (!TextUtils.isEmpty(total_score_odds_half)) {

            footballDetailLive.setDaXiaoHalfOdds(new FootballDetailLive.FootballLiveOdds().parseOdds(
                    total_score_odds_half));
            footballDetailLive.setTotal_score_odds_half(null);
        }

        // 全场欧赔

        footballDetailLive.setLiveEuropeOddsItems(parseFootballLiveEuropeOddsItems(footballDetailLive.ji_shi_odds));
        // Unlike the string odds, the European lists are set whether or not a table exists. A
        // missing ji_shi_odds therefore leaves liveEuropeOddsItems null even if Gson had filled
        // it. The raw table is then dropped.
        footballDetailLive.ji_shi_odds = null;

        // 半场欧赔

        footballDetailLive.setLiveEuropeHalfOddsItems(parseFootballLiveEuropeOddsItems(footballDetailLive.ji_shi_odds_half));
        // The half-time table follows the same rule and ends in liveEuropeHalfOddsItems.
        footballDetailLive.ji_shi_odds_half = null;

        return entity;
    }

    /**
     * Its public fields are filled from the payload by Gson. After parse, the six raw odds fields
     * are null wherever they were converted, and the list fields hold the parsed rows.
     */
    public static class FootballDetailLive {

        /**
         * 技术分析
         */
        public MatchDetailLiveTechnologyAnalyze[] list_items_tech;

        /**
         * 事件
         */
        public List<MatchDetailLiveEvent> match_events;

        /**
         * 角球赔率
         */
        public MatchDetailLiveCornerOdds corner_odds;

        /**
         * 赔率ID
         */
        public String odds_id;

        /**
         * 让球赔率，多条以","分隔，字段以"^"分隔
         */
        public String Let_goal_odds;

        /**
         * 半场让球赔率，多条以","分隔，字段以"^"分隔
         */
        public String Let_goal_odds_half;

        /**
         * 大小球赔率，多条以","分隔，字段以"^"分隔
         */
        public String total_score_odds;

        /**
         * 半场大小球赔率，多条以","分隔，字段以"^"分隔
         */
        public String total_score_odds_half;

        /**
         * 技术统计
         */
        public SkillStatistics jt;

        /**
         * 技术统计
         */
        public MatchDetailLiveStatistics statistics[];

        /**
         * 走势图数据
         */
        public FootballLiveChartList xy_list;

        /**
         * 文字直播事件
         */
        public List<FootballLiveTextEventItem> event_list;

        // 全场欧赔原始数据
        public String[][] ji_shi_odds;

        // 半场欧赔原始数据
        public String[][] ji_shi_odds_half;

        // 欧赔:全场
        public List<FootballLiveEuropeOddsItem> liveEuropeOddsItems;

        /**
         * Half-time counterpart of liveEuropeOddsItems, built by parse from ji_shi_odds_half. It
         * is null when that table is missing or has no rows.
         */
        public List<FootballLiveEuropeOddsItem> liveEuropeHalfOddsItems;

        // 亚盘:全场
        public List<FootballLiveOdds> asiaOdds;

        //半场亚盘:
        public List<FootballLiveOdds> asiaHalfOdds;

        // 大小球:全场
        public List<FootballLiveOdds> daXiaoOdds;

        // 大小球:半场大小球
        public List<FootballLiveOdds> daXiaoHalfOdds;

        public List<FootballLiveOdds> getDaXiaoOdds() {
            return daXiaoOdds;
        }

        public MatchDetailLiveCornerOdds getCorner_odds() {
            return corner_odds;
        }

        public List<FootballLiveTextEventItem> getEvent_list() {
            return event_list;
        }

        /**
         * Reads the capitalised Let_goal_odds field. parse reads the raw full-time handicap string
         * through this getter and clears it through the matching setter.
         */
        public String getLet_goal_odds() {
            return Let_goal_odds;
        }

        /**
         * Raw European odds table. After parse has run on a payload it is null, because parse
         * clears it once the list is built.
         */
        public String[][] getJi_shi_odds() {
            return ji_shi_odds;
        }

        public String[][] getJi_shi_odds_half() {
            return ji_shi_odds_half;
        }

        public String getLet_goal_odds_half() {
            return Let_goal_odds_half;
        }

        public String getOdds_id() {
            return odds_id;
        }

        public SkillStatistics getJt() {
            return jt;
        }

        public MatchDetailLiveTechnologyAnalyze[] getList_items_tech() {
            return list_items_tech;
        }

        public List<FootballLiveEuropeOddsItem> getLiveEuropeHalfOddsItems() {
            return liveEuropeHalfOddsItems;
        }

        public List<FootballLiveOdds> getAsiaHalfOdds() {
            return asiaHalfOdds;
        }

        public List<FootballLiveOdds> getAsiaOdds() {
            return asiaOdds;
        }

        public List<FootballLiveOdds> getDaXiaoHalfOdds() {
            return daXiaoHalfOdds;
        }

        public List<MatchDetailLiveEvent> getMatch_events() {
            return match_events;
        }

        public String getTotal_score_odds() {
            return total_score_odds;
        }

        public String getTotal_score_odds_half() {
            return total_score_odds_half;
        }

        public MatchDetailLiveStatistics[] getStatistics() {
            return statistics;
        }

        public FootballLiveChartList getXy_list() {
            return xy_list;
        }

        public List<FootballLiveEuropeOddsItem> getLiveEuropeOddsItems() {
            return liveEuropeOddsItems;
        }

        public void setCorner_odds(MatchDetailLiveCornerOdds corner_odds) {
            this.corner_odds = corner_odds;
        }

        public void setEvent_list(List<FootballLiveTextEventItem> event_list) {
            this.event_list = event_list;
        }

        public void setOdds_id(String odds_id) {
            this.odds_id = odds_id;
        }

        public void setJt(SkillStatistics jt) {
            this.jt = jt;
        }

        public void setList_items_tech(MatchDetailLiveTechnologyAnalyze[] list_items_tech) {
            this.list_items_tech = list_items_tech;
        }

        public void setAsiaHalfOdds(List<FootballLiveOdds> asiaHalfOdds) {
            this.asiaHalfOdds = asiaHalfOdds;
        }

        public void setAsiaOdds(List<FootballLiveOdds> asiaOdds) {
            this.asiaOdds = asiaOdds;
        }

        public void setDaXiaoHalfOdds(List<FootballLiveOdds> daXiaoHalfOdds) {
            this.daXiaoHalfOdds = daXiaoHalfOdds;
        }

        public void setDaXiaoOdds(List<FootballLiveOdds> daXiaoOdds) {
            this.daXiaoOdds = daXiaoOdds;
        }

        public void setJi_shi_odds(String[][] ji_shi_odds) {
            this.ji_shi_odds = ji_shi_odds;
        }

        public void setJi_shi_odds_half(String[][] ji_shi_odds_half) {
            this.ji_shi_odds_half = ji_shi_odds_half;
        }

        /**
         * Writes the capitalised Let_goal_odds field; parse calls this with null after converting
         * the string.
         */
        public void setLet_goal_odds(String let_goal_odds) {
            Let_goal_odds = let_goal_odds;
        }

        public void setLet_goal_odds_half(String let_goal_odds_half) {
            Let_goal_odds_half = let_goal_odds_half;
        }

        public void setLiveEuropeHalfOddsItems(List<FootballLiveEuropeOddsItem> liveEuropeHalfOddsItems) {
            this.liveEuropeHalfOddsItems = liveEuropeHalfOddsItems;
        }

        public void setLiveEuropeOddsItems(List<FootballLiveEuropeOddsItem> liveEuropeOddsItems) {
            this.liveEuropeOddsItems = liveEuropeOddsItems;
        }

        public void setMatch_events(List<MatchDetailLiveEvent> match_events) {
            this.match_events = match_events;
        }

        public void setTotal_score_odds(String total_score_odds) {
            this.total_score_odds = total_score_odds;
        }

        public void setTotal_score_odds_half(String total_score_odds_half) {
            this.total_score_odds_half = total_score_odds_half;
        }

        public void setStatistics(MatchDetailLiveStatistics[] statistics) {
            this.statistics = statistics;
        }

        public void setXy_list(FootballLiveChartList xy_list) {
            this.xy_list = xy_list;
        }

        /**
         * 技术统计
         */
        public static class MatchDetailLiveStatistics {

            /**
             * type_id starts at 0, not at this value, so a record that arrives without a type
             * reads as type 0.
             */
            public static final int TYPE_INVALID = -1;

            // 进球
            public static final int TYPE_GOGAL = 1;

            // 射偏
            public static final int TYPE_SHOOT_WIDE = 2;

            // 射门
            public static final int TYPE_SHOOT_TOTAL = 3;

            // 射正
            public static final int TYPE_SHOOT_STRAIGHT = 4;

            // 角球
            public static final int TYPE_CORNER = 6;

            // 黄牌
            public static final int TYPE_YELLOW_CARD = 11;

            // 红牌
            public static final int TYPE_RED_CARD = 13;

            // 球权
            public static final int TYPE_BALL_POSSESSION = 14;

            // 攻击
            public static final int TYPE_ATTACK = 43;

            // 危险攻击
            public static final int TYPE_DANGEROUS_ATTACK = 44;

            // 主队的值
            public int home_value = 0;

            // 客队的值
            public int away_value = 0;

            // 类型和种类,如进球，射门，角球
            public int type_id = 0;

            // 类型名称
            public String type_name = "";

            /**
             * Starts as false and has no getter or setter, unlike the other fields here; it is
             * read and written directly.
             */
            public boolean isEmptyData = false;

            public int getAway_value() {
                return away_value;
            }

            /**
             *  主队的值
             */
            public int getHome_value() {
                return home_value;
            }

            /**
             * 类型和种类,如进球，射门，角球
             */
            public int getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setAway_value(int away_value) {
                this.away_value = away_value;
            }

            public void setHome_value(int home_value) {
                this.home_value = home_value;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }

        /**
         * 技术统计
         */
        public static class SkillStatistics {
            /**
             * Eight float fields filled from the payload. Each has a plain getter and setter, and
             * none is derived from another.
             */
            public float Goals_h10;
            public float Goals_g10;
            public float Yellow_h10;
            public float Yellow_g10;
            public float ControlPrecent_h10;
            public float ControlPrecent_g10;
            public float Corner_h10;
            public float Corner_g10;

            public float getControlPrecent_g10() {
                return ControlPrecent_g10;
            }

            public float getControlPrecent_h10() {
                return ControlPrecent_h10;
            }

            public float getCorner_g10() {
                return Corner_g10;
            }

            public float getCorner_h10() {
                return Corner_h10;
            }

            public float getGoals_g10() {
                return Goals_g10;
            }

            public float getGoals_h10() {
                return Goals_h10;
            }

            public float getYellow_g10() {
                return Yellow_g10;
            }

            public float getYellow_h10() {
                return Yellow_h10;
            }

            public void setControlPrecent_g10(
                    float
                            controlPrecent_g10) {
                ControlPrecent_g10 = controlPrecent_g10;
            }

            public void setControlPrecent_h10(
                    float
                            controlPrecent_h10) {
                ControlPrecent_h10 = controlPrecent_h10;
            }

            public void setCorner_g10(float corner_g10) {
                Corner_g10 = corner_g10;
            }

            public void setCorner_h10(float corner_h10) {
                Corner_h10 = corner_h10;
            }

            public void setGoals_g10(float goals_g10) {
                Goals_g10 = goals_g10;
            }

            public void setGoals_h10(float goals_h10) {
                Goals_h10 = goals_h10;
            }

            public void setYellow_g10(float yellow_g10) {
                Yellow_g10 = yellow_g10;
            }

            public void setYellow_h10(float yellow_h10) {
                Yellow_h10 = yellow_h10;
            }
        }

        /**
         * 技术分析
         */
        public static class MatchDetailLiveTechnologyAnalyze {

            /**
             * Name, HomeData and AwayData stay as the strings received, with no parsing into
             * numbers here.
             */
            public String Name;

            public String HomeData;

            public String AwayData;

            public String getAwayData() {
                return AwayData;
            }

            public String getHomeData() {
                return HomeData;
            }

            public String getName() {
                return Name;
            }

            public void setAwayData(String awayData) {
                AwayData = awayData;
            }

            public void setHomeData(String homeData) {
                HomeData = homeData;
            }

            public void setName(String name) {
                Name = name;
            }
        }

        /**
         * 角球赔率
         */
        public static class MatchDetailLiveCornerOdds {

            /**
             * 让球赔率
             */
            public MatchDetailLiveCornerOddsRf Rf_Odds;

            /**
             * 大小球赔率
             */
            public MatchDetailLiveCornerOddsDaXiao Dx_Odds;

            public MatchDetailLiveCornerOddsDaXiao getDx_Odds() {
                return Dx_Odds;
            }

            public MatchDetailLiveCornerOddsRf getRf_Odds() {
                return Rf_Odds;
            }

            public void setDx_Odds(MatchDetailLiveCornerOddsDaXiao dx_Odds) {
                Dx_Odds = dx_Odds;
            }

            public void setRf_Odds(MatchDetailLiveCornerOddsRf rf_Odds) {
                Rf_Odds = rf_Odds;
            }

            /**
             * Holds initial (Cp_) and immediate (Js_) corner over-under values. Only the three
             * immediate values take part in change detection.
             */
            public static class MatchDetailLiveCornerOddsDaXiao {
                // 即时上盘赔率
                public boolean isJsUpChanged = false;
                /**
                 * The isJsUpChanged flag just above belongs to this value and is rewritten each
                 * time compareCornerOddsRf gets a non-null argument.
                 */
                public float Js_Up;

                // 即时盘口
                public boolean isJsGoalChanged = false;
                public float Js_Goal;

                // 即时下盘赔率
                public boolean isJsDownChanged = false;
                public float Js_Down;

                // 初盘上盘赔率
                public float Cp_Up;

                // 初盘盘口
                public float Cp_Goal;

                // 初盘下盘赔率
                public float Cp_Down;

                public float getCp_Down() {
                    return Cp_Down;
                }

                public float getCp_Goal() {
                    return Cp_Goal;
                }

                public float getCp_Up() {
                    return Cp_Up;
                }

                public float getJs_Down() {
                    return Js_Down;
                }

                public float getJs_Goal() {
                    return Js_Goal;
                }

                public float getJs_Up() {
                    return Js_Up;
                }

                public void setCp_Down(float cp_Down) {
                    Cp_Down = cp_Down;
                }

                public void setCp_Goal(float cp_Goal) {
                    Cp_Goal = cp_Goal;
                }

                public void setCp_Up(float cp_Up) {
                    Cp_Up = cp_Up;
                }

                public void setJs_Down(float js_Down) {
                    Js_Down = js_Down;
                }

                /**
                 * Sets each immediate flag to whether this object's value differs from the
                 * other's, using exact float comparison. For example, Js_Goal 2.5 against 2.5
                 * gives false, and 2.5 against 2.75 gives true. Initial values are not compared,
                 * and a null argument leaves all three flags as they were.
                 */
                public void compareCornerOddsRf(MatchDetailLiveCornerOddsDaXiao many) {

                    if (many == null) return;

                    this.isJsUpChanged = this.Js_Up
                            !=
                            many.Js_Up;

                    this.isJsGoalChanged = this.Js_Goal
                            !=
                            many.Js_Goal;

                    this.isJsDownChanged = this.Js_Down
                            !=
                            many.Js_Down;
                }

                public void setJs_Goal(float js_Goal) {
                    Js_Goal = js_Goal;
                }

                public void setJs_Up(float js_Up) {
                    Js_Up = js_Up;
                }
            }


            /**
             * Handicap counterpart of the over-under holder: home, line and guest values, both
             * initial and immediate, with changed flags for the immediate three only.
             */
            public static class MatchDetailLiveCornerOddsRf {

                // 即时主队赔率
                public boolean isJsHomeChanged = false;
                public float Js_Home;

                // 即时让球
                public boolean isJsGoalChanged = false;
                public float Js_Goal;

                // 即时客队赔率
                public boolean isJsGuestChanged = false;
                public float Js_Guest;

                // 初盘主队赔率
                public float Cp_Home;

                // 初盘让球
                public float Cp_Goal;

                // 初盘客队赔率
                public float Cp_Guest;

                public float getCp_Goal() {
                    return Cp_Goal;
                }

                public float getCp_Guest() {
                    return Cp_Guest;
                }

                public float getCp_Home() {
                    return Cp_Home;
                }

                public float getJs_Goal() {
                    return Js_Goal;
                }

                public float getJs_Guest() {
                    return Js_Guest;
                }

                public float getJs_Home() {
                    return Js_Home;
                }

                public void setCp_Goal(float
                                                cp_Goal) {
                    Cp_Goal = cp_Goal;
                }

                public void setCp_Guest(float
                                                 cp_Guest) {
                    Cp_Guest = cp_Guest;
                }

                public void setCp_Home(float
                                                cp_Home) {
                    Cp_Home = cp_Home;
                }

                public void setJs_Goal(float
                                                js_Goal) {
                    Js_Goal = js_Goal;
                }

                public void setJs_Guest(float
                                                 js_Guest) {
                    Js_Guest = js_Guest;
                }

                public void setJs_Home(float
                                                js_Home) {
                    Js_Home = js_Home;
                }

                /**
                 * Same exact-comparison rule as the over-under version, applied to Js_Home,
                 * Js_Goal and Js_Guest. A null argument keeps the previous flags.
                 */
                public void compareCornerOddsRf(MatchDetailLiveCornerOddsRf many) {

                    if (many == null) return;

                    this.isJsHomeChanged = this.Js_Home
                            !=
                            many.Js_Home;

                    this.isJsGoalChanged = this.Js_Goal
                            !=
                            many.Js_Goal;

                    this.isJsGuestChanged = this.Js_Guest
                            !=
                            many.Js_Guest;
                }
            }

            /**
             * Forwards each part to its own compare method, but only when this object has that
             * part. The other side's part may be null, and the part's method then leaves its flags
             * alone. For example, if this has Rf_Odds but the argument does not, Rf_Odds keeps its
             * old flags.
             */
            public void compareCornerOdds(MatchDetailLiveCornerOdds many) {

                if (many == null) return;

                if (this.Rf_Odds != null) {

                    this.Rf_Odds.compareCornerOddsRf(many.Rf_Odds);
                }

                if (this.Dx_Odds != null) {

                    this.Dx_Odds.compareCornerOddsRf(many.Dx_Odds);
                }
            }
        }

        /**
         * 比赛事件
         */
        public static class MatchDetailLiveEvent {


            public String down_player;  // 下场球员名
            public String happen_time;   // 发生时间
            public int is_home;   // 是否主队
            public int kind;           // 事件种类
            public String player_name;          // 球员名
            public int team_id;   //  球队id
            public String up_player;  // 上场球员名

            public String getDown_player() {
                return down_player;
            }

            public String getHappen_time() {
                return happen_time;
            }

            public int getIs_home() {
                return is_home;
            }

            public int getKind() {
                return kind;
            }

            public String getPlayer_name() {
                return player_name;
            }

            public int getTeam_id() {
                return team_id;
            }

            public String getUp_player() {
                return up_player;
            }

            public void setDown_player(String
                                                down_player) {
                this.down_player = down_player;
            }

            public void setHappen_time(String
                                                happen_time) {
                this.happen_time = happen_time;
            }

            public void setIs_home(int is_home) {
                this.is_home = is_home;
            }

            public void setKind(int kind) {
                this.kind = kind;
            }

            public void setPlayer_name(String
                                                player_name) {
                this.player_name = player_name;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            public void setUp_player(String
                                              up_player) {
                this.up_player = up_player;
            }
        }

        /**
         * 赔率
         */
        public static class FootballLiveOdds extends BaseMatchEntity {

            /**
             * 时间
             */
            public String time;

            /**
             * 主队比分 + '-'  + 客队比分 (例如'0-3')
             */
            public String score;

            /**
             * 状态
             */
            public String oddsState;

            /**
             * 初盘上盘赔率
             */
            public float chupanUp;

            /**
             * 初盘盘口
             */
            public float chupanGoal;

            /**
             * 初盘下盘赔率
             */
            public float chupanDown;

            /**
             * 即时上盘赔率
             */
            public float jishiUp;

            /**
             * 即时盘口
             */
            public float jishiGoal;

            /**
             * 即时下盘赔率
             */
            public float jishiDown;

            public String getTime() {
                return time;
            }

            public String getOddsState() {
                return oddsState;
            }

            public float getChupanDown() {
                return chupanDown;
            }

            public float getChupanGoal() {
                return chupanGoal;
            }

            public float getChupanUp() {
                return chupanUp;
            }

            public float getJishiDown() {
                return jishiDown;
            }

            public float getJishiGoal() {
                return jishiGoal;
            }

            public float getJishiUp() {
                return jishiUp;
            }

            public String getScore() {
                return score;
            }

            public void setChupanDown(float chupanDown) {
                this.chupanDown = chupanDown;
            }

            public void setChupanGoal(float chupanGoal) {
                this.chupanGoal = chupanGoal;
            }

            public void setChupanUp(float
                                             chupanUp) {
                this.chupanUp = chupanUp;
            }

            public void setJishiDown(float jishiDown) {
                this.jishiDown = jishiDown;
            }

            public void setJishiGoal(float jishiGoal) {
                this.jishiGoal = jishiGoal;
            }

            public void setJishiUp(float jishiUp) {
                this.jishiUp = jishiUp;
            }

            public void setOddsState(String oddsState) {
                this.oddsState = oddsState;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setTime(String time) {
                this.time = time;
            }

            // 即时上盘赔率是否变化
            public boolean isJiShiUpChanged = false;

            // 即时盘口是否变化
            public boolean isJishiGoalChanged = false;

            // 即时下盘赔率是否变化
            public boolean isJishiDownChanged = false;

            /**
             * Marks which immediate values differ from another FootballLiveOdds, using exact float
             * inequality. chupan values are ignored, and a null argument leaves the flags
             * unchanged. For example, jishiUp 0.92 against 0.95 sets isJiShiUpChanged true, while
             * an equal jishiGoal sets isJishiGoalChanged false.
             */
            public void compareJiShiOdds(FootballLiveOdds many) {

                if (many == null) return;

                this.isJiShiUpChanged = this.jishiUp
                        !=
                        many.jishiUp;

                this.isJishiGoalChanged = this.jishiGoal
                        !=
                        many.jishiGoal;

                this.isJishiDownChanged = this.jishiDown
                        !=
                        many.jishiDown;
            }

            /**
             * Splits the input on commas into entries and each entry on carets into fields,
             * building one FootballLiveOdds per entry in order. Fields are read by position
             * starting at index 1: time, home and away score, and state, then initial up, line and
             * down and immediate up, line and down at 5 to 10. Index 0 is not read.
             */
            public List<FootballLiveOdds> parseOdds(String odds
            ) {

                if (TextUtils.isEmpty(odds)) {

                    return null;
                }

                // String.split drops trailing empty strings. A value made only of commas therefore
                // splits into zero entries and the next check returns null, while a trailing comma
                // after real entries is just ignored.
                String[] allOdds = odds.split(",");

                final int allLength = allOdds.length;

                if (allLength == 0) {

                    return null;
                }

                List<FootballLiveOdds> oddsList = new ArrayList<>();

                for(String item:allOdds) {

                    String[]
                            oddsItem = item.split("\\^");

                    // An entry splits into zero fields only when it is made only of carets, such
                    // as "^^". An empty entry between two commas splits into one empty field and
                    // is still built.
                    final int itemLength = oddsItem.length;

                    // Returning here discards the whole result, including entries already built,
                    // rather than skipping just this entry.
                    if (itemLength == 0) return null;

                    FootballDetailLive.FootballLiveOdds footballLiveOdds = new FootballDetailLive.FootballLiveOdds();

                    footballLiveOdds.setTime(BaseMatchEntity.getString(1,
                            oddsItem,
                            itemLength
                    ));

                    // The score is the two score fields joined by a hyphen. For example, an entry
                    // "x^45^1^0^..." gives time "45" and score "1-0". Whatever the helper returns
                    // for a missing field is joined as it comes.
                    footballLiveOdds.setScore(
                            BaseMatchEntity.getString(2,
                                    oddsItem,
                                    itemLength)
                                    +
                                    "-" +
                                    BaseMatchEntity.getString(3,
                                            oddsItem,
                                            itemLength
                                    ));

                    footballLiveOdds.setOddsState(BaseMatchEntity
                            .getString
                                    (4, oddsItem, itemLength
                                    ));

                    // Unlike the European rows, entries with zero prices are kept; nothing here
                    // filters on the parsed values.
                    footballLiveOdds.setChupanUp(BaseMatchEntity.getFloat
                            (5, oddsItem, itemLength, 0.f));

                    footballLiveOdds.setChupanGoal(BaseMatchEntity.getFloat
                            (6, oddsItem, itemLength, 0.f));

                    footballLiveOdds.setChupanDown(BaseMatchEntity.getFloat
                            (7, oddsItem, itemLength, 0.f));

                    footballLiveOdds.setJishiUp(BaseMatchEntity.getFloat
                            (8, oddsItem, itemLength, 0.f));

                    footballLiveOdds.setJishiGoal(BaseMatchEntity.getFloat
                            (9, oddsItem, itemLength, 0.f));

                    footballLiveOdds.setJishiDown(BaseMatchEntity.getFloat
                            (10, oddsItem, itemLength, 0.f));

                    oddsList.add(footballLiveOdds);
                }

                return oddsList;
            }
        }
    }

    /**
     * 文字直播--事件
     */
    public static class FootballLiveTextEventItem {

        // 发生时间
        public int happenTime;

        // 主队还是客队
        public int isHome;

        // 事件的种类
        public int kind;

        // 文字直播内容
        public String content;

        // 现场时间
        public String minutes;

        public String getContent() {
            return content;
        }

        /**
         * happenTime is an int here, while MatchDetailLiveEvent keeps happen_time as a string.
         * Both are stored as received.
         */
        public int getHappenTime() {
            return happenTime;
        }

        public int getIsHome() {
            return isHome;
        }

        public int getKind() {
            return kind;
        }

        public String getMinutes() {
            return minutes;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHappenTime(int happenTime) {
            this.happenTime = happenTime;
        }

        public void setIsHome(int isHome) {
            this.isHome = isHome;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }
    }

    /**
     * 实时走势
     */
    public static class FootballLiveChartList {

        // 走势坐标
        public FootballLiveChart xy;

        // 事件
        public List<FootballLiveChartEvent> event;

        public List<FootballLiveChartEvent> getEvent() {
            return event;
        }

        public FootballLiveChart getXy() {
            return xy;
        }

        public void setEvent(List<FootballLiveChartEvent> event) {
            this.event = event;
        }

        public void setXy(FootballLiveChart xy) {
            this.xy = xy;
        }


    }

    /**
     * 走势坐标
     */
    public static class FootballLiveChart {

        // 主队走势坐标
        public List<FootballLiveChartItem> home;

        // 客队走势坐标
        public List<FootballLiveChartItem> away;

        public List<FootballLiveChartItem> getAway() {
            return away;
        }

        public List<FootballLiveChartItem> getHome() {
            return home;
        }

        public void setAway(List<FootballLiveChartItem> away) {
            this.away = away;
        }

        public void setHome(List<FootballLiveChartItem> home) {
            this.home = home;
        }
    }

    /**
     * 走势图事件
     */
    public static class FootballLiveChartEvent {

        // 发生时间
        public int happenTime;

        // 主队还是客队
        public int isHome;

        // 事件
        public int kind;

        public int getHappenTime() {
            return happenTime;
        }

        public int getIsHome() {
            return isHome;
        }

        public int getKind() {
            return kind;
        }

        public void setHappenTime(int happenTime) {
            this.happenTime = happenTime;
        }

        public void setIsHome(int
                                       isHome) {
            this.isHome = isHome;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }
    }

    /**
     * 走势坐标点
     */
    public static class FootballLiveChartItem {

        /**
         * case_minutes and xy together form one chart point. Both are floats as received and are
         * not rescaled here.
         */
        public float case_minutes;

        public float xy;

        public float getCase_minutes() {
            return case_minutes;
        }

        public float getXy() {
            return xy;
        }

        public void setCase_minutes(float
                                             case_minutes) {
            this.case_minutes = case_minutes;
        }

        public void setXy(float xy) {
            this.xy = xy;
        }
    }

    /**
     * 足球直播的欧赔项
     */
    public static class FootballLiveEuropeOddsItem {

        // 主队的进球数目
        public int homeScore;

        // 客队的进球数目
        public int awayScore;

        // 即时主胜赔率
        public float immediateHomeOdds;

        // 即时和局赔率
        public float immediateDrawOdds;

        // 即时客胜赔率
        public float immediateAwayOdds;

        // 初盘主胜赔率
        public float firstHomeWinOdds;

        // 初盘和局赔率
        public float firstDrawWinOdds;

        // 初盘客胜赔率
        public float firstAwayWinOdds;

        // 现场时间
        public String time;

        // 界面上显示的时间
        public String showTime;

        // 显示的比分
        public String showScore;

        // 赔率的主胜欧赔是否有变化
        public boolean isEuropeHomeChanged = false;

        // 赔率的和局欧赔是否有变化
        public boolean isEuropeDrawChanged = false;

        // 赔率的客胜欧赔是否有变化
        public boolean isEuropeAwayChanged = false;

        /**
         * Sets the three changed flags from exact inequality of the immediate home, draw and away
         * odds against another item. Initial odds, time and score are not compared, and a null
         * argument leaves the flags as they were. For example, an immediate draw of 3.20 against
         * 3.25 sets isEuropeDrawChanged true.
         */
        public void compareImmediateEuropeOdds(FootballLiveEuropeOddsItem
                                                       many) {

            if (many == null) return;

            this.isEuropeHomeChanged = this.immediateHomeOdds
                    !=
                    many.immediateHomeOdds;

            this.isEuropeDrawChanged = this.immediateDrawOdds
                    !=
                    many.immediateDrawOdds;

            this.isEuropeAwayChanged = this.immediateAwayOdds
                    !=
                    many.immediateAwayOdds;
        }

        /**
         * 客队的进球数目
         */
        public int getAwayScore() {
            return awayScore;
        }

        /**
         * 初盘客胜赔率
         */
        public float getFirstAwayWinOdds() {
            return firstAwayWinOdds;
        }

        /**
         * 初盘和局赔率
         */
        public float getFirstDrawWinOdds() {
            return firstDrawWinOdds;
        }

        /**
         * 初盘主胜赔率
         */
        public float getFirstHomeWinOdds() {
            return firstHomeWinOdds;
        }

        /**
         * 主队的进球数目
         */
        public int getHomeScore() {
            return homeScore;
        }

        /**
         * 即时客胜赔率
         */
        public float getImmediateAwayOdds() {
            return immediateAwayOdds;
        }

        /**
         * 即时和局赔率
         */
        public float getImmediateDrawOdds() {
            return immediateDrawOdds;
        }

        /**
         * 即时主胜赔率
         */
        public float getImmediateHomeOdds() {
            return immediateHomeOdds;
        }

        /**
         * Holds the formatted score set by parseFootballLiveEuropeOddsItems. It is empty text for
         * rows whose time begins with either of the first two marker characters.
         */
        public String getShowScore() {
            return showScore;
        }

        /**
         * Either the raw time or the single marker character it began with.
         */
        public String getShowTime() {
            return showTime;
        }

        /**
         * 现场时间
         */
        public String getTime() {
            // The unmodified time from index 0 of the raw row, kept alongside showTime.
            return time;
        }

        /**
         * 客队的进球数目
         */
        public void setAwayScore(int awayScore) {
            this.awayScore = awayScore;
        }

        /**
         * 初盘客胜赔率
         */
        public void setFirstAwayWinOdds(float firstAwayWinOdds) {
            this.firstAwayWinOdds = firstAwayWinOdds;
        }

        /**
         * 初盘和局赔率
         */
        public void setFirstDrawWinOdds(float firstDrawWinOdds) {
            this.firstDrawWinOdds = firstDrawWinOdds;
        }

        /**
         * 初盘主胜赔率
         */
        public void setFirstHomeWinOdds(float firstHomeWinOdds) {
            this.firstHomeWinOdds = firstHomeWinOdds;
        }

        /**
         * 主队的进球数目
         */
        public void setHomeScore(int homeScore) {
            this.homeScore = homeScore;
        }

        /**
         * 即时客胜赔率
         */
        public void setImmediateAwayOdds(float immediateAwayOdds) {
            this.immediateAwayOdds = immediateAwayOdds;
        }

        /**
         * 即时和局赔率
         */
        public void setImmediateDrawOdds(float immediateDrawOdds) {
            this.immediateDrawOdds = immediateDrawOdds;
        }

        /**
         * 即时主胜赔率
         */
        public void setImmediateHomeOdds(float immediateHomeOdds) {
            this.immediateHomeOdds = immediateHomeOdds;
        }

        public void setShowScore(String showScore) {
            this.showScore = showScore;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        /**
         * 现场时间
         */
        public void setTime(String time) {
            this.time = time;
        }
    }

}
