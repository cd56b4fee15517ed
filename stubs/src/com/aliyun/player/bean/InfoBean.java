/* Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): a playback notice. */
package com.aliyun.player.bean;

public class InfoBean {
    public int code;
    public String extraMsg;

    public int getCode() {
        return code;
    }

    public String getExtraMsg() {
        return extraMsg;
    }
}
