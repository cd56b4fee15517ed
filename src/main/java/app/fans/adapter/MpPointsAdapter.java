/*
 * Renders one row of points history with its description, its finish time trimmed to minutes, and
 * a signed change. Gains show in red with a plus sign, losses show in green, and zero hides the
 * change label. SingleLayoutListAdapter supplies the view for getLayoutId and calls bindItem to
 * fill it.
 */
package app.fans.adapter;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.entity.MpPointsListEntity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.List;

public class MpPointsAdapter extends SingleLayoutListAdapter<MpPointsListEntity.MpPointsListItem> {

    public MpPointsAdapter(List<MpPointsListEntity.MpPointsListItem> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mp_points_list;
    }

    public final int redColor = AndroidUtils.getColor(R.color.text_red_color);
    public final int greenColor = AndroidUtils.getColor(R.color.text_green_color);

    @Override
    public void bindItem(int position, View view, MpPointsListEntity.MpPointsListItem item) {
        ViewBinder.setTextString(view, R.id.tv_points_desc, item.getDetails());
        // The seconds are dropped: "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
        ViewBinder.setCharSequenceOrHide(view, R.id.tv_time, DateUtil.convertDateFormat(item.getFinish_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

        // Visibility is reset first because a recycled row may have been hidden by an earlier zero
        // item.
        ViewBinder.setVisibility(view, R.id.tv_points_change, View.VISIBLE);
        int mp = item.getPoints();
        if (mp > 0) {
            // A plus sign is added by hand, so 5 shows as "+5". A negative int already carries its
            // minus, so -3 shows as "-3".
            ViewBinder.setTextAndColor(view, R.id.tv_points_change, "+" + mp, redColor);
        } else if (mp < 0) {
            ViewBinder.setTextAndColor(view, R.id.tv_points_change, mp + "", greenColor);
        } else {
            ViewBinder.setVisibility(view, R.id.tv_points_change, View.GONE);
        }
    }

}
