/*
 * A sort picker for recommendations with four keys: return_rate, hit_rate, popularity and time.
 * The current key is kept in sortKey. At construction the return-rate and popularity options are
 * hidden, so only hit rate and time can be tapped. selectPopularityDefault later reveals
 * popularity and selects it. A tap on a different option stores the key, reports it through
 * OnSortChangeListener and recolours the labels before closing. A tap on the current option only
 * closes the popup.
 */
package com.privolix.mala.sports.app.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

public class MatchRecommendSortPopup extends PopupWindow implements View.OnClickListener {
    public TextView returnRateOption;
    public TextView hitRateOption;
    public TextView popularityOption;
    public TextView timeOption;

    /**
     * The initial key is "return_rate", but that option is hidden, so no visible option is red
     * until the key changes.
     */
    public String sortKey = "return_rate";
    public OnSortChangeListener listener;

    public MatchRecommendSortPopup(Context context) {
        this(context, null);
    }

    public MatchRecommendSortPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchRecommendSortPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View popupView = View.inflate(context, R.layout.match_recommend_sort_popup, null);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        returnRateOption = (TextView) popupView.findViewById(R.id.tv_sort_option_return_rate);
        hitRateOption = (TextView) popupView.findViewById(R.id.tv_sort_option_hit_rate);
        popularityOption = (TextView) popupView.findViewById(R.id.tv_sort_option_popularity);
        timeOption = (TextView) popupView.findViewById(R.id.tv_sort_option_time);

        returnRateOption.setOnClickListener(this);
        hitRateOption.setOnClickListener(this);
        popularityOption.setOnClickListener(this);
        timeOption.setOnClickListener(this);

        // Only hit rate and time remain visible at first. selectPopularityDefault is the only
        // place that shows popularity again.
        returnRateOption.setVisibility(View.GONE);
        popularityOption.setVisibility(View.GONE);

        updateOptionColors(sortKey);

        setContentView(popupView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        update();
    }

    /**
     * 更新选项颜色
     */
    private void updateOptionColors(String sortKey) {
        int option1Color;
        int option2Color;
        int option3Color;
        int option4Color;

        // Keys are compared with null-safe TextUtils.equals. Exactly one of the four labels turns
        // red for a known key; any other value, including null, leaves all four in the hint
        // colour.
        if (TextUtils.equals(sortKey, "return_rate")) {
            option1Color = AndroidUtils.getColor(R.color.ml_main_red_color);
            option2Color = AndroidUtils.getColor(R.color.text_hint_color);
            option3Color = AndroidUtils.getColor(R.color.text_hint_color);
            option4Color = AndroidUtils.getColor(R.color.text_hint_color);

        } else if (TextUtils.equals(sortKey, "hit_rate")) {
            option1Color = AndroidUtils.getColor(R.color.text_hint_color);
            option2Color = AndroidUtils.getColor(R.color.ml_main_red_color);
            option3Color = AndroidUtils.getColor(R.color.text_hint_color);
            option4Color = AndroidUtils.getColor(R.color.text_hint_color);
        } else if (TextUtils.equals(sortKey, "popularity")) {
            option1Color = AndroidUtils.getColor(R.color.text_hint_color);
            option2Color = AndroidUtils.getColor(R.color.text_hint_color);
            option3Color = AndroidUtils.getColor(R.color.ml_main_red_color);
            option4Color = AndroidUtils.getColor(R.color.text_hint_color);
        } else if (TextUtils.equals(sortKey, "time")) {
            option1Color = AndroidUtils.getColor(R.color.text_hint_color);
            option2Color = AndroidUtils.getColor(R.color.text_hint_color);
            option3Color = AndroidUtils.getColor(R.color.text_hint_color);
            option4Color = AndroidUtils.getColor(R.color.ml_main_red_color);
        } else {
            option1Color = AndroidUtils.getColor(R.color.text_hint_color);
            option2Color = AndroidUtils.getColor(R.color.text_hint_color);
            option3Color = AndroidUtils.getColor(R.color.text_hint_color);
            option4Color = AndroidUtils.getColor(R.color.text_hint_color);
        }

        returnRateOption.setTextColor(option1Color);
        hitRateOption.setTextColor(option2Color);
        popularityOption.setTextColor(option3Color);
        timeOption.setTextColor(option4Color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sort_option_return_rate:
                selectSort("return_rate");
                break;
            case R.id.tv_sort_option_hit_rate:
                selectSort("hit_rate");
                break;
            case R.id.tv_sort_option_popularity:
                selectSort("popularity");
                break;
            case R.id.tv_sort_option_time:
                selectSort("time");
                break;
        }

    }

    private void selectSort(String sortKey) {
        // Choosing the key that is already active closes the popup without calling the listener or
        // recolouring.
        if (TextUtils.equals(this.sortKey, sortKey)) {
            dismiss();
            return;
        }
        // The field is stored before the listener runs, so a listener that reads sortKey sees the
        // new value.
        this.sortKey = sortKey;

        if (listener != null) {
            listener.onSortChange(sortKey);
        }

        updateOptionColors(sortKey);

        dismiss();
    }

    /**
     * This sets the key directly and does not call the listener, so the caller must apply the
     * popularity sort itself. For example, after this call a tap on popularity only closes the
     * popup, while a tap on time switches the key to "time" and reports it.
     */
    public void selectPopularityDefault() {
        sortKey = "popularity";
        returnRateOption.setVisibility(View.GONE);
        popularityOption.setVisibility(View.VISIBLE);
        updateOptionColors(sortKey);
    }

    public void setOnSortChangeListener(OnSortChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSortChangeListener {
        void onSortChange(String sortKey);
    }
}
