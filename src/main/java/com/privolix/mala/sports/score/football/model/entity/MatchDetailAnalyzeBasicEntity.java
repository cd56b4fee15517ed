/*
 * Models the football match analysis response as one root entity with nested static data classes
 * for odds, rankings, contrast counts, past and upcoming matches and cup tables. parse hands the
 * JSON to the shared JsonParser, then reaches the payload through getData, tournament_rank and jf,
 * and converts the league table's raw '!' and '^' delimited strings into LeagueIntegralRankItem
 * lists. The nested classes hold public fields with matching getters and setters, so either route
 * reads or fills them. The table lists exist only after parse has run; before that the same data
 * sits only in the raw string fields.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

// 足球比赛分析接口
public class MatchDetailAnalyzeBasicEntity extends
        BaseDataEntity<MatchDetailAnalyzeBasicEntity.MatchDetailAnalyze> {

    /**
     * Five distinct int codes, 1 through 5, in a fixed order from RISE to DECLINE. Interface
     * fields are implicitly public static final, so these compile as constants and can serve as
     * switch case labels.
     */
    public interface ITeamState {
        int RISE = 1;
        int RISE_STEADILY = 2;
        int SMOOTH = 3;
        int STEADY_DECLINE = 4;
        int DECLINE = 5;
    }

    /**
     * Deserializes the whole response, then post-processes one branch only: data, then
     * tournament_rank, then jf. Each level is null-checked in turn, so a missing branch leaves the
     * entity exactly as deserialized instead of throwing. The returned object is the one fromJson
     * produced, so a null from fromJson is returned unchanged.
     */
    @Override
    public IEntity parse(String jsonStr) {
        MatchDetailAnalyzeBasicEntity entity = JsonParser
                .getInstance().fromJson(jsonStr,
                        MatchDetailAnalyzeBasicEntity.class);

        if (entity != null) {
            // getData comes from BaseDataEntity and is typed by the generic argument on the class
            // declaration, so it already returns MatchDetailAnalyze and needs no cast.
            MatchDetailAnalyze matchDetailAnalyze = entity.getData();
            if (matchDetailAnalyze != null) {
                TournamentRank tournamentRank = matchDetailAnalyze
                        .getTournament_rank();
                if (tournamentRank != null) {
                    LeagueIntegralRank leagueIntegralRank = tournamentRank
                            .getJf();
                    if (leagueIntegralRank != null) {
                        // 积分榜原始文本解析为列表后清空
                        if (!TextUtils.isEmpty(leagueIntegralRank.home)) {
                            // The home table is parsed with isHome true, so rows whose scene is
                            // the home marker are flagged for highlighting. If parseData rejects
                            // the text it returns null, and homeIntegralRank ends up null even
                            // though the raw string was non-empty.
                            leagueIntegralRank.homeIntegralRank = LeagueIntegralRank.LeagueIntegralRankItem.parseData(
                                    leagueIntegralRank.home, true);
                            // The raw string is cleared whether or not parseData succeeded, which
                            // leaves homeIntegralRank as the only form of the home table held by
                            // the entity after parse.
                            leagueIntegralRank.home = null;
                        }
                        if (!TextUtils.isEmpty(leagueIntegralRank.away)) {
                            // Same conversion for the away table, but isHome false switches the
                            // highlight test to the away marker.
                            leagueIntegralRank.awayIntegralRank = LeagueIntegralRank.LeagueIntegralRankItem.parseData(
                                    leagueIntegralRank.away, false);
                            // As on the home side, the away text is dropped after conversion, so
                            // readers must use awayIntegralRank and never the away string once
                            // parse has returned.
                            leagueIntegralRank.away = null;
                        }
                    }
                }
            }
        }

        return entity;
    }

    /**
     * Payload returned by getData. parse only touches tournament_rank; every other branch is left
     * exactly as deserialized, and any of these references may be null.
     */
    public static class MatchDetailAnalyze {
        /**
         * One TournamentOdds record per side, wrapped in TournamentOddsData.
         */
        public TournamentOddsData tournament_odds;

        public TournamentRank tournament_rank;

        /**
         * Four DataCount tallies: home, away and a same_ pair of each.
         */
        public TournamentCount tournament_contrast;

        /**
         * Head-to-head rows use the same History type as the per-side lists held inside
         * NearHitory.
         */
        public List<History> history_against;

        /**
         * same_odds_rq and near_info share the NearHitory shape, each holding one History list for
         * the home side and one for the guest side.
         */
        public NearHitory same_odds_rq;

        /**
         * A list of table rows rather than a single object, unlike the other branches; each
         * CupRank row carries its own team_id and group_name.
         */
        public List<CupRank> cup_rank;

        public NearHitory near_info;

        /**
         * Upcoming fixtures, kept as a separate list per side inside Future.
         */
        public Future future;

        public TournamentOddsData getTournament_odds() {
            return tournament_odds;
        }

        public void setTournament_odds(TournamentOddsData tournament_odds) {
            this.tournament_odds = tournament_odds;
        }

        public TournamentRank getTournament_rank() {
            return tournament_rank;
        }

        public void setTournament_rank(TournamentRank tournament_rank) {
            this.tournament_rank = tournament_rank;
        }

        public TournamentCount getTournament_contrast() {
            return tournament_contrast;
        }

        public void setTournament_contrast(TournamentCount tournament_contrast) {
            this.tournament_contrast = tournament_contrast;
        }

        public List<History> getHistory_against() {
            return history_against;
        }

        public void setHistory_against(List<History> history_against) {
            this.history_against = history_against;
        }

        public NearHitory getSame_odds_rq() {
            return same_odds_rq;
        }

        public void setSame_odds_rq(NearHitory same_odds_rq) {
            this.same_odds_rq = same_odds_rq;
        }

        public List<CupRank> getCup_rank() {
            return cup_rank;
        }

        public void setCup_rank(List<CupRank> cup_rank) {
            this.cup_rank = cup_rank;
        }

        public NearHitory getNear_info() {
            return near_info;
        }

        public void setNear_info(NearHitory near_info) {
            this.near_info = near_info;
        }

        public Future getFuture() {
            return future;
        }

        public void setFuture(Future future) {
            this.future = future;
        }
    }

    /**
     * Pairs one TournamentOdds record per side. Both references start null and stay so unless
     * deserialization or a setter fills them, so readers must check each side on its own.
     */
    public static class TournamentOddsData {
        public TournamentOdds home;

        public TournamentOdds away;

        public TournamentOdds getHome() {
            return home;
        }

        public void setHome(TournamentOdds home) {
            this.home = home;
        }

        public TournamentOdds getAway() {
            return away;
        }

        public void setAway(TournamentOdds away) {
            this.away = away;
        }
    }

    /**
     * Per-team tallies. The near_6 fields are kept as strings, while the int counters start at 0,
     * so a counter the payload does not set reads as 0 and cannot be told apart from a real zero.
     */
    public static class TournamentOdds {
        /**
         * Held as an int rather than a boolean; nothing in this class restricts its range.
         */
        public int is_home;

        public String near_6_total;

        public String near_6_let_goal;

        /**
         * The same_near_6 strings parallel near_6_total and near_6_let_goal as a second pair of
         * text summaries.
         */
        public String same_near_6_total;

        public String same_near_6_let_goal;

        public int sb_win_num;

        public int sb_lose_num;

        public int sb_zou_num;

        public int sb_big_num;

        public int sb_small_num;

        public int sb_bs_zou_num;

        /**
         * The same_sb counters mirror the six sb counters above one for one, giving a second set
         * of the same tallies for the same_ view.
         */
        public int same_sb_win_num;

        public int same_sb_lose_num;

        public int same_sb_zou_num;

        public int same_sb_big_num;

        public int same_sb_small_num;

        public int same_sb_bs_zou_num;

        public int getIs_home() {
            return is_home;
        }

        public void setIs_home(int is_home) {
            this.is_home = is_home;
        }

        public String getNear_6_total() {
            return near_6_total;
        }

        public void setNear_6_total(String near_6_total) {
            this.near_6_total = near_6_total;
        }

        public String getNear_6_let_goal() {
            return near_6_let_goal;
        }

        public void setNear_6_let_goal(String near_6_let_goal) {
            this.near_6_let_goal = near_6_let_goal;
        }

        public String getSame_near_6_total() {
            return same_near_6_total;
        }

        public void setSame_near_6_total(String same_near_6_total) {
            this.same_near_6_total = same_near_6_total;
        }

        public String getSame_near_6_let_goal() {
            return same_near_6_let_goal;
        }

        public void setSame_near_6_let_goal(String same_near_6_let_goal) {
            this.same_near_6_let_goal = same_near_6_let_goal;
        }

        public int getSb_win_num() {
            return sb_win_num;
        }

        public void setSb_win_num(int sb_win_num) {
            this.sb_win_num = sb_win_num;
        }

        public int getSb_lose_num() {
            return sb_lose_num;
        }

        public void setSb_lose_num(int sb_lose_num) {
            this.sb_lose_num = sb_lose_num;
        }

        public int getSb_zou_num() {
            return sb_zou_num;
        }

        public void setSb_zou_num(int sb_zou_num) {
            this.sb_zou_num = sb_zou_num;
        }

        public int getSb_big_num() {
            return sb_big_num;
        }

        public void setSb_big_num(int sb_big_num) {
            this.sb_big_num = sb_big_num;
        }

        public int getSb_small_num() {
            return sb_small_num;
        }

        public void setSb_small_num(int sb_small_num) {
            this.sb_small_num = sb_small_num;
        }

        public int getSb_bs_zou_num() {
            return sb_bs_zou_num;
        }

        public void setSb_bs_zou_num(int sb_bs_zou_num) {
            this.sb_bs_zou_num = sb_bs_zou_num;
        }

        public int getSame_sb_win_num() {
            return same_sb_win_num;
        }

        public void setSame_sb_win_num(int same_sb_win_num) {
            this.same_sb_win_num = same_sb_win_num;
        }

        public int getSame_sb_lose_num() {
            return same_sb_lose_num;
        }

        public void setSame_sb_lose_num(int same_sb_lose_num) {
            this.same_sb_lose_num = same_sb_lose_num;
        }

        public int getSame_sb_zou_num() {
            return same_sb_zou_num;
        }

        public void setSame_sb_zou_num(int same_sb_zou_num) {
            this.same_sb_zou_num = same_sb_zou_num;
        }

        public int getSame_sb_big_num() {
            return same_sb_big_num;
        }

        public void setSame_sb_big_num(int same_sb_big_num) {
            this.same_sb_big_num = same_sb_big_num;
        }

        public int getSame_sb_small_num() {
            return same_sb_small_num;
        }

        public void setSame_sb_small_num(int same_sb_small_num) {
            this.same_sb_small_num = same_sb_small_num;
        }

        public int getSame_sb_bs_zou_num() {
            return same_sb_bs_zou_num;
        }

        public void setSame_sb_bs_zou_num(int same_sb_bs_zou_num) {
            this.same_sb_bs_zou_num = same_sb_bs_zou_num;
        }
    }

    /**
     * Four DataCount records: home and away, plus same_home and same_away with identical shape.
     * Each may be null independently.
     */
    public static class TournamentCount {
        public DataCount home;

        public DataCount away;

        public DataCount same_home;

        public DataCount same_away;

        public DataCount getHome() {
            return home;
        }

        public void setHome(DataCount home) {
            this.home = home;
        }

        public DataCount getAway() {
            return away;
        }

        public void setAway(DataCount away) {
            this.away = away;
        }

        public DataCount getSame_home() {
            return same_home;
        }

        public void setSame_home(DataCount same_home) {
            this.same_home = same_home;
        }

        public DataCount getSame_away() {
            return same_away;
        }

        public void setSame_away(DataCount same_away) {
            this.same_away = same_away;
        }
    }

    /**
     * Eight int tallies in three groups: score (big, small, zou), corner (big, small, zou) and
     * even/odd. All default to 0 when not set.
     */
    public static class DataCount {
        public int big_score;

        public int small_score;

        public int zou_score;

        public int big_corner;

        public int small_corner;

        public int zou_corner;

        public int even;

        public int odd;

        public int getBig_score() {
            return big_score;
        }

        public void setBig_score(int big_score) {
            this.big_score = big_score;
        }

        public int getSmall_score() {
            return small_score;
        }

        public void setSmall_score(int small_score) {
            this.small_score = small_score;
        }

        public int getZou_score() {
            return zou_score;
        }

        public void setZou_score(int zou_score) {
            this.zou_score = zou_score;
        }

        public int getBig_corner() {
            return big_corner;
        }

        public void setBig_corner(int big_corner) {
            this.big_corner = big_corner;
        }

        public int getSmall_corner() {
            return small_corner;
        }

        public void setSmall_corner(int small_corner) {
            this.small_corner = small_corner;
        }

        public int getZou_corner() {
            return zou_corner;
        }

        public void setZou_corner(int zou_corner) {
            this.zou_corner = zou_corner;
        }

        public int getEven() {
            return even;
        }

        public void setEven(int even) {
            this.even = even;
        }

        public int getOdd() {
            return odd;
        }

        public void setOdd(int odd) {
            this.odd = odd;
        }
    }

    /**
     * Holds team identities, two RankData tables and the league table jf. jf is the only part of
     * the whole entity that parse rewrites.
     */
    public static class TournamentRank {
        public MatchInfo match_info;

        /**
         * rank and same_rank are both RankData, so one home/away pair of TournamentRankItem each.
         */
        public RankData rank;

        public RankData same_rank;

        /**
         * Arrives with raw home/away strings and, after parse, holds the split row lists instead,
         * with the strings set to null.
         */
        public LeagueIntegralRank jf;

        public MatchInfo getMatch_info() {
            return match_info;
        }

        public void setMatch_info(MatchInfo match_info) {
            this.match_info = match_info;
        }

        public RankData getRank() {
            return rank;
        }

        public void setRank(RankData rank) {
            this.rank = rank;
        }

        public RankData getSame_rank() {
            return same_rank;
        }

        public void setSame_rank(RankData same_rank) {
            this.same_rank = same_rank;
        }

        public LeagueIntegralRank getJf() {
            return jf;
        }

        public void setJf(LeagueIntegralRank jf) {
            this.jf = jf;
        }
    }

    /**
     * Team ids are ints here, while FutureMatch keeps home_id and away_id as strings, so comparing
     * ids across the two types needs a conversion.
     */
    public static class MatchInfo {
        public int home_id;

        public int away_id;

        public String home_team_name;

        public String away_team_name;

        public int getHome_id() {
            return home_id;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }

        public int getAway_id() {
            return away_id;
        }

        public void setAway_id(int away_id) {
            this.away_id = away_id;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public void setHome_team_name(String home_team_name) {
            this.home_team_name = home_team_name;
        }

        public String getAway_team_name() {
            return away_team_name;
        }

        public void setAway_team_name(String away_team_name) {
            this.away_team_name = away_team_name;
        }
    }

    /**
     * Two-stage holder. away and home carry the delimited table text as deserialized, and
     * awayIntegralRank and homeIntegralRank carry the rows built from it. Only parse performs that
     * step, so code that builds or fills this object another way must call
     * LeagueIntegralRankItem.parseData itself to get the lists.
     */
    public static class LeagueIntegralRank {
        public String away;

        public String home;

        /**
         * Filled only by parse; null when the away text was empty, when parse never ran, or when
         * parseData rejected the text.
         */
        public List<LeagueIntegralRankItem> awayIntegralRank;

        /**
         * Same rules as awayIntegralRank, for the home text.
         */
        public List<LeagueIntegralRankItem> homeIntegralRank;

        public String getAway() {
            return away;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        /**
         * One row of the league table. Every column is a String, including counts; get, lose and
         * retained are built from ints inside parseData and stored back as text. The class extends
         * BaseMatchEntity, which supplies the getString and getInt column helpers parseData calls.
         */
        public static class LeagueIntegralRankItem extends BaseMatchEntity {
            public String scene;
            public String match;
            public String win;
            public String draw;
            public String fail;
            public String get;
            public String lose;
            public String score;
            public String rank;
            public String winRadio;
            public String retained; // 总净胜球，由进球减失球算出

            /**
             * Set only when the row's scene equals the marker for the side the table was parsed
             * for; stays false otherwise.
             */
            public boolean isHighLight;

            // 行以"!"分隔，列以"^"分隔
            public static List<LeagueIntegralRankItem> parseData(String text, boolean isHome) {
                // Empty or null text yields null rather than an empty list, so callers must
                // null-check the result.
                if (TextUtils.isEmpty(text)) {
                    return null;
                }

                // String.split drops trailing empty strings, so a trailing '!' adds no blank row;
                // for example 'A!B!' gives two rows, 'A' and 'B'.
                String[] textTemp = text.split("!");
                List<LeagueIntegralRankItem> integralRank = new ArrayList<>();
                for (int i = 0, n = textTemp.length; i < n; ++i) {
                    // A fresh item for each row; it is added only after all columns are read, so
                    // an early return never leaves a half-filled row in the list.
                    LeagueIntegralRankItem data = new LeagueIntegralRankItem();
                    // The caret is escaped because split takes a regular expression, in which a
                    // bare ^ matches the start of input instead of the character.
                    String[] itemTemp = textTemp[i].split("\\^");
                    int len = itemTemp.length;
                    // split yields a zero-length array only when the row consists solely of '^'
                    // characters, for example '^^^'. That ends the loop and returns the rows
                    // collected so far rather than failing.
                    if (len == 0) {
                        break;
                    }

                    // A row whose first column is empty rejects the whole table: the method
                    // returns null and discards every row already parsed, not just this one.
                    if (TextUtils.isEmpty(getString(0, itemTemp, len))) {
                        return null;
                    }

                    // Column 0 is the scene, and it alone decides highlighting.
                    data.scene = getString(0, itemTemp, len);
                    // Home tables highlight rows marked 主 and away tables highlight rows marked 客.
                    // equals is called on the literal, and scene was checked non-empty just above.
                    if (isHome) {
                        if ("主".equals(data.scene)) data.isHighLight = true;
                    } else {
                        if ("客".equals(data.scene)) data.isHighLight = true;
                    }

                    // Columns 1 to 4 are copied as text with no conversion.
                    data.match = getString(1, itemTemp, len);
                    data.win = getString(2, itemTemp, len);
                    data.draw = getString(3, itemTemp, len);
                    data.fail = getString(4, itemTemp, len);

                    // Columns 5 and 6 go through getInt so the difference can be computed, then
                    // are stored back as the decimal strings of those ints. For example, values 12
                    // and 7 give get "12", lose "7" and retained "5"; values 3 and 8 give retained
                    // "-5".
                    int get = getInt(5, itemTemp, len);
                    data.get = get + "";
                    int lose = getInt(6, itemTemp, len);
                    data.lose = lose + "";
                    data.retained = (get - lose) + "";

                    // Columns 7 to 9 are copied as text; any columns beyond index 9 are ignored.
                    data.score = getString(7, itemTemp, len);
                    data.rank = getString(8, itemTemp, len);
                    data.winRadio = getString(9, itemTemp, len);

                    integralRank.add(data);
                }

                // Rows keep the order of the '!' segments in the input text.
                return integralRank;
            }
        }
    }

    /**
     * One TournamentRankItem per side; TournamentRank holds two of these, rank and same_rank, with
     * the same shape.
     */
    public static class RankData {
        public TournamentRankItem home;

        public TournamentRankItem away;

        public TournamentRankItem getHome() {
            return home;
        }

        public void setHome(TournamentRankItem home) {
            this.home = home;
        }

        public TournamentRankItem getAway() {
            return away;
        }

        public void setAway(TournamentRankItem away) {
            this.away = away;
        }
    }

    /**
     * Typed standings row. Unlike LeagueIntegralRankItem, counts are ints and win_rate is a float,
     * so values arrive already numeric. Nothing here derives goal_diff from get_score and
     * lose_score; it is taken as given.
     */
    public static class TournamentRankItem {
        public int team_id;

        public int rank;

        public int total_count;

        public int win_count;

        public int draw_count;

        public int lose_count;

        public int get_score;

        public int lose_score;

        public int goal_diff;

        public float win_rate;

        public int integral;

        /**
         * up_num, middle_num and down_num pair with up_win_num, middle_win_num and down_win_num
         * below, one win tally per group.
         */
        public int up_num;

        public int middle_num;

        public int down_num;

        public int up_win_num;

        public int middle_win_num;

        public int down_win_num;

        /**
         * Plain int code with no range check in this class.
         */
        public int team_status;

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getWin_count() {
            return win_count;
        }

        public void setWin_count(int win_count) {
            this.win_count = win_count;
        }

        public int getDraw_count() {
            return draw_count;
        }

        public void setDraw_count(int draw_count) {
            this.draw_count = draw_count;
        }

        public int getLose_count() {
            return lose_count;
        }

        public void setLose_count(int lose_count) {
            this.lose_count = lose_count;
        }

        public int getGet_score() {
            return get_score;
        }

        public void setGet_score(int get_score) {
            this.get_score = get_score;
        }

        public int getLose_score() {
            return lose_score;
        }

        public void setLose_score(int lose_score) {
            this.lose_score = lose_score;
        }

        public int getGoal_diff() {
            return goal_diff;
        }

        public void setGoal_diff(int goal_diff) {
            this.goal_diff = goal_diff;
        }

        public float getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(float win_rate) {
            this.win_rate = win_rate;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getUp_num() {
            return up_num;
        }

        public void setUp_num(int up_num) {
            this.up_num = up_num;
        }

        public int getMiddle_num() {
            return middle_num;
        }

        public void setMiddle_num(int middle_num) {
            this.middle_num = middle_num;
        }

        public int getDown_num() {
            return down_num;
        }

        public void setDown_num(int down_num) {
            this.down_num = down_num;
        }

        public int getUp_win_num() {
            return up_win_num;
        }

        public void setUp_win_num(int up_win_num) {
            this.up_win_num = up_win_num;
        }

        public int getMiddle_win_num() {
            return middle_win_num;
        }

        public void setMiddle_win_num(int middle_win_num) {
            this.middle_win_num = middle_win_num;
        }

        public int getDown_win_num() {
            return down_win_num;
        }

        public void setDown_win_num(int down_win_num) {
            this.down_win_num = down_win_num;
        }

        public int getTeam_status() {
            return team_status;
        }

        public void setTeam_status(int team_status) {
            this.team_status = team_status;
        }
    }

    /**
     * Upcoming fixtures as two lists, one per side; either may be null.
     */
    public static class Future {
        public List<FutureMatch> home;

        public List<FutureMatch> away;

        public List<FutureMatch> getHome() {
            return home;
        }

        public void setHome(List<FutureMatch> home) {
            this.home = home;
        }

        public List<FutureMatch> getAway() {
            return away;
        }

        public void setAway(List<FutureMatch> away) {
            this.away = away;
        }
    }

    /**
     * Every field is a String, including ids, time and state, unlike History, where MatchState and
     * the team IDs are ints.
     */
    public static class FutureMatch {
        public String match_time;

        public String match_state;

        public String home_id;

        public String home_name;

        public String away_id;

        public String away_name;

        public String day_num;

        public String league_name;

        public String match_id;

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public String getMatch_state() {
            return match_state;
        }

        public void setMatch_state(String match_state) {
            this.match_state = match_state;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getHome_name() {
            return home_name;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public String getAway_id() {
            return away_id;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public String getAway_name() {
            return away_name;
        }

        public void setAway_name(String away_name) {
            this.away_name = away_name;
        }

        public String getDay_num() {
            return day_num;
        }

        public void setDay_num(String day_num) {
            this.day_num = day_num;
        }

        public String getLeague_name() {
            return league_name;
        }

        public void setLeague_name(String league_name) {
            this.league_name = league_name;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }
    }

    /**
     * Match lists for each side. The fields start with capitals (HomeInfo, GuestInfo), unlike most
     * of this file, while the accessors use the usual getHomeInfo and getGuestInfo names.
     */
    public static class NearHitory {
        public List<History> HomeInfo;

        public List<History> GuestInfo;

        public List<History> getHomeInfo() {
            return HomeInfo;
        }

        public void setHomeInfo(List<History> HomeInfo) {
            this.HomeInfo = HomeInfo;
        }

        public List<History> getGuestInfo() {
            return GuestInfo;
        }

        public void setGuestInfo(List<History> GuestInfo) {
            this.GuestInfo = GuestInfo;
        }
    }

    /**
     * Group-stage standings row. integral is a String here while the field of the same name in
     * TournamentRankItem is an int, so code that shows both must convert one of them.
     */
    public static class CupRank {
        public int team_id;

        public String team_name;

        public String group_name;

        public int number;

        public String name;

        public int total_count;

        public int win_count;

        public int draw_count;

        public int lose_count;

        public int get_score;

        public int lose_score;

        public int goal_diff;

        public String integral;

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getWin_count() {
            return win_count;
        }

        public void setWin_count(int win_count) {
            this.win_count = win_count;
        }

        public int getDraw_count() {
            return draw_count;
        }

        public void setDraw_count(int draw_count) {
            this.draw_count = draw_count;
        }

        public int getLose_count() {
            return lose_count;
        }

        public void setLose_count(int lose_count) {
            this.lose_count = lose_count;
        }

        public int getGet_score() {
            return get_score;
        }

        public void setGet_score(int get_score) {
            this.get_score = get_score;
        }

        public int getLose_score() {
            return lose_score;
        }

        public void setLose_score(int lose_score) {
            this.lose_score = lose_score;
        }

        public int getGoal_diff() {
            return goal_diff;
        }

        public void setGoal_diff(int goal_diff) {
            this.goal_diff = goal_diff;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }

    /**
     * One past match. Scores, half-time scores and corners are ints defaulting to 0, while the
     * First and Result fields are Strings kept as received. Setters take a parameter named value
     * and assign it to the capitalized field.
     */
    public static class History {
        public String MatchTimeStr;

        public int MatchState;

        public String ScheduleID;

        public String SclassID;

        public String SclassName;

        public String HomeTeam;

        public String GuestTeam;

        public int HomeTeamID;

        public int GuestTeamID;

        public int HomeScore;

        public int HomeHalfScore;

        public int GuestScore;

        public int GuestHalfScore;

        public int HomeCorner;

        public int GuestCorner;

        public String FirstLetgoal;

        public String ResultOU;

        public String FirstOU;

        public String FirstCorner;

        public String ResultCorner;

        public String Result;

        public String getMatchTimeStr() {
            return MatchTimeStr;
        }

        public void setMatchTimeStr(String value) {
            this.MatchTimeStr = value;
        }

        public int getMatchState() {
            return MatchState;
        }

        public void setMatchState(int value) {
            this.MatchState = value;
        }

        public String getScheduleID() {
            return ScheduleID;
        }

        public void setScheduleID(String value) {
            this.ScheduleID = value;
        }

        public String getSclassID() {
            return SclassID;
        }

        public void setSclassID(String value) {
            this.SclassID = value;
        }

        public String getSclassName() {
            return SclassName;
        }

        public void setSclassName(String value) {
            this.SclassName = value;
        }

        public String getHomeTeam() {
            return HomeTeam;
        }

        public void setHomeTeam(String value) {
            this.HomeTeam = value;
        }

        public String getGuestTeam() {
            return GuestTeam;
        }

        public void setGuestTeam(String value) {
            this.GuestTeam = value;
        }

        public int getHomeTeamID() {
            return HomeTeamID;
        }

        public void setHomeTeamID(int value) {
            this.HomeTeamID = value;
        }

        public int getGuestTeamID() {
            return GuestTeamID;
        }

        public void setGuestTeamID(int value) {
            this.GuestTeamID = value;
        }

        public int getHomeScore() {
            return HomeScore;
        }

        public void setHomeScore(int value) {
            this.HomeScore = value;
        }

        public int getHomeHalfScore() {
            return HomeHalfScore;
        }

        public void setHomeHalfScore(int value) {
            this.HomeHalfScore = value;
        }

        public int getGuestScore() {
            return GuestScore;
        }

        public void setGuestScore(int value) {
            this.GuestScore = value;
        }

        public int getGuestHalfScore() {
            return GuestHalfScore;
        }

        public void setGuestHalfScore(int value) {
            this.GuestHalfScore = value;
        }

        public int getHomeCorner() {
            return HomeCorner;
        }

        public void setHomeCorner(int value) {
            this.HomeCorner = value;
        }

        public int getGuestCorner() {
            return GuestCorner;
        }

        public void setGuestCorner(int value) {
            this.GuestCorner = value;
        }

        public String getFirstLetgoal() {
            return FirstLetgoal;
        }

        public void setFirstLetgoal(String value) {
            this.FirstLetgoal = value;
        }

        public String getResultOU() {
            return ResultOU;
        }

        public void setResultOU(String value) {
            this.ResultOU = value;
        }

        public String getFirstOU() {
            return FirstOU;
        }

        public void setFirstOU(String value) {
            this.FirstOU = value;
        }

        public String getFirstCorner() {
            return FirstCorner;
        }

        public void setFirstCorner(String value) {
            this.FirstCorner = value;
        }

        public String getResultCorner() {
            return ResultCorner;
        }

        public void setResultCorner(String value) {
            this.ResultCorner = value;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String value) {
            this.Result = value;
        }
    }
}
