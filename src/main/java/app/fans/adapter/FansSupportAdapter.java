/*
 * Builds a supporter ranking row with the avatar, nickname, amount paid and last support date and
 * time. The list position alone sets the rank. The first three rows get a medal image and red
 * amount text, and later rows get a printed rank number and black text. Recycled rows are
 * re-inflated only when absent, so the code sets every ranking view's visibility on each bind.
 */
package app.fans.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.custom.UserIdentifyParams;
import com.privolix.mala.sports.mine.user.model.entity.FansSupportListEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.user.badge.BadgeUtils;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.List;

public class FansSupportAdapter extends BaseListAdapter<FansSupportListEntity.FansSupportEntity> {
    /**
     * These colours are resolved once per adapter. The red colour marks the amounts of the top
     * three ranks.
     */
    public final int avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);

    public final int textBlackColor = AndroidUtils.getColor(R.color.text_black_color);
    public final int textRedColor = AndroidUtils.getColor(R.color.text_red_color);

    public FansSupportAdapter(List<FansSupportListEntity.FansSupportEntity> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fans_support_item_layout, parent, false);
        }
        FansSupportListEntity.FansSupportEntity item = getItem(position);
        if (item != null) {
            ViewBinder.loadImageWithSize(convertView, R.id.iv_avatar, item.getAvatar(),
                    R.drawable.default_avatar, avatarRingColor, 1, false);

            ImageView iv_jhh_identify = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_jhh_identify);
            UserIdentifyParams params = new UserIdentifyParams(item.getMp(), item.getMp_rank(), item.getAnchor_status());
            // Only the single badge image is passed here, because this row has no status text.
            BadgeUtils.hideIdentifyBadge(iv_jhh_identify, params);

            ImageView iv_ranking = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_ranking);
            TextView tv_ranking = (TextView) ViewBinder.findCachedView(convertView, R.id.tv_ranking);

            // The text colour defaults to black and is switched to red only for the top three.
            int textColor = textBlackColor;
            // Positions 0, 1 and 2 use medal images 1 to 3 and hide the numeric label. Both views'
            // visibility is set in each branch because a recycled row may hold the other mode.
            if (position < 3) {
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
                textColor = textRedColor;
                if (position == 0) {
                    iv_ranking.setImageResource(R.drawable.team_recommend_medal);
                } else if (position == 1) {
                    iv_ranking.setImageResource(R.drawable.team_recommend_medal_2);
                } else {
                    iv_ranking.setImageResource(R.drawable.team_recommend_medal_3);
                }
            } else {
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
                // Rank labels are 1-based, so position 3 shows "4" and position 9 shows "10".
                tv_ranking.setText("" + (position + 1));
            }

            ViewBinder.setTextString(convertView, R.id.tv_nickname, item.getNickname());

            // pay_money is divided by 100 as a float before two-decimal formatting, so a value of
            // 1234 becomes 12.34.
            ViewBinder.setTextAndColor(convertView, R.id.tv_money, TextUtil.formatFloatTwoDecimals(item.getPay_money() / 100F), textColor);
            // One source timestamp in "yyyy-MM-dd HH:mm:ss" is split into two labels. For example,
            // "2000-01-02 03:04:05" yields "2000-01-02" and "03:04:05".
            final String lastDateTime = item.getLast_time();
            ViewBinder.setTextString(convertView, R.id.tv_last_date, DateUtil.convertDateFormat(lastDateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            ViewBinder.setTextString(convertView, R.id.tv_last_time, DateUtil.convertDateFormat(lastDateTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }
        return convertView;
    }
}
