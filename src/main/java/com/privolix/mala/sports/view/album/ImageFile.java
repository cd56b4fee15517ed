/*
 * Describes one image found on the device as a Parcelable: path, name, date added, thumbnail path,
 * size, orientation and type. Identity rests on the path alone. The parcel write and read move the
 * same eight fields in the same order.
 */
package com.privolix.mala.sports.view.album;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

@SuppressWarnings("all")
public class ImageFile implements Parcelable {
    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        public ImageFile createFromParcel(Parcel source) {
            return new ImageFile(source);
        }

        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
    public String path;
    public String name;
    public long dateAdded;
    public String thumbPath;
    public long width;
    public long height;
    public int orientation;
    public int type;

    public ImageFile(String path, String name, long dateAdded) {
        this.path = path;
        this.name = name;
        this.dateAdded = dateAdded;
    }

    /**
     * Only path, name and date go through the constructor; the other fields are set afterwards.
     */
    public static ImageFile create(String path, String name, long dateAdded, String thumbPath,
                                   long width, long height, int orientation, int type) {
        ImageFile file = new ImageFile(path, name, dateAdded);
        file.thumbPath = thumbPath;
        file.width = width;
        file.height = height;
        file.orientation = orientation;
        file.type = type;
        return file;
    }

    /**
     * Two files are equal when their paths match, whatever the other fields hold, and two null
     * paths count as equal. A non-ImageFile makes the cast throw; the catch logs it and falls back
     * to identity, which is false for any other object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ImageFile other;
        try {
            other = (ImageFile) obj;
            return TextUtils.equals(path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor below.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(dateAdded);
        dest.writeString(thumbPath);
        dest.writeLong(width);
        dest.writeLong(height);
        dest.writeInt(orientation);
        dest.writeInt(type);
    }

    public ImageFile(Parcel in) {
        path = in.readString();
        name = in.readString();
        dateAdded = in.readLong();
        thumbPath = in.readString();
        width = in.readLong();
        height = in.readLong();
        orientation = in.readInt();
        type = in.readInt();
    }
}
