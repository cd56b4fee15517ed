/*
 * Shows a full-screen popup with a half-transparent background and a panel at the bottom offering
 * three avatar choices and a cancel button, and reports the chosen option to an
 * AvatarSelectListener. Every show path plays a push-in animation on the panel. Dismissing or
 * picking a choice plays a push-out animation, and the window is really closed only after that
 * animation ends. The listener must be set before a choice is tapped, and it receives this popup
 * as its window argument.
 */
package com.privolix.mala.sports.mine.user.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class UserAvatarSelectPopup extends PopupWindow {
    public Context context;
    public View popupView;
    public AvatarSelectListener listener;

    public UserAvatarSelectPopup(Context context) {
        this(context, null);
    }

    public UserAvatarSelectPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarSelectPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        FrameLayout contentRoot = new FrameLayout(context);
        ViewGroup.LayoutParams contentRootLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        contentRoot.setLayoutParams(contentRootLp);
        FrameLayout container = new FrameLayout(context);

        // Because a parent is passed, View.inflate attaches the layout to container and returns
        // container, so popupView is that wrapper FrameLayout and not the layout's own root.
        popupView = View.inflate(context, R.layout.user_avatar_select_popup_layout, container);
        popupView.findViewById(R.id.tv_item_default_avatar).setOnClickListener(v -> onDefaultAvatarClick());
        popupView.findViewById(R.id.tv_item_photo_album).setOnClickListener(v -> onPhotoAlbumClick());
        popupView.findViewById(R.id.tv_item_take_photo).setOnClickListener(v -> onTakePhotoClick());
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The panel spans the full width, wraps its height and sits at the bottom of the
        // full-screen root.
        fl.gravity = Gravity.BOTTOM | Gravity.CENTER;
        popupView.setLayoutParams(fl);

        contentRoot.setFocusable(true);
        contentRoot.setFocusableInTouchMode(true);
        // The root covers the whole window, so a tap on the dimmed area outside the panel lands
        // here and dismisses the popup with the exit animation.
        contentRoot.setOnClickListener(v -> dismiss());
        contentRoot.addView(popupView);

        // The window fills the screen so the half-transparent background dims everything behind
        // the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A focusable PopupWindow takes key focus, so the back key reaches its own dismiss
        // handling, which ends up in the overridden dismiss() below.
        setFocusable(true);

        setContentView(contentRoot);
        setAnimationStyle(R.style.PopupStyle);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
        this.setBackgroundDrawable(dw);
        this.update();
    }

    /**
     * The listener is called right away while the exit animation is still running, so it runs
     * before the window has actually closed.
     */
    private void onDefaultAvatarClick() {
        startExitAnimation();
        if (listener != null)
            listener.onDefaultAvatarSelected(this);
    }

    private void onPhotoAlbumClick() {
        startExitAnimation();
        if (listener != null)
            listener.onPhotoAlbumSelected(this);
    }

    private void onTakePhotoClick() {
        startExitAnimation();
        if (listener != null)
            listener.onTakePhotoSelected(this);
    }

    public void setListener(AvatarSelectListener listener) {
        this.listener = listener;
    }

    public void showAtBottom(View parent) {
        showAtBottomOffset(parent, 0, 0);
    }

    public void showAtBottomOffset(View parent, int xOffset, int yOffset) {
        showAtLocation(parent, Gravity.BOTTOM, xOffset, yOffset);
    }

    /**
     * Routes the no-offset form through the three-argument override so the enter animation also
     * runs on this path.
     */
    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        startEnterAnimation();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startEnterAnimation();
    }

    private void startEnterAnimation() {
        Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.anim_push_bottom_in);
        // Fill-after keeps the panel at the animation's final position once it ends.
        enterAnim.setFillAfter(true);
        if (popupView != null)
            popupView.setAnimation(enterAnim);
        enterAnim.start();
    }

    @Override
    public void dismiss() {
        // Does not close the window itself; the real close happens in startExitAnimation once the
        // exit animation ends.
        startExitAnimation();
    }

    // Plays the exit animation and only really dismisses the window once it has finished
    private void startExitAnimation() {
        // The cast requires anim_push_bottom_out's root element to be a set; any other root would
        // throw ClassCastException here.
        AnimationSet set = (AnimationSet)
                AnimationUtils.loadAnimation(context, R.anim.anim_push_bottom_out);
        set.setFillAfter(true);

        if (popupView != null) {
            // Drops the enter animation so the exit animation replaces it and does not play on top
            // of it.
            popupView.clearAnimation();
        }

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The qualified super call skips the overridden dismiss(), which would otherwise
                // start another exit animation and loop. Posting runs the close after the
                // animation callback has returned.
                AndroidUtils.getHandler().post(() -> UserAvatarSelectPopup.super.dismiss());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (popupView != null) {
            popupView.setAnimation(set);
            popupView.invalidate();
        }
        set.startNow();
    }

    public interface AvatarSelectListener {
        void onDefaultAvatarSelected(PopupWindow window);
        void onPhotoAlbumSelected(PopupWindow window);
        void onTakePhotoSelected(PopupWindow window);
    }
}
