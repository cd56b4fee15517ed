/*
 * Fills each row of the shared fans row layout with one followed user, reusing the row the list
 * hands back when there is one. Every call sets the avatar with a ring, passes the badge views and
 * the user's identify fields to BadgeUtils, sets name, intro and follower count, and picks the
 * follow icon from the followed flag, hiding it on the signed-in user's own row. A tap on the
 * follow icon goes to the list's item click callback with the row's position and item, so the list
 * changes the follow state, not this adapter.
 */
package app.fans.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.MyFollowListEntity;

import java.util.List;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.user.badge.BadgeUtils;
import app.util.AndroidUtils;

/**
 * The users the user follows, in the same row as the fans list: avatar, name, intro, follower
 * count and the follow button (which the list handles through the item click callback).
 */
public class FollowUserAdapter extends BaseListAdapter<MyFollowListEntity.FollowUserItem> {

    /**
     * Read once per adapter and passed to every avatar load, so all rows share one ring color.
     */
    public int avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);

    public FollowUserAdapter(List<MyFollowListEntity.FollowUserItem> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous user's values, so every view below is set on
        // each call; a branch that skipped a setter would leave the old user's data showing.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fans_item_layout, parent, false);
        }
        MyFollowListEntity.FollowUserItem item = getItem(position);
        if (item == null) {
            return convertView;
        }
        ViewBinder.loadImageWithSize(convertView, R.id.iv_avatar, item.getAvatar(),
                R.drawable.default_avatar, avatarRingColor, 1, false);
        ImageView identifyView = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_jhh_identify);
        TextView statusView = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_jhh_status);
        BadgeUtils.hideIdentifyBadges(identifyView, statusView,
                new UserIdentifyParams(item.getMp(), item.getMp_rank(), item.getAnchor_status()));
        // The big-V flag is always gone in this list, whatever the user's fields say.
        ViewBinder.setVisibility(convertView, R.id.iv_big_v_flag, View.GONE);

        ViewBinder.setTextString(convertView, R.id.tv_nickname, item.getNickName());
        ViewBinder.setTextString(convertView, R.id.tv_synopsis, item.getIntro());
        ViewBinder.setTextString(convertView, R.id.tv_follownums, item.getFollowNum() + "人关注了ta");
        // Only "1" is followed, as the follow list's click handling reads it.
        ViewBinder.setIconRes(convertView, R.id.ic_follow_status,
                "1".equals(item.getIsFollowed()) ? R.string.ic_has_follow_new : R.string.ic_add_follow_new);
        // A null uid never counts as the signed-in user. INVISIBLE rather than GONE keeps the
        // icon's space, so the own row lines up with the others.
        boolean self = item.getUid() != null && item.getUid().equals(UserSession.getUserId());
        ViewBinder.setVisibility(convertView, R.id.ic_follow_status, self ? View.INVISIBLE : View.VISIBLE);

        // A new listener is set on every bind, replacing the one a recycled row carried, so a tap
        // reports this row's position and item rather than an earlier one's.
        if (itemClickCallback != null) {
            View followView = ViewBinder.findCachedView(convertView, R.id.ic_follow_status);
            if (followView != null) {
                followView.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
            }
        }
        return convertView;
    }
}
