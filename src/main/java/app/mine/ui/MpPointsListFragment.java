/*
 * Pages through the author's points records from UserApi and shows them under a header with the
 * user's current points. onViewsReady adds the header and onPageSelected requests a page. While
 * the base class reports loading, the callback puts a fan-reward row first, then hands the list
 * and paging numbers to the base list fragment.
 */
package app.mine.ui;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.MpPointsListEntity;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.base.fragment.BaseListFragment;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.fans.adapter.MpPointsAdapter;

import java.util.ArrayList;
import java.util.List;

public class MpPointsListFragment extends BaseListFragment<MpPointsAdapter, MpPointsListEntity.MpPointsListItem> {

    @Override
    public void onViewsReady(View contentView, ListView listView) {
        super.onViewsReady(contentView, listView);
        View listHeaderView = AndroidUtils.inflateView(R.layout.view_mp_points_list_header);
        TextView currentPointsView = listHeaderView.findViewById(R.id.tv_current_points);

        // The points text is set once, when the views are ready. If the session has no user, the
        // header keeps its layout text.
        User user = UserSession.getInstance().getUser();
        if (user != null) {
            // Concatenating with an empty string turns the points value into text.
            currentPointsView.setText("" + user.getMp_points());
        }

        listView.addHeaderView(listHeaderView);
    }

    @Override
    public MpPointsAdapter createAdapter() {
        return new MpPointsAdapter(null);
    }

    @Override
    public void onPageSelected(int page) {
        requestPointList(page);
    }

    private void requestPointList(int page) {
        UserApi.getInstance().requestAuthorPointList(getRequestTag(), page, new ListCallback<MpPointsListEntity>(this, this, this) {
            @Override
            public void onDataLoadSuccess(@NonNull MpPointsListEntity obj, int requestId) {
                MpPointsListEntity.MpPointsListData listData = obj.getData();
                if (listData == null) {
                    return;
                }

                // A missing record list becomes an empty ArrayList, so the fan row can still be
                // inserted and setData never receives null.
                List<MpPointsListEntity.MpPointsListItem> dataList = listData.getRecord();
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }

                // The fan row is added only to responses that arrive while isLoading() returns
                // true.
                if (MpPointsListFragment.this.isLoading()) {
                    // 把粉丝的奖励，作为第1条显示
                    MpPointsListEntity.MpPointsFansData fansData = listData.getFans();
                    if (fansData != null) {
                        // Built as an ordinary list item carrying only details and points, then
                        // inserted at index 0 so it shows above the server records.
                        MpPointsListEntity.MpPointsListItem item = new MpPointsListEntity.MpPointsListItem();
                        item.setDetails(fansData.getDetails());
                        item.setPoints(fansData.getPoints());
                        dataList.add(0, item);
                    }
                }
                MpPointsListFragment.this.setData(dataList);
                MpPointsListFragment.this.onPageLoaded(listData.getCurrentPage(), listData.getPageCount());
            }
        });
    }
}
