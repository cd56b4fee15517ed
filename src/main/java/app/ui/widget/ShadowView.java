/*
 * Draws a colored circle as an ImageView background with a drop shadow. On Lollipop and later the
 * shadow comes from view elevation. Earlier versions use the inner ShadowShape, which paints a
 * radial-gradient ring plus a shadow layer drawn in a software layer; the view then pads itself
 * and grows its measured size by shadowRadius on each side. setBackgroundColor recolors the
 * circle's paint instead of replacing the background, and animation start and end callbacks are
 * forwarded to an optional listener.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ShadowView extends ImageView {


    public static final int SHADOW_COLOR = 0x1E000000;
    public static final int GRADIENT_COLOR = 0x3D000000;

    public static final float SHADOW_DX = 0f;
    public static final float SHADOW_DY = 1.75f;

    public static final float SHADOW_RADIUS_DP = 3.5f;
    public static final int ELEVATION_DP = 4;

    /**
     * Shadow width in pixels, from SHADOW_RADIUS_DP scaled by density; at density 2 it is 7. Used
     * for padding, measured size and the ring drawn by ShadowShape.
     */
    public int shadowRadius;
    public Animation.AnimationListener animationListener;

    public ShadowView(Context context, int color, float mSHADOW_RADIUS) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // mSHADOW_RADIUS is scaled by density like a dp value; a radius of 20 at density 2 gives
        // an 80 px diameter. Only the pre-Lollipop ShadowShape uses it.
        int diameter = (int) (mSHADOW_RADIUS * density * 2);
        int dy = (int) (SHADOW_DY * density);
        int dx = (int) (SHADOW_DX * density);

        shadowRadius = (int) (SHADOW_RADIUS_DP * density);

        ShapeDrawable circle;
        if (isLollipopOrLater()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, ELEVATION_DP * density);
        } else {
            ShadowShape shadowShape = new ShadowShape(shadowRadius, diameter);
            circle = new ShapeDrawable(shadowShape);

            // Shadow layers on non-text drawing are not rendered with hardware acceleration on
            // these versions, so the view is moved to a software layer.
            ViewCompat.setLayerType(this, ImageView.LAYER_TYPE_SOFTWARE, circle.getPaint());

            circle.getPaint().setShadowLayer(shadowRadius, dx, dy, SHADOW_COLOR);
            setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        }
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }

    public void setBackgroundColorRes(int resId) {
        setBackgroundColor(getContext().getResources().getColor(resId));
    }

    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isLollipopOrLater()) {
            // Adds shadowRadius twice per axis on top of the size super computed; 80 becomes 94 at
            // shadowRadius 7.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
        }
    }


    public class ShadowShape extends OvalShape {
        public Paint paint;
        public RadialGradient mRadialGradient;
        public int diameter;

        public ShadowShape(int mShadowRadius, int diameter) {
            // Writes the outer view's shadowRadius field, since this inner class declares none of
            // its own.
            shadowRadius = mShadowRadius;
            paint = new Paint();
            this.diameter = diameter;
            mRadialGradient = new RadialGradient(this.diameter / 2, this.diameter / 2, shadowRadius,
                    new int[]{GRADIENT_COLOR, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            paint.setShader(mRadialGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowView.this.getWidth();
            final int viewHeight = ShadowView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + shadowRadius), this.paint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
        }
    }
}
