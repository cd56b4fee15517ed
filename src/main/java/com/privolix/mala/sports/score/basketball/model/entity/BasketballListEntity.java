/*
 * Splits a combined payload at "$$" into a league section and a match section, each a
 * "!"-separated list. Leagues are parsed first into a map keyed by league id, and then each match
 * is parsed and linked to its league through that map. The map is emptied before a normal return,
 * so it serves only as a lookup during one call, and matches keep references to the league objects
 * themselves.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasketballListEntity extends BaseMatchEntity {

    public HashMap<String, BasketballLeagueMatchEntity> leagueMatchMap;

    public List<BasketballEntity> matchList;

    public List<BasketballEntity> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<BasketballEntity> matchList) {
        this.matchList = matchList;
    }

    @Override
    public IEntity parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Only groups[0] and groups[1] are read. A payload without "$$" has no match section
            // and yields only leagues.
            String[] groups = data.split("\\$\\$");
            // A payload made only of "$$" runs, such as "$$$$", splits to an empty array, and this
            // branch returns null instead of this.
            if (groups.length < 1) {
                return null;
            }
            String[] leagues = groups[0].split("!");
            if (leagueMatchMap == null) {
                leagueMatchMap = new HashMap<>();
            }
            for (String leaguesData : leagues) {
                BasketballLeagueMatchEntity item = (BasketballLeagueMatchEntity) new BasketballLeagueMatchEntity()
                        .parse(leaguesData);
                String leagueId = item.getLeagueMatchId();
                // A league with an empty id is parsed but never stored, so no match can link to
                // it.
                if (!TextUtils.isEmpty(leagueId)) {
                    leagueMatchMap.put(leagueId, item);
                }
            }
            if (groups.length >= 2) {
                String[] infos = groups[1].split("!");
                // The list is created once and is not cleared here, so a second parse call appends
                // to the matches already held.
                if (matchList == null) {
                    matchList = new ArrayList<>();
                }
                for (String info : infos) {
                    BasketballEntity entity = (BasketballEntity) new BasketballEntity().parse(info);
                    String leagueId = entity.getLeagueMatchId();
                    if (!TextUtils.isEmpty(leagueId)) {
                        BasketballLeagueMatchEntity league = leagueMatchMap.get(leagueId);
                        if (league != null) {
                            entity.setLeague(league);
                        }
                    }
                    // A match is kept even when its league id is empty or unknown; such an entry
                    // has no league set.
                    matchList.add(entity);
                }
            }
        }
        // Also runs for empty input, so after parse returns this the map is always empty.
        if (leagueMatchMap != null) {
            leagueMatchMap.clear();
        }
        return this;
    }
}
