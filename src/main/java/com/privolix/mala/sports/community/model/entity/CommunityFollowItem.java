/*
 * Data holder for one followed community entry: an id, name and logo, three integer codes, and two
 * boolean flags. Every field is public and also has a getter and setter, so direct field access
 * and the accessors read and write the same state.
 */
package com.privolix.mala.sports.community.model.entity;

public class CommunityFollowItem {

    public String id;
    public String name;
    public String logo;
    public int sport_id;
    public int u_type;
    public int use_num;

    /**
     * Both flags start false. Nothing in this class reads them, so they stay false until a setter
     * or a direct field write changes them.
     */
    public boolean showAddEntry;
    public boolean hasNewMessage;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getSport_id() {
        return sport_id;
    }

    public int getU_type() {
        return u_type;
    }

    public int getUse_num() {
        return use_num;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public boolean isShowAddEntry() {
        return showAddEntry;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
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

    public void setShowAddEntry(boolean showAddEntry) {
        this.showAddEntry = showAddEntry;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }
}
