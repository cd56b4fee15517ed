/*
 * Binds official messages to item_system_message rows obtained through the base adapter's
 * obtainView, filling title, time and content and showing the picture only when the message has
 * one.
 */
package app.fans.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageListEntity;

import java.util.List;

import app.match.helper.ImageLoadHelper;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;

/**
 * A list of official messages: title, time, text and, when the message has one, its picture.
 * Tapping a row is handled by the list (it opens the message's jump target).
 */
public class SystemMessageAdapter extends BaseListAdapter<UserMessageListEntity.UserMessageItem> {

    public SystemMessageAdapter(List<UserMessageListEntity.UserMessageItem> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = obtainView(convertView, R.layout.item_system_message);
        UserMessageListEntity.UserMessageItem item = getItem(position);
        if (item == null) {
            return view;
        }
        ViewBinder.setTextString(view, R.id.tv_title, item.getTitle());
        ViewBinder.setTextString(view, R.id.tv_time, item.getCreate_time());
        ViewBinder.setTextString(view, R.id.tv_content, item.getContent());
        ImageView imageView = (ImageView) ViewBinder.findCachedView(view, R.id.iv_image);
        String image = item.getImages();
        // TextUtils.isEmpty is true for null and "", so both hide the picture. Both branches set
        // the visibility because a reused row may still be hidden or shown from another message; a
        // picture is loaded center-cropped with default_image_big as its placeholder.
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadCenterCrop(imageView, image, R.drawable.default_image_big, false);
        }
        return view;
    }
}
