/*
 * Binds each platform filter option into the shared filter item layout as a checked text view. The
 * text shows the platform name and the check mark shows the item's isChecked flag. The base
 * adapter inflates getLayoutId's layout and calls bindItem for each row.
 */
package app.news.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.entity.ArticleFilterEntity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

/**
 * 类描述：平台筛选适配器
 */
public class PlateFilterAdapter extends SingleLayoutListAdapter<ArticleFilterEntity.ArticleFilterPlateItem> {

    public PlateFilterAdapter(List<ArticleFilterEntity.ArticleFilterPlateItem> items) {
        super(items);
    }

    @Override
    public void bindItem(int viewType, View root, ArticleFilterEntity.ArticleFilterPlateItem item) {
        CheckedTextView tvItemName = (CheckedTextView) ViewBinder.findCachedView(root, R.id.checked_text);
        tvItemName.setText(item.getMp_name());
        tvItemName.setChecked(item.isChecked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_filter_item_layout;
    }
}
