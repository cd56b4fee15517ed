/*
 * Defines VersionBean, the payload type this class fixes for BaseDataEntity: three String fields
 * and two ints, public and also reachable through getters and setters that only return or assign
 * them.
 */
package com.privolix.mala.sports.mine.settings.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class VersionEntity extends BaseDataEntity<VersionEntity.VersionBean> {
    public static class VersionBean {

        public String vid;
        public String downloadurl;
        public int vcode;
        public String text;
        /**
         * force is an int rather than a boolean, and nothing here limits its values.
         */
        public int force;

        public String getDownloadurl() {
            return downloadurl;
        }

        public int getForce() {
            return force;
        }

        public String getText() {
            return text;
        }

        public int getVcode() {
            return vcode;
        }

        public String getVid() {
            return vid;
        }

        /**
         * setDownloadurl and setVcode name their parameters url and code but still write
         * downloadurl and vcode.
         */
        public void setDownloadurl(String url) {
            this.downloadurl = url;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setVcode(int code) {
            this.vcode = code;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }
}
