/*
 * Fills each grid cell from a jump item. The cell shows a "new" icon only when is_show equals 1,
 * an image center-cropped over a circle placeholder, and the item's title.
 */
package app.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;

import app.ui.adapter.SingleLayoutListAdapter;
import app.util.BitmapUtils;
import image.glide.ImageLoader;
import app.ui.binding.ViewBinder;

import java.util.List;

public class RecommendGridAdapter extends SingleLayoutListAdapter<JumpListEntity.JumpItem> {
    public RecommendGridAdapter(List<JumpListEntity.JumpItem> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_grid_list;
    }


    @Override
    public void bindItem(int position, View itemView, JumpListEntity.JumpItem item) {
        ViewBinder.setVisibility(itemView, R.id.new_icon,
                item.getIs_show() == 1 ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) ViewBinder.findCachedView(itemView, R.id.iv_image);
        // When the image view is missing, image loading is skipped but the title is still set.
        if (imageView != null) {
            String imgUrl = item.getImgurl();
            // When BitmapUtils.isEmpty reports the URL as empty, the image is loaded with blur.
            // Otherwise it is loaded with a cross-fade. Both paths use the same placeholder and
            // scale type.
            if (BitmapUtils.isEmpty(imgUrl)) {
                ImageLoader.loadWithBlur(imageView, imgUrl, R.drawable.default_img_circle,
                        ImageView.ScaleType.CENTER_CROP,
                        null, false);
            } else {
                ImageLoader.loadWithCrossFade(imageView, imgUrl, R.drawable.default_img_circle,
                        ImageView.ScaleType.CENTER_CROP,
                        null, false);
            }
        }
        ViewBinder.setTextString(itemView, R.id.tv_name, item.getTitle());
    }
}
