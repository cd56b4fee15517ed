/*
 * Feeds a RecyclerView with account entries and a load-more footer that always sits in the last
 * position. Callers append pages with addItems and set the footer text and progress through
 * setLoadState. Neither call refreshes the list, so the caller must notify the adapter afterwards.
 * Row clicks report their position through ItemClickListener. getItemCount, getItemViewType and
 * onBindViewHolder all count on the footer following the items.
 */
package com.privolix.mala.sports.mine.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.entity.MyAccountEntity;

import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAccountAdapter extends RecyclerView.Adapter {

    /**
     * Footer states read in onBindViewHolder; any other string leaves the footer as last bound.
     */
    public final static String STATE_NOT_LOAD_MORE = "notLoadMore";
    public final static String STATE_ON_LOADING = "onLoading";
    public final static String STATE_LOAD_END = "loadEnd";
    public final static String STATE_LOADING_FAIL = "loadingFail";

    /**
     * The footer's view type. Regular rows use super's default type, 0, so the two never clash.
     */
    private final static int VIEW_TYPE_LOAD_MORE_FOOTER = 1;


    public Context context;
    public ArrayList<MyAccountEntity.MineAccountData.MineAccountItem> items = new ArrayList<>();
    /**
     * The default state hides the footer until a caller chooses another.
     */
    public String loadState = STATE_LOAD_END;
    public ItemClickListener itemClickListener;

    public MyAccountAdapter(Context context) {
        this.context = context;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean isItemsEmpty() {
        // Returns false, not true, if items has been replaced by null.
        return items != null && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has a count of 1.
        return items.size() + 1;
    }

    public void addItems(List<MyAccountEntity.MineAccountData.MineAccountItem> newItems) {
        // Null or empty pages are skipped. The list is not notified here; the caller must refresh
        // it.
        if (null != newItems && !newItems.isEmpty()) {
            items.addAll(newItems);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int postion);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView userView;
        public final TextView timeView;
        public final TextView moneyView;
        public final TextView titleView;
        public final TextView hintView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.miv_icon);
            userView = itemView.findViewById(R.id.mtv_user);
            timeView = itemView.findViewById(R.id.mtv_time);
            moneyView = itemView.findViewById(R.id.mtv_money);
            titleView = itemView.findViewById(R.id.mtv_article_title);
            hintView = itemView.findViewById(R.id.mtv_hint);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout loadMoreLayout;
        public final ProgressBar loadMoreProgress;
        public final TextView loadMoreText;
        public final View bottomSpace;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreText = itemView.findViewById(R.id.load_more);
            loadMoreProgress = itemView.findViewById(R.id.load_more_progress);
            bottomSpace = itemView.findViewById(R.id.bottom_space);
            loadMoreLayout = itemView.findViewById(R.id.load_more_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is inflated through AndroidUtils' inflater; rows use this adapter's context.
        if (viewType == VIEW_TYPE_LOAD_MORE_FOOTER) {
            View footerView = AndroidUtils.getLayoutInflater().inflate(R.layout.app_load_more_list_footer, parent, false);
            return new LoadMoreViewHolder(footerView);
        }

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mine_account, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Safe from out-of-range access only because getItemViewType sends position
            // items.size() to the footer holder.
            MyAccountEntity.MineAccountData.MineAccountItem item = items.get(position);
            itemViewHolder.titleView.setText(item.getTopic_title());
            itemViewHolder.hintView.setText(item.getSub_title());
            // The amount is formatted by TextUtil.formatPercentShort.
            itemViewHolder.moneyView.setText(TextUtil.formatPercentShort(item.getMoney()));
            itemViewHolder.userView.setText("用户：" + item.getShow_name());
            itemViewHolder.timeView.setText(item.getC_time());
            // Live group types get the live icon and article types the article icon; any other
            // type leaves the icon untouched.
            switch (item.getType()) {
                case "live_group_pg":
                case "live_group_rg":
                    itemViewHolder.iconView.setImageResource(R.drawable.icon_live_s);
                    break;
                case "article_pn":
                case "article_pnt":
                    itemViewHolder.iconView.setImageResource(R.drawable.icon_article_s);
                    break;
            }

            // The listener reports the position this holder was bound with and is read at click
            // time, so a listener set later still fires.
            itemViewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // LOAD_END only hides the footer layout. The other three states show it with their own
            // text, show the progress bar only while loading, and hide the bottom space.
            switch (loadState) {
                case STATE_NOT_LOAD_MORE:
                    loadMoreViewHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.loadMoreProgress.setVisibility(View.GONE);
                    loadMoreViewHolder.loadMoreText.setText(R.string.load_more);
                    loadMoreViewHolder.bottomSpace.setVisibility(View.GONE);
                    break;
                case STATE_ON_LOADING:
                    loadMoreViewHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.loadMoreProgress.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.loadMoreText.setText(R.string.loading);
                    loadMoreViewHolder.bottomSpace.setVisibility(View.GONE);
                    break;
                case STATE_LOAD_END:
                    loadMoreViewHolder.loadMoreLayout.setVisibility(View.GONE);
                    break;
                case STATE_LOADING_FAIL:
                    loadMoreViewHolder.loadMoreLayout.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.loadMoreProgress.setVisibility(View.GONE);
                    loadMoreViewHolder.loadMoreText.setText(R.string.no_more);
                    loadMoreViewHolder.bottomSpace.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void setLoadState(String loadState) {
        // Only stores the state; the footer redraws after the caller notifies the adapter.
        this.loadState = loadState;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position holds the load-more footer
        if (position + 1 == items.size() + 1) {
            // Holds only for position == items.size(). With 3 items, positions 0 to 2 are rows and
            // position 3 is the footer.
            return VIEW_TYPE_LOAD_MORE_FOOTER;
        }
        return super.getItemViewType(position);
    }
}
