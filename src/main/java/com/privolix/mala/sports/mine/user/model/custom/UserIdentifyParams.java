/*
 * Mutable holder for user identity values: a string mp, an int mpRank and an int anchorStatus set
 * by the constructor, plus two boolean flags, onlyShowAnchor and onlyShowJhhAuthor, that start
 * false and change only when set afterwards. All fields are public, so the getters and setters are
 * not the only way to read or change them.
 */
package com.privolix.mala.sports.mine.user.model.custom;

public class UserIdentifyParams {

    public int anchorStatus;
    public String mp;
    public int mpRank;
    public boolean onlyShowAnchor;
    public boolean onlyShowJhhAuthor;

    public UserIdentifyParams(String mp, int mpRank, int anchorStatus) {
        this.mp = mp;
        this.mpRank = mpRank;
        this.anchorStatus = anchorStatus;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public String getMp() {
        return mp;
    }

    public int getMpRank() {
        return mpRank;
    }

    public boolean isOnlyShowAnchor() {
        return onlyShowAnchor;
    }

    public boolean isOnlyShowJhhAuthor() {
        return onlyShowJhhAuthor;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public void setMpRank(int mpRank) {
        this.mpRank = mpRank;
    }

    public void setOnlyShowAnchor(boolean onlyShowAnchor) {
        this.onlyShowAnchor = onlyShowAnchor;
    }

    public void setOnlyShowJhhAuthor(boolean onlyShowJhhAuthor) {
        this.onlyShowJhhAuthor = onlyShowJhhAuthor;
    }
}
