/*
 * Splits a payload on "!" into records and hands each one to a fresh ImmediateDiscloseEntity,
 * collecting the results in order.
 */
package com.privolix.mala.sports.score.match.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前比赛立即开售列表
 */
public class ImmediateDiscloseListEntity extends BaseMatchEntity {

    public List<ImmediateDiscloseEntity> matchDiscloseList;

    public List<ImmediateDiscloseEntity> getMatchDiscloseList() {
        return matchDiscloseList;
    }

    @Override
    public IEntity parse(String content) {
        // The list is created once and cleared on each later parse, so a re-parse replaces entries
        // rather than appending. Empty content skips all of this and keeps the previous list,
        // which may be null. Example: "1^1!2^0" yields two entries; an empty segment between "!!"
        // still adds an entry with null matchId and disclose 0.
        if (!TextUtils.isEmpty(content)) {
            String[] match = content.split(MATCH_SPLIT);
            if (matchDiscloseList == null) {
                matchDiscloseList = new ArrayList<>();
            } else {
                matchDiscloseList.clear();
            }
            for (int i = 0; i < match.length; i++) {
                ImmediateDiscloseEntity entity = new ImmediateDiscloseEntity();
                matchDiscloseList.add((ImmediateDiscloseEntity) entity.parse(match[i]));
            }
        }
        return this;
    }
}
