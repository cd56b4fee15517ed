/*
 * A football list adapter whose pressed highlight is keyed by a row and column pair, and whose one
 * callback serves both row clicks and favourite-button clicks. setPressedPosition and
 * setCollectListener store state that getView reads each time an item is drawn.
 */
package app.score.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;

import app.match.helper.MatchTextHelper;
import app.ui.binding.ViewBinder;
import app.ui.listener.PositionedClickListener;

/**
 * ⚽ 足球 Adapter — 支持按下态和点击回调的列表适配器
 * <p>
 * 继承 {@link FootballItemBinder}，额外支持：
 * <ul>
 *   <li>点击选中状态高亮（按下态）</li>
 *   <li>条目和收藏按钮点击回调</li>
 * </ul>
 */
public class FootballPressAdapter extends FootballItemBinder {

    /** 点击回调 */
    public PositionedClickListener.ItemClickCallback collectListener;

    /** 当前按下的位置（-1=无按下项） */
    public int pressedRow = -1;
    /**
     * The highlight needs both pressedRow and pressedColumn to match.
     */
    public int pressedColumn = -1;

    public FootballPressAdapter(LayoutInflater inflater, int status) {
        super(inflater, status);
    }

    /**
     * 设置当前按下的位置（用于高亮显示）
     *
     * @param row    行位置
     * @param column 列位置
     */
    public void setPressedPosition(int row, int column) {
        this.pressedRow = row;
        this.pressedColumn = column;
    }

    /**
     * 设置点击回调
     *
     * @param listener 回调
     */
    public void setCollectListener(PositionedClickListener.ItemClickCallback listener) {
        this.collectListener = listener;
    }

    /**
     * 比赛专用的 getView 方法，支持按下态高亮和点击回调
     *
     * @param row       位置索引
     * @param column    列位置
     * @param convertView 复用视图
     * @param parent    父 ViewGroup
     * @param entity    比赛数据
     * @return 填充好的视图
     */
    public View getView(int row, int column, View convertView, ViewGroup parent, FootballEntity entity) {
        View view = getItemView(convertView, parent, entity);
        // entity is used without a null check, so callers must pass a non-null entity.
        int startStatus = entity.getMatchState();

        // 按下态背景色（高亮被点击的项）
        int bgRes;
        if (row == pressedRow && column == pressedColumn) {
            bgRes = R.drawable.btn_item_pressed;
        } else if (MatchTextHelper.isMatchStarted(startStatus) || startStatus == MatchTextHelper.STATUS_NOT_STARTED) {
            bgRes = R.drawable.btn_item_white;
        } else {
            bgRes = R.drawable.btn_item_gray;
        }
        ViewBinder.setBackgroundRes(view, R.id.item, bgRes);

        // 条目和收藏按钮点击事件
        if (collectListener != null) {
            // The same listener is set on the whole row and on the favourite button, so both
            // clicks reach collectListener with the same row, column and entity.
            PositionedClickListener<FootballEntity> listener = new PositionedClickListener<>(
                    row, column, entity, collectListener);
            view.setOnClickListener(listener);
            View collectLy = ViewBinder.findCachedView(view, R.id.collect_ly);
            if (collectLy != null) {
                collectLy.setOnClickListener(listener);
            }
        }

        return view;
    }
}
