/*
 * Binds each MatchLiveAddress to a choice_list_item row obtained through obtainView with the given
 * convertView, writing only the title text via ViewBinder.
 */
package match.live.address;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;

import java.util.List;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

/**
 * The live sources of a match to choose from: one row per address, named by its memo (or its url
 * when it has none).
 */
public class LiveAddressAdapter extends BaseListAdapter<MatchLiveAddressEntity.MatchLiveAddress> {

    public LiveAddressAdapter(List<MatchLiveAddressEntity.MatchLiveAddress> liveAddresses) {
        super(liveAddresses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = obtainView(convertView, R.layout.choice_list_item);
        MatchLiveAddressEntity.MatchLiveAddress item = getItem(position);
        // A null item skips binding, so whatever text the row already holds stays.
        if (item != null) {
            // TextUtils.isEmpty treats null and "" alike, so an empty memo also falls back to the
            // url.
            String name = !TextUtils.isEmpty(item.getMemo()) ? item.getMemo() : item.getUrl();
            ViewBinder.setTextString(view, R.id.tv_title, name);
        }
        return view;
    }
}
