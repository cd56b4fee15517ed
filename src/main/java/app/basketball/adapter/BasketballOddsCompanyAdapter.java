/*
 * Lists odds companies, one name per row, marking the selected company with a light red background
 * and leaving the others white.
 */
package app.basketball.adapter;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballOddsCompanyItem;

import app.ui.binding.ViewBinder;

import app.ui.adapter.SingleLayoutListAdapter;

import java.util.List;

public class BasketballOddsCompanyAdapter extends SingleLayoutListAdapter<BasketballOddsCompanyItem> {

    public BasketballOddsCompanyAdapter(List<BasketballOddsCompanyItem> rows) {
        super(rows);
    }

    @Override
    public void bindItem(int position, View itemView, BasketballOddsCompanyItem itemData) {
        ViewBinder.setTextString(itemView, R.id.tv_company, itemData.getName());
        // Both branches set the background, so a recycled row never keeps the highlight of the
        // company it showed before.
        if (itemData.isSelected()) {
            ViewBinder.setBackgroundRes(itemView, R.id.tv_company, R.color.selected_light_red_color);
        } else {
            ViewBinder.setBackgroundRes(itemView, R.id.tv_company, R.color.white);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_basketball_odds_company_list;
    }
}
