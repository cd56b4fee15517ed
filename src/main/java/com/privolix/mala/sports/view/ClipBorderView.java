/*
 * Draws the overlay for an image crop: a translucent fill over everything outside a centered crop
 * rectangle, then a border stroked around it. The rectangle's width is the view width minus the
 * horizontal padding on both sides, and its height follows from the width-to-height ratio. Both
 * are recomputed on every draw from the current setter values.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 裁剪图片的边框
 */
public class ClipBorderView extends View {

	private Paint paint;

	private int horizontalPadding, verticalPadding;

	private int clipWidth;

	/**
	 * Width divided by height of the crop rectangle; 1 gives a square.
	 */
	private float clipWidthHeightRatio = 1.f; // 宽高比

	private int borderColor = 0xFFFFFFFF;

	private int outBorderColor = Color.parseColor("#aa000000");

	private int borderWidth = 1;

	public ClipBorderView(Context context) {
		this(context, null);
	}

	public ClipBorderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipBorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts the 1dp default into pixels once, at construction.
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth,
		        getResources().getDisplayMetrics());
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		clipWidth = getWidth() - 2 * horizontalPadding;// 裁剪框的宽度
		// Example: a 720 x 1280 view with padding 20 and ratio 1 gives clipWidth 680 and
		// verticalPadding (1280 - 680) / 2 = 300, so the crop box spans 20,300 to 700,980.
		verticalPadding = (int) (getHeight() - clipWidth / clipWidthHeightRatio) / 2;

		// The left and right strips cover the full height and the top and bottom strips span only
		// between them, so the four fills never overlap.
		paint.setColor(outBorderColor);
		paint.setStyle(Paint.Style.FILL);

		int rectRight = getWidth() - horizontalPadding;
		int rectBottom = getHeight() - verticalPadding;

		// 绘制四周的黑色区域
		// 左
		canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
		// 右
		canvas.drawRect(rectRight, 0, getWidth(), getHeight(), paint);

		// 上
		canvas.drawRect(horizontalPadding, 0, rectRight, verticalPadding, paint);

		// 下
		canvas.drawRect(horizontalPadding, rectBottom, rectRight, getHeight(), paint);

		// 绘制边框
		paint.setColor(borderColor);
		// A stroke is centered on the rectangle's edge, so half of it falls inside the crop area.
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(horizontalPadding, verticalPadding, rectRight, rectBottom, paint);
	}

	/**
	 * 获取裁剪框的宽高比
	 */
	public float getClipWidthHeightRadio() {
		return clipWidthHeightRatio;
	}

	/**
	 * 设置裁剪框的宽高比
	 * 
	 * @param ratio
	 *            宽高比
	 */
	public void setClipWidthHeightRadio(float ratio) {
		// Setters only store the value; it takes effect on the next draw.
		this.clipWidthHeightRatio = ratio;
	}

	/**
	 * @param borderColor
	 *            the borderColor to set
	 */
	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	/**
	 * 设置水平方向的内边距
	 */
	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	/**
	 * 剪切区域外的颜色
	 * 
	 * @param color
	 *            颜色值
	 */
	public void setOutBorderColor(int color) {
		this.outBorderColor = color;
	}
}
