/*
 * Shows a row of avatar images, one per string, using each string as the image source for the
 * avatar view, with the default avatar as placeholder.
 */
package ui.adapter;

import android.view.View;

import com.privolix.mala.sports.R;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;

import java.util.List;

public class BigDataUserAdapter extends SingleLayoutListAdapter<String> {
    public final int avatarRingColor = AndroidUtils.getColor(R.color.avatar_ring_color);

    public BigDataUserAdapter(List<String> elements) {
        super(elements);
    }

    @Override
    public void bindItem(int position, View convertView, String value) {
        // The ring colour is resolved once per adapter, not once per row.
        ViewBinder.loadImageWithSize(convertView, R.id.iv_avatar, value,
                R.drawable.default_avatar, avatarRingColor, 1, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_big_data_user_list;
    }
}
