/*
 * A drop-down picker for the basketball score options 5, 10 and 20 that remembers the current
 * choice in selectedScore. A tap on an option goes through onClick. If the option is already
 * selected, the popup only closes. Otherwise onScoreSelected stores the new value, notifies the
 * registered listener, recolours the three labels so that only the chosen one is red, and then the
 * popup closes. The listener must be set before the user taps for the change to be reported.
 */
package com.privolix.mala.sports.app.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class BasketballGoalScorePopup extends PopupWindow implements View.OnClickListener {
    public TextView nearly5Option;
    public TextView nearly10Option;
    public TextView nearly20Option;

    public OnScoreSelectListener listener;
    /**
     * Starts at 10. The labels are only recoloured after the first change, so until then their
     * colours come from the layout.
     */
    public int selectedScore = 10;

    public BasketballGoalScorePopup(Context context) {
        this(context, null);
    }

    public BasketballGoalScorePopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasketballGoalScorePopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View popupView = View.inflate(context, R.layout.basketball_goal_sorce_popup, null);
        nearly5Option = (TextView) popupView.findViewById(R.id.tv_nearly_5);
        nearly10Option = (TextView) popupView.findViewById(R.id.tv_nearly_10);
        nearly20Option = (TextView) popupView.findViewById(R.id.tv_nearly_20);

        nearly5Option.setOnClickListener(this);
        nearly10Option.setOnClickListener(this);
        nearly20Option.setOnClickListener(this);

        setContentView(popupView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));

        update();
    }

    @Override
    public void onClick(View v) {
        // Each case first checks whether the tapped option is already the selected one. In that
        // case it closes the popup without calling the listener, so re-picking the same value
        // never fires onScoreSelect.
        switch (v.getId()) {
            case R.id.tv_nearly_5:
                if (selectedScore == 5) {
                    dismiss();
                    return;
                }
                onScoreSelected(5, nearly5Option.getText());
                dismiss();
                break;
            case R.id.tv_nearly_10:
                if (selectedScore == 10) {
                    dismiss();
                    return;
                }
                onScoreSelected(10, nearly10Option.getText());
                dismiss();
                break;
            case R.id.tv_nearly_20:
                if (selectedScore == 20) {
                    dismiss();
                    return;
                }
                onScoreSelected(20, nearly20Option.getText());
                dismiss();
                break;
        }

    }

    /**
     * The field is updated before the listener runs, so a listener that reads selectedScore
     * already sees the new value. The recolouring happens afterwards.
     */
    private void onScoreSelected(int score, CharSequence title) {
        selectedScore = score;

        if (listener != null) {
            listener.onScoreSelect(selectedScore, title);
        }

        updateOptionColors(selectedScore);
    }

    /**
     * 更新选项颜色
     */
    private void updateOptionColors(int selectedScore) {
        // These defaults apply when the score is not 5, 10 or 20. Any such value leaves option 5
        // red and the other two options in the hint colour.
        int option5Color = AndroidUtils.getColor(R.color.ml_main_red_color);
        int option10Color = AndroidUtils.getColor(R.color.text_hint_color);
        int option20Color = AndroidUtils.getColor(R.color.text_hint_color);

        switch (selectedScore) {
            case 5:
                option5Color = AndroidUtils.getColor(R.color.ml_main_red_color);
                option10Color = AndroidUtils.getColor(R.color.text_hint_color);
                option20Color = AndroidUtils.getColor(R.color.text_hint_color);
                break;
            case 10:
                option5Color = AndroidUtils.getColor(R.color.text_hint_color);
                option10Color = AndroidUtils.getColor(R.color.ml_main_red_color);
                option20Color = AndroidUtils.getColor(R.color.text_hint_color);
                break;
            case 20:
                option5Color = AndroidUtils.getColor(R.color.text_hint_color);
                option10Color = AndroidUtils.getColor(R.color.text_hint_color);
                option20Color = AndroidUtils.getColor(R.color.ml_main_red_color);
                break;
        }

        nearly5Option.setTextColor(option5Color);
        nearly10Option.setTextColor(option10Color);
        nearly20Option.setTextColor(option20Color);
    }

    public void setOnScoreSelectListener(OnScoreSelectListener listener) {
        this.listener = listener;
    }

    public interface OnScoreSelectListener {
        void onScoreSelect(int score, CharSequence title);
    }
}
