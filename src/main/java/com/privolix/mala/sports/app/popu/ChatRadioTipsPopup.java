/*
 * A non-interactive tip bubble that overlays the top of an anchor view and hides itself after five
 * seconds. showTips sets the text, shows the popup and posts hideRunnable on the content view.
 * hideTips removes that pending runnable and then dismisses. The popup cannot take focus or
 * touches, so input passes through to the screen below.
 */
package com.privolix.mala.sports.app.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class ChatRadioTipsPopup extends PopupWindow {
    public TextView messageText;
    public View contentView;
    /**
     * A single shared instance is used so that hideTips can cancel the exact runnable that
     * showTips posted.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ChatRadioTipsPopup.this.dismiss();
        }
    };

    public ChatRadioTipsPopup(Context context) {
        this(context, null);
    }

    public ChatRadioTipsPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRadioTipsPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = AndroidUtils.inflate(R.layout.view_chat_radio_tips_popup, new FrameLayout(context));
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        // Because the popup is not focusable or touchable, it never intercepts taps; the views
        // underneath keep receiving them.
        setTouchable(false);
        setAnimationStyle(R.style.PopupStyle);
        initViews(contentView);
    }

    private void initViews(View root) {
        messageText = (TextView) root.findViewById(R.id.tv_message);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTips(View anchor, String text) {
        // A tip is never shown for an anchor that is invisible or gone.
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        if (messageText != null) {
            messageText.setText(text);
        }
        // The y offset of -anchor height moves the popup from below the anchor up to the anchor's
        // top edge.
        showAsDropDown(anchor, 0, -anchor.getHeight());
        if (contentView != null) {
            // The popup hides automatically after 5000 ms unless hideTips cancels it first.
            contentView.postDelayed(hideRunnable, 5000);
        }
    }

    public void hideTips() {
        if (contentView != null) {
            contentView.removeCallbacks(hideRunnable);
        }
        dismiss();
    }
}
