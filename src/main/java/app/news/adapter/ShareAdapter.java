/*
 * Shows one icon per share target in the article share board. ShareBoardAdapter holds the item
 * list, and getView binds each item's icon resource into a recycled or newly inflated row.
 */
package app.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.UmengShareItem;

import app.share.ShareBoardAdapter;
import app.ui.binding.ViewBinder;

import java.util.List;

/**
 * 类描述：新闻分享适配器
 */
public class ShareAdapter extends ShareBoardAdapter {

    public ShareAdapter(List<UmengShareItem> items) {
        super(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article_share_list, parent, false);
        }
        UmengShareItem shareItem = items.get(position);
        // A null item leaves the row's icon as it was.
        if (shareItem != null){
            ImageView ivShareIcon = (ImageView) ViewBinder.findCachedView(convertView, R.id.iv_share_icon);
            ivShareIcon.setImageResource(shareItem.getShareIconResId());
        }
        return convertView;
    }
}
