/*
 * Routes taps on a TextView's text to the span under the finger, handling both ClickableSpan and
 * DataImageSpan. A press selects the span's range and a release fires its click. When both kinds
 * sit at the same offset, the ClickableSpan wins. getInstance hands out one shared instance,
 * created on the first call.
 */
package ui.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanMovementMethod extends LinkMovementMethod {

    public static SpanMovementMethod instance;
    
    public static SpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns the touch point into layout coordinates by removing padding and adding scroll.
            // For example, x 50 with left padding 10 and no scroll gives 40; the line and
            // character offset under that point are then looked up.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            DataImageSpan[] images = buffer.getSpans(off, off, DataImageSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else if (images.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    images[0].dispatchClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(images[0]),
                            buffer.getSpanEnd(images[0]));
                }
                return true;
            } else {
                // A tap on plain text clears any selection and reports the event as unhandled.
                Selection.removeSelection(buffer);
            }
        }

        // Moves, cancels and other actions return false here, without LinkMovementMethod's own
        // handling.
        return false;
    }
}
