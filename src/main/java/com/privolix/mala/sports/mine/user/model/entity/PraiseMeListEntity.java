/*
 * Models a paged list of praise notifications. PraiseMeListEntity wraps one PraiseMeListData,
 * which pairs a list of PraiseMeItemEntity rows with PagingData from the same payload. Each row
 * may carry a JumpInfo made of a code, a jump type, a params string and a url. All types here are
 * plain holders; none of them parses or checks its contents.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 被点赞列表数据
 */
public class PraiseMeListEntity extends BaseDataEntity<PraiseMeListEntity.PraiseMeListData> {

    /**
     * items and _meta are separate references, and either may be null when the payload lacks it.
     * An empty page and a missing list must therefore be told apart by a null check.
     */
    public static class PraiseMeListData {

        /**
         * 列表数据
         */
        public List<PraiseMeItemEntity> items;

        /**
         * 分页数据
         */
        public PagingData _meta;

        public List<PraiseMeItemEntity> getItems() {
            return items;
        }

        public PagingData get_meta() {
            return _meta;
        }

        /**
         * The setter accepts only an ArrayList even though the field and getter use List, so a
         * caller holding another List implementation must copy it first.
         */
        public void setItems(ArrayList<PraiseMeItemEntity> items) {
            this.items = items;
        }

        public void set_meta(PagingData _meta) {
            this._meta = _meta;
        }


    }

    /**
     * One row of the praise list. Every field is a string or a JumpInfo reference, so counts such
     * as new_like and total need parsing before arithmetic.
     */
    public static class PraiseMeItemEntity {

        public String board;

        public String comment_type;

        public String happened;

        public JumpInfo jump_info;

        /**
         * max_id is kept as a string; nothing here converts it, so compare it as text or parse it.
         */
        public String max_id;

        public String new_like;

        public String pic;

        public String tag_name;

        /**
         * 标题
         */
        public String title;


        public String title_tag;

        public String topic;

        public String total;

        public String getBoard() {
            return board;
        }

        public String getComment_type() {
            return comment_type;
        }

        public String getHappened() {
            return happened;
        }

        public JumpInfo getJump_info() {
            return jump_info;
        }

        public String getMax_id() {
            return max_id;
        }

        public String getNew_like() {
            return new_like;
        }

        public String getPic() {
            return pic;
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

        public String getTopic() {
            return topic;
        }

        public String getTotal() {
            return total;
        }

        public void setBoard(String board) {
            this.board = board;
        }

        public void setComment_type(String comment_type) {
            this.comment_type = comment_type;
        }

        public void setHappened(String happened) {
            this.happened = happened;
        }

        public void setJump_info(JumpInfo jump_info) {
            this.jump_info = jump_info;
        }

        public void setMax_id(String max_id) {
            this.max_id = max_id;
        }

        public void setNew_like(String new_like) {
            this.new_like = new_like;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * This JumpInfo is a separate type from ReplyMeListEntity.JumpInfo despite identical fields,
     * so an instance of one cannot be used as the other without copying.
     */
    public static class JumpInfo {

        /**
         * code and jump_type read 0 when not set, which a reader cannot tell apart from an
         * explicit 0.
         */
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
