/*
 * Base for paged follow lists that load their content for one user id. createContentView builds a
 * swipe-refresh list with a non-selectable header row, creates the subclass adapter, calls the
 * initView hook, and registers the fragment on the event bus, which onDestroy undoes. Subclasses
 * supply loadPage. onDataReady calls it for the first page while the list is empty, and
 * onPageSelected calls it for further pages, both with the stored userId. showUnfollowDialog asks
 * for confirmation and then calls onUnfollow with the row's id and position.
 */
package app.mine.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.LoadMoreListView;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;

import app.ui.adapter.BaseListAdapter;
import app.base.fragment.BaseListFragment;
import app.bus.EventBusHelper;
import app.ui.dialog.CommonDialog;

public abstract class FollowListFragment<T extends BaseListAdapter<S>, S> extends BaseListFragment<T, S> {


    /**
     * Set through setUserId before the first load and passed unchanged to every loadPage call.
     */
    public String userId;

    /**
     * Built on the first showUnfollowDialog call with its title and message; later calls reuse it
     * and only rebind the buttons.
     */
    public CommonDialog dialog;

    @Override
    public void onDataReady() {
        if (getActivity() == null) {
            return;
        }
        // The first page is requested only when isContentEmpty() is true, so calling loadData
        // repeatedly does not always reload.
        if (isContentEmpty()) {
            loadPage(getPageMode(), userId);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusHelper.registerOnce(this);
        View view = createView(R.layout.app_load_more_list, inflater, container, null, null, null);
        refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.listview);
        initViews(view);
        View header = View.inflate(getContext(), R.layout.item_top_divider_layout, null);
        // Added before setAdapter, which older ListView versions require. The header shifts item
        // positions by one, so list click positions must subtract getHeaderViewsCount.
        listView.addHeaderView(header, null, false);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Runs last, so subclass hooks can rely on adapter and listView already being assigned, as
        // both subclasses do when they set click callbacks.
        initView(inflater, container, savedInstanceState);
        return view;
    }

    public void showUnfollowDialog(final String userId, final int position) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialog == null) {
                dialog = CommonDialog.create(getActivity());
                dialog.setTitle(R.string.cancel_follow);
                dialog.setMessage(R.string.un_follow_hint);
            }
            // Rebound on every call, so the listener captures this call's userId and position
            // rather than those of the first call. If onUnfollow throws, the stack trace is
            // printed and the dialog stays open.
            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        onUnfollow(userId, position);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FollowListFragment.this.dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    public void onUnfollow(String userId, int position) {

    }

    public abstract void loadPage(final int page, String userId);

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPageSelected(int position) {
        // position is passed straight through as the page number.
        if (isLoadMoreEnabled()) {
            loadPage(position, userId);
        }
    }
}
