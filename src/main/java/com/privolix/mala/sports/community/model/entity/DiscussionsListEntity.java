/*
 * Turns the JSON for a community discussion list page into an entity, then adjusts the parsed
 * payload in place before handing it back. parse lets Gson build a fresh DiscussionsListEntity and
 * reads its DiscussionsListData. It passes the records to DiscussionsRecordUtils, sets a
 * new-message flag on each follow entry, and sorts both match lists. The follow step reads and
 * writes per-user counts in FollowMessageStore, keyed by the id from UserSession, so its result
 * depends on earlier parses for the same user. The nested classes only hold the page sections that
 * Gson fills.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.util.JsonParser;
import lib.mala.sports.core.storage.follow.FollowMessageStore;
import lib.mala.sports.core.utils.community.DiscussionsRecordUtils;

import java.util.Collections;
import java.util.List;

/**
 * The data payload is DiscussionsListData. parse overrides the base behaviour so that every
 * successful parse also runs the post-processing below.
 */
public class DiscussionsListEntity extends BaseDataEntity<DiscussionsListEntity.DiscussionsListData> {

    /**
     * Paging fields come from PagingData. Each list stays null, not empty, when the response
     * leaves its key out, and the private helpers below check for that before touching a list.
     */
    public static class DiscussionsListData extends PagingData{
        /**
         * With Gson's default field naming this binds to the key of the same name, and it stays 0
         * when the key is missing.
         */
        public int show_more_topic;
        public List<DiscussionsRecordItem> record;
        public List<CommunityHotTeamItem> hot_tags;
        public List<InfoData>inform_card;
        public List<CommunityHotTopicItem>hot_topic;
        /**
         * parse rewrites the new-message flag of every entry here through updateFollowItems.
         */
        public List<CommunityFollowItem>follow_obj;
        /**
         * This list and schedule_card_list are both reordered in parse with the same comparator,
         * so their order differs from the order in the response.
         */
        public List<CommunityFollowMatchItem>follow_team_match;
        public List<CommunityFollowMatchItem>schedule_card_list;


        public List<CommunityFollowItem> getFollow_obj() {
            return follow_obj;
        }

        public List<CommunityFollowMatchItem> getFollow_team_match() {
            return follow_team_match;
        }

        public List<CommunityHotTeamItem> getHot_tags() {
            return hot_tags;
        }

        public List<CommunityHotTopicItem> getHot_topic() {
            return hot_topic;
        }

        public List<InfoData> getInform_card() {
            return inform_card;
        }

        public List<DiscussionsRecordItem> getRecord() {
            return record;
        }

        public List<CommunityFollowMatchItem> getSchedule_card_list() {
            return schedule_card_list;
        }

        public int getShow_more_topic() {
            return show_more_topic;
        }

        public void setFollow_obj(List<CommunityFollowItem> follow_obj) {
            this.follow_obj = follow_obj;
        }

        public void setFollow_team_match(List<CommunityFollowMatchItem> follow_team_match) {
            this.follow_team_match = follow_team_match;
        }

        public void setHot_tags(List<CommunityHotTeamItem> hot_tags) {
            this.hot_tags = hot_tags;
        }

        public void setHot_topic(List<CommunityHotTopicItem> hot_topic) {
            this.hot_topic = hot_topic;
        }

        public void setInform_card(List<InfoData> inform_card) {
            this.inform_card = inform_card;
        }

        public void setRecord(List<DiscussionsRecordItem> record) {
            this.record = record;
        }

        public void setSchedule_card_list(List<CommunityFollowMatchItem> schedule_card_list) {
            this.schedule_card_list = schedule_card_list;
        }

        public void setShow_more_topic(int show_more_topic) {
            this.show_more_topic = show_more_topic;
        }


    }

    /**
     * Returns a new instance built from the string and leaves the receiver's own fields untouched.
     * Malformed JSON throws Gson's JsonSyntaxException out of this method, because nothing here
     * catches it.
     */
    @Override
    public IEntity parse(String jExtStr) {
        DiscussionsListEntity result = JsonParser.getGson().fromJson(jExtStr, DiscussionsListEntity.class);
        // Gson returns null for null or empty input, so callers must handle a null result.
        if (result == null) {
            return null;
        }
        DiscussionsListData data = result.getData();
        // A response without data skips every post-processing step but still returns the entity
        // itself.
        if (data == null) {
            return result;
        }

        // The record list goes to the helper without a null check, unlike the other three lists,
        // which are guarded in the private methods.
        DiscussionsRecordUtils.processRecords(data.getRecord());
        updateFollowItems(data.getFollow_obj());
        sortMatch(data.follow_team_match);
        sortMatch(data.schedule_card_list);
        return result;
    }

    /**
     * Sorts in place, using a new CommunityFollowMatchItem as the Comparator. Null or empty lists
     * are skipped. Any exception from the comparator or from the sort is printed and swallowed, so
     * parse still returns the entity.
     */
    private void sortMatch(List<CommunityFollowMatchItem> items) {
        if (items != null && !items.isEmpty()) {
            try {
                Collections.sort(items, new CommunityFollowMatchItem());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flags a follow entry as new when use_num exceeds the read count stored for this user,
     * sport_id, u_type and id. When the stored count is 0 or below, the flag is false and the
     * current use_num is saved as the baseline. For example, a first parse with use_num 5 saves 5
     * and shows no flag. A later parse with use_num 7 gives 7 > 5, so the flag is true. This
     * method never raises a stored count that is already positive.
     */
    private void updateFollowItems(List<CommunityFollowItem> items) {
        if (items != null && !items.isEmpty()) {
            String userId = UserSession.getUserId();
            // The list is not changed inside the loop, so caching the size is safe.
            int size = items.size();
            for (int idx = 0; idx < size; idx++) {
                CommunityFollowItem item = items.get(idx);
                int publishNumber = item.getUse_num();
                int subscribeNumber = FollowMessageStore.getReadCount(userId, item.getSport_id(), item.getU_type(), item.getId());
                // A positive stored count means a baseline exists. Equal counts, such as 10 and
                // 10, give false.
                if (subscribeNumber > 0) {
                    item.setHasNewMessage(publishNumber > subscribeNumber);
                } else {
                    item.setHasNewMessage(false);
                    //记录订阅时的数量
                    FollowMessageStore.saveReadCount(userId, item.getSport_id(), item.getU_type(), item.getId(), publishNumber);
                }
            }
        }
    }

    /**
     * One inform card in inform_card. Numeric fields default to 0 when absent. Scores, ids and the
     * match time stay strings exactly as sent, with no parsing here.
     */
    public static class InfoData{
        public int animation;
        public int lineup;
        public int tv;
        public int jieshuo;
        public int newscount;
        public int inform_lock_count;
        public int heat;
        public int match_state;
        public int sport_id;
        public int excellent_inform_num;
        public int vip_information; // vip订阅信息数量
        public String league_name;
        public String h5_inform_detail;//资料界面
        public String color;
        public String match_time;
        public String match_id;
        public String away_score;
        public String home_score;
        public String away_name;
        public String home_name;
        public String away_id;
        public String home_id;
        public String away_icon;//客队图标
        public String home_icon;//主队图标
        /**
         * Each InfoItem adds its tag list to the fields of InfoItemBaseData.
         */
        public List<InfoItem>  information;

        public int getAnimation() {
            return animation;
        }

        public String getAway_icon() {
            return away_icon;
        }

        public String getAway_id() {
            return away_id;
        }

        public String getAway_name() {
            return away_name;
        }

        public String getAway_score() {
            return away_score;
        }

        public String getColor() {
            return color;
        }

        public int getExcellent_inform_num() {
            return excellent_inform_num;
        }

        public String getH5_inform_detail() {
            return h5_inform_detail;
        }

        public int getHeat() {
            return heat;
        }

        public String getHome_icon() {
            return home_icon;
        }

        public String getHome_id() {
            return home_id;
        }

        public String getHome_name() {
            return home_name;
        }

        public String getHome_score() {
            return home_score;
        }

        public int getInform_lock_count() {
            return inform_lock_count;
        }

        public List<InfoItem> getInformation() {
            return information;
        }

        public int getJieshuo() {
            return jieshuo;
        }

        public String getLeague_name() {
            return league_name;
        }

        public int getLineup() {
            return lineup;
        }

        public String getMatch_id() {
            return match_id;
        }

        public int getMatch_state() {
            return match_state;
        }

        public String getMatch_time() {
            return match_time;
        }

        public int getNewscount() {
            return newscount;
        }

        public int getSport_id() {
            return sport_id;
        }

        public int getTv() {
            return tv;
        }

        public int getVip_information() {
            return vip_information;
        }

        public void setAnimation(int animation) {
            this.animation = animation;
        }

        public void setAway_icon(String away_icon) {
            this.away_icon = away_icon;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public void setAway_name(String away_name) {
            this.away_name = away_name;
        }

        public void setAway_score(String away_score) {
            this.away_score = away_score;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setExcellent_inform_num(int excellent_inform_num) {
            this.excellent_inform_num = excellent_inform_num;
        }

        public void setH5_inform_detail(String h5_inform_detail) {
            this.h5_inform_detail = h5_inform_detail;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }

        public void setHome_icon(String home_icon) {
            this.home_icon = home_icon;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public void setInform_lock_count(int inform_lock_count) {
            this.inform_lock_count = inform_lock_count;
        }

        public void setInformation(List<InfoItem> information) {
            this.information = information;
        }

        public void setJieshuo(int jieshuo) {
            this.jieshuo = jieshuo;
        }

        public void setLeague_name(String league_name) {
            this.league_name = league_name;
        }

        public void setLineup(int lineup) {
            this.lineup = lineup;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public void setNewscount(int newscount) {
            this.newscount = newscount;
        }

        public void setSport_id(int sport_id) {
            this.sport_id = sport_id;
        }

        public void setTv(int tv) {
            this.tv = tv;
        }

        public void setVip_information(int vip_information) {
            this.vip_information = vip_information;
        }
    }

}
