/*
 * Shows a player ranking, one row per player with a rank badge, avatar, name, team and score. The
 * rank comes from the row position, so the list order is the ranking; getComparator exposes a
 * comparator that puts higher scores first. The top three rows get white text on a red badge and
 * the rest black text on a transparent one. That same text colour is reused for every text in the
 * row.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataPlayerBoardEntity.DataPlayerItem;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.Comparator;
import java.util.List;

public class PlayerBoardAdapter extends BaseListAdapter<DataPlayerItem> {
    /**
     * Returns the sign of rhs minus lhs: lhs 10 against rhs 7 gives a negative result, so the
     * higher score sorts first; equal scores give 0.
     */
    public static class PlayerScoreComparator implements Comparator<DataPlayerItem> {
        public PlayerScoreComparator() {}

        @Override
        public int compare(DataPlayerItem lhs, DataPlayerItem rhs) {
            return AndroidUtils.sign(rhs.getScore() - lhs.getScore());
        }
    }

    public PlayerScoreComparator scoreComparator = new PlayerScoreComparator();
    public int whiteTextColor = AndroidUtils.getColor(R.color.text_white_color);
    public int blackTextColor = AndroidUtils.getColor(R.color.text_black_color);
    public int redColor = AndroidUtils.getColor(R.color.red);
    public int transparentColor = AndroidUtils.getColor(R.color.transparent);

    public PlayerBoardAdapter(List<DataPlayerItem> items) {
        super(items);
    }

    @Override
    public Comparator<DataPlayerItem> getComparator() {
        return scoreComparator;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        if (ret == null) {
            ret = inflater.inflate(R.layout.item_data_ranking_player, null);
        }

        DataPlayerItem entity = items.get(position);
        if (entity != null) {
            // Position is zero-based, so position 0 shows rank 1 and position 3 shows rank 4.
            int order = position + 1;
            int textColorResId;
            if (order == 1 || order == 2 || order == 3) {
                textColorResId = whiteTextColor;
                ViewBinder.setTextAndColor(ret, R.id.shape_tv_ranking, order + "", textColorResId);
                ViewBinder.setBackgroundColor(ret, R.id.shape_tv_ranking, redColor);
            }
            else {
                textColorResId = blackTextColor;
                ViewBinder.setTextAndColor(ret, R.id.shape_tv_ranking, order + "", textColorResId);
                ViewBinder.setBackgroundColor(ret, R.id.shape_tv_ranking, transparentColor);
            }


            // A missing or failed avatar falls back to default_avatar, centre-cropped to fill the
            // view.
            ViewBinder.loadImageScaled(ret, R.id.iv_avatar, entity.getPlayer_icon(),
                    R.drawable.default_avatar, ScaleType.CENTER_CROP, false);

            // Name, team and score reuse the badge's text colour, so top-three rows show all their
            // text in white.
            ViewBinder.setTextAndColor(ret, R.id.tv_player_name, entity.getPlayer_name(), textColorResId);

            ViewBinder.setTextAndColor(ret, R.id.tv_team_name, entity.getTeam_name(), textColorResId);

            ViewBinder.setTextAndColor(ret, R.id.tv_total, entity.getScore() + "", textColorResId);
        }

        return ret;
    }
}
