/*
 * Animates two bars that grow outward from the horizontal center. The left bar extends left and
 * the right bar extends right, each by its value over its own maximum times half the width.
 * setBars or setBarsWithColors stores new targets, zeroes the drawn values and posts
 * startClashAnimation. Timer ticks then raise leftValue and rightValue by one thirtieth of each
 * target, redrawing through updatePositions, until both are pinned to their targets and the timer
 * is cancelled.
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

/**
 * 对项冲撞的进度条
 *
 */
public class ClashBarOppositeView extends View {

	public static final int TOTAL_DURATION = 1300;

	public static final int TICK_INTERVAL = 10;

	private Paint paint;

	// 左边和右边的距离
	private float leftDistance, rightDistance;

	// 左边和右边的值
	private float leftValue, rightValue;

	// 最大值
	private float leftMax, rightMax;

	// 动画的定时器
	private CountDownTimer timer;

	// 左边和右边每一次移动的距离
	private float leftStep, rightStep;

	// 左边和右边进度条的颜色值
	private int leftColor, rightColor, centerColor;

	public ClashBarOppositeView(Context context) {
		this(context, null);
	}

	public ClashBarOppositeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClashBarOppositeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Colors come from the styleable array by index: 0 for the left bar, 1 for the center line
		// and 2 for the right bar, each falling back to a color resource.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClashBarOppositeView);
		leftColor = array.getColor(0,
		        AndroidUtils.getColor(R.color.ml_main_red_color));
		rightColor = array.getColor(2,
		        AndroidUtils.getColor(R.color.text_black_color));
		centerColor = array.getColor(1,
		        AndroidUtils.getColor(R.color.text_white_color));
		array.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth(), height = getHeight();
		float halfW = width / 2f;

		// A zero maximum would divide by zero, so that side is simply not drawn.
		if (leftMax > 0) {
			// Example: width 400 gives halfW 200; with leftValue 50 and leftMax 100 the bar starts
			// at 200 - 0.5 * 200 = 100 and ends at the center.
			float left = halfW - (leftValue / leftMax * halfW);
			paint.setColor(leftColor);
			canvas.drawRect(left, 0, halfW, height, paint);
		}

		if (rightMax > 0) {
			float right = halfW + (rightValue / rightMax * halfW);
			paint.setColor(rightColor);
			canvas.drawRect(halfW, 0, right, height, paint);
		}

		// The 2-pixel center line is drawn last so it stays on top of both bars.
		paint.setColor(centerColor);
		canvas.drawRect(halfW - 1, 0, halfW + 1, height, paint);
	}

	/**
	 * 设置进度条的值
	 * 
	 * @param lm
	 *            左边的最大值
	 * @param ld
	 *            左边的值
	 * @param rm
	 *            右边的最大值
	 * @param rd
	 *            右边的值
	 */
	public synchronized void setBars(float lm, float ld, float rm, float rd) {
		setBarsWithColors(lm, ld, rm, rd, leftColor, rightColor);
	}

	/**
	 * 设置进度条的值
	 * 
	 * @param lm
	 *            左边的最大值
	 * @param ld
	 *            左边的值
	 * @param rm
	 *            右边的最大值
	 * @param rd
	 *            右边的值
	 * @param lc
	 *            左边进度条的颜色
	 * @param rc
	 *            右边进度条的颜色
	 */
	public synchronized void setBarsWithColors(float lm, float ld, float rm, float rd, int lc, int rc) {
		// A target above its maximum is rejected silently, leaving the current bars and any
		// running animation untouched.
		if (ld > lm || rd > rm) {
			return;
		}
		// Only the four numbers are compared, so a call that changes just the colors is ignored; a
		// real change restarts the animation from zero through post.
		if (lm != leftMax || ld != leftDistance || rm != rightMax || rd != rightDistance) {
			leftMax = lm;
			rightMax = rm;
			leftDistance = ld;
			rightDistance = rd;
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
					// Each side advances by its step until the next step would reach or pass its
					// target, then is pinned exactly to it; a zero target is pinned on the first
					// tick.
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

					// flag is false only when neither side moved on this tick, meaning both are
					// already at their targets.
					if (flag) {
						updatePositions(leftValue, rightValue);
					} else {
						updatePositions(leftValue, rightValue);
						// Once both sides are pinned, the final values are drawn and the timer is
						// cancelled.
						stopAnimation();
					}
				}

				@Override
				public void onFinish() {
					// Snaps both bars to their targets in case the steps had not reached them when
					// the timer ran out.
					updatePositions(leftDistance, rightDistance);
				}
			};
		}
		// Steps are recomputed on every start because the single timer is created once and reused.
		leftStep = leftDistance / 30.0F;
		rightStep = rightDistance / 30.0F;
		timer.cancel();
		timer.startNow();
	}

	/**
	 * 更新位置
	 */
	private synchronized void updatePositions(float ld, float rd) {
		leftValue = ld;
		rightValue = rd;
		// postInvalidate lets timer callbacks request a redraw from any thread.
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
