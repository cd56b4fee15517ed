/*
 * An ImageView that measures as a square whose side is the width it would otherwise take.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ImageView measures first so getMeasuredWidth is settled, then the height is replaced
        // with it; e.g. 300 wide by 200 high becomes 300 by 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //宽高相等
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
