/*
 * Turns a "!"-separated response into a list of FootballLiveEntity, one per segment. It reuses the
 * same list across calls and returns itself.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import java.util.ArrayList;
import java.util.List;

public class FootballLiveListEntity extends BaseMatchEntity {

    public List<FootballLiveEntity> matchLiveList;

    public List<FootballLiveEntity> getMatchLiveList() {
        return matchLiveList;
    }

    @Override
    public IEntity parse(String clientResonse) {
        List<FootballLiveEntity> matchlivelist;
        // Null or empty input skips everything without clearing, so the list from an earlier parse
        // survives.
        if (!TextUtils.isEmpty(clientResonse)) {
            // String.split drops trailing empty segments: "a!b!" gives two segments, while "a!!b"
            // gives three, and the empty middle one is still parsed.
            String[] listDetails = clientResonse.split("!");
            if (matchLiveList == null) {
                matchLiveList = new ArrayList<>();
            } else {
                matchLiveList.clear();
            }
            for (String string : listDetails) {

                FootballLiveEntity matchLiveEntity = new FootballLiveEntity();
                matchlivelist = matchLiveList;
                // The cast needs each segment's parse to return a FootballLiveEntity.
                matchlivelist.add((FootballLiveEntity)matchLiveEntity.parse(string));
            }
        }
        return this;
    }
}
