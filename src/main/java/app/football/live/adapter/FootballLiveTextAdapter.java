/*
 * Draws the live text commentary as a vertical timeline in which each row shows an event icon, the
 * minute and a message. MatchTextHelper turns the message's emoji codes into a CharSequence. The
 * connector lines above and below each row are shown or hidden by the row's place in the list, so
 * the line starts at the first event and ends at the last. The adapter starts with no data and
 * reads items straight from the inherited list.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailLiveEntity;

import app.match.helper.MatchTextHelper;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

public class FootballLiveTextAdapter extends BaseListAdapter<FootballDetailLiveEntity.FootballLiveTextEventItem> {

    public FootballLiveTextAdapter() {
        super(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_detail_live_list_event_text_item, null);
        }

        FootballDetailLiveEntity.FootballLiveTextEventItem entity = items.get(position);

        // getEventIcon returns -1 for kinds with no icon. The flag is then made INVISIBLE rather
        // than GONE, so it still takes its space in the layout.
        int eventIconRes = MatchTextHelper.getEventIcon(entity.getKind());
        if (eventIconRes != -1) {
            ViewBinder.setVisibility(convertView, R.id.iv_event_flag, View.VISIBLE);
            ViewBinder.setImageRes(convertView, R.id.iv_event_flag, eventIconRes);
        } else {
            ViewBinder.setVisibility(convertView, R.id.iv_event_flag, View.INVISIBLE);
        }

        boolean isFirstItem = position == 0;
        boolean isLastItem  = position == getCount() - 1;
        
        // A single row is both first and last, so both lines are hidden. In a three-row list the
        // first row hides only the upper line, the middle row shows both and the last hides only
        // the lower one.
        if (isFirstItem) {
            ViewBinder.setVisibility(convertView, R.id.view_line_prev, View.INVISIBLE);
            if (isLastItem) {
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.INVISIBLE);
            } else {
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.VISIBLE);
            }
        } else {
            if (isLastItem) {
                ViewBinder.setVisibility(convertView, R.id.view_line_prev, View.VISIBLE);
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.INVISIBLE);
            } else {
                ViewBinder.setVisibility(convertView, R.id.view_line_prev, View.VISIBLE);
                ViewBinder.setVisibility(convertView, R.id.view_line_next, View.VISIBLE);
            }
        }
        
        ViewBinder.setTextOrHide(convertView, R.id.tv_time, entity.getMinutes());

        CharSequence content = MatchTextHelper.buildEmojiText(entity.getContent());
        ViewBinder.setCharSequenceOrHide(convertView, R.id.tv_message, content);
        
        return convertView;
    }
}
