/*
 * Decodes one league record from a caret-separated string into an id, a name, a level and a sort
 * value. The sort value is read only for level-one leagues, and parse fills this instance and
 * returns it.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

/**
 * 赛事联赛实体
 **/
public class BasketballLeagueMatchEntity extends BaseMatchEntity {

    /**
     * 赛事联赛ID
     */
    public String leagueMatchId;

    /**
     * 赛事联赛名称
     */
    public String leagueMatchName;

    /**
     * 赛事联赛等级
     * 1:一级联赛
     */
    public int matchLevel;

    /**
     * Starts at 9999 and keeps that value unless parse sees level 1. For example, "12^A^2^3"
     * leaves it at 9999, while "12^A^1^3" sets it to 3.
     */
    public int levelOneSortFlag = 9999;

    public String getLeagueMatchId() {
        return leagueMatchId;
    }

    public void setLeagueMatchId(String leagueMatchId) {
        this.leagueMatchId = leagueMatchId;
    }

    public String getLeagueMatchName() {
        return leagueMatchName;
    }

    public void setLeagueMatchName(String leagueMatchName) {
        this.leagueMatchName = leagueMatchName;
    }

    public int getLevelOneSortFlag() {
        return levelOneSortFlag;
    }

    public boolean isLevelOneLeague() {
        return matchLevel == 1;
    }

    @Override
    public IEntity parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split("\\^");
            int length = split.length;
            // A string made only of carets, such as "^^", splits to an empty array, so nothing is
            // assigned.
            if (length > 0) {
                leagueMatchId = getString(0, split, length);
                leagueMatchName = getString(1, split, length);
                matchLevel = getInt(2, split, length, 0);
                if (matchLevel == 1) {
                    // Passes 9999, the same value the field starts with.
                    levelOneSortFlag = getInt(3, split, length, 9999);
                }
            }
        }
        return this;
    }
}
