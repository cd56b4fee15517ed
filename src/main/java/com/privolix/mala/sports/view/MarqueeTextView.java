/*
 * Text view that always reports itself focused, stays selected, and ignores focus loss from itself
 * or its window, so a marquee ellipsize keeps scrolling without the view holding real focus.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {

	public MarqueeTextView(Context context) {
		this(context, null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// TextView marquee scrolling runs only while the view is selected or focused.
		setSelected(true);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused) {
			super.onFocusChanged(true, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		if (focused) {
			super.onWindowFocusChanged(true);
		}
	}

}
