/*
 * Models one album folder as a Parcelable: name, path, a cover ImageFile and its list of files.
 * The list stays null until something is added, so the count and add methods guard for null.
 * Equality looks only at path. Parceling nests the cover and the list, keeping one write and read
 * order.
 */
package com.privolix.mala.sports.view.album;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ImageFolder implements Parcelable {
    public static final Creator<ImageFolder> CREATOR = new Creator<ImageFolder>() {
        public ImageFolder createFromParcel(Parcel source) {
            return new ImageFolder(source);
        }

        public ImageFolder[] newArray(int size) {
            return new ImageFolder[size];
        }
    };
    public String name;
    public String path;
    public ImageFile coverFile;
    public List<ImageFile> files;

    public ImageFolder() {
    }

    /**
     * Both cover getters return null when no cover is set.
     */
    public String getCoverThumbPath() {
        if (coverFile != null) {
            return coverFile.thumbPath;
        } else {
            return null;
        }
    }

    public String getCoverPath() {
        if (coverFile != null) {
            return coverFile.path;
        } else {
            return null;
        }
    }

    public int getFileCount() {
        return files != null ? files.size() : 0;
    }

    /**
     * Folders match on path alone, and anything that is not an ImageFolder is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        ImageFolder other;
        try {
            if (obj instanceof ImageFolder) {
                other = (ImageFolder) obj;
                return TextUtils.equals(other.path, path);
            }
            return false;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        // A null cover or a null list comes back as null through these Parcel calls.
        dest.writeParcelable(coverFile, flags);
        dest.writeTypedList(files);
    }

    public ImageFolder(Parcel in) {
        name = in.readString();
        path = in.readString();
        // ImageFile's class loader lets the cover's CREATOR be found.
        coverFile = in.readParcelable(ImageFile.class.getClassLoader());
        files = in.createTypedArrayList(ImageFile.CREATOR);
    }

    /**
     * Null is ignored. The list is created on first use, and duplicates are kept.
     */
    public void addFile(ImageFile file) {
        if (file == null) {
            return;
        }
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(file);
    }

    /**
     * A null or empty list leaves files untouched, even when files is null. Entries are appended
     * in order, with no check for repeats.
     */
    public void addFiles(List<ImageFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        if (this.files == null) {
            this.files = new ArrayList<>();
        }
        this.files.addAll(files);
    }
}
