/*
 * A football list adapter that adds a pressed-row highlight and a favourite-button callback to the
 * row views built by its superclass. Callers store the pressed row with scoreColor and the
 * callback with setCollectListener, and getView reads both each time a row is drawn.
 */
package app.score.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;

import app.match.helper.MatchTextHelper;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;

/**
 * ⚽ 足球 ListView Adapter
 * <p>
 * 继承 {@link FootballItemBinder}，添加列表级别的功能：
 * <ul>
 *   <li>点击选中状态高亮（按下态）</li>
 *   <li>收藏按钮点击回调</li>
 * </ul>
 */
public class FootballAdapter extends FootballItemBinder {

    /** 收藏按钮点击回调 */
    public ItemClickListener.ItemClickCallback<FootballEntity> collectListener;

    /** 当前按下的位置（-1=无按下项） */
    public int pressedPosition = -1;

    public FootballAdapter(LayoutInflater inflater, int position) {
        super(inflater, position);
    }

    /**
     * 设置收藏按钮点击回调
     *
     * @param collectListener 收藏回调
     */
    public void setCollectListener(ItemClickListener.ItemClickCallback<FootballEntity> collectListener) {
        this.collectListener = collectListener;
    }

    /**
     * 设置当前按下的列表项位置（用于高亮显示）
     *
     * @param position 按下的项位置
     */
    public void scoreColor(int position) {
        // Only one position is stored, so at most one row shows the pressed background.
        pressedPosition = position;
    }

    /**
     * 列表级别的 getView 方法
     * <ul>
     *   <li>设置按下态背景色</li>
     *   <li>绑定收藏按钮事件</li>
     * </ul>
     *
     * @param position    列表项位置
     * @param convertView 复用视图
     * @param parent      父 ViewGroup
     * @param entity      比赛数据实体
     * @return 填充好的视图
     */
    public View getView(int position, View convertView, ViewGroup parent, FootballEntity entity) {
        View view = getItemView(convertView, parent, entity);
        // A null entity gets the plain reused view, with no background or click changes.
        if (entity == null) {
            return view;
        }

        // 按下态背景色
        int bgRes;
        int startStatus = entity.getMatchState();
        // The pressed row takes priority. For an inherited status of 1 or 4, started and
        // not-started matches are white and other match states gray. Any other status is always
        // white.
        if (position == pressedPosition) {
            bgRes = R.drawable.btn_item_pressed;
        } else if (status == 1 || status == 4) {
            bgRes = (MatchTextHelper.isMatchStarted(startStatus) || startStatus == MatchTextHelper.STATUS_NOT_STARTED)
                    ? R.drawable.btn_item_white : R.drawable.btn_item_gray;
        } else {
            bgRes = R.drawable.btn_item_white;
        }
        ViewBinder.setBackgroundRes(view, R.id.item, bgRes);

        // 类型 2 和 6 不绑定收藏点击
        if (status != 2 && status != 6 && collectListener != null) {
            View collectLy = ViewBinder.findCachedView(view, R.id.collect_ly);
            if (collectLy != null) {
                // The listener carries this row's position and entity to collectListener.
                collectLy.setOnClickListener(new ItemClickListener<>(position, entity, collectListener));
            }
        }

        return view;
    }
}
