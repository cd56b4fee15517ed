/*
 * Wraps the column tree in the common data envelope: a list of NewsColumnItem groups, each with an
 * id, a name and its NewsColumnChildItem sub-columns. The tree is two levels deep. children is
 * null when the JSON has no such key, so check it before iterating.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * The column tree of the news columns screen ("/common/column"): groups with their sub-columns.
 */
public class NewsColumnEntity extends BaseDataEntity<List<NewsColumnEntity.NewsColumnItem>> {

    public static class NewsColumnItem {
        public String id;
        public String name;
        public List<NewsColumnChildItem> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<NewsColumnChildItem> getChildren() {
            return children;
        }
    }

    /**
     * A sub-column; its id and type select the authors listed.
     */
    public static class NewsColumnChildItem {
        public String id;
        public int type;
        public String name;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
