/*
 * Response type whose payload is a list of MatchRecommendNewsData groups. Each group has a betKind
 * string, a title string and a list of MatchRecommendNewsDataItem. Each item holds a name and two
 * ints, k and v. Reading is left to BaseDataEntity.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 比赛详情-推荐数据实体类
 *
 */
public class MatchRecommendNewsDataEntity extends BaseDataEntity<List<MatchRecommendNewsDataEntity.MatchRecommendNewsData>> {

    /**
     * Static nested, like the item class, so both can be created without an enclosing entity
     * instance.
     */
    public static class MatchRecommendNewsData {

        public String betKind;
        public String title;
        /**
         * Stays null until set, so code walking the groups must allow for a missing items list.
         */
        public List<MatchRecommendNewsDataItem> items;

        public String getBetKind() {
            return betKind;
        }

        public void setBetKind(String betKind) {
            this.betKind = betKind;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MatchRecommendNewsDataItem> getItems() {
            return items;
        }

        public void setItems(List<MatchRecommendNewsDataItem> items) {
            this.items = items;
        }
    }

    public static class MatchRecommendNewsDataItem {
        /**
         * Plain int fields, which start at 0 until set.
         */
        public int k;
        public String name;
        public int v;

        public int getK() {
            return k;
        }

        public void setK(int k) {
            this.k = k;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }
}
