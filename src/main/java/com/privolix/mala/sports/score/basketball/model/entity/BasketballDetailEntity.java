/*
 * Carries the detail record for one basketball match as the data payload of BaseDataEntity and
 * builds it from JSON. parse lets the shared Gson instance fill the public fields of
 * BasketballDetailData, then derives matchTimeData from the raw time_compute string, so that field
 * is filled only once parse has run. The team-name getters choose among the name variants by the
 * global MatchListState.pageIndex and fall back to away_name_j or home_name_j, so one object can
 * return different names as that index changes. The rest of the class is plain field access.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchTimeData;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;
import com.privolix.mala.sports.score.match.model.entity.SuportTeam;

import app.config.MatchListState;
import app.util.JsonParser;

import java.util.ArrayList;

/**
 * 比赛详细信息
 */
public class BasketballDetailEntity extends BaseDataEntity<BasketballDetailEntity.BasketballDetailData> {






    /**
     * Most fields are read straight from the JSON; ints such as the scores, match_state and the
     * is_ fields read 0 when their key is absent, and string and object fields stay null.
     */
    public static class BasketballDetailData {

        public String animation;
        public String app_share_url;
        public int match_state;

        public String away_icon;
        public String away_id;
        public String away_name_e;
        public String away_name_f;
        public String away_name_j;
        public String away_name_s;
        public int away_score;

        public String event_id;
        public int event_type;
        /**
         * grouping and cup_grouping are separate raw strings; neither is derived from the other
         * here.
         */
        public String grouping;
        public String cup_grouping;
        public String season;
        public int home_score;

        public String home_name_e;
        public String home_name_f;
        public String home_name_j;
        public String home_name_s;
        public String home_icon;
        public String home_id;

        public String league_id;
        public String league_name_j;
        public int kind;

        public int is_follow;

        public int game_type;
        public int information;
        /**
         * match_time, part_time, last_time, season_kind and bet_url are kept as raw strings; no
         * parsing or format check happens in this class.
         */
        public  String match_time;
        /**
         * The raw text that parse feeds to MatchTimeData.parse; it may be null when the reply
         * lacks it.
         */
        public  String time_compute;   //比赛计时
        public  String part_time;
        public  String last_time;
        public  String season_kind;
        public  String bet_url;

        /**
         * A plain int count read from the reply; no range check happens here.
         */
        public int chat_room_msg_num;
        /**
         * Object field that stays null when the reply omits it.
         */
        public SuportTeam support_team;
        public int is_live;
        public int recommend;
        public int lineup;

        /**
         * Whatever Gson may read into this field is replaced by parse; there is no setter, so a
         * later setTime_compute leaves it holding the value derived from the old string until
         * parse runs again or the field is assigned directly.
         */
        public MatchTimeData matchTimeData;


        public String cp_item;

        /**
         * May be null after parsing; hasMatchLiveAddressList treats null and empty alike.
         */
        public ArrayList<MatchLiveAddressEntity.MatchLiveAddress> matchLiveAddressList;
        public String away_order;
        public String home_order;
        /**
         * Int defaulting to 0 when the reply omits it.
         */
        public int ot_times;

        public String getAnimation() {
            return animation;
        }

        public String getApp_share_url() {
            return app_share_url;
        }

        /**
         * Picks the name by the global MatchListState.pageIndex: 1 selects away_name_f, 2 selects
         * away_name_e, and any other value keeps away_name_j. If the pick is null or empty,
         * away_name_j is returned instead, so with pageIndex 2, away_name_e null and away_name_j
         * "A", the result is "A"; with pageIndex 0 an empty away_name_j is returned as it is.
         */
        public String getAwayTeamName() {
            String name = away_name_j;
            // The index is read on every call and not stored, so the result follows whatever value
            // it holds at that moment.
            switch (MatchListState.pageIndex) {
                case 1:
                    name = away_name_f;
                    break;
                case 2:
                    name = away_name_e;
                    break;
            }

            // TextUtils.isEmpty treats null and "" alike; away_name_s is never chosen by this
            // method.
            return TextUtils.isEmpty(name) ? away_name_j : name;
        }

        public String getAway_icon() {
            return away_icon;
        }

        public String getAway_id() {
            return away_id;
        }

        public String getAway_name_e() {
            return away_name_e;
        }

        public String getAway_name_f() {
            return away_name_f;
        }

        public String getAway_name_j() {
            return away_name_j;
        }

        public String getAway_name_s() {
            return away_name_s;
        }

        public String getAway_order() {
            return away_order;
        }

        public int getAway_score() {
            return away_score;
        }

        public String getBet_url() {
            return bet_url;
        }

        public int getChat_room_msg_num() {
            return chat_room_msg_num;
        }

        public String getCp_item() {
            return cp_item;
        }

        public String getCup_grouping() {
            return cup_grouping;
        }

        public String getEvent_id() {
            return event_id;
        }

        public int getEvent_type() {
            return event_type;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGrouping() {
            return grouping;
        }

        /**
         * Mirrors getAwayTeamName with the home fields: pageIndex 1 gives home_name_f, 2 gives
         * home_name_e, any other value home_name_j, and a null or empty pick falls back to
         * home_name_j. For example pageIndex 1 with home_name_f "" and home_name_j "B" returns
         * "B".
         */
        public String getHomeTeamName() {
            String name = home_name_j;
            switch (MatchListState.pageIndex) {
                case 1:
                    name = home_name_f;
                    break;
                case 2:
                    name = home_name_e;
                    break;
            }

            // The cases here match those in getAwayTeamName so both teams show the same name
            // variant; a change to one switch has to be repeated in the other to keep them in
            // step.
            return TextUtils.isEmpty(name) ? home_name_j : name;
        }

        public String getHome_icon() {
            return home_icon;
        }

        public String getHome_id() {
            return home_id;
        }

        public String getHome_name_e() {
            return home_name_e;
        }

        public String getHome_name_f() {
            return home_name_f;
        }

        public String getHome_name_j() {
            return home_name_j;
        }

        public String getHome_name_s() {
            return home_name_s;
        }

        public String getHome_order() {
            return home_order;
        }

        public int getHome_score() {
            return home_score;
        }

        public int getInformation() {
            return information;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_live() {
            return is_live;
        }

        public int getKind() {
            return kind;
        }

        public String getLast_time() {
            return last_time;
        }

        public String getLeague_id() {
            return league_id;
        }

        public String getLeague_name_j() {
            return league_name_j;
        }

        public int getLineup() {
            return lineup;
        }

        public ArrayList<MatchLiveAddressEntity.MatchLiveAddress> getMatchLiveAddressList() {
            return matchLiveAddressList;
        }

        public MatchTimeData getMatchTimeData() {
            return matchTimeData;
        }

        public int getMatch_state() {
            return match_state;
        }

        public String getMatch_time() {
            return match_time;
        }

        public int getOt_times() {
            return ot_times;
        }

        public String getPart_time() {
            return part_time;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getSeason() {
            return season;
        }

        public String getSeason_kind() {
            return season_kind;
        }

        public SuportTeam getSupport_team() {
            return support_team;
        }

        public String getTime_compute() {
            return time_compute;
        }

        /**
         * True only when the list exists and has at least one element; a null check on
         * getMatchLiveAddressList alone would still pass an empty list.
         */
        public boolean hasMatchLiveAddressList() {
            return matchLiveAddressList != null && !matchLiveAddressList.isEmpty();
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public void setApp_share_url(String app_share_url) {
            this.app_share_url = app_share_url;
        }

        public void setAway_icon(String away_icon) {
            this.away_icon = away_icon;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public void setAway_name_e(String away_name_e) {
            this.away_name_e = away_name_e;
        }

        public void setAway_name_f(String away_name_f) {
            this.away_name_f = away_name_f;
        }

        public void setAway_name_j(String away_name_j) {
            this.away_name_j = away_name_j;
        }

        public void setAway_name_s(String away_name_s) {
            this.away_name_s = away_name_s;
        }

        public void setAway_order(String away_order) {
            this.away_order = away_order;
        }

        public void setAway_score(int away_score) {
            this.away_score = away_score;
        }

        public void setBet_url(String bet_url) {
            this.bet_url = bet_url;
        }

        public void setChat_room_msg_num(int chat_room_msg_num) {
            this.chat_room_msg_num = chat_room_msg_num;
        }

        public void setCp_item(String cp_item) {
            this.cp_item = cp_item;
        }

        public void setCup_grouping(String cup_grouping) {
            this.cup_grouping = cup_grouping;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public void setGrouping(String grouping) {
            this.grouping = grouping;
        }

        public void setHome_icon(String home_icon) {
            this.home_icon = home_icon;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public void setHome_name_e(String home_name_e) {
            this.home_name_e = home_name_e;
        }

        public void setHome_name_f(String home_name_f) {
            this.home_name_f = home_name_f;
        }

        public void setHome_name_j(String home_name_j) {
            this.home_name_j = home_name_j;
        }

        public void setHome_name_s(String home_name_s) {
            this.home_name_s = home_name_s;
        }

        public void setHome_order(String home_order) {
            this.home_order = home_order;
        }

        public void setHome_score(int home_score) {
            this.home_score = home_score;
        }

        public void setInformation(int information) {
            this.information = information;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setLeague_id(String league_id) {
            this.league_id = league_id;
        }

        public void setLeague_name_j(String league_name_j) {
            this.league_name_j = league_name_j;
        }

        public void setLineup(int lineup) {
            this.lineup = lineup;
        }

        public void setMatchLiveAddressList(ArrayList<MatchLiveAddressEntity.MatchLiveAddress> matchLiveAddressList) {
            this.matchLiveAddressList = matchLiveAddressList;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public void setOt_times(int ot_times) {
            this.ot_times = ot_times;
        }

        public void setPart_time(String part_time) {
            this.part_time = part_time;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public void setSeason_kind(String season_kind) {
            this.season_kind = season_kind;
        }

        public void setSupport_team(SuportTeam support_team) {
            this.support_team = support_team;
        }

        public void setTime_compute(String time_compute) {
            this.time_compute = time_compute;
        }

    }

    /**
     * Builds a new entity from json and then derives matchTimeData; the two null checks cover a
     * null result from Gson, as for empty input, and a reply whose data object is missing, and in
     * both cases the object Gson produced is returned without the derived field.
     */
    @Override
    public IEntity parse(String json) {
        BasketballDetailEntity entity = JsonParser.getGson().fromJson(json, BasketballDetailEntity.class);
        if(entity!=null) {
            BasketballDetailData data = entity.getData();
            // MatchTimeData.parse runs only when data exists, and its input is the raw
            // time_compute string, which may itself be null.
            if(data!=null) {
                //解析比赛计时数据
                data.matchTimeData = MatchTimeData.parse(data.getTime_compute());
            }
        }
        // The result is a new instance and the receiver is left untouched, so callers have to use
        // the returned object.
        return entity;
    }
}
