/*
 * A vertical index strip that draws a list of strings, by default A to Z, one per row, and reports
 * which one a finger is over. Touch handling turns the touch's y position into a row index,
 * highlights that row, shows it in an optional hint TextView and notifies the listener; lifting
 * the finger clears the highlight and hides the hint. onMeasure and onDraw share textHeight and
 * itemGap, so measured height and drawn rows stay in step.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import java.util.List;

/**
 * 右侧索引导航
 */
public class SideBar extends View {

    public static final String[] LETTERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};

    public String[] letters = LETTERS;

    public Paint paint;

    public TextView hintView;
    //文字间距
    public float itemGap;

    public int normalColor, selectedColor;

    //字体大小
    public float textSize;

    //字高
    public float textHeight;

    public OnLetterChangedListener listener;

    //选中项索引
    public int selectedIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
        try {
            // The indices are positions in R.styleable.SideBar; textSize falls back to 15px and
            // itemGap to 6px when unset.
            normalColor = typedArray.getColor(0, 0xff000000);
            selectedColor = typedArray.getColor(2, 0xff000000);
            textSize = typedArray.getDimension(3, 15f);
            itemGap = typedArray.getDimension(1, 6);
        } finally {
            typedArray.recycle();
        }

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        //字高
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // top is negative and bottom positive, so the absolute value of their sum is used as the
        // row's text height; e.g. top -14 and bottom 4 give 10.
        textHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters == null || letters.length <= 0) {
            return super.dispatchTouchEvent(event);
        }

        // Comparing against the previous selection means a finger moving within one row fires the
        // listener and hint once, not on every move event.
        int lastIndex = selectedIndex;
        // Maps y proportionally onto rows: with height 520 and 26 letters, y 130 gives 6.5,
        // truncated to 6, which is G.
        int index = (int) (event.getY() / getHeight() * letters.length);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            //抬起
            selectedIndex = -1;
            invalidate();

            if (hintView != null) {

                hintView.setVisibility(INVISIBLE);
            }
        } else {

            //不为上一个数组项并有效,且不超过数组大小
            if (lastIndex != index && index >= 0 && index < letters.length) {

                if (listener != null) {
                    listener.onLetterChanged(letters[index]);
                }


                if (hintView != null) {
                    hintView.setText(letters[index]);
                    hintView.setVisibility(VISIBLE);
                }

                selectedIndex = index;
                invalidate();
            }
        }

        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including the moves and the final ACTION_UP.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (letters == null || letters.length <= 0) {
            return;
        }

        //控件宽度
        int width = getWidth();


        for (int i = 0; i < letters.length; i++) {

            if (i == selectedIndex) {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(normalColor);
                paint.setFakeBoldText(false);
            }
            //文字x坐标
            float x = width / 2f - paint.measureText(letters[i]) / 2f;
            //文字y坐标
            float y = (itemGap + textHeight) * i + textHeight;

            // Row i's baseline is (itemGap + textHeight) * i + textHeight; with textHeight 10 and
            // itemGap 6, rows 0, 1 and 2 draw at 10, 26 and 42.
            canvas.drawText(letters[i], x, y, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (letters != null && letters.length > 0) {
            //高度
            int height = (int) ((textHeight + itemGap) * letters.length);
            // Height ignores the height spec and is the row count times (textHeight + itemGap),
            // e.g. 26 × 16 = 416px; width is the spec size as given.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置数据项目
     */
    public void setLetters(List<String> letterList) {

        String[] temp = null;
        // The list is copied into a new array; null or empty becomes an empty array, which stops
        // drawing and touch tracking and hands measuring back to the superclass.
        if (letterList != null && !letterList.isEmpty()) {
            int size = letterList.size();
            temp = new String[size];
            for (int i = 0; i < size; i++) {
                temp[i] = letterList.get(i);
            }
        } else {
            temp = new String[0];
        }

        letters = temp;
        // The measured height follows the letter count.
        requestLayout();
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
