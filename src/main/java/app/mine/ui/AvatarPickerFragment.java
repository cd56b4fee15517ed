/*
 * Shows a five-column grid of default avatars from UserApi, grouped under title rows, and lets the
 * user pick one avatar and return it to the calling activity. Loading runs onPageSelected →
 * loadDefaultAvatars → applyAvatarList → buildAdapterItems → setData. A tap on an image row clears
 * every row's selection, toggles the tapped row, stores its URL in selectedAvatarUrl, and enables
 * the title bar only while a row is selected. The title bar's right action calls confirmSelection,
 * which reads that stored URL and finishes the activity with it.
 */
package app.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserAvatarAdapterItem;
import com.privolix.mala.sports.mine.user.model.entity.UserAvatarListEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.base.fragment.BaseRecyclerFragment;
import app.callback.ListCallback;
import app.fans.adapter.UserAvatarAdapter;
import app.ui.widget.TitleBar;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像选择页面
 */
public class AvatarPickerFragment extends BaseRecyclerFragment<UserAvatarAdapter, UserAvatarAdapterItem> {

    /**
     * 选中的头像地址
     */
    public String selectedAvatarUrl;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 5);
    }

    @Override
    public UserAvatarAdapter createAdapter() {
        // Starts with no data; buildAdapterItems supplies the rows through setData once the
        // request succeeds.
        return new UserAvatarAdapter(null);
    }

    @Override
    public void initContentView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContentView(rootView, inflater, container, savedInstanceState);
        // 标题栏右点击事件
        TitleBar titleBar = getActivityTitleBar();
        if (titleBar != null) {
            titleBar.setRightText(R.string.done);
            // Starts disabled; the item click listener sets it to match the new selection state,
            // so "done" is only usable while an avatar is selected.
            titleBar.setEnabled(false);
            titleBar.setRightLayoutClickListener(v -> confirmSelection());
        }
        setEmptyVisible(false);
        setEmptyVisible(false);
        setRefreshBackground(Color.WHITE);
        ViewGroup recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Only left and right padding, so the grid is inset from the screen edges but still
            // scrolls flush at the top and bottom.
            int padding = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_28px);
            recyclerView.setPadding(padding, 0, padding, 0);
        }
        setItemClickListener((parent, view, pos) -> {
            // A null item for the tapped position ends the handler with no change.
            UserAvatarAdapterItem item = getItem(pos);
            if (item == null) {
                return;
            }
            // 0 为图片条目
            if (item.getItemType() == 0) {
                // 选中状态
                boolean selected = !item.isSelected();
                // 取消全部的选中
                List<UserAvatarAdapterItem> list = getData();
                // This guard returns before any state changes when the adapter data is null or
                // empty.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Clears every row, title rows included, so at most one image stays selected;
                // tapping the selected image again leaves every row cleared.
                for (int i = 0, size = list.size(); i < size; i++) {
                    list.get(i).setSelected(false);
                }
                // Uses the value computed before the clearing loop; computing it afterwards would
                // always give true, so a second tap could never deselect.
                item.setSelected(selected);
                // 有一个已经选中了
                if (selected) {
                    // Only a new selection overwrites the URL; a deselect leaves it as it was and
                    // only disables the title bar.
                    selectedAvatarUrl = item.getImageUrl();
                }
                // 标题栏能否点击
                if (titleBar != null) {
                    titleBar.setEnabled(selected);
                }
                // Redraws all rows, because the loop may have cleared a selection anywhere in the
                // list.
                notifyDataChanged();
            }
        });
    }

    @Override
    public void onPageSelected(int pageNum) {
        // 获取全部的头像
        loadDefaultAvatars();
    }

    /**
     * 确定选择
     */
    private void confirmSelection() {
        // Read once into a local; with no stored URL the tap does nothing.
        final String avatar = selectedAvatarUrl;
        if (TextUtils.isEmpty(avatar)) {
            return;
        }
        // getActivity is null once the fragment is detached, and then no result is set.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 返回上一页
        Intent data = new Intent();
        data.putExtra("key_avatar_url", avatar);
        // The URL travels in the extra "key_avatar_url" with result code 505, and finish closes
        // the page with that result set.
        activity.setResult(505, data);
        activity.finish();
    }

    /**
     * 获取默认的头像
     */
    private void loadDefaultAvatars() {
        UserApi.getInstance().requestUserDefaultAvatarList(getRequestTag(), new ListCallback<UserAvatarListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull UserAvatarListEntity entity, int page) {
                // The raw List cast passes the entity's data on unchecked; buildAdapterItems
                // treats its elements as avatar groups.
                applyAvatarList(AvatarPickerFragment.this, (List) entity.getData());
            }
        });
    }

    /**
     * 合并头像列表数据
     *
     * @param fragment 相对应的页面
     * @param list     头像的数据
     */
    public static void applyAvatarList(AvatarPickerFragment fragment, List list) {
        // Static bridge that forwards the list to the private builder of the given fragment.
        fragment.buildAdapterItems(list);
    }

    /**
     * 构造适配器的数据
     *
     * @param list 默认的头像列表
     */
    private void buildAdapterItems(List<UserAvatarListEntity.UserAvatarItem> list) {
        // A null or empty response leaves the current grid as it is and does not clear it.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<UserAvatarAdapterItem> itemList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            final UserAvatarListEntity.UserAvatarItem item = list.get(i);
            final List<String> imageList = item.getUrl();
            // A group without URLs is skipped whole, title included, so no heading is shown
            // without images under it.
            if (imageList == null || imageList.isEmpty()) {
                continue;
            }
            // 标题
            final UserAvatarAdapterItem titleItem = new UserAvatarAdapterItem(1);
            titleItem.setTitle(item.getName());
            itemList.add(titleItem);
            // 图片
            for (int j = 0, size2 = imageList.size(); j < size2; j++) {
                final UserAvatarAdapterItem urlItem = new UserAvatarAdapterItem(0);
                urlItem.setImageUrl(imageList.get(j));
                itemList.add(urlItem);
            }
        }
        setData(itemList);
    }
}
