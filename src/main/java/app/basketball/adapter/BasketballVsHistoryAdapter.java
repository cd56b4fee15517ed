/*
 * Shows head-to-head history rows with a single layout. All binding is delegated to
 * BasketballAnalyzeBasicListAdapter.fillVsHistoryItem, which gets each row and a fixed title text.
 */
package app.basketball.adapter;

import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.adapter.BasketballAnalyzeBasicListAdapter;
import com.privolix.mala.sports.score.basketball.adapter.BasketballAnalyzeBasicListAdapter.VsHistoryRow;

import app.ui.adapter.SingleLayoutListAdapter;

public class BasketballVsHistoryAdapter extends SingleLayoutListAdapter<VsHistoryRow> {
    public BasketballVsHistoryAdapter() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.basketball_detail_analyze_vs_history_item;
    }

    @Override
    public void bindItem(int position, View convertView, VsHistoryRow row) {
        // Rows here are bound by the same helper BasketballAnalyzeBasicListAdapter uses, passed
        // this fixed title text.
        BasketballAnalyzeBasicListAdapter.fillVsHistoryItem(convertView, row, "篮球对赛往绩详情");
    }
}
