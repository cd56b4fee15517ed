/* Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): a source by URL. */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
