/*
 * Shows up to four tappable member items in a two-by-two grid, each with an icon, a name and an
 * optional description. A tap hands the item's jump fields to JumpRouter. bindData first hides
 * every cell, shows the bottom row only when there are more than two items, and then fills the
 * cells in list order: top-left, top-right, bottom-left, bottom-right.
 */
package app.mine.message.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.entity.UserHomeEntity;

import app.banner.ViewHolder;
import app.extras.JumpRouter;
import image.glide.ImageLoader;
import app.util.Logger;

import java.util.List;

/**
 * 会员选项
 */

public class UserGridView extends ViewHolder<List<UserHomeEntity.UserGridItem>> {

    /**
     * Each cell layout is hidden with INVISIBLE, which keeps its space, while bottomLayout uses
     * GONE to drop the whole second row.
     */
    public View topLeftLayout;
    public View topRightLayout;
    public View bottomLayout;
    public View bottomLeftLayout;
    public View bottomRightLayout;

    public ImageView topLeftIcon;
    public ImageView topRightIcon;
    public ImageView bottomLeftIcon;
    public ImageView bottomRightIcon;

    public TextView topLeftName;
    public TextView topRightName;
    public TextView bottomLeftName;
    public TextView bottomRightName;

    public TextView topLeftDesc;
    public TextView topRightDesc;
    public TextView bottomLeftDesc;
    public TextView bottomRightDesc;
    public UserGridView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Shared by initViews and bindData, so every bind starts from a fully hidden grid.
     */
    private void hideAllItems() {
        topLeftLayout.setVisibility(View.INVISIBLE);
        topRightLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        bottomLeftLayout.setVisibility(View.INVISIBLE);
        bottomRightLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initViews(View itemView) {
        topLeftLayout = itemView.findViewById(R.id.linear_grid_top_left);
        topRightLayout = itemView.findViewById(R.id.linear_grid_top_right);
        bottomLayout = itemView.findViewById(R.id.linear_grid_bottom);
        bottomLeftLayout = itemView.findViewById(R.id.linear_grid_bottom_left);
        bottomRightLayout = itemView.findViewById(R.id.linear_grid_bottom_right);

        topLeftIcon = itemView.findViewById(R.id.iv_grid_top_left);
        topRightIcon = itemView.findViewById(R.id.iv_grid_top_right);
        bottomLeftIcon = itemView.findViewById(R.id.iv_grid_bottom_left);
        bottomRightIcon = itemView.findViewById(R.id.iv_grid_bottom_right);

        topLeftName = itemView.findViewById(R.id.tv_grid_top_left);
        topRightName = itemView.findViewById(R.id.tv_grid_top_right);
        bottomLeftName = itemView.findViewById(R.id.tv_grid_bottom_left);
        bottomRightName = itemView.findViewById(R.id.tv_grid_bottom_right);

        topLeftDesc = itemView.findViewById(R.id.tv_grid_top_left_desc);
        topRightDesc = itemView.findViewById(R.id.tv_grid_top_right_desc);
        bottomLeftDesc = itemView.findViewById(R.id.tv_grid_bottom_left_desc);
        bottomRightDesc = itemView.findViewById(R.id.tv_grid_bottom_right_desc);

        hideAllItems();
    }

    @Override
    public void bindData(List<UserHomeEntity.UserGridItem> data) {

        // Resetting first stops cells from an earlier, longer list from staying visible. With
        // three items, bottom-right stays invisible. data must not be null.
        hideAllItems();
        int size = data.size();
        // Three or four items show the bottom row. Zero to two items keep it gone.
        if (size > 2) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < size; i++) {
            UserHomeEntity.UserGridItem item = data.get(i);
            if (i == 0) {
                bindItem(topLeftLayout, topLeftIcon, topLeftName, topLeftDesc, item);
            } else if (i == 1) {
                bindItem(topRightLayout, topRightIcon, topRightName, topRightDesc, item);
            } else if (i == 2) {
                bindItem(bottomLeftLayout, bottomLeftIcon, bottomLeftName, bottomLeftDesc, item);
            } else if (i == 3) {
                bindItem(bottomRightLayout, bottomRightIcon, bottomRightName, bottomRightDesc, item);
            } else {
                // Items past the fourth are not shown, and each one logs a message; five items
                // give one log line.
                Logger.debug(tag, "User grid data not processed.");
            }
        }
    }

    private void bindItem(View root, ImageView icon, TextView name,
                          TextView desc, UserHomeEntity.UserGridItem item) {
        // Making the cell visible here is what reveals it after hideAllItems.
        root.setVisibility(View.VISIBLE);
        ImageLoader.loadWithScaleType(icon, item.getIcon(), R.drawable.default_img_circle, ImageView.ScaleType.FIT_CENTER, null, false);
        name.setText(item.getName());

        String msgContent = item.getMsg_content();
        // A null or empty message hides the description view rather than leaving stale text.
        if (!TextUtils.isEmpty(msgContent)) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(msgContent);
        } else {
            desc.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and captures this item, so a tap always uses the
        // most recently bound item's jump type, code, params and url.
        root.setOnClickListener(v -> {
            JumpRouter.jumpByCodeString(getActivity(),
                    item.getJump_type(),
                    item.getJump_code(),
                    item.getParams(),
                    "",
                    item.getUrl()
            );
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_user_grid_layout;
    }
}
