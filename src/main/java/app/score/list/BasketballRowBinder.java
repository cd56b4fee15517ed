/*
 * Binds one basketball cell addressed by row and column: background from selection and match
 * state, one click listener for the cell and its collect icon, then the state flag.
 */
package app.score.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;

import app.match.helper.MatchTextHelper;
import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;
import app.ui.listener.PositionedClickListener;

public class BasketballRowBinder extends BasketballMatchItemBinder {
    /**
     * Both start at -1 so no cell counts as selected until setSelection is called with a real
     * position.
     */
    public int selectedRow = -1;
    public int selectedColumn = -1;

    public void setSelection(int row, int column) {
        selectedRow = row;
        selectedColumn = column;
    }

    public PositionedClickListener.ItemClickCallback clickListener;

    public void setClickListener(PositionedClickListener.ItemClickCallback listener) {
        this.clickListener = listener;
    }

    public BasketballRowBinder(LayoutInflater inflater, int listType) {
        super(inflater,listType);
    }

    public View getRowView(int row ,int column, View convertView, ViewGroup parent, BasketballEntity entity){
        View itemView = bindView(convertView, parent, entity);
        int matchStateType = entity.getMatchState();
        // Pressed only when row and column both match; otherwise white for a valid period or state
        // 0 and grey for anything else, whatever the listType.
        ViewBinder.setBackgroundRes(itemView, R.id.item, row == selectedRow && column == selectedColumn ? R.drawable.btn_item_pressed : (ScoreFormatter.isValidPeriod(matchStateType) || matchStateType == 0) ? R.drawable.btn_item_white : R.drawable.btn_item_gray);
        if (clickListener != null) {
            // The same listener serves the whole cell and the collect icon, so the callback
            // receives identical row, column and entity from either.
            PositionedClickListener listener = new PositionedClickListener<>(row, column, entity, clickListener);
            if (itemView != null) {
                itemView.setOnClickListener(listener);
            }
            View collect = ViewBinder.findCachedView(itemView, R.id.collect);
            if (collect != null) {
                collect.setOnClickListener(listener);
            }
        }
        // Each bind swaps the flag between green and white while a period with left-time text is
        // shown, which makes it blink across refreshes.
        updateStateFlagWithTime(itemView, matchStateType, ScoreFormatter.getLeftTimeText(entity));
        return itemView;
    }
}
