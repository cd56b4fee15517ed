/* Stand-in for Tencent X5's WebResourceError (com.tencent.tbs, not on Maven Central): why a load failed. */
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();
}
