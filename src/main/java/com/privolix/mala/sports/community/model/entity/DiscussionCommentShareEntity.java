/*
 * Models the payload for sharing a comment. DiscussionCommentShareEntity binds
 * DiscussionCommentShareData to BaseDataEntity, and that data pairs a DiscussionCommentShareInfo
 * with a DiscussionsUserInfoItem. The share info holds comment and post text, a picture, title,
 * url and a whole_p string list, all plain fields wrapped by accessors.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class DiscussionCommentShareEntity extends BaseDataEntity<DiscussionCommentShareEntity.DiscussionCommentShareData> {

    public static class DiscussionCommentShareData {
        /**
         * Both members start as null and are filled only through the fields or setters, so a
         * payload lacking either leaves it null.
         */
        public DiscussionCommentShareInfo share_info;
        public DiscussionsUserInfoItem user_info;

        public DiscussionCommentShareInfo getShare_info() {
            return share_info;
        }

        public DiscussionsUserInfoItem getUser_info() {
            return user_info;
        }

        public void setShare_info(DiscussionCommentShareInfo share_info) {
            this.share_info = share_info;
        }

        public void setUser_info(DiscussionsUserInfoItem user_info) {
            this.user_info = user_info;
        }
    }

    public static class DiscussionCommentShareInfo {
        /**
         * content and dis_content are separate strings; nothing in this class combines them.
         */
        public String content;
        public String dis_content;
        public String pic;
        public String title;
        public String url;
        /**
         * whole_p is a List<String>, while pic is a single String.
         */
        public List<String> whole_p;

        public String getContent() {
            return content;
        }

        public String getDis_content() {
            return dis_content;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getWhole_p() {
            return whole_p;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDis_content(String dis_content) {
            this.dis_content = dis_content;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWhole_p(List<String> whole_p) {
            this.whole_p = whole_p;
        }
    }
}
