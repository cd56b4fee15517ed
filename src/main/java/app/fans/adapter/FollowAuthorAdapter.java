/*
 * Binds followable author rows for a news column, showing the avatar with a white ring, the
 * identity badges, a corner count of items, the nickname, the title and a follow toggle icon. Each
 * getView reuses or inflates item_news_follow_author_list and then overwrites the row's views. The
 * follow icon is skipped if absent from the layout. It is hidden for the logged-in user's own
 * entry, and otherwise shows the followed or add-follow glyph from isFollowed. A tap on it is
 * forwarded to itemClickCallback with the row position and item.
 */
package app.fans.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.news.model.entity.NewsColumnFollowUserEntity;
import com.privolix.mala.sports.news.model.util.NewsUtils;
import com.privolix.mala.sports.view.IconTextView;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.user.badge.BadgeUtils;
import app.util.AndroidUtils;

import java.util.List;

// 关注作者列表适配器
public class FollowAuthorAdapter extends BaseListAdapter<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> {

    /**
     * White ring colour for avatars, resolved once per adapter.
     */
    public final int whiteColor = AndroidUtils.getColor(R.color.white);

    public FollowAuthorAdapter(List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_follow_author_list, parent, false);
        }
        NewsColumnFollowUserEntity.NewsColumnFollowUserItem res = getItem(position);
        if (res != null) {
            ViewBinder.loadImageWithSize(convertView, R.id.iv_avatar, res.getAvatar(), R.drawable.default_avatar, whiteColor, 1, false);
            ImageView iv_jhh_identify = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_jhh_identify);
            TextView tv_jhh_status = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_jhh_status);
            UserIdentifyParams params = new UserIdentifyParams(res.getMp(), res.getMp_rank(), res.getAnchor_status());
            BadgeUtils.hideIdentifyBadges(iv_jhh_identify, tv_jhh_status, params);
            ViewBinder.setVisibility(convertView, R.id.iv_big_v_flag, View.GONE);
            // The corner mark gets the for_sale_all count along with 99 and "99+", which serve as
            // the display cap and the label used past it.
            NewsUtils.setItemCornerMarkView((TextView) ViewBinder.findCachedView(convertView, R.id.tv_hint_count),
                    res.getFor_sale_all(), 99, "99+");
            ViewBinder.setTextString(convertView, R.id.tv_nickname, res.getNickname());
            ViewBinder.setTextString(convertView, R.id.tv_title, res.getFinal_title());



            IconTextView iconView = (IconTextView) ViewBinder.findCachedView(convertView, R.id.icon_follow);
            if (iconView != null) {
                // TextUtils.equals is null-safe and treats two nulls as equal, so a null uid
                // matches a null session user id and hides the icon too.
                if (TextUtils.equals(res.getUid(), UserSession.getUserId())) {
                    iconView.setVisibility(View.INVISIBLE);//自己不能关注自己
                } else {
                    // Visibility is restored here because a recycled row may have been a hidden
                    // self row.
                    iconView.setVisibility(View.VISIBLE);
                    if (res.isFollowed()) {
                        iconView.setIconText(R.string.ic_has_follow_new);
                    } else {
                        iconView.setIconText(R.string.ic_add_follow_new);
                    }
                }
                if (itemClickCallback != null) {
                    // The listener is attached only when a callback exists, and it reports this
                    // bind's position and item.
                    iconView.setOnClickListener(new ItemClickListener<>(position, res, itemClickCallback));
                }
            }
        }
        return convertView;
    }

}
