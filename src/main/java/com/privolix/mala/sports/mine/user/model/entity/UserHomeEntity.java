/*
 * Describes the home screen payload: a User profile extended with a list of grid entries, plus a
 * set of int constants for grid kinds. UserHomeData inherits every User field and accessor, so the
 * profile and the grids arrive in one object. Each UserGridItem is a flat holder of display text,
 * jump data and two booleans. It has no logic beyond getters and setters.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class UserHomeEntity extends BaseDataEntity<UserHomeEntity.UserHomeData> {

    /**
     * The seven constants run from 1 through 7 with no gaps or repeats. An int outside that range
     * matches none of them. That includes 0, the value of an unset int.
     */
    public interface IUserGridType {
        int DEFAULT = 1;
        int JHH = 2;
        int LIVE_ROOM = 3;
        int MESSAGE_CENTER = 4;
        int TOP = 5;
        int CUSTOMER_SERVICE = 6;
        //历史记录
        int HISTORY_RECORD = 7;
    }

    public static class UserHomeData extends User {
        /**
         * my_grids stays null when the payload omits it, so callers need a null check before
         * iterating.
         */
        public List<UserGridItem> my_grids;

        public List<UserGridItem> getMy_grids() {
            return my_grids;
        }

        public void setMy_grids(List<UserGridItem> my_grids) {
            this.my_grids = my_grids;
        }
    }

    public static class UserGridItem {
        public int type;
        public String name;
        /**
         * jump_type, jump_code, params and url sit side by side, and nothing here ties them
         * together. Whoever consumes an item decides which of them apply.
         */
        public int jump_type;
        public String jump_code;
        public String params;
        public String url;
        public String icon;
        public String msg_content;
        public String amount;
        public String colour;
        /**
         * invalid and hasNewMessage default to false. Both have setters, so they can be changed
         * after decoding without fetching the payload again.
         */
        public boolean invalid;
        //是否有未读
        public boolean hasNewMessage;

        public boolean isHasNewMessage() {
            return hasNewMessage;
        }

        public void setHasNewMessage(boolean hasNewMessage) {
            this.hasNewMessage = hasNewMessage;
        }

        public boolean isInvalid() {
            return invalid;
        }

        public void setInvalid(boolean invalid) {
            this.invalid = invalid;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_code() {
            return jump_code;
        }

        public void setJump_code(String jump_code) {
            this.jump_code = jump_code;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }
    }

}
