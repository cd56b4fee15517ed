/*
 * Lists football line charts, writing three description texts for each row and handing the chart
 * data to that row's chart view. refreshItem reuses the same binding to redraw one row in place
 * without rebinding the whole list.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.find.model.custom.FootballLineChart;
import com.privolix.mala.sports.view.FootballLineChartView;

import app.ui.adapter.BaseContextListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

public class LineChartAdapter extends BaseContextListAdapter<FootballLineChart> {

    public LineChartAdapter(Context context, List<FootballLineChart> elements, List<String> titleList) {
        super(context, elements, titleList);
    }

    /**
     * 刷新指定视图
     *
     * @param index - 对应数据源位置
     */
    public void refreshItem(int index) {
        // If the row view is not found or the position has no data, nothing is redrawn. The
        // whole-list path and this path share bindChart, so both draw a row the same way.
        View view = findItemView(index);
        FootballLineChart chart = getItem(index);
        if (view != null && chart != null) bindChart(view, chart);
    }

    @Override
    public void bindItemView(ViewGroup parent, int position, View convertView,
                                             FootballLineChart value) {
        bindChart(convertView, value);
    }

    private void bindChart(View convertView, FootballLineChart value) {
        ViewBinder.setTextString(convertView, R.id.tv_desc_first, value.getFirstDesc());
        ViewBinder.setTextString(convertView, R.id.tv_desc_second, value.getSecondDesc());
        ViewBinder.setTextString(convertView, R.id.tv_desc_third, value.getThirdDesc());

        FootballLineChartView chartView = (FootballLineChartView) ViewBinder.findCachedView(convertView, R.id.line_chart_view);
        // Null when the row layout has no chart view; the three texts are still set in that case.
        if (chartView != null) {
            chartView.bindChart(value);
        }
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.big_data_line_chart_item_layout;
    }
}
