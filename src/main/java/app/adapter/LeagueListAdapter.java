/*
 * Lists league matches by short name: getLayoutId names the row layout, and bindItem writes the
 * item's getNameShort into tv_name.
 */
package app.adapter;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity.LeagueMatch;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

public class LeagueListAdapter extends SingleLayoutListAdapter<LeagueMatch> {
    public LeagueListAdapter(List<LeagueMatch> items) {
        super(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_football_data_bank_league_list_item;
    }

    @Override
    public void bindItem(int position, View convertView, LeagueMatch item) {
        // Only the short name is shown; no other field of the match is read here.
        ViewBinder.setTextString(convertView, R.id.tv_name, item.getNameShort());
    }
}
