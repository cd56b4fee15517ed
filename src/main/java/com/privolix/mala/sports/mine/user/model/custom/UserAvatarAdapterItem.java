/*
 * Holds one picker cell whose kind is fixed at construction while its content and selection can
 * change. A title cell uses title, and an avatar cell uses imageUrl and selected. Nothing here
 * stops the other fields from being set, so the adapter chooses which fields to read by itemType.
 */
package com.privolix.mala.sports.mine.user.model.custom;

/**
 * One cell of the avatar picker: item type 1 is a group title, 0 an avatar image that can be
 * selected.
 */
public class UserAvatarAdapterItem {
    public final int itemType;
    public String title;
    public String imageUrl;
    public boolean selected;

    public UserAvatarAdapterItem(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
