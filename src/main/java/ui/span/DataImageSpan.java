/*
 * Centred image span carrying a value of type T. It is not a ClickableSpan, so taps reach
 * onSpanClicked only through dispatchClick, which SpanMovementMethod calls. The two-argument
 * constructor leaves data null.
 */
package ui.span;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class DataImageSpan<T> extends CenteredImageSpan {
    public T data;

    public DataImageSpan(@NonNull Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }
    
    public DataImageSpan(@NonNull Drawable b, int verticalAlignment, T data) {
        super(b, verticalAlignment);
        this.data = data;
    }

    public abstract void onSpanClicked(View view, T data);

    public void dispatchClick(View view) {
        onSpanClicked(view, data);
    }

}
