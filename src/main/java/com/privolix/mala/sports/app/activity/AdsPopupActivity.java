/*
 * Shows one saved ad image full screen and records each showing. start hands the ad item and the
 * image file path over as intent extras, and loadIntentExtras reads them back. initView, which the
 * base runs after that, closes the screen at once when either value is missing or the file does
 * not decode, so nothing is counted in that case. A tap on the image routes the ad's item through
 * JumpRouter and closes the screen; the close button and Back only close it.
 */
package com.privolix.mala.sports.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;

import app.extras.JumpRouter;
import app.news.prefs.AppPreferences;

/**
 * The home pop-up ad: the image MainTabActivity saved for the ad, over a dimmed screen, with a
 * close button. Tapping the image opens the ad's target. Every showing is counted under the ad's
 * id, so MainTabActivity shows the same ad at most twice.
 */
public class AdsPopupActivity extends BaseFragmentActivity {

    public static final String EXTRA_AD_ITEM = "extra_ad_item";
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    public JumpListEntity.JumpItem adItem;
    public String imagePath;

    /**
     * Does nothing when any argument is missing, so callers need not check; the item travels as a
     * Parcelable extra.
     */
    public static void start(Activity activity, JumpListEntity.JumpItem item, String imagePath) {
        if (activity == null || item == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        Intent intent = new Intent(activity, AdsPopupActivity.class);
        intent.putExtra(EXTRA_AD_ITEM, item);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        activity.startActivity(intent);
        // Zero for both animations makes the pop-up appear without the default activity
        // transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            adItem = intent.getParcelableExtra(EXTRA_AD_ITEM);
            imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Finishing here makes the base onCreate stop before initViews and loadData run.
        if (adItem == null || TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        // decodeFile returns null for a missing or unreadable file; the screen then closes without
        // showing or counting anything.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_ads_popup);
        ImageView adImage = findViewById(R.id.iv_ad);
        adImage.setImageBitmap(bitmap);
        adImage.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The showing is counted only after the image is on screen, so a failed decode never
        // counts.
        countShowing(adItem.getId());
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    /**
     * The preferences keep one ad id and its count. If the id matches the stored one, the count
     * goes up, for example from 1 to 2. A different id starts again at 1: with A stored at count
     * 2, showing B stores B with 1. An empty id is not counted at all.
     */
    private static void countShowing(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        int count = adId.equals(AppPreferences.getHomeAdsPopupUrl()) ? AppPreferences.getHomeAdsPopupCount() : 0;
        AppPreferences.setHomeAdsPopup(adId, count + 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_ad) {
            // The pop-up finishes after routing, so Back from the target does not return to it.
            JumpRouter.jumpToItem(this, adItem);
            finish();
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
