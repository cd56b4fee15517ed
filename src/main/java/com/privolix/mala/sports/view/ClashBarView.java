/*
 * Animates two bars that grow inward from opposite edges, both scaled by the sum of the two
 * targets so that at their targets they together fill the width and meet. setBars or
 * setBarsWithColors stores the targets, zeroes the drawn values and posts startClashAnimation.
 * Timer ticks step each value toward its target by one thirtieth and redraw through updateValues
 * until both arrive and the timer is cancelled.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.CountDownTimer;

public class ClashBarView extends View {

	public static final int TOTAL_DURATION = 1300;

	public static final int TICK_INTERVAL = 10;

	private Paint paint;

	// 左边和右边的距离
	private float leftDistance, rightDistance, totalDistance;

	// 左边和右边的值
	private float leftValue, rightValue;

	// 动画的定时器
	private CountDownTimer timer;

	// 左边和右边每一次移动的距离
	private float leftStep, rightStep;

	// 左边和右边进度条的颜色值
	private int leftColor, rightColor;

	public ClashBarView(Context context) {
		this(context, null);
	}

	public ClashBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClashBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Index 0 of the styleable array colors the left bar and index 1 the right bar, with color
		// resources as fallbacks.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClashBarView);
		leftColor = array.getColor(0,
		        AndroidUtils.getColor(R.color.ml_main_red_color));
		rightColor = array.getColor(1,
		        AndroidUtils.getColor(R.color.text_black_color));
		array.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With both targets zero, totalDistance is zero and nothing is drawn, which also avoids
		// dividing by zero.
		if (totalDistance > 0) {
			int width = getWidth();
			int height = getHeight();
			// Example: targets 30 and 70 on a width of 200 give a final left edge of 60 and a
			// right bar starting at 200 - 140 = 60, so the bars touch.
			float left = (leftValue / totalDistance) * width;
			paint.setColor(leftColor);
			canvas.drawRect(0, 0, left, height, paint);

			float right = width - (rightValue / totalDistance) * width;
			paint.setColor(rightColor);
			canvas.drawRect(right, 0, width, height, paint);
		}
	}

	/**
	 * 设置进度条的值
	 * 
	 * @param ld
	 *            左边的值
	 * @param rd
	 *            右边的值
	 */
	public synchronized void setBars(float ld, float rd) {
		setBarsWithColors(ld, rd, leftColor, rightColor);
	}

	/**
	 * 设置进度条的值
	 * 
	 * @param ld
	 *            左边的值
	 * @param rd
	 *            右边的值
	 * @param lc
	 *            左边进度条的颜色
	 * @param rc
	 *            右边进度条的颜色
	 */
	public synchronized void setBarsWithColors(float ld, float rd, int lc, int rc) {
		// Only the two values are compared, so a colors-only change is ignored; a real change
		// resets both bars to zero and restarts the animation through post.
		if (leftDistance != ld || rightDistance != rd) {
			leftDistance = ld;
			rightDistance = rd;
			totalDistance = leftDistance + rightDistance;
			leftColor = lc;
			rightColor = rc;
			leftValue = 0;
			rightValue = 0;
			post(this::startClashAnimation);
		}
	}

	/**
	 * 开始碰撞事件
	 */
	public void startClashAnimation() {
		if (timer == null) {
			timer = new CountDownTimer(TOTAL_DURATION, TICK_INTERVAL) {

				@Override
				public void onTick(long millisUntilFinished) {
					boolean flag = false;
					// Each side advances until the next step would reach or pass its target, then
					// is pinned to it; flag stays false only when neither side moved.
					if (leftValue + leftStep < leftDistance) {
						leftValue += leftStep;
						flag = true;
					} else {
						leftValue = leftDistance;
					}
					if (rightValue + rightStep < rightDistance) {
						rightValue += rightStep;
						flag = true;
					} else {
						rightValue = rightDistance;
					}

					if (flag) {
						updateValues(leftValue, rightValue);
					} else {
						updateValues(leftValue, rightValue);
						// Both sides are pinned: draw the final state and cancel the timer.
						stopAnimation();
					}
				}

				@Override
				public void onFinish() {
					// Pins both bars to their targets if the ticks had not got there before the
					// timer ended.
					updateValues(leftDistance, rightDistance);
				}
			};
		}
		// Steps are recomputed for each start since the single timer is reused.
		leftStep = leftDistance / 30.0F;
		rightStep = rightDistance / 30.0F;
		timer.cancel();
		timer.startNow();
	}

	/**
	 * 更新位置
	 */
	private synchronized void updateValues(float ld, float rd) {
		leftValue = ld;
		rightValue = rd;
		postInvalidate();
	}

	/**
	 * 停止动画
	 */
	public void stopAnimation() {
		if (timer != null) {
			timer.cancel();

		}
	}
}
