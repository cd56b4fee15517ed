/*
 * Binds a list of image folders into one row layout each, showing the cover, name, path and photo
 * count, and marks one row as selected. setSelectedIndex stores the chosen position and redraws
 * every row. bindItem then compares each row's position with it to show or hide the indicator.
 */
package app.album;

import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.album.ImageFolder;

import app.ui.adapter.SingleLayoutListAdapter;
import app.ui.binding.ViewBinder;
import image.glide.ImageLoader;
import app.util.AndroidUtils;
import app.util.BitmapUtils;

import java.util.List;
import java.util.Locale;

public class FolderAdapter extends SingleLayoutListAdapter<ImageFolder> {
    /**
     * Starts at 0 as an int field, so the first row shows the indicator until another index is
     * set.
     */
    public int selectedIndex;

    public FolderAdapter(List<ImageFolder> data) {
        super(data);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Returning on an unchanged index avoids redrawing the whole list for nothing.
        if (selectedIndex == this.selectedIndex) {
            return;
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_album_item_folder;
    }

    @Override
    public void bindItem(int position, View view, ImageFolder item) {
        String path = BitmapUtils.resolvePath(item.getCoverPath());
        boolean isNet = BitmapUtils.isNetworkUrl(path);
        // Network covers, and covers whose thumb value equals the GIF MIME type, load through
        // ImageLoader with center crop; every other cover loads through ViewBinder.
        if (isNet || ImageUtils.isGif(item.getCoverThumbPath())) {
            ImageLoader.loadWithBlur((ImageView) ViewBinder.findCachedView(view, R.id.cover),
                    path, R.drawable.mis_default_error, ImageView.ScaleType.CENTER_CROP, null, false);
        } else {
            ViewBinder.loadImage(view, R.id.cover, path, R.drawable.mis_default_error, false);
        }
        ViewBinder.setTextString(view, R.id.name, item.name);
        ViewBinder.setTextString(view, R.id.path, item.path);
        // Count and unit are joined without a space, so a folder of 12 files shows "12" followed
        // directly by the unit string.
        ViewBinder.setTextString(view, R.id.size, String.format(Locale.getDefault(), "%d%s", item.getFileCount(),
                AndroidUtils.getString(R.string.mis_photo_unit)));
        // Only the row equal to selectedIndex is VISIBLE; INVISIBLE rather than GONE keeps every
        // row the same height.
        ViewBinder.setVisibility(view, R.id.indicator, position != selectedIndex ? View.INVISIBLE : View.VISIBLE);
    }
}
