/*
 * Response entity whose data is a list of report options. Each option pairs a reason value with
 * the name the client shows for it.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * The data type is a List, so an empty or missing list means no options were returned.
 */
public class DiscussionsReportEntity extends BaseDataEntity<List<DiscussionsReportEntity.DiscussionsReportItem>> {

    public static class DiscussionsReportItem {

        public String reason;            //	举报理由	string
        public String scene;             //	客户端展示名称	string

        /**
         * 设置 举报理由
         */
        public void setReason(String reason) {

            this.reason = reason;
        }


        /**
         * 获取 举报理由
         */
        public String getReason() {
            return reason;
        }

        /**
         * 设置 客户端展示名称
         */
        public void setScene(String scene) {

            this.scene = scene;
        }


        /**
         * 获取 客户端展示名称
         */
        public String getScene() {
            return scene;
        }

    }
}
