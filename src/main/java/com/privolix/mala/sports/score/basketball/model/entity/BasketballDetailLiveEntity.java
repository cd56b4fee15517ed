/*
 * Models the payload of a live basketball detail response. BaseDataEntity is parameterized with
 * the nested BasketballDetailLiveData, which groups the text feed, a brief score summary, two odds
 * blocks, per-quarter gain and loss figures, team and player stat lines, and recent-form data.
 * Every nested type is a static holder with public fields and plain getters and setters, so a
 * value can be read or written either way, and no setter validates or derives anything. The only
 * behaviour is the ordering in PlayerTechnicalItem, which puts starters first and then sorts by
 * longer playing time. Unset object fields stay null and unset numeric fields stay zero, so
 * callers must check them before use.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.Comparator;
import java.util.List;

/**
 * 篮球进行时的详情数据
 */

public class BasketballDetailLiveEntity extends BaseDataEntity<BasketballDetailLiveEntity.BasketballDetailLiveData> {

    /**
     * 球队数据
     */
    public static class TeamPerformance {
        /**
         * All three TeamPerformance values are kept as Strings exactly as they are set. Nothing
         * here parses the rate text, so converting it to a number, and handling null or malformed
         * text, is left to the caller.
         */
        public String awayRate;
        public String homeRate;//主队命中率
        /**
         * kind is stored unchecked as a String, and this class defines no allowed values for it.
         */
        public String kind;

        public String getAwayRate() {
            return awayRate;
        }

        public String getHomeRate() {
            return homeRate;
        }

        public String getKind() {
            return kind;
        }

        public void setAwayRate(String awayRate) {
            this.awayRate = awayRate;
        }

        public void setHomeRate(String homeRate) {
            this.homeRate = homeRate;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }

    /**
     * 近期战绩
     */

    public static class NearPerformance {


        /**
         * The array stays null until it is set, so check it for null before iterating. The getter
         * hands back the same array reference the setter stored, so any change made through it is
         * seen by every holder of this object.
         */
        public TeamPerformance[] teamPerformance;

        public TeamPerformance[] getTeamPerformance() {
            return teamPerformance;
        }

        public void setTeamPerformance(TeamPerformance[] teamPerformance) {
            this.teamPerformance = teamPerformance;
        }
    }

    /**
     * 平均数据
     */
    public static class Performance {
        /**
         * Like the array in NearPerformance, this array is shared by reference and not copied.
         * Writing into the returned array changes the data inside this Performance.
         */
        public NearPerformance[] nearPerformance;

        public NearPerformance[] getNearPerformance() {
            return nearPerformance;
        }

        public void setNearPerformance(NearPerformance[] nearPerformance) {
            this.nearPerformance = nearPerformance;
        }
    }

    /**
     * Top of the recent-form chain. TeamTechnicalNear holds one Performance, which holds a
     * NearPerformance array, and each element of that array holds a TeamPerformance array.
     * Reaching a single rate therefore takes several dereferences, and any level can be null if it
     * was never set.
     */
    public static class TeamTechnicalNear {
        public BasketballDetailLiveEntity.Performance performance;
        /**
         * scheduleId is a plain String. Nothing in this class checks it against the ids carried
         * elsewhere in the payload.
         */
        public String scheduleId;

        public BasketballDetailLiveEntity.Performance getPerformance() {
            return performance;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setPerformance(BasketballDetailLiveEntity.Performance performance) {
            this.performance = performance;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }
    }

    /**
     * 球员数据
     */
    public static class PlayerTechnicalItem extends TeamTechnicalItem implements Comparator<PlayerTechnicalItem> {

        /**
         * 是否首发
         */
        public int is_first;

        /**
         * 是否在场
         */
        public int on_floor;

        /**
         * 时间
         */
        public int play_time;

        /**
         * 球队或球员图标
         */
        public String player_icon;

        /**
         * ID
         */
        public String player_id;

        /**
         * 球队或球员名
         */
        public String player_name;

        /**
         * 得分
         */
        public int score;

        /**
         * 球队id
         */
        public String team_id;

        /**
         * compare below tests is_first against the literal 1. Only the value 1 counts as a
         * starter; 0, 2 or any other value sorts with the non-starters.
         */
        public int getIs_first() {
            return is_first;
        }

        public int getOn_floor() {
            return on_floor;
        }

        /**
         * play_time is the key compare falls back to within each group, in descending order. It is
         * an int, so an unset value reads as 0 and sorts after every player with positive time.
         */
        public int getPlay_time() {
            return play_time;
        }

        public String getPlayer_icon() {
            return player_icon;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public int getScore() {
            return score;
        }


        /**
         * team_id is a String while the inherited counters are ints. Grouping players by team
         * therefore needs String equality, not ==.
         */
        public String getTeam_id() {
            return team_id;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }

        public void setOn_floor(int on_floor) {
            this.on_floor = on_floor;
        }

        public void setPlay_time(int play_time) {
            this.play_time = play_time;
        }

        public void setPlayer_icon(String player_icon) {
            this.player_icon = player_icon;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public void setScore(int score) {
            this.score = score;
        }



        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        /**
         * compare reads only its two arguments and never its receiver, so any PlayerTechnicalItem
         * instance can serve as the Comparator. It splits players into two tiers by is_first and
         * orders each tier by play_time, longest first. Example: starter A at 20, starter B at 30
         * and bench player C at 40 sort as B, A, C, because both starters precede C despite C's
         * larger time.
         */
        @Override
        public int compare(PlayerTechnicalItem o1, PlayerTechnicalItem o2) {
            // The first branch checks o1's starter flag and the inner one checks o2's. Together
            // the four outcomes cover every pair, so the result is consistent for any two items.
            if (o1.getIs_first() == 1) {
                if (o2.getIs_first() == 1) {            //  1 首发
                    // Both players are starters, so playing time decides. For A at 20 against B at
                    // 30, comparePlayTime(20, 30) returns 1, which puts B ahead of A.
                    return comparePlayTime(o1.getPlay_time(), o2.getPlay_time());
                } else {
                    // o1 starts and o2 does not, so o1 comes first regardless of minutes. This is
                    // why a starter at 5 still precedes a bench player at 40.
                    return -1;
                }
            } else {
                if (o2.getIs_first() == 1) {
                    // This is the mirror of the case above: o2 starts and o1 does not, so o2 goes
                    // first. The symmetry keeps sgn(compare(a,b)) equal to -sgn(compare(b,a)), as
                    // Comparator requires.
                    return 1;
                } else {
                    // Neither player starts, so they are ordered by playing time alone. Two
                    // non-starters with equal time return 0 and keep their relative order under a
                    // stable sort.
                    return comparePlayTime(o1.getPlay_time(), o2.getPlay_time());
                }
            }
        }

        /**
         * This method returns -1, 1 or 0 from direct comparisons rather than returning timeB -
         * timeA. Because no subtraction is done, extreme int values cannot overflow and flip the
         * sign of the result.
         */
        private int comparePlayTime(int timeA, int timeB) {
            // A larger time returns -1, so it sorts earlier. Example: timeA 35 and timeB 12 give
            // -1, so the 35-minute player is listed first.
            if (timeA > timeB) {    // 从大到小排序
                return -1;
            } else if (timeA < timeB) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * 球队数据
     */
    public static class TeamTechnicalItem {

        /**
         * 进攻
         */
        public int attack;

        /**
         * 盖帽
         */
        public int cover;

        /**
         * 防守
         */
        public int defend;

        /**
         * 犯规
         */
        public int foul;

        /**
         * 助攻
         */
        public int helpattack;

        /**
         * 是否主队
         */
        public int is_home;

        /**
         * 失误
         */
        public int misplay;


        /**
         * 罚球命中数
         */
        public int punishball;

        /**
         * 罚球尝试数
         */
        public int punishball_hit;

        /**
         * 抢断
         */
        public int rob;

        /**
         * 投篮命中数
         */
        public int shoot;

        /**
         * 投篮尝试数
         */
        public int shoot_hit;


        /**
         * 三分命中数
         */
        public int threemin;

        /**
         * 三分尝试数
         */
        public int threemin_hit;


        /**
         * Every counter in TeamTechnicalItem is an int, so a field that is never set reads as 0,
         * which cannot be told apart from a real zero. PlayerTechnicalItem inherits all of these
         * counters, so a player row carries the same stat layout as a team row.
         */
        public int getAttack() {
            return attack;
        }

        public int getCover() {
            return cover;
        }

        public int getDefend() {
            return defend;
        }

        public int getFoul() {
            return foul;
        }

        public int getHelpattack() {
            return helpattack;
        }

        /**
         * is_home is only stored and returned. Unlike is_first, no code in this file compares its
         * value, so its encoding is not defined here.
         */
        public int getIs_home() {
            return is_home;
        }

        public int getMisplay() {
            return misplay;
        }

        /**
         * Each shooting category is stored as two separate counts, and no percentage is computed
         * here. A caller that divides one count by the other must guard against a zero
         * denominator.
         */
        public int getPunishball() {
            return punishball;
        }

        public int getPunishball_hit() {
            return punishball_hit;
        }

        public int getRob() {
            return rob;
        }

        public int getShoot() {
            return shoot;
        }

        public int getShoot_hit() {
            return shoot_hit;
        }

        public int getThreemin() {
            return threemin;
        }

        public int getThreemin_hit() {
            return threemin_hit;
        }

        public void setAttack(int attack) {
            this.attack = attack;
        }

        public void setCover(int cover) {
            this.cover = cover;
        }

        public void setDefend(int defend) {
            this.defend = defend;
        }

        public void setFoul(int foul) {
            this.foul = foul;
        }

        public void setHelpattack(int helpattack) {
            this.helpattack = helpattack;
        }

        public void setIs_home(int is_home) {
            this.is_home = is_home;
        }

        public void setMisplay(int misplay) {
            this.misplay = misplay;
        }

        public void setPunishball(int punishball) {
            this.punishball = punishball;
        }

        public void setPunishball_hit(int punishball_hit) {
            this.punishball_hit = punishball_hit;
        }

        public void setRob(int rob) {
            this.rob = rob;
        }

        public void setShoot(int shoot) {
            this.shoot = shoot;
        }

        public void setShoot_hit(int shoot_hit) {
            this.shoot_hit = shoot_hit;
        }

        public void setThreemin(int threemin) {
            this.threemin = threemin;
        }

        public void setThreemin_hit(int threemin_hit) {
            this.threemin_hit = threemin_hit;
        }
    }

    /**
     * 单节得分
     */
    public static class ScoreGainLossItem {
        /**
         * part, score and type are all kept as unparsed Strings. A caller that needs arithmetic on
         * score must parse it and handle null or non-numeric text.
         */
        public String part;

        public String score;

        public String type;

        public String getPart() {
            return part;
        }

        public String getScore() {
            return score;
        }

        public String getType() {
            return type;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 客队各节得失
     */
    public static class AwayScoreGainLossItem {

        /**
         * These are four ScoreGainLossItem slots for the away side. HomeScoreGainLossItem mirrors
         * them one for one with a home_ prefix, and any slot is null until it is set.
         */
        public ScoreGainLossItem away_d;

        public ScoreGainLossItem away_d_av;

        public ScoreGainLossItem away_s;

        public ScoreGainLossItem away_s_av;

        public ScoreGainLossItem getAway_d() {
            return away_d;
        }

        public ScoreGainLossItem getAway_d_av() {
            return away_d_av;
        }

        public ScoreGainLossItem getAway_s() {
            return away_s;
        }

        public ScoreGainLossItem getAway_s_av() {
            return away_s_av;
        }

        public void setAway_d(ScoreGainLossItem away_d) {
            this.away_d = away_d;
        }

        public void setAway_d_av(ScoreGainLossItem away_d_av) {
            this.away_d_av = away_d_av;
        }

        public void setAway_s(ScoreGainLossItem away_s) {
            this.away_s = away_s;
        }

        public void setAway_s_av(ScoreGainLossItem away_s_av) {
            this.away_s_av = away_s_av;
        }
    }

    /**
     * 主队各节得失
     */
    public static class HomeScoreGainLossItem {
        /**
         * This is the home-side mirror of AwayScoreGainLossItem, with the same four slots under
         * home_ names.
         */
        public ScoreGainLossItem home_d;

        public ScoreGainLossItem home_d_av;

        public ScoreGainLossItem home_s;

        public ScoreGainLossItem home_s_av;

        public ScoreGainLossItem getHome_d() {
            return home_d;
        }

        public ScoreGainLossItem getHome_d_av() {
            return home_d_av;
        }

        public ScoreGainLossItem getHome_s() {
            return home_s;
        }

        public ScoreGainLossItem getHome_s_av() {
            return home_s_av;
        }

        public void setHome_d(ScoreGainLossItem home_d) {
            this.home_d = home_d;
        }

        public void setHome_d_av(ScoreGainLossItem home_d_av) {
            this.home_d_av = home_d_av;
        }

        public void setHome_s(ScoreGainLossItem home_s) {
            this.home_s = home_s;
        }

        public void setHome_s_av(ScoreGainLossItem home_s_av) {
            this.home_s_av = home_s_av;
        }
    }

    /**
     * 各节得失
     */
    public static class ScoreMaxMinItem {

        /**
         * Away and home use two distinct types rather than one shared type. Code that treats both
         * sides alike must therefore call differently named getters, for example getAway_d and
         * getHome_d.
         */
        public AwayScoreGainLossItem away;

        public HomeScoreGainLossItem home;

        public AwayScoreGainLossItem getAway() {
            return away;
        }

        public HomeScoreGainLossItem getHome() {
            return home;
        }

        public void setAway(AwayScoreGainLossItem away) {
            this.away = away;
        }

        public void setHome(HomeScoreGainLossItem home) {
            this.home = home;
        }
    }

    /**
     * 简洁赛况Bf
     */
    public static class LiveScoreSummary {

        /**
         * 加时1客队得分
         */
        public int away_1ot_score;

        /**
         * 客队第一节得分
         */
        public String away_1st_score;

        /**
         * 客队第二节得分
         */
        public String away_2nd_score;

        /**
         * 加时2客队得分
         */
        public int away_2ot_score;

        /**
         * 加时3客队得分
         */
        public int away_3ot_score;

        /**
         * The types are mixed. Quarter scores, totals and short names are Strings, while overtime
         * scores are ints. An unset quarter score reads as null, but an unset overtime score reads
         * as 0, so the two need different absence checks.
         */
        public String away_3rd_score;
        public String away_4th_score;
        public String away_name_j;
        public String away_score;
        /**
         * event_type and match_state are int codes that this class stores without interpreting.
         * Their meaning is not defined in this file.
         */
        public int event_type;
        public int home_1ot_score;
        public String home_1st_score;
        public String home_2nd_score;
        public int home_2ot_score;
        public int home_3ot_score;
        public String home_3rd_score;
        public String home_4th_score;
        public String home_name_j;
        public String home_score;
        public int match_state;
        /**
         * Nothing here ties ot_times to the three per-side overtime score fields. They are set
         * independently, so a reader deciding which overtime columns to show must check them
         * itself.
         */
        public int ot_times;

        public int getAway_1ot_score() {
            return away_1ot_score;
        }

        public String getAway_1st_score() {
            return away_1st_score;
        }

        public String getAway_2nd_score() {
            return away_2nd_score;
        }

        public int getAway_2ot_score() {
            return away_2ot_score;
        }

        public int getAway_3ot_score() {
            return away_3ot_score;
        }

        public String getAway_3rd_score() {
            return away_3rd_score;
        }

        public String getAway_4th_score() {
            return away_4th_score;
        }

        public String getAway_name_j() {
            return away_name_j;
        }

        public String getAway_score() {
            return away_score;
        }

        public int getEvent_type() {
            return event_type;
        }

        public int getHome_1ot_score() {
            return home_1ot_score;
        }

        public String getHome_1st_score() {
            return home_1st_score;
        }

        public String getHome_2nd_score() {
            return home_2nd_score;
        }

        public int getHome_2ot_score() {
            return home_2ot_score;
        }

        public int getHome_3ot_score() {
            return home_3ot_score;
        }

        public String getHome_3rd_score() {
            return home_3rd_score;
        }

        public String getHome_4th_score() {
            return home_4th_score;
        }

        public String getHome_name_j() {
            return home_name_j;
        }

        public String getHome_score() {
            return home_score;
        }

        public int getMatch_state() {
            return match_state;
        }

        public int getOt_times() {
            return ot_times;
        }

        public void setAway_1ot_score(int away_1ot_score) {
            this.away_1ot_score = away_1ot_score;
        }

        public void setAway_1st_score(String away_1st_score) {
            this.away_1st_score = away_1st_score;
        }

        public void setAway_2nd_score(String away_2nd_score) {
            this.away_2nd_score = away_2nd_score;
        }

        public void setAway_2ot_score(int away_2ot_score) {
            this.away_2ot_score = away_2ot_score;
        }

        public void setAway_3ot_score(int away_3ot_score) {
            this.away_3ot_score = away_3ot_score;
        }

        public void setAway_3rd_score(String away_3rd_score) {
            this.away_3rd_score = away_3rd_score;
        }

        public void setAway_4th_score(String away_4th_score) {
            this.away_4th_score = away_4th_score;
        }

        public void setAway_name_j(String away_name_j) {
            this.away_name_j = away_name_j;
        }

        public void setAway_score(String away_score) {
            this.away_score = away_score;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public void setHome_1ot_score(int home_1ot_score) {
            this.home_1ot_score = home_1ot_score;
        }

        public void setHome_1st_score(String home_1st_score) {
            this.home_1st_score = home_1st_score;
        }

        public void setHome_2nd_score(String home_2nd_score) {
            this.home_2nd_score = home_2nd_score;
        }

        public void setHome_2ot_score(int home_2ot_score) {
            this.home_2ot_score = home_2ot_score;
        }

        public void setHome_3ot_score(int home_3ot_score) {
            this.home_3ot_score = home_3ot_score;
        }

        public void setHome_3rd_score(String home_3rd_score) {
            this.home_3rd_score = home_3rd_score;
        }

        public void setHome_4th_score(String home_4th_score) {
            this.home_4th_score = home_4th_score;
        }

        public void setHome_name_j(String home_name_j) {
            this.home_name_j = home_name_j;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public void setOt_times(int ot_times) {
            this.ot_times = ot_times;
        }
    }

    /**
     * 让球
     */
    public static class LiveLetBallOdds {

        /**
         * 客(实时)
         */
        public float away_odds;

        /**
         * 公司ID
         */
        public String company_id;

        /**
         * 赛事ID
         */
        public String event_id;

        /**
         * 客（即时)
         */
        public float first_away_odds;

        /**
         * 主（即时）
         */
        public float first_home_odds;

        /**
         * 让球变化（即时）
         */
        public float first_odds;

        /**
         * 主（实时）
         */
        public float home_odds;

        /**
         * 让球变化(实时)
         */
        public float odds;

        /**
         * 更新时间
         */
        public String update_time;

        /**
         * 客(滚球)
         */
        public float zd_away_odds;

        /**
         * 主（滚球）
         */
        public float zd_home_odds;

        /**
         * 让球变化(滚球)
         */
        public float zd_odds;

        /**
         * The twelve fields form three groups of three float odds values, prefixed first_,
         * unprefixed and zd_, plus company, event and update-time Strings. A float defaults to
         * 0.0f, so an odds value that was never set is indistinguishable from a real zero.
         */
        public float getAway_odds() {
            return away_odds;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public float getFirst_away_odds() {
            return first_away_odds;
        }

        public float getFirst_home_odds() {
            return first_home_odds;
        }

        public float getFirst_odds() {
            return first_odds;
        }

        public float getHome_odds() {
            return home_odds;
        }

        /**
         * Odds are binary floats, so decimal values such as 0.1 are not stored exactly. Compare
         * them with a tolerance rather than ==.
         */
        public float getOdds() {
            return odds;
        }

        /**
         * update_time is kept as a raw String and is never parsed here. Any ordering by time must
         * first parse it into a date-time value.
         */
        public String getUpdate_time() {
            return update_time;
        }

        public float getZd_away_odds() {
            return zd_away_odds;
        }

        public float getZd_home_odds() {
            return zd_home_odds;
        }

        public float getZd_odds() {
            return zd_odds;
        }

        public void setAway_odds(float away_odds) {
            this.away_odds = away_odds;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setFirst_away_odds(float first_away_odds) {
            this.first_away_odds = first_away_odds;
        }

        public void setFirst_home_odds(float first_home_odds) {
            this.first_home_odds = first_home_odds;
        }

        public void setFirst_odds(float first_odds) {
            this.first_odds = first_odds;
        }

        public void setHome_odds(float home_odds) {
            this.home_odds = home_odds;
        }

        public void setOdds(float odds) {
            this.odds = odds;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setZd_away_odds(float zd_away_odds) {
            this.zd_away_odds = zd_away_odds;
        }

        public void setZd_home_odds(float zd_home_odds) {
            this.zd_home_odds = zd_home_odds;
        }

        public void setZd_odds(float zd_odds) {
            this.zd_odds = zd_odds;
        }
    }

    /**
     * 大小球
     */
    public static class LiveSizeOdds {

        /**
         * 大（实时）
         */
        public float big_odds;

        /**
         * 公司ID
         */
        public String company_id;

        /**
         * 赛事ID
         */
        public String event_id;

        /**
         * 大（即时)
         */
        public float first_big_odds;

        /**
         * 大小球变化（即时)
         */
        public float first_odds;

        /**
         * 小（即时）
         */
        public float first_small_odds;

        /**
         * 大小球变化
         */
        public float odds;

        /**
         * 小（实时）
         */
        public float small_odds;

        /**
         * 更新时间
         */
        public String update_time;

        /**
         * 大（滚球)
         */
        public float zd_big_odds;

        /**
         * 大小球变化(滚)
         */
        public float zd_odds;

        /**
         * 小(滚）
         */
        public float zd_small_odds;

        /**
         * LiveSizeOdds has the same twelve-field layout as LiveLetBallOdds, with big and small in
         * place of home and away, and the same first_, unprefixed and zd_ grouping. The same
         * zero-default and float-precision caveats apply.
         */
        public float getBig_odds() {
            return big_odds;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public float getFirst_big_odds() {
            return first_big_odds;
        }

        public float getFirst_odds() {
            return first_odds;
        }

        public float getFirst_small_odds() {
            return first_small_odds;
        }

        public float getOdds() {
            return odds;
        }

        public float getSmall_odds() {
            return small_odds;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public float getZd_big_odds() {
            return zd_big_odds;
        }

        public float getZd_odds() {
            return zd_odds;
        }

        public float getZd_small_odds() {
            return zd_small_odds;
        }

        public void setBig_odds(float big_odds) {
            this.big_odds = big_odds;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setFirst_big_odds(float first_big_odds) {
            this.first_big_odds = first_big_odds;
        }

        public void setFirst_odds(float first_odds) {
            this.first_odds = first_odds;
        }

        public void setFirst_small_odds(float first_small_odds) {
            this.first_small_odds = first_small_odds;
        }

        public void setOdds(float odds) {
            this.odds = odds;
        }

        public void setSmall_odds(float small_odds) {
            this.small_odds = small_odds;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setZd_big_odds(float zd_big_odds) {
            this.zd_big_odds = zd_big_odds;
        }

        public void setZd_odds(float zd_odds) {
            this.zd_odds = zd_odds;
        }

        public void setZd_small_odds(float zd_small_odds) {
            this.zd_small_odds = zd_small_odds;
        }
    }

    /**
     * BasketballDetailLiveData is the type BaseDataEntity carries for this entity. Each field is
     * independent and may be null, because nothing requires all blocks to be present together.
     */
    public static class BasketballDetailLiveData {
        /**
         * txt_live is a List of BasketballTextLiveItem, shared by reference through its getter and
         * setter.
         */
        public List<BasketballTextLiveItem> txt_live;//文字直播

        public BasketballDetailLiveEntity.LiveScoreSummary bf;//简洁赛况Bf

        public BasketballDetailLiveEntity.LiveLetBallOdds rq;//让球

        public BasketballDetailLiveEntity.LiveSizeOdds dx;//大小球

        public BasketballDetailLiveEntity.ScoreMaxMinItem score_max_and_min;//单节最大、最小得分

        public List<BasketballDetailLiveEntity.TeamTechnicalItem> team_technical;//球队赛事数据

        /**
         * The list keeps whatever order it was set in. Because compare ignores its receiver, any
         * element can be passed as the Comparator when sorting starters-first, but only if the
         * list is non-empty.
         */
        public List<BasketballDetailLiveEntity.PlayerTechnicalItem> player_technical;//球员赛事数据

        public BasketballDetailLiveEntity.TeamTechnicalNear team_technical_near;//近期战绩

        /**
         * info reuses the nested data type of BasketballDetailEntity, so this live payload carries
         * that type's detail block alongside the live blocks.
         */
        public BasketballDetailEntity.BasketballDetailData info;

        public List<BasketballTextLiveItem> getTxt_live() {
            return txt_live;
        }

        public BasketballDetailLiveEntity.LiveScoreSummary getBf() {
            return bf;
        }

        public LiveLetBallOdds getRq() {
            return rq;
        }

        public LiveSizeOdds getDx() {
            return dx;
        }

        public ScoreMaxMinItem getScore_max_and_min() {
            return score_max_and_min;
        }

        public List<TeamTechnicalItem> getTeam_technical() {
            return team_technical;
        }

        public List<PlayerTechnicalItem> getPlayer_technical() {
            return player_technical;
        }

        public BasketballDetailLiveEntity.TeamTechnicalNear getTeam_technical_near() {
            return team_technical_near;
        }

        public BasketballDetailEntity.BasketballDetailData getInfo() {
            return info;
        }


        /**
         * Each setter below only assigns its argument. Passing null clears that block, and no
         * other field is updated in step with it.
         */
        public void setBf(LiveScoreSummary bf) {
            this.bf = bf;
        }

        public void setDx(LiveSizeOdds dx) {
            this.dx = dx;
        }

        public void setInfo(BasketballDetailEntity.BasketballDetailData info) {
            this.info = info;
        }

        public void setPlayer_technical(List<PlayerTechnicalItem> player_technical) {
            this.player_technical = player_technical;
        }

        public void setRq(LiveLetBallOdds rq) {
            this.rq = rq;
        }

        public void setScore_max_and_min(ScoreMaxMinItem score_max_and_min) {
            this.score_max_and_min = score_max_and_min;
        }

        public void setTeam_technical(List<TeamTechnicalItem> team_technical) {
            this.team_technical = team_technical;
        }

        public void setTeam_technical_near(TeamTechnicalNear team_technical_near) {
            this.team_technical_near = team_technical_near;
        }

        /**
         * setTxt_live stores the given list itself, not a copy. Later changes to that list show
         * through getTxt_live.
         */
        public void setTxt_live(List<BasketballTextLiveItem> txt_live) {
            this.txt_live = txt_live;
        }

    }
}
