/*
 * Shows one ad image for a single slot inside a given FrameLayout. load shows the cached adItem or
 * calls refresh. refresh requests the slot's ad list, keeps only its first item, and hands it to
 * showAd. showAd adds one ImageView to the frame once and reloads its picture on each call. The
 * loading flag blocks overlapping requests, and taps open whichever ad adItem holds at that
 * moment.
 */
package app.live.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.network.AppService;

import java.util.List;

import app.callback.ResultCallback;
import app.extras.JumpRouter;
import app.util.AndroidUtils;
import image.glide.ImageLoader;

/**
 * The ad banner of a match detail tab. Each tab has its own slot id (80000 to 80008), asked for
 * through the app's ad list ("/mlty/banner/common", type = slot id). The frame stays hidden
 * until an ad with an image arrives; tapping the ad opens its jump target.
 */
public class MatchAdHolder implements View.OnClickListener {

    public final Activity activity;
    public final FrameLayout container;
    public final int slotId;
    public ImageView adImage;
    public JumpListEntity.JumpItem adItem;
    public boolean loading;

    public MatchAdHolder(Activity activity, FrameLayout container, int slotId) {
        this.activity = activity;
        this.container = container;
        this.slotId = slotId;
        // The frame starts hidden, so an empty slot never takes up space.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ad already loaded, or asks for one.
     */
    public void load() {
        if (adItem != null) {
            showAd(adItem);
        } else {
            refresh();
        }
    }

    /**
     * Asks for the slot's ad again.
     */
    public void refresh() {
        // No request is sent when there is no frame, when one is already in flight, or when the
        // activity is gone.
        if (container == null || loading || AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        loading = true;
        // The tag joins the class name and the slot id, so each slot gets its own request tag.
        AppService.requestAppAd("MatchAdHolder_" + slotId, slotId, new ResultCallback<JumpListEntity>() {
            @Override
            public void onSuccess(@NonNull JumpListEntity entity, int requestType) {
                loading = false;
                List<JumpListEntity.JumpItem> items = entity.getData();
                // Only the first item is used; a null or empty list clears adItem and hides the
                // frame.
                JumpListEntity.JumpItem item = (items != null && !items.isEmpty()) ? items.get(0) : null;
                adItem = item;
                if (item == null) {
                    container.setVisibility(View.GONE);
                } else {
                    showAd(item);
                }
            }

            @Override
            public void onFailed(int code, String message, int requestType) {
                loading = false;
                // A failure keeps an ad that is already shown, and only an empty slot is hidden.
                if (adItem == null) {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    public void refreshAd() {
        refresh();
    }

    private void showAd(JumpListEntity.JumpItem item) {
        // Without an image url there is nothing to show, so the frame is hidden even though adItem
        // stays set.
        if (AndroidUtils.isActivityDestroyed(activity) || android.text.TextUtils.isEmpty(item.getImgurl())) {
            container.setVisibility(View.GONE);
            return;
        }
        // The view is made once, so repeated refreshes swap the image instead of stacking new
        // views.
        if (adImage == null) {
            adImage = new ImageView(activity);
            adImage.setAdjustViewBounds(true);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adImage.setOnClickListener(this);
            container.addView(adImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ImageLoader.loadCenterCrop(adImage, item.getImgurl(), R.drawable.default_image_big, false);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The ad is read at tap time, so after a refresh a tap follows the newest ad.
        if (adItem != null) {
            JumpRouter.jumpToItem(activity, adItem);
        }
    }
}
