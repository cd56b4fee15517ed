/*
 * Parses one '^'-separated league record into a name, id, level and alternative names, and chooses
 * the name to show from the global MatchListState.pageCount. FootballListEntity builds these while
 * reading its league section and assigns sortByLevelFlag to level-one leagues.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.config.MatchListState;

/**
 * 赛事实体类
 */
public class FootballLeagueMatchEntity extends BaseMatchEntity {

    // 联赛ID
    public String leagueMatchId;

    // 联赛名
    public String leagueMatchName;

    //联赛级别 0，普通联赛 1，一级联赛
    public int matchLevel = 0;

    // 联赛名(详细)
    public String leagueNameComplex;

    // 联赛名(方言)
    public String leagueNameDialect;

    // 联赛名(英文)
    public String leagueNameEnglish;

    // 用于排序的标志
    public int sortByLevelFlag = 1000;

    /**
     * Used as the key when FootballListEntity links matches to their league.
     */
    public String getLeagueMatchId() {
        return leagueMatchId;
    }

    /**
     * pageCount 1 selects the detailed name, 2 the dialect name, 3 the English name, and any other
     * value the plain name. An empty choice falls back to leagueMatchName. Because parse copies
     * leagueMatchName into leagueNameDialect, page 2 returns the plain name for parsed entities.
     */
    public String getLeagueName() {
        String last;
        switch (MatchListState.pageCount) {
            case 1:
                last = leagueNameComplex;
                break;
            case 2:
                last = leagueNameDialect;
                break;
            case 3:
                last = leagueNameEnglish;
                break;
            default:
                last = leagueMatchName;
        }
        if (TextUtils.isEmpty(last)) {
            last = leagueMatchName;
        }
        return last;
    }

    /**
     * Keeps the default 1000 unless FootballListEntity gives a level-one league its arrival index
     * 0, 1, 2 and so on.
     */
    public int getSortByLevelFlag() {
        return sortByLevelFlag;
    }

    /**
     * Only level 1 counts. A missing or unparsable level field is read with default 0, making it
     * an ordinary league.
     */
    public boolean isLevelOneLeague() {
        return matchLevel == 1;
    }

    /**
     * Fields in order are name, id, level and detailed name, with the English name at index 4.
     * Empty input leaves every field as it was.
     */
    @Override
    public IEntity parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] dataArray = data.split("\\^");
            int len = dataArray.length;
            if (len > 0) {
                // 联赛名
                this.leagueMatchName = getString(0, dataArray, len);
                // 联赛id
                this.leagueMatchId = getString(1, dataArray, len);
                // 联赛等级  0：普通联赛 1：一级联赛
                this.matchLevel = getInt(2, dataArray, len, 0);
                // 联赛名(详细)
                this.leagueNameComplex = getString(3, dataArray, len);
                // 联赛名(方言)
                this.leagueNameDialect = this.leagueMatchName;
                // 联赛名(英文)
                this.leagueNameEnglish = getString(4, dataArray, len);
            }
        }
        return this;
    }

    public void setLeagueMatchId(String leagueMatchId) {
        this.leagueMatchId = leagueMatchId;
    }

    public void setSortByLevelFlag(int sortByLevelFlag) {
        this.sortByLevelFlag = sortByLevelFlag;
    }
}
