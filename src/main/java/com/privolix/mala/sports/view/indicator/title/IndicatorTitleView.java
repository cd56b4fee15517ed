/*
 * Keeps its text colour in step with the View's selected state, which onSelected and onDeselected
 * set. A colour setter repaints only when it matches the current state. The content edges are
 * worked out from the text's measured width and the font's height, centred to match the gravity.
 */
package com.privolix.mala.sports.view.indicator.title;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The plain text title of a CommonNavigator tab: one line, centred, in the normal colour, and in
 * the selected colour while its page is selected.
 */
public class IndicatorTitleView extends TextView implements IPagerTitleView {

    private int normalColor = 0xFF666666;
    private int selectedColor = 0xFFE53935;

    public IndicatorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(normalColor);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // isSelected decides which colour shows now; the other one is stored for the next state
        // change.
        if (!isSelected()) {
            setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        if (isSelected()) {
            setTextColor(selectedColor);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
    }

    private int textWidth() {
        CharSequence text = getText();
        // The whole text is measured on one line, matching setSingleLine. Example: a view 200 wide
        // with text 80 wide gives content from 60 to 140; text wider than the view gives a
        // negative left.
        return text == null ? 0 : (int) getPaint().measureText(text.toString());
    }

    @Override
    public int getContentLeft() {
        return (getWidth() - textWidth()) / 2;
    }

    @Override
    public int getContentRight() {
        return (getWidth() + textWidth()) / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // The font's full height from top to bottom metrics is centred in the view, so the box
        // covers the whole line height rather than just the glyphs.
        return (int) (getHeight() / 2f - (fm.bottom - fm.top) / 2f);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return (int) (getHeight() / 2f + (fm.bottom - fm.top) / 2f);
    }
}
