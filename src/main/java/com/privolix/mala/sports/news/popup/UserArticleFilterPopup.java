/*
 * Shows a full-screen popup over a half-transparent backdrop with two grids of checkable filters,
 * one for article statuses and one for plates. Selection lives in the isChecked flag of each item
 * object: taps flip it in place, and the id getters join the checked values with commas. Confirm
 * requires at least one checked item in each grid, while reset checks everything; both dismiss and
 * then pass the two strings to the listener. Callers should call setItems before restoreSelection,
 * because restoreSelection only updates items it already holds. showAsDropDown sizes the popup
 * against the anchor, then plays a slide-in animation.
 */
package com.privolix.mala.sports.news.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.entity.ArticleFilterEntity;
import com.privolix.mala.sports.view.NoScrollGridView;

import app.util.AndroidUtils;
import app.util.TextUtil;
import app.news.adapter.PlateFilterAdapter;
import app.news.adapter.StatusFilterAdapter;

import java.util.List;

/**
 * 资讯列表,我的--我的文章,筛选框
 */
public class UserArticleFilterPopup extends PopupWindow {

    public Context mContext;
    public View mContentView;

    /**
     * Last comma-joined selections, written by confirm, reset and restoreSelection.
     */
    public String mStatusIds, mPlateIds;
    /**
     * The same list objects are handed to the adapters in setItems, so flipping isChecked here
     * changes what the grids draw after a notify.
     */
    public List<ArticleFilterEntity.ArticleFilterStatusItem> mStatusItems;
    public List<ArticleFilterEntity.ArticleFilterPlateItem> mPlateItems;

    public StatusFilterAdapter mStatusAdapter;
    public PlateFilterAdapter mPlateAdapter;

    public OnFilterListener mListener;


    public UserArticleFilterPopup(Context context) {
        this(context, null);
    }

    public UserArticleFilterPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance builds its views at construction.
     */
    public UserArticleFilterPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(final Context context) {
        this.mContext = context;
        FrameLayout parentView = new FrameLayout(context);
        parentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // View.inflate with a non-null root attaches the layout to that new FrameLayout and
        // returns it, so mContentView is this wrapper and the ids below are searched inside it.
        mContentView = View.inflate(context, R.layout.user_article_filter_popup_layout, new FrameLayout(context));

        NoScrollGridView gridViewStatus = (NoScrollGridView) mContentView.findViewById(R.id.grid_article_status);
        NoScrollGridView gridViewPlate = (NoScrollGridView) mContentView.findViewById(R.id.grid_article_plate);
        gridViewStatus.setOnItemClickListener((parent, view, position, id) -> {
            // The bounds check ignores taps on positions the current list does not cover,
            // including taps made before setItems.
            if (mStatusItems != null && position < mStatusItems.size()) {
                ArticleFilterEntity.ArticleFilterStatusItem item = mStatusItems.get(position);
                item.isChecked = !item.isChecked;
                if (mStatusAdapter != null) {
                    mStatusAdapter.notifyDataSetChanged();
                }
            }
        });
        gridViewPlate.setOnItemClickListener((parent, view, position, id) -> {
            if (mPlateItems != null && position < mPlateItems.size()) {
                ArticleFilterEntity.ArticleFilterPlateItem item = mPlateItems.get(position);
                item.isChecked = !item.isChecked;
                if (mPlateAdapter != null) {
                    mPlateAdapter.notifyDataSetChanged();
                }
            }
        });


        mContentView.findViewById(R.id.btn_reset).setOnClickListener(v -> onResetClick());

        mContentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> onConfirmClick());

        // A clickable content view consumes its own taps, so they do not reach parentView's
        // dismiss listener.
        mContentView.setClickable(true);
        // Adapters start with no data; setItems fills them.
        mStatusAdapter = new StatusFilterAdapter(null);
        gridViewStatus.setAdapter(mStatusAdapter);
        mPlateAdapter = new PlateFilterAdapter(null);
        gridViewPlate.setAdapter(mPlateAdapter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mContentView.setLayoutParams(params);
        parentView.setFocusable(true);
        parentView.setFocusableInTouchMode(true);
        // Tapping the dimmed area outside the content closes the popup without reporting a filter.
        parentView.setOnClickListener(v -> dismiss());

        parentView.addView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the popup take window focus so it receives key events such as back.
        setFocusable(true);
        setContentView(parentView);
        setAnimationStyle(R.style.PopupStyle);
        setBackgroundDrawable(new ColorDrawable(AndroidUtils.getColor(R.color.half_transparent)));
        update();

    }

    /**
     * mStatusIds and mPlateIds are overwritten even when validation fails. Example: one status
     * checked and no plates stores "" in mPlateIds, shows the type hint and leaves the popup open.
     */
    private void onConfirmClick() {
        mStatusIds = getStatusIds();
        if (TextUtils.isEmpty(mStatusIds)) {
            AndroidUtils.showToastResource(R.string.mine_article_filter_status_hint);
            return;
        }
        mPlateIds = getPlateIds();

        if (TextUtils.isEmpty(mPlateIds)) {
            AndroidUtils.showToastResource(R.string.mine_article_filter_type_hint);
            return;
        }

        // The popup is dismissed before the listener runs.
        dismiss();
        if (mListener != null) {
            mListener.onFilter(mStatusIds, mPlateIds);
        }
    }

    /**
     * No validation here: if either list is null or empty, its id string is "" and is still
     * reported.
     */
    private void onResetClick() {
        checkAll();
        mStatusIds = getStatusIds();
        mPlateIds = getPlateIds();
        dismiss();
        if (mListener != null) {
            mListener.onFilter(mStatusIds, mPlateIds);
        }
    }

    /**
     * Both null and empty lists are skipped. The status grid is refreshed with notify, while the
     * plate grid is rebound with setData on the same list.
     */
    private void checkAll() {
        if (mStatusItems != null && mStatusItems.size() > 0) {
            for (ArticleFilterEntity.ArticleFilterStatusItem item : mStatusItems) {
                item.isChecked = true;
            }
            if (mStatusAdapter != null) {
                mStatusAdapter.notifyDataSetChanged();
            }
        }
        if (mPlateItems != null && mPlateItems.size() > 0) {
            for (ArticleFilterEntity.ArticleFilterPlateItem item : mPlateItems) {
                item.isChecked = true;
            }
            if (mPlateAdapter != null) {
                mPlateAdapter.setData(mPlateItems);
            }
        }
    }

    private void startEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_push_top_in);
        // Keeps the content in the animation's end state after it finishes.
        animation.setFillAfter(true);
        mContentView.setAnimation(animation);
        animation.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // AndroidUtils sets the popup height against the anchor before showing. The animation
        // starts after show so it runs on the displayed content.
        AndroidUtils.adjustPopupHeight(this, anchor);
        super.showAsDropDown(anchor, xoff, yoff);
        startEnterAnimation();
    }

    /**
     * Joins getStatus of each checked item in list order and drops the trailing comma. Example:
     * statuses 1, 2 and 3 with 1 and 3 checked give "1,3". No checked items or no list gives "".
     */
    public String getStatusIds() {
        StringBuilder builder = new StringBuilder();
        if (mStatusItems != null && mStatusItems.size() > 0) {
            for (ArticleFilterEntity.ArticleFilterStatusItem item : mStatusItems) {
                if (item.isChecked) {
                    builder.append("").append(item.getStatus()).append(",");
                }
            }
            if (builder.length() > 0) {
                builder = builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * True when either grid has nothing to show, meaning the list is null or empty.
     */
    public boolean hasNoItems() {
        return mStatusItems == null || mStatusItems.isEmpty() || mPlateItems == null || mPlateItems.isEmpty();
    }

    /**
     * Same joining as getStatusIds, but uses getId. Example: ids 4 and 9 checked give "4,9".
     */
    public String getPlateIds() {
        StringBuilder builder = new StringBuilder();
        if (mPlateItems != null && mPlateItems.size() > 0) {
            for (ArticleFilterEntity.ArticleFilterPlateItem item : mPlateItems) {
                if (item.isChecked) {
                    builder.append("").append(item.getId()).append(",");
                }
            }
            if (builder.length() > 0) {
                builder = builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * Replaces both lists and rebinds the adapters. It does not touch any isChecked flag, so the
     * new items keep whatever state they carry.
     */
    public void setItems(List<ArticleFilterEntity.ArticleFilterStatusItem> statusItems, List<ArticleFilterEntity.ArticleFilterPlateItem> plateItems) {
        mStatusItems = statusItems;
        mPlateItems = plateItems;
        if (mStatusAdapter != null) {
            mStatusAdapter.setData(mStatusItems);
        }
        if (mPlateAdapter != null) {
            mPlateAdapter.setData(mPlateItems);
        }
    }

    /**
     * An empty or null id string checks every item in that group. Otherwise an item is checked
     * only if its value appears among the comma-separated tokens. Example: "1,3" over statuses 1,
     * 2 and 3 checks 1 and 3 and unchecks 2. The strings are stored even when no items are held
     * yet.
     */
    public void restoreSelection(String statusIds, String plateIds) {
        mStatusIds = statusIds;
        mPlateIds = plateIds;
        if (mStatusItems != null && mStatusItems.size() > 0) {
            if (TextUtils.isEmpty(mStatusIds)) {
                for (ArticleFilterEntity.ArticleFilterStatusItem item : mStatusItems) {
                    item.isChecked = true;
                }
            } else {
                String[] array = statusIds.split(",");
                for (ArticleFilterEntity.ArticleFilterStatusItem item : mStatusItems) {
                    item.isChecked = false;
                    for (String s : array) {
                        // Status tokens go through TextUtil.parseIntOrZero and are compared as
                        // ints with getStatus.
                        if (item.getStatus() == TextUtil.parseIntOrZero(s)) {
                            item.isChecked = true;
                        }
                    }
                }
            }
            if (mStatusAdapter != null) {
                mStatusAdapter.notifyDataSetChanged();
            }
        }
        if (mPlateItems != null && mPlateItems.size() > 0) {
            if (TextUtils.isEmpty(mPlateIds)) {
                for (ArticleFilterEntity.ArticleFilterPlateItem item : mPlateItems) {
                    item.isChecked = true;
                }
            } else {
                String[] array = plateIds.split(",");
                for (ArticleFilterEntity.ArticleFilterPlateItem item : mPlateItems) {
                    item.isChecked = false;
                    for (String s : array) {
                        // Plate tokens are compared to getId with String.equals; empty tokens,
                        // such as those from ",,", never match.
                        if (!TextUtils.isEmpty(s) && s.equals(item.getId())) {
                            item.isChecked = true;
                        }
                    }
                }
            }
            if (mPlateAdapter != null) {
                mPlateAdapter.setData(mPlateItems);
            }
        }
    }

    public void setOnFilterListener(OnFilterListener listener) {
        mListener = listener;
    }

    /**
     * Called after dismiss with the comma-joined status and plate ids.
     */
    public interface OnFilterListener {

        void onFilter(String statusIds, String plateIds);
    }
}
