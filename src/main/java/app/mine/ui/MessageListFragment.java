/*
 * Shows a paged list of user messages for one category taken from the fragment arguments. Pages
 * load from UserApi, and a tapped message is routed through JumpRouter. initData reads the
 * category and onPageSelected calls requestMessages. The callback then hands the records and
 * paging numbers back to the base list fragment through setData and onPageLoaded.
 */
package app.mine.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageListEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.extras.JumpRouter;
import app.base.fragment.BaseListFragment;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.fans.adapter.SystemMessageAdapter;

public class MessageListFragment extends BaseListFragment<SystemMessageAdapter, UserMessageListEntity.UserMessageItem> {
    /**
     * Category sent with every page request. It stays null when the fragment has no arguments or
     * no "key_type" entry.
     */
    public String messageType;

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            messageType = args.getString("key_type");
        }
    }

    @Override
    public SystemMessageAdapter createAdapter() {
        return new SystemMessageAdapter(null);
    }

    @Override
    public void initContentView(View contentView, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        super.initContentView(contentView, inflater, container, savedInstanceState);
        int color = AndroidUtils.getColor(R.color.app_bg);
        listView.setBackgroundColor(color);
        listView.setFooterBackgroundColor(color);
        // The click position is passed straight to adapter.getItem and a null item is ignored.
        // Otherwise the item's jump type, code, params and URL go to JumpRouter, with an empty
        // string in the fourth slot.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UserMessageListEntity.UserMessageItem messageItem = adapter.getItem(position);
            if (messageItem != null) {
                JumpRouter.jumpByCodeString(
                        getActivity(),
                        messageItem.getJump_type(),
                        messageItem.getJump_code(),
                        messageItem.getJump_params(),
                        "",
                        messageItem.getJump_url()
                );
            }
        });
    }

    @Override
    public void onPageSelected(int page) {
        // With no logged-in user no request is made, so the list does not change for that page.
        if (UserSession.isLoginIn()) {
            requestMessages(messageType, page);
        }
    }

    private void requestMessages(String type, int page) {
        UserApi.getInstance().requestMessageList(tag, type, page, new ListCallback<UserMessageListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull UserMessageListEntity obj, int requestId) {
                UserMessageListEntity.UserMessageListData listData = obj.getData();
                // A response with no data body ends here, so neither setData nor onPageLoaded runs
                // for this page.
                if (listData == null) {
                    return;
                }

                MessageListFragment.this.setData(listData.getRecord());
                // Paging uses the server's current page and page count, so the base class learns
                // from these numbers whether more pages remain.
                MessageListFragment.this.onPageLoaded(listData.getCur_page(), listData.getPage_count());
            }
        });
    }
}
