/*
 * Holds one picked image as a Parcelable: original, file and thumbnail paths, date taken, size,
 * status, selection, caption, list index and optional raw bytes. Most members are plain accessors.
 * isValidMedia and getStatusText also check whether filePath exists on disk, treating an existing
 * file like status 3. writeToParcel and the Parcel constructor move ten fields in one shared
 * order, and data is not among them.
 */
package com.privolix.mala.sports.view.album;

import android.os.Parcel;
import android.os.Parcelable;

import app.album.ImageUtils;
import app.util.BitmapUtils;

/**
 * 图片扩展类
 */
@SuppressWarnings("all")
public class ImageExtra implements Parcelable {
    /**
     * Lets Parcel rebuild instances through the Parcel constructor.
     */
    public static final Creator<ImageExtra> CREATOR = new Creator<ImageExtra>() {
        public ImageExtra createFromParcel(Parcel source) {
            return new ImageExtra(source);
        }

        public ImageExtra[] newArray(int size) {
            return new ImageExtra[size];
        }
    };
    public String originalPath;
    public String thumbPath;
    public String filePath;
    public long dateTaken;
    public long width;
    public long height;
    /**
     * Kept only in memory, so a copy rebuilt from a Parcel has null data.
     */
    public byte[] data;
    public int status;
    public boolean selected;
    public String caption;
    public int index;

    public ImageExtra() {

    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCaption() {
        return caption;
    }

    public int getIndex() {
        return index;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public long getHeight() {
        return height;
    }

    public long getWidth() {
        return width;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * True if the file exists, and also when the file is missing as long as status is 3.
     */
    public boolean isValidMedia() {
        boolean isFileExisted = BitmapUtils.isFileExists(filePath);
        return isFileExisted || status == 3;
    }

    public boolean isSelected() {
        return selected;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field; selected is written as
     * byte 1 or 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
        dest.writeString(filePath);
        dest.writeString(thumbPath);
        dest.writeLong(dateTaken);
        dest.writeLong(width);
        dest.writeLong(height);
        dest.writeInt(status);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(caption);
        dest.writeInt(index);
    }

    public ImageExtra(Parcel in) {
        originalPath = in.readString();
        filePath = in.readString();
        thumbPath = in.readString();
        dateTaken = in.readLong();
        width = in.readLong();
        height = in.readLong();
        status = in.readInt();
        // Any non-zero byte reads as selected.
        selected = in.readByte() != 0;
        caption = in.readString();
        index = in.readInt();
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Works on a local copy, so the stored status never changes. An existing file overrides it, so
     * status 0 with the file on disk is looked up as 3.
     */
    public String getStatusText() {
        int status = this.status;
        if (BitmapUtils.isFileExists(filePath)) {
            status = 3;
        }
        return ImageUtils.getExtension(status);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
