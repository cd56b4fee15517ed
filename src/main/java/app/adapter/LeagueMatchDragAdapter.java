/*
 * Backs a drag-to-reorder grid of followed league matches. getView binds a normal cell, and
 * getDragItemView binds a copy that never shows the delete icon. getDragBounds reports where a
 * cell's name text sits, and moveItem reorders the items list that getMatches returns. In normal
 * cells the delete icon is visible only while the inherited editMode flag is set.
 */
package app.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.LeagueMatch;
import com.privolix.mala.sports.view.DragSortGridView;

import app.ui.binding.ViewBinder;

import java.util.List;

public class LeagueMatchDragAdapter extends DragSortGridView.DragAdapter<DataBankMatchInfoEntity.LeagueMatch> {
    /**
     * A single Rect reused by every getDragBounds call, so a rect a caller keeps changes on the
     * next call.
     */
    public Rect dragBounds;

    public LeagueMatchDragAdapter(List<DataBankMatchInfoEntity.LeagueMatch> mMatches) {
        super(mMatches);
    }

    /**
     * The item is removed before it is inserted, so to indexes the shortened list: moving 0 to 2
     * in [A, B, C, D] gives [B, C, A, D].
     */
    @Override
    public void moveItem(int from, int to) {
        LeagueMatch match = items.remove(from);
        items.add(to, match);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        if (ret == null) {
            ret = inflater.inflate(R.layout.item_followed_league_match, parent, false);
        }

        LeagueMatch match = getItem(position);
        if (match != null) {
            ViewBinder.setTextString(ret, R.id.league_match_name, match.getNameShort());

            // Both branches set visibility, so a recycled cell never keeps the other mode's delete
            // state.
            if (editMode) {
                ViewBinder.setVisibility(ret, R.id.delete, View.VISIBLE);
            }
            else {
                ViewBinder.setVisibility(ret, R.id.delete, View.INVISIBLE);
            }
        }


        return ret;
    }

    @Override
    public View getDragItemView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;
        if (ret == null) {
            ret = inflater.inflate(R.layout.item_followed_league_match, parent, false);
        }

        LeagueMatch match = getItem(position);
        if (match != null) {
            ViewBinder.setTextString(ret, R.id.league_match_name, match.getNameShort());

        }

        // Set outside the null check, so even a cell with no match hides delete.
        ViewBinder.setVisibility(ret, R.id.delete, View.INVISIBLE);

        return ret;
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }

    @Override
    public Rect getDragBounds(View child) {
        // Reset to zero on reuse, so a null child or a missing name view leaves zeros rather than
        // the previous cell's values.
        if (dragBounds == null) {
            dragBounds = new Rect();
        }
        else {
            dragBounds.left = 0;
            dragBounds.top = 0;
            dragBounds.right = 0;
            dragBounds.bottom = 0;
        }

        // Adds the child's position in the grid to the name view's position in the child. A child
        // at (100, 40) with text at (8, 6) sized 60 by 20 gives left 108, top 46, right 168,
        // bottom 66. Without a name view, only left and top are set and right and bottom stay 0.
        if (child != null) {
            dragBounds.left = child.getLeft();
            dragBounds.top = child.getTop();

            View mText = child.findViewById(R.id.league_match_name);
            if (mText != null) {
                dragBounds.left += mText.getLeft();
                dragBounds.top += mText.getTop();

                dragBounds.right = dragBounds.left + mText.getWidth();
                dragBounds.bottom = dragBounds.top + mText.getHeight();
            }
        }

        return dragBounds;
    }

    public List<DataBankMatchInfoEntity.LeagueMatch> getMatches() {
        return items;
    }
}
