/*
 * Presents a share board and sends a ShareEntity, read from the launching intent, to a chosen
 * social platform through the Umeng SDK. initView binds the layout, sizes the ad image and wires
 * the close actions. initViews fills the grid from createShareItems and fetches an ad when
 * isAdsEnabled is true, and initData reads the entity. A grid tap maps the item's icon to a
 * SHARE_MEDIA, checks that the platform app is installed, then builds web or image media and
 * shares it. shareListener toggles the loading state and toasts the outcome, and the built UMImage
 * is kept in a field and reused by later shares in the same activity.
 */
package com.privolix.mala.sports.third.share;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.custom.UmengShareItem;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.entity.ShareEntity;
import com.privolix.mala.sports.app.model.network.AppService;
import com.privolix.mala.sports.third.statstic.model.NewsInfoContentJsItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.extras.JumpRouter;
import app.callback.ListCallback;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.share.ShareBoardAdapter;
import app.share.SharePlatformConfig;
import app.analytics.NewsEventTracker;
import app.analytics.StatisticsUtil;
import image.glide.ImageLoader;
import image.glide.ScaledImageTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 一个分享用的activity
 * 此类默认显示的分享界面是：[微信分享，微信朋友圈分享，微博分享]
 * 你可以重写方法{@link #createShareItems(boolean)}以包含自己的分享项目
 */
public class UmengShareActivity extends BaseFragmentActivity
    implements AdapterView.OnItemClickListener{

  public GridView shareGrid;

  public BaseAdapter adapter;

  /**
   * Set from the "key_data" intent extra; while it is null, shareTo and trackShare do nothing.
   */
  public ShareEntity shareEntity;

  public View adsView;

  public ImageView adsImage;

  /**
   * The ad currently shown, set by bindAdsImage and opened by onAdsClicked, which still records
   * the click event when this is null.
   */
  public JumpListEntity.JumpItem jumpItem;

  /**
   * Ad image height as a fraction of the screen's short side, e.g. a 1080 px short side gives
   * (int)(1080 * 0.16) = 172 px.
   */
  public static final float ADS_IMAGE_RATIO = 0.16f;

  /**
   * Built lazily by the first shareTo and never cleared, so later shares from this activity reuse
   * that image even if the entity's image fields change.
   */
  public UMImage umImage;


  private void onAdsClicked(){
    if(jumpItem != null){
      JumpRouter.jumpToItem(this, jumpItem);
    }
    StatisticsUtil.trackEvent(this, "share_ads");
  }

  @Override public void initView(Bundle savedInstanceState) {
    setContentView(getLayoutResId());
    shareGrid = (GridView) findViewById(R.id.share_grid);
    adsView = findViewById(R.id.relative_ads);
    adsImage = (ImageView) findViewById(R.id.iv_ads_image);
    if(adsImage != null) {
      int height = (int)(ScreenUtils.getScreenShortSide() * ADS_IMAGE_RATIO);
      ViewGroup.LayoutParams params = adsImage.getLayoutParams();
      params.height = height;
      adsImage.setLayoutParams(params);
      adsImage.setOnClickListener(v -> onAdsClicked());
    }
    // The ad area stays hidden until bindAdsImage receives an item with a non-empty image URL.
    if (adsView != null) {
      adsView.setVisibility(View.GONE);
    }
    shareGrid.setOnItemClickListener(this);
    findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    // Taps on the root area outside the board also dismiss the page.
    findViewById(R.id.rl_root).setOnClickListener(v -> finish());
  }

  public int getLayoutResId() {
    return R.layout.umeng_socialize_share_page;
  }

  @Override public void initViews() {
    List<UmengShareItem> items = createShareItems(true);
    adapter = new ShareBoardAdapter(items);
    shareGrid.setAdapter(adapter);
    // One column per item, so every item sits on a single row.
    shareGrid.setNumColumns(adapter.getCount());
    if(isAdsEnabled()) {
      loadAds();
    }
  }

  @Override public void initData() {
    shareEntity = getIntent().getParcelableExtra("key_data");
  }

  public boolean isAdsEnabled() {
    return true;
  }

  public List<UmengShareItem> getShareItems() {
    return createShareItems(false);
  }

  /**
   * Returns early when a network result arrives after the activity is destroyed; a null item
   * leaves the current ad state unchanged, and an empty image URL hides the ad area.
   */
  private void bindAdsImage(JumpListEntity.JumpItem jumpItem){
    if (AndroidUtils.isActivityDestroyed(this)) {
      return;
    }
    if(jumpItem == null){
      return;
    }
    this.jumpItem = jumpItem;
    if (adsView != null && adsImage != null) {
      if (!TextUtils.isEmpty(jumpItem.getImgurl())) {
        adsView.setVisibility(View.VISIBLE);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        ImageLoader.loadBitmapInto(adsImage, jumpItem.getImgurl(), R.drawable.default_image_holder,
            new ScaledImageTarget(adsImage, scaleType, scaleType, true, false), null, false);
      } else {
        adsView.setVisibility(View.GONE);
      }
    }
  }

  public static void showAds(UmengShareActivity activity, JumpListEntity.JumpItem jumpItem){
    activity.bindAdsImage(jumpItem);
  }

  /**
   * Requests the ad list under this activity's request tag; only the first item of a non-empty
   * result is shown, and a null or empty list leaves the ad area hidden.
   */
  public void loadAds(){
    AppService
        .requestAppAd(getRequestTag(), 13, new ListCallback<JumpListEntity>(null) {
          @Override public void onDataLoadSuccess(@NonNull JumpListEntity result, int fromCacheOrNet) {
            List<JumpListEntity.JumpItem> items = result.getData();
            if(items == null || items.isEmpty()){
              return;
            }
            showAds(UmengShareActivity.this, items.get(0));
          }
        });
  }

  /*
   * 创建一组分享项，你可以重写此方法并且添加自定义项目
   */
  public List<UmengShareItem> createShareItems(boolean showName){
    // Each item is later identified by its icon resource, so onItemClick must have a branch for
    // every icon used here.
    List<UmengShareItem> items = new ArrayList<>();
    items.add(new UmengShareItem(R.drawable.share_wechat_selector, AndroidUtils.getString(R.string.share_wechat)));
    items.add(new UmengShareItem(R.drawable.share_wxcircle_selector, AndroidUtils.getString(R.string.share_wechat_circle)));
    items.add(new UmengShareItem(R.drawable.share_weibo_selector, AndroidUtils.getString(R.string.share_weibo)));
    return items;
  }

  /**
   * Forwards the result to the Umeng SDK so it can complete a share that went through another app;
   * any SDK exception is printed, not thrown.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Releases the SDK's hold on this activity before the base class tears it down.
   */
  @Override public void onDestroy() {
    try {
      UMShareAPI.get(this).release();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * Dispatches on the item's icon resource id rather than its position, so an item with an unknown
   * icon does nothing. The QQ and Qzone branches match only if an overriding createShareItems adds
   * those icons. Tracking runs right after shareTo, even when shareTo stopped because the platform
   * app is missing.
   */
  @Override public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
    if (adapter == null) {
      return;
    }
    UmengShareItem shareItem = (UmengShareItem) adapter.getItem(position);
    if (shareItem == null) {
      return;
    }
    if (shareItem.getShareIconResId() == R.drawable.share_wechat_selector) {
      shareTo(SHARE_MEDIA.WEIXIN);
      trackShare(AndroidUtils.getString(R.string.share_wechat));
    } else if (shareItem.getShareIconResId() == R.drawable.share_wxcircle_selector) {
      shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
      trackShare(AndroidUtils.getString(R.string.share_wechat_circle));
    } else if (shareItem.getShareIconResId() == R.drawable.share_weibo_selector) {
      shareTo(SHARE_MEDIA.SINA);
      trackShare(AndroidUtils.getString(R.string.share_weibo));
    } else if (shareItem.getShareIconResId() == R.drawable.share_qq_selector) {
      shareTo(SHARE_MEDIA.QQ);
      trackShare(AndroidUtils.getString(R.string.share_qq));
    } else if (shareItem.getShareIconResId() == R.drawable.share_qzone_selector) {
      shareTo(SHARE_MEDIA.QZONE);
      trackShare(AndroidUtils.getString(R.string.share_qzone));
    }
  }

  /**
   * Records the share only when the entity carries a news content item, passing the platform's
   * display name as the target.
   */
  private void trackShare(String targetApp) {
    if(shareEntity == null) {
      return;
    }
    NewsInfoContentJsItem item = shareEntity.getNewsContentItem();
    if(item == null) {
      return;
    }
    NewsEventTracker.trackInfoShare(this, item, targetApp);
  }

  private void onShareFinished() {
    // do nothing here
  }

  /**
   * Each platform family shows its own not-installed toast and stops; platforms outside these
   * checks skip the install test.
   */
  private void shareTo(SHARE_MEDIA shareMEDIA){
    if(shareMEDIA == SHARE_MEDIA.WEIXIN ||
        shareMEDIA == SHARE_MEDIA.WEIXIN_CIRCLE){
      if(!SharePlatformConfig.isPlatformInstalled(this, shareMEDIA)){
        AndroidUtils.showToastResource(R.string.share_wechat_not_install_tips);
        return;
      }
    }else if(shareMEDIA == SHARE_MEDIA.SINA){
      if(!SharePlatformConfig.isPlatformInstalled(this, shareMEDIA)){
        AndroidUtils.showToastResource(R.string.share_sina_weibo_not_install_tips);
        return;
      }
    }else if(shareMEDIA == SHARE_MEDIA.QQ ||
        shareMEDIA == SHARE_MEDIA.QZONE){
      if(!SharePlatformConfig.isPlatformInstalled(this, shareMEDIA)){
        AndroidUtils.showToastResource(R.string.share_qq_not_install_tips);
        return;
      }
    }
    ShareEntity entity = shareEntity;
    if(entity == null){
      return;
    }
    ShareAction shareAction = new ShareAction(this);
    // Link share: the entity's URL with title, content and a thumbnail from the image URL, falling
    // back to the entity's drawable resource when the URL is empty.
    if(!entity.isShareBigImage()) {
      if (umImage == null) {
        String imageUrl = entity.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
          umImage = new UMImage(this, imageUrl);
        }
        if (umImage == null) {
          umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(),
              entity.getImageDrawableId()));
        }

      }

      UMWeb umWeb = new UMWeb(entity.getUrl());
      umWeb.setTitle(entity.getTitle());
      umWeb.setDescription(entity.getContent());
      umWeb.setThumb(umImage);
      shareAction.withMedia(umWeb);
    }else {
      // Image share: the source is taken in order from the bitmap, then the local file path, then
      // the image URL; if none is set the share is dropped without a message.
      if(umImage == null) {
        if (entity.getBitmap() != null) {
          umImage = new UMImage(this, entity.getBitmap());
        }
        if (umImage == null) {
          String filePath = entity.getImageFilePath();
          if (!TextUtils.isEmpty(filePath)) {
            umImage = new UMImage(this, new File(filePath));
          }
        }
        if (umImage == null) {
          String imageUrl = entity.getImageUrl();
          if (!TextUtils.isEmpty(imageUrl)) {
            umImage = new UMImage(this, imageUrl);
          }
        }
      }
      if(umImage == null){
        return;
      }
      umImage.setThumb(umImage);
      shareAction.withMedia(umImage);
    }
    // The outcome is reported through shareListener.
    shareAction
        .setPlatform(shareMEDIA)
        .setCallback(shareListener)
        .share();
  }

  /**
   * Shows loading when the SDK starts and hides it on every outcome, each with its own toast; only
   * success calls onShareFinished.
   */
  public final UMShareListener shareListener = new UMShareListener() {
    @Override public void onStart(SHARE_MEDIA media) {
      showLoading();
    }

    @Override public void onResult(SHARE_MEDIA platform) {
      hideLoading();
      AndroidUtils.showToastResource(R.string.share_success);
      onShareFinished();
    }

    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      hideLoading();
      AndroidUtils.showToastResource(R.string.share_failed);
    }

    @Override public void onCancel(SHARE_MEDIA platform) {
      hideLoading();
      AndroidUtils.showToastResource(R.string.share_cancel);
    }
  };

  /**
   * Clears the loading indicator when returning here, even if no listener callback ran.
   */
  @Override public void onResume() {
    super.onResume();
    hideLoading();
  }
}
