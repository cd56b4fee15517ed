/*
 * Renders one author row per item: a ringed avatar, a corner mark for the for-sale article count,
 * a nickname, an optional tag and title, and a follow icon. Clicks on the follow icon go to the
 * base adapter's itemClickCallback with the row position and entity. The identity badge and the
 * big-V flag are hidden on every bound row.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;
import com.privolix.mala.sports.news.model.entity.NewsColumnUserListEntity.NewsColumnUserItem;
import com.privolix.mala.sports.news.model.util.NewsUtils;
import com.privolix.mala.sports.view.IconTextView;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.user.badge.BadgeUtils;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.List;

/**
 * 类描述：文章栏目下作者列表
 */
public class ColumnUserAdapter extends BaseListAdapter<NewsColumnUserItem> {

    /**
     * 默认头像环的颜色
     */
    public int avatarRingColor;

    public ColumnUserAdapter(List<NewsColumnUserItem> items) {
        super(items);
        // Resolved once here and passed to every avatar load as the ring color.
        avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);
    }

    /**
     * If the entity or its user info is null, the view is returned untouched, so any earlier
     * content on a recycled view stays.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_column_user, parent, false);
        }
        NewsColumnUserItem entity = items.get(position);
        if (entity == null || entity.getUser_info() == null) {
            return convertView;
        }
        UserInfoItem userInfo = entity.getUser_info();
        ViewBinder.loadImageWithSize(convertView, R.id.iv_avatar,
                userInfo.getAvatar(), R.drawable.default_avatar,
                avatarRingColor, 1, false);
        ImageView ivBadge = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_jhh_identify);
        UserIdentifyParams identifyParams = new UserIdentifyParams(userInfo.getMp(), userInfo.getMp_rank(), userInfo.getAnchor_status());
        // The params are built from the user's mp, rank and anchor fields, but this call only
        // hides the badge view.
        BadgeUtils.hideIdentifyBadge(ivBadge, identifyParams);
        ViewBinder.setVisibility(convertView, R.id.iv_big_v_flag, View.GONE);

        //所有可售文章数
        TextView tvHintCount = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_hint_count);
        // Hands the for-sale count to the shared corner-mark helper, with 99 as the cap and "99+"
        // as the overflow label.
        NewsUtils.setItemCornerMarkView(tvHintCount, entity.getFor_sale_all(), 99, "99+");

        TextView tvNickname = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_nickname);
        tvNickname.setText(userInfo.getNickname());
        String hitMax = entity.getHit_max();
        // A non-empty tag narrows the nickname to 6 ems so the tag beside it has room; otherwise
        // the nickname gets 10.
        tvNickname.setMaxEms(!TextUtils.isEmpty(hitMax) ? 6 : 10);
        ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_author_tag, hitMax);
        ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_title, entity.getFinal_title());
        IconTextView icTvFollow = (IconTextView) ViewBinder.findCachedView(convertView, R.id.icon_tv_follow);
        String author_id = entity.getAuthor_id();
        // On the signed-in user's own row the follow icon is INVISIBLE, which keeps its space. An
        // empty author id never counts as the user's own.
        if (!TextUtils.isEmpty(author_id) && TextUtils.equals(author_id, UserSession.getUserId())) {
            icTvFollow.setVisibility(View.INVISIBLE);
        } else {
            icTvFollow.setVisibility(View.VISIBLE);
            // Only isFollowed == 1 shows the followed icon; 0 or any other value shows the
            // add-follow icon.
            icTvFollow.setIconText(entity.getIsFollowed() == 1 ? R.string.ic_has_follow_new : R.string.ic_add_follow_new);
        }
        if (itemClickCallback != null) {
            // A new listener is set on every bind, so the callback gets this row's current
            // position and entity.
            icTvFollow.setOnClickListener(new ItemClickListener<>(position, entity, itemClickCallback));
        }
        return convertView;
    }

}
