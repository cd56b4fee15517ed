/*
 * Holds a user's public profile fields on top of BaseUserInfoItem and lets the whole object move
 * between Android components as a Parcelable. writeToParcel first lets the base class write its
 * fields, then writes these sixteen fields. The Parcel constructor reads them back in the same
 * order, and CREATOR routes unparceling through that constructor. The no-argument constructor
 * leaves every field at its default, for code that fills the fields directly.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoItem extends BaseUserInfoItem implements Parcelable {
    public String sex;
    public String intro;
    public String level;
    public String mp;
    public String mp_memo;
    public int mp_rank;
    public int mp_points;
    public int room_status;
    public String room_id;
    public int exp_level;
    public String label_id;
    public int is_operator;
    public int status;

    public int anchor_status;
    public String anchor_memo;

    public int usertype;

    public int getExp_level() {
        return exp_level;
    }


    public String getIntro() {
        return intro;
    }

    public String getLabel_id() {
        return label_id;
    }

    public String getMp_memo() {
        return mp_memo;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getIs_operator() {
        return is_operator;
    }

    public String getSex() {
        return sex;
    }

    public String getLevel() {
        return level;
    }


    public int getMp_rank() {
        return mp_rank;
    }

    public int getMp_points() {
        return mp_points;
    }

    public String getMp() {
        return mp;
    }

    public int getRoom_status() {
        return room_status;
    }

    public String getAnchor_memo() {
        return anchor_memo;
    }

    public int getAnchor_status() {
        return anchor_status;
    }

    public void setAnchor_status(int anchor_status) {
        this.anchor_status = anchor_status;
    }

    public void setAnchor_memo(String anchor_memo) {
        this.anchor_memo = anchor_memo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMp_rank(int mp_rank) {
        this.mp_rank = mp_rank;
    }

    public void setMp_points(int mp_points) {
        this.mp_points = mp_points;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public void setMp_memo(String mp_memo) {
        this.mp_memo = mp_memo;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setExp_level(int exp_level) {
        this.exp_level = exp_level;
    }

    public void setIs_operator(int is_operator) {
        this.is_operator = is_operator;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors. Only strings and ints are
     * written here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is the contract. Each field must be written at the same position where the Parcel
     * constructor reads it, with the base class first in both. Otherwise values shift into the
     * wrong fields. A new field needs a write here and a read at the matching spot. writeString
     * accepts null, so unset strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.sex);
        dest.writeString(this.intro);
        dest.writeString(this.level);
        dest.writeString(this.mp);
        dest.writeString(this.mp_memo);
        dest.writeInt(this.mp_rank);
        dest.writeInt(this.mp_points);
        dest.writeInt(this.room_status);
        dest.writeString(this.room_id);
        dest.writeInt(this.exp_level);
        dest.writeString(this.label_id);
        dest.writeInt(this.is_operator);
        dest.writeInt(this.status);
        dest.writeInt(this.anchor_status);
        dest.writeString(this.anchor_memo);
        dest.writeInt(this.usertype);
    }

    public UserInfoItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. super(in) must run first because the base
     * class's fields come first in the parcel. The types must also line up: a readInt where a
     * string was written would misread every later field.
     */
    public UserInfoItem(Parcel in) {
        super(in);
        this.sex = in.readString();
        this.intro = in.readString();
        this.level = in.readString();
        this.mp = in.readString();
        this.mp_memo = in.readString();
        this.mp_rank = in.readInt();
        this.mp_points = in.readInt();
        this.room_status = in.readInt();
        this.room_id = in.readString();
        this.exp_level = in.readInt();
        this.label_id = in.readString();
        this.is_operator = in.readInt();
        this.status = in.readInt();
        this.anchor_status = in.readInt();
        this.anchor_memo = in.readString();
        this.usertype = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild the object, so it must stay public,
     * static and named CREATOR. newArray only allocates the array, leaving its entries null.
     */
    public static final Creator<UserInfoItem> CREATOR = new Creator<UserInfoItem>() {
        @Override
        public UserInfoItem createFromParcel(Parcel source) {
            return new UserInfoItem(source);
        }

        @Override
        public UserInfoItem[] newArray(int size) {
            return new UserInfoItem[size];
        }
    };
}
