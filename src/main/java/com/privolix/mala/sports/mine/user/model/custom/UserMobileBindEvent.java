/*
 * Event object carrying which entry point a mobile-binding request came from, as one of four int
 * constants 1 to 4; the constructor does not check the value.
 */
package com.privolix.mala.sports.mine.user.model.custom;

public class UserMobileBindEvent {

    public static final int BIND_SRC_MINE_JHH_APPLY = 1;
    public static final int BIND_SRC_MINE_ANCHOR_APPLY = 2;
    public static final int BIND_SRC_FOOTBALL_TAB_ANCHOR_APPLY = 3;
    public static final int BIND_SRC_BASKETBALL_TAB_ANCHOR_APPLY = 4;

    public int bindSrc;

    public UserMobileBindEvent(int bindSrc) {
        this.bindSrc = bindSrc;
    }

    public int getBindSrc() {
        return bindSrc;
    }
}
