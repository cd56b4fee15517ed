/*
 * Adapts a list of odds companies to a drag-sortable grid, where each cell shows the company tab
 * and whether its data is open (red) or not (hint color). getView and getItemView bind the same
 * layout in the same way. reorder moves an entry inside the list that getItems also hands out, so
 * the caller reads the new order straight from it. getDragRect tells the grid which area of a cell
 * starts a drag. Taps on a cell's delete view go to clickCallback through an ItemClickListener.
 */
package app.football.live.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsCompanyEntity;
import com.privolix.mala.sports.view.DragSortGridView;

import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;

import java.util.List;

/**
 * 赔率公司管理适配器
 */
public class OddsCompanySortAdapter extends DragSortGridView.DragSortAdapter<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> {

    /**
     * These fixed labels are shared by every row and by both bind paths.
     */
    public final String openText = "已开";
    public final String unopenText = "未开";
    public final int openColor;
    public final int unopenColor;

    /**
     * One Rect is reused by every getDragRect call, so a caller that keeps the result must copy
     * it.
     */
    public Rect dragRect;

    public OddsCompanySortAdapter(List<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> items) {

        super(items);

        // The colors are resolved once here, so each bind reuses them instead of looking up
        // resources for every row.
        openColor = AndroidUtils.getColor(R.color.ml_main_red_color);
        unopenColor = AndroidUtils.getColor(R.color.text_hint_color);
    }


    /**
     * Returns the adapter's own list, not a copy, so changes made by reorder() show here.
     */
    public List<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany> getItems(){
        return this.items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and the layout is inflated only when the grid has
        // none to offer.
        if(null==convertView){
            convertView = inflater.inflate(R.layout.match_detail_odds_custom_item, parent, false);
        }

        // getView hides top_line and getItemView shows it, so the same layout looks different in
        // the two paths.
        ViewBinder.setVisibility(convertView, R.id.top_line, View.GONE);
        MatchDetailOddsCompanyEntity.MatchDetailOddsCompany itemData = getItem(position);
        // A null item skips the text binding, so the row keeps whatever company and status it last
        // showed.
        if(null!=itemData){
            ViewBinder.setTextString(convertView, R.id.company, itemData.getTab());

            // Only isHaveData == 1 counts as open. Any other value shows the unopened text and
            // hint color.
            if(1==itemData.isHaveData) {
                ViewBinder.setTextAndColor(convertView, R.id.data_status, openText, openColor);
            }else{
                ViewBinder.setTextAndColor(convertView, R.id.data_status, unopenText, unopenColor);
            }
        }

        View deleteView = ViewBinder.findCachedView(convertView, R.id.delete);
        // No listener is set when there is no callback or the layout has no delete view.
        if(null!=deleteView && null!=clickCallback){
            // A new listener is made on each bind with the current position and item, so a
            // recycled row reports the row it now shows.
            deleteView.setOnClickListener(new ItemClickListener<MatchDetailOddsCompanyEntity.MatchDetailOddsCompany>(position, itemData, clickCallback));
        }

        return convertView;
    }

    @Override
    public void reorder(int from, int to) {
        // to is applied after the removal, so [A,B,C,D] with reorder(0, 2) gives [B,C,A,D].
        MatchDetailOddsCompanyEntity.MatchDetailOddsCompany data = items.remove(from);
        // This works for moves in either direction, but both indices must be valid for the list,
        // or List throws.
        items.add(to, data);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if(null==convertView){
            convertView = inflater.inflate(R.layout.match_detail_odds_custom_item, parent, false);
        }

        ViewBinder.setVisibility(convertView, R.id.top_line, View.VISIBLE);

        MatchDetailOddsCompanyEntity.MatchDetailOddsCompany itemData = getItem(position);
        if(null!=itemData){
            ViewBinder.setTextString(convertView, R.id.company, itemData.getTab());
            if(1==itemData.isHaveData) {
                ViewBinder.setTextAndColor(convertView, R.id.data_status, openText, openColor);
            }else {
                ViewBinder.setTextAndColor(convertView, R.id.data_status, unopenText, unopenColor);
            }
        }

        return convertView;
    }


    @Override
    public Rect getDragRect(View itemView) {

        // Zeroed first, so a null itemView returns an empty rect. Without a league_match_name view
        // only left and top are set, and right and bottom stay 0.
        if(null!=dragRect){
            dragRect.left = 0;
            dragRect.top = 0;
            dragRect.right = 0;
            dragRect.bottom = 0;
        }else{
            dragRect = new Rect();
        }

        // A null itemView returns the zeroed rect from above.
        if(null!=itemView){
            dragRect.left = itemView.getLeft();
            dragRect.top = itemView.getTop();

            View titleView = itemView.findViewById(R.id.league_match_name);
            if(null!=titleView){
                // Adds the title's offset to the item's position, giving title bounds in parent
                // coordinates. An item at (120,40) with its title at (10,5), sized 80x20, gives
                // (130,45,210,65).
                dragRect.left += titleView.getLeft();
                dragRect.top += titleView.getTop();
                dragRect.right = dragRect.left + titleView.getWidth();
                dragRect.bottom = dragRect.top + titleView.getHeight();
            }

        }

        return dragRect;
    }

    @Override
    public boolean isDragEnabled() {
        // This always returns true, so a drag may start on any cell.
        return true;
    }
}
