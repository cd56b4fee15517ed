/*
 * Models a recommended-authors response: a Memo with an id and name, plus a list of RecommendItem
 * entries. Each RecommendItem extends UserInfoItem, so it carries all of that type's fields plus
 * three of its own and a client-side checked flag. This class defines no parse logic of its own,
 * so turning JSON into it relies on what BaseDataEntity provides.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import java.util.List;

/**
 * Description 推荐大神列表。
 */
public class RecommendBigStarEntity extends BaseDataEntity<RecommendBigStarEntity.RecommendBigStar> {

    /**
     * The payload. list may be null when the response has no list key, so iterate only after a
     * null check.
     */
    public static class RecommendBigStar {
        public Memo memo;
        public List<RecommendItem> list;

        public Memo getMemo() {
            return memo;
        }

        public void setMemo(Memo memo) {
            this.memo = memo;
        }

        public List<RecommendItem> getList() {
            return list;
        }

        public void setList(List<RecommendItem> list) {
            this.list = list;
        }
    }

    public static class Memo {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * isChecked starts as true, so every entry counts as selected until code clears it. If Gson
     * builds the item through its no-argument constructor, a missing key keeps that default.
     */
    public static class RecommendItem extends UserInfoItem{
        // ------ 是否已选择 ------
        public boolean isChecked = true;

        public int for_sale_all;
        public String show_tag;
        public int type;

        public int getFor_sale_all() {
            return for_sale_all;
        }

        public void setFor_sale_all(int for_sale_all) {
            this.for_sale_all = for_sale_all;
        }

        public String getShow_tag() {
            return show_tag;
        }

        public void setShow_tag(String show_tag) {
            this.show_tag = show_tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
