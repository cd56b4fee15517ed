/*
 * Models a team's fixture list and enriches it after JSON decoding. parse decodes the text into a
 * new entity, then walks each TeamScheduleListItem once. For each item it converts the kickoff
 * string to milliseconds, resolves an actual start time from the match state and both time
 * strings, and builds a DataScheduleExplain from the explanation fields. Those derived values live
 * in fields beside the raw ones, so they are filled only on entities that went through parse.
 * TeamScheduleListItem also formats a competition-and-round label and acts as a Comparator that
 * orders items by the derived kickoff milliseconds.
 */
package com.privolix.mala.sports.databank.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.model.custom.DataScheduleExplain;

import app.match.helper.MatchTextHelper;
import app.util.JsonParser;
import app.util.DateUtil;
import app.util.TextUtil;
import app.util.StringValidator;

import java.util.ArrayList;
import java.util.Comparator;

public class TeamScheduleListEntity extends BaseDataEntity<ArrayList<TeamScheduleListEntity.TeamScheduleListItem>> {

    @Override
    public IEntity parse(String data) {
        TeamScheduleListEntity jsonEntity = JsonParser.getInstance().fromJson(data, TeamScheduleListEntity.class);
        // A failed decode yields null instead of an empty entity, so callers must check the result
        // before use.
        if (jsonEntity == null) {
            return null;
        }

        //设置比赛时间
        ArrayList<TeamScheduleListItem> list = jsonEntity.getData();
        // Nothing to enrich, so the entity is returned as decoded, with a null or empty list left
        // as it was.
        if (list == null || list.isEmpty()) {
            return jsonEntity;
        }

        for (TeamScheduleListItem item : list) {
            // Both strings use the same pattern. match_time feeds matchTimeMillis and therefore
            // the sort order, while match_time2 is used only for the start-time calculation below.
            long mt = DateUtil.parseMillisChinese(item.getMatch_time(), "yyyy-MM-dd HH:mm:ss");
            long mt2 = DateUtil.parseMillisChinese(item.getMatch_time2(), "yyyy-MM-dd HH:mm:ss");
            item.setMatchTimeMillis(mt);

            // Both times must be parsed before this call. The state is passed in alongside them,
            // so a change to either time string or to the state can change the stored start time.
            long actualStartTime = MatchTextHelper.resolveHalfStartTime(item.getMatch_state(), mt, mt2);
            item.setActualStartTimeMillis(actualStartTime);

            // explain2 is parsed first and that result is passed to addExtras together with the
            // neutral flag, field and explain3. The value returned by addExtras replaces the
            // parsed one, and it is the one stored on the item.
            DataScheduleExplain explain = DataScheduleExplain.parse(item.getExplain2());
            explain = DataScheduleExplain.addExtras(explain, item.getNeutralFlag(), item.getField(), item.getExplain3());
            item.setExplainData(explain);
        }
        return jsonEntity;
    }

    public static class TeamScheduleListItem implements Comparator<TeamScheduleListItem> {
        public String grouping;            //组ID
        public String round;                //轮次
        public String sub_sclass_name;        //子赛事名字
        public String sclass_id;            //赛事ID
        public int match_state;            //比赛状态
        public String home_team_icon;    //主队图标
        public String home_team_id;        //主队ID
        public String home_team_name;    //主队名字
        public String match_time;        //比赛时间
        public String match_time2;        //开赛时间
        public String guest_team_icon;    //客队图标
        public String guest_team_id;        //客队ID
        public String guest_team_name;    //客队名字
        /**
         * actualStartTimeMillis, matchTimeMillis and explainData are set by parse on every item,
         * overwriting whatever the decoder may have put there.
         */
        public long actualStartTimeMillis;    //实际开始时间
        public int neutralFlag;      //是否中立场
        public String field;         //场地
        public String explain2;      //赛事说明
        public String explain3;
        public DataScheduleExplain explainData;

        public long matchTimeMillis;        //开赛时间（时间戳）
        public String sclass_name;            //赛事名称
        public String schedule_id;            //比赛ID
        public String is_sub;                //是否为子赛事
        public String home_score;        //主队比分
        public String guest_score;        //客队比分
	
	public String getExplain2() {
		return explain2;
	}

	public void setExplain2(String explain2) {
		this.explain2 = explain2;
	}

        public String getExplain3() {
            return explain3;
        }

        public void setExplain3(String explain3) {
            this.explain3 = explain3;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public DataScheduleExplain getExplainData() {
            return explainData;
        }

        public void setExplainData(DataScheduleExplain explain) {
            this.explainData = explain;
        }

        public int getNeutralFlag() {
            return neutralFlag;
        }

        public void setNeutralFlag(int neutralFlag) {
            this.neutralFlag = neutralFlag;
        }

        public long getActualStartTimeMillis() {
            return actualStartTimeMillis;
        }

        public void setActualStartTimeMillis(long actualStartTimeMillis) {
            this.actualStartTimeMillis = actualStartTimeMillis;
        }

        public String getGrouping() {
            return grouping;
        }

        public void setGrouping(String grouping) {
            this.grouping = grouping;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getSub_sclass_name() {
            return sub_sclass_name;
        }

        public void setSub_sclass_name(String sub_sclass_name) {
            this.sub_sclass_name = sub_sclass_name;
        }

        public String getSclass_id() {
            return sclass_id;
        }

        public void setSclass_id(String sclass_id) {
            this.sclass_id = sclass_id;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public String getHome_team_icon() {
            return home_team_icon;
        }

        public void setHome_team_icon(String home_team_icon) {
            this.home_team_icon = home_team_icon;
        }

        public String getHome_team_id() {
            return home_team_id;
        }

        public void setHome_team_id(String home_team_id) {
            this.home_team_id = home_team_id;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public void setHome_team_name(String home_team_name) {
            this.home_team_name = home_team_name;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public String getMatch_time2() {
            return match_time2;
        }

        public void setMatch_time2(String match_time2) {
            this.match_time2 = match_time2;
        }

        public String getGuest_team_icon() {
            return guest_team_icon;
        }

        public void setGuest_team_icon(String guest_team_icon) {
            this.guest_team_icon = guest_team_icon;
        }

        public String getGuest_team_id() {
            return guest_team_id;
        }

        public void setGuest_team_id(String guest_team_id) {
            this.guest_team_id = guest_team_id;
        }

        public String getGuest_team_name() {
            return guest_team_name;
        }

        public void setGuest_team_name(String guest_team_name) {
            this.guest_team_name = guest_team_name;
        }

        public long getMatchTimeMillis() {
            return matchTimeMillis;
        }

        public void setMatchTimeMillis(long matchTimeMillis) {
            this.matchTimeMillis = matchTimeMillis;
        }

        public String getSclass_name() {
            return sclass_name;
        }

        public void setSclass_name(String sclass_name) {
            this.sclass_name = sclass_name;
        }

        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getIs_sub() {
            return is_sub;
        }

        public void setIs_sub(String is_sub) {
            this.is_sub = is_sub;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getGuest_score() {
            return guest_score;
        }

        public void setGuest_score(String guest_score) {
            this.guest_score = guest_score;
        }

        //获取赛事信息，形如：xxx杯 第1轮
        public String getMatchInfoString() {
            // A null or empty sclass_name becomes an empty string, so an item with only a round
            // still gets a label, but one with a leading space: round "5" gives " 第5轮".
            String match = sclass_name;
            if (TextUtils.isEmpty(match)) {
                match = "";
            }
            String round = this.round;
            if (TextUtils.isEmpty(round)) {
                round = "";
            }

            if (!TextUtils.isEmpty(round)) {
                // A digit-only round is parsed only to test that it is positive, and the text
                // appended is the original string. So "03" yields " 第03轮" while "0" adds nothing.
                // Any other non-empty round, such as "Final", is appended after a single space
                // exactly as given.
                if (StringValidator.isDigitsOnly(round)) {
                    int num = TextUtil.parseIntOrZero(round);
                    if (num > 0) {
                        match = match + " 第" + round + "轮";
                    }
                } else {
                    match = match + " " + round;
                }
            }
            return match;
        }

        /**
         * Orders items by the derived kickoff milliseconds, earliest first, and equal times
         * compare as 0. Long.compare avoids the overflow a subtraction could hit. It reads only
         * its arguments, so any item can serve as the comparator. Items that never went through
         * parse or the setter keep matchTimeMillis at 0 and tie with each other.
         */
        @Override
        public int compare(TeamScheduleListItem a, TeamScheduleListItem b) {
            return Long.compare(a.getMatchTimeMillis(), b.getMatchTimeMillis());
        }
    }
}
