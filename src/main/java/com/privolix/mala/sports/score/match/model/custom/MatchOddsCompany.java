/*
 * Serializable bean for an odds company with an id, a name, a selection flag and an int zd,
 * readable through its public fields or through plain getters and setters.
 */
package com.privolix.mala.sports.score.match.model.custom;

import java.io.Serializable;

public class MatchOddsCompany implements Serializable {

    public String oddsId;
    public String name;
    public boolean isSelected;

    public int zd;

    public MatchOddsCompany() {
    }

    public String getName() {
        return name;
    }

    public String getOddsId() {
        return oddsId;
    }

    public int getZd() {
        return zd;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOddsId(String oddsId) {
        this.oddsId = oddsId;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setZd(int zd) {
        this.zd = zd;
    }

}
