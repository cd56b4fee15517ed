/*
 * Draws a bar chart whose bars grow from zero to new values. setDatas stores the targets and posts
 * startAnimation, which restarts a CountDownTimer. Each tick raises currentValues by a twentieth
 * of each target and hands them to setDisplayedValues, which formats the value texts and requests
 * a redraw. onDraw scales values against maxDataSize, so a positive maximum and at least one bar
 * color per value must be set before data arrives.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.TextUtil;

public class HistogramView extends View {

	/** the spacing between bars */
	public float barSpacing;
	/** the padding around the labels */
	public float labelPadding;

	/** データの最大値 */
	public float maxDataSize;
	/** the currently displayed values */
	public float[] values;
	/** 各bar対応を表す数値 */
    public String[] valueTexts;
	/** 底部の各bar対応を表す文字説明 */
	public String[] dataNames;
	public int[] barColors;

	public ValueFormatter textListener;
	public Paint barPaint, textPaint;
	public float textSize;
	public int textColor;

	public final int animationDuration = 1200;
    public final int animationInterval = 10;
	public float[] stepSizes;
	public float[] currentValues;
	public float[] targetValues;
	public CountDownTimer animator;

	public HistogramView(Context context) {
		this(context, null);
	}

	public HistogramView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Styled attributes are read by index: 0 bar spacing, 1 label padding, 2 text color, 3 text
	 * size, each falling back to a resource default.
	 */
	public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HistogramView);
		barSpacing = ta.getDimension(0, AndroidUtils.getDimension(R.dimen.dp2));
		labelPadding = ta.getDimension(1, AndroidUtils.getDimension(R.dimen.dp3));
		textSize = ta.getDimension(3, AndroidUtils.getDimension(R.dimen.sp10));
		textColor = ta.getColor(2, AndroidUtils.getColor(R.color.text_black_color));
		ta.recycle();
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}

    @Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn without targets and a positive maximum; between setDatas and the first
		// tick values is null, so no bars appear.
		if (targetValues == null || targetValues.length <= 0 || maxDataSize <= 0) {
			return;
		}
		// Example: width 300, three bars and spacing 6 give (300 - 12) / 3 = 96 px per bar.
		float barWidth = (getWidth() - barSpacing * (targetValues.length - 1)) / targetValues.length;

		float maxBarHeight = getHeight();
        float startPosY = maxBarHeight;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// This value is the height reserved for one text row, below for names and above for value
		// texts.
		float fontH = Math.abs(fm.top + fm.bottom);

		boolean showLabel = dataNames != null && dataNames.length > 0;
		int maxLabel = 0;
		// Bar room is the view height minus one text row plus 2 * labelPadding for the names when
		// there are any, and the same again for the value text above each bar.
		if (showLabel) {
			maxLabel = dataNames.length;
			maxBarHeight -= fontH;
			//底部padding
			maxBarHeight -= labelPadding * 2;
		}
		maxBarHeight -= fontH;
		//柱状图头部padding
		maxBarHeight -= labelPadding * 2;

		float startPosLabelY = getHeight() - labelPadding;
		if (values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				float startPosX = i * (barWidth + barSpacing);
				float endPosX = startPosX + barWidth;
				if (showLabel && i < maxLabel) {
					String label = dataNames[i];
					if (!TextUtils.isEmpty(label)) {
						float posX = startPosX + barWidth / 2 - textPaint.measureText(label) / 2;
						canvas.drawText(label, posX, startPosLabelY, textPaint);
					}
				}

				// A zero value still gets a 1 px bar; others scale linearly, e.g. 30 of a maximum
				// of 60 with maxBarHeight 100 gives 50 px.
				float value = (values[i] == 0 ? 1 : values[i] / maxDataSize * maxBarHeight);
                float startPosY1 = startPosY;
                // The bar bottom is the view height minus a text row when names are shown, minus 2
                // * labelPadding in every case.
                if (showLabel) {
                	startPosY1 =  startPosY1 - fontH;
				}
                //底部padding
				startPosY1 -= labelPadding * 2;
                float endPosY = startPosY1 - value;
				barPaint.setColor(barColors[i]);
				canvas.drawRect(startPosX, endPosY, endPosX, startPosY1, barPaint);

                if (valueTexts != null && valueTexts.length > 0) {
                     String text = valueTexts[i];
                     float posX = startPosX + barWidth/2 - textPaint.measureText(text)/2;
                     // The value text baseline sits barSpacing above the bar top.
                     canvas.drawText(text, posX, endPosY - barSpacing, textPaint);
                }
			}
		}
	}

	public synchronized float[] getDatas() {
		return values;
	}

	public synchronized float getMaxDataSize() {
		return maxDataSize;
	}

	public synchronized void setBarColors(int[] barColors) {
		this.barColors = barColors;
	}

	public synchronized void setDataNames(String[] dataNames) {
		// A null or empty array is ignored and earlier names stay; one empty name rejects the
		// whole array.
		if (dataNames == null || dataNames.length <= 0) {
			return;
		}
		for (String title : dataNames) {
			if (TextUtils.isEmpty(title)) {
				throw new IllegalArgumentException("bar title can not be null");
			}
		}
		this.dataNames = dataNames;
		postInvalidate();
	}

	public void setDataToTextListener(ValueFormatter l) {
		this.textListener = l;
	}

	public synchronized void setDatas(float[] values) {
		if (values == null || values.length <= 0) {
			return;
		}
		int length = values.length;
        // dataChanged stays true only if the new array matches the current targets in length and
        // every entry, and then no animation restarts. A negative entry drops the whole update.
        boolean dataChanged = (targetValues != null && (targetValues.length == values.length));
		for (int i = 0; i < length; i++) {
			float value = values[i];
			if (value < 0) {
				return;
			}
			if (dataChanged  && targetValues[i] != value) {
                dataChanged = false;
			}
		}
		if (dataChanged) {
			return;
		}
		this.targetValues = values;
		this.values = null;
        post(this::startAnimation);
	}

    /**
	 * データの最大値を設定する
	 * @param maxDataSize データの最大値
     */
	public synchronized void setMaxDataSize(float maxDataSize) {
		this.maxDataSize = maxDataSize;
	}

	private synchronized void setDisplayedValues(float[] values) {
		if (values == null || values.length <= 0) {
			return;
		}
		// During animation values aliases currentValues, so later ticks change in place what
		// onDraw reads.
		this.values = values;
		this.valueTexts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            valueTexts[i] = formatValue(values[i]);
        }
        postInvalidate();
	}

	public void startAnimation() {
		// The timer is created once and reused. Each call resets currentValues to zeros and steps
		// to target / 20. Example: target 100 steps by 5, reaching 95 after 19 ticks and 100 on
		// the 20th; once no bar advances, the timer is stopped.
		if (animator == null) {
            animator = new CountDownTimer(animationDuration, animationInterval) {
				@Override
				public void onTick(long millis) {
					boolean needInvalidate = false;
					// Targets replaced since the last start; wait for the posted restart.
					if (currentValues.length != targetValues.length) {
						return;
					}
					for(int i = 0; i < targetValues.length; i++) {
						float currentValue = currentValues[i];
						float step = stepSizes[i];
						float targetValue = targetValues[i];
						float incrementedCurrentValue = currentValue + step;
						if (incrementedCurrentValue < targetValue) {
							currentValues[i] = incrementedCurrentValue;
							needInvalidate = true;
						} else {
							currentValues[i] = targetValue;
						}
					}
					if (needInvalidate) {
						setDisplayedValues(currentValues);
					} else {
						setDisplayedValues(currentValues);
						stopAnimation();
					}
				}

				@Override
				public void onFinish() {
					setDisplayedValues(targetValues);
				}
			};

		}

		int length = targetValues.length;
		currentValues = new float[length];
		stepSizes = new float[length];
        for (int i = 0; i < length; i++) {
            stepSizes[i] = (targetValues[i] / 20.0F);
        }
		animator.cancel();
		animator.startNow();
	}

	public void stopAnimation() {
		if (animator != null) {
			animator.cancel();
		}
	}

    private String formatValue(float value) {
		// Without a formatter set through setDataToTextListener, TextUtil.formatDouble is used.
		if (textListener != null) {
            return textListener.format(value);
		}
		return TextUtil.formatDouble(value, 0);
	}

    public interface ValueFormatter {
        String format(float value);
    }
}
