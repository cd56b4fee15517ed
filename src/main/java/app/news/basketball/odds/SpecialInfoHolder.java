/*
 * Shows a special's header image and intro text. The image height is fixed once in initViews from
 * the screen's short side, and each bind loads a center-cropped picture.
 */
package app.news.basketball.odds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.news.model.entity.NewsSpecialInfoEntity;

import app.banner.ViewHolder;
import app.util.ScreenUtils;
import image.glide.ImageLoader;

public class SpecialInfoHolder extends ViewHolder<NewsSpecialInfoEntity.NewsSpecialInfoData> {

    public static final float IMAGE_RATIO = 0.4f;

    public ImageView imageView;
    public TextView introView;

    public SpecialInfoHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_news_special_header_layout;
    }

    @Override
    public void initViews(View view) {
        imageView = view.findViewById(R.id.iv_image);
        introView = view.findViewById(R.id.tv_intro);
        // The height is the short screen side times 0.4; a 1080 px side gives 432 px. Layout
        // params change only when the result is positive and differs from the current height.
        int expectHeight = (int) (ScreenUtils.getScreenShortSide() * IMAGE_RATIO);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (expectHeight > 0 && params.height != expectHeight) {
            params.height = expectHeight;
            imageView.setLayoutParams(params);
        }
    }

    @Override
    public void bindData(NewsSpecialInfoEntity.NewsSpecialInfoData data) {
        String imageUrl = data.getPicture_detail();
        // The detail picture is preferred, and the list picture is used when the detail one is
        // empty.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = data.getPicture_list();
        }
        ImageLoader.loadCenterCrop(imageView, imageUrl, R.drawable.default_image_big, false);
        if (introView != null) {
            introView.setText(data.getBrief());
        }
    }
}
