/*
 * Response model whose payload is an ArrayList of key/value mention settings, each with an int
 * selected marker. getPickerViewText returns the key, so a list of these items shows k as its
 * label text.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

public class CommunityMessageMentionConfigEntity extends BaseDataEntity<ArrayList<CommunityMessageMentionConfigEntity.MentionConfigItem>> {

    public static class MentionConfigItem {

        public String k;
        public String v;
        /**
         * selected is an int, not a boolean, and defaults to 0; this class gives no meaning to
         * other values.
         */
        public int selected;

        public String getK() {
            return k;
        }

        /**
         * Returns k, the same value as getK, so the displayed text and the key cannot differ.
         */
        public String getPickerViewText() {
            return k;
        }

        public int getSelected() {
            return selected;
        }

        public String getV() {
            return v;
        }

        public void setK(String k) {
            this.k = k;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setV(String v) {
            this.v = v;
        }

    }

}
