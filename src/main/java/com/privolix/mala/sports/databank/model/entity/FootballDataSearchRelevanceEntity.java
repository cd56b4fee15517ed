/*
 * Models the related-terms reply of the football search. FootballDataSearchRelevanceData is the
 * BaseDataEntity type argument; it holds the query string plus a list of items, each pairing a
 * word with a doc_id.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 球事-球事自由搜索-搜索相关性
 */

public class FootballDataSearchRelevanceEntity extends BaseDataEntity<FootballDataSearchRelevanceEntity.FootballDataSearchRelevanceData> {
    public static class FootballDataSearchRelevanceData {
        /**
         * Query text as returned in the reply. Nothing here compares it with the request that was
         * sent.
         */
        public String query;
        public List<FootballDataSearchRelevanceItem> list;

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public List<FootballDataSearchRelevanceItem> getList() {
            return list;
        }

        public void setList(List<FootballDataSearchRelevanceItem> list) {
            this.list = list;
        }
    }

    /**
     * Both fields are plain strings, and doc_id is not resolved to any record here.
     */
    public static class FootballDataSearchRelevanceItem {
        public String doc_id;
        public String word;

        public String getDoc_id() {
            return doc_id;
        }

        public void setDoc_id(String doc_id) {
            this.doc_id = doc_id;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
