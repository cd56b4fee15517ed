/*
 * Turns the JSON for a football match's lineup detail into objects ready to display. Gson first
 * fills the nested types from the JSON. parse then builds the derived fields from the raw parts.
 * Caret-separated player strings become PlayerInformation lists, and each player gets the
 * PlayerEvent entries found for its id in an event list. Those events then produce substitution
 * pairs for each side. The win values are read from percentage strings, and absence records are
 * wrapped per side. The player lists must be built before the substitution step runs, because that
 * step only reads the lists already built.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;
import app.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A response entity whose payload is a MatchDetailTeamData. Gson deserializes the whole structure
 * in parse, and the method then adds the derived fields to that payload before returning it.
 */
public class FootballDetailTeamEntity extends BaseDataEntity<FootballDetailTeamEntity.MatchDetailTeamData> {
    /**
     * 守门员
     */
    public static final String PLAYER_POSITION_GOALIE = "0";
    /**
     * 后卫
     */
    public static final String PLAYER_POSITION_BACK = "1";
    /**
     * 后腰
     */
    public static final String PLAYER_POSITION_MDF = "2";
    /**
     * 中场
     */
    public static final String PLAYER_POSITION_MIDFIELD = "3";
    /**
     * 前锋
     */
    public static final String PLAYER_POSITION_FORWARD = "4";
    /**
     * 没有位置
     */
    public static final String PLAYER_POSITION_NULL = "-1";
    /**
     * 首发球员
     */
    public static final String FIRST_PLAYER_STATE = "1";
    /**
     * 进球
     */
    public static final String EVENT_TYPE_GOAL = "1";
    /**
     * 换人（进）
     */
    public static final String EVENT_TYPE_START_PLAYER = "11";
    /**
     * 换人（出）
     */
    public static final String EVENT_TYPE_END_PLAYER = "-11";

    /**
     * The payload holds two kinds of fields. Gson fills the raw ones straight from JSON: the _j
     * string lists, event, last, the formations, lvpre and injury. parse derives the
     * PlayerInformation lists, the change-player lists and beInJury from them.
     */
    public static class MatchDetailTeamData {

        public int sort;
        public int preview;
        /** 首发球员信息 */
        public List<PlayerInformation> homeFirstPlayerInformation;
        /**
         * The first, bench and previous-first PlayerInformation lists are set by parse from the
         * matching _j string lists. When a raw list is null or empty, the derived field keeps
         * whatever value Gson gave it.
         */
        public List<PlayerInformation> awayFirstPlayerInformation;
        /** 替补球员信息 */
        public List<PlayerInformation> homeBenchPlayerInformation;
        public List<PlayerInformation> awayBenchPlayerInformation;
        /** 往期首发 */
        public List<PlayerInformation> homeLastFirstPlayerInformation;
        public List<PlayerInformation> awayLastFirstPlayerInformation;
        /** 球员事件信息 */
        public List<Event> event;
        /** 往期数据 */
        public Last last;
        public String home_formation;
        public String away_formation;
        /** 胜负预测 */
        public TeamModel lvpre;
        /** 替补球员 */
        public List<String> home_backup_j;
        public List<String> away_backup_j;
        /** 首发球员 */
        public List<String> home_lineup_j;
        /**
         * Each entry describes one player as name^number^id^position code^picture^first flag.
         * parseData reads them in that order, so the field positions must not change.
         */
        public List<String> away_lineup_j;
        /** 主队换人 */
        public List<ChangePlayer> homeChangePlayer;
        /** 客队换人 */
        public List<ChangePlayer> awayChangePlayer;
        public InJury inJury;
        /**
         * The raw absence records. parse wraps each non-null record in a BeInJury, keeps the
         * original order, and stores the result in beInJury.
         */
        public List<InJury> injury;
        public List<BeInJury> beInJury;

        public List<PlayerInformation> getHomeFirstPlayerInformation() {
            return homeFirstPlayerInformation;
        }

        public List<PlayerInformation> getAwayFirstPlayerInformation() {
            return awayFirstPlayerInformation;
        }

        public List<PlayerInformation> getHomeBenchPlayerInformation() {
            return homeBenchPlayerInformation;
        }

        public List<PlayerInformation> getAwayBenchPlayerInformation() {
            return awayBenchPlayerInformation;
        }

        public List<PlayerInformation> getHomeLastFirstPlayerInformation() {
            return homeLastFirstPlayerInformation;
        }

        public List<PlayerInformation> getAwayLastFirstPlayerInformation() {
            return awayLastFirstPlayerInformation;
        }

        public List<Event> getEvent() {
            return event;
        }

        public Last getLast() {
            return last;
        }

        public String getHome_formation() {
            return home_formation;
        }

        public String getAway_formation() {
            return away_formation;
        }

        public TeamModel getLvpre() {
            return lvpre;
        }

        public List<String> getHome_backup_j() {
            return home_backup_j;
        }

        public List<String> getAway_backup_j() {
            return away_backup_j;
        }

        public List<String> getHome_lineup_j() {
            return home_lineup_j;
        }

        public List<String> getAway_lineup_j() {
            return away_lineup_j;
        }

        public List<ChangePlayer> getHomeChangePlayer() {
            return homeChangePlayer;
        }

        public List<ChangePlayer> getAwayChangePlayer() {
            return awayChangePlayer;
        }

        public InJury getInJury() {
            return inJury;
        }

        public List<InJury> getInjury() {
            return injury;
        }

        public List<BeInJury> getBeInJury() {
            return beInJury;
        }

        public int getSort() {
            return sort;
        }

        public int getPreview() {
            return preview;
        }

        public void setHomeFirstPlayerInformation(List<PlayerInformation> homeFirstPlayerInformation) {
            this.homeFirstPlayerInformation = homeFirstPlayerInformation;
        }

        public void setAwayFirstPlayerInformation(List<PlayerInformation> awayFirstPlayerInformation) {
            this.awayFirstPlayerInformation = awayFirstPlayerInformation;
        }

        public void setHomeBenchPlayerInformation(List<PlayerInformation> homeBenchPlayerInformation) {
            this.homeBenchPlayerInformation = homeBenchPlayerInformation;
        }

        public void setAwayBenchPlayerInformation(List<PlayerInformation> awayBenchPlayerInformation) {
            this.awayBenchPlayerInformation = awayBenchPlayerInformation;
        }

        public void setHomeLastFirstPlayerInformation(List<PlayerInformation> homeLastFirstPlayerInformation) {
            this.homeLastFirstPlayerInformation = homeLastFirstPlayerInformation;
        }

        public void setAwayLastFirstPlayerInformation(List<PlayerInformation> awayLastFirstPlayerInformation) {
            this.awayLastFirstPlayerInformation = awayLastFirstPlayerInformation;
        }

        public void setEvent(List<Event> event) {
            this.event = event;
        }

        public void setLast(Last last) {
            this.last = last;
        }

        public void setHome_formation(String home_formation) {
            this.home_formation = home_formation;
        }

        public void setAway_formation(String away_formation) {
            this.away_formation = away_formation;
        }

        public void setLvpre(TeamModel lvpre) {
            this.lvpre = lvpre;
        }

        public void setHome_backup_j(List<String> home_backup_j) {
            this.home_backup_j = home_backup_j;
        }

        public void setAway_backup_j(List<String> away_backup_j) {
            this.away_backup_j = away_backup_j;
        }

        public void setHome_lineup_j(List<String> home_lineup_j) {
            this.home_lineup_j = home_lineup_j;
        }

        public void setAway_lineup_j(List<String> away_lineup_j) {
            this.away_lineup_j = away_lineup_j;
        }

        public void setHomeChangePlayer(List<ChangePlayer> homeChangePlayer) {
            this.homeChangePlayer = homeChangePlayer;
        }

        public void setAwayChangePlayer(List<ChangePlayer> awayChangePlayer) {
            this.awayChangePlayer = awayChangePlayer;
        }

        public void setInJury(InJury inJury) {
            this.inJury = inJury;
        }

        public void setInjury(List<InJury> injury) {
            this.injury = injury;
        }

        public void setBeInJury(List<BeInJury> beInJury) {
            this.beInJury = beInJury;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setPreview(int preview) {
            this.preview = preview;
        }
    }

    /**
     * Holds previous-match data in raw form. parse turns its two lineups into the previous-first
     * PlayerInformation lists, using this object's own home_event and away_event lists rather than
     * the current match's event list.
     */
    public static class Last {
        public List<Event> away_event;

        public String away_formation;

        public List<String> away_lineup_j;

        public List<Event> home_event;

        public String home_formation;

        public List<String> home_lineup_j;

        public List<Event> getAway_event() {
            return away_event;
        }

        public String getAway_formation() {
            return away_formation;
        }

        public List<String> getAway_lineup_j() {
            return away_lineup_j;
        }

        public List<Event> getHome_event() {
            return home_event;
        }

        public String getHome_formation() {
            return home_formation;
        }

        public List<String> getHome_lineup_j() {
            return home_lineup_j;
        }

        public void setAway_event(List<Event> away_event) {
            this.away_event = away_event;
        }

        public void setAway_formation(String away_formation) {
            this.away_formation = away_formation;
        }

        public void setAway_lineup_j(List<String> away_lineup_j) {
            this.away_lineup_j = away_lineup_j;
        }

        public void setHome_event(List<Event> home_event) {
            this.home_event = home_event;
        }

        public void setHome_formation(String home_formation) {
            this.home_formation = home_formation;
        }

        public void setHome_lineup_j(List<String> home_lineup_j) {
            this.home_lineup_j = home_lineup_j;
        }
    }

    /**
     * Links a player id to an encoded value string. The string holds semicolon-separated entries,
     * each laid out as time^type^count. For example, "23^1^1;67^-11^1" becomes a goal entry and a
     * "-11" change entry.
     */
    public static class Event {
        // 球员ID
        public String player_id;
        // 球员进球信息
        public String value;

        public String getPlayer_id() {
            return player_id;
        }

        public String getValue() {
            return value;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Gson fills the prefixed string fields as they are. parse then copies the match formations
     * in, when they are non-empty, and works out homeWin and awayWin from h_wpre and g_wpre.
     */
    public static class TeamModel {
        /**
         * Set to -1 when the source string is null. Otherwise it holds the number returned by
         * getRadioValue: "62.5%" gives 62.5, while "62.5" without a percent sign gives 0.
         */
        public float awayWin;
        public float homeWin;
        public String awayFormation;
        public String homeFormation;
        /** 客队数据 */
        public String g_fail, g_score_get, g_score_loss, g_total_loss,
                g_total_score, g_total_sch, g_win,
                g_wpre, g_zou;
        /** 主队数据 */
        public String h_fail, h_score_get, h_score_loss,
                h_total_loss, h_total_sch, h_total_score,
                h_win,
                h_wpre, h_zou;

        public String getAwayFormation() {
            return awayFormation;
        }

        public float getAwayWin() {
            return awayWin;
        }

        public String getG_fail() {
            return g_fail;
        }

        public String getG_score_get() {
            return g_score_get;
        }

        public String getG_score_loss() {
            return g_score_loss;
        }

        public String getG_total_loss() {
            return g_total_loss;
        }

        public String getG_total_sch() {
            return g_total_sch;
        }

        public String getG_total_score() {
            return g_total_score;
        }

        public String getG_win() {
            return g_win;
        }

        public String getG_wpre() {
            return g_wpre;
        }

        public String getG_zou() {
            return g_zou;
        }

        public String getH_fail() {
            return h_fail;
        }

        public String getH_score_get() {
            return h_score_get;
        }

        public String getH_score_loss() {
            return h_score_loss;
        }

        public String getH_total_loss() {
            return h_total_loss;
        }

        public String getH_total_sch() {
            return h_total_sch;
        }

        public String getH_total_score() {
            return h_total_score;
        }

        public String getH_win() {
            return h_win;
        }

        public String getH_wpre() {
            return h_wpre;
        }

        public String getH_zou() {
            return h_zou;
        }

        public String getHomeFormation() {
            return homeFormation;
        }

        public void setAwayFormation(String awayFormation) {
            this.awayFormation = awayFormation;
        }

        public void setAwayWin(float awayWin) {
            this.awayWin = awayWin;
        }

        public void setG_fail(String g_fail) {
            this.g_fail = g_fail;
        }

        public void setG_score_get(String g_score_get) {
            this.g_score_get = g_score_get;
        }

        public void setG_score_loss(String g_score_loss) {
            this.g_score_loss = g_score_loss;
        }

        public void setG_total_loss(String g_total_loss) {
            this.g_total_loss = g_total_loss;
        }

        public void setG_total_sch(String g_total_sch) {
            this.g_total_sch = g_total_sch;
        }

        public void setG_total_score(String g_total_score) {
            this.g_total_score = g_total_score;
        }

        public void setG_win(String g_win) {
            this.g_win = g_win;
        }

        public void setG_wpre(String g_wpre) {
            this.g_wpre = g_wpre;
        }

        public void setG_zou(String g_zou) {
            this.g_zou = g_zou;
        }

        public void setH_fail(String h_fail) {
            this.h_fail = h_fail;
        }

        public void setH_score_get(String h_score_get) {
            this.h_score_get = h_score_get;
        }

        public void setH_score_loss(String h_score_loss) {
            this.h_score_loss = h_score_loss;
        }

        public void setH_total_loss(String h_total_loss) {
            this.h_total_loss = h_total_loss;
        }

        public void setH_total_sch(String h_total_sch) {
            this.h_total_sch = h_total_sch;
        }

        public void setH_total_score(String h_total_score) {
            this.h_total_score = h_total_score;
        }

        public void setH_win(String h_win) {
            this.h_win = h_win;
        }

        public void setH_wpre(String h_wpre) {
            this.h_wpre = h_wpre;
        }

        public void setH_zou(String h_zou) {
            this.h_zou = h_zou;
        }

        public void setHomeFormation(String homeFormation) {
            this.homeFormation = homeFormation;
        }

        public void setHomeWin(float homeWin) {
            this.homeWin = homeWin;
        }

        public float getHomeWin() {
            return homeWin;
        }
    }

    /**
     * One player built by parseData from a caret-separated string. The position field holds a
     * display label instead of the raw code, and playerEventList holds the decoded events for the
     * player's id.
     */
    public static class PlayerInformation extends BaseMatchEntity implements Serializable {
        /**
         * 球员名字
         */
        public String name;
        /**
         * 球员编号
         */
        public String num;
        /**
         * 球员id
         */
        public String id;
        /**
         * 球员位置
         */
        public String position;
        /**
         * 球员头像
         */
        public String picture;
        /**
         * 是否是首发球员
         */
        public boolean isFirstPlayer;
        /**
         * 球员进球换人等信息
         */
        public List<PlayerEvent> playerEventList;

        /**
         * Returns null for a null array and an empty list for an empty one. Otherwise it makes one
         * player from each entry, in order, and attaches the events whose player_id equals the
         * player's id. The same events list is scanned again for each player.
         */
        public static List<PlayerInformation> parseData(List<String> playArray, List<Event> events) {
            if (playArray == null) {
                return null;
            }
            List<PlayerInformation> players = new ArrayList<>();
            // 解析球员信息
            for (int i = 0; i < playArray.size(); i++) {
                String playString = playArray.get(i);
                // An empty entry ends the loop rather than skipping ahead, so any entries after it
                // are dropped.
                if (TextUtils.isEmpty(playString)) {
                    break;
                }
                // String.split removes trailing empty parts. "A^9" therefore gives n = 2, and
                // "^^^" gives n = 0, so no player is added for it. Every field index is read
                // through getString together with n.
                String[] playArr = playString.split("\\^");
                int n = playArr.length;
                if (n > 0) {
                    PlayerInformation player = new PlayerInformation();
                    player.setName(getString(0, playArr, n));
                    player.setNum(getString(1, playArr, n));
                    player.setId(getString(2, playArr, n));
                    player.setPosition(getString(3, playArr, n));
                    String sPos = player.getPosition();
                    if (!TextUtils.isEmpty(sPos)) {
                        // The code is replaced with a label. For example, "4" becomes 前锋, and "-1"
                        // or an empty code becomes an empty string.
                        switch (sPos) {
                            case "-1":
                                player.setPosition("");
                                break;
                            case "0":// 守门员
                                player.setPosition("守门员");
                                break;
                            case "1":// 后卫
                                player.setPosition("后卫");
                                break;
                            case "2":// 后腰
                                player.setPosition("后腰");
                                break;
                            case "3":// 中场
                                player.setPosition("中场");
                                break;
                            case "4":// 前锋
                                player.setPosition("前锋");
                                break;
                            // A code outside the listed values is kept as it was, so the raw code
                            // ends up in the position field.
                            default:
                                break;
                        }
                    } else {
                        player.setPosition("");
                    }
                    player.setPicture(getString(4, playArr, n));
                    // A player counts as a starter only when field 5 is exactly "1".
                    player.setFirstPlayer(TextUtils.equals(getString(5, playArr, n), FIRST_PLAYER_STATE));
                    String sId = player.getId();
                    if (events != null && !events.isEmpty()) {
                        for (int j = 0; j < events.size(); j++) {
                            Event event = events.get(j);
                            if (event != null) {
                                String id = event.getPlayer_id();
                                // An event applies only when its id is non-empty, parses to a
                                // number above zero through TextUtil.parseIntOrZero, and equals
                                // the player's id. This means ids such as "0" never collect
                                // events.
                                if (!TextUtils.isEmpty(id) && TextUtil.parseIntOrZero(id) > 0
                                        && TextUtils.equals(id, sId)) {
                                    String playerEvent = event.getValue();
                                    if (TextUtils.isEmpty(playerEvent)) {
                                        // A matching event with an empty value stops the scan for
                                        // this player, so later events in the list are not
                                        // checked.
                                        break;
                                    }
                                    // 解析球员每次换人等信息
                                    String[] playerEventArr = playerEvent.split(";");
                                    if (playerEventArr.length > 0) {
                                        List<PlayerEvent> playerEvents = new ArrayList<>();
                                        for (String aPlayerEventArr : playerEventArr) {
                                            // An empty entry between semicolons ends the decoding.
                                            // In "a;;b", the entry b is never read.
                                            if (TextUtils.isEmpty(aPlayerEventArr)) {
                                                break;
                                            }
                                            String[] playerPlayArr = aPlayerEventArr.split("\\^");
                                            PlayerEvent playerEvent201 = new PlayerEvent();
                                            int pl = playerPlayArr.length;
                                            // Trace of "67^-11^1": time is 67, type is "-11" and
                                            // count is 1. A PlayerEvent is added only when the
                                            // split produced at least one part.
                                            if (pl > 0) {
                                                playerEvent201.setTime(getString(0, playerPlayArr, pl));
                                                playerEvent201.setPlayerEvent(getString(1, playerPlayArr, pl));
                                                playerEvent201.setEventTimes(getString(2, playerPlayArr, pl));
                                                playerEvents.add(playerEvent201);
                                            }
                                        }
                                        // This runs for each matching event, so a later matching
                                        // event replaces the list set by an earlier one.
                                        player.setPlayerEventList(getPlayerEventList(playerEvents));
                                    }
                                }
                            }
                        }
                    }
                    players.add(player);
                }
            }
            return players;
        }

        /**
         * Counts the events whose type is "1" and writes that total into goalNum of every event in
         * the list. The list is changed in place and then returned. For example, types 1, 1 and 11
         * give goalNum 2 on all three events. The list must not be null; an empty list is returned
         * unchanged.
         */
        public static List<PlayerEvent> getPlayerEventList(List<PlayerEvent> playerEvents) {
            int goalNum = 0;
            // 计算球员总共进球数
            for (int g = 0; g < playerEvents.size(); g++) {
                String playerEvent = playerEvents.get(g).getPlayerEvent();
                if (EVENT_TYPE_GOAL.equals(playerEvent)) {
                    goalNum++;
                }
            }
            // 赋值球员总共进球数
            for (int k = 0; k < playerEvents.size(); k++) {
                playerEvents.get(k).setGoalNum(goalNum);
            }
            return playerEvents;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getPicture() {
            return picture;
        }

        public boolean isFirstPlayer() {
            return isFirstPlayer;
        }

        public List<PlayerEvent> getPlayerEventList() {
            return playerEventList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setFirstPlayer(boolean firstPlayer) {
            isFirstPlayer = firstPlayer;
        }

        public void setPlayerEventList(List<PlayerEvent> playerEventList) {
            this.playerEventList = playerEventList;
        }
    }

    /**
     * One decoded event entry, made of time, type and count from a time^type^count entry. goalNum
     * holds the same total on every entry of one player's list.
     */
    public static class PlayerEvent implements Serializable {
        //换人时间
        public String time;
        // 球员事件类型
        public String playerEvent;
        //进球次数
        public String eventTimes;
        //进球数
        public int goalNum;

        public String getTime() {
            return time;
        }

        public String getPlayerEvent() {
            return playerEvent;
        }

        public String getEventTimes() {
            return eventTimes;
        }

        public int getGoalNum() {
            return goalNum;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setPlayerEvent(String playerEvent) {
            this.playerEvent = playerEvent;
        }

        public void setEventTimes(String eventTimes) {
            this.eventTimes = eventTimes;
        }

        public void setGoalNum(int goalNum) {
            this.goalNum = goalNum;
        }
    }

    /**
     * One side of a substitution, built by getChangePlayers. It copies the name, number, picture
     * and id from the player, and the time and count from the event. It also keeps the player's
     * whole event list.
     */
    public static class Player {
        //球衣号
        public String num;
        //球员名称
        public String name;
        //球员头像
        public String picture;
        //球员id
        public String id;
        //球员位置
        public String position;
        //球员所在队伍中位置
        public String teamFormation;
        //换人时间
        public String time;
        //换人次数
        public String times;

        public List<PlayerEvent> playerEventList;

        public List<PlayerEvent> getPlayerEventList() {
            return playerEventList;
        }

        public String getNum() {
            return num;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getTeamFormation() {
            return teamFormation;
        }

        public String getTime() {
            return time;
        }

        public String getTimes() {
            return times;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setTeamFormation(String teamFormation) {
            this.teamFormation = teamFormation;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setPlayerEventList(List<PlayerEvent> playerEventList) {
            this.playerEventList = playerEventList;
        }
    }

    /**
     * In the pairs built by setChangePlayerData, only one side is set: startPlayer for a "11"
     * event and endPlayer for a "-11" event.
     */
    public static class ChangePlayer {
        public Player startPlayer;
        public Player endPlayer;

        public Player getStartPlayer() {
            return startPlayer;
        }

        public Player getEndPlayer() {
            return endPlayer;
        }

        public void setStartPlayer(Player startPlayer) {
            this.startPlayer = startPlayer;
        }

        public void setEndPlayer(Player endPlayer) {
            this.endPlayer = endPlayer;
        }
    }

    /**
     * One absence record. parse treats isHome == 1 as the home side, and any other value,
     * including a missing one that Gson leaves at 0, as the away side.
     */
    public static class InJury implements Serializable {
        public String logo;
        /**
         * 主客队id
         */
        public String team_id;
        /**
         * 是否主队
         */
        public int isHome;
        /**
         * 球员名称
         */
        public String name_j;
        /**
         * 球员id
         */
        public String player_id;
        /**
         * 球员位置
         */
        public String place;
        /**
         * 球员编号
         */
        public String number;
        /**
         * 缺席原因
         */
        public String reason;

        public int getIsHome() {
            return isHome;
        }

        public String getNumber() {
            return number;
        }


        public String getLogo() {
            return logo;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getName_j() {
            return name_j;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public String getPlace() {
            return place;
        }

        public String getReason() {
            return reason;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setIsHome(int isHome) {
            this.isHome = isHome;
        }

        public void setName_j(String name_j) {
            this.name_j = name_j;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * Wraps one absence record on exactly one side, chosen in parse. Because it is a non-static
     * inner class, an instance can only be created with an enclosing FootballDetailTeamEntity,
     * which parse supplies.
     */
    public class BeInJury {
        /**
         * 主队缺席
         */
        public InJury homeInJury;
        /**
         * 客队缺席
         */
        public InJury awayInJury;

        public InJury getHomeInJury() {
            return homeInJury;
        }

        public InJury getAwayInJury() {
            return awayInJury;
        }

        public void setHomeInJury(InJury homeInJury) {
            this.homeInJury = homeInJury;
        }

        public void setAwayInJury(InJury awayInJury) {
            this.awayInJury = awayInJury;
        }
    }

    /**
     * Removes a trailing percent sign and parses the rest, passing 0 as the default to
     * TextUtil.parseFloatOrDefault. An empty string or one without a trailing percent sign gives
     * 0. For example, "45%" gives 45.0.
     */
    private float getRadioValue(String value) {
        float awayValue = 0;
        if (!TextUtils.isEmpty(value) && value.endsWith("%")) {
            value = value.substring(0, value.length() - 1);
            awayValue = TextUtil.parseFloatOrDefault(value, awayValue);
        }
        return awayValue;
    }

    /**
     * Returns a new Player only when the event's type equals playerEventS, and null otherwise.
     * This lets the caller ask for the start side and the end side from the same event.
     */
    private Player getChangePlayers(PlayerInformation playerInformation,
                                    PlayerEvent playerEvent, List<PlayerEvent> playerEventList, String playerEventS) {
        Player player = null;
        if (TextUtils.equals(playerEvent.getPlayerEvent(), playerEventS)) {
            player = new Player();
            player.setName(playerInformation.getName());
            player.setNum(playerInformation.getNum());
            player.setPicture(playerInformation.getPicture());
            player.setId(playerInformation.getId());
            player.setTime(playerEvent.getTime());
            player.setTimes(playerEvent.getEventTimes());
            player.setPlayerEventList(playerEventList);
        }
        return player;
    }

    /**
     * Adds to changePlayers one entry for each event of type "11" or "-11" across all players in
     * the list, in player order and then event order. A null or empty list adds nothing, as does a
     * player with no events. Because the list is appended to, calling this with the first and
     * bench lists fills a single list.
     */
    private void setChangePlayerData(List<PlayerInformation> list, List<ChangePlayer> changePlayers) {
        if (list != null && !list.isEmpty()) {
            // 球员换人数据处理
            for (int m = 0; m < list.size(); m++) {
                PlayerInformation playerInformation = list.get(m);
                if (playerInformation != null) {
                    List<PlayerEvent> playerEventList = playerInformation.getPlayerEventList();
                    if (playerEventList != null && !playerEventList.isEmpty()) {
                        for (int n = 0; n < playerEventList.size(); n++) {
                            // Each event has one type, so at most one of the two getChangePlayers
                            // calls returns a Player. Goals and other types return null on both
                            // sides and are not added.
                            ChangePlayer changePlayer = new ChangePlayer();
                            PlayerEvent playerEvent = playerEventList.get(n);
                            changePlayer.setStartPlayer(getChangePlayers(
                                    playerInformation, playerEvent, playerEventList, EVENT_TYPE_START_PLAYER));
                            changePlayer.setEndPlayer(getChangePlayers(
                                    playerInformation, playerEvent, playerEventList, EVENT_TYPE_END_PLAYER));
                            if (changePlayer.getStartPlayer() != null
                                    || changePlayer.getEndPlayer() != null) {
                                changePlayers.add(changePlayer);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deserializes the JSON with Gson and then fills in, in this order: the current lineups, the
     * previous lineups, the win values, the absence wrappers and the substitution lists. The
     * substitution step depends on the lineup lists having been built first. The method returns
     * the new entity, or null when Gson gives null.
     */
    @Override
    public IEntity parse(String json) {
        FootballDetailTeamEntity matchDetailEntity =
                JsonParser.getGson().fromJson(json, FootballDetailTeamEntity.class);
        if (matchDetailEntity != null) {
            MatchDetailTeamData matchDetailTeamData = matchDetailEntity.getData();
            if (matchDetailTeamData != null) {
                // All four current lineups share this one event list, and any player whose id
                // matches collects that event.
                List<Event> event = matchDetailTeamData.getEvent();
                // 替补首发球员数据转化
                List<String> homeBackupPlayerArray = matchDetailTeamData.getHome_backup_j();
                // Each list is parsed only when it has entries, so an empty raw list never
                // replaces a value that Gson set.
                if (homeBackupPlayerArray != null && !homeBackupPlayerArray.isEmpty()) {
                    matchDetailTeamData.setHomeBenchPlayerInformation(
                            PlayerInformation.parseData(homeBackupPlayerArray, event));
                }
                List<String> awayBackupPlayerArray = matchDetailTeamData.getAway_backup_j();
                if (awayBackupPlayerArray != null && !awayBackupPlayerArray.isEmpty()) {
                    matchDetailTeamData.setAwayBenchPlayerInformation(
                            PlayerInformation.parseData(awayBackupPlayerArray, event));
                }
                List<String> homePlayerArray = matchDetailTeamData.getHome_lineup_j();
                if (homePlayerArray != null && !homePlayerArray.isEmpty()) {
                    matchDetailTeamData.setHomeFirstPlayerInformation(
                            PlayerInformation.parseData(homePlayerArray, event));
                }
                List<String> awayPlayerArray = matchDetailTeamData.getAway_lineup_j();
                if (awayPlayerArray != null && !awayPlayerArray.isEmpty()) {
                    matchDetailTeamData.setAwayFirstPlayerInformation
                            (PlayerInformation.parseData(awayPlayerArray, event));
                }
                // 往期首发球员数据
                Last last = matchDetailTeamData.getLast();
                // The previous lineups are matched against their own event lists. A null last
                // leaves both previous-first fields unchanged.
                if (last != null) {
                    List<String> homeLastFirstPlayerArray = last.getHome_lineup_j();
                    List<Event> homeLastFirstPlayerEvents = last.getHome_event();
                    if (homeLastFirstPlayerArray != null && !homeLastFirstPlayerArray.isEmpty()) {
                        matchDetailTeamData.setHomeLastFirstPlayerInformation
                                (PlayerInformation.parseData(homeLastFirstPlayerArray, homeLastFirstPlayerEvents));
                    }
                    List<String> awayLastFirstPlayerArray = last.getAway_lineup_j();
                    List<Event> awayLastFirstPlayerEvents = last.getAway_event();
                    if (awayLastFirstPlayerArray != null && !awayLastFirstPlayerArray.isEmpty()) {
                        matchDetailTeamData.setAwayLastFirstPlayerInformation
                                (PlayerInformation.parseData(awayLastFirstPlayerArray, awayLastFirstPlayerEvents));
                    }
                }
                // 胜负预测数据转化
                TeamModel teamModel = matchDetailTeamData.getLvpre();
                if (teamModel != null) {
                    String homeFormation = matchDetailTeamData.getHome_formation();
                    String awayFormation = matchDetailTeamData.getAway_formation();
                    if (!TextUtils.isEmpty(homeFormation)) {
                        teamModel.setHomeFormation(homeFormation);
                    }
                    if (!TextUtils.isEmpty(awayFormation)) {
                        teamModel.setAwayFormation(awayFormation);
                    }
                    String homeWinString = teamModel.getH_wpre();
                    String awayWinString = teamModel.getG_wpre();
                    // A null string gives -1. Any other string goes through getRadioValue, so a
                    // malformed value gives 0 rather than -1.
                    if (homeWinString == null) {
                        teamModel.setHomeWin(-1);
                    } else {
                        teamModel.setHomeWin(getRadioValue(homeWinString));
                    }
                    if (awayWinString == null) {
                        teamModel.setAwayWin(-1);
                    } else {
                        teamModel.setAwayWin(getRadioValue(awayWinString));
                    }
                }
                // 缺席数据转化
                List<InJury> injuries = matchDetailTeamData.getInjury();
                if (injuries != null && !injuries.isEmpty()) {
                    List<BeInJury> list = new ArrayList<>();
                    for (int x = 0; x < injuries.size(); x++) {
                        InJury injury = injuries.get(x);
                        if (injury != null) {
                            BeInJury beInJury = new BeInJury();
                            // Each record fills one side of its wrapper, so the list size always
                            // equals the number of non-null records.
                            if (injury.getIsHome() == 1) {
                                //主队缺阵
                                beInJury.setHomeInJury(injury);
                            } else {
                                //客队缺阵
                                beInJury.setAwayInJury(injury);
                            }
                            list.add(beInJury);
                        }
                    }
                    matchDetailTeamData.setBeInJury(list);
                }
                //处理主队换人数据
                List<PlayerInformation> homePlayerInformationList = matchDetailTeamData.getHomeFirstPlayerInformation();
                List<PlayerInformation> homeBenchPlayerList = matchDetailTeamData.getHomeBenchPlayerInformation();
                List<ChangePlayer> homeChangePlayers = new ArrayList<>();
                setChangePlayerData(homePlayerInformationList, homeChangePlayers);
                setChangePlayerData(homeBenchPlayerList, homeChangePlayers);
                // The field is set only when at least one substitution was found. Otherwise it
                // keeps the value Gson deserialized.
                if (homeChangePlayers.size() > 0) {
                    matchDetailTeamData.setHomeChangePlayer(homeChangePlayers);
                }
                //处理客队换人数据
                List<PlayerInformation> awayPlayerInformationList = matchDetailTeamData.getAwayFirstPlayerInformation();
                List<PlayerInformation> awayBenchPlayerList = matchDetailTeamData.getAwayBenchPlayerInformation();
                List<ChangePlayer> awayChangePlayers = new ArrayList<>();
                setChangePlayerData(awayPlayerInformationList, awayChangePlayers);
                setChangePlayerData(awayBenchPlayerList, awayChangePlayers);
                if (awayChangePlayers.size() > 0) {
                    matchDetailTeamData.setAwayChangePlayer(awayChangePlayers);
                }
            }
        }
        // The same entity Gson created is returned, with all derived fields now set on its data.
        return matchDetailEntity;
    }
}
