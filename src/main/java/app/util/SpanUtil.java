/*
 * Wraps one SpannableStringBuilder: create seeds it, each append records where the new piece
 * starts, and color or clickable set a span from that start to the current end. Styling therefore
 * targets the most recent piece, or the seed text when nothing has been appended yet.
 */
package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: append a piece, then style it (color, clickable), and so on;
 * build() returns the text.
 * <pre>
 * SpanUtil.create("").append("win ").color(red).append("rate").color(grey).build();
 * </pre>
 */
public class SpanUtil {

    public static SpanBuilder create(CharSequence text) {
        return new SpanBuilder(text);
    }

    public static class SpanBuilder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int pieceStart;

        SpanBuilder(CharSequence text) {
            if (text != null) {
                builder.append(text);
            }
        }

        /**
         * Adds a piece; the styling calls after it apply to this piece.
         */
        public SpanBuilder append(CharSequence text) {
            // For create("").append("win ").append("rate"), pieceStart becomes 0 and then 4, so a
            // following color covers characters 4 to 8.
            pieceStart = builder.length();
            if (text != null) {
                builder.append(text);
            }
            return this;
        }

        public SpanBuilder color(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /**
         * Makes the last piece clickable (the TextView needs a LinkMovementMethod).
         */
        public SpanBuilder clickable(ClickableSpan span) {
            return span(span);
        }

        private SpanBuilder span(Object span) {
            // An empty or null piece gets no span, because its start equals the end.
            if (span != null && pieceStart < builder.length()) {
                builder.setSpan(span, pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder build() {
            // Returns the live builder, not a copy, so further calls on this SpanBuilder change
            // text already handed out.
            return builder;
        }
    }
}
