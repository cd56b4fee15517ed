/*
 * Response entity whose data payload holds two blocks, guest_dsdx and home_dsdx, of types
 * GuestDsdx and HomeDsdx. The two block types declare the same twenty-four string fields with the
 * same names and accessors, yet they are separate classes. Neither can be assigned to the other,
 * so shared handling code has to deal with each type. Every value, the pct ones included, is a
 * String that callers must parse before any comparison or arithmetic. Each getter and setter only
 * reads or writes its field, and the fields are also public.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * The outer class name is spelled FootBall and the nested data class Football; each must be
 * written exactly that way where it is referenced.
 */
public class FootBallModelBigSmallAndSingleDoubleEntity extends BaseDataEntity<FootBallModelBigSmallAndSingleDoubleEntity.FootballModelBigSmallAndSingleDoubleData>{

    /**
     * Static nested, so it can be created without an outer instance. Its GuestDsdx and HomeDsdx
     * are inner classes, so creating one with new needs an instance of this class, as in data.new
     * GuestDsdx().
     */
    public static class FootballModelBigSmallAndSingleDoubleData {

        /**
         * Both block references stay null until set, so callers must check them before reading any
         * field inside.
         */
        public GuestDsdx guest_dsdx;
        public HomeDsdx home_dsdx;

        public GuestDsdx getGuest_dsdx() {
            return guest_dsdx;
        }

        /**
         * Replaces the whole block reference; the previous block's fields are not merged into the
         * new one.
         */
        public void setGuest_dsdx(GuestDsdx guest_dsdx) {
            this.guest_dsdx = guest_dsdx;
        }

        public HomeDsdx getHome_dsdx() {
            return home_dsdx;
        }

        public void setHome_dsdx(HomeDsdx home_dsdx) {
            this.home_dsdx = home_dsdx;
        }

        /**
         * Being a non-static inner class, each instance keeps a hidden reference to the data
         * object that created it.
         */
        public class GuestDsdx {

            /**
             * The ds group has home, guest and total rows, each with a d and an s value plus a pct
             * companion for each, giving twelve fields.
             */
            public String ds_guest_d;
            public String ds_guest_dpct;
            public String ds_guest_s;
            public String ds_guest_spct;
            public String ds_home_d;
            public String ds_home_dpct;
            public String ds_home_s;
            public String ds_home_spct;
            public String ds_total_d;
            public String ds_total_dpct;
            public String ds_total_s;
            public String ds_total_spct;
            /**
             * The dx group has only guest and home rows, each with d, x and z values plus a pct
             * companion for each, giving twelve fields with no total row.
             */
            public String dx_guest_d;
            public String dx_guest_dpct;
            public String dx_guest_x;
            public String dx_guest_xpct;
            public String dx_guest_z;
            public String dx_guest_zpct;
            public String dx_home_d;
            public String dx_home_dpct;
            public String dx_home_x;
            public String dx_home_xpct;
            public String dx_home_z;
            public String dx_home_zpct;

            /**
             * The accessor pairs follow the field order, one pair per field; each getter returns
             * the field as stored, or null when it was never set.
             */
            public String getDs_guest_d() {
                return ds_guest_d;
            }

            public void setDs_guest_d(String ds_guest_d) {
                this.ds_guest_d = ds_guest_d;
            }

            public String getDs_guest_dpct() {
                return ds_guest_dpct;
            }

            public void setDs_guest_dpct(String ds_guest_dpct) {
                this.ds_guest_dpct = ds_guest_dpct;
            }

            public String getDs_guest_s() {
                return ds_guest_s;
            }

            public void setDs_guest_s(String ds_guest_s) {
                this.ds_guest_s = ds_guest_s;
            }

            public String getDs_guest_spct() {
                return ds_guest_spct;
            }

            public void setDs_guest_spct(String ds_guest_spct) {
                this.ds_guest_spct = ds_guest_spct;
            }

            public String getDs_home_d() {
                return ds_home_d;
            }

            public void setDs_home_d(String ds_home_d) {
                this.ds_home_d = ds_home_d;
            }

            public String getDs_home_dpct() {
                return ds_home_dpct;
            }

            public void setDs_home_dpct(String ds_home_dpct) {
                this.ds_home_dpct = ds_home_dpct;
            }

            public String getDs_home_s() {
                return ds_home_s;
            }

            public void setDs_home_s(String ds_home_s) {
                this.ds_home_s = ds_home_s;
            }

            public String getDs_home_spct() {
                return ds_home_spct;
            }

            public void setDs_home_spct(String ds_home_spct) {
                this.ds_home_spct = ds_home_spct;
            }

            /**
             * Total fields exist only in the ds group, so code that loops over both groups alike
             * must leave out total for dx.
             */
            public String getDs_total_d() {
                return ds_total_d;
            }

            public void setDs_total_d(String ds_total_d) {
                this.ds_total_d = ds_total_d;
            }

            public String getDs_total_dpct() {
                return ds_total_dpct;
            }

            public void setDs_total_dpct(String ds_total_dpct) {
                this.ds_total_dpct = ds_total_dpct;
            }

            public String getDs_total_s() {
                return ds_total_s;
            }

            public void setDs_total_s(String ds_total_s) {
                this.ds_total_s = ds_total_s;
            }

            public String getDs_total_spct() {
                return ds_total_spct;
            }

            public void setDs_total_spct(String ds_total_spct) {
                this.ds_total_spct = ds_total_spct;
            }

            public String getDx_guest_d() {
                return dx_guest_d;
            }

            public void setDx_guest_d(String dx_guest_d) {
                this.dx_guest_d = dx_guest_d;
            }

            public String getDx_guest_dpct() {
                return dx_guest_dpct;
            }

            public void setDx_guest_dpct(String dx_guest_dpct) {
                this.dx_guest_dpct = dx_guest_dpct;
            }

            public String getDx_guest_x() {
                return dx_guest_x;
            }

            public void setDx_guest_x(String dx_guest_x) {
                this.dx_guest_x = dx_guest_x;
            }

            public String getDx_guest_xpct() {
                return dx_guest_xpct;
            }

            public void setDx_guest_xpct(String dx_guest_xpct) {
                this.dx_guest_xpct = dx_guest_xpct;
            }

            /**
             * z is a third value found only in the dx group; the ds rows have just two values, d
             * and s.
             */
            public String getDx_guest_z() {
                return dx_guest_z;
            }

            public void setDx_guest_z(String dx_guest_z) {
                this.dx_guest_z = dx_guest_z;
            }

            public String getDx_guest_zpct() {
                return dx_guest_zpct;
            }

            public void setDx_guest_zpct(String dx_guest_zpct) {
                this.dx_guest_zpct = dx_guest_zpct;
            }

            public String getDx_home_d() {
                return dx_home_d;
            }

            public void setDx_home_d(String dx_home_d) {
                this.dx_home_d = dx_home_d;
            }

            public String getDx_home_dpct() {
                return dx_home_dpct;
            }

            public void setDx_home_dpct(String dx_home_dpct) {
                this.dx_home_dpct = dx_home_dpct;
            }

            public String getDx_home_x() {
                return dx_home_x;
            }

            public void setDx_home_x(String dx_home_x) {
                this.dx_home_x = dx_home_x;
            }

            public String getDx_home_xpct() {
                return dx_home_xpct;
            }

            public void setDx_home_xpct(String dx_home_xpct) {
                this.dx_home_xpct = dx_home_xpct;
            }

            public String getDx_home_z() {
                return dx_home_z;
            }

            public void setDx_home_z(String dx_home_z) {
                this.dx_home_z = dx_home_z;
            }

            public String getDx_home_zpct() {
                return dx_home_zpct;
            }

            public void setDx_home_zpct(String dx_home_zpct) {
                this.dx_home_zpct = dx_home_zpct;
            }
        }

        /**
         * Declares the same twenty-four fields as GuestDsdx with no shared parent, so the two
         * lists are kept in step only by hand.
         */
        public class HomeDsdx {

            /**
             * Same ds layout as GuestDsdx: home, guest and total rows with d and s values and
             * their pct companions.
             */
            public String ds_guest_d;
            public String ds_guest_dpct;
            public String ds_guest_s;
            public String ds_guest_spct;
            public String ds_home_d;
            public String ds_home_dpct;
            public String ds_home_s;
            public String ds_home_spct;
            public String ds_total_d;
            public String ds_total_dpct;
            public String ds_total_s;
            public String ds_total_spct;
            /**
             * Same dx layout as GuestDsdx: guest and home rows with d, x and z values and their
             * pct companions, and no total row.
             */
            public String dx_guest_d;
            public String dx_guest_dpct;
            public String dx_guest_x;
            public String dx_guest_xpct;
            public String dx_guest_z;
            public String dx_guest_zpct;
            public String dx_home_d;
            public String dx_home_dpct;
            public String dx_home_x;
            public String dx_home_xpct;
            public String dx_home_z;
            public String dx_home_zpct;

            /**
             * Each getter and setter here mirrors its namesake in GuestDsdx, so a caller can read
             * either block through the same method names, though not through a common type.
             */
            public String getDs_guest_d() {
                return ds_guest_d;
            }

            public void setDs_guest_d(String ds_guest_d) {
                this.ds_guest_d = ds_guest_d;
            }

            public String getDs_guest_dpct() {
                return ds_guest_dpct;
            }

            public void setDs_guest_dpct(String ds_guest_dpct) {
                this.ds_guest_dpct = ds_guest_dpct;
            }

            public String getDs_guest_s() {
                return ds_guest_s;
            }

            public void setDs_guest_s(String ds_guest_s) {
                this.ds_guest_s = ds_guest_s;
            }

            public String getDs_guest_spct() {
                return ds_guest_spct;
            }

            public void setDs_guest_spct(String ds_guest_spct) {
                this.ds_guest_spct = ds_guest_spct;
            }

            public String getDs_home_d() {
                return ds_home_d;
            }

            public void setDs_home_d(String ds_home_d) {
                this.ds_home_d = ds_home_d;
            }

            public String getDs_home_dpct() {
                return ds_home_dpct;
            }

            public void setDs_home_dpct(String ds_home_dpct) {
                this.ds_home_dpct = ds_home_dpct;
            }

            public String getDs_home_s() {
                return ds_home_s;
            }

            public void setDs_home_s(String ds_home_s) {
                this.ds_home_s = ds_home_s;
            }

            public String getDs_home_spct() {
                return ds_home_spct;
            }

            public void setDs_home_spct(String ds_home_spct) {
                this.ds_home_spct = ds_home_spct;
            }

            /**
             * As in GuestDsdx, the total fields belong only to the ds group.
             */
            public String getDs_total_d() {
                return ds_total_d;
            }

            public void setDs_total_d(String ds_total_d) {
                this.ds_total_d = ds_total_d;
            }

            public String getDs_total_dpct() {
                return ds_total_dpct;
            }

            public void setDs_total_dpct(String ds_total_dpct) {
                this.ds_total_dpct = ds_total_dpct;
            }

            public String getDs_total_s() {
                return ds_total_s;
            }

            public void setDs_total_s(String ds_total_s) {
                this.ds_total_s = ds_total_s;
            }

            public String getDs_total_spct() {
                return ds_total_spct;
            }

            public void setDs_total_spct(String ds_total_spct) {
                this.ds_total_spct = ds_total_spct;
            }

            public String getDx_guest_d() {
                return dx_guest_d;
            }

            public void setDx_guest_d(String dx_guest_d) {
                this.dx_guest_d = dx_guest_d;
            }

            public String getDx_guest_dpct() {
                return dx_guest_dpct;
            }

            public void setDx_guest_dpct(String dx_guest_dpct) {
                this.dx_guest_dpct = dx_guest_dpct;
            }

            public String getDx_guest_x() {
                return dx_guest_x;
            }

            public void setDx_guest_x(String dx_guest_x) {
                this.dx_guest_x = dx_guest_x;
            }

            public String getDx_guest_xpct() {
                return dx_guest_xpct;
            }

            public void setDx_guest_xpct(String dx_guest_xpct) {
                this.dx_guest_xpct = dx_guest_xpct;
            }

            public String getDx_guest_z() {
                return dx_guest_z;
            }

            public void setDx_guest_z(String dx_guest_z) {
                this.dx_guest_z = dx_guest_z;
            }

            public String getDx_guest_zpct() {
                return dx_guest_zpct;
            }

            public void setDx_guest_zpct(String dx_guest_zpct) {
                this.dx_guest_zpct = dx_guest_zpct;
            }

            public String getDx_home_d() {
                return dx_home_d;
            }

            public void setDx_home_d(String dx_home_d) {
                this.dx_home_d = dx_home_d;
            }

            public String getDx_home_dpct() {
                return dx_home_dpct;
            }

            public void setDx_home_dpct(String dx_home_dpct) {
                this.dx_home_dpct = dx_home_dpct;
            }

            public String getDx_home_x() {
                return dx_home_x;
            }

            public void setDx_home_x(String dx_home_x) {
                this.dx_home_x = dx_home_x;
            }

            public String getDx_home_xpct() {
                return dx_home_xpct;
            }

            public void setDx_home_xpct(String dx_home_xpct) {
                this.dx_home_xpct = dx_home_xpct;
            }

            public String getDx_home_z() {
                return dx_home_z;
            }

            public void setDx_home_z(String dx_home_z) {
                this.dx_home_z = dx_home_z;
            }

            public String getDx_home_zpct() {
                return dx_home_zpct;
            }

            public void setDx_home_zpct(String dx_home_zpct) {
                this.dx_home_zpct = dx_home_zpct;
            }
        }
    }
}
