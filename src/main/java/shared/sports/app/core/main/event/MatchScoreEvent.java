/*
 * Keeps its four values in public final fields set once in the constructor, and the getters return
 * those same fields, so a subscriber may read either way and nothing changes after posting; both
 * goal counts are kept as strings, not numbers.
 */
package shared.sports.app.core.main.event;

/**
 * Posted on the event bus by the football match detail whenever the match header is refreshed:
 * the match, its state and the full-time goals of both teams.
 */
public class MatchScoreEvent {
    public final String matchId;
    public final int matchState;
    public final String homeGoals;
    public final String awayGoals;

    public MatchScoreEvent(String matchId, int matchState, String homeGoals, String awayGoals) {
        this.matchId = matchId;
        this.matchState = matchState;
        this.homeGoals = homeGoals;
        this.awayGoals = awayGoals;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getHomeGoals() {
        return homeGoals;
    }

    public String getAwayGoals() {
        return awayGoals;
    }
}
