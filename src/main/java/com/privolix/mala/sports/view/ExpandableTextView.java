/*
 * Shows text that, once it runs past maxLines lines, can be capped to that many lines or shown in
 * full, with a toggle label and an animated height change between the two. setText or bind marks
 * the view for measuring, and the next onMeasure counts lines with no limit, records the full text
 * height and, for long text, shows the toggle and measures again to get the capped height. onClick
 * flips the state, stores it per position when bind supplied a SparseBooleanArray, and runs
 * ExpandAnimation, which resizes the text and this layout each frame.
 */
package com.privolix.mala.sports.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;

/**
 * 功能：展开/收起自定义TextView
 */

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_MAX_LINES = 5;
    public static final int DEFAULT_ANIM_DURATION = 100;
    public static final float DEFAULT_ALPHA = 0.7f;

    public TextView contentView;
    public TextView toggleView;
    /**
     * Set by setText so that the next visible onMeasure recomputes line count and heights; cleared
     * as soon as that pass starts.
     */
    public boolean needMeasure;
    /**
     * When true the text is capped at maxLines in onMeasure and the toggle shows expandText; when
     * false the full text shows with collapseText.
     */
    public boolean expanded = true;
    public int maxLines;
    public int fullHeight;
    /**
     * Height of this whole layout with the text capped, taken only while expanded is true;
     * fullHeight is the uncapped text height.
     */
    public int collapsedHeight;
    /**
     * Layout height not taken by the text view, such as the toggle and padding, subtracted from
     * the animated height to get the text's max height.
     */
    public int paddingOffset;
    /**
     * True while a height animation runs, so onInterceptTouchEvent keeps touches from the children
     * until it ends.
     */
    public boolean intercepting;
    public String expandText;
    public String collapseText;
    public int animationDuration;
    public float alphaFactor;
    public int position;
    /**
     * Per-position state shared with the caller so reused rows keep their state; stays null until
     * bind is called.
     */
    public SparseBooleanArray expandStates;
    public OnExpandStateChangeListener expandListener;
    public boolean toggleWhenCollapsed = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        try {
            // indexes into R.styleable.ExpandableTextView
            maxLines = array.getInt(3, DEFAULT_MAX_LINES);
            expandText = array.getString(1);
            collapseText = array.getString(0);
            toggleWhenCollapsed = array.getBoolean(2, false);
        } finally {
            array.recycle();
        }

        animationDuration = DEFAULT_ANIM_DURATION;
        alphaFactor = DEFAULT_ALPHA;

        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The layout is added to this view, and contentView and toggleView stay null until this
        // runs.
        View view = inflate(getContext(), R.layout.view_expandable_text, this);
        contentView = view.findViewById(R.id.tv_expandable_text);
        contentView.setOnClickListener(this);
        toggleView = view.findViewById(R.id.tv_expand_collapse);
        toggleView.setText(expanded ? expandText : collapseText);
        toggleView.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.intercepting;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    public CharSequence getText() {
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    public void setText(CharSequence text) {
        needMeasure = true;
        contentView.setText(text);
        // Empty or null text hides the view, and onMeasure then skips its pass, leaving
        // needMeasure set for when text arrives.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void bind(CharSequence text, SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;
        boolean expanded = expandStates.get(position, true);

        clearAnimation();
        this.expanded = expanded;
        toggleView.setText(expanded ? expandText : collapseText);
        setText(text);
        // ExpandAnimation leaves a fixed height in the layout params, so it is reset to
        // WRAP_CONTENT for new text.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needMeasure = false;
        // Hiding the toggle and lifting the line cap lets this pass count every line; text of
        // maxLines lines or fewer ends here with the toggle hidden.
        toggleView.setVisibility(View.GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView.getLineCount() <= maxLines) {
            return;
        }
        fullHeight = getTextHeight(contentView);
        if (expanded) {
            contentView.setMaxLines(maxLines);
        }
        toggleView.setVisibility(View.VISIBLE);
        // This second pass, with the cap and visible toggle, gives the height stored as
        // collapsedHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.expanded) {
            // Posted so the offset is read after layout, when both heights are set.
            contentView.post(updateHeightTask);
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * getLineTop(lineCount) is the bottom of the last line, so 6 lines of 20 px give 120, plus top
     * and bottom compound padding; the text view must already be laid out.
     */
    public static int getTextHeight(TextView textView) {
        int contentTextHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return contentTextHeight + padding;
    }

    @Override
    public void onClick(View v) {
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }

        // From the capped state a click always shows all text; from full text it caps again only
        // when toggleWhenCollapsed is set.
        if (expanded || toggleWhenCollapsed) {
            expanded = !expanded;
        } else {
            return;
        }

        toggleView.setText(expanded ? expandText : collapseText);
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }
        intercepting = true;
        Animation animation;
        // Capping shrinks to collapsedHeight. Showing everything grows by the text's hidden part:
        // height 200, text view 150 and fullHeight 400 give 200 + 400 - 150 = 450.
        if (expanded) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullHeight - contentView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                intercepting = false;

                if (expandListener != null) {
                    // The flag passed is true when the full text is now shown, the opposite of the
                    // expanded field.
                    expandListener.onExpandStateChanged(contentView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Text dims to alphaFactor here and applyTransformation fades it back toward 1.
                setViewAlpha(contentView, alphaFactor);
            }
        });
        clearAnimation();
        startAnimation(animation);
    }

    public Runnable updateHeightTask = new Runnable() {
        @Override
        public void run() {
            paddingOffset = getHeight() - contentView.getHeight();
        }
    };

    public static void setViewAlpha(View view, float alpha) {
        applyViewAlpha(view, alpha);
    }

    public static boolean isAlphaSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(11)
    public static void applyViewAlpha(View view, float alpha) {
        // On API 11 and later View.setAlpha is used; older versions hold the alpha with a
        // zero-length AlphaAnimation kept after it ends.
        if (isAlphaSupported()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public class ExpandAnimation extends Animation {
        public final View targetView;
        public final int startHeight;
        public final int endHeight;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            this.setDuration(animationDuration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear step: from 200 to 450 at interpolatedTime 0.5 gives 325.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

            // The text view's max height follows the frame, so text is revealed or clipped as the
            // layout resizes.
            contentView.setMaxHeight(newHeight - paddingOffset);

            // Alpha runs from alphaFactor to 1, so 0.7 at time 0.5 gives 0.85; skipped when
            // alphaFactor is already 1.
            if (Float.compare(alphaFactor, 1f) != 0) {
                setViewAlpha(contentView, alphaFactor + interpolatedTime * (1f - alphaFactor));
            }
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
