/*
 * Shows a bottom sheet with share, save and cancel choices over a dimmed, full-screen window.
 * initPopup places the sheet inside a full-size, tappable backdrop, and showing slides the sheet
 * in. Every close, whether by choice or by dismiss, slides the sheet out first and closes the
 * window on a message posted once the animation ends. Share and save call the MenuPopupListener at
 * once and skip onDismiss. Cancel, backdrop taps and direct dismiss calls send onDismiss.
 */
package com.privolix.mala.sports.view.album;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;

/**
 * ImageMenuPopup
 */

@SuppressWarnings("all")
public class ImageMenuPopup extends PopupWindow {
    public Context context;
    public View rootView;
    public MenuPopupListener listener;

    /**
     * Cancel and backdrop taps go through the overridden dismiss, so they animate and send
     * onDismiss.
     */
    public View.OnClickListener dismissClickListener = view -> dismiss();

    public ImageMenuPopup(Context context) {
        this(context, null);
    }

    public ImageMenuPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageMenuPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPopup(context);
    }

    private void initPopup(Context context) {
        this.context = context;
        FrameLayout fl_container = new FrameLayout(context);
        ViewGroup.LayoutParams LayoutParams_fl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_container.setLayoutParams(LayoutParams_fl);
        // Passing a parent makes View.inflate attach the layout and return that new FrameLayout,
        // so rootView is a parentless wrapper ready to be added to fl_container.
        rootView = View.inflate(context, R.layout.image_album_menu_popup_layout, new FrameLayout(context));
        TextView tvShare = rootView.findViewById(R.id.tv_share);
        TextView tvSave = rootView.findViewById(R.id.tv_save);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        // Starts the slide-out with false so onDismiss is skipped, and reports the choice while
        // the window is still closing.
        tvShare.setOnClickListener(v -> {
            playDismissAnimation(false);
            if (listener != null) {
                listener.onShare(this);
            }
        });
        tvSave.setOnClickListener(v -> {
            playDismissAnimation(false);
            if (listener != null) {
                listener.onSave(this);
            }
        });
        tvCancel.setOnClickListener(dismissClickListener);
        FrameLayout.LayoutParams layoutParamsTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the sheet to the bottom edge, centered, over the full-size backdrop.
        layoutParamsTop.gravity = Gravity.BOTTOM | Gravity.CENTER;
        rootView.setLayoutParams(layoutParamsTop);
        fl_container.setFocusable(true);
        fl_container.setFocusableInTouchMode(true);
        fl_container.setOnClickListener(dismissClickListener);
        fl_container.addView(rootView);
        // Full-screen size lets the half-transparent background dim the whole display behind the
        // sheet.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setContentView(fl_container);
        setAnimationStyle(R.style.PopupStyle);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
        setBackgroundDrawable(dw);
        update();
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        playShowAnimation();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        playShowAnimation();
    }

    /**
     * Uses bottom gravity with zero offsets. Since the window fills the screen, the anchor mainly
     * supplies the window token.
     */
    public void showAtBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(MenuPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the instant close with the animated one; the real close happens later in
     * invokeSuperDismiss.
     */
    @Override
    public void dismiss() {
        playDismissAnimation(true);
    }

    private void invokeSuperDismiss() {
        super.dismiss();
    }

    private void playShowAnimation() {
        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_push_bottom_in);
        showAnimation.setFillAfter(true);
        rootView.setAnimation(showAnimation);
        showAnimation.start();
    }

    /**
     * true means onDismiss follows the close. The cast requires anim_push_bottom_out to have a set
     * at its root.
     */
    private void playDismissAnimation(final boolean isCanceledOnTouchOutside) {
        AnimationSet dismissAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_push_bottom_out);
        dismissAnimation.setFillAfter(true);
        // Removes any slide-in still attached before the slide-out takes its place.
        rootView.clearAnimation();
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismiss on the next message loop, after the animation has ended
                Handler handler = new Handler();
                // The Handler is tied to the looper of the thread running this callback, which is
                // the UI thread for view animations.
                handler.post(() -> {
                    invokeSuperDismiss();
                    if (listener != null && isCanceledOnTouchOutside) {
                        listener.onDismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Setting, invalidating and starting now lets the next draw run the set, whose end leads
        // to the real close.
        rootView.setAnimation(dismissAnimation);
        rootView.invalidate();
        dismissAnimation.startNow();
    }

    /**
     * Share and save receive this popup as a PopupWindow; onDismiss follows only closes started by
     * dismiss.
     */
    public interface MenuPopupListener {

        void onShare(PopupWindow popupWindow);

        void onSave(PopupWindow popupWindow);

        void onDismiss();
    }
}
