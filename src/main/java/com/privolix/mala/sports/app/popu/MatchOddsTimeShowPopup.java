/*
 * A two-option picker that chooses whether odds rows show the changed time or the start time, with
 * the choice persisted through AppPreferences. At construction the saved choice is read into
 * startTimeSelected and the labels are coloured to match. A tap on the option that is already
 * chosen only closes the popup. A tap on the other option updates the field, notifies the
 * listener, recolours the labels, saves the new choice and then closes.
 */
package com.privolix.mala.sports.app.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;

public class MatchOddsTimeShowPopup extends PopupWindow implements View.OnClickListener {
    public TextView changedTimeOption;
    public TextView startTimeOption;

    public OnTimeSelectListener listener;
    /**
     * True means the start-time option is chosen and false means the changed-time option. The
     * field mirrors the saved preference.
     */
    public boolean startTimeSelected;

    public MatchOddsTimeShowPopup(Context context) {
        this(context, null);
    }

    public MatchOddsTimeShowPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchOddsTimeShowPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View popupView = View.inflate(context, R.layout.view_match_odds_time_show_popup, null);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        changedTimeOption = (TextView) popupView.findViewById(R.id.tv_item_odds_changed_time);
        startTimeOption = (TextView) popupView.findViewById(R.id.tv_item_odds_start_time);

        changedTimeOption.setOnClickListener(this);
        startTimeOption.setOnClickListener(this);

        // The saved choice is applied before the content view is set, so the first display already
        // shows the correct highlight.
        startTimeSelected = AppPreferences.isMatchOddsShowStartTime();
        updateOptionColors(startTimeSelected);
        setContentView(popupView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_odds_changed_time:
                // The changed-time option is already active when startTimeSelected is false, so
                // the tap only closes the popup.
                if (!startTimeSelected) {
                    dismiss();
                    return;
                }
                onTimeSelected(false, changedTimeOption.getText());
                dismiss();
                break;
            case R.id.tv_item_odds_start_time:
                if (startTimeSelected) {
                    dismiss();
                    return;
                }
                onTimeSelected(true, startTimeOption.getText());
                dismiss();
                break;
        }

    }

    /**
     * The order of steps is field, listener, colours, then persistence. The listener sees the new
     * field value, and the preference is written even when no listener is registered.
     */
    private void onTimeSelected(boolean isStartTimeSelected, CharSequence title) {
        startTimeSelected = isStartTimeSelected;

        if (listener != null) {
            listener.onTimeSelect(startTimeSelected, title);
        }

        updateOptionColors(startTimeSelected);

        AppPreferences.setMatchOddsShowStartTime(startTimeSelected);
    }

    /**
     * 更新选项颜色
     */
    private void updateOptionColors(boolean isStartTimeSelected) {
        int option1Color;
        int option2Color;

        // When the start time is chosen, startTimeOption is red and changedTimeOption uses the
        // hint colour. Otherwise the colours are swapped.
        if (isStartTimeSelected) {
            option1Color = AndroidUtils.getColor(R.color.text_hint_color);
            option2Color = AndroidUtils.getColor(R.color.ml_main_red_color);
        } else {
            option1Color = AndroidUtils.getColor(R.color.ml_main_red_color);
            option2Color = AndroidUtils.getColor(R.color.text_hint_color);
        }

        changedTimeOption.setTextColor(option1Color);
        startTimeOption.setTextColor(option2Color);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(boolean isStartTimeSelected, CharSequence title);
    }
}
