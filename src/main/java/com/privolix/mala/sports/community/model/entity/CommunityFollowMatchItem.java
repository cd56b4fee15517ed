/*
 * Data holder for one match in a followed list: league, teams, icons, scores and time as strings,
 * plus integer codes and two booleans. The class also serves as its own Comparator, ordering items
 * by the text of their match time. Any instance, even an empty one, can be passed to a sort as the
 * comparator, because compare reads only its two arguments.
 */
package com.privolix.mala.sports.community.model.entity;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * The type implements Comparator rather than Comparable, so sorting needs an instance passed in,
 * for example new CommunityFollowMatchItem(), and never uses that instance's own fields.
 */
public class CommunityFollowMatchItem implements Comparator<CommunityFollowMatchItem> {


    //联赛名称
    public String league_name;
    //赛事ID
    public String match_id;
    //比赛时间
    public String match_time;
    public String color;
    //主队ID
    public String home_id;
    //客队ID
    public String away_id;
    //主队简写
    public String home_name;
    //客队简写
    public String away_name;
    //主队图标
    public String home_icon;
    //客队图标
    public String away_icon;
    //主队比分
    public String home_score;
    //客队比分
    public String away_score;

    /**
     * These three int codes default to 0 when no value is set.
     */
    public int event_type;
    public int tv;
    public int animation;

    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public int match_state;
    /**
     * left and right are plain flags that default to false; nothing in this class sets or reads
     * them beyond the accessors.
     */
    public boolean left;
    public boolean right;

    public boolean isLeft() {
        return left;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public int getTv() {
        return tv;
    }

    public void setTv(int tv) {
        this.tv = tv;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getAway_icon() {
        return away_icon;
    }

    public String getAway_id() {
        return away_id;
    }

    public String getAway_name() {
        return away_name;
    }

    public String getAway_score() {
        return away_score;
    }

    public String getColor() {
        return color;
    }

    public String getHome_icon() {
        return home_icon;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getHome_score() {
        return home_score;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getMatch_id() {
        return match_id;
    }

    public int getMatch_state() {
        return match_state;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setAway_icon(String away_icon) {
        this.away_icon = away_icon;
    }

    public void setAway_id(String away_id) {
        this.away_id = away_id;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHome_icon(String home_icon) {
        this.home_icon = home_icon;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_state(int match_state) {
        this.match_state = match_state;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    /**
     * The field is declared after the other accessors, but field order has no effect on behaviour
     * here.
     */
    public int sport_id;

    public int getSport_id() {
        return sport_id;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    /**
     * Orders two items by match_time as plain text, with no parsing into a date or time.
     */
    @Override
    public int compare(CommunityFollowMatchItem item1, CommunityFollowMatchItem item2) {
        // A null item on either side counts as equal to the other, so compare itself never throws
        // on a null argument.
        if (null == item1 || null == item2) {
            return 0;
        }
        String matchTime1 = item1.getMatch_time();
        String matchTime2 = item2.getMatch_time();
        // An empty or null time on either side also returns 0, so such items get no defined place
        // relative to the others.
        if (TextUtils.isEmpty(matchTime1) || TextUtils.isEmpty(matchTime2)) {
            return 0;
        }
        // String.compareTo compares character codes, so it only matches chronological order when
        // both strings have the same width and layout: "9:30" against "10:00" gives '9'-'1' = 8,
        // which places "9:30" after "10:00".
        return matchTime1.compareTo(matchTime2);
    }
}
