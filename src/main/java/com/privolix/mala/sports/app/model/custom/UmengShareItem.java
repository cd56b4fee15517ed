/*
 * Holds one share option as an int icon resource id and a platform name. Both values can be read
 * and written through the public fields or through the getters and setters.
 */
package com.privolix.mala.sports.app.model.custom;

/**
 * @apiNote 分享
 */
public class UmengShareItem {


    public int shareIconResId;
    public String sharePlatformName;

    /**
     * Stores both values as given, with no checks on null names or on the range of the id.
     */
    public UmengShareItem(int shareIconResId, String sharePlatformName) {
        this.shareIconResId = shareIconResId;
        this.sharePlatformName = sharePlatformName;
    }

    public int getShareIconResId() {
        return shareIconResId;
    }

    public void setShareIconResId(int shareIconResId) {
        this.shareIconResId = shareIconResId;
    }

    public String getSharePlatformName() {
        return sharePlatformName;
    }

    public void setSharePlatformName(String sharePlatformName) {
        this.sharePlatformName = sharePlatformName;
    }
}
