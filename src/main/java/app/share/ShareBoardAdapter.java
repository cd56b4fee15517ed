/*
 * Shows each share platform on the share board as an icon with its name, inflating a new item view
 * only when no recycled view is passed in.
 */
package app.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import app.ui.adapter.BaseListAdapter;
import com.privolix.mala.sports.app.model.custom.UmengShareItem;
import app.ui.binding.ViewBinder;

import java.util.List;

public class ShareBoardAdapter extends BaseListAdapter<UmengShareItem> {

    public ShareBoardAdapter(List<UmengShareItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.umeng_socialize_shareboard_item, parent, false);
        }
        UmengShareItem item = items.get(position);
        // For a null item the view is returned without binding, so a recycled view keeps the icon
        // and name it showed before.
        if (item != null) {
            ImageView icon = (ImageView) ViewBinder.findCachedView(convertView, R.id.umeng_socialize_shareboard_image);
            icon.setImageResource(item.getShareIconResId());
            ViewBinder.setTextString(convertView, R.id.umeng_socialize_shareboard_pltform_name, item.getSharePlatformName());
        }
        return convertView;
    }
}
