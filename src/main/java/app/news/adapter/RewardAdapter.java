/*
 * Shows the amounts of sea shells that can be gifted in a live room and lets one amount be
 * selected. setRewards builds the rows from strings, and selectItem marks one row and records
 * selectedPosition. getSelectedValue and getSafeSelectedValue read the chosen amount back, and
 * bindItem styles each row from its selected flag.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：直播间赠送海贝适配器
 */
public class RewardAdapter extends SingleLayoutListAdapter<RewardAdapter.RewardItem> {

    /**
     * 已选中
     */
    public int selectedPosition = -1;
    /**
     * The amount is red on the normal background and white on the selected background.
     */
    public final int unselectedColor;
    public final int selectedColor;

    public RewardAdapter(List<RewardItem> items) {
        super(items);
        unselectedColor = AndroidUtils.getColor(R.color.red_color2);
        selectedColor = AndroidUtils.getColor(R.color.white);
    }

    /**
     * A null or empty list returns early and leaves the current rows in place. Empty strings are
     * dropped, so ["10", "", "50"] gives rows 0 = "10" and 1 = "50". Every new row starts
     * unselected.
     */
    public void setRewards(List<String> rewards){
        if (rewards == null || rewards.isEmpty()){
            return;
        }
        List<RewardItem> rewardItems = new ArrayList<>();
        int size = rewards.size();
        for (int i = 0; i < size; i++) {
            String value = rewards.get(i);
            if (!TextUtils.isEmpty(value)) {
                RewardItem rewardItem = new RewardItem();
                rewardItem.selected = false;
                rewardItem.value = value;
                rewardItems.add(rewardItem);
            }
        }
        setData(rewardItems);
    }

    /**
     * 选中item
     */
    public void selectItem(int position){
        // Exactly the row at position is selected and all others are cleared. An out-of-range
        // position, such as -1, clears every row but leaves selectedPosition at its old value.
        int size = getCount();
        for (int i = 0; i < size; i++) {
            RewardItem rewardItem = getItem(i);
            if (i == position){
                rewardItem.selected = true;
                selectedPosition = position;
            }else {
                rewardItem.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的奖励值
     */
    public String getSelectedValue(){
        // Passes selectedPosition to getItem even when it is -1 and returns "" when getItem gives
        // null.
        RewardItem rewardItem = getItem(selectedPosition);
        if (rewardItem != null) {
            return rewardItem.value;
        }
        return "";
    }

    /**
     * 安全的获取选中的值
     */
    public String getSafeSelectedValue(){
        // -1 means nothing has been selected yet, so "" is returned without calling getItem.
        if (selectedPosition == -1) {
            return "";
        }
        RewardItem rewardItem = getItem(selectedPosition);
        if (rewardItem != null) {
            return rewardItem.value;
        }
        return "";
    }

    @Override
    public void bindItem(int viewType, View root, RewardItem item) {
        TextView tvHaiBei = (TextView) ViewBinder.findCachedView(root, R.id.tv_hai_bi);
        if (item.selected) {
            tvHaiBei.setTextColor(selectedColor);
            root.setBackgroundResource(R.drawable.live_room_reward_item_selected);
        } else {
            tvHaiBei.setTextColor(unselectedColor);
            root.setBackgroundResource(R.drawable.live_room_reward_item);
        }
        tvHaiBei.setText(AndroidUtils.formatString(R.string.news_live_room_reward_unit_str2, item.value));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_room_reward;
    }

    public static class RewardItem {

        /**
         * 是否已选中
         */
        public boolean selected;

        /**
         * 赠送海贝的额度
         */
        public String value;

    }
}
