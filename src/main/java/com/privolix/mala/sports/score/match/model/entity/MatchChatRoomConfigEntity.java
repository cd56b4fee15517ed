/*
 * Response type whose payload, held through BaseDataEntity's type parameter, is a
 * MatchChatRoomConfigData with three int fields and four string fields for a chat room. No parse
 * override is declared here, so how the payload is read depends entirely on BaseDataEntity.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 聊天室配置实体类 房间号 签名等
 *
 */
public class MatchChatRoomConfigEntity extends BaseDataEntity<MatchChatRoomConfigEntity.MatchChatRoomConfigData> {


    /**
     * Plain holder with an implicit public no-argument constructor, so ints start at 0 and strings
     * at null until something sets them.
     */
    public static class MatchChatRoomConfigData {

        /**
         * The open_ values are ints rather than booleans, so any test against them must compare
         * with the numeric value the server sends.
         */
        public int open_face;
        public int open_red_packet;
        public int open_room;
        public String room_id;
        public String identifier;
        public String user_sign;
        /**
         * Kept separate from room_id with its own accessors; neither value is derived from the
         * other.
         */
        public String jh_room_id;

        public int getOpen_face() {
            return open_face;
        }

        public int getOpen_red_packet() {
            return open_red_packet;
        }

        public void setOpen_red_packet(int open_red_packet) {
            this.open_red_packet = open_red_packet;
        }

        public void setOpen_face(int open_face) {
            this.open_face = open_face;
        }

        public int getOpen_room() {
            return open_room;
        }

        public void setOpen_room(int open_room) {
            this.open_room = open_room;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
        }

        public String getJh_room_id() {
            return jh_room_id;
        }

        public void setJh_room_id(String jh_room_id) {
            this.jh_room_id = jh_room_id;
        }
    }
}
