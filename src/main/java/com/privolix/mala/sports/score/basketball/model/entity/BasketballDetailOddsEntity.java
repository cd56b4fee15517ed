/*
 * Models basketball odds detail as a payload of three lists: sf of EuropeOddsItemData, rq of
 * AsiaOddsItemData and dx of SizeOddsItemData. Each item holds its current values next to first_
 * values, plus name, id, zd and event_id. AsiaOddsItemData and SizeOddsItemData also implement
 * Comparator, so a list of them can be sorted higher first: by the line value odds, then by the
 * larger of the item's two prices, then by the other price. Both compare methods read only their
 * two arguments and never this instance's fields, so any instance, even an empty one, can serve as
 * the comparator.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.Comparator;
import java.util.List;

/**
 * 篮球指数实体类
 */
public class BasketballDetailOddsEntity extends BaseDataEntity<BasketballDetailOddsEntity.BasketballDetailOddsData> {

    /**
     * Each of the three lists stays null until it is assigned, so readers must check it before
     * iterating.
     */
    public static class BasketballDetailOddsData {
        public List<EuropeOddsItemData> sf;
        public List<AsiaOddsItemData> rq;
        public List<SizeOddsItemData> dx;

        public List<EuropeOddsItemData> getSf() {
            return sf;
        }

        public void setSf(List<EuropeOddsItemData> sf) {
            this.sf = sf;
        }

        public List<AsiaOddsItemData> getRq() {
            return rq;
        }

        public void setRq(List<AsiaOddsItemData> rq) {
            this.rq = rq;
        }

        public List<SizeOddsItemData> getDx() {
            return dx;
        }

        public void setDx(List<SizeOddsItemData> dx) {
            this.dx = dx;
        }
    }

    /**
     * Carries home and away values together with their first_ counterparts; nothing in this class
     * sorts or derives them, and zd and event_id are kept as received.
     */
    public static class EuropeOddsItemData {
        public String name;
        public String id;
        public int zd;
        public float home;
        public float away;
        public float first_home;
        public float first_away;
        public String event_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getZd() {
            return zd;
        }

        public void setZd(int zd) {
            this.zd = zd;
        }

        public float getHome() {
            return home;
        }

        public void setHome(float home) {
            this.home = home;
        }

        public float getAway() {
            return away;
        }

        public void setAway(float away) {
            this.away = away;
        }

        public float getFirst_home() {
            return first_home;
        }

        public void setFirst_home(float first_home) {
            this.first_home = first_home;
        }

        public float getFirst_away() {
            return first_away;
        }

        public void setFirst_away(float first_away) {
            this.first_away = first_away;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }
    }

    /**
     * Holds one row and also acts as a descending comparator for rows: a result of -1 puts s ahead
     * of t1, and 1 puts t1 first.
     */
    public static class AsiaOddsItemData implements Comparator<AsiaOddsItemData> {

        public String name;
        public String id;
        public int zd;
        public float odds;
        public float home_odds;
        public float away_odds;
        public float first_odds;
        public float first_home_odds;
        public float first_away_odds;
        public String event_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getZd() {
            return zd;
        }

        public void setZd(int zd) {
            this.zd = zd;
        }

        public float getOdds() {
            return odds;
        }

        public void setOdds(float odds) {
            this.odds = odds;
        }

        public float getHome_odds() {
            return home_odds;
        }

        public void setHome_odds(float home_odds) {
            this.home_odds = home_odds;
        }

        public float getAway_odds() {
            return away_odds;
        }

        public void setAway_odds(float away_odds) {
            this.away_odds = away_odds;
        }

        public float getFirst_odds() {
            return first_odds;
        }

        public void setFirst_odds(float first_odds) {
            this.first_odds = first_odds;
        }

        public float getFirst_home_odds() {
            return first_home_odds;
        }

        public void setFirst_home_odds(float first_home_odds) {
            this.first_home_odds = first_home_odds;
        }

        public float getFirst_away_odds() {
            return first_away_odds;
        }

        public void setFirst_away_odds(float first_away_odds) {
            this.first_away_odds = first_away_odds;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        @Override
        public int compare(AsiaOddsItemData s, AsiaOddsItemData t1) {

            // The size of the line decides first and its sign is ignored, so odds -3.5 sorts ahead
            // of 2.5 because 3.5 > 2.5, while -2.5 and 2.5 tie here and move on to the prices.
            if (Math.abs(s.getOdds()) > Math.abs(t1.getOdds())) {
                return -1;
            } else if (Math.abs(s.getOdds()) < Math.abs(t1.getOdds())) {
                return 1;
            }
            float o1home = s.getHome_odds();
            float o1Guest = s.getAway_odds();
            float o2home = t1.getHome_odds();
            float o2Guest = t1.getAway_odds();
            // When the magnitudes are equal, the row whose higher price is larger goes first; for
            // example prices 1.95/1.85 sort ahead of 1.90/1.90 because 1.95 > 1.90.
            float o1Max = Math.max(o1home, o1Guest);
            float o2Max = Math.max(o2home, o2Guest);

            if (o1Max > o2Max) {
                return -1;
            } else if (o1Max < o2Max) {
                return 1;
            }
            // Both rows now share the same highest price, so each row's other price is compared.
            // When a row's home and away prices are equal, its home side counts as the highest, so
            // its away price is the one compared.
            if (o1Max == o1home) {
                if (o2Max == o2home) {
                    if (o1Guest > o2Guest) {
                        return -1;
                    } else if (o1Guest < o2Guest) {
                        return 1;
                    } else {
                        // The signed line is the last key, which puts 2.5 ahead of -2.5 and
                        // returns 0 for a full tie.
                        return getOddsSortResult(s.getOdds(), t1.getOdds());
                    }
                } else {
                    // Here s peaks on home and t1 on away, so s's away price is set against t1's
                    // home price. For example, s 1.9/1.8 and t1 1.8/1.9 compare 1.8 with 1.8, tie,
                    // and fall through to the signed line.
                    if (o1Guest > o2home) {
                        return -1;
                    } else if (o1Guest < o2home) {
                        return 1;
                    } else {
                        // The magnitudes are already equal at this point, so the signed line only
                        // separates a positive value from a negative one, putting 2.5 ahead of
                        // -2.5. The else branch below passes equal values and yields 0.
                        if (s.getOdds() > t1.getOdds()) {
                            return -1;
                        } else if (s.getOdds() < t1.getOdds()) {
                            return 1;
                        } else {
                            return getOddsSortResult(s.getOdds(), t1.getOdds());
                        }
                    }
                }
            } else {
                if (o2Max == o2home) {
                    // Mirror of the branch above: s peaks on away and t1 on home, so s's home
                    // price meets t1's away price, with the same signed-line fallback on a tie.
                    if (o1home > o2Guest) {
                        return -1;
                    } else if (o1home < o2Guest) {
                        return 1;
                    } else {
                        if (s.getOdds() > t1.getOdds()) {
                            return -1;
                        } else if (s.getOdds() < t1.getOdds()) {
                            return 1;
                        } else {
                            return getOddsSortResult(s.getOdds(), t1.getOdds());
                        }
                    }
                } else {
                    if (o1home > o2home) {
                        return -1;
                    } else if (o1home < o2home) {
                        return 1;
                    } else {
                        return getOddsSortResult(s.getOdds(), t1.getOdds());
                    }
                }
            }
        }

        /**
         * Orders two floats higher first: -1 when odds1 is larger, 1 when it is smaller, and 0
         * when they are equal or when either is NaN, since every comparison with NaN is false.
         */
        private int getOddsSortResult(float odds1, float odds2) {
            if (odds1 > odds2) {
                return -1;
            } else if (odds1 < odds2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Plays the same role as AsiaOddsItemData, but is keyed on big_odds and small_odds and has no
     * final signed-line key, so rows that tie on every price compare as 0.
     */
    public static class SizeOddsItemData implements Comparator<SizeOddsItemData> {

        public String name;
        public String id;
        public int zd;
        public float odds;
        public float first_odds;
        public float big_odds;
        public float small_odds;
        public float first_big_odds;
        public float first_small_odds;
        public String event_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getZd() {
            return zd;
        }

        public void setZd(int zd) {
            this.zd = zd;
        }

        public float getOdds() {
            return odds;
        }

        public void setOdds(float odds) {
            this.odds = odds;
        }

        public float getFirst_odds() {
            return first_odds;
        }

        public void setFirst_odds(float first_odds) {
            this.first_odds = first_odds;
        }

        public float getBig_odds() {
            return big_odds;
        }

        public void setBig_odds(float big_odds) {
            this.big_odds = big_odds;
        }

        public float getSmall_odds() {
            return small_odds;
        }

        public void setSmall_odds(float small_odds) {
            this.small_odds = small_odds;
        }

        public float getFirst_big_odds() {
            return first_big_odds;
        }

        public void setFirst_big_odds(float first_big_odds) {
            this.first_big_odds = first_big_odds;
        }

        public float getFirst_small_odds() {
            return first_small_odds;
        }

        public void setFirst_small_odds(float first_small_odds) {
            this.first_small_odds = first_small_odds;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        @Override
        public int compare(SizeOddsItemData s, SizeOddsItemData t1) {
            // Unlike the Asia comparator, this compares the signed line directly rather than its
            // magnitude, so a line of 2.5 goes ahead of -3.5.
            if (s.getOdds() > t1.getOdds()) {
                return -1;
            } else if (s.getOdds() < t1.getOdds()) {
                return 1;
            }
            float odds1Big = s.getBig_odds();
            float odds1Small = s.getSmall_odds();
            float odds2Big = t1.getBig_odds();
            float odds2Small = t1.getSmall_odds();
            // When the lines are equal, the row whose higher value of big and small is larger goes
            // first, e.g. 1.92/1.88 ahead of 1.90/1.90.
            float odds1 = Math.max(odds1Big, odds1Small);
            float odds2 = Math.max(odds2Big, odds2Small);

            if (odds1 > odds2) {
                return -1;
            } else if (odds1 < odds2) {
                return 1;
            }

            // The highest prices are equal here, so each row's remaining price decides. A row
            // whose big and small prices are equal counts big as its highest. A tie on the
            // remaining price returns 0 and treats the rows as equal.
            if (odds1 == odds1Big) {
                if (odds2 == odds2Big) {
                    if (odds1Small > odds2Small) {
                        return -1;
                    } else if (odds1Small < odds2Small) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    if (odds1Small > odds2Big) {
                        return -1;
                    } else if (odds1Small < odds2Big) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            } else {
                if (odds2 == odds2Big) {
                    if (odds1Big > odds2Small) {
                        return -1;
                    } else if (odds1Big < odds2Small) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else {
                    if (odds1Big > odds2Big) {
                        return -1;
                    } else if (odds1Big < odds2Big) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }
}
