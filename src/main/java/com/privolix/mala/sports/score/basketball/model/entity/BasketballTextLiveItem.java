/*
 * Holds one text-live line, which Gson builds as an element of BasketballTextLiveDetailData's
 * list; the class has no parse method of its own. Field names keep the snake_case spelling of the
 * JSON keys, so renaming a field stops Gson from filling it.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

public class BasketballTextLiveItem {

    /**
     * Stored as a string, so ids are compared as text, not as numbers.
     */
    public String record_id;

    public String text_live;

    public int match_state;

    /**
     * Kept as a raw string; no time parsing happens in this class.
     */
    public String last_time;

    /**
     * Like match_state, this stays 0 when its key is absent from the JSON.
     */
    public int type;
    /**
     * 主队比分
     */
    public int home_score;

    /**
     * 客队比分
     */
    public int away_score;

    public int getAway_score() {
        return away_score;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public int getHome_score() {
        return home_score;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public int getMatch_state() {
        return match_state;
    }

    public void setMatch_state(int match_state) {
        this.match_state = match_state;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getText_live() {
        return text_live;
    }

    public void setText_live(String text_live) {
        this.text_live = text_live;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
