/*
 * Holds a compact user record as public fields with matching getters and setters, and no logic
 * beyond field defaults.
 */
package com.privolix.mala.sports.mine.user.model.entity;

public class SimpleUser {
    public String uid;
    public String nickname;
    public String avatar;
    public String mp;
    public int mpRank;
    public int anchorStatus;
    /**
     * isShield starts true on every new instance, while the other fields start null or 0. A user
     * therefore counts as shielded until setShield(false) is called.
     */
    public boolean isShield = true;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public int getMpRank() {
        return mpRank;
    }

    public void setMpRank(int mpRank) {
        this.mpRank = mpRank;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public boolean isShield() {
        return isShield;
    }

    /**
     * The setter drops the is prefix of its field.
     */
    public void setShield(boolean shield) {
        isShield = shield;
    }
}
