/*
 * Grid adapter for album images that can put a camera cell in front of the data, shifting every
 * image one position right. Selection state is not copied: it reads the list set by
 * setSelectedImages, which the fragment shares with its own picks, and when multiSelect is on
 * shows each pick's 1-based place in that list.
 */
package app.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.album.ImageFile;

import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import image.glide.ImageLoader;
import app.util.BitmapUtils;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<ImageFile> {
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_IMAGE = 1;
    public boolean showCamera;
    public boolean multiSelect;
    public List<ImageFile> selectedImages;

    public ImageGridAdapter(List<ImageFile> files) {
        super(files);
    }

    /**
     * Returns -1 for images not picked; uses List.indexOf, so matching follows ImageFile's equals.
     */
    private int indexOfSelected(ImageFile image) {
        if (selectedImages == null || selectedImages.isEmpty()) {
            return -1;
        }
        return selectedImages.indexOf(image);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSelectedImages(List<ImageFile> selectedImages) {
        this.selectedImages = selectedImages;
    }

    @Override
    public int getCount() {
        // One extra cell when the camera is shown, e.g. 20 images give 21.
        if (showCamera) {
            return super.getCount() + 1;
        }
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so a recycled camera cell is never reused for an image or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup mViewGroup) {
        if (showCamera && position == 0) {
            // The camera cell has no data; the fragment treats its null item as a camera tap.
            return obtainView(convertView, R.layout.image_album_item_camera);
        }
        View view = obtainView(convertView, R.layout.image_album_item_image);
        ImageFile image = getItem(position);
        if (image != null) {
            String imageUrl = BitmapUtils.toImageUri(image.path);
            // Valid URIs or GIF thumbnails go through ImageLoader.loadWithBlur, everything else
            // through ViewBinder.loadImage, both with the same error drawable.
            if (BitmapUtils.isValidUri(imageUrl) || ImageUtils.isGif(image.thumbPath)) {
                ImageView imageView = (ImageView) ViewBinder.findCachedView(view, R.id.image);
                ImageLoader.loadWithBlur(imageView, imageUrl, R.drawable.mis_default_error, ImageView.ScaleType.CENTER_CROP, null, false);
            } else {
                ViewBinder.loadImage(view, R.id.image, imageUrl, R.drawable.mis_default_error, false);
            }
            if (multiSelect) {
                int index = indexOfSelected(image);
                // Picked: hide the check icon and show the pick order over a darker mask, e.g. the
                // third pick shows 3.
                if (index >= 0) {
                    ViewBinder.setVisibility(view, R.id.icon_text_check, View.GONE);
                    ViewBinder.setVisibility(view, R.id.tv_select_index, View.VISIBLE);
                    ViewBinder.setTextString(view, R.id.tv_select_index, String.valueOf(index + 1));
                    ViewBinder.setBackgroundColor(view, R.id.view_mask, 0x88000000);
                } else {
                    ViewBinder.setVisibility(view, R.id.icon_text_check, View.VISIBLE);
                    ViewBinder.setVisibility(view, R.id.tv_select_index, View.GONE);
                    ViewBinder.setBackgroundColor(view, R.id.view_mask, 0x22000000);
                }
            } else {
                // Single mode hides both markers and clears the mask.
                ViewBinder.setVisibility(view, R.id.icon_text_check, View.GONE);
                ViewBinder.setVisibility(view, R.id.tv_select_index, View.GONE);
                ViewBinder.setBackgroundColor(view, R.id.view_mask, 0x00000000);
            }
        }
        return view;
    }

    @Override
    public ImageFile getItem(int position) {
        // Position 0 is the camera entry when it is shown
        if (showCamera) {
            if (position == 0) {
                return null;
            } else {
                // Shifts past the camera cell, e.g. with the camera shown position 3 returns data
                // item 2.
                return super.getItem(position - 1);
            }
        } else {
            return super.getItem(position);
        }
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
