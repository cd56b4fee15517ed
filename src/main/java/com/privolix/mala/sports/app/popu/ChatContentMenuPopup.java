/*
 * A long-press style menu for a chat message that offers any combination of copy, silence and
 * report. The caller sets the three flags, copyText and messageId, and then calls showMenu.
 * showMenu decides which options and dividers are visible and centres the popup above the anchor.
 * Copy is handled locally through the clipboard. Silence is forwarded to OnMenuActionListener.
 * Report opens a dialog with one checkable row per reason, then passes the comma-joined choices to
 * the listener, or sends the user to login when no session exists. Reasons are loaded lazily from
 * a string array and cached in reportReasons.
 */
package com.privolix.mala.sports.app.popu;

import android.app.Activity;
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
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.analytics.StatisticsUtil;
import app.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatContentMenuPopup extends PopupWindow implements View.OnClickListener {
    public TextView copyOption;
    public TextView silentOption;
    public TextView reportOption;
    public CharSequence copyText;
    public String messageId;
    public View copyDivider;
    public View reportDivider;

    /**
     * These three flags are read only in showMenu, so they must be set before each showMenu call.
     * If all three are false, nothing is shown.
     */
    public boolean copyable;
    public boolean silenceable;
    public boolean reportable;

    /**
     * Holds the measured height of the menu, or 0 until the first layout pass. showMenu falls back
     * to ui_75px while it is still 0.
     */
    public int menuHeight;
    public OnMenuActionListener listener;
    public Context context;

    /**
     * This cache is filled by getReportReasons from resources the first time it is null or empty.
     */
    public List<String> reportReasons;

    public ChatContentMenuPopup(Context context) {
        this(context, null);
    }

    public ChatContentMenuPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatContentMenuPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = AndroidUtils.inflate(R.layout.view_chat_content_menu_layout, new FrameLayout(context));
        setContentView(view);
        if (view != null) {
            initViews(view);
        }
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    private void initViews(View root) {
        // The root has no height until it has been laid out, so the height is read in a posted
        // task after layout.
        root.post(() -> menuHeight = root.getHeight());
        copyOption = (TextView) root.findViewById(R.id.tv_copy);
        copyDivider = root.findViewById(R.id.view_divider);
        silentOption = (TextView) root.findViewById(R.id.tv_silent);
        reportDivider = root.findViewById(R.id.view_divider_report);
        reportOption = (TextView) root.findViewById(R.id.tv_report);

        copyOption.setOnClickListener(this);
        reportOption.setOnClickListener(this);
        silentOption.setOnClickListener(this);
    }

    public void setCopyable(boolean copyable) {
        this.copyable = copyable;
    }

    public void setSilenceable(boolean silenceable) {
        this.silenceable = silenceable;
    }

    public void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    /**
     * The first branch that matches wins, checked in order from three options, to each pair, to
     * each single option. Width is ui_336px for three options, ui_226px for two and ui_120px for
     * one. It only positions the popup, because the window itself stays WRAP_CONTENT.
     */
    public void showMenu(View anchor) {
        int width = 0;
        int dropX = 0;
        if (copyable && silenceable && reportable) {//可显示复制、禁言、举报
            //显示复制
            copyOption.setVisibility(View.VISIBLE);
            copyDivider.setVisibility(View.VISIBLE);
            //显示禁言
            silentOption.setVisibility(View.VISIBLE);
            reportDivider.setVisibility(View.VISIBLE);
            //显示举报
            reportOption.setVisibility(View.VISIBLE);
            width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_336px);

        } else if (copyable && silenceable) {//可显示复制及禁言
            //显示复制
            copyOption.setVisibility(View.VISIBLE);
            copyDivider.setVisibility(View.VISIBLE);
            //显示禁言
            silentOption.setVisibility(View.VISIBLE);
            // With copy and silence only, the report divider is hidden; copyDivider alone
            // separates the two visible options.
            reportDivider.setVisibility(View.GONE);
            reportOption.setVisibility(View.GONE);
            width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_226px);

        } else if (copyable && reportable) {//可显示复制及举报
            //显示复制
            copyOption.setVisibility(View.VISIBLE);
            copyDivider.setVisibility(View.VISIBLE);
            silentOption.setVisibility(View.GONE);
            reportDivider.setVisibility(View.GONE);
            // With copy and report only, copyDivider stays visible and becomes the separator
            // between copy and report.
            reportOption.setVisibility(View.VISIBLE);
            width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_226px);

        } else if (silenceable && reportable) {//可显示禁言及举报
            copyOption.setVisibility(View.GONE);
            copyDivider.setVisibility(View.GONE);
            //显示禁言
            silentOption.setVisibility(View.VISIBLE);
            reportDivider.setVisibility(View.VISIBLE);
            reportOption.setVisibility(View.VISIBLE);
            width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_226px);

        } else if (copyable) {//可显示复制
            copyOption.setVisibility(View.VISIBLE);
            copyDivider.setVisibility(View.GONE);
            silentOption.setVisibility(View.GONE);
            reportDivider.setVisibility(View.GONE);
            reportOption.setVisibility(View.GONE);
            width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_120px);

        } else if (silenceable) {//可显示禁言
            copyOption.setVisibility(View.GONE);
            copyDivider.setVisibility(View.GONE);
            silentOption.setVisibility(View.VISIBLE);
            reportDivider.setVisibility(View.GONE);
            reportOption.setVisibility(View.GONE);
            width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_120px);

        } else if (reportable) {//可显示举报
            copyOption.setVisibility(View.GONE);
            copyDivider.setVisibility(View.GONE);
            silentOption.setVisibility(View.GONE);
            reportDivider.setVisibility(View.GONE);
            reportOption.setVisibility(View.VISIBLE);
            width = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_120px);
        }

        // No flag is set, so the popup is not shown.
        if (width <= 0) {
            return;
        }

        int height = anchor.getHeight();
        if (menuHeight <= 0) menuHeight = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_75px);
        // dropX centres the menu on the anchor. For example, an anchor width of 400 and a menu
        // width of 226 give (400-226)/2 = 87. The y offset of -(anchor height + menuHeight) lifts
        // the menu from below the anchor to just above it.
        dropX = (anchor.getWidth() - width) / 2;
        showAsDropDown(anchor, dropX, -(height + menuHeight));
    }

    public void setOnMenuActionListener(OnMenuActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                // Every action closes the menu before it does its work.
                dismiss();
                // When copyText is null, the copy tap neither copies anything nor records the
                // event. The success toast appears only when copyText reports success.
                if (copyText != null) {
                    if (AndroidUtils.copyText(AndroidUtils.getContext(), copyText, copyText)) {
                        AndroidUtils.showToastResource(R.string.copy_success);
                    }
                    StatisticsUtil.trackEvent(v.getContext(), "chat_message_popup_copy");
                }
                break;
            case R.id.tv_silent:
                dismiss();
                if (listener != null) {
                    listener.onSilence(messageId);
                }
                break;
            case R.id.tv_report:
                dismiss();
                // Reporting needs a session; without one, the user is sent to login and no dialog
                // opens.
                if (UserSession.isLoginIn()) {
                    showReportDialog(getReportReasons());
                } else {
                    LoginMainActivity.startLoginMainFromContext(context);
                }
                StatisticsUtil.trackEvent(v.getContext(), "chat_message_popup_report");
                break;
        }
    }

    public void setCopyText(CharSequence copyText) {
        this.copyText = copyText;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * This entry point opens the report dialog without the login check that the menu tap performs.
     * Login is still checked when the dialog is submitted.
     */
    public void showReport() {
        List<String> reasons = getReportReasons();
        showReportDialog(reasons);
    }

    private void showReportDialog(List<String> reportReasons) {
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        // An empty reason list produces no dialog.
        if (reportReasons == null || reportReasons.isEmpty()) {
            return;
        }
        CommonDialog dialog = CommonDialog.create(getActivity());
        dialog.setWidthRatio(0.8f);
        dialog.setContentLayout(R.layout.chat_room_report_dialog_layout);
        dialog.bindViews();
        LinearLayout reasonLayout = (LinearLayout) AndroidUtils.findView(dialog.getRootLayout(), R.id.linear_reason_layout);
        addReasonItems(reasonLayout, reportReasons);

        dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss());
        // When nothing is checked, the handler shows a toast and returns before dismissing, so the
        // dialog stays open for another try. Login is checked again here because the session may
        // have ended while the dialog was open.
        dialog.setPositiveButton(R.string.report, (dlg, which) -> {
            String reportReasonsParam = collectSelectedReasons(reasonLayout, reportReasons);
            if (TextUtils.isEmpty(reportReasonsParam)) {
                AndroidUtils.showToastResource(R.string.select_report_content_tips);
                return;
            } else {
                dlg.dismiss();
            }
            if (UserSession.isLoginIn()) {
                if (listener != null) {
                    listener.onReport(messageId, reportReasonsParam);
                }
            } else {
                LoginMainActivity.startLoginMainFromContext(context);
            }
            StatisticsUtil.trackEvent(context, "chat_message_dialog_report");
        });
        dialog.show();
    }

    private List<String> getReportReasons() {
        if (reportReasons == null || reportReasons.isEmpty()) {
            String[] reasonArray = AndroidUtils.getStringArray(R.array.chat_room_report_reason_arrays);
            // Arrays.asList returns a fixed-size list backed by the array. The cached list is
            // reused on later calls.
            reportReasons = Arrays.asList(reasonArray);
        }
        return reportReasons;
    }

    /**
     * Child i of the layout is paired with reason i, which depends on addReasonItems having added
     * exactly one row per reason, in order, to a cleared layout. For example, with reasons A, B
     * and C where the first and third rows are checked, the result is "A,C". It returns null when
     * the layout or the list is missing, or when nothing is checked.
     */
    private String collectSelectedReasons(LinearLayout reasonLayout, List<String> reportReasons) {
        if (reasonLayout == null) return null;
        if (reportReasons == null || reportReasons.isEmpty()) return null;
        List<String> selectedReasons = new ArrayList<>();
        int count = reportReasons.size();
        for (int i = 0; i < count; i++) {
            View view = reasonLayout.getChildAt(i);
            if (view instanceof CheckedTextView && ((CheckedTextView) view).isChecked()) {
                selectedReasons.add(reportReasons.get(i));
            }
        }
        if (selectedReasons.isEmpty()) return null;
        return TextUtils.join(",", selectedReasons);
    }

    /**
     * This returns null whenever the popup was built from a context that is not an Activity.
     */
    private Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    private void addReasonItems(LinearLayout reasonLayout, List<String> reportReasons) {
        if (reasonLayout == null) return;
        // The layout is cleared first so that row indices line up with reason indices for
        // collectSelectedReasons.
        reasonLayout.removeAllViews();

        // Top and bottom padding per row is 9.6sp converted to whole pixels.
        int vp = ScreenUtils.spToPxRounded(9.6f);

        for (String reason : reportReasons) {
            CheckedTextView tv = new CheckedTextView(reasonLayout.getContext());
            tv.setText(reason);
            tv.setTextColor(AndroidUtils.getColor(R.color.text_black_color));
            tv.setTextSize(14.84f);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selected_bg_selector, 0);
            tv.setPadding(0, vp, 0, vp);
            // CheckedTextView does not toggle itself on click, so each row flips its own checked
            // state here.
            tv.setOnClickListener(v -> tv.setChecked(!tv.isChecked()));
            reasonLayout.addView(tv);
        }
    }

    public interface OnMenuActionListener {
        void onSilence(String id);
        void onReport(String id, String reason);
    }
}
