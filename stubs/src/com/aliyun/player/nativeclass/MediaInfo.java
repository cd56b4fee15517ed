/* Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): what a source holds. */
package com.aliyun.player.nativeclass;

public class MediaInfo {
    public String videoId;
    public String title;
    public int duration;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }
}
