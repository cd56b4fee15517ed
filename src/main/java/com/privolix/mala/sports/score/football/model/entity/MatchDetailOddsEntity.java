/*
 * Models the odds payload of a match detail and deserializes it in one JsonParser call with no
 * post-processing. data splits into all and half, each a MatchDetailOdds holding four arrays:
 * standard of EuropeOdds, and let_goal, total_score and total_corner of AsiaOdds. Every row keeps
 * a current set of values next to a first_ prefixed set of the same shape, plus name_cn and
 * odds_id. Nothing here fills or defaults the arrays, so callers must allow for null or empty
 * ones.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

public class MatchDetailOddsEntity extends BaseEntity {

    /**
     * all and half share one type, so code that renders one can render the other. Nothing here
     * checks either for null.
     */
    public static class MatchDetailOddsData {
        public MatchDetailOdds all;
        public MatchDetailOdds half;

        public MatchDetailOdds getAll() {
            return all;
        }

        public MatchDetailOdds getHalf() {
            return half;
        }

        public void setAll(MatchDetailOdds all) {
            this.all = all;
        }

        public void setHalf(MatchDetailOdds half) {
            this.half = half;
        }
    }

    /**
     * The four arrays are read independently, and nothing here ties their lengths or the order of
     * their rows together.
     */
    public static class MatchDetailOdds {

        /**
         * standard alone uses EuropeOdds, which holds three prices per row where AsiaOdds holds
         * odds, up and down.
         */
        public EuropeOdds[] standard;

        public AsiaOdds[] let_goal;

        public AsiaOdds[] total_score;

        public AsiaOdds[] total_corner;


        public EuropeOdds[] getStandard() {
            return standard;
        }

        public void setStandard(EuropeOdds[] standard) {
            this.standard = standard;
        }

        public AsiaOdds[] getLet_goal() {
            return let_goal;
        }

        public void setLet_goal(AsiaOdds[] let_goal) {
            this.let_goal = let_goal;
        }

        public AsiaOdds[] getTotal_score() {
            return total_score;
        }

        public void setTotal_score(AsiaOdds[] total_score) {
            this.total_score = total_score;
        }

        public AsiaOdds[] getTotal_corner() {
            return total_corner;
        }

        public void setTotal_corner(AsiaOdds[] total_corner) {
            this.total_corner = total_corner;
        }

        /**
         * Row type of the standard array: home_win, stand_off, guest_win and return_rates,
         * repeated with first_ prefixes.
         */
        public static class EuropeOdds {

            public String name_cn;
            public String odds_id;
            // 即
            public float home_win;
            public float stand_off;
            public float guest_win;
            /**
             * These values are floats, so a price such as 1.85 is held only approximately; compare
             * with a tolerance rather than ==.
             */
            public float return_rates;
            // 初
            public float first_home_win;
            public float first_stand_off;
            public float first_guest_win;
            public float first_return_rates;
            /**
             * sortFlag has no accessor, unlike the other fields, so it is reached only as a public
             * field.
             */
            public int sortFlag;
            /**
             * zd and half are copied from the JSON as plain ints; nothing here checks their range.
             */
            public int zd;
            public int half;

            public String getName_cn() {
                return name_cn;
            }

            public void setName_cn(String name_cn) {
                this.name_cn = name_cn;
            }

            public String getOdds_id() {
                return odds_id;
            }

            public void setOdds_id(String odds_id) {
                this.odds_id = odds_id;
            }

            public float getHome_win() {
                return home_win;
            }

            public void setHome_win(float home_win) {
                this.home_win = home_win;
            }

            public float getStand_off() {
                return stand_off;
            }

            public void setStand_off(float stand_off) {
                this.stand_off = stand_off;
            }

            public float getGuest_win() {
                return guest_win;
            }

            public void setGuest_win(float guest_win) {
                this.guest_win = guest_win;
            }

            public float getReturn_rates() {
                return return_rates;
            }

            public void setReturn_rates(float return_rates) {
                this.return_rates = return_rates;
            }

            public float getFirst_home_win() {
                return first_home_win;
            }

            public void setFirst_home_win(float first_home_win) {
                this.first_home_win = first_home_win;
            }

            public float getFirst_stand_off() {
                return first_stand_off;
            }

            public void setFirst_stand_off(float first_stand_off) {
                this.first_stand_off = first_stand_off;
            }

            public float getFirst_guest_win() {
                return first_guest_win;
            }

            public void setFirst_guest_win(float first_guest_win) {
                this.first_guest_win = first_guest_win;
            }

            public float getFirst_return_rates() {
                return first_return_rates;
            }

            public void setFirst_return_rates(float first_return_rates) {
                this.first_return_rates = first_return_rates;
            }

            public int getZd() {
                return zd;
            }

            public void setZd(int zd) {
                this.zd = zd;
            }

            public int getHalf() {
                return half;
            }

            public void setHalf(int half) {
                this.half = half;
            }

        }

        /**
         * Row type of let_goal, total_score and total_corner: odds with up and down, once current
         * and once with first_ prefixes, in the same layout as EuropeOdds.
         */
        public static class AsiaOdds {
            /**
             * 庄家名字
             */
            public String name_cn;
            /**
             * 庄家id
             */
            public String odds_id;
            // 即
            public float odds;
            public float up;
            public float down;
            // 初
            public float first_odds;
            public float first_up;
            public float first_down;
            /**
             * As in EuropeOdds, sortFlag has no accessor.
             */
            public int sortFlag;
            public int zd;
            public int half;

            public String getName_cn() {
                return name_cn;
            }

            public void setName_cn(String name_cn) {
                this.name_cn = name_cn;
            }

            public String getOdds_id() {
                return odds_id;
            }

            public void setOdds_id(String odds_id) {
                this.odds_id = odds_id;
            }

            public float getOdds() {
                return odds;
            }

            public void setOdds(float odds) {
                this.odds = odds;
            }

            public float getUp() {
                return up;
            }

            public void setUp(float up) {
                this.up = up;
            }

            public float getDown() {
                return down;
            }

            public void setDown(float down) {
                this.down = down;
            }

            public float getFirst_odds() {
                return first_odds;
            }

            public void setFirst_odds(float first_odds) {
                this.first_odds = first_odds;
            }

            public float getFirst_up() {
                return first_up;
            }

            public void setFirst_up(float first_up) {
                this.first_up = first_up;
            }

            public float getFirst_down() {
                return first_down;
            }

            public void setFirst_down(float first_down) {
                this.first_down = first_down;
            }

            public int getZd() {
                return zd;
            }

            public void setZd(int zd) {
                this.zd = zd;
            }

            public int getHalf() {
                return half;
            }

            public void setHalf(int half) {
                this.half = half;
            }

            /**
             * Lists the names, ids and both value sets but leaves out sortFlag, zd and half, so
             * two rows that differ only in those print alike.
             */
            @Override
            public String toString() {
                return "AsiaOdds [name_cn=" + name_cn + ", odds_id=" + odds_id + ", first_odds=" + first_odds + ", first_up=" + first_up + ", first_down=" + first_down + ", odds=" + odds + ", up=" + up + ", down=" + down + "]";
            }


        }
    }

    /**
     * Read through getData. parse never checks it, so callers must handle null.
     */
    public MatchDetailOddsData data;

    public MatchDetailOddsData getData() {
        return data;
    }

    public void setData(MatchDetailOddsData data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String jsonString) {
        // fromJson builds a fresh instance and the receiver is left untouched. The result is
        // returned unchanged, null included.
        MatchDetailOddsEntity result = JsonParser.getInstance().fromJson(jsonString, MatchDetailOddsEntity.class);
        return result;
    }
}
