/*
 * Binds a basketball row for a list where matches can be followed. The inherited bindView fills
 * the row first. The background is then chosen from the selected row and the match state, and the
 * collect icon gets a click callback that carries the row and the entity.
 */
package app.score.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;

import app.match.helper.ScoreFormatter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;

public class BasketballCollectBinder extends BasketballMatchItemBinder {

    public BasketballCollectBinder(LayoutInflater inflater,int listType) {
        super(inflater, listType);
    }

    /**
     * Row drawn with the pressed background; -1 highlights nothing as long as callers pass
     * non-negative rows.
     */
    public int selectRow = -1;

    public ItemClickListener.ItemClickCallback<BasketballEntity> collectListener;

    public void setCollectListener(ItemClickListener.ItemClickCallback<BasketballEntity> detailListener1) {
        this.collectListener = detailListener1;
    }

    public void setSelectRow(int row) {
        this.selectRow = row;
    }

    public View getCollectRowView(int row ,  View convertView, ViewGroup parent,BasketballEntity entity){
        View itemView = bindView(convertView, parent, entity);
        if (entity == null) {
            return itemView;
        }
        int matchStateType = entity.getMatchState();
        int backgroundRes;
        // Selection wins over state; otherwise list types 1 and 4 grey out any state that is
        // neither a valid period nor 0, so for example state 0 stays white.
        if (row == selectRow) {
            backgroundRes = R.drawable.btn_item_pressed;
        } else if ((listType == 1 || listType == 4)
                && !ScoreFormatter.isValidPeriod(matchStateType)
                && matchStateType != 0) {
            backgroundRes = R.drawable.btn_item_gray;
        } else {
            backgroundRes = R.drawable.btn_item_white;
        }
        ViewBinder.setBackgroundRes(itemView, R.id.item, backgroundRes);

        // List types 2 and 6 get no listener; a new listener on every bind keeps a recycled view
        // tied to the current row and entity.
        if (listType != 2 && listType != 6 && collectListener != null) {
            View collectView = ViewBinder.findCachedView(itemView, R.id.collect);
            if (collectView != null) {
                collectView.setOnClickListener(new ItemClickListener<>(row, entity, collectListener));
            }
        }
        return itemView;
    }

}
