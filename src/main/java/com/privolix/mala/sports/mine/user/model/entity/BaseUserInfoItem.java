/*
 * Shared base for user items, holding three strings with getters and setters. It does not
 * implement Parcelable itself; the Parcel constructor and writeToParcel only give subclasses the
 * common part.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import android.os.Parcel;

/**
 * The user fields every user item carries: id, nickname and avatar. Subclasses that are
 * Parcelable write these first through writeToParcel and read them back through the Parcel
 * constructor, in the same order.
 */
public class BaseUserInfoItem {
    public String uid;
    public String nickname;
    public String avatar;

    public BaseUserInfoItem() {
    }

    public BaseUserInfoItem(Parcel in) {
        // Reads must follow the order writeToParcel writes; swapping two of these lines would put
        // a nickname into uid.
        this.uid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
