/*
 * Binds each fan record to a recycled row showing the avatar, nickname, intro, follower count and
 * a follow-state icon. getView inflates fans_item_layout only when no view is handed in, so each
 * setter below must overwrite whatever an earlier item left in the row. Identity badges are handed
 * to BadgeUtils, and the big-V flag is always hidden. The follow icon is hidden only for the
 * logged-in user's own row. A tap on it is passed to itemClickCallback with the row position and
 * item.
 */
package app.fans.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.FansListEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.user.badge.BadgeUtils;
import app.util.AndroidUtils;

import java.util.List;

public class FansAdapter extends BaseListAdapter<FansListEntity.FansItemEntity> {

    /**
     * Ring colour for every avatar, resolved once per adapter instead of once per bind.
     */
    public int avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);

    public FansAdapter(List<FansListEntity.FansItemEntity> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FansListEntity.FansItemEntity item = getItem(position);
        if (convertView == null) {
            // The view is inflated only here, so a recycled row keeps old content until the binds
            // below replace it.
            convertView = inflater.inflate(R.layout.fans_item_layout, parent, false);
        }
        // A null item leaves the view as it came, with no rebind.
        if (item != null) {
            ViewBinder.loadImageWithSize(convertView, R.id.iv_avatar, item.getAvatar(),
                R.drawable.default_avatar, avatarRingColor, 1, false);

            ImageView iv_jhh_identify = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_jhh_identify);
            TextView tv_jhh_status = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_jhh_status);
            // The mp, mp_rank and anchor_status values are bundled so BadgeUtils can decide the
            // identity badge and status text.
            UserIdentifyParams params = new UserIdentifyParams(item.getMp(), item.getMp_rank(), item.getAnchor_status());
            BadgeUtils.hideIdentifyBadges(iv_jhh_identify, tv_jhh_status, params);

            ViewBinder.setVisibility(convertView, R.id.iv_big_v_flag, View.GONE);

            ViewBinder.setTextString(convertView, R.id.tv_nickname, item.getNickName());
            ViewBinder.setTextString(convertView, R.id.tv_synopsis, item.getIntro());
            // The count is joined to a fixed suffix, so a followNum of 12 shows as "12人关注了ta".
            ViewBinder.setTextString(convertView, R.id.tv_follownums, item.getFollowNum() + "人关注了ta");
            // Only the exact string "0" counts as not followed, and it gets the add-follow icon.
            // Any other value shows the followed icon.
            if (item.getIsFollowed().equals("0")) {
                //add_follow
                ViewBinder.setIconRes(convertView, R.id.ic_follow_status, R.string.ic_add_follow_new);
            } else {
                ViewBinder.setIconRes(convertView, R.id.ic_follow_status, R.string.ic_has_follow_new);
            }
            // Both branches set visibility because a recycled row may still carry the other state.
            // INVISIBLE keeps the icon's space, so the layout does not shift on the user's own
            // row.
            if (item.getUid() != null && item.getUid().equals(UserSession.getUserId())) {
                ViewBinder.setVisibility(convertView, R.id.ic_follow_status, View.INVISIBLE);
            } else {
                ViewBinder.setVisibility(convertView, R.id.ic_follow_status, View.VISIBLE);
            }

            // The listener carries the position and item of this bind, so a tap reports the row as
            // it is now shown.
            if (itemClickCallback != null) {
                View followView = ViewBinder.findCachedView(convertView, R.id.ic_follow_status);
                if (followView != null) {
                    followView.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
                }
            }
        }
        return convertView;
    }

}
