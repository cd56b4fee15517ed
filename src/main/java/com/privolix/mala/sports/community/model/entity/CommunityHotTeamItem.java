/*
 * Data holder for one hot team or player entry: id, name, logo and a heat count, plus sport and
 * player type codes. A boolean marks an entry that stands for a "more" link rather than a real
 * team.
 */
package com.privolix.mala.sports.community.model.entity;

public class CommunityHotTeamItem {

    public String id;
    public String name;
    public String logo;
    public int hot_num;

    public int sport_id;
    public int player_type;

    /**
     * Defaults to false. When it is true, the other fields may hold nothing useful, since this
     * class never fills them.
     */
    public boolean moreEntry;

    public boolean isMoreEntry() {
        return moreEntry;
    }

    public void setMoreEntry(boolean moreEntry) {
        this.moreEntry = moreEntry;
    }

    public int getHot_num() {
        return hot_num;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getPlayer_type() {
        return player_type;
    }

    public int getSport_id() {
        return sport_id;
    }

    public void setHot_num(int hot_num) {
        this.hot_num = hot_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayer_type(int player_type) {
        this.player_type = player_type;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }
}
