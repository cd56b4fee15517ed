/*
 * Holds one selectable entry, made of a display name, an id string and a selected flag, and
 * carries it across Android Parcels. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order (name, oddsId, then the flag), or values land in the wrong fields.
 */
package com.privolix.mala.sports.score.basketball.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketballOddsCompanyItem implements Parcelable {

    public String name;
    public String oddsId;

    public boolean isSelected;

    public String getName() {
        return name;
    }

    public String getOddsId() {
        return oddsId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOddsId(String oddsId) {
        this.oddsId = oddsId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.oddsId);
        // The flag travels as a single byte, 1 or 0; reading treats any non-zero byte as selected.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public BasketballOddsCompanyItem() {
    }

    public BasketballOddsCompanyItem(Parcel in) {
        this.name = in.readString();
        this.oddsId = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<BasketballOddsCompanyItem> CREATOR = new Creator<BasketballOddsCompanyItem>() {
        @Override
        public BasketballOddsCompanyItem createFromParcel(Parcel source) {
            return new BasketballOddsCompanyItem(source);
        }

        @Override
        public BasketballOddsCompanyItem[] newArray(int size) {
            return new BasketballOddsCompanyItem[size];
        }
    };
}
