/* Stand-in for Tencent X5's WebResourceRequest (com.tencent.tbs, not on Maven Central): a request the page makes. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
