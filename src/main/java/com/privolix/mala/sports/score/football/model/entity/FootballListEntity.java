/*
 * Parses a combined list payload of the form "leagues$$matches", each section '!'-separated, into
 * matches linked to their leagues. Leagues are parsed first into leagueMatchMap keyed by id,
 * level-one leagues get increasing sort flags, and each match is then given its league by id. The
 * map only serves the parse and is emptied before parse returns.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表实体类
 */
public class FootballListEntity extends BaseMatchEntity {

    /**
     * Temporary lookup from league id to league. It is cleared at the end of every parse.
     */
    public HashMap<String, FootballLeagueMatchEntity> leagueMatchMap;
    /**
     * Only created when null, so repeated parse calls append matches to the same list.
     */
    public List<FootballEntity> matchList;

    public List<FootballEntity> getMatchList() {
        return matchList;
    }

    /**
     * Example: leagues A (level 1), B (level 0) and C (level 1) get flags 0, B keeps 1000, and C
     * gets 1. A duplicate league id replaces the earlier entry, but the counter has already
     * advanced.
     */
    @Override
    public IEntity parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] dataArray = data.split("\\$\\$");
            // Input such as "$$" splits to zero elements and returns null, not this, so callers
            // must handle null.
            if (dataArray.length < 1) {
                return null;
            }
            // 联赛列表
            String[] leagueArray = dataArray[0].split("!");
            if (leagueMatchMap == null) {
                leagueMatchMap = new HashMap<>();
            }
            // 用于排序的临时变量
            int sortByLevelFlag = 0;
            for (int i = 0; i < leagueArray.length; i++) {
                FootballLeagueMatchEntity temp = (FootballLeagueMatchEntity) new FootballLeagueMatchEntity().parse(leagueArray[i]);
                String leagueMatchId = temp.getLeagueMatchId();
                // 如果联赛id为空，则不再收纳此联赛
                if (!TextUtils.isEmpty(leagueMatchId)) {
                    // 只有一级联赛才会设置sortByLevelFlag
                    if (temp.isLevelOneLeague()) {
                        temp.setSortByLevelFlag(sortByLevelFlag);
                        sortByLevelFlag++;
                    }
                    leagueMatchMap.put(leagueMatchId, temp);
                }
            }

            // With no "$$" separator only leagues are read, and matchList is left as it was.
            if (dataArray.length >= 2) {
                // 比赛列表
                String[] matchArray = dataArray[1].split("!");
                if (matchList == null) {
                    matchList = new ArrayList<>();
                }
                for (int i = 0; i < matchArray.length; i++) {
                    FootballEntity temp = (FootballEntity) new FootballEntity().parse(matchArray[i]);
                    // A match with no league id, or an id not found in the map, is still added,
                    // just without a league.
                    if (!TextUtils.isEmpty(temp.getLeagueMatchId())) {
                        FootballLeagueMatchEntity leagueMatchEntity = leagueMatchMap.get(temp.getLeagueMatchId());
                        if (leagueMatchEntity != null) {
                            temp.setLeague(leagueMatchEntity);
                        }
                    }
                    matchList.add(temp);
                }
            }
        }
        // Runs even for empty input. Afterward, leagues stay reachable only through the matches
        // that were linked to them.
        if (leagueMatchMap != null) {
            leagueMatchMap.clear();
        }
        return this;
    }

    public void setMatchList(List<FootballEntity> matchList) {
        this.matchList = matchList;
    }
}
