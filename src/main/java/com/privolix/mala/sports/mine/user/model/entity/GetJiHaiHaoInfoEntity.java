/*
 * Models a JiHaiHao account record that can be written to and rebuilt from an Android Parcel.
 * writeToParcel writes thirteen fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order. audit is a String compared against the AUDIT_* texts, while
 * close_type is an int compared against the CLOSE_TYPE_* numbers. A no-argument constructor allows
 * an empty instance to be filled through the setters.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class GetJiHaiHaoInfoEntity extends BaseDataEntity<GetJiHaiHaoInfoEntity.JiHaiHaoInfo> {
    
    public static class JiHaiHaoInfo implements Parcelable {
        /**
         * Android looks up this public static field by the name CREATOR to rebuild instances.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<JiHaiHaoInfo> CREATOR = new Creator<JiHaiHaoInfo>() {
            @Override
            public JiHaiHaoInfo createFromParcel(Parcel in) {
                return new JiHaiHaoInfo(in);
            }
            
            @Override
            public JiHaiHaoInfo[] newArray(int size) {
                return new JiHaiHaoInfo[size];
            }
        };
        /**
         * 正常
         */
        public static final int CLOSE_TYPE_NORMAL = 0;
        /**
         * 主动关闭
         */
        public static final int CLOSE_TYPE_CLOSURE = 1;
        /**
         * 因审核不通过被关闭
         */
        public static final int CLOSE_TYPE_AUDIT = 2;
        /**
         * 待审核
         */
        public static final String AUDIT_WAIT_CHECK = "0";
        /**
         * 审核失败
         */
        public static final String AUDIT_REJECT = "2";
        /**
         * 审核已取消
         */
        public static final String AUDIT_CANCEL = "3";
        /**
         * 机海号名称
         */
        public String nickname;
        /**
         * 机海号头像
         */
        public String avatar;
        /**
         * 机海号简介
         */
        public String intro;
        /**
         * 新闻帖子发布权限 0 无  1有
         */
        public String status;
        /**
         * 审核状态，见 AUDIT_* 常量
         */
        public String audit;
        
        /**
         * modify travels through the parcel like the other strings. Its values are not interpreted
         * anywhere in this file.
         */
        public String modify;
        /**
         * 审核未通过错误信息，非空时展示
         */
        public String err_msg;
        /**
         * 总机海等级
         */
        public int mp_rank;
        /**
         * 总机海积分
         */
        public int mp_points;
        /**
         * 机海号的关闭时间
         */
        public String close_time;
        /**
         * 关闭类型，见 CLOSE_TYPE_* 常量
         */
        public int close_type;
        
        /**
         * anchor_status is an int that reads 0 when unset, and no named constants for it are
         * defined here.
         */
        public int anchor_status;
        
        public String anchor_memo;
        
        /**
         * Reads the fields in exactly the order writeToParcel writes them: seven strings, two
         * ints, one string, two ints, one string. A Parcel carries no field names, so moving a
         * read without moving the matching write shifts every later value. Swapping mp_rank and
         * mp_points here, for example, silently exchanges the two numbers.
         */
        public JiHaiHaoInfo(Parcel in) {
            // readString returns null where null was written, so null strings survive the round
            // trip.
            nickname = in.readString();
            avatar = in.readString();
            intro = in.readString();
            status = in.readString();
            audit = in.readString();
            modify = in.readString();
            err_msg = in.readString();
            mp_rank = in.readInt();
            mp_points = in.readInt();
            close_time = in.readString();
            close_type = in.readInt();
            anchor_status = in.readInt();
            anchor_memo = in.readString();
        }
        
        /**
         * Strings start null and ints start 0, so close_type reads as CLOSE_TYPE_NORMAL and audit
         * matches no AUDIT_* constant until it is set.
         */
        public JiHaiHaoInfo() {
        }
        
        public String getAnchor_memo() {
            return anchor_memo;
        }
        
        public int getAnchor_status() {
            return anchor_status;
        }
        
        /**
         * This returns text, so compare it with the AUDIT_* constants through equals, as in
         * AUDIT_REJECT.equals(getAudit()), which also copes with null. Using == on strings tests
         * identity, not content.
         */
        public String getAudit() {
            return audit;
        }
        
        public String getAvatar() {
            return avatar;
        }
        
        public String getClose_time() {
            return close_time;
        }
        
        /**
         * An int outside 0 to 2 matches none of the CLOSE_TYPE_* constants.
         */
        public int getClose_type() {
            return close_type;
        }
        
        public String getErr_msg() {
            return err_msg;
        }
        
        public String getIntro() {
            return intro;
        }
        
        public String getModify() {
            return modify;
        }
        
        public int getMp_points() {
            return mp_points;
        }
        
        public int getMp_rank() {
            return mp_rank;
        }
        
        public String getNickname() {
            return nickname;
        }
        
        public String getStatus() {
            return status;
        }
        
        public void setAnchor_memo(String anchor_memo) {
            this.anchor_memo = anchor_memo;
        }
        
        public void setAnchor_status(int anchor_status) {
            this.anchor_status = anchor_status;
        }
        
        public void setAudit(String audit) {
            this.audit = audit;
        }
        
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        
        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }
        
        public void setClose_type(int close_type) {
            this.close_type = close_type;
        }
        
        public void setErr_msg(String err_msg) {
            this.err_msg = err_msg;
        }
        
        public void setIntro(String intro) {
            this.intro = intro;
        }
        
        public void setModify(String modify) {
            this.modify = modify;
        }
        
        public void setMp_points(int mp_points) {
            this.mp_points = mp_points;
        }
        
        public void setMp_rank(int mp_rank) {
            this.mp_rank = mp_rank;
        }
        
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        
        public void setStatus(String status) {
            this.status = status;
        }
        
        /**
         * 0 declares that no file descriptors are written; only strings and ints are.
         */
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeString(intro);
            dest.writeString(status);
            dest.writeString(audit);
            dest.writeString(modify);
            dest.writeString(err_msg);
            dest.writeInt(mp_rank);
            dest.writeInt(mp_points);
            dest.writeString(close_time);
            dest.writeInt(close_type);
            dest.writeInt(anchor_status);
            dest.writeString(anchor_memo);
        }
    }
}
