/*
 * Turns the football match detail JSON into a MatchDetailInfoEntity whose data is a
 * MatchDetailInfo. parse deserializes through JsonParser and then fills in two derived fields.
 * actualStartTimeMillis comes from match state, match time and start time through MatchTextHelper,
 * and matchTimeData comes from time_compute. The name getters read the shared static
 * MatchListState.pageCount on every call, so the same object returns different strings once that
 * value changes. parse never touches matchLiveAddressList, which keeps whatever was deserialized
 * or later set through its setter.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;
import com.privolix.mala.sports.score.match.model.entity.SuportTeam;

import app.config.MatchListState;
import app.match.helper.MatchTextHelper;
import app.util.JsonParser;

import java.util.ArrayList;

public class MatchDetailInfoEntity extends BaseDataEntity<MatchDetailInfoEntity.MatchDetailInfo> {

    /**
     * Mirrors the JSON object field by field. Fields are public and also have accessors, so both
     * the parser and callers can reach them either way. Goals, red cards and order values are kept
     * as strings rather than numbers, so any arithmetic on them needs parsing first.
     */
    public static class MatchDetailInfo {
        public String away_half_goals;
        public String away_icon;
        public int away_id;
        public String away_name_e;
        public String away_name_f;
        public String away_name_h;
        public String away_name_j;
        public String away_order;
        public String away_red_card;
        public int away_sclass_bank;
        public String away_sclass_id;
        public String away_whole_goals;
        public int chat_room_msg_num;
        public String curr_round;
        public int game_type;
        public String group;
        public String home_half_goals;
        public String home_icon;
        public int home_id;
        public String home_name_e;
        public String home_name_f;
        public String home_name_h;
        public String home_name_j;
        public String home_order;
        public String home_red_card;
        public int home_sclass_bank;
        public String home_sclass_id;
        public String home_whole_goals;
        public int information;
        public String jc_issue;
        public String league_extra;
        public int lineup;
        public String location;
        public String match_id;
        public String match_season;
        public int match_state;
        public String match_time;
        public boolean neutral;
        public String start_time;
        public String sub_league;
        public String sub_league_e;
        public String sub_league_f;
        public String sub_league_id;
        public String temperature;
        public String time_compute;
        public String weather;

        /**
         * Whatever the deserializer left here is overwritten by parse with the result of
         * MatchTimeData.parse(time_compute), provided the payload has a data object.
         */
        public MatchTimeData matchTimeData;
        /**
         * parse overwrites this after deserialization with MatchTextHelper.getHalfStartTime on
         * match_state, match_time and start_time.
         */
        public long actualStartTimeMillis;//实际开始时间的毫秒数
        public SuportTeam support_team;
        public String bet_url;
        public String app_share_url;
        public String animation;
        public int follow;
        public int recommend;

        /**
         * Not filled by parse. It can be null or empty, and hasMatchLiveAddressList treats both
         * cases the same.
         */
        public ArrayList<MatchLiveAddressEntity.MatchLiveAddress> matchLiveAddressList;

        public int getAway_sclass_bank() {
            return away_sclass_bank;
        }

        public void setAway_sclass_bank(int away_sclass_bank) {
            this.away_sclass_bank = away_sclass_bank;
        }

        public long getActualStartTimeMillis() {
            return actualStartTimeMillis;
        }

        public int getHome_sclass_bank() {
            return home_sclass_bank;
        }

        public void setHome_sclass_bank(int home_sclass_bank) {
            this.home_sclass_bank = home_sclass_bank;
        }

        public void setMatchTimeData(MatchTimeData matchTimeData) {
            this.matchTimeData = matchTimeData;
        }

        public MatchTimeData getMatchTimeData() {
            return matchTimeData;
        }

        public int getInformation() {
            return information;
        }

        public void setInformation(int information) {
            this.information = information;
        }

        public String getCurr_round() {
            return curr_round;
        }

        public String getMatch_time() {
            return match_time;
        }

        public int getLineup() {
            return lineup;
        }

        public void setLineup(int lineup) {
            this.lineup = lineup;
        }

        public String getJc_issue() {
            return jc_issue;
        }

        public void setJc_issue(String jc_issue) {
            this.jc_issue = jc_issue;
        }

        public String getGroup() {
            return group;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public String getSub_league_e() {
            return sub_league_e;
        }

        public String getHome_whole_goals() {
            return home_whole_goals;
        }

        public String getAway_whole_goals() {
            return away_whole_goals;
        }

        public String getAway_icon() {
            return away_icon;
        }

        public String getSub_league_f() {
            return sub_league_f;
        }

        public String getHome_icon() {
            return home_icon;
        }

        public boolean isNeutral() {
            return neutral;
        }

        public void setNeutral(boolean neutral) {
            this.neutral = neutral;
        }

        public String getSub_league_id() {
            return sub_league_id;
        }

        public String getHome_name_h() {
            return home_name_h;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getAway_red_card() {
            return away_red_card;
        }

        public String getSub_league() {
            return sub_league;
        }

        public String getAway_name_j() {
            return away_name_j;
        }

        public String getMatch_id() {
            return match_id;
        }

        public String getHome_name_e() {
            return home_name_e;
        }

        public String getHome_order() {
            return home_order;
        }

        public String getAway_order() {
            return away_order;
        }

        public String getHome_name_f() {
            return home_name_f;
        }

        public String getHome_name_j() {
            return home_name_j;
        }

        public String getAway_name_h() {
            return away_name_h;
        }

        public int getHome_id() {
            return home_id;
        }

        public int getAway_id() {
            return away_id;
        }

        public String getAway_sclass_id() {
            return away_sclass_id;
        }

        public String getHome_red_card() {
            return home_red_card;
        }

        public String getMatch_season() {
            return match_season;
        }

        public String getHome_sclass_id() {
            return home_sclass_id;
        }

        public String getTime_compute() {
            return time_compute;
        }

        public String getAway_name_f() {
            return away_name_f;
        }

        public String getHome_half_goals() {
            return home_half_goals;
        }

        public String getAway_name_e() {
            return away_name_e;
        }

        public String getAway_half_goals() {
            return away_half_goals;
        }

        public String getLeague_extra() {
            return league_extra;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getLocation() {
            return location;
        }

        public int getChat_room_msg_num() {
            return chat_room_msg_num;
        }

        public void setChat_room_msg_num(int chat_room_msg_num) {
            this.chat_room_msg_num = chat_room_msg_num;
        }

        /**
         * Picks one of the four home name fields by MatchListState.pageCount: 1 gives home_name_f,
         * 2 gives home_name_h, 3 gives home_name_e, and any other value gives home_name_j. An
         * empty pick falls back to home_name_j, so with pageCount 3 and home_name_e "" the result
         * is home_name_j. If home_name_j is itself empty, that value is returned, so callers still
         * need their own empty check.
         */
        public String getHomeName(){
            String result;
            switch (MatchListState.pageCount){
                case 1:
                    result = home_name_f;
                    break;
                case 2:
                    result = home_name_h;
                    break;
                case 3:
                    result = home_name_e;
                    break;
                default:
                    result = home_name_j;
                    break;
            }
            // TextUtils.isEmpty treats null and "" alike, so both trigger the fallback.
            if (TextUtils.isEmpty(result)){
                result = home_name_j;
            }
            return result;
        }

        /**
         * Same selection as getHomeName over the away fields. With pageCount 1 and away_name_f
         * null, the result is away_name_j; with pageCount 7 it is away_name_j directly.
         */
        public String getAwayName(){
            String result;
            switch (MatchListState.pageCount){
                case 1:
                    result = away_name_f;
                    break;
                case 2:
                    result = away_name_h;
                    break;
                case 3:
                    result = away_name_e;
                    break;
                default:
                    result = away_name_j;
                    break;
            }
            if (TextUtils.isEmpty(result)){
                result = away_name_j;
            }
            return result;
        }

        /**
         * 1 gives sub_league_f, 3 gives sub_league_e, and 2 or any other value gives sub_league.
         * An empty result falls back to sub_league, so for pageCount 2 or the default the fallback
         * rereads the same field and can still return null or "".
         */
        public String getLeagueName(){
            String result;
            switch (MatchListState.pageCount){
                case 1:
                    result = sub_league_f;
                    break;
                case 2:
                    result=sub_league;
                    break;
                case 3:
                    result = sub_league_e;
                    break;
                default:
                    result = sub_league;
                    break;
            }
            // For pageCount 1 with sub_league_f "" this yields sub_league; there is no further
            // fallback after it.
            if (TextUtils.isEmpty(result)){
                result = sub_league;
            }
            return result;
        }


        public void setActualStartTimeMillis(long startTime) {
            this.actualStartTimeMillis = startTime;
        }

        public SuportTeam getSupport_team() {
            return support_team;
        }

        public void setSupport_team(SuportTeam support_team) {
            this.support_team = support_team;
        }

        public String getBet_url() {
            return bet_url;
        }

        public void setBet_url(String bet_url) {
            this.bet_url = bet_url;
        }

        public String getApp_share_url() {
            return app_share_url;
        }

        public void setApp_share_url(String app_share_url) {
            this.app_share_url = app_share_url;
        }

        public void setMatchLiveAddressList(ArrayList<MatchLiveAddressEntity.MatchLiveAddress> matchLiveAddressList) {
            this.matchLiveAddressList = matchLiveAddressList;
        }

        public ArrayList<MatchLiveAddressEntity.MatchLiveAddress> getMatchLiveAddressList() {
            return matchLiveAddressList;
        }

        /**
         * True only for a non-null list with at least one entry. Check it before indexing into
         * getMatchLiveAddressList.
         */
        public boolean hasMatchLiveAddressList(){

            return matchLiveAddressList != null && !matchLiveAddressList.isEmpty();
        }

        public void setAway_icon(String away_icon) {
            this.away_icon = away_icon;
        }

        public void setAway_id(int away_id) {
            this.away_id = away_id;
        }

        public void setAway_name_e(String away_name_e) {
            this.away_name_e = away_name_e;
        }

        public void setAway_name_f(String away_name_f) {
            this.away_name_f = away_name_f;
        }

        public void setAway_name_h(String away_name_h) {
            this.away_name_h = away_name_h;
        }

        public void setAway_name_j(String away_name_j) {
            this.away_name_j = away_name_j;
        }

        public void setAway_order(String away_order) {
            this.away_order = away_order;
        }

        public void setAway_sclass_id(String away_sclass_id) {
            this.away_sclass_id = away_sclass_id;
        }

        public void setCurr_round(String curr_round) {
            this.curr_round = curr_round;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setHome_icon(String home_icon) {
            this.home_icon = home_icon;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }

        public void setHome_name_e(String home_name_e) {
            this.home_name_e = home_name_e;
        }

        public void setHome_name_f(String home_name_f) {
            this.home_name_f = home_name_f;
        }

        public void setHome_name_h(String home_name_h) {
            this.home_name_h = home_name_h;
        }

        public void setHome_name_j(String home_name_j) {
            this.home_name_j = home_name_j;
        }

        public void setHome_order(String home_order) {
            this.home_order = home_order;
        }

        public void setHome_sclass_id(String home_sclass_id) {
            this.home_sclass_id = home_sclass_id;
        }

        public void setLeague_extra(String league_extra) {
            this.league_extra = league_extra;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setMatch_season(String match_season) {
            this.match_season = match_season;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setSub_league(String sub_league) {
            this.sub_league = sub_league;
        }

        public void setSub_league_e(String sub_league_e) {
            this.sub_league_e = sub_league_e;
        }

        public void setSub_league_f(String sub_league_f) {
            this.sub_league_f = sub_league_f;
        }

        public void setSub_league_id(String sub_league_id) {
            this.sub_league_id = sub_league_id;
        }

        public void setTime_compute(String time_compute) {
            this.time_compute = time_compute;
        }

        public void setHome_red_card(String home_red_card) {
            this.home_red_card = home_red_card;
        }

        public void setAway_red_card(String away_red_card) {
            this.away_red_card = away_red_card;
        }

        public void setHome_half_goals(String home_half_goals) {
            this.home_half_goals = home_half_goals;
        }

        public void setAway_half_goals(String away_half_goals) {
            this.away_half_goals = away_half_goals;
        }

        public void setHome_whole_goals(String home_whole_goals) {
            this.home_whole_goals = home_whole_goals;
        }

        public void setAway_whole_goals(String away_whole_goals) {
            this.away_whole_goals = away_whole_goals;
        }

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }
    }

    @Override
    public IEntity parse(String jsonString) {
        // fromJson builds a fresh instance and this receiver is never written, which is why the
        // parsed copy is what gets returned.
        MatchDetailInfoEntity data = JsonParser.getInstance().fromJson(jsonString, MatchDetailInfoEntity.class);
        // If fromJson yields null, or the payload's data is null, the derived fields are skipped
        // and data is returned as is, possibly null.
        if (data != null) {
            MatchDetailInfo info = data.getData();
            if (info != null) {
                // The three inputs go to getHalfStartTime unchecked, so null strings from
                // the JSON reach it as they are.
                long actualStartTimeMillis = MatchTextHelper.getHalfStartTime(info.getMatch_state(), info.getMatch_time(), info.getStart_time());
                // Any value the JSON carried under this name is replaced here.
                info.setActualStartTimeMillis(actualStartTimeMillis);
                // time_compute goes to MatchTimeData.parse unchecked, and whatever comes back
                // replaces matchTimeData.
                MatchTimeData matchTimeData = MatchTimeData.parse(info.getTime_compute());
                info.setMatchTimeData(matchTimeData);
            }
        }
        return data;
    }

}
