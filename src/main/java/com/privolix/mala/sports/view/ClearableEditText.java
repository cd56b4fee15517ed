/*
 * Extends EditText with a clear icon held in the right compound drawable slot. init captures that
 * drawable once. The focus listener and text watcher then swap it in or out through
 * setClearDrawableVisible. A touch released over the right padding area empties the text, which
 * the watcher sees and then hides the icon again. Also offers a shake animation helper and a way
 * to move the caret to the end.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import app.util.ScreenUtils;

/**
 * 显示清空图标的EditText
 *
 */
public class ClearableEditText extends EditText {

	/**
	 * The icon captured at construction; hiding sets the slot to null, so this field is the copy
	 * used to show it again.
	 */
	private Drawable clearDrawable;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 初始化, 关键是找到清除的图片
	 */
	private void init() {
		Drawable[] drawables = getCompoundDrawables();
		// Index 2 is the right slot; if it is empty, the relative end slot is tried instead.
		clearDrawable = drawables[2];
		if (clearDrawable == null) {
			drawables = getCompoundDrawablesRelative();
			clearDrawable = drawables[2];
		}

		// A zero padding gets a default of 3sp so the icon is not flush against the text.
		if (getCompoundDrawablePadding() == 0) {
			setCompoundDrawablePadding(ScreenUtils.spToPxRounded(3f));
		}

		setOnFocusChangeListener(new FocusChangeListener());
		addTextChangedListener(new ClearTextWatcher());

		// Starts hidden; the icon appears only after focus or a text change.
		setClearDrawableVisible(false);
	}

	private class FocusChangeListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// On gaining focus the icon shows only if there is text; losing focus always hides
				// it.
				boolean visible = getText().toString().length() >= 1;
				setClearDrawableVisible(visible);
			} else {
				setClearDrawableVisible(false);
			}
		}
	}

	private class ClearTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, including the setText("") from a tap on the icon, so clearing
			// hides the icon; visibility here follows the length alone, without checking focus.
			boolean visible = getText().toString().length() >= 1;
			setClearDrawableVisible(visible);
		}
	}

	/**
	 * 动画与文本框晃动提示
	 *
	 * @param frequency
	 *            晃动次数
	 */
	public Animation createShakeAnimation(int frequency) {
		// Moves by up to 10 pixels on both axes, and the cycle interpolator swings it back and
		// forth frequency times within the 1000 ms duration.
		Animation shakeTranslateAnimation = new TranslateAnimation(0, 10, 0, 10);
		shakeTranslateAnimation.setInterpolator(new CycleInterpolator(frequency)); // 定义晃动次数
		shakeTranslateAnimation.setDuration(1000); // 动画时间
		return shakeTranslateAnimation;
	}

	/**
	 * 文本晃动动画
	 */
	public void shake() {
		Animation mShakeAnim = createShakeAnimation(5);
		// Attaches a 5-cycle shake through setAnimation.
		setAnimation(mShakeAnim);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release inside the right padding area, which holds the icon, clears the text only
			// while the icon is shown. The event still reaches super so normal editing continues.
			boolean touchable = getCompoundDrawables()[2] != null
			        && event.getX() > (getWidth() - getTotalPaddingRight())
			        && (event.getX() < getWidth());
			if (touchable) {
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置删除按钮是否可见<br/>
	 * 同时会触发{@link OnClearVisibleChangedListener}
	 */
	public void setClearDrawableVisible(boolean visible) {
		// Only the right slot changes; the other three drawables are read back and passed through
		// unchanged.
		Drawable rightDrawable = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable,
		        getCompoundDrawables()[3]);
		// The listener hears every call, even when the visibility did not change.
		if (visibleChangedListener != null) {
			visibleChangedListener.onClearVisibleChanged(visible);
		}
	}

	private OnClearVisibleChangedListener visibleChangedListener;

	/**
	 * 设置删除按钮是否可见回调
	 */
	public void setOnClearVisibleChangedListener(OnClearVisibleChangedListener listener) {
		this.visibleChangedListener = listener;
	}

	public interface OnClearVisibleChangedListener {
		void onClearVisibleChanged(boolean visible);
	}

	/**
	 * 移动光标到文尾
	 */
	public void moveCursorToEnd() {
		CharSequence text = getText();
		// Empty or null text leaves the selection alone.
		if (!TextUtils.isEmpty(text)) {
			Selection.setSelection(getText(), text.length());
		}
	}
}
