/* Stand-in for Tencent X5's ValueCallback (com.tencent.tbs, not on Maven Central): the system callback under X5's name. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
