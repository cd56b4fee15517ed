/*
 * Builds each row of a user list, reusing the recycled view or inflating a fresh row layout. A row
 * shows the avatar with a white ring, the nickname, the intro through setCharSequenceOrHide, and
 * badges through BadgeUtils.hideIdentifyBadges. The big-V flag and fan-count views are hidden. The
 * follow button reflects the item's follow state and is hidden for the signed-in user's own row.
 * Clicks on that button go to itemClickCallback along with the row's position and item.
 */
package app.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserListEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;
import app.user.badge.BadgeUtils;

import java.util.List;

public class FollowUserListAdapter extends BaseListAdapter<UserListEntity.UserItem> {
    /**
     * The avatar ring color, resolved once and shared by every row.
     */
    public final int whiteColor;

    public FollowUserListAdapter(List<UserListEntity.UserItem> dataList1) {
        super(dataList1);
        whiteColor = AndroidUtils.getColor(R.color.white);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View itemView = view;
        // A layout is inflated only when there is nothing to recycle. Passing parent with
        // attachToRoot false supplies layout params without adding the view to the list.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.item_follow_user_list, parent, false);
        }
        UserListEntity.UserItem item = getItem(position);
        // A null item leaves the view as it was and returns it unbound.
        if (item != null) {
            ViewBinder.loadImageWithSize(itemView, R.id.iv_view_avatar, item.getAvatar(), R.drawable.default_avatar, whiteColor, 1, false);
            ViewBinder.setTextString(itemView, R.id.nickname, item.getNickname());
            ViewBinder.setCharSequenceOrHide(itemView, R.id.intro, item.getIntro());

            BadgeUtils.hideIdentifyBadges(
                    (ImageView) ViewBinder.findCachedView(itemView, R.id.iv_jhh_identify),
                    (TextView) ViewBinder.findCachedView(itemView, R.id.tv_jhh_status),
                    new UserIdentifyParams(
                            item.getMp(),
                            item.getMp_rank(),
                            item.getAnchor_status()
                    )
            );
            //大V标识
            ViewBinder.setVisibility(itemView, R.id.iv_big_v_flag, View.GONE);
            //粉丝数文本
            ViewBinder.setVisibility(itemView, R.id.fans_text, View.GONE);
            //粉丝数
            ViewBinder.setVisibility(itemView, R.id.fans, View.GONE);
            //是否关注
            if (item.getUid() != null && item.getUid().equals(UserSession.getUserId())) {
                // INVISIBLE rather than GONE keeps the button's space, so the user's own row lines
                // up with the others. A null uid is treated as another user.
                ViewBinder.setVisibility(itemView, R.id.follow, View.INVISIBLE);
            } else {
                ViewBinder.setVisibility(itemView, R.id.follow, View.VISIBLE);
                // Only the value 1 counts as followed. Every other value shows the add-follow
                // icon.
                if (item.getIsFollowed() == 1) {
                    ViewBinder.setIconRes(itemView, R.id.follow, R.string.ic_has_follow_new);
                } else {
                    ViewBinder.setIconRes(itemView, R.id.follow, R.string.ic_add_follow_new);
                }
            }
            // The listener is set again on every bind, so a recycled view reports the current
            // position and item, not the ones it was first built for.
            if (itemClickCallback != null) {
                View followView = ViewBinder.findCachedView(itemView, R.id.follow);
                if (followView != null) {
                    followView.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
                }
            }

        }
        return itemView;
    }
}
