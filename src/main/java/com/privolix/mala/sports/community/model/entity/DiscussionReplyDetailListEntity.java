/*
 * Models the reply-detail response: one data object carrying paging counters, a comment record, a
 * list of quoted replies, a list of reply rows and a list of user records. Five nested static
 * classes hold the records. CommentItem, ReplyQuoteListItem and ReplyListItem are reached from
 * fields of the data object, while AllReplyListItem is referenced by no field here and merges
 * reply fields with an embedded quoted reply, expand flags and a view type. All state sits in
 * public fields mirrored by plain getters and setters, with no checks and no derived values.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * @Description 交流区回复详情
 */
public class DiscussionReplyDetailListEntity extends BaseDataEntity<DiscussionReplyDetailListEntity.DiscussionReplyDetailLisData> {
    /**
     * This is the payload type of the entity; each list field stays null until set, so readers
     * must tell null apart from an empty list.
     */
    public static class DiscussionReplyDetailLisData {
        /**
         * currentPage, pageCount, perPage and totalCount are stored as given; nothing computes
         * pageCount from totalCount and perPage, so the four agree only if whoever sets them keeps
         * them so.
         */
        public int currentPage;
        /**
         * The field name starts with "is", so its accessors are isHaveReply and setHaveReply;
         * bean-style introspection sees a property named haveReply, not isHaveReply.
         */
        public boolean isHaveReply;
        public int pageCount;
        public int perPage;
        /**
         * A single CommentItem, not a list, unlike the three collections beside it.
         */
        public CommentItem posts_info;
        /**
         * Quoted replies are kept in their own list, apart from record; nothing here pairs an
         * entry with the reply that quotes it.
         */
        public List<ReplyQuoteListItem> quote_reply_info;
        /**
         * Reply rows for the page; each ReplyListItem carries its own quote_reply_id string.
         */
        public List<ReplyListItem> record;
        public int totalCount;
        /**
         * A list of users here, while each reply row also holds its own userInfo object; no code
         * here maps between them.
         */
        public List<DiscussionsUserInfoItem> user_info;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public boolean isHaveReply() {
            return isHaveReply;
        }

        /**
         * Assigns through the bare field name because the parameter haveReply does not shadow
         * isHaveReply.
         */
        public void setHaveReply(boolean haveReply) {
            isHaveReply = haveReply;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getPerPage() {
            return perPage;
        }

        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }

        public CommentItem getPosts_info() {
            return posts_info;
        }

        public void setPosts_info(CommentItem posts_info) {
            this.posts_info = posts_info;
        }

        public List<ReplyQuoteListItem> getQuote_reply_info() {
            return quote_reply_info;
        }

        public void setQuote_reply_info(List<ReplyQuoteListItem> quote_reply_info) {
            this.quote_reply_info = quote_reply_info;
        }

        /**
         * Returns the list reference itself, so adding or removing rows through it changes this
         * data object in place.
         */
        public List<ReplyListItem> getRecord() {
            return record;
        }

        public void setRecord(List<ReplyListItem> record) {
            this.record = record;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<DiscussionsUserInfoItem> getUser_info() {
            return user_info;
        }

        public void setUser_info(List<DiscussionsUserInfoItem> user_info) {
            this.user_info = user_info;
        }
    }

    /**
     * Unlike the reply classes, CommentItem has a number string and no reply_id or discussions_id.
     */
    public static class CommentItem {
        /**
         * c_time is a String, so no date parsing or ordering happens in this class.
         */
        public String c_time;

        public String content;

        /**
         * Winner data is split into an int flag, a logo string and a URL string; each is set and
         * read on its own.
         */
        public int is_winner_dis;

        public String is_winner_logo;

        /**
         * like_mark and likes are separate ints; changing one here never adjusts the other.
         */
        public int like_mark;

        public int likes;

        /**
         * Kept as a String, so no numeric parsing or range check happens here.
         */
        public String number;

        public String posts_id;

        public String uid;

        public String winner_honor_h5_url;

        /**
         * The at and p lists start null and their getters return the stored reference, so callers
         * must check for null and will share any edits.
         */
        public List<DiscussionMentionUserItem> at;

        public List<String> p;

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_winner_dis() {
            return is_winner_dis;
        }

        public void setIs_winner_dis(int is_winner_dis) {
            this.is_winner_dis = is_winner_dis;
        }

        public String getIs_winner_logo() {
            return is_winner_logo;
        }

        public void setIs_winner_logo(String is_winner_logo) {
            this.is_winner_logo = is_winner_logo;
        }

        public int getLike_mark() {
            return like_mark;
        }

        public void setLike_mark(int like_mark) {
            this.like_mark = like_mark;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPosts_id() {
            return posts_id;
        }

        public void setPosts_id(String posts_id) {
            this.posts_id = posts_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getWinner_honor_h5_url() {
            return winner_honor_h5_url;
        }

        public void setWinner_honor_h5_url(String winner_honor_h5_url) {
            this.winner_honor_h5_url = winner_honor_h5_url;
        }

        public List<DiscussionMentionUserItem> getAt() {
            return at;
        }

        public void setAt(List<DiscussionMentionUserItem> at) {
            this.at = at;
        }

        public List<String> getP() {
            return p;
        }

        public void setP(List<String> p) {
            this.p = p;
        }
    }

    /**
     * Holds a quoted reply plus two view-state flags; unlike ReplyListItem it has a status string
     * but no winner fields, like_mark or type.
     */
    public static class ReplyQuoteListItem {
        public String c_time;

        public String content;

        /**
         * discussions_id appears on the quote and reply rows but not on CommentItem or
         * AllReplyListItem.
         */
        public String discussions_id;

        /**
         * likes has no like_mark companion here, unlike the other three row classes.
         */
        public int likes;

        public String posts_id;

        public String reply_id;

        /**
         * Status is an opaque String that this class never compares or checks.
         */
        public String status;

        public String uid;

        /**
         * Named userInfo in camel case, unlike the snake_case user_info of the data class.
         */
        public DiscussionsUserInfoItem userInfo;

        public List<DiscussionMentionUserItem> at;

        public List<String> p;
        public boolean isQuoteShowAllContent;//回复详情的回复列表内容是否展开
        public boolean isQuoteShowAllContentButton;//回复详情的回复列表内容是否显示展开按钮

        /**
         * The boolean field and its getter share the name isQuoteShowAllContent, which Java allows
         * because fields and methods live in separate namespaces.
         */
        public boolean isQuoteShowAllContent() {
            return isQuoteShowAllContent;
        }

        /**
         * The setter drops the "is" prefix to pair with the isQuoteShowAllContent getter under
         * bean naming; the field stays false until this is called.
         */
        public void setQuoteShowAllContent(boolean quoteShowAllContent) {
            isQuoteShowAllContent = quoteShowAllContent;
        }

        /**
         * The second flag is independent of the first; setting one never changes the other.
         */
        public boolean isQuoteShowAllContentButton() {
            return isQuoteShowAllContentButton;
        }

        public void setQuoteShowAllContentButton(boolean quoteShowAllContentButton) {
            isQuoteShowAllContentButton = quoteShowAllContentButton;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDiscussions_id() {
            return discussions_id;
        }

        public void setDiscussions_id(String discussions_id) {
            this.discussions_id = discussions_id;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getPosts_id() {
            return posts_id;
        }

        public void setPosts_id(String posts_id) {
            this.posts_id = posts_id;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public DiscussionsUserInfoItem getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(DiscussionsUserInfoItem userInfo) {
            this.userInfo = userInfo;
        }

        public List<DiscussionMentionUserItem> getAt() {
            return at;
        }

        public void setAt(List<DiscussionMentionUserItem> at) {
            this.at = at;
        }

        public List<String> getP() {
            return p;
        }

        public void setP(List<String> p) {
            this.p = p;
        }
    }

    /**
     * A reply row with both its own reply_id and a quote_reply_id; no code here looks up the
     * second one.
     */
    public static class ReplyListItem {
        public String c_time;

        public String content;

        public String discussions_id;

        /**
         * The winner fields mirror CommentItem's: an int flag, a logo string and a URL string.
         */
        public int is_winner_dis;

        public String is_winner_logo;

        public int like_mark;

        public int likes;

        public String posts_id;

        /**
         * Kept as a String id alongside reply_id; an empty or null value is not checked here.
         */
        public String quote_reply_id;

        public String reply_id;

        public String uid;

        public DiscussionsUserInfoItem userInfo;

        public String winner_honor_h5_url;

        /**
         * A plain int with no constants declared here; it reads 0 until set.
         */
        public int type;

        public List<DiscussionMentionUserItem> at;

        public List<String> p;

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDiscussions_id() {
            return discussions_id;
        }

        public void setDiscussions_id(String discussions_id) {
            this.discussions_id = discussions_id;
        }

        public int getIs_winner_dis() {
            return is_winner_dis;
        }

        public void setIs_winner_dis(int is_winner_dis) {
            this.is_winner_dis = is_winner_dis;
        }

        public String getIs_winner_logo() {
            return is_winner_logo;
        }

        public void setIs_winner_logo(String is_winner_logo) {
            this.is_winner_logo = is_winner_logo;
        }

        public int getLike_mark() {
            return like_mark;
        }

        public void setLike_mark(int like_mark) {
            this.like_mark = like_mark;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getPosts_id() {
            return posts_id;
        }

        public void setPosts_id(String posts_id) {
            this.posts_id = posts_id;
        }

        public String getQuote_reply_id() {
            return quote_reply_id;
        }

        public void setQuote_reply_id(String quote_reply_id) {
            this.quote_reply_id = quote_reply_id;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public DiscussionsUserInfoItem getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(DiscussionsUserInfoItem userInfo) {
            this.userInfo = userInfo;
        }

        public String getWinner_honor_h5_url() {
            return winner_honor_h5_url;
        }

        public void setWinner_honor_h5_url(String winner_honor_h5_url) {
            this.winner_honor_h5_url = winner_honor_h5_url;
        }

        public List<DiscussionMentionUserItem> getAt() {
            return at;
        }

        public void setAt(List<DiscussionMentionUserItem> at) {
            this.at = at;
        }

        public List<String> getP() {
            return p;
        }

        public void setP(List<String> p) {
            this.p = p;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A row type merging CommentItem's number, reply fields (reply_id, quote_reply_id, userInfo),
     * an embedded quoted reply, expand flags, a view type and a reply count; no field of the data
     * class holds this type.
     */
    public static class AllReplyListItem {
        public String c_time;

        public String content;

        public int is_winner_dis;

        public String is_winner_logo;

        public int like_mark;

        public int likes;

        /**
         * number is shared with CommentItem only; ReplyListItem has no such field.
         */
        public String number;

        public String posts_id;

        public String uid;

        public String winner_honor_h5_url;

        /**
         * The field name is capitalised; setReplyQuoteInfo assigns it with an explicit this
         * because the parameter has exactly the same name, and without this the line would only
         * assign the parameter to itself.
         */
        public ReplyQuoteListItem ReplyQuoteInfo;

        /**
         * Both expand flags default to false until set; the quoted reply's own flags live in
         * ReplyQuoteListItem and are kept separately.
         */
        public boolean isShowAllContent;

        public boolean isShowAllContentButton;

        /**
         * at and p are null until set and are returned by reference, as in the other row classes.
         */
        public List<DiscussionMentionUserItem> at;

        public List<String> p;

        /**
         * quote_reply_id and the embedded ReplyQuoteInfo are stored independently; setting one
         * does not fill the other.
         */
        public String quote_reply_id;

        /**
         * Starts at 0; this class defines no constants for its values.
         */
        public int itemViewType;//itemType类型--回复、，引用回复

        public DiscussionsUserInfoItem userInfo;

        public String reply_id;

        /**
         * An int count stored as given; nothing here derives it from any list size.
         */
        public int replyNum;

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_winner_dis() {
            return is_winner_dis;
        }

        public void setIs_winner_dis(int is_winner_dis) {
            this.is_winner_dis = is_winner_dis;
        }

        public String getIs_winner_logo() {
            return is_winner_logo;
        }

        public void setIs_winner_logo(String is_winner_logo) {
            this.is_winner_logo = is_winner_logo;
        }

        public int getLike_mark() {
            return like_mark;
        }

        public void setLike_mark(int like_mark) {
            this.like_mark = like_mark;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPosts_id() {
            return posts_id;
        }

        public void setPosts_id(String posts_id) {
            this.posts_id = posts_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getWinner_honor_h5_url() {
            return winner_honor_h5_url;
        }

        public void setWinner_honor_h5_url(String winner_honor_h5_url) {
            this.winner_honor_h5_url = winner_honor_h5_url;
        }

        public ReplyQuoteListItem getReplyQuoteInfo() {
            return ReplyQuoteInfo;
        }

        public void setReplyQuoteInfo(ReplyQuoteListItem ReplyQuoteInfo) {
            this.ReplyQuoteInfo = ReplyQuoteInfo;
        }

        public boolean isShowAllContent() {
            return isShowAllContent;
        }

        /**
         * Assigns the field without this because the parameter showAllContent has a different name
         * from isShowAllContent.
         */
        public void setShowAllContent(boolean showAllContent) {
            isShowAllContent = showAllContent;
        }

        public boolean isShowAllContentButton() {
            return isShowAllContentButton;
        }

        public void setShowAllContentButton(boolean showAllContentButton) {
            isShowAllContentButton = showAllContentButton;
        }

        public List<DiscussionMentionUserItem> getAt() {
            return at;
        }

        public void setAt(List<DiscussionMentionUserItem> at) {
            this.at = at;
        }

        public List<String> getP() {
            return p;
        }

        public void setP(List<String> p) {
            this.p = p;
        }

        public String getQuote_reply_id() {
            return quote_reply_id;
        }

        public void setQuote_reply_id(String quote_reply_id) {
            this.quote_reply_id = quote_reply_id;
        }

        public int getItemViewType() {
            return itemViewType;
        }

        public void setItemViewType(int itemViewType) {
            this.itemViewType = itemViewType;
        }

        public DiscussionsUserInfoItem getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(DiscussionsUserInfoItem userInfo) {
            this.userInfo = userInfo;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }
    }
}
