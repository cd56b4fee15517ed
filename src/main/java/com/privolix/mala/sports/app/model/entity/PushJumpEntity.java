/*
 * Jump data read from a JSON string by the static parse method: a jump code and type, a params
 * string, a URL, a click id and a badge count. It does not implement IEntity.
 */
package com.privolix.mala.sports.app.model.entity;

import app.util.JsonParser;

public class PushJumpEntity {

    public int jump_code;
    public int jump_type;
    public String jump_params;
    public String url;
    public String click_id;
    public int badge;

    public int getBadge() {
        return badge;
    }

    public String getClick_id() {
        return click_id;
    }

    public int getJump_code() {
        return jump_code;
    }

    public String getJump_params() {
        return jump_params;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getUrl() {
        return url;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }

    public void setJump_code(int jump_code) {
        this.jump_code = jump_code;
    }

    public void setJump_params(String jump_params) {
        this.jump_params = jump_params;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     * Absent keys keep default values; for example, with no badge key, badge is 0.
     */
    public static PushJumpEntity parse(String data) {
        return JsonParser.getGson().fromJson(data, PushJumpEntity.class);
    }
}
