/*
 * Drives a grid of selectable avatar images grouped under section titles. Each item's getItemType
 * picks a delegate: type 1 renders a title and type 0 renders an avatar with a check mark.
 * getSpanSize makes titles, and any position with no item, fill the whole grid row, while avatars
 * use the base span logic. The delegates keep no state, and each bind sets every view it touches.
 */
package app.fans.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserAvatarAdapterItem;

import app.match.helper.ImageLoadHelper;
import app.ui.recycler.DataAdapter;
import app.ui.recycler.ItemDelegate;
import app.ui.recycler.ItemHolder;

import java.util.List;

/**
 * 用户头像列表适配器
 */
public class UserAvatarAdapter extends DataAdapter<UserAvatarAdapterItem> {

    public UserAvatarAdapter(List<UserAvatarAdapterItem> data) {
        super(data);

        // 1: 标题，0: 头像
        addDelegate(1, new TitleItemDelegate());
        // The delegate keys match the getItemType values tested in isForViewType and getSpanSize.
        // A new item type needs its own delegate registered here.
        addDelegate(0, new ImageItemDelegate());
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManger, GridLayoutManager.SpanSizeLookup lookup, int position) {
        UserAvatarAdapterItem item = getItem(position);
        // Any item type other than 0, including a null item, spans the full row. With 4 columns, a
        // title takes all 4 cells.
        if (item == null || item.getItemType() != 0) {
            return layoutManger.getSpanCount();
        }
        return super.getSpanSize(layoutManger, lookup, position);
    }

    // 用户头像
    public static class ImageItemDelegate implements ItemDelegate<UserAvatarAdapterItem> {

        @Override
        public boolean isForViewType(UserAvatarAdapterItem item, int position) {
            return item.getItemType() == 0;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.user_avatar_list_item;
        }

        @Override
        public void bindViewHolder(ItemHolder holder, UserAvatarAdapterItem item, int position) {
            ImageView imageView = (ImageView) holder.findView(R.id.iv_avatar);
            // The image is center-cropped into the cell, with default_avatar as the placeholder.
            ImageLoadHelper.loadCenterCrop(imageView, item.getImageUrl(), R.drawable.default_avatar, false);

            // 显示对钩、或隐藏
            final boolean selected = item.isSelected();
            // The mark is set in both states because holders are reused, and a deselected avatar
            // would otherwise keep a stale check.
            holder.setViewVisibility(R.id.iv_item_selected, selected ? View.VISIBLE : View.GONE);
        }
    }

    // 用户头像分组列表的标题
    public static class TitleItemDelegate implements ItemDelegate<UserAvatarAdapterItem> {

        @Override
        public boolean isForViewType(UserAvatarAdapterItem item, int position) {
            return item.getItemType() == 1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.user_avatar_list_item_title;
        }

        @Override
        public void bindViewHolder(ItemHolder holder, UserAvatarAdapterItem item, int position) {
            holder.setText(R.id.tv_title, item.getTitle());
        }
    }

}
