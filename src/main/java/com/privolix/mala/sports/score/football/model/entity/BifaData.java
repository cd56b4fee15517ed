/*
 * Plain holder for fifteen fields in home, guest and draw groups; each group has one float bl_
 * value and four string values (jw_, yk_, cjl_, lr_). Each getter and setter reads or writes a
 * single field directly. The fields are public as well, so callers may bypass the accessors. Only
 * the bl_ fields are numeric, so any arithmetic on the other values needs parsing first.
 */
package com.privolix.mala.sports.score.football.model.entity;

public class BifaData {

    /**
     * The float fields default to 0.0 until set, so an unset value looks the same as a real zero.
     */
    public float bl_home;
    /**
     * The string fields stay null until set, and their getters then return null.
     */
    public String jw_home;
    public String yk_home;
    public String cjl_home;
    public String lr_home;
    public float bl_guest;
    public String jw_guest;
    public String yk_guest;
    public String cjl_guest;
    public String lr_guest;
    public float bl_draw;
    public String jw_draw;
    public String yk_draw;
    public String cjl_draw;
    public String lr_draw;

    /**
     * The accessor pairs are in alphabetical order of field name (bl, cjl, jw, lr, yk), not in the
     * home, guest, draw order of the fields.
     */
    public float getBl_draw() {
        return bl_draw;
    }

    public void setBl_draw(float bl_draw) {
        this.bl_draw = bl_draw;
    }

    public float getBl_guest() {
        return bl_guest;
    }

    public void setBl_guest(float bl_guest) {
        this.bl_guest = bl_guest;
    }

    public float getBl_home() {
        return bl_home;
    }

    public void setBl_home(float bl_home) {
        this.bl_home = bl_home;
    }

    public String getCjl_draw() {
        return cjl_draw;
    }

    public void setCjl_draw(String cjl_draw) {
        this.cjl_draw = cjl_draw;
    }

    public String getCjl_guest() {
        return cjl_guest;
    }

    public void setCjl_guest(String cjl_guest) {
        this.cjl_guest = cjl_guest;
    }

    public String getCjl_home() {
        return cjl_home;
    }

    public void setCjl_home(String cjl_home) {
        this.cjl_home = cjl_home;
    }

    public String getJw_draw() {
        return jw_draw;
    }

    public void setJw_draw(String jw_draw) {
        this.jw_draw = jw_draw;
    }

    public String getJw_guest() {
        return jw_guest;
    }

    public void setJw_guest(String jw_guest) {
        this.jw_guest = jw_guest;
    }

    public String getJw_home() {
        return jw_home;
    }

    public void setJw_home(String jw_home) {
        this.jw_home = jw_home;
    }

    public String getLr_draw() {
        return lr_draw;
    }

    public void setLr_draw(String lr_draw) {
        this.lr_draw = lr_draw;
    }

    public String getLr_guest() {
        return lr_guest;
    }

    public void setLr_guest(String lr_guest) {
        this.lr_guest = lr_guest;
    }

    public String getLr_home() {
        return lr_home;
    }

    public void setLr_home(String lr_home) {
        this.lr_home = lr_home;
    }

    public String getYk_draw() {
        return yk_draw;
    }

    public void setYk_draw(String yk_draw) {
        this.yk_draw = yk_draw;
    }

    public String getYk_guest() {
        return yk_guest;
    }

    public void setYk_guest(String yk_guest) {
        this.yk_guest = yk_guest;
    }

    public String getYk_home() {
        return yk_home;
    }

    public void setYk_home(String yk_home) {
        this.yk_home = yk_home;
    }
}
