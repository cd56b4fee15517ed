/*
 * Plain holder for a jump record's code, params, url and a type value that may be stored in either
 * of two int fields.
 */
package com.privolix.mala.sports.community.model.entity;

public class DiscussionJumpInfo {
    public int code;

    public int jump_type;

    public int jumptype;

    public String params;

    public String url;


    public int getCode() {
        return code;
    }

    public int getJump_type() {
        // Falls back to jumptype when jump_type is zero or negative, e.g. jump_type 0 and jumptype
        // 3 give 3; getJumptype mirrors this the other way round.
        return jump_type<=0?jumptype:jump_type;
    }

    public int getJumptype() {
        return jumptype<=0?jump_type:jumptype;
    }

    public String getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJumptype(int jumptype) {
        this.jumptype = jumptype;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
