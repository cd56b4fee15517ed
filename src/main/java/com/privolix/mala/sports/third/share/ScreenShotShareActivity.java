/*
 * Share screen for a screenshot passed in as key_data together with a share URL; without data it
 * finishes. The share board gets a "save image" item at position 0. onShareFinished builds a
 * ScreenShotPreview that fills layout_screen with the decoded screenshot, a user hint and a QR
 * code for the URL, then captures that view after one second. The captured bitmap becomes both the
 * on-screen preview and the ShareEntity; until then, item clicks only show a toast. Saving writes
 * a JPEG on a named background thread and reports back through a main-thread handler.
 */
package com.privolix.mala.sports.third.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.UmengShareItem;
import com.privolix.mala.sports.app.model.entity.ShareEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.view.album.PhotoImageView;

import app.permission.PermissionHelper;
import app.util.DateUtil;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.util.FileManager;
import app.util.BitmapUtils;
import app.share.ShareQrLoader;
import app.share.ShareHelper;
import app.share.ShareBoardAdapter;

import java.util.List;

public class ScreenShotShareActivity extends UmengShareActivity {

    /**
     * Full-size captured poster, set by the capture callback; the save thread reads it.
     */
    public Bitmap bitmap;
    public View screenView;
    public String shareData;
    public String shareUrl;
    public PhotoImageView photoView;

    public final int MSG_SAVE_SUCCESS = 1;
    public final int MSG_SAVE_FAILED = 2;

    /**
     * Bound to the main looper so the worker thread's result toasts and hideLoading run on the UI
     * thread; every message, known or not, hides the loading view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_SAVE_SUCCESS:
                AndroidUtils.showToastResource(R.string.mis_image_save_album);
                break;
            case MSG_SAVE_FAILED:
                AndroidUtils.showToastResource(R.string.mis_image_save_failed);
                break;
            default:
                break;
        }
        hideLoading();
        return false;
    });

    @Override
    public int getLayoutResId() {
        return R.layout.umeng_socialize_share_screen;
    }

    @Override
    public void initViews() {
        List<UmengShareItem> list = getShareItems();
        // Inserted at index 0 so that position 0 in onItemClick means save, and later positions
        // are passed to the parent class.
        list.add(0, new UmengShareItem(R.drawable.share_discussion_save,
                AndroidUtils.getString(R.string.discussion_save_image)));
        adapter = new ShareBoardAdapter(list);
        shareGrid.setAdapter(adapter);
        // One column per item keeps the whole board on a single row.
        shareGrid.setNumColumns(adapter.getCount());
        loadAds();

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.share_screen);
        // Starts building and capturing the poster right away.
        onShareFinished();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        shareData = intent.getStringExtra("key_data");
        shareUrl = intent.getStringExtra("key_url");
        if (TextUtils.isEmpty(shareData)) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        photoView = findViewById(R.id.iv_share_image);
        screenView = findViewById(R.id.layout_screen);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // shareEntity stays null until the delayed capture has produced a bitmap.
        if (shareEntity == null) {
            AndroidUtils.showToast("正在生成海报");
            return;
        }
        if (position == 0) {
            // Save image
            if (PermissionHelper.hasPermissions((Context) this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                saveScreenShotToAlbum();
            } else {
                // Request code 1 matches the check in onPermissionsGranted, which then performs
                // the save.
                requestPermissions(1, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull String[] perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1) {
            saveScreenShotToAlbum();
        }
    }

    private void onShareFinished() {
        findViewById(R.id.rl_root).setOnClickListener(null);
        photoView.setVisibility(View.VISIBLE);
        ScreenShotPreview preview = new ScreenShotPreview(screenView);
        preview.setListener(bitmap -> {
            if (bitmap != null) {
                this.bitmap = bitmap;
                // The preview is scaled to photoView's width, while the unscaled bitmap is kept
                // for saving and sharing.
                photoView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, photoView.getWidth(), false));

                ShareEntity shareEntity = ShareHelper.createShareEntity();
                shareEntity.setShareBigImage(true);
                shareEntity.setBitmap(bitmap);
                setShareEntity(shareEntity);
            }
        });
        preview.scheduleCapture();
    }

    private void setShareEntity(ShareEntity entity) {
        if (entity != null) {
            // Stores the prepared entity, so sharing uses what ShareHelper returns rather than the
            // raw entity.
            shareEntity = ShareHelper.prepareShareEntity(entity);
        }
    }

    private void saveScreenShotToAlbum() {
        showLoading();
        if (this.bitmap != null) {
            AndroidUtils.startNamedThread(() -> {
                // The temp name hashes a constant, so every save reuses the same temp file; the
                // gallery display name uses the server clock so each saved image gets its own
                // name.
                String filename = "ms_pic_" + AndroidUtils.md5Hex("app_screen_shot_share_temp") + ".jpg";
                String path = FileManager.ensurePicturesDir(AndroidUtils.getContext(), filename);
                boolean process = BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
                if (process) {
                    String displayName = "ms_pic_" + DateUtil.currentServerMillis() + ".jpg";
                    String newPath = FileManager.saveImageToGallery(AndroidUtils.getContext(),
                            path, displayName, "", true);
                    // An empty path from the gallery insert counts as failure.
                    if (!TextUtils.isEmpty(newPath)) {
                        handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(MSG_SAVE_FAILED);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_SAVE_FAILED);
                }
            }, "image_file_save");
        }
    }

    /**
     * Loader that lays out the poster view and captures it, reporting the bitmap through the
     * inherited listener.
     */
    public class ScreenShotPreview extends ShareQrLoader {

        public final View rootView;

        public ScreenShotPreview(View view) {
            this.rootView = view;

            final TextView tvHint = view.findViewById(R.id.tv_share_hint);
            UserSession session = UserSession.getInstance();
            String ut = session.getUserName();
            // Fallback display name when the session has no user name.
            if (TextUtils.isEmpty(ut)) {
                ut = "麻辣球迷";
            }
            tvHint.setText(AndroidUtils.formatString(R.string.share_hint, ut));

            final ImageView screenImage = view.findViewById(R.id.iv_sceeen);
            // Posted so the image view has been laid out and getWidth is non-zero when it is used.
            screenImage.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(shareData, ScreenUtils.getScreenShortSide(), ScreenUtils.getScreenLongSide());
                    if (bitmap != null) {
                        ViewGroup.LayoutParams params = screenImage.getLayoutParams();
                        float w = bitmap.getWidth();
                        float h = bitmap.getHeight();
                        params.width = screenImage.getWidth();
                        // Keeps the aspect ratio: a 1080×1920 bitmap in a 540-wide view gives a
                        // height of 1920/1080 × 540 = 960.
                        params.height = (int) (h / w * params.width);
                        screenImage.setLayoutParams(params);
                        screenImage.setImageBitmap(bitmap);
                    }
                    ImageView qrImage = view.findViewById(R.id.iv_qr_code);
                    // The QR code encodes the share URL through the inherited loader.
                    showShareQrCode(qrImage, shareUrl);
                }
            });
        }

        private void scheduleCapture() {
            // 延迟一秒后截取分享视图
            AndroidUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Captured at the screen's short side in width and at the view's measured
                    // height.
                    Bitmap bitmap = BitmapUtils.captureView(rootView, ScreenUtils.getScreenShortSide(), rootView.getMeasuredHeight());
                    QrLoadCallback listener = getListener();
                    // The callback is skipped when no listener is set or the capture failed;
                    // shareEntity then stays null.
                    if (listener != null && bitmap != null) {
                        listener.onBitmapReady(bitmap);
                    }
                }
            }, 1000L);
        }

    }

    /**
     * Does nothing unless context is non-null and both strings are non-empty.
     */
    public static void launch(Context context, String shareData, String shareUrl) {
        if (context != null && !TextUtils.isEmpty(shareData) && !TextUtils.isEmpty(shareUrl)) {
            Intent intent = new Intent(context, ScreenShotShareActivity.class);
            intent.putExtra("key_data", shareData);
            intent.putExtra("key_url", shareUrl);
            if (!(context instanceof Activity)) {
                // A non-activity context needs NEW_TASK to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // SINGLE_TOP reuses this screen when it is already on top instead of stacking a second
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

}
