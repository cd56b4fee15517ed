/* Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): one stream of a source. */
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public String vodPlayUrl;
    public String description;

    public String getVodPlayUrl() {
        return vodPlayUrl;
    }

    public String getDescription() {
        return description;
    }
}
