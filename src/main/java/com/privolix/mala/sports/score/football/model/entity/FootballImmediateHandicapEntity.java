/*
 * Parses a batch of live handicap records, one per match, into a list of items. Records are
 * separated by '!' and fields by '^': match id, total handicap, then Asian handicap. For each
 * handicap the item stores both a float for comparisons and a display string, with -100 meaning no
 * value.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.match.helper.MatchTextHelper;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时盘口信息列表实体类
 */
public class FootballImmediateHandicapEntity extends BaseMatchEntity {

    /**
     * Filled by parse. It stays null, or keeps its previous list, when the input is empty or
     * splits to nothing.
     */
    public List<FootballImmediateHandicapItem> immediateHandicapItems;

    public List<FootballImmediateHandicapItem> getImmediateHandicapItems() {
        return immediateHandicapItems;
    }

    /**
     * Example: the record "123^2.5^0.75" yields matchId "123", total 2.5 and Asian 0.75. The
     * record "123^^0.75" leaves total at -100 with an empty name.
     */
    @Override
    public IEntity parse(String data) {
        // Empty input returns this without touching the existing list.
        if (TextUtils.isEmpty(data)) {
            return this;
        }
        // A string made only of separators, such as "!!", splits to zero elements, so this check
        // is needed as well as the empty-string check.
        String[] dataArray = data.split("!");
        if (dataArray.length <= 0) {
            return this;
        }
        // Each successful parse replaces the list, so items from an earlier call are dropped.
        immediateHandicapItems = new ArrayList<>();
        for (String record : dataArray) {
            String[] infoArray = record.split("\\^");
            int len = infoArray.length;
            String matchId = getString(0, infoArray, len);
            String immediateTotalHandicapTemp = getString(1, infoArray, len);
            String immediateAsiaHandicapTemp = getString(2, infoArray, len);
            String immediateTotalHandicapName = "";
            String immediateAsiaHandicapName = "";
            // -100 is the marker for an absent handicap. It only survives when the field is empty,
            // because a present field is passed to parseFloatOrDefault with 0.0f as the fallback.
            float immediateTotalHandicap = -100.0F;
            float immediateAsiaHandicap = -100.0F;
            // Total handicap goes through formatHandicapFromString, while the Asian handicap below
            // uses formatHandicapString, so the two display names can be formatted differently.
            if (!TextUtils.isEmpty(immediateTotalHandicapTemp)) {
                immediateTotalHandicap = TextUtil.parseFloatOrDefault(immediateTotalHandicapTemp, 0.0f);
                immediateTotalHandicapName = MatchTextHelper.formatHandicapFromString(immediateTotalHandicapTemp);
            }
            if (!TextUtils.isEmpty(immediateAsiaHandicapTemp)) {
                immediateAsiaHandicap = TextUtil.parseFloatOrDefault(immediateAsiaHandicapTemp, 0.0f);
                immediateAsiaHandicapName = MatchTextHelper.formatHandicapString(immediateAsiaHandicapTemp);
            }

            FootballImmediateHandicapItem item = new FootballImmediateHandicapItem();
            item.setMatchId(matchId);
            item.setImmediateTotalHandicap(immediateTotalHandicap);
            item.setImmediateTotalHandicapName(immediateTotalHandicapName);
            item.setImmediateAsiaHandicap(immediateAsiaHandicap);
            item.setImmediateAsiaHandicapName(immediateAsiaHandicapName);

            immediateHandicapItems.add(item);
        }
        return this;
    }

    public void setImmediateHandicapItems(List<FootballImmediateHandicapItem> immediateHandicapItems) {
        this.immediateHandicapItems = immediateHandicapItems;
    }

    /**
     * One match's live handicaps. Float values of -100 mark a missing source field, and in that
     * case the matching name is "".
     */
    public static class FootballImmediateHandicapItem {

        // 即时总盘口值 -100表示盘口值不合法
        public float immediateTotalHandicap;

        // 即时亚盘盘口 -100表示盘口值不合法
        public float immediateAsiaHandicap;

        // 即时总盘口 展示值
        public String immediateTotalHandicapName;
        // 即时亚盘数据 展示值
        public String immediateAsiaHandicapName;

        public String matchId;


        public float getImmediateAsiaHandicap() {
            return immediateAsiaHandicap;
        }

        public String getImmediateAsiaHandicapName() {
            return immediateAsiaHandicapName;
        }

        public float getImmediateTotalHandicap() {
            return immediateTotalHandicap;
        }

        public String getImmediateTotalHandicapName() {
            return immediateTotalHandicapName;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setImmediateAsiaHandicap(float immediateAsiaHandicap) {
            this.immediateAsiaHandicap = immediateAsiaHandicap;
        }

        public void setImmediateAsiaHandicapName(String immediateAsiaHandicapName) {
            this.immediateAsiaHandicapName = immediateAsiaHandicapName;
        }

        public void setImmediateTotalHandicap(float immediateTotalHandicap) {
            this.immediateTotalHandicap = immediateTotalHandicap;
        }

        public void setImmediateTotalHandicapName(String immediateTotalHandicapName) {
            this.immediateTotalHandicapName = immediateTotalHandicapName;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }
    }
}
