/*
 * A Drawable base that keeps alpha, an explicit color filter and a tint (a color state list plus a
 * Porter-Duff mode), and applies them to a fill paint before handing drawing to the subclass. draw
 * moves the canvas to the bounds origin. drawWithPaints then creates both paints once, lets
 * initPaints configure them, and calls drawShape with the width and height. The tint is cached as
 * a PorterDuffColorFilter that is rebuilt when the tint, the mode or the state changes, and an
 * explicit color filter overrides it.
 */
package app.ui.progress;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.ColorInt;

/**
 * A TintedDrawable extends <code>Drawable</code> with tint support, alpha and color filters.
 */
public abstract class TintedDrawable extends Drawable {

    public int alpha = 255;
    public ColorFilter colorFilter;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public Paint fillPaint;
    public Paint strokePaint;
    public PorterDuffColorFilter tintColorFilter;
    public TintedDrawable.TintedConstantState constantState = new TintedConstantState();

    /**
     * Returns whether the cached filter changed, so callers invalidate only when needed. With no
     * tint list or mode, the filter is cleared and a change is reported only if one existed.
     * Otherwise a new filter is built and true is returned. The color is picked for the current
     * drawable state, falling back to transparent when no entry matches.
     */
    private boolean updateTintColorFilter() {
        if (tintList == null || tintMode == null) {
            boolean updated = tintColorFilter != null;
            tintColorFilter = null;
            return updated;
        }

        int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
        tintColorFilter = new PorterDuffColorFilter(color, tintMode);
        return true;
    }

    public abstract void drawShape(Canvas canvas, int width, int height,
                                 Paint fillPaint, Paint strokePaint);

    public abstract void initPaints(Paint fillPaint, Paint strokePaint);

    /**
     * Paints are created only when either one is null, so initPaints runs once per instance. Alpha
     * and the color filter are reapplied on every call because they can change between draws. Only
     * the fill paint receives them; the stroke paint keeps whatever initPaints set.
     */
    public final void drawWithPaints(Canvas canvas, int width, int height) {
        if (fillPaint == null || strokePaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(Color.BLACK);

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.WHITE);

            initPaints(fillPaint, strokePaint);
        }

        fillPaint.setAlpha(alpha);
        fillPaint.setColorFilter(getEffectiveColorFilter());

        drawShape(canvas, width, height, fillPaint, strokePaint);
    }

    public ColorFilter getEffectiveColorFilter() {
        // An explicit setColorFilter value wins over the tint filter; with neither set, null is
        // returned and clears any filter on the paint.
        return colorFilter == null ? tintColorFilter : colorFilter;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect inset = getBounds();
        // Zero-size bounds skip drawing entirely, so drawShape never sees a zero width or height.
        if (inset.width() == 0 || inset.height() == 0) {
            return;
        }

        // Restoring to the saved count undoes the translate, and any saves drawShape left open,
        // before the canvas goes back to the caller.
        int restore = canvas.save();
        canvas.translate(inset.left, inset.top);

        drawWithPaints(canvas, inset.width(), inset.height());

        canvas.restoreToCount(restore);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha or tint.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Only a stateful tint list makes the drawable react to state changes, which then rebuild
        // the tint filter through onStateChange.
        return tintList != null && tintList.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        return updateTintColorFilter();
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTint(@ColorInt int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        this.tintList = tint;
        if (updateTintColorFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if (updateTintColorFilter()) {
            invalidateSelf();
        }
    }

    public class TintedConstantState extends ConstantState {

        @NonNull
        @Override
        public Drawable newDrawable() {
            // Returns this same instance rather than a new drawable, so everything holding the
            // constant state shares one drawable and its mutable fields.
            return TintedDrawable.this;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
