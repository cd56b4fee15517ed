/*
 * Copies a source bitmap into a mutable ARGB_8888 bitmap and draws each queued text on it,
 * right-aligned above the bottom edge. addText queues options in call order. create() renders all
 * of them onto a fresh copy and stores it. getBitmap() returns whatever the last create() stored,
 * and null before the first call.
 */
package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes text watermarks onto a copy of a picture.
 * <pre>
 * Bitmap marked = WatermarkProcessor.with(context, source).addText(options).create().getBitmap();
 * </pre>
 * Each text sits at its offsets from the bottom right corner; the source is left untouched.
 */
public class WatermarkProcessor {

    private final Context context;
    private final Bitmap source;
    private final List<WatermarkOptions> texts = new ArrayList<>();
    private Bitmap bitmap;

    private WatermarkProcessor(Context context, Bitmap source) {
        this.context = context;
        this.source = source;
    }

    public static WatermarkProcessor with(Context context, Bitmap source) {
        return new WatermarkProcessor(context, source);
    }

    public WatermarkProcessor addText(WatermarkOptions options) {
        // Null options and empty text are dropped here, so create() never measures or draws an
        // empty string.
        if (options != null && !TextUtils.isEmpty(options.text)) {
            texts.add(options);
        }
        return this;
    }

    /**
     * Draws the texts; getBitmap() then returns the result (null when there was no usable source).
     */
    public WatermarkProcessor create() {
        if (source == null || source.isRecycled()) {
            bitmap = null;
            return this;
        }
        // The copy is made mutable so the Canvas can draw on it. A null result means the copy
        // could not be made and is handled like a missing source.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            bitmap = null;
            return this;
        }
        Canvas canvas = new Canvas(result);
        // Texts are drawn in the order they were added, so a later text paints over an earlier one
        // at the same spot.
        for (WatermarkOptions options : texts) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(options.textColor);
            paint.setAlpha(options.alpha);
            paint.setTextSize(options.textSize);
            if (options.shadowRadius > 0) {
                paint.setShadowLayer(options.shadowRadius, options.shadowDx, options.shadowDy, options.shadowColor);
            }
            // Example: a picture 1080 wide, offsetX 20 and a text 200 wide give x = 860. A text
            // wider than the room left gives a negative x, which is clamped to 0 so its start
            // stays visible.
            float x = result.getWidth() - options.offsetX - paint.measureText(options.text);
            // Subtracting the descent puts the lowest glyph parts, not the baseline, offsetY above
            // the bottom edge.
            float y = result.getHeight() - options.offsetY - paint.getFontMetrics().descent;
            canvas.drawText(options.text, Math.max(0, x), y, paint);
        }
        bitmap = result;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
