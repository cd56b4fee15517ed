/*
 * Binds a team's squad list to rows of four kinds: a page header, a role heading, a coach card and
 * a player card. Each TeamPlayerRow carries its view type, a role name, an optional player entity
 * and a divider flag, and getView chooses a layout and bindings from that type. TeamPlayerRow also
 * acts as a Comparator that orders players from highest to lowest by total appearances, then total
 * goals, then market value. Empty text fields are shown as "—".
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.TeamPlayerEntity;

import app.util.AndroidUtils;
import app.util.TextUtil;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

import java.util.Comparator;
import java.util.List;

/**
 * 球队-球员数据
 */

public class TeamPlayerAdapter extends BaseListAdapter<TeamPlayerAdapter.TeamPlayerRow> {

    /**
     * Looked up once when the adapter is built and passed as the ring colour for every avatar
     * loaded in getView.
     */
    public int avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);

    public TeamPlayerAdapter(List<TeamPlayerRow> items) {
        super(items);
    }

    /**
     * Reporting all four types lets the list hand getView a recycled view of the same type only,
     * so each case can reuse convertView without checking its layout.
     */
    @Override
    public int getViewTypeCount() {
        return TeamPlayerRow.VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position reports type 0, which getView treats as the page
        // header.
        return items != null && position < items.size() ? items.get(position).viewType : 0;
    }

    // tv_march_out 出场次数
    // tv_in_goals 进球
    // tv_social_status 市值
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamPlayerRow rowItem = items.get(position);
        View cellView = convertView;
        TeamPlayerEntity.TeamPlayerListItem listItem;
        switch (getItemViewType(position)) {
            case TeamPlayerRow.TYPE_BLANK:
                // Header and role-heading rows share one layout and differ only in whether
                // linear_content is visible or kept INVISIBLE, which still holds its space.
                cellView = convertView != null ? convertView : inflater.inflate(R.layout.item_team_player_list_type_title, null);
                ViewBinder.setTextString(cellView, R.id.tv_role_name, rowItem.roleName);
                ViewBinder.setVisibility(cellView, R.id.linear_content, View.VISIBLE);
                break;
            case TeamPlayerRow.TYPE_TITLE:
                cellView = convertView != null ? convertView : inflater.inflate(R.layout.item_team_player_list_type_title, null);
                ViewBinder.setTextString(cellView, R.id.tv_role_name, rowItem.roleName);
                ViewBinder.setVisibility(cellView, R.id.linear_content, View.INVISIBLE);
                break;

            case TeamPlayerRow.TYPE_COACH:
                cellView = convertView != null ? convertView : inflater.inflate(R.layout.item_team_player_list_type_coach, null);
                listItem = rowItem.playerItem;
                // A coach row with no player entity keeps whatever the reused view last showed, or
                // the blank inflated layout.
                if (listItem != null) {
                    ViewBinder.loadImageWithSize(cellView, R.id.iv_avatar,
                            listItem.getPlayer_icon(), R.drawable.default_avatar,
                            avatarRingColor, 1, false);
                    String text = listItem.getPlayer_name_j();
                    ViewBinder.setTextString(cellView, R.id.tv_name, TextUtils.isEmpty(text) ? "—" : text);

                    text = listItem.getCountry_name_j();
                    ViewBinder.setTextString(cellView, R.id.tv_country, TextUtils.isEmpty(text) ? "—" : text);

                    text = listItem.getAge();
                    // The age gets the "岁" suffix only when present, so an empty age shows just
                    // "—".
                    ViewBinder.setTextString(cellView, R.id.tv_age, TextUtils.isEmpty(text) ? "—" : text + "岁");
                }
                break;
            case TeamPlayerRow.TYPE_PLAYER:
                cellView = convertView != null ? convertView : inflater.inflate(R.layout.item_team_player_list_type_player, null);
                listItem = rowItem.playerItem;
                if (listItem == null) {
                    break;
                }

                // hideDivider is set per row, so the producer of the rows decides which player
                // cards lose their divider.
                ViewBinder.setVisibility(cellView, R.id.view_divider, rowItem.hideDivider ? View.GONE : View.VISIBLE);

                ViewBinder.loadImageWithSize(cellView, R.id.iv_avatar,
                        listItem.getPlayer_icon(), R.drawable.default_avatar,
                        avatarRingColor, 1, false);
                String text = listItem.getPlayer_name_j();
                ViewBinder.setTextString(cellView, R.id.tv_name, TextUtils.isEmpty(text) ? "—" : text);

                text = listItem.getPlayer_number();
                ViewBinder.setTextString(cellView, R.id.tv_ball_number, TextUtils.isEmpty(text) ? "—" : text + "号");


                text = "";
                // Appearances are the sum of the two time fields, and "—" is shown only when both
                // are empty.
                if (TextUtils.isEmpty(listItem.getFirst_times()) && TextUtils.isEmpty(listItem.getSecond_times())) {
                    text = "—";
                } else {
                    // Because text is "", the right side is added as ints before being appended,
                    // so "3" and "2" give "5", not "32".
                    text += TextUtil.parseIntOrZero(listItem.getFirst_times()) + TextUtil.parseIntOrZero(listItem.getSecond_times());
                }
                ViewBinder.setTextString(cellView, R.id.tv_march_out, text);

                text = "";
                if (TextUtils.isEmpty(listItem.getFirst_score()) && TextUtils.isEmpty(listItem.getSecond_score())) {
                    text = "—";
                } else {
                    text += TextUtil.parseIntOrZero(listItem.getFirst_score()) + TextUtil.parseIntOrZero(listItem.getSecond_score());
                }
                ViewBinder.setTextString(cellView, R.id.tv_in_goals, text);

                // The market value is shown as received, unit included; only the comparator strips
                // the "万".
                text = listItem.getExpected_value();
                ViewBinder.setTextString(cellView, R.id.tv_social_status, TextUtils.isEmpty(text) ? "—" : text);
                break;
        }

        return cellView;
    }

    /**
     * viewType must be one of the four TYPE_ constants below, since getView has no branch for any
     * other value.
     */
    public static class TeamPlayerRow implements Comparator<TeamPlayerRow> {

        public static final int VIEW_TYPE_COUNT = 4;
        public static final int TYPE_BLANK = 0;
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_COACH = 2;
        public static final int TYPE_PLAYER = 3;
        public int viewType; // 类型 0-页头，1-角色标题，2-教练，3-运动员
        public String roleName; // 角色名
        public TeamPlayerEntity.TeamPlayerListItem playerItem;
        public boolean hideDivider; // 隐藏分隔符

        /**
         * 按球员上场次数排序，其次按进球数排序，然后按照市值排序，由高到低排序
         */
        @Override
        public int compare(TeamPlayerRow o1, TeamPlayerRow o2) {
            TeamPlayerEntity.TeamPlayerListItem p1 = o1.playerItem;
            TeamPlayerEntity.TeamPlayerListItem p2 = o2.playerItem;

            // A row without a player entity, such as a header or role heading, compares equal to
            // every row, so it never moves ahead of or behind another row on its own.
            if (p1 == null || p2 == null)
                return 0;

            int score1, score2;
            // 比出场次数
            score1 = TextUtil.parseIntOrZero(p1.getFirst_times()) + TextUtil.parseIntOrZero(p1.getSecond_times());
            score2 = TextUtil.parseIntOrZero(p2.getFirst_times()) + TextUtil.parseIntOrZero(p2.getSecond_times());
            // Returning -1 for the larger value gives descending order: 10 appearances against 8
            // puts the first player ahead.
            if (score1 > score2) {
                return -1;
            } else if (score1 < score2) {
                return 1;
            }

            // 比进球数
            score1 = TextUtil.parseIntOrZero(p1.getFirst_score()) + TextUtil.parseIntOrZero(p1.getSecond_score());
            score2 = TextUtil.parseIntOrZero(p2.getFirst_score()) + TextUtil.parseIntOrZero(p2.getSecond_score());
            if (score1 > score2) {
                return -1;
            } else if (score1 < score2) {
                return 1;
            }

            // 比市值
            String text = p1.getExpected_value();
            // The "万" unit is removed before parsing, so "1500万" compares as 1500.0; text still
            // unparsable after that falls back to 0.
            text = !TextUtils.isEmpty(text) ? text.replace("万", "") : text;
            double marketValue1 = TextUtil.parseDoubleOrDefault(text, 0);
            text = p2.getExpected_value();
            text = !TextUtils.isEmpty(text) ? text.replace("万", "") : text;
            double marketValue2 = TextUtil.parseDoubleOrDefault(text, 0);
            if (marketValue1 > marketValue2) {
                return -1;
            } else if (marketValue1 < marketValue2) {
                return 1;
            }

            // Players equal on all three keys keep whatever relative order the sort preserves.
            return 0;
        }

    }
}
