/*
 * Renders a cup schedule as one flat list that mixes group title rows and match rows, told apart
 * by ScheduleItem.type. getItemViewType returns that type, so the list only recycles a row into a
 * view of the same kind. getView picks the layout through obtainView from BaseListAdapter. A match
 * row shows the reformatted kick-off time, both team names and logos, and either the score or "VS"
 * depending on the parsed match state. MatchTextHelper then fills in the overtime details.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataCupMatchEntity;
import com.privolix.mala.sports.databank.model.entity.DataScheduleEntity;

import app.match.helper.MatchTextHelper;
import app.ui.binding.ViewBinder;
import app.util.DateUtil;
import app.util.TextUtil;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * @类功能描述 杯赛赛程列表适配器
 */

public class ScheduleListAdapter extends BaseListAdapter<ScheduleListAdapter.ScheduleItem> {

    /**
     * One list row. type selects the layout; group rows read groupName and match rows read
     * cupScheduleData.
     */
    public static class ScheduleItem{

        public static final int TYPE_GROUP = 0;
        public static final int TYPE_SCHEDULE = 1;
        public static final int TYPE_EXTRA = 2;

        public int type;
        public String groupName;
        public DataCupMatchEntity.DataCupScheduleItem cupScheduleData;

    }

    public ScheduleListAdapter(List<ScheduleItem> items) {
        super(items);
    }


    @Override
    public int getViewTypeCount() {
        // The count matches the three TYPE constants. Their values 0 to 2 are the range every
        // item's type must stay in.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to the group type instead of
        // throwing.
        if(items != null && position >= 0 && position < items.size()){
            return items.get(position).type;
        }
        return ScheduleItem.TYPE_GROUP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ScheduleItem item = items.get(position);//按列表位置，获取当前对象

        final int viewType = getItemViewType(position);

        View view = convertView;

        // An item of type TYPE_EXTRA matches no case, so view stays as convertView.
        switch (viewType){

            case ScheduleItem.TYPE_GROUP:
                view = obtainView(convertView, R.layout.item_data_schedule_list_group);//设置组视图
                if(item != null){
                    ViewBinder.setTextOrHide(view, R.id.tv_group_name, item.groupName);//设置组名
                }
                break;

            case ScheduleItem.TYPE_SCHEDULE:
                view = obtainView(convertView, R.layout.item_data_score_board_schedule_list);//设置赛程列表视图
                if(item != null && item.cupScheduleData != null){
                    DataScheduleEntity.DataScheduleItem schedule = item.cupScheduleData;

                    // A time in "yyyy-MM-dd HH:mm:ss" form is shown as month-day and hour-minute
                    // only, which drops the year and the seconds.
                    String matchTime = DateUtil.reformatDate(schedule.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                    ViewBinder.setTextString(view, R.id.tv_match_time, matchTime);

                    ViewBinder.setTextString(view, R.id.tv_home_team_name, schedule.getHome_name());
                    ViewBinder.loadImageScaled(view, R.id.iv_home_team_logo, schedule.getHome_icon(), R.drawable.home,
                            ImageView.ScaleType.FIT_CENTER, false);
                    ViewBinder.loadImageScaled(view, R.id.iv_away_team_logo, schedule.getAway_icon(), R.drawable.away,
                            ImageView.ScaleType.FIT_CENTER, false);

                    ViewBinder.setTextString(view, R.id.tv_away_team_name, schedule.getAway_name());

                    // The state arrives as text and is parsed to an int once. That int then drives
                    // both the score-or-VS choice and the overtime view.
                    final int matchState = TextUtil.parseIntOrZero(schedule.getMatch_state());
                    if(MatchTextHelper.isScoreShown(matchState)){
                        // The score is written home first, for example 2 and 1 give "2:1".
                        ViewBinder.setTextString(view, R.id.tv_match_state,
                                schedule.getHome_score() + ":" + schedule.getAway_score());
                    }else{
                        ViewBinder.setTextString(view, R.id.tv_match_state, "VS");
                    }

                    MatchTextHelper.bindOvertimeView(view, matchState, schedule.getExplainData(),
                            schedule.getHome_name(), schedule.getAway_name());
                }
                break;
        }

        return view;
    }

}
