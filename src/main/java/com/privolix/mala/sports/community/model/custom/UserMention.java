/*
 * A user mention for the mentions input, identified by id and shown as "@name " in full display
 * mode. Parcelling writes id and then name, and the Parcel constructor reads them in that same
 * order. The two methods must stay in step.
 */
package com.privolix.mala.sports.community.model.custom;

import android.os.Parcel;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.view.mentions.mentions.Mentionable;

public class UserMention implements Mentionable {

    private final String id;
    private final String name;

    public UserMention(String uid, String userName) {
        id = uid;
        name = userName;
    }

    public UserMention(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getTextForDisplayMode(DisplayMode.FULL);
    }

    @Override
    @NonNull
    public String getTextForDisplayMode(DisplayMode mode) {
        // Example: the name "Lee" gives "@Lee " with a trailing space. Any mode other than FULL
        // gives an empty string.
        return mode == DisplayMode.FULL ? "@"+name+" " : "";
    }

    @Override
    @NonNull
    public DeleteStyle getDeleteStyle() {
        return DeleteStyle.FULL_DELETE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor.
     */
    public static final Creator<UserMention> CREATOR = new Creator<UserMention>() {
        @Override
        public UserMention createFromParcel(Parcel in) {
            return new UserMention(in);
        }

        @Override
        public UserMention[] newArray(int size) {
            return new UserMention[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
