/*
 * Shows past search keywords, one row per string. The base adapter supplies the list, and getView
 * binds each keyword into its text view.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

/**
 * 类描述：用户搜索历史列表
 */
public class SearchHistoryAdapter extends BaseListAdapter<String> {

    public SearchHistoryAdapter(List<String> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_author_search_history_list, null);
        }
        String historySearch = getItem(position);
        // A null or empty keyword skips setting the text, so the text view keeps whatever it held.
        if (!TextUtils.isEmpty(historySearch)){
            ViewBinder.setTextString(convertView, R.id.tv_search_key, historySearch);
        }
        return convertView;
    }
}
