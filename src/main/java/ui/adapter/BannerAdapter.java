/*
 * Pages banner entries in a ViewPager by pairing each entry with the prebuilt View at the same
 * index, then binding its image, optional title and click callback when the page is created. With
 * more than two entries, getCount reports a very large count and instantiateItem wraps positions
 * back onto the real list, so swiping appears endless. Values set through the setters take effect
 * only on pages instantiated afterwards.
 */
package ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;

import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import image.glide.ImageLoader;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    public List<View> views;
    public List<JumpListEntity.JumpItem> items;
    public ItemClickListener.ItemClickCallback<JumpListEntity.JumpItem> clickListener;
    public int imageRadius;
    public boolean showTitle;

    public BannerAdapter(List<View> views, List<JumpListEntity.JumpItem> items) {
        this.views = views;
        this.items = items;
    }

    public void setClickListener(ItemClickListener.ItemClickCallback<JumpListEntity.JumpItem> clickListener) {
        this.clickListener = clickListener;
    }

    public void setImageRadius(int imageRadius) {
        this.imageRadius = imageRadius;
    }

    @Override
    public int getCount() {
        // Null or empty items give zero pages, which also keeps instantiateItem from dividing by a
        // zero size.
        if (items != null) {
            if (items.size() > 2) {
                // A large fixed count used for looping. For example, with 4 items, page 999998
                // maps back to item 2 in instantiateItem.
                return 1000000;
            } else {
                return items.size();
            }
        } else
            return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Several pages share one item and one View, so views must hold at least as many entries
        // as items. The negative check only matters if a negative position is passed in.
        position = position % items.size();
        if (position < 0) {
            position = position + items.size();
        }

        JumpListEntity.JumpItem item = items.get(position);
        View view = views.get(position);
        if (item != null) {
            if (imageRadius > 0) {
                ImageView imageView = (ImageView) ViewBinder.findCachedView(view, R.id.banner_item_img);
                ImageLoader.loadWithRadius(imageView, item.getImgurl(),
                        R.drawable.default_image_big, ImageView.ScaleType.CENTER_CROP,
                        imageRadius, null, false);
            } else {
                ViewBinder.loadImageScaled(view, R.id.banner_item_img, item.getImgurl(),
                        R.drawable.default_image_holder, ImageView.ScaleType.FIT_XY, false);
            }
            if (showTitle) {
                ViewBinder.setCharSequenceOrHide(view, R.id.banner_title, item.getTitle());
            } else {
                ViewBinder.setVisibility(view, R.id.banner_title, View.GONE);
            }
            if (clickListener != null) {
                final int p = position;
                view.setOnClickListener(new ItemClickListener<>(p, item, clickListener));
            }
        }
        // The same View can be asked for a new page while it is still attached for an earlier one,
        // because destroyItem leaves views in place. It is detached first, since adding a View
        // that already has a parent throws.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull View view, int position, @NonNull Object object) {
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
