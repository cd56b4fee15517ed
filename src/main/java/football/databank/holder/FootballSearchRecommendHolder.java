/*
 * Shows recommended search entries as tappable pill labels in a wrapping FlexboxLayout. onReset
 * fetches the recommendation list over the network and hands the returned records to setData,
 * while bindData and setItems take a ready list. Both setItems and bindData end in renderItems,
 * which rebuilds every label from scratch. Clicks go to an OnItemClickListener that is looked up
 * at click time, and hide drops both the item list and the listener.
 */
package football.databank.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.FootballDataSearchEntity;
import com.privolix.mala.sports.databank.model.network.FootballDataBankApi;

import app.banner.ViewHolder;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.ScreenUtils;

import java.util.List;

/**
 * 首页推荐
 */

public class FootballSearchRecommendHolder extends ViewHolder {

    /**
     * The list last rendered; hasNoItems reads it, and hide clears and nulls it.
     */
    public List<FootballDataSearchEntity.FootballDataSearchItem> items;
    public FlexboxLayout flexLayout;
    public OnItemClickListener itemClickListener;

    public FootballSearchRecommendHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void initViews(View fromView) {
        flexLayout = fromView.findViewById(R.id.flex_content);
    }

    @Override
    public void onReset() {
        // Each reset starts a new recommendation request rather than keeping the labels already
        // shown.
        loadRecommend();
    }

    @Override
    public void bindData(Object data) {
        // Unchecked cast: the bound data must be a list of FootballDataSearchItem, or a
        // ClassCastException surfaces when an element is read.
        List<FootballDataSearchEntity.FootballDataSearchItem> searchItems = (List<FootballDataSearchEntity.FootballDataSearchItem>) data;
        setItems(searchItems);
    }

    /**
     * 请求搜索首页推荐接口
     */
    private void loadRecommend() {
        FootballDataBankApi.requestSearchRecommend(getTag(), new ListCallback<FootballDataSearchEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull FootballDataSearchEntity responseEntity, int requestTimes) {
                FootballDataSearchEntity.FootballDataSearchData searchData = responseEntity.getData();
                // A response without a data block yields a null list, which is passed on
                // unchanged.
                List<FootballDataSearchEntity.FootballDataSearchItem> searchItems = searchData != null ? searchData.getRecord() : null;
                setData(searchItems);
            }
        });
    }

    private void renderItems(List<FootballDataSearchEntity.FootballDataSearchItem> items) {
        // Until initViews has found the flex container, nothing is rendered and the list is not
        // stored.
        if (flexLayout == null) {
            return;
        }
        this.items = items;
        // All previous labels are removed first, so repeated renders replace the labels rather
        // than append to them.
        flexLayout.removeAllViews();
        int colorGray3 = AndroidUtils.getColor(R.color.text_black_color);
        // Spacing unit for padding and margins. If it comes out as 4 px, labels get 24 px
        // horizontal and 12 px vertical padding, a 24 px left margin, a 4 px right margin, 8 px on
        // top and 16 px below.
        int dp1 = ScreenUtils.spToPxRounded(2.0F);
        for (int i = 0; i < items.size(); i++) {
            final FootballDataSearchEntity.FootballDataSearchItem item = items.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(item.getName_s());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dp1 * 6, dp1 * 3, dp1 * 6, dp1 * 3);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(colorGray3);
            textView.setBackgroundResource(R.drawable.btn_item_gray_corner10);
            textView.setSingleLine();
            // With single-line mode and END ellipsizing, a name wider than nine ems is cut off
            // with a trailing ellipsis.
            textView.setMaxEms(9);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The listener field is read when the label is tapped, so a listener set after
            // rendering still gets clicks and one cleared by hide silences them. The captured item
            // is the one for this label.
            textView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            });
            flexLayout.addView(textView);
            // Layout params are read only after addView, since the FlexboxLayout supplies them
            // when the child is added. The instanceof check stops the cast from failing if another
            // params type is returned.
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams flexLayoutParams = (FlexboxLayout.LayoutParams) layoutParams;
                flexLayoutParams.leftMargin = dp1 * 6;
                flexLayoutParams.rightMargin = dp1;
                flexLayoutParams.topMargin = dp1 * 2;
                flexLayoutParams.bottomMargin = dp1 * 4;
            }
        }
    }

    public void setItems(List<FootballDataSearchEntity.FootballDataSearchItem> items) {
        renderItems(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_data_football_league_search_recommend;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void hide() {
        super.hide();
        if (items != null) {
            items.clear();
            items = null;
        }
        if (itemClickListener != null) {
            itemClickListener = null;
        }
    }

    public boolean hasNoItems() {
        // True before the first render and after hide, as well as for an empty list.
        return this.items == null || items.isEmpty();
    }

    public interface OnItemClickListener {
        void onItemClick(FootballDataSearchEntity.FootballDataSearchItem searchItem);
    }
}
