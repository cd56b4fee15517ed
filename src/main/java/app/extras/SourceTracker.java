/*
 * Keeps an attribution source, a position ID and a stage status in one shared tracker from
 * getInstance; setSource fills the first two, hasSource checks them, and reset clears everything.
 */
package app.extras;

import android.text.TextUtils;

/**
 * 埋点：归因来源跟踪
 * 默认来源为空，通过 {@link #setSource(String, int)} 设置，{@link #reset()} 清空
 */

public class SourceTracker {
    public static SourceTracker instance;
    public static SourceTracker getInstance() {
        if (instance == null) {
            // Built lazily on the first call, and again after reset drops the shared one.
            instance = new SourceTracker();
        }
        return instance;
    }

    // 来源
    public String source;
    // 归因ID
    public int sourcePosition;

    // 归因阶段，默认-1
    public int status = -1;

    public void setSource(String source, int sourcePosition) {
        this.source = source;
        this.sourcePosition = sourcePosition;
    }

    public String getSource() {
        return source;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    // 状态处于合法的区间 0~3
    public boolean isStatusValid() {
        return status >= 0 && status <= 3;
    }

    // 是否设置了来源
    public boolean hasSource() {
        // A null source with position 3 still counts as set; positions of 0 or below count as
        // unset.
        return !TextUtils.isEmpty(source) || sourcePosition > 0;
    }

    public void reset() {
        source = null;
        sourcePosition = 0;
        status = -1;
        // Later getInstance calls build a fresh tracker, while holders of the old one see its
        // cleared fields.
        if (instance != null) {
            instance = null;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
