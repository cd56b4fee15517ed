/*
 * Carries the settings for an odds or handicap detail screen: the sport flag, type, match, chosen
 * company, and both a half-time and a full-time company list. isHalf decides which list
 * getCompanyList returns. getSelectCompany resolves the chosen company against that list by name,
 * rewrites the selected flag on every entry, and on fallback overwrites the stored id and name.
 * The lists are filled through their setters after construction, and getCompanyList returns null
 * until then.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;

import app.util.AndroidUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 欧赔、盘口详情参数
 */
public class OddsParams implements Serializable {
    // 是否是足球
    public boolean isFootball;
    // 类型
    public int type;
    // matchId
    public String matchId;
    // 是否半场盘口
    public boolean isHalf;
    // 比赛状态
    public int matchState;
    // 当前选择的博彩公司id
    public String selectedCompanyId;
    // 当前选择的博彩公司名称
    public String selectedCompanyName;
    // 半场博彩公司数据
    public ArrayList<MatchOddsCompany> halfCompanyList;
    // 全场博彩公司数据
    public ArrayList<MatchOddsCompany> allCompanyList;

    /**
     * Both company lists start null; setHalfCompanyList or setAllCompanyList must be called before
     * getSelectCompany has anything to choose from.
     */
    public OddsParams(boolean isFootball, int type, String matchId, String selectedCompanyId, String selectedCompanyName, boolean isHalf, int matchState) {
        this.isFootball = isFootball;
        this.matchId = matchId;
        this.selectedCompanyId = selectedCompanyId;
        this.selectedCompanyName = selectedCompanyName;
        this.type = type;
        this.isHalf = isHalf;
        this.matchState = matchState;
    }

    public ArrayList<MatchOddsCompany> getCompanyList() {
        return isHalf ? halfCompanyList : allCompanyList;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchState() {
        return matchState;
    }

    /**
     * Changes the selected flag on each company it visits and may overwrite selectedCompanyId and
     * selectedCompanyName, so calling it after toggling isHalf resolves the choice again in the
     * other list.
     */
    public MatchOddsCompany getSelectCompany() {
        ArrayList<MatchOddsCompany> companies = getCompanyList();
        MatchOddsCompany selectCompany = null;
        if (!AndroidUtils.isListEmpty(companies)) {
            // With no stored name, the first company becomes the selection and its id and name are
            // written back into this object.
            if (TextUtils.isEmpty(selectedCompanyName)) {
                for (MatchOddsCompany company : companies) {
                    company.setSelected(false);
                }
                selectCompany = companies.get(0);
                selectCompany.setSelected(true);
                selectedCompanyId = selectCompany.getOddsId();
                selectedCompanyName = selectCompany.getName();
            } else {
                // Matching is by name, not id; if several companies share the name, each one is
                // flagged selected and the last of them is returned.
                for (MatchOddsCompany company : companies) {
                    if (selectedCompanyName.equals(company.getName())) {
                        company.setSelected(true);
                        selectCompany = company;
                    } else {
                        company.setSelected(false);
                    }
                }
                // A stored name that is absent from the current list, for example a full-time
                // company missing from the half-time list, falls back to the first entry and
                // overwrites the stored id and name.
                if (selectCompany == null) {
                    selectCompany = companies.get(0);
                    selectCompany.setSelected(true);
                    selectedCompanyId = selectCompany.getOddsId();
                    selectedCompanyName = selectCompany.getName();
                } else {
                    // When a name matched, selectedCompanyId is left as it was.
                    selectCompany.setSelected(true);
                }
            }
        }
        return selectCompany;
    }

    public String getSelectedCompanyId() {
        return selectedCompanyId;
    }

    public String getSelectedCompanyName() {
        return selectedCompanyName;
    }

    public int getType() {
        return type;
    }

    public boolean isFootball() {
        return isFootball;
    }

    public boolean isHalf() {
        return isHalf;
    }

    /**
     * Checks only the half-time list, whatever isHalf is currently set to.
     */
    public boolean isHalfCompanyEmpty() {
        return AndroidUtils.isListEmpty(halfCompanyList);
    }

    public void setAllCompanyList(ArrayList<MatchOddsCompany> allCompanyList) {
        this.allCompanyList = allCompanyList;
    }

    public void setFootball(boolean football) {
        isFootball = football;
    }

    public void setHalfCompanyList(ArrayList<MatchOddsCompany> halfCompanyList) {
        this.halfCompanyList = halfCompanyList;
    }

    public void setIsHalf(boolean half) {
        isHalf = half;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public void setSelectedCompanyId(String selectedCompanyId) {
        this.selectedCompanyId = selectedCompanyId;
    }

    public void setSelectedCompanyName(String selectedCompanyName) {
        this.selectedCompanyName = selectedCompanyName;
    }
}
