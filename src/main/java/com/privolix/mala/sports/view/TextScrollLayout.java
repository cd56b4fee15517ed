/*
 * Shows an integer as a row of single-digit views, each rolling upward one digit at a time from a
 * start digit to a target digit. The outer layout splits a number into decimal digits, least
 * significant first. It then builds one child per digit from the most significant down, copies its
 * stored style into each child and starts each roll after a delay that grows with the digit's
 * place. Each child draws its current digit centred and the following digit one cell-height below.
 * While the two differ, every draw posts a step that shifts both up and advances the digit once
 * the shift reaches a full height. Some style setters push the new value to existing children;
 * others only store it for children built later.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.v4.content.ContextCompat;

import com.privolix.mala.sports.R;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TextScrollLayout extends LinearLayout {

    /**
     * Decimal digits of the current number or range end, least significant first, so index 0 is
     * the ones place.
     */
    public List<Integer> digits;
    /**
     * Digits of the range start, cut or zero-padded to the same count as digits, also least
     * significant first.
     */
    public List<Integer> startDigits;
    /**
     * Children in creation order, leftmost (most significant) first, which is the reverse of the
     * digits order.
     */
    public List<TextScrollView> scrollViews;
    public int textSize;
    public int textOffset;
    public int backgroundColor;
    public int cornerRadius;
    /**
     * Color resource ids, not color values; they are resolved through ContextCompat when applied
     * to a child.
     */
    public int[] colors;
    public Context context;
    public Interpolator interpolator;
    /**
     * Last value passed to setNumber; passing the same value again does nothing.
     */
    public int number;
    public String fontName;
    public int scrollVelocity;
    public boolean textBold;
    public int textBackgroundDrawableId;

    public TextScrollLayout(Context context) {
        this(context, null);
    }

    public TextScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults set here are mostly replaced by the attribute defaults read below; only colors,
     * interpolator and context keep these values.
     */
    public TextScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        digits = new ArrayList<>();
        startDigits = new ArrayList<>();
        scrollViews = new ArrayList<>();
        textSize = 30;
        backgroundColor = Color.TRANSPARENT;
        colors = new int[]{R.color.text_white_color};
        interpolator = new AccelerateDecelerateInterpolator();
        scrollVelocity = 15;
        textBold = true;
        this.context = context;

        // Attributes are read by their index within the TextScrollLayout styleable, so these
        // indices must match the order declared there.
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.TextScrollLayout);
        try {
            int start = ta.getInteger(0, 0);
            int end = ta.getInteger(1, 0);
            textSize = ta.getDimensionPixelSize(8, 18);
            textBold = ta.getBoolean(5, false);
            textOffset = ta.getDimensionPixelSize(6, 4);
            backgroundColor = ta.getColor(3, Color.TRANSPARENT);
            cornerRadius = ta.getDimensionPixelSize(4, 4);
            textBackgroundDrawableId = ta.getResourceId(2, 0);
            scrollVelocity = ta.getInteger(7, 15);
            // With start and end both at their default of 0, no digits are produced and no
            // children are built.
            setRange(start, end);
        } finally {
            ta.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Clears the lists and the child views together so that digit indices and children are always
     * rebuilt from scratch.
     */
    private void clearViews() {
        digits.clear();
        startDigits.clear();
        scrollViews.clear();
        removeAllViews();
    }

    /**
     * Only stores the values; among the builders, only setNumber applies them, and only to
     * children it creates.
     */
    public void setBackgroundStyle(int backgroundColor, int cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        if (interpolator == null) throw new IllegalArgumentException("interpolator couldn't be null");
        this.interpolator = interpolator;
        for (TextScrollView scrollView : scrollViews) {
            scrollView.setInterpolator(interpolator);
        }

    }

    /**
     * Rebuilds the children so each rolls from 0 to its digit of number. For example, 305 gives
     * digits [5, 0, 3]. The loop then creates views for 3, 0 and 5 in that order, with delays of
     * 20, 10 and 0 ms. A value that is not positive produces no digits.
     */
    public void setNumber(int number) {
        if (this.number == number) return;
        this.number = number;

        clearViews();
        while (number > 0) {
            int digit = number % 10;
            digits.add(digit);
            number /= 10;
        }
        for (int i = digits.size() - 1; i >= 0; i--) {
            TextScrollView view = new TextScrollView(context);
            // The color is picked by the digit's place, so with two colors the ones, hundreds and
            // ten-thousands places share the first.
            view.setTextColor(ContextCompat.getColor(context, colors[i % colors.length]));
            view.setScrollVelocity(scrollVelocity);
            view.setTextSize(textSize);
            view.setBold(textBold);
            view.setBackgroundColor(backgroundColor);
            // The overridden setBackgroundColor only colors the rounded rectangle painted in
            // onDraw, while this sets the view's own background drawable, so both can show.
            view.setBackgroundResource(textBackgroundDrawableId);
            view.setCornerRadius(cornerRadius);
            view.setInterpolator(interpolator);
            if (!TextUtils.isEmpty(fontName)) {
                view.setTypeface(fontName);
            }
            // Delay is 10 ms per place, so the ones place starts first and higher places follow.
            view.scrollTo(0, digits.get(i), i * 10);
            scrollViews.add(view);
            // Each child gets its own params object, so margins apply to that child alone.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The leftmost child, created first, gets margins on both sides; every other child
            // gets one only on its right, so neighbours are exactly textOffset apart.
            if (i == digits.size() - 1) {
                params.leftMargin = params.rightMargin = textOffset;
            } else {
                params.rightMargin = textOffset;
            }
            addView(view, params);
        }
    }

    /**
     * Rebuilds the children to roll each place from its digit of start to its digit of end. The
     * digit count comes from end: start 7 and end 123 give digits [3, 2, 1] and startDigits [7, 0,
     * 0], so the children roll 0 to 1, 0 to 2 and 7 to 3. An end below start is ignored without
     * clearing.
     */
    public void setRange(int start, int end) {
        if (end < start) return;
        clearViews();
        int number = end;
        int count = 0;
        while (number > 0) {
            int digit = number % 10;
            digits.add(digit);
            number /= 10;
            count++;
        }
        int startNumber = start;
        while (count > 0) {
            int digit = startNumber % 10;
            startDigits.add(digit);
            startNumber /= 10;
            count--;
        }
        // Only color, text size and font are copied to these children; they keep their own
        // defaults for the other styles.
        for (int i = digits.size() - 1; i >= 0; i--) {
            TextScrollView view = new TextScrollView(context);
            view.setTextColor(ContextCompat.getColor(context, colors[i % colors.length]));
            view.setTextSize(textSize);
            if (!TextUtils.isEmpty(fontName)) {
                view.setTypeface(fontName);
            }
            view.scrollTo(startDigits.get(i), digits.get(i), i * 10);
            scrollViews.add(view);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == digits.size() - 1) {
                params.leftMargin = params.rightMargin = textOffset;
            } else {
                params.rightMargin = textOffset;
            }
            addView(view, params);
        }
    }

    /**
     * Existing children pick up the value on their next animation step, since each step reads it.
     */
    public void setScrollVelocity(@IntRange(from = 0, to = 1000) int scrollVelocity) {
        this.scrollVelocity = scrollVelocity;
        for (TextScrollView scrollView : scrollViews) {
            scrollView.setScrollVelocity(scrollVelocity);
        }
    }

    public void setTextBackgroundDrawableId(int textBackgroundDrawableId) {
        this.textBackgroundDrawableId = textBackgroundDrawableId;
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
    }

    /**
     * Here the index is the child's position from the left in scrollViews, not its digit place.
     */
    public void setTextColors(@ColorRes int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("color array couldn't be empty!");
        }
        this.colors = colors;
        for (int i = scrollViews.size() - 1; i >= 0; i--) {
            TextScrollView view = scrollViews.get(i);
            view.setTextColor(ContextCompat.getColor(context, colors[i % colors.length]));
        }
    }

    /**
     * The name is kept so that children built later load the same asset font.
     */
    public void setTextFont(String fileName) {
        if (TextUtils.isEmpty(fileName))
            throw new IllegalArgumentException("file name is null");
        this.fontName = fileName;
        for (TextScrollView scrollView : scrollViews) {
            scrollView.setTypeface(fileName);
        }
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
    }

    /**
     * The size is in pixels and goes straight to each child's paint.
     */
    public void setTextSize(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("text size must > 0!");
        }
        this.textSize = size;
        for (TextScrollView scrollView : scrollViews) {
            scrollView.setTextSize(size);
        }
    }


    /**
     * A single digit cell that draws currentDigit centred and nextDigit one cell height below,
     * both shifted up by scrollOffset times the height. While currentDigit differs from
     * targetDigit, each draw posts scrollRunnable, which moves the offset and invalidates, so
     * drawing and stepping drive each other until the target is reached. When the offset reaches
     * -1, the cell advances one digit, wrapping from 9 to 0, and the offset resets to 0.
     */
    public static class TextScrollView extends View {


        //  默认大小
        public static final int DEFAULT_TEXT_SIZE = 15;
        /**
         * onMeasure always uses these two sizes, whatever the measure spec or text size.
         */
        public static final int DEFAULT_WIDTH = ScreenUtils.spToPxRounded(DEFAULT_TEXT_SIZE);
        public static final int DEFAULT_HEIGHT = ScreenUtils.spToPxRounded(DEFAULT_TEXT_SIZE + 5);
        //  调节系数
        public static final int BASELINE_OFFSET = ScreenUtils.spToPxRounded(0.5f);

        public Context context;
        //    滚动效果
        public Interpolator interpolator;

        //    文字相关
        public Rect textBounds = new Rect();
        public Paint textPaint;
        public Typeface typeface;
        public float textSize = ScreenUtils.spToPxFloat(15f);
        /**
         * Height of the current digit's glyph bounds, used to centre the text vertically.
         */
        public int textHeight;
        public int textColor = Color.BLACK;
        public float textX;
        public boolean textBold = true;

        //    滚动相关
        public int scrollDistance;
        /**
         * After updateDigits, nextDigit is currentDigit plus one, wrapped to 0 after 9.
         */
        public int nextDigit;
        public int currentDigit;
        public int targetDigit;
        public int scrollVelocity = 15;
        /**
         * Vertical shift as a fraction of the cell height; it moves from 0 down to -1 during each
         * one-digit step.
         */
        public float scrollOffset;

        //    背景相关
        public Paint backgroundPaint;
        public float cornerRadius = ScreenUtils.spToPxRounded(2f);
        public final RectF bounds = new RectF();
        public int backgroundColor = Color.BLACK;

        public TextScrollView(Context context) {
            this(context, null);
        }

        public TextScrollView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            interpolator = new AccelerateDecelerateInterpolator();
            this.context = context;
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            // typeface is still null at this point, so a font only reaches the paint through
            // setTypeface.
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            }
            textPaint.setFakeBoldText(textBold);

            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);
            measureTextHeight();
        }

        /**
         * Each step subtracts scrollVelocity/100 times (0.1 + interpolation) from the offset. The
         * interpolation is the curve evaluated at the share already done, then inverted. For
         * example, with velocity 15 rolling 0 to 4 with currentDigit 0: distance is 1, the default
         * curve gives 0 at 0, interpolation is 1, and the offset drops by 0.165 per step, so seven
         * steps move one digit. With an accelerate-decelerate curve, steps shrink as the roll
         * nears its target, down to the 0.1 floor.
         */
        public Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                double distance = (targetDigit - currentDigit) * 1.0 / scrollDistance;
                float interpolation = 1.0f - interpolator.getInterpolation((float) (1 - distance));
                scrollOffset -= scrollVelocity * 0.01f * (0.1 + interpolation);
                invalidate();
                // A full height has passed, so nextDigit now sits where currentDigit was drawn;
                // the offset resets and both digits advance by one.
                if (scrollOffset <= -1) {
                    scrollOffset = 0;
                    updateDigits(currentDigit + 1);
                }
            }
        };

        /**
         * Returns the exact spec size; for AT_MOST and UNSPECIFIED (mode 0) it uses the glyph
         * height of "0", capped by the spec under AT_MOST. Padding is added after the cap.
         */
        private int measureHeight(int measureSpec) {
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            int size = 0;
            if (specMode == MeasureSpec.EXACTLY) {
                size = specSize;
            } else if (specMode == MeasureSpec.AT_MOST || specMode == 0) {
                textPaint.getTextBounds("0", 0, 1, textBounds);
                size = textBounds.height();
            }

            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }

            return size + getPaddingTop() + getPaddingBottom();
        }

        /**
         * Same rule as measureHeight, using the glyph width of "0" and the horizontal padding.
         */
        private int measureWidth(int measureSpec) {
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            int size = 0;
            if (specMode == MeasureSpec.EXACTLY) {
                size = specSize;
            } else if (specMode == MeasureSpec.AT_MOST || specMode == 0) {
                textPaint.getTextBounds("0", 0, 1, textBounds);
                size = textBounds.width();
            }

            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }

            return size + getPaddingLeft() + getPaddingRight();
        }

        /**
         * Jumps to digit without animation; a value outside 0-9 throws, so scrollTo's from must be
         * a single digit.
         */
        private void setDigit(int digit) {
            if (digit < 0 || digit > 9)
                throw new RuntimeException("invalidate number , should in [0,9]");
            updateDigits(digit);
            scrollOffset = 0f;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawBackground(canvas);
            if (currentDigit != targetDigit) {
                // Posting the step from the draw ties the animation to drawing: each step
                // invalidates, which draws again and posts the next step.
                postDelayed(scrollRunnable, 0);
            }
            // Moving the canvas up slides the current digit out of the top while the next digit,
            // drawn one height lower, slides into the centre.
            canvas.translate(0, scrollOffset * getMeasuredHeight());
            drawDigits(canvas);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // textX is the horizontal centre inside the padding, matching the centre-aligned
            // paint.
            int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;
            setMeasuredDimension(width, height);
            setBounds(width, height);
            textX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) >>> 1;
        }

        @Override
        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            backgroundPaint.setColor(backgroundColor);
        }

        /**
         * Wraps -1 to 9 and 10 to 0, so a caller can step by one either way. For example,
         * updateDigits(10) sets currentDigit to 0 and nextDigit to 1. Other values pass through
         * unchanged.
         */
        private void updateDigits(int digit) {
            if (digit == -1) {
                digit = 9;
            }
            if (digit == 10) {
                digit = 0;
            }
            currentDigit = digit;
            nextDigit = ++digit == 10 ? 0 : digit;
        }

        /**
         * The text height is measured again because the vertical centring in drawDigits depends on
         * it.
         */
        public void setTextSize(int size) {
            textSize = size;
            textPaint.setTextSize(textSize);
            measureTextHeight();
            requestLayout();
            invalidate();
        }

        public void setScrollVelocity(@IntRange(from = 0, to = 1000) int scrollVelocity) {
            this.scrollVelocity = scrollVelocity;
        }

        public void setTextColor(int color) {
            this.textColor = color;
            textPaint.setColor(color);
            invalidate();
        }

        /**
         * After delay ms on the UI thread, this jumps to from and sets the target; the invalidate
         * from setTargetDigit starts the roll if the two differ. scrollDistance is assigned last,
         * but the first step that divides by it only runs after this runnable returns.
         */
        public void scrollTo(final int from, final int to, long delay) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDigit(from);
                    setTargetDigit(to);
                    scrollDistance = to - from;
                }
            }, delay);
        }

        public void setBold(boolean bold) {
            textBold = bold;
            textPaint.setFakeBoldText(textBold);
        }

        /**
         * Only stored; no redraw is requested here.
         */
        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public void setTargetDigit(int targetDigit) {
            this.targetDigit = targetDigit;
            invalidate();
        }

        /**
         * Loads the font from the app's assets on each call; an empty name throws before loading.
         */
        public void setTypeface(String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException("please check file name end with '.ttf' or '.otf'");
            }
            typeface = Typeface.createFromAsset(context.getAssets(), fileName);
            if (typeface == null) {
                throw new RuntimeException("please check your font!");
            }
            textPaint.setTypeface(typeface);
            requestLayout();
            invalidate();
        }

        public void setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        /**
         * The height is taken from whichever digit is current when this runs.
         */
        private void measureTextHeight() {
            textPaint.getTextBounds("" + currentDigit, 0, 1, textBounds);
            textHeight = textBounds.height();
        }

        private void setBounds(int width, int height) {
            if (width != bounds.width() || height != bounds.height()) {
                bounds.set(0, 0, width, height);
            }
        }

        /**
         * The rectangle covers the whole fixed cell and is drawn before the translate, so it stays
         * put while the digits move.
         */
        private void drawBackground(Canvas canvas) {
            canvas.save();
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
            canvas.restore();
        }

        private void drawDigits(Canvas canvas) {
            int centerY = getMeasuredHeight() / 2;
            // Baselines sit at half and one and a half heights, each lowered by half the glyph
            // height to centre the glyph, then raised by BASELINE_OFFSET.
            canvas.drawText("" + currentDigit, textX, centerY + textHeight / 2 - BASELINE_OFFSET, textPaint);
            canvas.drawText("" + nextDigit, textX, ((float) (getMeasuredHeight() * 1.5)) + textHeight / 2 - BASELINE_OFFSET, textPaint);
        }

    }
}
