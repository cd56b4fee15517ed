/*
 * Holds the full detail of one post. DiscussionDetailEntity binds DiscussionDetailData to
 * BaseDataEntity, and that data combines the post's text, counters, follow and like flags, plate
 * fields, topic, author and winner users, tags, share data and vote data. Tags point to
 * DiscussionJumpInfo, the vote holds a list of VoteOption, and sharing uses DiscussionShareData,
 * all nested in this file. Every member is a public field mirrored by a getter and setter with no
 * logic, so no counter, flag or list is checked or kept in step with another.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.mine.user.model.entity.BaseUserInfoItem;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import java.util.List;

public class DiscussionDetailEntity extends BaseDataEntity<DiscussionDetailEntity.DiscussionDetailData> {
    /**
     * Int fields such as collection_mark, like_mark, isFollowed and is_winner_dis default to 0,
     * and object fields default to null. A partly filled object therefore reads as unmarked, with
     * no user, tags or vote.
     */
    public static class DiscussionDetailData {
        public String address;
        /**
         * c_time and address are plain strings; no time or location parsing takes place here.
         */
        public String c_time;
        public int collection_mark;
        /**
         * collects and likes are counts kept apart from collection_mark and like_mark; setting a
         * mark does not change the matching count.
         */
        public int collects;
        public String content;
        // 今日新增加评论数
        public int day_add_num;
        // 评论总数量
        public int dis_num;
        // 最近关注起好友
        public BaseUserInfoItem followed_browse;
        /**
         * id, plate_id and topic_id are Strings, so comparing them with numeric ids needs a
         * conversion.
         */
        public String id;
        /**
         * isFollowed and isFollowedPlate use camelCase while the other fields use snake_case. The
         * exact spelling is part of each accessor name, so keep it when editing.
         */
        public int isFollowed;
        public int isFollowedPlate;
        // 是否是winner帖子，0、1
        public int is_winner_dis;
        /**
         * is_winner_logo is a String even though its name starts with is_, unlike the int flag
         * is_winner_dis.
         */
        public String is_winner_logo;
        public int like_mark;
        public int likes;
        /**
         * plate_heats is a String, while CommunityTopicItem keeps heats as an int.
         */
        public String plate_heats;
        public String plate_icon;
        public String plate_id;
        public String plate_name;
        // 回复总数量
        public int posts_num;

        /**
         * share_info uses DiscussionShareData, which has logo_url, not the
         * DiscussionCommentShareInfo type used when sharing a comment.
         */
        public DiscussionShareData share_info;

        /**
         * shares is an int count held apart from share_info.
         */
        public int shares;
        public String source;
        /**
         * tags_info stays null until set, so code that iterates it must handle null.
         */
        public List<DiscussionTagItem> tags_info;
        public String title;
        public String topic_id;
        public String topic_name;
        /**
         * user_info and winner_user_info are both UserInfoItem, whereas followed_browse is typed
         * as BaseUserInfoItem.
         */
        public UserInfoItem user_info;
        /**
         * vote_info is null when no vote data was set.
         */
        public VoteData vote_info;
        public String winner_honor_h5_url;
        public UserInfoItem winner_user_info;

        public String getAddress() {
            return address;
        }

        public String getC_time() {
            return c_time;
        }

        public int getCollection_mark() {
            return collection_mark;
        }

        public int getCollects() {
            return collects;
        }

        public String getContent() {
            return content;
        }

        public int getDay_add_num() {
            return day_add_num;
        }

        /**
         * Returns the stored dis_num as is; it is not computed from any comment list here.
         */
        public int getDis_num() {
            return dis_num;
        }

        /**
         * Returns a single BaseUserInfoItem, or null if none was set.
         */
        public BaseUserInfoItem getFollowed_browse() {
            return followed_browse;
        }

        public String getId() {
            return id;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        public int getIsFollowedPlate() {
            return isFollowedPlate;
        }

        public int getIs_winner_dis() {
            return is_winner_dis;
        }

        public String getIs_winner_logo() {
            return is_winner_logo;
        }

        public int getLike_mark() {
            return like_mark;
        }

        public int getLikes() {
            return likes;
        }

        public String getPlate_heats() {
            return plate_heats;
        }

        public String getPlate_icon() {
            return plate_icon;
        }

        public String getPlate_id() {
            return plate_id;
        }

        public String getPlate_name() {
            return plate_name;
        }

        /**
         * posts_num and dis_num are separate ints with separate setters; nothing keeps one related
         * to the other.
         */
        public int getPosts_num() {
            return posts_num;
        }

        public DiscussionShareData getShare_info() {
            return share_info;
        }

        public int getShares() {
            return shares;
        }

        public String getSource() {
            return source;
        }

        public List<DiscussionTagItem> getTags_info() {
            return tags_info;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public UserInfoItem getUser_info() {
            return user_info;
        }

        /**
         * Returns the VoteData reference itself, so changes made through it change this object's
         * vote.
         */
        public VoteData getVote_info() {
            return vote_info;
        }

        public String getWinner_honor_h5_url() {
            return winner_honor_h5_url;
        }

        public UserInfoItem getWinner_user_info() {
            return winner_user_info;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setCollection_mark(int collection_mark) {
            this.collection_mark = collection_mark;
        }

        public void setCollects(int collects) {
            this.collects = collects;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDay_add_num(int day_add_num) {
            this.day_add_num = day_add_num;
        }

        public void setDis_num(int dis_num) {
            this.dis_num = dis_num;
        }

        public void setFollowed_browse(BaseUserInfoItem followed_browse) {
            this.followed_browse = followed_browse;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }

        public void setIsFollowedPlate(int isFollowedPlate) {
            this.isFollowedPlate = isFollowedPlate;
        }

        public void setIs_winner_dis(int is_winner_dis) {
            this.is_winner_dis = is_winner_dis;
        }

        public void setIs_winner_logo(String is_winner_logo) {
            this.is_winner_logo = is_winner_logo;
        }

        public void setLike_mark(int like_mark) {
            this.like_mark = like_mark;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setPlate_heats(String plate_heats) {
            this.plate_heats = plate_heats;
        }

        public void setPlate_icon(String plate_icon) {
            this.plate_icon = plate_icon;
        }

        public void setPlate_id(String plate_id) {
            this.plate_id = plate_id;
        }

        public void setPlate_name(String plate_name) {
            this.plate_name = plate_name;
        }

        public void setPosts_num(int posts_num) {
            this.posts_num = posts_num;
        }

        /**
         * Stores the share object by reference, so the caller and this object then share one
         * instance.
         */
        public void setShare_info(DiscussionShareData share_info) {
            this.share_info = share_info;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Keeps the given tag list without copying.
         */
        public void setTags_info(List<DiscussionTagItem> tags_info) {
            this.tags_info = tags_info;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setUser_info(UserInfoItem user_info) {
            this.user_info = user_info;
        }

        public void setVote_info(VoteData vote_info) {
            this.vote_info = vote_info;
        }

        public void setWinner_honor_h5_url(String winner_honor_h5_url) {
            this.winner_honor_h5_url = winner_honor_h5_url;
        }

        public void setWinner_user_info(UserInfoItem winner_user_info) {
            this.winner_user_info = winner_user_info;
        }
    }

    /**
     * 帖子标签
     */
    public static class DiscussionTagItem {
        /**
         * Each tag holds one DiscussionJumpInfo alongside its logo and name.
         */
        public DiscussionJumpInfo jump_info;
        public String logo;
        public String name;

        /**
         * Returns null for a tag whose jump_info was never set.
         */
        public DiscussionJumpInfo getJump_info() {
            return jump_info;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public void setJump_info(DiscussionJumpInfo jump_info) {
            this.jump_info = jump_info;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 投票数据
     */
    public static class VoteData {
        // 投票开始时间
        public String create_time;
        // 剩余天数
        public String days_remaining;
        // 投票总天数
        public String effective_days;
        // 投票上线时间
        public String online_time;
        // 单选多选标记，1：单选
        public int single_choice;
        // 投票状态
        public int status;
        // 投票标题
        public String title;

        /**
         * user_total is one int for the whole vote. VoteOption has its own user_total, and nothing
         * here sums the options into this value.
         */
        public int user_total;
        // 投票id
        public String vote_id;
        // 投票选项
        public List<VoteOption> vote_option;
        // 是否已投票
        public int voted;

        public String getCreate_time() {
            return create_time;
        }

        /**
         * Returns the text as stored. days_remaining and effective_days are Strings, so any
         * arithmetic on them needs parsing first.
         */
        public String getDays_remaining() {
            return days_remaining;
        }

        public String getEffective_days() {
            return effective_days;
        }

        public String getOnline_time() {
            return online_time;
        }

        /**
         * The field comment marks 1 as single choice; this class does not enforce how many options
         * may be picked.
         */
        public int getSingle_choice() {
            return single_choice;
        }

        /**
         * Returns the raw status int; no status constants are tied to it in this file.
         */
        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getUser_total() {
            return user_total;
        }

        public String getVote_id() {
            return vote_id;
        }

        /**
         * Returns null when no options were set; otherwise it returns the list itself without
         * copying.
         */
        public List<VoteOption> getVote_option() {
            return vote_option;
        }

        /**
         * voted is a vote-level int flag. Each VoteOption carries its own voted flag, and nothing
         * keeps the two consistent.
         */
        public int getVoted() {
            return voted;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDays_remaining(String days_remaining) {
            this.days_remaining = days_remaining;
        }

        public void setEffective_days(String effective_days) {
            this.effective_days = effective_days;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setSingle_choice(int single_choice) {
            this.single_choice = single_choice;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_total(int user_total) {
            this.user_total = user_total;
        }

        public void setVote_id(String vote_id) {
            this.vote_id = vote_id;
        }

        public void setVote_option(List<VoteOption> vote_option) {
            this.vote_option = vote_option;
        }

        public void setVoted(int voted) {
            this.voted = voted;
        }
    }

    /**
     * 投票选项数据
     */
    public static class VoteOption {
        // 选项投票id
        public String option_id;
        public String option_name;
        /**
         * radio is the only field in VoteOption without a getter or setter, so it can be reached
         * only through the public field.
         */
        public int radio;

        /**
         * update_time is a String, so ordering options by time needs parsing.
         */
        public String update_time;
        // 已投票人数
        public int user_total;
        // Vote id
        public String vote_id;
        // 是否已投票
        public int voted;

        public String getOption_id() {
            return option_id;
        }

        public String getOption_name() {
            return option_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getUser_total() {
            return user_total;
        }

        /**
         * An option's vote_id repeats the id of its parent VoteData; nothing here checks that the
         * two match.
         */
        public String getVote_id() {
            return vote_id;
        }

        /**
         * Returns 0 when never set.
         */
        public int getVoted() {
            return voted;
        }

        public void setOption_id(String option_id) {
            this.option_id = option_id;
        }

        public void setOption_name(String option_name) {
            this.option_name = option_name;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_total(int user_total) {
            this.user_total = user_total;
        }

        public void setVote_id(String vote_id) {
            this.vote_id = vote_id;
        }

        public void setVoted(int voted) {
            this.voted = voted;
        }
    }

    /**
     * Carries a post's share title, text, url and logo_url as plain strings with no checks.
     */
    public static class DiscussionShareData {
        public String content;
        public String logo_url;
        public String title;
        /**
         * url is kept as raw text; it is neither validated nor built here.
         */
        public String url;

        public String getContent() {
            return content;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns null if no url was set.
         */
        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
