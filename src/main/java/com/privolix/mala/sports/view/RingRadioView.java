/*
 * Draws a ring split into coloured arcs, one per value in radios and sized by its share of their
 * total, with gap degrees between adjacent nonzero segments and optional centre text. setRadios
 * stores the values and their total, then posts startAnimation. Each tick grows animatedValues
 * from zero by one fiftieth of each value and hands them to applyDrawValues, which notifies the
 * listener, stores drawValues and invalidates. onDraw sizes arcs from drawValues but places their
 * starts from radios, so each segment grows from its final starting angle.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.CountDownTimer;

/**
 * 自定义圆环形比例
 */
public class RingRadioView extends View {

	/** 圆环颜色 */
	public int ringColor;

	/** 进度条颜色 */
	public int[] radioColors;

	/** 中间进度百分比的字符串的颜色 */
	public int textColor;

	/** 中间进度百分比的字符串的字体 */
	public float textSize;

	/** 文字垂直居中的偏移量 */
	public float textOffset;

	/** 圆环的宽度 */
	public float ringWidth;
	/**
	 * Degrees left empty between neighbouring nonzero segments.
	 */
	public float gap;
	
	/** 当前进度 */
	public float[] drawValues;
	
	public boolean showText;

	/** 中间显示的文字 */
	public String text;

	public Paint ringPaint;

	/** 绘制中间进度的文本内容画笔*/
	public Paint textPaint;

	public RectF ringRect;

	/**
	 * Final values; these fix where each segment starts and where the animation ends.
	 */
	public float[] radios;
	
	public float totalRadio;
	
	public final int animDuration = 1500;
	
	public final int animInterval = 10;
	
	public CountDownTimer animTimer;

	/**
	 * Passed by reference to applyDrawValues, so drawValues and the listener see this same array
	 * as later ticks change it.
	 */
	public float[] animatedValues;
	
	public float[] stepValues;

	public boolean alwaysShowAnimation = false;

	public OnRadioAnimChangeListener animChangeListener;

	public interface OnRadioAnimChangeListener {
		void onValuesChanged(float[] values);
	}

	public RingRadioView(Context context) {
		this(context, null);
	}

	public RingRadioView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.RingRadioView);

		ringColor = typed.getColor(2,
						AndroidUtils.getColor(R.color.match_progress_bg));
		textColor = typed.getColor(5, Color.GREEN);
		textSize = typed.getDimension(6,
						AndroidUtils.getDimension(R.dimen.sp10));
		showText = typed.getBoolean(0, true);
		ringWidth = typed.getDimension(3,
						AndroidUtils.getDimension(R.dimen.dp5));
		gap = typed.getFloat(1, 0);
		text = typed.getString(4);
		typed.recycle();

		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		textOffset = Math.abs((fontMetrics.bottom + fontMetrics.top) / 2);
		ringRect = new RectF();
	}

	public int getRingColor() {
		return ringColor;
	}

	public float getRingWidth() {
		return ringWidth;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int viewCenterX = getWidth() / 2;
		float viewCenter = viewCenterX;
		int ringRadius = (int) (viewCenter - ringWidth / 2);

		ringPaint.setColor(ringColor);
		canvas.drawCircle(viewCenter, viewCenter, ringRadius, ringPaint);

		if (showText && !TextUtils.isEmpty(text)) {
			float percentTextWidth = textPaint.measureText(text);
			canvas.drawText(text, viewCenter - percentTextWidth / 2, viewCenter + textOffset, textPaint);
		}

		// Nothing beyond the track and text is drawn unless radioColors has an entry for every
		// draw value.
		if (drawValues != null && drawValues.length != 0 &&
						radioColors != null && radioColors.length >= drawValues.length) {
			ringRect.top = ringRect.left = viewCenterX - ringRadius;
			ringRect.bottom = ringRect.right = viewCenterX + ringRadius;
			float startAngle = -90;
			int length = drawValues.length;

			// Counts nonzero segments; a single one fills the whole ring, so no gap is reserved.
			float steps = 0;
			for (int i = 0; i < length; i++) {
				if (radios[i] != 0) {
					steps += 1;
				}
			}
			if (steps == 1) {
				steps = 0;
			}
			float space = gap * steps;
			// Scales arcs so the segments plus their gaps sum to 360 degrees. Example: radios {1,
			// 3} and gap 10 give space 20 and totalAngle 360 * 4 / 340, so the arcs are 85 and 255
			// degrees, and 85 + 255 + 20 = 360.
			float totalAngle = 360.0f * totalRadio / (360 - space);
			// A nonzero first segment starts one gap after the top. In the example it runs from
			// -80 to 5, the next starts at 15, and the second segment ends at 270, leaving the
			// last gap before -80.
			if (radios[0] != 0) {
				startAngle += gap;
			}
			ringPaint.setStrokeWidth(ringWidth + 0.6f);
			boolean hasDrawValue = false;
			for (float drawValue : drawValues) {
				if (drawValue > 0) {
					hasDrawValue = true;
					break;
				}
			}
			
			for (int i = 0; i < length; i++) {
				if (hasDrawValue) {
					ringPaint.setColor(radioColors[i]);
				}

				// The arc length follows the animated value, while the next start, further down,
				// advances by the final value.
				float currentStepAngle = 360.0f * drawValues[i] / totalAngle;
				if (currentStepAngle != 0) {
					canvas.drawArc(ringRect,  startAngle, currentStepAngle, false, ringPaint);
				}

				float addAngle = 0.0f;
				int next = i + 1;
				// A gap is added only before a nonzero segment, so zero values leave no empty
				// slots.
				if (next < length && radios[next] != 0) {
					addAngle = gap;
				}
				startAngle += (360.0f * radios[i] / totalAngle + addAngle);
			}
			ringPaint.setStrokeWidth(ringWidth);
		}
	}

	public synchronized void setRadioColors(int[] colors) {
		this.radioColors = colors;
	}

	/**
	 * Null or empty input, and the array already held, are ignored, so changing that array in
	 * place and passing it again does nothing. A negative entry throws before anything is stored.
	 * The array is kept by reference, not copied.
	 */
	public synchronized void setRadios(float[] values) {
		if (values == null || values.length <= 0) {
			return;
		}

		if (radios == values) {
			return;
		}

		int length = values.length;
		int hasNewValuesCount = 0;
		// A nonzero value means the new array has the old length and every element compared so far
		// matches; one difference resets it to 0.
		if (radios != null && radios.length == length) {
			hasNewValuesCount = length;
		}

		float total = 0;
		for (int i = 0; i < length; i++) {
			float val = values[i];
			if (val < 0) {
				throw new IllegalArgumentException("radio not less than 0");
			}
			total += val;

			if (hasNewValuesCount != 0) {
				if (values[i] != radios[i]) {
					hasNewValuesCount = 0;
				}
			}
		}

		// 比例未变化且不要求每次都显示动画时不重新绘制
		if ((hasNewValuesCount != 0 && total == totalRadio && !alwaysShowAnimation)) {

		} else {
			radios = values;
			totalRadio = total;
			post(new Runnable() {
				@Override
				public void run() {
					startAnimation();
				}
			});
		}
	}

	/**
	 * The listener is called before the null check, so it can receive null or empty arrays.
	 */
	private synchronized void applyDrawValues(float[] values) {
		if (animChangeListener != null) {
			animChangeListener.onValuesChanged(values);
		}

		if (values == null || values.length <= 0) {
			return;
		}

		this.drawValues = values;
		postInvalidate();
	}
	
	public void setRingColor(int color) {
		this.ringColor = color;
	}

	public void setRingWidth(float width) {
		ringWidth = width;
		ringPaint.setStrokeWidth(width);
	}

	public void setText(String strText) {
		text = strText;
	}

	public void setAlwaysShowAnimation(boolean alwaysShowAnimation) {
		this.alwaysShowAnimation = alwaysShowAnimation;
	}

	public void setOnRadioAnimChangeListener(
		OnRadioAnimChangeListener animChangeListener) {
		this.animChangeListener = animChangeListener;
	}

	/**
	 * Starts each run from fresh zeroed values with per-segment steps of one fiftieth. Example:
	 * radios {10, 40} give steps {0.2, 0.8}, and both segments arrive on the 50th tick.
	 */
	public void startAnimation() {
		if (animTimer == null) {
			animTimer = new CountDownTimer(animDuration, animInterval) {
				@Override
				public void onFinish() {
					// Applies the final values directly if the timer runs out first.
					applyDrawValues(radios);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					advance(millisUntilFinished);
				}

				private synchronized void advance(long millisUntilFinished) {
					if (radios == null) {
						return;
					}

					int length = radios.length;
					boolean hasAnimation = false;
					for (int i = 0; i < length; i++) {
						// Returns without drawing if the arrays are missing or shorter than
						// radios, for example when a longer array was set before the restart.
						if (animatedValues == null || stepValues == null || i >= animatedValues.length
										|| i >= stepValues.length) {
							return;
						}

						float value = animatedValues[i];
						float step = stepValues[i];
						float realValue = radios[i];

						float newValue = value + step;
						// Each value steps toward its final value and is clamped to it. The
						// animation stops on the first tick where no value moved.
						if (newValue < realValue) {
							animatedValues[i] = newValue;
							hasAnimation = true;
						} else {
							animatedValues[i] = realValue;
						}
					}

					if (hasAnimation) {
						applyDrawValues(animatedValues);
					} else {
						// The final, clamped values are still applied before the timer is
						// cancelled.
						applyDrawValues(animatedValues);
						stopAnimation();
					}
				}
			};
		}

		animTimer.cancel();
		
		int length = radios.length;
		animatedValues = new float[length];
		stepValues = new float[length];
		for (int i = 0; i < length; i++) {
			stepValues[i] = radios[i] / 50;
		}
		animTimer.startNow();
	}

	public void stopAnimation() {
		if (animTimer != null) {
			animTimer.cancel();
		}
	}
}
