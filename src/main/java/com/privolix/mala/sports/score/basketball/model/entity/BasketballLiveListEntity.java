/*
 * Splits a "!"-separated string into live records, parses each one with BasketballLiveEntity, and
 * keeps them in matchLiveList. A non-empty parse replaces the earlier list contents, while null or
 * empty input leaves the list as it was.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import java.util.ArrayList;
import java.util.List;

public class BasketballLiveListEntity extends BaseMatchEntity {

    public List<BasketballLiveEntity> matchLiveList;

    public List<BasketballLiveEntity> getMatchLiveList() {
        return matchLiveList;
    }

    @Override
    public IEntity parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] groups = data.split("!");
            if (matchLiveList == null) {
                matchLiveList = new ArrayList<>();
            } else {
                matchLiveList.clear();
            }
            for (int i = 0; i < groups.length; i++) {
                // Each piece is added even when it is empty. For example, "a!!b" yields three
                // entries, and the middle one keeps default fields because its parse sees empty
                // text.
                BasketballLiveEntity item = (BasketballLiveEntity) new BasketballLiveEntity().parse(groups[i]);
                matchLiveList.add(item);
            }
        }
        return this;
    }
}
