/*
 * A TextView whose background is a GradientDrawable built from its own fields: fill color, one
 * shared or four separate corner radii, stroke width and color, and an intrinsic size. The
 * three-argument constructor reads these from XML attributes and then calls applyShape, which
 * creates the drawable once and pushes every field into it. The chainable setters only store
 * values, so code that changes them at runtime must call applyShape afterwards for the background
 * to change.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.privolix.mala.sports.R;

/**
 * 能动态设置背景形状，纯色，描边的TextView
 */
public class ShapeTextView extends AppCompatTextView {

    //背景形状实例
    public GradientDrawable shapeDrawable;

    //背景颜色
    public int solidColor;

    //左上角的角度
    public float topLeftRadius;

    //右上角角度
    public float topRightRadius;

    //左下角角度
    public float bottomLeftRadius;

    //右下角角度
    public float bottomRightRadius;

    //四角的角度
    public float radius;

    //描边颜色
    public int strokeColor;

    //描边宽度
    public int strokeWidth;

    //宽
    public int sizeWidth;

    //高
    public int sizeHeight;

    public ShapeTextView(Context context) {
        this(context,null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes absent from the XML are never visited by the loop below, so their fields stay
        // at zero; an unset solid or stroke color is therefore transparent, not white.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.ShapeTextView);

        try {
            for(int index=0;index<typedArray.getIndexCount();index++){
                int attr=typedArray.getIndex(index);
                // The case numbers are positions in the R.styleable.ShapeTextView array, so each
                // value lands in the right field only while those positions keep this order.
                switch(typedArray.getIndex(index)){

                    case 0:
                        bottomLeftRadius=typedArray.getDimension(attr,0);
                        break;

                    case 1:
                        bottomRightRadius=typedArray.getDimension(attr,0);
                        break;

                    case 2:
                        radius=typedArray.getDimension(attr,0);
                        break;

                    case 3:
                        // Dimensions come back in pixels and are truncated by the int cast, e.g.
                        // 2.7px becomes 2.
                        sizeHeight= (int) typedArray.getDimension(attr,0);
                        break;

                    case 4:
                        sizeWidth= (int) typedArray.getDimension(attr,0);
                        break;

                    case 5:
                        solidColor=typedArray.getColor(attr,0xffffffff);
                        break;

                    case 6:
                        strokeColor=typedArray.getColor(attr,0xffffffff);
                        break;

                    case 7:
                        strokeWidth= (int) typedArray.getDimension(attr,0);
                        break;

                    case 8:
                        topLeftRadius=typedArray.getDimension(attr,0);
                        break;

                    case 9:
                        topRightRadius=typedArray.getDimension(attr,0);
                        break;
                }

            }
        } finally{
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }

        applyShape();
    }

    /**
     * Like the other setters, this stores the value and returns this for chaining without
     * rebuilding the background.
     */
    public ShapeTextView setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        return this;
    }

    public ShapeTextView setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        return this;
    }

    public ShapeTextView setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public ShapeTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * One drawable is reused across calls, so repeated calls update the same background instead of
     * allocating a new one.
     */
    public void applyShape() {
        if (shapeDrawable == null) {
            shapeDrawable = new GradientDrawable();
        }

        shapeDrawable.setColor(solidColor);

        // A positive radius wins over the per-corner values: radius 8 with topLeftRadius 20 gives
        // four 8px corners, while radius 0 lets the four corner fields apply, each used for both
        // its x and y radius.
        if (radius > 0f) {
            //四个角一样的
            shapeDrawable.setCornerRadius(radius);
        }else{
            //每个角需要x、y两个半径，顺序为左上、右上、右下、左下
            shapeDrawable.setCornerRadii(new float[]{topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,
                    bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius});
        }

        shapeDrawable.setStroke(strokeWidth,strokeColor);

        shapeDrawable.setSize(sizeWidth,sizeHeight);

        setBackgroundDrawable(shapeDrawable);
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public float getRadius() {
        return radius;
    }

    public int getSizeHeight() {
        return sizeHeight;
    }

    public int getSizeWidth() {
        return sizeWidth;
    }

    /**
     * Overrides View.getSolidColor, which View uses as the known background color when drawing
     * fading edges, so those edges blend with the fill.
     */
    @Override
    public int getSolidColor() {
        return solidColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public ShapeTextView setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Recolors only the existing drawable and leaves solidColor unchanged, so the next applyShape
     * restores the fill; calls made before the drawable exists, including any from the superclass
     * constructor, are ignored.
     */
    @Override
    public void setBackgroundColor(int color) {
        if(shapeDrawable!=null){
            shapeDrawable.setColor(color);
        }
    }

    public ShapeTextView setSizeHeight(int sizeHeight) {
        this.sizeHeight = sizeHeight;
        return this;
    }

    public ShapeTextView setSizeWidth(int sizeWidth) {
        this.sizeWidth = sizeWidth;
        return this;
    }

    public ShapeTextView setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ShapeTextView setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        return this;
    }

    public ShapeTextView setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
        return this;
    }
}
