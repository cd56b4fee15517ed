/*
 * RadioButton whose text goes through FontHelper.setIconHtml, both for XML text at inflation and
 * via setIconText with a string or resource id; the one-argument constructor leaves the text
 * untouched.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.util.AndroidUtils;
import app.util.FontHelper;

public class IconRadioButton extends RadioButton {
	public IconRadioButton(Context context) {
		super(context);
	}

	public IconRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		FontHelper.setIconHtml(this, getText().toString());
	}

	public void setIconText(String text) {
		FontHelper.setIconHtml(this, text);
	}

	public void setIconText(int textId) {
		FontHelper.setIconHtml(this, AndroidUtils.getString(textId));
	}

}
