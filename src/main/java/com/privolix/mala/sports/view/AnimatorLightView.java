/*
 * Draws a slanted band of semi-transparent white that sweeps once across the view, as a shine
 * effect. The gradient shader and its matrix are built in onSizeChanged from the first non-zero
 * size. start runs a 0-to-1 ValueAnimator whose updates move that matrix and redraw. onDraw paints
 * the view rect only while the animator listener marks the view as animating, so nothing shows
 * until a size is known. stop cancels the animator and redraws, which clears the band.
 */
package com.privolix.mala.sports.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import android.support.annotation.Nullable;

public class AnimatorLightView extends View {
    public Paint paint = new Paint();
    public ValueAnimator valueAnimator;
    /**
     * Set when the animator starts and cleared when it ends, cancellation included; onDraw draws
     * only while it is true.
     */
    public boolean animating;
    /**
     * Zero means the shader is not built yet. onSizeChanged builds it only while this is zero, so
     * later size changes keep the first size.
     */
    public int width = 0;
    public int height = 0;
    public float translateX = 0;
    public float translateY = 0;
    public Matrix matrix;
    public Rect rect = new Rect();
    public Shader shader;
    /**
     * In milliseconds; start applies it again each time, so setDuration takes effect at the next
     * start.
     */
    public long duration = 2000;

    public AnimatorLightView(Context context) {
        this(context, null);
    }

    public AnimatorLightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    /**
     * 初始化动画生成器
     */
    private void initAnimator() {
        // No repeat is set, so each start gives a single sweep from 0 to 1.
        valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0f);
        //闪光持续时间
        valueAnimator.setDuration(duration);
        //设置动画器监听，根据动画进度更新闪光的位置
        valueAnimator.addUpdateListener(animation -> {
            float percent = (float) animation.getAnimatedValue();

            // Across the run the band moves from -width to 1.5 × width while dropping by height;
            // e.g. width 200 at percent 0.5 gives 200 × 0.5 × 2.5 − 200 = 50.
            translateX = width * percent * 2.5f - width;
            translateY = height * percent;

            if (matrix != null) {
                matrix.setTranslate(translateX, translateY);
            }

            if (shader != null) {
                // The paint holds this same shader, so the new translation appears at the next
                // draw.
                shader.setLocalMatrix(matrix);
            }
            invalidate();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
    }

    public void start() {
        // A running animation is not restarted, so calls made while it runs are ignored.
        if (valueAnimator != null && !valueAnimator.isRunning()) {
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }

    public void stop() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            // Cancelling fires onAnimationEnd, which clears animating, so this redraw removes the
            // band.
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating && matrix != null) {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight still hold the previous layout size here, which is why
        // onSizeChanged sets the rect again.
        rect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (width == 0) {
            width = getWidth();
            height = getHeight();
            //shade_coler：中间的颜色-0xddffffff，以及两边透明，pos为[0.25,0.5,0.75]
            //这样是中间为半透明白色，两边完全透明
            if (width <= 0) {
                return;
            }
            // The gradient axis runs from the top-left corner down to (-width/2, height), which
            // slants the band. CLAMP keeps the transparent end colours beyond the 0.25 and 0.75
            // stops.
            shader = new LinearGradient(0, 0, -width / 2f, height, new int[]{0x00ffffff, 0xddffffff, 0x00ffffff},
                    new float[]{0.25f, 0.5f, 0.75f}, Shader.TileMode.CLAMP);
            //设置笔刷为该渲染
            paint.setShader(shader);
            // LIGHTEN keeps the lighter of the band and the pixels beneath, so the transparent
            // parts of the band leave the content as it was.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
            matrix = new Matrix();
            // Parks the band at x -width before the first animation frame moves it.
            matrix.setTranslate(-width, height);
            shader.setLocalMatrix(matrix);
            rect.set(0, 0, w, h);
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
