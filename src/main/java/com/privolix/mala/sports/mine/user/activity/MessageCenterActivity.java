/*
 * Shows the signed-in user's message list page by page, with a header that tracks unread counts
 * and can mark every message read. Pages are fetched by requestMessages and handed to the
 * inherited paging helpers updateList and onPageLoaded. A nested scroll view asks for the next
 * page when it reaches the bottom. The unread count comes from the shared UserMessageManager
 * singleton. The activity registers on the event bus in initListener and unregisters in onDestroy,
 * so a bus event can redraw the header's unread markers.
 */
package com.privolix.mala.sports.mine.user.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BasePagingFragmentActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageListEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.extras.JumpRouter;
import app.score.list.UserMessageManager;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.fans.adapter.SystemMessageAdapter;
import app.mine.message.header.MessageCenterHeader;
import app.ui.dialog.CommonDialog;

import org.greenrobot.eventbus.Subscribe;

public class MessageCenterActivity extends BasePagingFragmentActivity<SystemMessageAdapter,
        UserMessageListEntity.UserMessageItem> {

    public MessageCenterHeader headerPresenter;

    @Override
    public void initListener() {
        // registerOnce keeps a repeated initListener call from subscribing this activity twice;
        // onDestroy undoes it.
        EventBusHelper.registerOnce(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.message_center_layout,
                AndroidUtils.getString(R.string.mine_message_center),
                AndroidUtils.getString(R.string.mine_all_read));

        FrameLayout headerLayout = findViewById(R.id.frame_header);
        // These inherited fields must be set before attachListToDecor and the adapter code below
        // use them.
        swipeRefreshLayout = findViewById(R.id.refresh);
        loadMoreListView = findViewById(R.id.listview);
        attachListToDecor();
        loadMoreListView.setFooterBackgroundColor(AndroidUtils.getColor(R.color.app_bg));

        headerPresenter = new MessageCenterHeader(this, headerLayout);
        // The adapter starts with no data; rows arrive through updateList after each page request.
        adapter = new SystemMessageAdapter(null);
        loadMoreListView.setAdapter(adapter);
        // Null items are ignored. Otherwise the item's jump type, code, params and url go to
        // JumpRouter, with an empty string in the fourth argument.
        loadMoreListView.setOnItemClickListener((parent, view, position, id) -> {
            UserMessageListEntity.UserMessageItem item = adapter.getItem(position);
            if (item != null) {
                JumpRouter.jumpByCodeString(MessageCenterActivity.this,
                        item.getJump_type(),
                        item.getJump_code(),
                        item.getJump_params(),
                        "",
                        item.getJump_url());
            }
        });

        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // Load the next page once the content has been scrolled to its bottom
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View view = v.getChildAt(0);
            if (view == null) {
                return;
            }
            // Zero means the scroll view is at its bottom, padding included. For example, a child
            // 2000 high in an 800 high view with no padding gives 0 only at scrollY 1200. Any
            // other value, even one past the end, does not trigger a load.
            int diff = (view.getHeight() - (v.getHeight() + v.getScrollY())) + (v.getPaddingTop() + v.getPaddingBottom());
            if (diff == 0) {
                updateLoadState();
            }
        });
    }

    /**
     * The incoming type is used as the page number of the request. Logged-out users get no request
     * at all.
     */
    @Override
    public void onPageSelected(int type) {
        if (!UserSession.isLoginIn()) {
            return;
        }
        // While isLoading() is true, the unread count is also reloaded, without a callback, under
        // this activity's tag.
        if (isLoading()) {
            UserMessageManager.getInstance().loadCountWithoutCallback(tag);
        }

        requestMessages(type);
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_message;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.lly_left) {
            super.onBackPressed();
        } else if (vId == R.id.fly_right) {
            // The dialog opens only when the cached unread count is positive; zero or a negative
            // value shows a toast.
            int unreadCount = UserMessageManager.getInstance().getMessageUnreadCount();
            if (unreadCount <= 0) {
                AndroidUtils.showToastResource(R.string.mine_no_unread_message_hint);
            } else {
                showMarkAllReadDialog();
            }
        }
    }

    private void showMarkAllReadDialog() {
        // Showing a dialog on a destroyed activity would fail, so the method does nothing in that
        // case.
        if (AndroidUtils.isActivityDestroyed(this)) {
            return;
        }

        CommonDialog dialog = CommonDialog.create(this);
        dialog.setMessage(R.string.mine_msg_all_read_title);
        dialog.setMessageTextSize(16.0F);
        dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss());
        // Dismisses first, then asks the header to mark all read; a null header skips the mark.
        dialog.setPositiveButton(R.string.confirm, (dialog1, which) -> {
            dialog1.dismiss();
            if (headerPresenter != null) {
                headerPresenter.markAllRead();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Subscribe
    public void onEventMainThread(Envelope envelope) {
        // Only the FLAG_4193 code is handled; every other code is ignored.
        switch (envelope.getCode()) {
            case ResultCodes.FLAG_4193:
                if (headerPresenter != null) {
                    headerPresenter.refreshUnreadPoints();
                }
                break;
        }
    }

    private void requestMessages(final int page) {
        // Requests the "importance" list for the given page. ListCallback receives this activity
        // three times, as the receiver of its results.
        UserApi.getInstance().requestMessageList(tag, "importance", page, new ListCallback<UserMessageListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull UserMessageListEntity data, int requestTaskId) {
                UserMessageListEntity.UserMessageListData msgData = data.getData();
                // A null data block leaves the list and paging state unchanged.
                if (msgData != null) {
                    MessageCenterActivity.this.updateList(msgData.getRecord());
                    MessageCenterActivity.this.onPageLoaded(msgData.getCur_page(), msgData.getPage_count());
                }

                // If the activity still counts as loading after the update, the empty-state text
                // is set to the important-notify message.
                if (MessageCenterActivity.this.isLoading()) {
                    MessageCenterActivity.this.pageStateHelper.setEmptyTextRes(R.string.mine_empty_important_notify);
                }
            }

        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        UserMessageManager.getInstance().loadCountWithoutCallback(tag);
    }
}
