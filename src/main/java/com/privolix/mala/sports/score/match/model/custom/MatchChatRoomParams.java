/*
 * Mutable holder of match details for a chat room. Only the room type and match id are set by the
 * constructor; every other field keeps the Java default of null or 0 until its setter runs. The
 * fields are also public, so reading them directly or through the getters gives the same value.
 */
package com.privolix.mala.sports.score.match.model.custom;

public class MatchChatRoomParams {
    public String roomType;
    public String matchId;
    public String leagueId;
    public int gameId;
    public int homeTeamId;
    public int awayTeamId;
    public String homeTeamName;
    public String awayTeamName;
    public int supportTeamId;
    public int matchState;
    public String matchTime;

    /**
     * For example, right after construction getGameId returns 0 and getHomeTeamName returns null.
     */
    public MatchChatRoomParams(String roomType, String matchId) {
        this.roomType = roomType;
        this.matchId = matchId;
    }

    /**
     * Getters and setters do no checking, so null names or zero ids pass through unchanged.
     */
    public int getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getGameId() {
        return gameId;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getRoomType() {
        return roomType;
    }

    public int getSupportTeamId() {
        return supportTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setSupportTeamId(int supportTeamId) {
        this.supportTeamId = supportTeamId;
    }
}
