/*
 * Fills one grid cell per followed user from a single cell layout. Each cell gets the avatar with
 * a colored ring, the identify badge handled by BadgeUtils.hideIdentifyBadge, a hidden big-V flag,
 * a corner count capped at "99+", and a nickname shortened by bindNickname. The ring color is read
 * once in the constructor and reused for every cell.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.news.model.entity.NewsColumnFollowUserEntity;
import com.privolix.mala.sports.news.model.util.NewsUtils;

import java.util.List;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.user.badge.BadgeUtils;

public class FollowUserGridAdapter extends SingleLayoutListAdapter<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> {
    /**
     * Resolved once at construction so that binding a cell does no resource lookup.
     */
    public final int avatarRingColor;

    public FollowUserGridAdapter(List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> dataList) {
        super(dataList);
        //大V头像外环颜色
        avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_column_user_follow;
    }

    @Override
    public void bindItem(int position, View itemView, NewsColumnFollowUserEntity.NewsColumnFollowUserItem item) {
        //头像
        ViewBinder.loadImageWithSize(itemView, R.id.iv_avatar, item.getAvatar(), R.drawable.default_avatar, avatarRingColor, 1, false);
        //认证标识
        BadgeUtils.hideIdentifyBadge(
                (ImageView) ViewBinder.findCachedView(itemView, R.id.iv_jhh_identify),
                new UserIdentifyParams(
                        item.getMp(),
                        item.getMp_rank(),
                        item.getAnchor_status())
        );
        //大V标识
        ViewBinder.setVisibility(itemView, R.id.iv_big_v_flag, View.GONE);

        //hint
        TextView tvHint = (TextView) ViewBinder.findCachedView(itemView, R.id.tv_hint_count);
        // Passes 99 as the limit and "99+" as the overflow text for the for-sale count.
        NewsUtils.setItemCornerMarkView(tvHint, item.getFor_sale_all(), 99, "99+");
        //昵称
        if (!TextUtils.isEmpty(item.getNickname())) {
            String nickname = item.getNickname();
            // An isv value of exactly "1" keeps 3 characters and also shortens five-character
            // names. Any other value, including null, keeps 5.
            if ("1".equals(item.getIsv())) {
                bindNickname(itemView, nickname, 3, true);
            } else {
                bindNickname(itemView, nickname, 5, false);
            }
        }
    }

    /**
     * Nicknames longer than 5 characters are cut to showCount characters plus "...". For example,
     * "abcdefg" becomes "abc..." with 3 and "abcde..." with 5. A name of exactly 5 characters is
     * cut only when isVs is set, so "abcde" becomes "abc...". Shorter names are shown unchanged.
     * Callers pass 3 or 5, which never exceeds the length in the cutting branches, so substring
     * cannot throw.
     */
    private void bindNickname(View itemView, String nickname, int showCount, boolean isVs) {
        if (nickname.length() > 5) {
            ViewBinder.setTextString(itemView, R.id.tv_nickname, nickname.substring(0, showCount) + "...");
        } else {
            if (nickname.length() == 5) {
                if (isVs) {
                    ViewBinder.setTextString(itemView, R.id.tv_nickname, nickname.substring(0, showCount) + "...");
                } else {
                    ViewBinder.setTextString(itemView, R.id.tv_nickname, nickname);
                }
            } else {
                ViewBinder.setTextString(itemView, R.id.tv_nickname, nickname);
            }
        }
    }
}
