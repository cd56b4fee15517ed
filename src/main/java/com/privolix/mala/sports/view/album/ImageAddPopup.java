/*
 * Shows a bottom sheet with take-photo, album and cancel choices over a dimmed, full-screen
 * window. initPopup hangs the inflated sheet at the bottom of a full-size, tappable backdrop.
 * Every show path ends in showAsDropDown(anchor, x, y) or showAtLocation, which slide the sheet
 * in. Every close goes through playDismissAnimation, which closes the window only after the
 * slide-out ends. Choices go to the AddPopupListener, and onDismiss is sent only for closes that
 * start from dismiss, not after a choice.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.ScreenUtils;

@SuppressWarnings("all")
public class ImageAddPopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public View rootView;
    public AddPopupListener listener;

    /**
     * Sends cancel and backdrop taps through the overridden dismiss, so they animate out and
     * notify onDismiss.
     */
    public View.OnClickListener dismissClickListener = view -> dismiss();

    public ImageAddPopup(Context context) {
        this(context, null);
    }

    public ImageAddPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageAddPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPopup(context);
    }

    private void initPopup(Context context) {
        this.context = context;
        FrameLayout fl_container = new FrameLayout(context);
        ViewGroup.LayoutParams LayoutParams_fl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_container.setLayoutParams(LayoutParams_fl);
        // Because a parent is passed, View.inflate attaches the layout to that new FrameLayout and
        // returns it. rootView is therefore this parentless wrapper, which the lookups below
        // search and which can then be added to fl_container.
        rootView = View.inflate(context, R.layout.image_album_add_popup_layout, new FrameLayout(context));
        TextView tvTakePhoto = rootView.findViewById(R.id.tv_take_photo);
        TextView tvAlbum = rootView.findViewById(R.id.tv_photo_album);
        Button tvCancel = rootView.findViewById(R.id.btn_cancel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cancel button gets 10sp, converted to pixels, as its side margins and half of that
        // above and below. For a result of 30 px, that is 30 left and right and 15 top and bottom;
        // integer division drops any odd pixel.
        int margin = ScreenUtils.spToPxRounded(10.0F);
        params.topMargin = margin / 2;
        params.bottomMargin = margin / 2;
        params.rightMargin = margin;
        params.leftMargin = margin;
        tvCancel.setLayoutParams(params);
        // Photo and album taps go to onClick, which skips onDismiss; cancel uses
        // dismissClickListener, which sends it.
        tvTakePhoto.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(dismissClickListener);
        FrameLayout.LayoutParams layoutParamsTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTop.gravity = Gravity.BOTTOM | Gravity.CENTER;
        rootView.setLayoutParams(layoutParamsTop);
        fl_container.setFocusable(true);
        fl_container.setFocusableInTouchMode(true);
        fl_container.setOnClickListener(dismissClickListener);
        fl_container.addView(rootView);
        // The window fills the screen so the half-transparent background dims everything behind
        // the sheet.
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

    public void showAtBottomOffset(View anchor, int xOffset, int yOffset) {
        showAtLocation(anchor, Gravity.BOTTOM, xOffset, yOffset);
    }

    /**
     * Each choice starts the slide-out with false, so onDismiss is not sent. The listener is
     * called at once, while the window is still open and animating out.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                playDismissAnimation(false);
                if (listener != null) {
                    listener.onTakePhotoSelected(this);
                }
                break;
            case R.id.tv_photo_album:
                playDismissAnimation(false);
                if (listener != null) {
                    listener.onAlbumSelected(this);
                }
                break;
        }
    }

    public void setListener(AddPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Any dismiss call, from this class or from a caller, animates first and sends onDismiss; the
     * window itself closes later through invokeSuperDismiss.
     */
    @Override
    public void dismiss() {
        playDismissAnimation(true);
    }

    private void invokeSuperDismiss() {
        super.dismiss();
    }

    /**
     * A fresh animation is loaded on each show, and fill-after keeps the sheet at its final
     * position once it ends.
     */
    private void playShowAnimation() {
        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_push_bottom_in);
        showAnimation.setFillAfter(true);
        rootView.setAnimation(showAnimation);
        showAnimation.start();
    }

    /**
     * The flag decides whether onDismiss is sent after the window closes. The cast requires the
     * anim_push_bottom_out resource to have a set at its root, or it throws ClassCastException.
     */
    private void playDismissAnimation(final boolean isCanceledOnTouchOutside) {
        AnimationSet dismissAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_push_bottom_out);
        dismissAnimation.setFillAfter(true);
        rootView.clearAnimation();
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismiss on the next message loop, after the animation has ended
                Handler handler = new Handler();
                // new Handler() binds to the looper of the thread running this callback, which is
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

        // Attaching, invalidating and starting now makes the next draw run the set, whose end
        // leads to the real close.
        rootView.setAnimation(dismissAnimation);
        rootView.invalidate();
        dismissAnimation.startNow();
    }

    /**
     * Choice callbacks receive this popup as a PopupWindow; onDismiss carries no arguments and
     * follows only closes started by dismiss.
     */
    public interface AddPopupListener {

        void onTakePhotoSelected(PopupWindow popupWindow);

        void onAlbumSelected(PopupWindow popupWindow);

        void onDismiss();
    }
}
