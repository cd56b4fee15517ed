/*
 * Html.fromHtml calls handleTag for each opening and closing tag it does not render itself,
 * passing the text built so far. The configured image tag is tested first, list tags only add line
 * breaks and a bullet, and strike-through takes two calls: the opening one leaves an invisible
 * StrikeMark at the current end, and the closing one swaps it for a StrikethroughSpan over what
 * was appended since.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the HTML tags Html.fromHtml leaves to a TagHandler: list items (bullets on their own
 * lines), strike-through (del, s, strike), and optionally one custom tag that is shown as an
 * image (e.g. &lt;hot/&gt; with R.drawable.ic_hot).
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final int imgResId;
    private final String imageTag;

    public HtmlTagHandler() {
        this(0, null);
    }

    /**
     * @param imgResId drawable shown where the tag stands
     * @param tag      the tag name, compared ignoring case
     */
    public HtmlTagHandler(int imgResId, String tag) {
        this.imgResId = imgResId;
        this.imageTag = tag;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Both imgResId and the tag must be set, so the no-argument handler never matches here;
        // only the opening call inserts, so a self-closing tag gives one image.
        if (imageTag != null && imgResId != 0 && imageTag.equalsIgnoreCase(tag)) {
            if (opening) {
                insertImage(output);
            }
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                // Opening and closing both start a fresh line unless the output is empty or
                // already ends in a line break, so each bullet begins its own line without blank
                // lines.
                startNewLine(output);
                output.append("\u2022 ");
            } else {
                startNewLine(output);
            }
        } else if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) {
            startNewLine(output);
        } else if ("del".equalsIgnoreCase(tag) || "s".equalsIgnoreCase(tag) || "strike".equalsIgnoreCase(tag)) {
            if (opening) {
                int len = output.length();
                // A zero-length SPAN_MARK_MARK span stays in front of text appended at its
                // position, so it keeps marking where the strike-through began.
                output.setSpan(new StrikeMark(), len, len, Spanned.SPAN_MARK_MARK);
            } else {
                StrikeMark mark = lastMark(output);
                if (mark != null) {
                    int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    // For "ab<del>cd</del>" the mark sits at 2 and the length is 4 when the tag
                    // closes, so characters 2 to 4 are struck; an empty del adds no span.
                    if (start < output.length()) {
                        output.setSpan(new StrikethroughSpan(), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    private void insertImage(Editable output) {
        Drawable drawable = AndroidUtils.getDrawable(imgResId);
        if (drawable == null) {
            return;
        }
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = output.length();
        output.append("\uFFFC");
        output.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, output.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void startNewLine(Editable output) {
        int len = output.length();
        if (len > 0 && output.charAt(len - 1) != '\n') {
            output.append('\n');
        }
    }

    private static StrikeMark lastMark(Editable output) {
        StrikeMark[] marks = output.getSpans(0, output.length(), StrikeMark.class);
        return marks.length == 0 ? null : marks[marks.length - 1];
    }

    private static class StrikeMark {
    }
}
