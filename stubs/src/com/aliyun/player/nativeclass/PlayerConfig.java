/* Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): player settings. */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /**
     * Only the referrer; the SDK config has more settings.
     */
    public String mReferrer;
}
