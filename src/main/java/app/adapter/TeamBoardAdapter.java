/*
 * Shows a team ranking with rank badge, logo, team name and score. The rank is the row position
 * plus one, so the list order is the ranking; getComparator exposes a comparator that puts higher
 * scores first. The top three ranks get white text on a red badge and the rest black on
 * transparent. Name and total always use black.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataTeamBoardEntity.DataTeamItem;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.Comparator;
import java.util.List;

public class TeamBoardAdapter extends BaseListAdapter<DataTeamItem> {
    /**
     * Returns the sign of rhs minus lhs: lhs 4 against rhs 9 gives a positive result, so the 9
     * sorts first; ties give 0.
     */
    public static class TeamScoreComparator implements Comparator<DataTeamItem> {
        public TeamScoreComparator() {}

        @Override
        public int compare(DataTeamItem lhs, DataTeamItem rhs) {
            return AndroidUtils.sign(rhs.getScore() - lhs.getScore());
        }
    }

    public TeamScoreComparator scoreComparator = new TeamScoreComparator();

    public int whiteTextColor = AndroidUtils.getColor(R.color.text_white_color);
    public int blackTextColor = AndroidUtils.getColor(R.color.text_black_color);
    public int redColor = AndroidUtils.getColor(R.color.red);
    public int transparentColor = AndroidUtils.getColor(R.color.transparent);

    public TeamBoardAdapter(List<DataTeamItem> items) {
        super(items);
    }

    @Override
    public Comparator<DataTeamItem> getComparator() {
        return scoreComparator;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;

        if (ret == null) {
            ret = inflater.inflate(R.layout.item_data_ranking_team, null);
        }

        DataTeamItem entity = items.get(position);
        if (entity != null) {
            // Position 0 is rank 1, so positions 0 to 2 form the highlighted top three.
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


            // A missing or failed logo falls back to default_avatar, fitted to the centre without
            // cropping.
            ViewBinder.loadImageScaled(ret, R.id.iv_icon, entity.getTeam_icon(),
                    R.drawable.default_avatar, ScaleType.FIT_CENTER, false);

            // Name and total stay black: the badge's white text would vanish on the white row.
            ViewBinder.setTextAndColor(ret, R.id.tv_team_name, entity.getTeam_name(), blackTextColor);

            ViewBinder.setTextAndColor(ret, R.id.tv_total, entity.getScore() + "", blackTextColor);
        }

        return ret;
    }
}
