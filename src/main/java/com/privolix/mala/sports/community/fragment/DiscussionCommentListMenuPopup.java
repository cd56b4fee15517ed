/*
 * A popup menu for a discussion comment that offers copy, share and report actions. Callers set it
 * up with setMenuOptions, setCopyContent, setIds, setReportReasons and setActionListener before
 * calling showMenu. showMenu picks the visible items and the width from the option flags and
 * places the popup centred above the target. Copy is handled here through the clipboard and share
 * is passed to the listener. Report opens a dialog of checkable reasons and passes the
 * comma-joined choice to the listener.
 */
package com.privolix.mala.sports.community.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.community.model.entity.DiscussionCommentShareEntity;

import app.util.ScreenUtils;
import app.util.AndroidUtils;
import app.analytics.StatisticsUtil;
import app.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscussionCommentListMenuPopup extends PopupWindow implements View.OnClickListener {

    private TextView copyText;
    private View divider;
    private TextView shareText;
    private View reportDivider;
    private TextView reportText;

    /**
     * Measured height of the inflated content, filled in after the first layout pass. It stays
     * zero until then, and in that case showMenu uses a dimension fallback.
     */
    private int popupHeight;

    private Context context;

    private OnMenuActionListener actionListener;
    private CharSequence copyContent;
    private String discussionId;
    private String replyId;

    /**
     * Reasons listed in the report dialog. When this is null or empty at report time, it is
     * replaced with the resource array, and that list is kept for later reports.
     */
    private List<String> reportReasons;

    private boolean isOwner;
    private boolean canShare;
    private boolean canReport;

    public DiscussionCommentListMenuPopup(Context context) {
        this(context, null);
    }

    public DiscussionCommentListMenuPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. The content is inflated once, and the popup is focusable
     * and dismisses on outside touches. The transparent background means only the inflated layout
     * is drawn.
     */
    public DiscussionCommentListMenuPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = AndroidUtils.inflate(R.layout
                .discussion_menu_layout, new FrameLayout(context));
        setContentView(view);
        initViews(view);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    private void initViews(View view) {
        // getHeight returns zero before layout, so the height is read in a posted runnable.
        view.post(() -> popupHeight = view.getHeight());

        copyText = (TextView) view.findViewById(R.id.tv_copy);
        divider = (View) view.findViewById(R.id.view_divider);
        shareText = (TextView) view.findViewById(R.id.tv_share);
        reportDivider = view.findViewById(R.id.view_divider_report);
        reportText = (TextView) view.findViewById(R.id.tv_report);

        copyText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    /**
     * Only stores the flags; they take effect on the next showMenu call.
     */
    public void setMenuOptions(boolean isOwner, boolean canShare, boolean canReport) {
        this.isOwner = isOwner;
        this.canShare = canShare;
        this.canReport = canReport;

    }

    public void setCopyContent(CharSequence copyContent) {
        this.copyContent = copyContent;
    }

    public void setActionListener(OnMenuActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setReportReasons(List<String> reportReasons) {
        this.reportReasons = reportReasons;
    }

    public void setIds(String discussionId, String replyId) {
        this.discussionId = discussionId;
        this.replyId = replyId;
    }

    public void showMenu(View target) {
        if (target == null) {
            return;
        }

        int menuWidth = 0;
        // The full menu needs all three flags. An owner who lacks share, or a non-owner, falls to
        // the report-only case when canReport is true. With canReport false nothing is shown,
        // because menuWidth stays zero.
        if (isOwner && this.canShare && this.canReport) {
            copyText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.VISIBLE);
            reportDivider.setVisibility(View.VISIBLE);
            reportText.setVisibility(View.VISIBLE);
            menuWidth = AndroidUtils.getDimensionPixelSize(R.dimen.ui_336px);
        } else if (canReport) {
            copyText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
            reportDivider.setVisibility(View.GONE);
            reportText.setVisibility(View.VISIBLE);
            menuWidth = AndroidUtils.getDimensionPixelSize(R.dimen.ui_120px);
        }
        if (menuWidth <= 0) {
            return;
        }

        int targetHeight = target.getHeight();
        if (popupHeight <= 0) {
            popupHeight = AndroidUtils.getDimensionPixelSize(R.dimen.ui_75px);
        }
        // Centered horizontally, placed just above the target view
        showAsDropDown(target, (target.getWidth() - menuWidth) / 2, -(targetHeight + popupHeight));
    }

    @Override
    public void onClick(View v) {
        // Each action dismisses the popup first, so the menu is gone before the clipboard toast,
        // the listener callback or the report dialog.
        switch (v.getId()) {
            case R.id.tv_copy:
                dismiss();
                if (copyContent != null) {
                    // The toast appears only when the copy reports success, but the copy event is
                    // tracked whenever there is content, even if the copy failed.
                    if (AndroidUtils.copyText(AndroidUtils.getContext(), copyContent, copyContent)) {
                        AndroidUtils.showToastResource(R.string.copy_success);
                    }
                    StatisticsUtil.trackEvent(v.getContext(), "chat_message_popup_copy");
                }
                break;
            case R.id.tv_share:
                dismiss();
                if (actionListener != null) {
                    actionListener.onShare(this, this.discussionId, replyId);
                }
                break;
            case R.id.tv_report:
                dismiss();
                if (reportReasons == null || reportReasons.isEmpty()) {
                    reportReasons = Arrays.asList(AndroidUtils.getStringArray(R.array.discussions_report_reason_arrays));
                }
                showReportDialog(reportReasons, discussionId, replyId);
                StatisticsUtil.trackEvent(v.getContext(), "chat_message_popup_report");
                break;
        }
    }

    public void onShareData(Context context, String discussionId, String replyId, String
            userId, DiscussionCommentShareEntity.DiscussionCommentShareData shareEntity) {

    }

    /**
     * Builds a dialog with one checkable row per reason, and shows nothing for null or empty
     * reasons. When nothing is checked, the report button keeps the dialog open and shows a hint
     * toast. Otherwise it closes the dialog, passes the joined reasons to the listener and tracks
     * the event.
     */
    public void showReportDialog(List<String> reasons, String discussionId, String replyId) {
        if (reasons == null || reasons.isEmpty()) {
            return;
        }
        final CommonDialog dialogBuilder = CommonDialog.create(context);
        dialogBuilder.setWidthRatio(0.8f);
        dialogBuilder.setContentLayout(R.layout.chat_room_report_dialog_layout);
        LinearLayout reasonLayout = (LinearLayout) AndroidUtils.findView(dialogBuilder.getRootLayout(), R.id.linear_reason_layout);
        fillReasonItems(reasonLayout, reasons);
        dialogBuilder.setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss());
        dialogBuilder.setPositiveButton(R.string.report, (dialog1, which) -> {
            String reason = getSelectedReasons(reasonLayout, reasons);
            if (TextUtils.isEmpty(reason)) {
                AndroidUtils.showToastResource(R.string.select_report_content_tips);
            } else {
                dialog1.dismiss();
                notifyReport(reason, discussionId, replyId);
                StatisticsUtil.trackEvent(context, "chat_message_dialog_report");
            }
        });
        dialogBuilder.show();
    }

    /**
     * The layout is cleared first so that its children match the reasons one to one and in order.
     * getSelectedReasons relies on this when it maps child i back to reasons.get(i). Each row
     * toggles its own checked state when tapped.
     */
    private void fillReasonItems(LinearLayout reasonLayout, List<String> reasons) {
        if (reasonLayout == null) {
            return;
        }
        reasonLayout.removeAllViews();
        int padding = ScreenUtils.toPixels(9.6F);
        for (String reason : reasons) {
            CheckedTextView text = new CheckedTextView(reasonLayout.getContext());
            text.setText(reason);
            text.setTextColor(AndroidUtils.getColor(R.color.text_black_color));
            text.setTextSize(14.84F);
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                    .checkbox_selected_bg_selector, 0);
            text.setPadding(0, padding, 0, padding);
            text.setOnClickListener(v -> text.setChecked(!text.isChecked()));
            reasonLayout.addView(text);
        }
    }

    private void notifyReport(String reasons, String discussionId, String replyId) {
        if (actionListener != null) {
            actionListener.onReport(this, reasons, discussionId, replyId);
        }
    }

    /**
     * Walks the first reasons.size() children, skips any child that is not a CheckedTextView, and
     * joins the checked reasons with commas. For example, rows A, B and C with A and C checked
     * give "A,C". It returns null for a missing layout, no reasons or nothing checked, which the
     * dialog treats as no selection.
     */
    private String getSelectedReasons(LinearLayout layout, List<String> reasons) {
        if (layout == null) {
            return null;
        }

        if (reasons == null || reasons.isEmpty()) {
            return null;
        }

        List<String> list = new ArrayList<>();
        int count = reasons.size();
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof CheckedTextView) {
                if (((CheckedTextView) child).isChecked()) {
                    list.add(reasons.get(i));
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", list);
    }

    /**
     * Both callbacks receive this popup and the ids stored through setIds. The reason in onReport
     * is the comma-joined string built from the dialog.
     */
    public interface OnMenuActionListener {

        void onShare(PopupWindow popupWindow, String discussionId, String replyId);

        void onReport(PopupWindow popupWindow, String reason, String discussionId, String replyId);
    }
}
