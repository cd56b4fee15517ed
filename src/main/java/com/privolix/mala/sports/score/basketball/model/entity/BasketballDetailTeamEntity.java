/*
 * Turns basketball detail team JSON into BasketballDetailTeamData, then fills three fields the
 * JSON does not carry directly. parse() deserializes through JsonParser and splits the injury_chs
 * text into PlayerInjuryInformation records. For each side's per-game averages array, it builds
 * five PlayerAverageMVP leaders, one each for score, backboard, helpattack, cover and rob, in that
 * order. Each leader comes from its own sorted copy of the array, ordered higher first by that
 * category's average and then by the other four through getListSequenceResult and getResult.
 * injuryInformationList, homeMVP and awayMVP stay null unless parse() runs on input holding their
 * sources; lineups and backups pass through as deserialized.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.util.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 篮球详情，球队实体
 */
public class BasketballDetailTeamEntity extends BaseDataEntity<BasketballDetailTeamEntity.BasketballDetailTeamData> {

    /**
     * Deserialized payload. injuryInformationList, homeMVP and awayMVP are filled only by parse();
     * every other field comes straight from the JSON.
     */
    public static class BasketballDetailTeamData {
        public List<PlayerAverageMVP> awayMVP;
        public List<PlayerAverageMVP> homeMVP;
        public PlayerAverageData player_technical_avg;
        public String injury_chs;
        public List<PlayerInjuryInformation> injuryInformationList;
        public List<PlayerInformation> away_lineup;
        public List<PlayerInformation> home_lineup;
        public List<PlayerInformation> away_backup;
        public List<PlayerInformation> home_backup;

        public List<PlayerAverageMVP> getAwayMVP() {
            return awayMVP;
        }

        public void setAwayMVP(List<PlayerAverageMVP> awayMVP) {
            this.awayMVP = awayMVP;
        }

        public List<PlayerAverageMVP> getHomeMVP() {
            return homeMVP;
        }

        public void setHomeMVP(List<PlayerAverageMVP> homeMVP) {
            this.homeMVP = homeMVP;
        }

        public PlayerAverageData getPlayer_technical_avg() {
            return player_technical_avg;
        }

        public void setPlayer_technical_avg(PlayerAverageData player_technical_avg) {
            this.player_technical_avg = player_technical_avg;
        }

        public String getInjury_chs() {
            return injury_chs;
        }

        public void setInjury_chs(String injury_chs) {
            this.injury_chs = injury_chs;
        }

        public List<PlayerInjuryInformation> getInjuryInformationList() {
            return injuryInformationList;
        }

        public void setInjuryInformationList(List<PlayerInjuryInformation> injuryInformationList) {
            this.injuryInformationList = injuryInformationList;
        }

        public List<PlayerInformation> getAway_lineup() {
            return away_lineup;
        }

        public void setAway_lineup(List<PlayerInformation> away_lineup) {
            this.away_lineup = away_lineup;
        }

        public List<PlayerInformation> getHome_lineup() {
            return home_lineup;
        }

        public void setHome_lineup(List<PlayerInformation> home_lineup) {
            this.home_lineup = home_lineup;
        }

        public List<PlayerInformation> getAway_backup() {
            return away_backup;
        }

        public void setAway_backup(List<PlayerInformation> away_backup) {
            this.away_backup = away_backup;
        }

        public List<PlayerInformation> getHome_backup() {
            return home_backup;
        }

        public void setHome_backup(List<PlayerInformation> home_backup) {
            this.home_backup = home_backup;
        }
    }

    /**
     * 首发阵容/替补阵容
     */
    public static class PlayerInformation extends BaseMatchEntity {
        /**
         * Lineup and backup entries are kept exactly as deserialized; parse() does not read or
         * change them.
         */
        public String photo;
        public String number;
        public String playerId;
        public String nameChs;
        public String positionCn;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getNameChs() {
            return nameChs;
        }

        public void setNameChs(String nameChs) {
            this.nameChs = nameChs;
        }

        public String getPositionCn() {
            return positionCn;
        }

        public void setPositionCn(String positionCn) {
            this.positionCn = positionCn;
        }
    }


    /**
     * A comparator step with the order flipped so sorts come out descending: it returns 1 when
     * data2 exceeds data1. With left 20 and right 25, the difference 5 gives 1, so the left player
     * goes after the right one. Equal values return 0, and a NaN difference also ends in 0.
     */
    public static int getResult(float data1, float data2) {
        float value = data2 - data1;
        if (value > 0) {
            return 1;
        } else if (value < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Each pair is (left value, right value) of one statistic, checked in argument order; the
     * first non-zero result wins, and 0 comes back only when all five pairs are equal. For
     * example, scores 25 and 25 with rebounds 8 and 10 give 0, then 1, so the left player goes
     * second.
     */
    public static int getListSequenceResult(float l, float r, float l1, float r1, float l2, float r2, float l3, float r3, float l4, float r4) {
        // score：列表排列顺序
        int score = getResult(l, r);
        if (score != 0) {
            return score;
        }
        score = getResult(l1, r1);
        if (score != 0) {
            return score;
        }
        score = getResult(l2, r2);
        if (score != 0) {
            return score;
        }
        score = getResult(l3, r3);
        if (score != 0) {
            return score;
        }
        return getResult(l4, r4);
    }

    /**
     * Copies the display fields from the chosen player. maxData is passed in as the leading value
     * of the category being shown rather than read from the item, and a null item yields an entry
     * that holds only maxData.
     */
    public static PlayerAverageMVP getMVPData(float maxData, PlayerAverageDataItem item) {
        PlayerAverageMVP mvp = new PlayerAverageMVP();
        mvp.setMaxData(maxData);
        if (item != null) {
            mvp.setName(item.getPlayer_name());
            mvp.setNum(String.valueOf(item.getNumber()));
            mvp.setPosition(item.getPlace());
            mvp.setPhoto(item.getPhoto());
        }
        return mvp;
    }

    /**
     * 每场平均数据-MVP
     */
    public static class PlayerAverageMVP {
        /**
         * One leader entry for display: the player's photo, number, name and position, plus that
         * player's value in the category they lead.
         */
        public String photo;
        public String num;
        public String name;
        public float maxData;
        public String position;

        /**
         * Returns null for a null or empty array. Otherwise it returns exactly five entries in
         * fixed order (score, backboard, helpattack, cover, rob), and the same player can fill
         * several entries by leading more than one category.
         */
        public static List<PlayerAverageMVP> parseData(PlayerAverageDataItem[] item) {

            if (item == null || item.length <= 0) {
                return null;
            }

            List<PlayerAverageMVP> mvpList = new ArrayList<>();

            // Each category sorts its own copy, so the five orderings neither disturb each other
            // nor reorder the input array.
            List<PlayerAverageDataItem> itemListScore = new ArrayList<>();
            List<PlayerAverageDataItem> itemListBackboard = new ArrayList<>();
            List<PlayerAverageDataItem> itemListHelpAttack = new ArrayList<>();
            List<PlayerAverageDataItem> itemListCover = new ArrayList<>();
            List<PlayerAverageDataItem> itemListRob = new ArrayList<>();

            // Collections.sort is stable, so players equal on all five averages keep their array
            // order, and the earliest of them becomes the leader.
            Collections.addAll(itemListScore, item);
            // 1、按得分排序【得场均分】，（在得分相同的情况下，按照； 篮板、助攻、盖帽和抢断的场均数、的顺序依次对比，分数高的就排列在前。如果则相等，•则按正常方式进行排列）
            Collections.sort(itemListScore, (left, right) -> getListSequenceResult(left.getAvg_score(), right.getAvg_score(), left.getAvg_backboard(), right.getAvg_backboard(), left.getAvg_helpattack(), right.getAvg_helpattack(), left.getAvg_cover(), right.getAvg_cover(), left.getAvg_rob(), right.getAvg_rob()));

            // For the rebounds list, ties break on score first and then on helpattack, cover and
            // rob, while the score list uses rebounds as its second key.
            Collections.addAll(itemListBackboard, item);
            //篮板的场均数，（在篮板相同的情况下，按照；得分、助攻、盖帽和抢断的场均数、的顺序依次对比，分数高的就排列在前。如果则相等，•则按正常方式进行排列）
            Collections.sort(itemListBackboard, (left, right) -> getListSequenceResult(left.getAvg_backboard(), right.getAvg_backboard(), left.getAvg_score(), right.getAvg_score(), left.getAvg_helpattack(), right.getAvg_helpattack(), left.getAvg_cover(), right.getAvg_cover(), left.getAvg_rob(), right.getAvg_rob()));

            Collections.addAll(itemListHelpAttack, item);
            //助攻的场均数，（在助攻相同的情况下，按照；得分、篮板、盖帽和抢断的场均数、的顺序依次对比，分数高的就排列在前。如果则相等，•则按正常方式进行排列）
            Collections.sort(itemListHelpAttack, (left, right) -> getListSequenceResult(left.getAvg_helpattack(), right.getAvg_helpattack(), left.getAvg_score(), right.getAvg_score(), left.getAvg_backboard(), right.getAvg_backboard(), left.getAvg_cover(), right.getAvg_cover(), left.getAvg_rob(), right.getAvg_rob()));

            Collections.addAll(itemListCover, item);
            //盖帽的场均数，（在盖帽相同的情况下，按照；得分、篮板、助攻和抢断的场均数、的顺序依次对比，分数高的就排列在前。如果则相等，•则按正常方式进行排列）
            Collections.sort(itemListCover, (left, right) -> getListSequenceResult(left.getAvg_cover(), right.getAvg_cover(), left.getAvg_score(), right.getAvg_score(), left.getAvg_backboard(), right.getAvg_backboard(), left.getAvg_helpattack(), right.getAvg_helpattack(), left.getAvg_rob(), right.getAvg_rob()));

            // The steals list is the only one whose last tie key is cover rather than rob.
            Collections.addAll(itemListRob, item);
            //抢断的场均数，（在抢断相同的情况下，按照；得分、篮板、助攻和盖帽的场均数、的顺序依次对比，分数高的就排列在前。如果则相等，•则按正常方式进行排列）
            Collections.sort(itemListRob, (left, right) -> getListSequenceResult(left.getAvg_rob(), right.getAvg_rob(), left.getAvg_score(), right.getAvg_score(), left.getAvg_backboard(), right.getAvg_backboard(), left.getAvg_helpattack(), right.getAvg_helpattack(), left.getAvg_cover(), right.getAvg_cover()));

            // After each descending sort, index 0 holds the category leader. The lists cannot be
            // empty because the array length was checked above.
            PlayerAverageDataItem dataItem = itemListScore.get(0);
            PlayerAverageMVP mvp = getMVPData(dataItem.getAvg_score(), dataItem);
            mvpList.add(mvp);

            dataItem = itemListBackboard.get(0);
            // maxData is the leader's own average for this category, e.g. 11.2 when the top
            // rebounder averages 11.2 backboard.
            mvp = getMVPData(dataItem.getAvg_backboard(), dataItem);
            mvpList.add(mvp);

            dataItem = itemListHelpAttack.get(0);
            mvp = getMVPData(dataItem.getAvg_helpattack(), dataItem);
            mvpList.add(mvp);

            dataItem = itemListCover.get(0);
            mvp = getMVPData(dataItem.getAvg_cover(), dataItem);
            mvpList.add(mvp);

            dataItem = itemListRob.get(0);
            mvp = getMVPData(dataItem.getAvg_rob(), dataItem);
            mvpList.add(mvp);

            return mvpList;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getMaxData() {
            return maxData;
        }

        public void setMaxData(float maxData) {
            this.maxData = maxData;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * 每场平均数据
     */
    public static class PlayerAverageData {
        /**
         * avg_score
         * 得分
         * avg_rob
         * 抢断
         * avg_backboard
         * 篮板
         * avg_helpattack
         * 助攻
         * avg_cover
         * 盖帽
         */

        public PlayerAverageDataItem[] home_sum;
        /**
         * Per-player averages for each side. parse() turns each non-empty array into that side's
         * five MVP entries and leaves a null or empty one without entries.
         */
        public PlayerAverageDataItem[] away_sum;
        /**
         * The counts are stored as deserialized; nothing in this class reads them.
         */
        public int home_count;
        public int away_count;

        public PlayerAverageDataItem[] getHome_sum() {
            return home_sum;
        }

        public void setHome_sum(PlayerAverageDataItem[] home_sum) {
            this.home_sum = home_sum;
        }

        public PlayerAverageDataItem[] getAway_sum() {
            return away_sum;
        }

        public void setAway_sum(PlayerAverageDataItem[] away_sum) {
            this.away_sum = away_sum;
        }

        public int getHome_count() {
            return home_count;
        }

        public void setHome_count(int home_count) {
            this.home_count = home_count;
        }

        public int getAway_count() {
            return away_count;
        }

        public void setAway_count(int away_count) {
            this.away_count = away_count;
        }
    }

    public static class PlayerAverageDataItem {
        public String photo;
        public String player_id;
        public String player_name;
        public String place;
        public String number;
        public String team_id;
        /**
         * Only these five averages take part in the MVP sorts, each list comparing them in its own
         * order.
         */
        public float avg_score;
        public float avg_helpattack;
        public float avg_backboard;
        public float avg_cover;
        public float avg_rob;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public float getAvg_score() {
            return avg_score;
        }

        public void setAvg_score(float avg_score) {
            this.avg_score = avg_score;
        }

        public float getAvg_helpattack() {
            return avg_helpattack;
        }

        public void setAvg_helpattack(float avg_helpattack) {
            this.avg_helpattack = avg_helpattack;
        }

        public float getAvg_backboard() {
            return avg_backboard;
        }

        public void setAvg_backboard(float avg_backboard) {
            this.avg_backboard = avg_backboard;
        }

        public float getAvg_cover() {
            return avg_cover;
        }

        public void setAvg_cover(float avg_cover) {
            this.avg_cover = avg_cover;
        }

        public float getAvg_rob() {
            return avg_rob;
        }

        public void setAvg_rob(float avg_rob) {
            this.avg_rob = avg_rob;
        }
    }

    /**
     * 伤停信息
     */
    public static class PlayerInjuryInformation extends BaseMatchEntity {
        /**
         * 每条以!分隔，字段以^分隔：
         * 伤病选手所属球队，伤病选手，伤病位置，性质，伤病时间，伤病原因
         */
        public String playerTeam;
        public String playerName;
        public String playerPosition;
        public String injuryResult;
        public String injuryTime;
        public String injuryRemark;

        public String getPlayerTeam() {
            return playerTeam;
        }

        public void setPlayerTeam(String playerTeam) {
            this.playerTeam = playerTeam;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getPlayerPosition() {
            return playerPosition;
        }

        public void setPlayerPosition(String playerPosition) {
            this.playerPosition = playerPosition;
        }

        public String getInjuryResult() {
            return injuryResult;
        }

        public void setInjuryResult(String injuryResult) {
            this.injuryResult = injuryResult;
        }

        public String getInjuryTime() {
            return injuryTime;
        }

        public void setInjuryTime(String injuryTime) {
            this.injuryTime = injuryTime;
        }

        public String getInjuryRemark() {
            return injuryRemark;
        }

        public void setInjuryRemark(String injuryRemark) {
            this.injuryRemark = injuryRemark;
        }

        /**
         * Returns null for empty text or when splitting leaves no records, and skips blank
         * records. For example, "T^P^F^Out!T2^Q" yields two entries, the second having only two
         * fields to read.
         */
        public static List<PlayerInjuryInformation> parseData(String injuryChs) {
            if (TextUtils.isEmpty(injuryChs)) {
                return null;
            }

            List<PlayerInjuryInformation> injuryInformationList = new ArrayList<>();
            // split takes a regular expression: "!" matches itself, but "^" is an anchor and must
            // be escaped as "\\^".
            final String ENTITY_SPLITTER = "!";
            final String FIELD_SPLITTER = "\\^";
            // String.split drops trailing empty strings, so "!!" gives an empty array and the
            // method returns null. A leading "!" gives an empty first element, which the loop
            // skips.
            String[] firstSplit = injuryChs.split(ENTITY_SPLITTER);
            if (firstSplit.length <= 0) {
                return null;
            }

            for (String data : firstSplit) {
                if (TextUtils.isEmpty(data)) {
                    continue;
                }

                String[] secondSplit = data.split(FIELD_SPLITTER);
                int secondSplitLength = secondSplit.length;

                // A record made only of carets, such as "^^", splits to an empty array and is
                // skipped.
                if (secondSplitLength <= 0) {
                    continue;
                }

                PlayerInjuryInformation injuryInformation = new PlayerInjuryInformation();
                // Field positions follow the format documented above: 0 team, 1 name, 2 position,
                // 3 result, 4 time, 5 remark. The array length goes with each call because a
                // record may hold fewer than six fields.
                injuryInformation.setPlayerTeam(getString(0, secondSplit, secondSplitLength));
                injuryInformation.setPlayerName(getString(1, secondSplit, secondSplitLength));
                injuryInformation.setPlayerPosition(getString(2, secondSplit, secondSplitLength));
                injuryInformation.setInjuryResult(getString(3, secondSplit, secondSplitLength));
                injuryInformation.setInjuryTime(getString(4, secondSplit, secondSplitLength));
                injuryInformation.setInjuryRemark(getString(5, secondSplit, secondSplitLength));

                injuryInformationList.add(injuryInformation);
            }
            return injuryInformationList;
        }
    }

    @Override
    public IEntity parse(String json) {
        // Returns the newly deserialized entity, not this instance. A null result from fromJson is
        // returned as is, with nothing derived.
        BasketballDetailTeamEntity entity = JsonParser.getInstance().fromJson(json, BasketballDetailTeamEntity.class);

        if (entity != null) {
            BasketballDetailTeamData data = entity.getData();
            if (data != null) {
                // 解析【伤停数据】
                String injuryChs = data.getInjury_chs();
                // When injury_chs is empty, injuryInformationList is left as deserialized.
                // parseData can still set it to null when every record is blank.
                if (!TextUtils.isEmpty(injuryChs)) {
                    List<PlayerInjuryInformation> injuryInformationList = PlayerInjuryInformation.parseData(injuryChs);
                    data.setInjuryInformationList(injuryInformationList);
                }

                // 解析【场均数据】
                PlayerAverageData averageData = data.getPlayer_technical_avg();
                if (averageData != null) {
                    // Each side is handled on its own: a missing home array leaves homeMVP unset,
                    // while awayMVP can still be built.
                    PlayerAverageDataItem[] HomeSum = averageData.getHome_sum();
                    if (HomeSum != null && HomeSum.length > 0) {
                        List<PlayerAverageMVP> homeMVPList = PlayerAverageMVP.parseData(HomeSum);
                        data.setHomeMVP(homeMVPList);
                    }

                    PlayerAverageDataItem[] AwaySum = averageData.getAway_sum();
                    if (AwaySum != null && AwaySum.length > 0) {
                        List<PlayerAverageMVP> awayMVPList = PlayerAverageMVP.parseData(AwaySum);
                        data.setAwayMVP(awayMVPList);
                    }
                }


            }
        }

        return entity;
    }
}
