/*
 * Models a paged list of replies and adds one step after parsing. parse deserializes the JSON into
 * a fresh ReplyMeListEntity through the shared Gson instance, then marks each item's type by
 * whether it has be_commented text. ReplyMeData pairs those items with PagingData, and each
 * ReplyMeItemEntity can point to this file's own JumpInfo. parse sets only type; the two display
 * flags keep whatever deserializing gave them, false by default.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;

import app.util.JsonParser;

import java.util.List;

/**
 * 回复列表
 */
public class ReplyMeListEntity extends BaseDataEntity<ReplyMeListEntity.ReplyMeData> {

    /**
     * Returns a new object built from jsonStr rather than filling this one, so callers must use
     * the return value; the receiver is left unchanged. A null result from Gson yields null, and a
     * payload without data or with an empty item list is returned as parsed. Malformed JSON throws
     * from fromJson and is not caught here.
     */
    @Override
    public IEntity parse(String jsonStr) {
        ReplyMeListEntity replyMeListEntity = JsonParser.getGson().fromJson(jsonStr, ReplyMeListEntity.class);
        if (replyMeListEntity == null) {
            return null;
        }
        ReplyMeListEntity.ReplyMeData replyMeData = replyMeListEntity.getData();
        if (replyMeData == null) {
            //没有数据
            return replyMeListEntity;
        }
        List<ReplyMeListEntity.ReplyMeItemEntity> items = replyMeData.getItems();
        if (items == null || items.isEmpty()) {
            return replyMeListEntity;
        }

        // The loop walks the same list the data holds, so setType changes the items in place and
        // the returned entity carries the new types.
        for (int i = 0; i < items.size(); i++) {
            ReplyMeListEntity.ReplyMeItemEntity entity = items.get(i);
            // TextUtils.isEmpty treats null and "" alike: be_commented null or "" gives type 0,
            // while "ok" gives 1. Either way, any type value that came in the JSON is overwritten.
            String beCommented = entity.getBe_commented();
            //无被评论内容为 0，否则为 1
            if (TextUtils.isEmpty(beCommented)) {
                entity.setType(0);
            } else {
                entity.setType(1);
            }
        }
        return replyMeListEntity;
    }

    /**
     * 返回数据
     */
    public static class ReplyMeData {

        /**
         * items may be null or empty; parse returns early in both cases and sets no types.
         */
        public List<ReplyMeItemEntity> items;

        public PagingData _meta;

        public List<ReplyMeItemEntity> getItems() {
            return items;
        }

        public PagingData get_meta() {
            return _meta;
        }

        public void setItems(List<ReplyMeItemEntity> items) {
            this.items = items;
        }

        public void set_meta(PagingData _meta) {
            this._meta = _meta;
        }
    }

    /**
     * 回复
     */
    public static class ReplyMeItemEntity {

        /**
         * 被评论用户信息
         */
        public UserInfoItem be_commented_user_info;

        /**
         * 评论用户信息
         */
        public UserInfoItem comment_user_info;

        public String be_commented_pic;

        public String content;

        public String content_pic;

        public String content_status;

        /**
         * Drives type in parse. A whitespace-only string is not empty to TextUtils.isEmpty, so it
         * yields type 1.
         */
        public String be_commented;

        public String be_commented_status;

        public String comment_type;

        public String board;

        public String tag_name;

        /**
         * 被评论资讯标题
         */
        public String title;

        public String title_tag;

        public String happened;

        /**
         * 赞数
         */
        public int likes;

        /**
         * Fully qualified to this file's JumpInfo, which is a separate type from the JumpInfo
         * nested in PraiseMeListEntity in the same package.
         */
        public com.privolix.mala.sports.mine.user.model.entity.ReplyMeListEntity.JumpInfo jump_info;

        public String c_time;

        /**
         * type is 0 or 1 once parse has run, set from be_commented; before that it is 0 or
         * whatever the JSON held.
         */
        public int type;

        /**
         * isShowAllContent and isShowAllContentButton start false, and parse does not touch them
         * beyond deserializing. Apart from the JSON, they change only through their setters or
         * direct field writes.
         */
        public boolean isShowAllContent;

        public boolean isShowAllContentButton;

        public String getBe_commented() {
            return be_commented;
        }

        public String getBe_commented_pic() {
            return be_commented_pic;
        }

        public String getBe_commented_status() {
            return be_commented_status;
        }

        public UserInfoItem getBe_commented_user_info() {
            return be_commented_user_info;
        }

        public String getBoard() {
            return board;
        }

        /**
         * c_time and happened are both plain strings; nothing here parses or orders them.
         */
        public String getC_time() {
            return c_time;
        }

        public String getComment_type() {
            return comment_type;
        }

        public UserInfoItem getComment_user_info() {
            return comment_user_info;
        }

        public String getContent() {
            return content;
        }

        public String getContent_pic() {
            return content_pic;
        }

        public String getContent_status() {
            return content_status;
        }

        public String getHappened() {
            return happened;
        }

        public com.privolix.mala.sports.mine.user.model.entity.ReplyMeListEntity.JumpInfo getJump_info() {
            return jump_info;
        }

        /**
         * likes is an int count defaulting to 0, unlike the string fields around it.
         */
        public int getLikes() {
            return likes;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_tag() {
            return title_tag;
        }

        public int getType() {
            return type;
        }

        public boolean isShowAllContent() {
            return isShowAllContent;
        }

        public boolean isShowAllContentButton() {
            return isShowAllContentButton;
        }

        public void setBe_commented(String be_commented) {
            this.be_commented = be_commented;
        }

        public void setBe_commented_pic(String be_commented_pic) {
            this.be_commented_pic = be_commented_pic;
        }

        public void setBe_commented_status(String be_commented_status) {
            this.be_commented_status = be_commented_status;
        }

        public void setBe_commented_user_info(UserInfoItem be_commented_user_info) {
            this.be_commented_user_info = be_commented_user_info;
        }

        public void setBoard(String board) {
            this.board = board;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setComment_type(String comment_type) {
            this.comment_type = comment_type;
        }

        public void setComment_user_info(UserInfoItem comment_user_info) {
            this.comment_user_info = comment_user_info;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_pic(String content_pic) {
            this.content_pic = content_pic;
        }

        public void setContent_status(String content_status) {
            this.content_status = content_status;
        }

        public void setHappened(String happened) {
            this.happened = happened;
        }

        public void setJump_info(com.privolix.mala.sports.mine.user.model.entity.ReplyMeListEntity.JumpInfo jump_info) {
            this.jump_info = jump_info;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_tag(String title_tag) {
            this.title_tag = title_tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Setter names drop the is prefix, so setShowAllContent writes isShowAllContent.
         */
        public void setShowAllContent(boolean showAllContent) {
            isShowAllContent = showAllContent;
        }

        public void setShowAllContentButton(boolean showAllContentButton) {
            isShowAllContentButton = showAllContentButton;
        }
    }

    /**
     * Same fields as the praise list's JumpInfo; code and jump_type read 0 when absent.
     */
    public static class JumpInfo {

        public int code;

        public int jump_type;

        /**
         * 参数字段
         */
        public String params;

        /**
         * webview地址
         */
        public String url;

        public int getCode() {
            return code;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
