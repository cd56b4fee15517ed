/*
 * Drives a swipeable banner carousel that advances on its own and reports how long each item stays
 * on screen. initViews must run first. It sizes the pager from the screen's short side and
 * subscribes to visibility changes from the host fragment or activity. bindData rebuilds the
 * pages, indicator dots and adapter only when item ids change. It then parks the pager at a page
 * near the middle of the adapter's range and starts the timer. The page listener moves the focus
 * dot and swaps currentItem, and the touch listener pauses auto-scroll while the user drags.
 * currentItem.startShowTime is the shared timing state: it is set when an item becomes current
 * while visible and closed by recordShowDuration.
 */
package app.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.MyViewPager;

import app.analytics.AppEventTracker;
import app.analytics.StatisticsUtil;
import app.base.fragment.BaseFragment;
import app.extras.JumpRouter;
import app.ui.listener.BooleanCallback;
import app.util.AndroidUtils;
import app.util.CountDownTimer;
import app.util.DateUtil;
import app.util.ScreenUtils;
import ui.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound list is kept in jumpItems and read by every listener through modulo and get, so its
 * size must not change while the pager shows it.
 */
public class BannerHolder extends ViewHolder<List<JumpListEntity.JumpItem>> {

    /**
     * At the three-second interval, one started timer gives at most 28,800 ticks before onFinish,
     * which does nothing.
     */
    public static final int AUTO_SCROLL_TOTAL_MILLIS = 86400000; // 1天
    public static final int AUTO_SCROLL_INTERVAL_MILLIS = 3000; // 3秒自动轮播
    /**
     * Banner height divided by width, for example a 1080 px short side gives a 432 px tall banner.
     */
    public static final float ASPECT_RATIO = 0.4F;
    public MyViewPager viewPager;
    public LinearLayout pointGroup;
    public View focusPoint;
    public View bannerLayout;
    /**
     * Stays 0 until the layout listener measures the dots, so until then the focus dot is held at
     * left margin 0.
     */
    public int pageOffsetWidth; // 页面滑动偏移量
    public List<JumpListEntity.JumpItem> jumpItems;
    /**
     * Pager position, not item index: it can far exceed the item count and is mapped to an item
     * with % jumpItems.size().
     */
    public int currentIndex;
    public boolean touching = false;
    /**
     * When true, the next timer tick only clears it instead of turning the page, so a page never
     * flips right after a touch is released.
     */
    public boolean canAutoScroll = true;
    public CountDownTimer autoScrollTimer;
    public int statusType;
    public boolean visibleToUser;
    /**
     * Its startShowTime of 0 means the item is not being timed.
     */
    public JumpListEntity.JumpItem currentItem;
    public int bannerHeight;
    /**
     * Also passed to the adapter as its show-title flag, so it must be set before bindData to
     * affect the titles.
     */
    public boolean dividerHidden;
    public View divideLine;
    public String eventName;
    public BaseFragment visibilityHost;
    public List<View> itemViews;

    public BannerHolder(Activity activity, ViewGroup parent, BaseFragment baseFragment) {
        super(activity, parent);
        visibilityHost = baseFragment;
    }

    @Override
    public boolean isVisible() {
        return bannerLayout != null && bannerLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        stopAutoScroll();
    }

    public void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * No items does nothing, one item pins page 0 with swiping off, and more than one enables
     * swiping and (re)starts the timer.
     */
    public void startAutoScroll() {
        if (jumpItems == null || jumpItems.size() == 0) {
            return;
        }
        if (jumpItems.size() > 1) {
            viewPager.setCanScroll(true);
            // Created once and reused, so every restart goes through the same timer instance.
            if (autoScrollTimer == null) {
                autoScrollTimer = new CountDownTimer(AUTO_SCROLL_TOTAL_MILLIS, AUTO_SCROLL_INTERVAL_MILLIS) {
                    @Override
                    public void onFinish() {
                        // ignore
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks that arrive while a finger is down are dropped, not queued.
                        if (touching) {
                            return;
                        }
                        if (canAutoScroll) {
                            canAutoScroll = false;
                        } else {
                            viewPager.setCurrentItem(currentIndex++);
                        }
                    }
                };
            }
            // Cancelling first keeps a restart from running two countdowns at once; each start
            // begins a fresh full span.
            autoScrollTimer.cancel();
            autoScrollTimer.startNow();
        } else {
            viewPager.setCurrentItem(0);
            viewPager.setCanScroll(false);
        }
    }

    /**
     * Sends the elapsed seconds as a string, for example a start of 1000 and a current time of
     * 1015 report "15".
     */
    public void recordShowDuration() {
        if (currentItem != null && currentItem.startShowTime > 0) {
            AppEventTracker.trackAdExposure(getContext(), currentItem,
                    "" + (DateUtil.currentSeconds() - currentItem.startShowTime));
            // Clearing the start stops the same stretch from being reported twice by a later
            // close.
            currentItem.startShowTime = 0;
        }
    }

    public void setStatusType(int type) {
        this.statusType = type;
    }

    public void setBannerVisible(boolean visible) {
        if (bannerLayout != null) {
            bannerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initViews(View view) {
        bannerLayout = view.findViewById(R.id.banner_layout);
        viewPager = (MyViewPager) view.findViewById(R.id.news_banner);
        pointGroup = (LinearLayout) view.findViewById(R.id.ll_point_group);
        focusPoint = view.findViewById(R.id.view_focus_point);
        divideLine = view.findViewById(R.id.divide_line);
        focusPoint.setBackgroundResource(getFocusDrawableRes());
        // 短边/横向轮播
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        adjustBannerSize(viewPager, layoutParams);
        // Cached from the size just computed, so getBannerHeight is only meaningful after
        // initViews.
        bannerHeight = layoutParams.height;
        // Visibility opens timing for the current item, and invisibility closes it through
        // recordShowDuration.
        BooleanCallback callback = new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                visibleToUser = result;
                if (visibleToUser) {
                    if (currentItem != null) {
                        currentItem.startShowTime = DateUtil.currentSeconds();
                    }
                } else {
                    recordShowDuration();
                }
            }
        };
        // With no fragment and an activity that is not a BaseFragmentActivity, nothing registers,
        // visibleToUser stays false and no exposure is ever timed.
        if (visibilityHost != null) {
            visibilityHost.addVisibilityListener(callback);
        } else {
            if (getActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) getActivity()).addVisibleCallback(callback);
            }
        }
    }

    public void adjustBannerSize(ViewPager viewPager, ViewGroup.LayoutParams layoutParams) {
        // The short side keeps the banner the same size in either orientation; the viewPager
        // argument is not used.
        layoutParams.width = ScreenUtils.getScreenShortSide();
        layoutParams.height = (int) (layoutParams.width * getAspectRatio());
    }

    public float getAspectRatio() {
        return ASPECT_RATIO;
    }

    public int getFocusDrawableRes() {
        return R.drawable.circle_white;
    }

    @Override
    public void bindData(List<JumpListEntity.JumpItem> data) {
        if (pointGroup == null || data == null || data.size() == 0) {
            setVisibility(View.GONE);
            setBannerVisible(false);
            return;
        }
        setVisibility(View.VISIBLE);
        setBannerVisible(true);
        // The check runs before jumpItems is replaced so it compares the old list with the new
        // one.
        boolean needUpdate = isDataChanged(jumpItems, data);
        jumpItems = data;
        // The same ids in the same order keep the existing adapter, pages and timer; only the
        // stored list changes.
        if (!needUpdate) {
            return;
        }
        if (itemViews == null) {
            itemViews = new ArrayList<View>();
        } else {
            itemViews.clear();
        }
        int size = jumpItems.size();
        for (int i = 0; i < size; i++) {
            // One page view per item, inflated without a parent so the adapter attaches it.
            View item = AndroidUtils.getLayoutInflater().inflate(getItemLayoutRes(), null);
            itemViews.add(item);
        }
        pointGroup.removeAllViews();
        // Dots and the focus dot appear only for two or more items, because a single item cannot
        // scroll.
        if (size > 1) {
            focusPoint.setVisibility(View.VISIBLE);
            View point;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0; i < size; i++) {
                point = new View(getActivity());
                point.setBackgroundResource(getDotDrawableRes());
                int pointSize = AndroidUtils.getDimensionPixelOffset(R.dimen.ui_10px);
                layoutParams = new LinearLayout.LayoutParams(pointSize, pointSize);
                // Each dot after the first gets a left gap equal to its own size.
                if (i > 0) {
                    layoutParams.leftMargin = pointSize;
                }
                point.setLayoutParams(layoutParams);
                pointGroup.addView(point);
            }
            // 获取绘制完成后两圆点之间的距离
            pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call, so the measurement happens once per rebuild.
                    pointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    View child1 = pointGroup.getChildAt(0);
                    View child2 = pointGroup.getChildAt(1);
                    if (child1 == null || child2 == null) {
                        return;
                    }
                    // Distance between the first two dots' left edges, for example 10 px dots with
                    // a 10 px gap give 20.
                    pageOffsetWidth = child2.getLeft() - child1.getLeft();
                }
            });
        } else {
            focusPoint.setVisibility(View.INVISIBLE);
        }
        BannerAdapter adapter = new BannerAdapter(itemViews, jumpItems);
        // Both values are read only here, so setDividerHidden and setStatusType must come before
        // bindData.
        adapter.setShowTitle(dividerHidden);
        adapter.setImageRadius(statusType);
        adapter.setClickListener((view, item, position) -> {
            Activity activity = getActivity();
            if (activity != null) {
                JumpRouter.jumpToItem(activity, item);
                // The tracked position is 1-based, so the first banner reports 1.
                trackBannerClick(activity, eventName, position + 1);
            }
        });
        viewPager.setAdapter(adapter);
        // Starts at the largest multiple of the item count not above half the adapter count, which
        // maps to item 0 and leaves room to swipe both ways. For example, a count of 1000 with 3
        // items gives 500 - 500 % 3 = 498.
        int limitSize = adapter.getCount() / 2;
        if (jumpItems.size() > 1) {
            currentIndex = limitSize - limitSize % jumpItems.size();
        } else {
            currentIndex = 0;
        }
        viewPager.setCurrentItem(currentIndex);
        // Closes timing on the item shown before this rebind, before currentItem is replaced.
        recordShowDuration();
        currentItem = jumpItems.get(currentIndex % jumpItems.size());
        if (visibleToUser) {
            currentItem.startShowTime = DateUtil.currentSeconds();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Folds the large pager position onto item indices so the dot moves within one row
                // of dots.
                position %= jumpItems.size();
                if (position == 0 && positionOffset < 0) {
                    return;
                }
                // Leaving the last item toward the wrapped first item is not animated;
                // onPageSelected snaps the dot instead.
                if (position == jumpItems.size() - 1 && positionOffset > 0) {
                    return;
                }
                // For example, position 1 scrolled halfway with a 20 px step gives a margin of 20
                // + 10 = 30.
                int margin = position * pageOffsetWidth + (int) (positionOffset * pageOffsetWidth);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusPoint.getLayoutParams();
                params.leftMargin = margin;
                focusPoint.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                int currentPage = currentIndex;
                if (currentPage != position) {
                    currentIndex = position;
                }
                position %= jumpItems.size();
                // onPageScrolled skips the wrap-around, so at the first and last items the dot is
                // set exactly here, for example 3 × 20 = 60 for the fourth of four items.
                if (position == 0 || position == jumpItems.size() - 1) {
                    int startX = pageOffsetWidth * position;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusPoint.getLayoutParams();
                    params.leftMargin = startX;
                    focusPoint.setLayoutParams(params);
                }
                // The previous item's duration is closed and the newly selected item becomes
                // current. Timing of it starts only while visible.
                recordShowDuration();
                JumpListEntity.JumpItem item = jumpItems.get(position);
                currentItem = item;
                if (visibleToUser) {
                    currentItem.startShowTime = DateUtil.currentSeconds();
                }
            }
        });
        startAutoScroll();
    }

    /**
     * Compares ids position by position, so reordering counts as a change; null or empty on either
     * side always counts as changed.
     */
    private boolean isDataChanged(List<JumpListEntity.JumpItem> oldData, List<JumpListEntity.JumpItem> newData) {
        if (oldData == null || oldData.isEmpty() || newData == null || newData.isEmpty()) {
            return true;
        }
        int oldSize = oldData.size();
        int newSize = newData.size();
        if (oldSize != newSize) {
            return true;
        }
        for (int i = 0; i < oldSize; i++) {
            JumpListEntity.JumpItem oldItem = oldData.get(i);
            JumpListEntity.JumpItem newItem = newData.get(i);
            if (!TextUtils.equals(oldItem.getId(), newItem.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.banner_default_layout;
    }

    public int getItemLayoutRes() {
        return R.layout.banner_default_item_layout;
    }

    public int getDotDrawableRes() {
        return R.drawable.circle_half_transparent;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindTouchListener(MySwipeRefreshLayout refreshLayout) {
        if (refreshLayout == null || viewPager == null) {
            return;
        }
        // Movement (not the first touch) disables the refresh gesture and pauses the timer, and
        // lifting or cancelling restores both.
        viewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    refreshLayout.setEnabled(false);
                    stopAutoScroll();
                    touching = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    refreshLayout.setEnabled(true);
                    // Re-arms the skip so the first tick after release leaves the page alone.
                    canAutoScroll = true;
                    touching = false;
                    startAutoScroll();
                    break;
            }
            // Returning false lets the pager still handle the event itself.
            return false;
        });
    }

    public void setDividerHidden(boolean hidden) {
        // The flag is stored even before initViews, while the line's visibility changes only once
        // it has been found.
        dividerHidden = hidden;
        if (divideLine != null) {
            divideLine.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    private void trackBannerClick(Context context, String eventName, int position) {
        // With no event name set, clicks still navigate but no statistics event is sent.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("position", "" + position);
        StatisticsUtil.trackEventParams(context, eventName, params);
    }
}
