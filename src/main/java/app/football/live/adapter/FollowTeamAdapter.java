/*
 * Shows followed teams as a list, each row holding the team logo and name; only a null convertView
 * is inflated, and a recycled row is rebound in place.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FollowTeamListEntity;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.List;

/**
 * 关注球队列表
 */

public class FollowTeamAdapter extends BaseListAdapter<FollowTeamListEntity.FollowTeamItem> {

    public FollowTeamAdapter(List<FollowTeamListEntity.FollowTeamItem> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = AndroidUtils.inflate(R.layout.match_follow_team_item, (ViewGroup) null);
        }

        // getItem is not null-checked here, so every position must hold an item.
        FollowTeamListEntity.FollowTeamItem item = getItem(position);

        // Passes default_team_icon as the fallback drawable for the team logo.
        ViewBinder.loadImage(convertView, R.id.iv_team_logo, item.getTeam_icon(), R.drawable.default_team_icon, true);
        ViewBinder.setTextString(convertView, R.id.tv_team_name, item.getTeam_name());

        return convertView;
    }
}
