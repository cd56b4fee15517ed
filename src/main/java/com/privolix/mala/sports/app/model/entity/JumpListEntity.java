/*
 * Response model whose data is a list of JumpItem entries. Each entry holds display text, an image
 * and a URL, an int jump type with code and params, and ordering and visibility ints. JumpItem is
 * Parcelable: writeToParcel and JumpItem(Parcel) must read and write the same fields in the same
 * order and types, and CREATOR rebuilds items from a Parcel.
 */
package com.privolix.mala.sports.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JumpListEntity extends BaseDataEntity<ArrayList<JumpListEntity.JumpItem>> {

    public static class JumpItem implements Parcelable {

        public String id;
        public String title;
        public String imgurl;
        public String url;
        public String brief;
        public int jumptype;
        public String code;
        public String params;
        public String type_name;
        public int is_show;
        /**
         * The explicit 0 equals the Java default, so an item whose JSON lacks type still reads 0.
         */
        public int type = 0;
        public int sort;
        /**
         * Not written to or read from the Parcel, so a copy rebuilt through CREATOR has 0 here. It
         * does appear in toString.
         */
        public long startShowTime;

        /**
         * Empty item with Java defaults. Unmarshalling from a Parcel uses the Parcel constructor
         * instead.
         */
        public JumpItem() {
        }

        public String getBrief() {
            return brief;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getJumptype() {
            return jumptype;
        }

        public String getParams() {
            return params;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getUrl() {
            return url;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setJumptype(int jumptype) {
            this.jumptype = jumptype;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * String fields are wrapped in single quotes and ints are not, so a null string prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "JumpItem{" +
                    "startShowTime=" + startShowTime +
                    ", type=" + type +
                    ", type_name='" + type_name + '\'' +
                    ", id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", url='" + url + '\'' +
                    ", brief='" + brief + '\'' +
                    ", jumptype=" + jumptype +
                    ", code='" + code + '\'' +
                    ", params='" + params + '\'' +
                    ", is_show=" + is_show +
                    ", sort=" + sort +
                    '}';
        }

        /**
         * Returns 0, declaring no file descriptors among the written values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twelve values in a fixed order: five strings, jumptype, three strings, then
         * is_show, type and sort. A new field must be added at the same position here and in
         * JumpItem(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.imgurl);
            dest.writeString(this.url);
            dest.writeString(this.brief);
            dest.writeInt(this.jumptype);
            dest.writeString(this.code);
            dest.writeString(this.params);
            dest.writeString(this.type_name);
            dest.writeInt(this.is_show);
            dest.writeInt(this.type);
            dest.writeInt(this.sort);
        }


        /**
         * Reads back in exactly the order writeToParcel wrote. Any mismatch shifts every later
         * value; for example, swapping code and params would put each one in the other's slot.
         */
        public JumpItem(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.imgurl = in.readString();
            this.url = in.readString();
            this.brief = in.readString();
            this.jumptype = in.readInt();
            this.code = in.readString();
            this.params = in.readString();
            this.type_name = in.readString();
            this.is_show = in.readInt();
            this.type = in.readInt();
            this.sort = in.readInt();
        }

        /**
         * Android finds this static field by the name CREATOR when unmarshalling a JumpItem.
         * newArray lets typed arrays be rebuilt as well.
         */
        public static final Parcelable.Creator<JumpItem> CREATOR = new Parcelable.Creator<JumpItem>() {
            @Override
            public JumpItem createFromParcel(Parcel source) {
                return new JumpItem(source);
            }

            @Override
            public JumpItem[] newArray(int size) {
                return new JumpItem[size];
            }
        };
    }


}
