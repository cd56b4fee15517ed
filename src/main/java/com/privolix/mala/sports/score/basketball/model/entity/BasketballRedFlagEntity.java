/*
 * Wraps one BasketballRedFlagData object through BaseDataEntity. That data carries a single int
 * flag, lineup_red, which stays 0 unless it is set.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class BasketballRedFlagEntity extends BaseDataEntity<BasketballRedFlagEntity.BasketballRedFlagData> {

    public static class BasketballRedFlagData {

        /**
         * 阵容红标
         */
        public int lineup_red;

        public int getLineup_red() {
            return lineup_red;
        }

        public void setLineup_red(int lineup_red) {
            this.lineup_red = lineup_red;
        }
    }

}
