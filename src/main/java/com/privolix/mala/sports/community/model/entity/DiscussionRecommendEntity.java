/*
 * Describes a response whose payload is a list of recommendation items. Each item is a mutable
 * record of strings, counts and string lists, with public fields and matching getters and setters
 * that read and write those fields directly.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * The type argument makes the base wrapper's payload a List of the nested item class rather than a
 * single object.
 */
public class DiscussionRecommendEntity extends BaseDataEntity<List<DiscussionRecommendEntity.DiscussionRecommendItem>> {
    public static class DiscussionRecommendItem {
        /**
         * Kept apart from the hot_p list; nothing here derives one from the other.
         */
        public String hot_p_default;

        public String id;

        public String nickname;

        /**
         * Int fields such as this and vote_id read 0 when never set.
         */
        public int posts_num;

        public String title;

        public int vote_id;

        /**
         * Getters return the stored list itself, so changes made through it alter this item; it is
         * null until set.
         */
        public List<String> whole_p;

        public List<String> hot_p;

        public List<String> getHot_p() {
            return hot_p;
        }

        public void setHot_p(List<String> hot_p) {
            this.hot_p = hot_p;
        }

        public String getHot_p_default() {
            return hot_p_default;
        }

        public void setHot_p_default(String hot_p_default) {
            this.hot_p_default = hot_p_default;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPosts_num() {
            return posts_num;
        }

        public void setPosts_num(int posts_num) {
            this.posts_num = posts_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVote_id() {
            return vote_id;
        }

        public void setVote_id(int vote_id) {
            this.vote_id = vote_id;
        }

        public List<String> getWhole_p() {
            return whole_p;
        }

        public void setWhole_p(List<String> whole_p) {
            this.whole_p = whole_p;
        }
    }
}
