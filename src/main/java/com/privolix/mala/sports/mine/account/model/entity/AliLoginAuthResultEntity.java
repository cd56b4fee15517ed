/*
 * Three string fields filled by name from the SDK's JSON, with msg holding the text that comes
 * with code. Any key the JSON lacks stays null.
 */
package com.privolix.mala.sports.mine.account.model.entity;

/**
 * The result JSON of the phone-number auth SDK: the result code (for example "600000" on
 * success) and, on success, the login token.
 */
public class AliLoginAuthResultEntity {
    public String code;
    public String msg;
    public String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
