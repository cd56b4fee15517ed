/*
 * Draws a circular track plus a round-capped arc for progress/maxProgress, starting at the top and
 * running clockwise, with optional centred text. The text is the custom text if set, otherwise the
 * computed percent, optionally split into a number and a smaller suffix. setProgress clamps the
 * target, resets the drawn progress to 0 and posts startAnimation. Each timer tick then adds one
 * fiftieth of the target through setProgressValue, which rebuilds the text and requests a redraw.
 * Layout uses only the view width for both axes, so the ring is centred as if the view were
 * square.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.CountDownTimer;

/**
 * 自定义圆环形进度条
 */
public class RingProgressBar extends View {

	/** 圆环颜色 */
	public int ringColor;

	/** 进度条颜色 */
	public int progressColor;

	/** 中间进度百分比的字符串的颜色 */
	public int textColor;

	public int defaultTextColor;
	
	public final String percentSign = "%";
	
	/**
	 * Suffix drawn in smallTextPaint right after the main text when showSmallText is true.
	 */
	public String smallText = "%";

	/** 每个进度的颜色 */
	public int[] sweepColors;

	/** 中间进度百分比的字符串的字体 */
	public float textSize;

	public float smallTextSize;

	/** 文字垂直居中的偏移量 */
	public float textOffset;

	/** 圆环的宽度 */
	public float roundWidth;
	
	/** 最大进度 */
	public float maxProgress = 100;

	/** 当前进度 */
	public float progress = 0;
	
	/**
	 * Value the animation steps toward, clamped to maxProgress, while progress is the value
	 * currently drawn.
	 */
	public float targetProgress = 0;
	
	/** 是否显示中间的进度百分比 */
	public boolean showText;
	
	/**
	 * When true, progressText holds only the number and smallText is drawn beside it. When false,
	 * progressText already ends with the percent sign.
	 */
	public boolean showSmallText = false;

	public Paint paint;

	public Paint ringPaint;

	/** 绘制中间进度的文本内容画笔*/
	public Paint textPaint;

	public Paint smallTextPaint;

	/**
	 * Reused for the arc bounds on every draw instead of being allocated in onDraw.
	 */
	public RectF ringRect;
	
	/**
	 * Built lazily in onDraw from sweepColors and centred on the view at that moment. It is kept
	 * until setSweepGradientColors clears it.
	 */
	public SweepGradient sweepGradient;

	/**
	 * Computed text; a non-empty centerText is drawn instead.
	 */
	public String progressText;
	
	public String centerText;
	
	/**
	 * With 10 ms ticks this allows up to 150 ticks, but a step of one fiftieth of the target
	 * reaches the target on about the 50th tick.
	 */
	public final int animDuration = 1500;
	
	public final int animInterval = 10;
	
	public float animStep;
	
	public CountDownTimer animTimer;
	
	/**
	 * When true, setProgress replays the animation even if the target and maximum are unchanged.
	 */
	public boolean updateAnim = false;

	public RingProgressBar(Context context) {
		this(context, null);
	}

	public RingProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Attributes are read by position in the styleable array, so each index below must match
		// that array's order.
		TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);

		ringColor = typed.getColor(4,
						AndroidUtils.getColor(R.color.match_progress_bg));
		progressColor = typed.getColor(3, Color.GREEN);
		textColor = typed.getColor(7, Color.GREEN);
		defaultTextColor = textColor;
		textSize = typed.getDimension(8,
						AndroidUtils.getDimension(R.dimen.sp10));
		smallTextSize = typed.getDimension(6,
						AndroidUtils.getDimension(R.dimen.sp8));
		showText = typed.getBoolean(0, true);
		roundWidth = typed.getDimension(5,
						AndroidUtils.getDimension(R.dimen.dp5));
		progress = typed.getFloat(2, 0);
		maxProgress = typed.getFloat(1, 100);
		typed.recycle();

		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(roundWidth);
		ringPaint.setAntiAlias(true);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);

		smallTextPaint = new Paint();
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextSize(smallTextSize);
		smallTextPaint.setColor(textColor);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// top is negative and bottom positive, so half their sum is how far the glyph centre sits
		// above the baseline. Example: top -12 and bottom 3 give |-9 / 2| = 4.5, and drawing at
		// centre + 4.5 centres the text vertically.
		textOffset = Math.abs((fontMetrics.bottom + fontMetrics.top) / 2);
		
		ringRect = new RectF();

		// Builds progressText from the styled starting progress so a first draw has text.
		updateText();
	}
	
	public synchronized float getMaxProgress() {
		return maxProgress;
	}

	public synchronized float getProgress() {
		return progress;
	}
	
	public int getProgressColor() {
		return progressColor;
	}

	public int getRingColor() {
		return ringColor;
	}

	public float getRoundWidth() {
		return roundWidth;
	}
	
	public int getTextColor() {
		return textColor;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int viewCenterX = getWidth() / 2;
		float viewCenter = viewCenterX;
		// 圆环的半径
		int ringRadius = (int) (viewCenter - roundWidth / 2);

		ringPaint.setColor(ringColor);
		ringPaint.setShader(null);
		canvas.drawCircle(viewCenter, viewCenter, ringRadius, ringPaint);
		
		// No text is drawn while progress is 0, even if centerText is set.
		if (showText && progress != 0) {
			String strPercent = "";
			if (!TextUtils.isEmpty(centerText)) {
				strPercent = centerText;
			} else {
				strPercent = progressText;
			}
			if (!TextUtils.isEmpty(strPercent)) {
				float percentTextWidth = textPaint.measureText(strPercent);
			
				if (!showSmallText) {
					canvas.drawText(strPercent, viewCenter - percentTextWidth / 2,
								viewCenter + textOffset, textPaint);
				} else {
					if (!TextUtils.isEmpty(smallText)) {
						float smallTextWidth = smallTextPaint.measureText(smallText);
						// The pair is centred as one block: the main text starts at c - (p + s) /
						// 2 and the suffix at c + (p - s) / 2, which is exactly p further right.
						// Example: c 50, p 30 and s 10 put them at 30 and 60.
						canvas.drawText(strPercent,
									viewCenter - (percentTextWidth + smallTextWidth) / 2,
									viewCenter + textOffset, textPaint);
						canvas.drawText(smallText,
									(percentTextWidth - smallTextWidth) / 2 + viewCenter,
									viewCenter + textOffset, smallTextPaint);
					} else {
						canvas.drawText(strPercent, viewCenter - percentTextWidth / 2,
									viewCenter + textOffset, textPaint);
					}
				}
			}
		}

		if (progress != 0) {
			ringRect.left = ringRect.top = viewCenterX - ringRadius;
			ringRect.right = ringRect.bottom = viewCenterX + ringRadius;
			float startAngle = -90;
			// 当前进度对应的角度
			float currentStepAngle = 360.0f * progress / maxProgress;
			// 角度修正,因为有圆角, 但只修正一边的角度
			float addAngle = (float) (roundWidth / 2.0f / (2.0f * Math.PI * ringRadius) * 360);

			ringPaint.setStrokeWidth(roundWidth + 0.6f);
			if (sweepGradient != null) {
				ringPaint.setShader(sweepGradient);
			} else {
				// One colour draws a solid arc, several build a sweep gradient, and none falls
				// back to progressColor.
				if (sweepColors != null && sweepColors.length > 0) {
					if (sweepColors.length == 1) {
						ringPaint.setColor(sweepColors[0]);
						ringPaint.setShader(null);
					} else {
						sweepGradient = new SweepGradient(getWidth() / 2,
									getHeight() / 2, sweepColors, null);
									ringPaint.setShader(sweepGradient);
					}
				} else {
					ringPaint.setColor(progressColor);
					ringPaint.setShader(null);
				}
			}
			
			// 修正转过的角度
			currentStepAngle -= addAngle * 2;
			// At full progress the whole 360 degrees is drawn so the ring closes.
			if (progress == maxProgress) {
				currentStepAngle = 360.0f * progress / maxProgress;
			}

			// 画圆弧 ,画圆环的进度,-90是因为起始位置是在正上方
			if (currentStepAngle != 0) {
				canvas.drawArc(ringRect,  startAngle + addAngle,
							currentStepAngle, false, ringPaint);
			}
			// Restores the track's stroke width for the next draw.
			ringPaint.setStrokeWidth(roundWidth);
		}

	}

	/**
	 * Skips an unchanged target and maximum unless updateAnim is set, and validates only after
	 * that check. A target above the maximum is clamped, so 150 with maximum 100 becomes 100.
	 * progress is reset to 0 so every animation runs from empty, and startAnimation is posted to
	 * the view's message queue.
	 */
	public synchronized void setProgress(float progress, float maxProgress) {
		if (!updateAnim) {
			if (progress == targetProgress && this.maxProgress == maxProgress) {
				return;
			}
		}

		if (progress < 0) {
			throw new IllegalArgumentException("progress less than 0");
		}
		if (maxProgress <= 0) {
			throw new IllegalArgumentException("maxProgress less than 0");
		}

		this.maxProgress = maxProgress;
		
		targetProgress = progress > this.maxProgress ? this.maxProgress : progress;
		
		this.progress = 0;
		
		post(new Runnable() {
			@Override
			public void run() {
				startAnimation();
			}
		});
	}
	
	/**
	 * Only stores the clamped target; nothing is redrawn or animated until startAnimation runs.
	 */
	public synchronized void setProgressBeforeShow(float progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress less than 0");
		}

		this.targetProgress = progress > this.maxProgress ? this.maxProgress : progress;
	}

	/**
	 * Called on each tick. A value inside the range is stored, its text rebuilt through
	 * updateText, and a redraw requested with postInvalidate, which works from any thread.
	 */
	private synchronized void setProgressValue(float progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress less than 0");
		}

		if (progress > maxProgress) {
			this.progress = maxProgress;
			updateText();
		} else {
			this.progress = progress;

			if (!showSmallText) {
				progressText = this.progress + percentSign;
			} else {
				progressText = "" + this.progress;
			}
			
			updateText();
			postInvalidate();
		}
	}
	
	/**
	 * The percent is truncated. Example: progress 1 of maximum 3 gives (int) 33.3 = 33, shown as
	 * "33%", or "33" with the small suffix.
	 */
	private void updateText() {
		if (maxProgress > 0) {
			int percent = (int) (progress / maxProgress * 100);
			
			if (!showSmallText) {
				progressText = percent + percentSign;
			} else {
				progressText = percent + "";
			}
		} else {
			progressText = "";
		}
	}
	
	public void setProgressColor(int color) {
		this.progressColor = color;
	}
	
	public void setRingColor(int color) {
		this.ringColor = color;
	}

	public void setRoundWidth(float width) {
		roundWidth = width;
		ringPaint.setStrokeWidth(width);
	}
	
	public void setShowSmallText(boolean showSmallText) {
		this.showSmallText = showSmallText;
	}

	public void setSweepGradientColors(int[] colors) {
		// Clearing the cached gradient makes the next onDraw rebuild it from the new colours.
		this.sweepColors = colors;
		sweepGradient = null;
		postInvalidate();
	}

	/**
	 * Takes effect on the next draw, since no redraw is requested here.
	 */
	public void setText(String text) {
		centerText = text;
	}
	
	public void setTextColor(int color) {
		this.textColor = color;
		textPaint.setColor(color);
		smallTextPaint.setColor(color);
	}

	public void setUpdateAnim(boolean updateAnim) {
		this.updateAnim = updateAnim;
	}

	/**
	 * The timer is created once and reused, and cancelling before startNow restarts a running
	 * animation. The step comes from the whole target, not the remaining distance. Example: target
	 * 80 gives a step of 1.6.
	 */
	public void startAnimation() {
		if (animTimer == null) {
			animTimer = new CountDownTimer(animDuration, animInterval) {
				@Override
				public void onFinish() {
					setProgressValue(targetProgress);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// A step that would reach or pass the target is replaced by the exact target,
					// and the timer is stopped.
					if (progress + animStep < targetProgress) {
						setProgressValue(progress + animStep);
					} else {
						setProgressValue(targetProgress);
						stopAnimation();
					}
				}
			};
		}

		animStep = targetProgress / 50;
		animTimer.cancel();
		animTimer.startNow();
	}

	public void stopAnimation() {
		if (animTimer != null) {
			animTimer.cancel();
		}
	}
}
