/*
 * Models a share-content response whose payload holds a content string, a share data object whose
 * type is nested in DiscussionDetailEntity, and a string list, each reachable by public field or
 * by getter and setter.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * @Description 分享内容和url
 */
public class DiscussionShareContentEntity extends BaseDataEntity<DiscussionShareContentEntity.DiscussionShareContent> {
    public static class DiscussionShareContent {
        public String content;

        /**
         * Reuses DiscussionDetailEntity's nested share type, so changes to that class change what
         * this field holds.
         */
        public DiscussionDetailEntity.DiscussionShareData share_info;

        public List<String> whole_p;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public DiscussionDetailEntity.DiscussionShareData getShare_info() {
            return share_info;
        }

        public void setShare_info(DiscussionDetailEntity.DiscussionShareData share_info) {
            this.share_info = share_info;
        }

        public List<String> getWhole_p() {
            return whole_p;
        }

        public void setWhole_p(List<String> whole_p) {
            this.whole_p = whole_p;
        }

    }
}
