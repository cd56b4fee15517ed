/*
 * Carries a single int lineup flag for a match inside the data slot of BaseDataEntity.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 赛事是否开放阵容的标志实体类
 */
public class FootballLineupFlagEntity extends BaseDataEntity<FootballLineupFlagEntity.FootballLineupFlagData> {
    public static class FootballLineupFlagData {

        /**
         * Stored exactly as received; nothing in this class interprets its values.
         */
        public int lineup;

        public int getLineup() {
            return lineup;
        }

        public void setLineup(int lineup) {
            this.lineup = lineup;
        }

    }

}
