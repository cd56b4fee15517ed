/*
 * Clickable text span that carries a value of type T and hands it, with the tapped view, to
 * onSpanClicked. It paints the text in the given color and underlines it only when asked; the
 * two-argument constructor leaves underlining off.
 */
package ui.span;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class DataClickableSpan<T> extends ClickableSpan {
    public T data;
    public boolean underline;
    public int color;

    public DataClickableSpan(T what, int color) {
        this(what, color, false);
    }

    public DataClickableSpan(T what, int color, boolean underline) {
        this.data = what;
        this.color = color;
        this.underline = underline;
    }

    public abstract void onSpanClicked(View view, T data);

    @Override
    public void onClick(@NonNull View view) {
        onSpanClicked(view, data);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
