/*
 * Models a paged feed reply. The entity is typed on DynamicList, which groups a PagingData block,
 * a list of DynamicItem entries and one UserInfoItem. Each DynamicItem holds text, picture
 * strings, counters kept as text, two boolean flags and a JumpInfo. Every getter returns the
 * stored reference itself, so a list read through getItems is the same object as the public field,
 * and edits made through either path are shared. Nothing here validates input or fills defaults,
 * so references may be null and unset numbers read 0.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;

import java.util.List;

/**
 * 动态
 */
public class DynamicEntity extends BaseDataEntity<DynamicEntity.DynamicList> {
    
    /**
     * Holds one page. The leading underscore of _meta carries into the accessor names get_meta and
     * set_meta, so bean-style lookups see a property named _meta.
     */
    public static class DynamicList {
        public PagingData _meta;
        public List<DynamicItem> items;
        /**
         * This is a single UserInfoItem for the whole page, held beside the list rather than
         * inside any entry, so no item has a user of its own here.
         */
        public UserInfoItem user_info;
        
        public List<DynamicItem> getItems() {
            return items;
        }
        
        public UserInfoItem getUser_info() {
            return user_info;
        }
        
        public PagingData get_meta() {
            return _meta;
        }
        
        public void setItems(List<DynamicItem> items) {
            this.items = items;
        }
        
        public void setUser_info(UserInfoItem user_info) {
            this.user_info = user_info;
        }
        
        public void set_meta(PagingData _meta) {
            this._meta = _meta;
        }
    }
    
    /**
     * 动态对象
     */
    public static class DynamicItem {
        public String board;
        public String content;
        public String content_pic;
        public String content_status;
        public String happened;
        /**
         * imageList is independent of content_pic and pic. No code here derives one from the
         * others, so whoever fills one must fill the rest.
         */
        public List<String> imageList;
        /**
         * Both flags are primitive booleans and start false, so an item that never had them set
         * reads as false for both.
         */
        public boolean isShowAllContent;
        public boolean isShowAllContentButton;
        
        public JumpInfo jump_info;
        /**
         * likes, posts_num and shares are held as text, so arithmetic needs parsing and the caller
         * must handle null or non-numeric values. For example, "12" + 1 in Java yields the string
         * "121", not 13.
         */
        public String likes;
        public String pic;
        public String posts_num;
        public String shares;
        
        public String tag_name;
        public String title;
        public String title_tag;
        
        /**
         * type is a primitive int, so an item whose type was never set reads 0 and cannot be told
         * apart from an explicit 0.
         */
        public int type;
        
        public String getBoard() {
            return board;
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
        
        public List<String> getImageList() {
            return imageList;
        }
        
        public JumpInfo getJump_info() {
            return jump_info;
        }
        
        public String getLikes() {
            return likes;
        }
        
        public String getPic() {
            return pic;
        }
        
        public String getPosts_num() {
            return posts_num;
        }
        
        public String getShares() {
            return shares;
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

        /**
         * This accessor shares its name with the field. Java keeps fields and methods in separate
         * namespaces, so renaming one does not affect the other.
         */
        public boolean isShowAllContent() {
            return isShowAllContent;
        }
        
        public boolean isShowAllContentButton() {
            return isShowAllContentButton;
        }
        
        public void setBoard(String board) {
            this.board = board;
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
        
        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
        
        public void setJump_info(JumpInfo jump_info) {
            this.jump_info = jump_info;
        }
        
        public void setLikes(String likes) {
            this.likes = likes;
        }
        
        public void setPic(String pic) {
            this.pic = pic;
        }
        
        public void setPosts_num(String posts_num) {
            this.posts_num = posts_num;
        }
        
        public void setShares(String shares) {
            this.shares = shares;
        }
        
        /**
         * The setter drops the is prefix while writing isShowAllContent, so the setter and the
         * isShowAllContent accessor both map to a bean property called showAllContent.
         */
        public void setShowAllContent(boolean showAllContent) {
            isShowAllContent = showAllContent;
        }
        
        public void setShowAllContentButton(boolean showAllContentButton) {
            isShowAllContentButton = showAllContentButton;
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
    }
    
    /**
     * params is a single string, not a map, so any structure inside it must be parsed by the
     * reader. jump_type is a primitive int that reads 0 when unset.
     */
    public static class JumpInfo {
        public String code;
        public int jump_type;
        public String params;
        public String url;
        
        public String getCode() {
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
        
        public void setCode(String code) {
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
