/*
 * Shows a full-screen, swipeable preview of a list of images passed in through the start intent,
 * with a page indicator and share and save actions. initData reads the image list and start index
 * from the intent, then initView builds one page per image, clamps the start index and sets
 * currentImage, which the page listener keeps in step with the visible page. Share and save are
 * reached from the toolbar buttons or the long-press menu, and act only on currentImage when it is
 * selected. Saving runs on a worker thread, records its progress as a status code in the image's
 * index field and posts that code to the main-thread handler, which shows a matching toast and
 * hides the loading indicator.
 */
package com.privolix.mala.sports.view.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.annotation.NonNull;

import image.glide.ImageLoader;
import app.permission.PermissionHelper;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.DateUtil;
import app.util.FileManager;
import app.analytics.StatisticsUtil;
import app.share.ShareHelper;
import app.album.PreviewPagerAdapter;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.ShareEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览Activity
 */
public class ImagePagerActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys written by start and read back by initData.
     */
    public static final String EXTRA_IMAGES    = "_images";
    public static final String EXTRA_INDEX     = "_index";
    /**
     * Filled by initData from the intent; may be null or empty, in which case initView builds no
     * pages.
     */
    public               List<ImageExtra> images;
    public               int              index;
    public ImageMenuPopup menuPopup;

    public TextView    indicator;
    /**
     * The image that share and save act on; set in initView and on each page change, and left null
     * when there are no images.
     */
    public ImageExtra  currentImage;
    /**
     * Bound to the main looper so worker threads in saveImage can post status codes for toasts: 1
     * saving, 2 saved to the album, 3 the folder message, 4 failed. Every message, including an
     * unknown code, ends by hiding the loading indicator; returning false lets the Handler's own
     * handleMessage run as well.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), (msg) -> {
        switch (msg.what) {
            case 4:// 保存图片失败
                AndroidUtils.showToastResource(R.string.mis_image_save_failed);
                break;
            case 3:// 图片已经保存过了
                AndroidUtils.showToast(AndroidUtils.formatString(
                    R.string.mis_image_save_folder_str, new Object[]{"ExampleApp/Pictures/"}));
                break;
            case 2:// 保存图片至相册
                AndroidUtils.showToastResource(R.string.mis_image_save_album);
                break;
            case 1:
                AndroidUtils.showToastResource(R.string.mis_image_saving);
                break;
        }
        hideLoading();
        return false;
    });

    /**
     * 启动ImagePagerActivity
     *
     * @param context 上下文
     * @param images  图片集合列表
     * @param index   图片默认所在的索引位置
     */
    public static void start(final Context context, final ArrayList<ImageExtra> images, final int index) {
        // A null context is ignored without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_INDEX, index);
        // Android needs the new-task flag when an activity is started from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        this.images = intent.getParcelableArrayListExtra(EXTRA_IMAGES);
        // Defaults to 0 when the extra is absent; the range is checked in initView.
        this.index = intent.getIntExtra(EXTRA_INDEX, 0);
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Content is set only after the window feature and flags, since Android rejects
        // requestWindowFeature once content has been added.
        setContentLayout(R.layout.image_album_pager_layout, null, null);

        final ViewPager viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tv_indicator);
        // Listeners are attached before the empty-list check, so the buttons and the background
        // tap still work with no images; share and download then do nothing because currentImage
        // stays null.
        findViewById(R.id.iv_share).setOnClickListener((view) -> shareCurrentImage());
        findViewById(R.id.iv_download).setOnClickListener((view) -> downloadCurrentImage());
        findViewById(R.id.relative_content).setOnClickListener((v) -> handleBack());
        // 校验正确性
        if (this.images == null || this.images.isEmpty()) {
            return;
        }

        // 创建ViewPager适配器
        final List<View> views = new ArrayList<>();

        final int size = this.images.size();
        // One inflated page view per image, all created up front and handed to the adapter with
        // the image list.
        for (int i = 0; i < size; ++i) {
            final View inflateView = AndroidUtils.inflateView(R.layout.image_album_pager_item);
            views.add(inflateView);
        }
        final PreviewPagerAdapter adapter = new PreviewPagerAdapter(views, this.images);
        adapter.setItemListener(new PreviewPagerAdapter.ItemListener() {
            @Override
            public void onItemClick(View view, ImageExtra extra) {
                handleBack();
            }

            @Override
            public void onItemLongClick(View view, ImageExtra imageExtra) {
                showMenu(view);
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                List images = getImages();
                if (images == null || images.isEmpty()) {
                    return;
                }
                int size = images.size();
                if (position < 0 || position > size) {
                    return;
                }
                currentImage = (ImageExtra) images.get(position);
                refreshIndicator(position, size);
            }
        });
        int index = ImagePagerActivity.this.index;
        int size1 = this.images.size();
        // A negative index, or one past the last image, falls back to the first image.
        if (index < 0 || index >= size1) {
            index = 0;
        }
        ImagePagerActivity.this.currentImage = ImagePagerActivity.this.images.get(index);
        // Jumps without animation; the indicator is set directly below because onPageSelected may
        // not fire when the start page is already the current one.
        viewPager.setCurrentItem(index, false);
        this.setIndicatorText(index, size1);
    }

    List getImages() {
        return images;
    }

    private void shareCurrentImage() {
        final ImageExtra extra = currentImage;
        // Sharing needs a selected image with non-empty bytes, even though only its path is put
        // into the share entity.
        if (extra == null || !extra.isSelected()) {
            return;
        }

        byte[] data = extra.getData();
        if (data == null || data.length <= 0) {
            return;
        }
        final String imageKey = extra.getFilePath();
        final ShareEntity entity = ShareHelper.createShareEntity();
        entity.setShareBigImage(true);
        entity.setImageUrl(imageKey);
        // The file lookup runs off the main thread; if it yields no file, sharing still starts
        // with only the image URL set, and the share screen is opened back on the UI thread.
        AndroidUtils.startNamedThread(() -> {
            File file = ImageLoader.downloadFile(AndroidUtils.getContext(), imageKey);
            if (file != null) {
                entity.setImageFilePath(file.getPath());
            }
            runOnUiThread(() -> {
                ShareHelper.startUmengShare(ImagePagerActivity.this, entity);
            });
        },"get_cache_file");
    }

    /**
     * 下载当前图片
     * 判断是否选择当前的的图片
     */
    private void downloadCurrentImage() {
        if (currentImage == null || !currentImage.isSelected()) {
            return;
        }

        // Without storage permission the save is deferred to onPermissionsGranted, matched by
        // request code 1.
        if (PermissionHelper.hasPermissions((Context) this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            saveImage(currentImage);
        } else {
            requestPermissions(1, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The event is tracked on every tap that gets past the selection check, whether or not
        // saving starts.
        StatisticsUtil.trackEvent(this, "picture_preview_download");

    }

    /**
     * 处理返回
     */
    private void handleBack() {
        // Skips closing once the activity is already destroyed.
        if (AndroidUtils.isActivityDestroyed(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * @param requestCode  请求的code
     * @param permissions 权限
     */
    @Override
    public void onPermissionsGranted(final int requestCode, @NonNull final String[] permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        if (requestCode == 1) {
            // currentImage is read again at grant time, so the image saved is the one shown when
            // permission arrives.
            if (currentImage != null && currentImage.isSelected()) {
                saveImage(currentImage);
            }
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(ImageExtra imageExtra) {
        // The caption is the name handed to ensurePicturesDir to build the target path.
        final String filePath = imageExtra.getCaption();
        final byte[] data = imageExtra.getData();
        if (TextUtils.isEmpty(filePath) || data == null) {
            // A missing name or missing bytes records failure (4) and shows the failure toast at
            // once.
            imageExtra.setIndex(4);
            sendHandlerMessage(imageExtra.getIndex());
            return;
        }

        final int index = imageExtra.getIndex();
        // Status 1, 2 or 3 means a save is running or has finished, so the same toast is shown
        // again instead of saving twice; 4 or any other value lets the image be saved or retried.
        if (index == 2 ||
            index == 3 ||
            index == 1) {
            sendHandlerMessage(index);
            return;
        }

        // Status becomes 1 on the main thread before the worker starts, so a second tap during the
        // save hits the check above.
        imageExtra.setIndex(1);
        showLoading();// 显示进度条
        AndroidUtils.startNamedThread(() -> {
            // 本地应用文件夹中是否已经存在该文件
            String imageFilePath = FileManager.ensurePicturesDir(
                AndroidUtils.getContext(), filePath);

            // Valid media is written straight to the folder and scanned, ending as 3; other images
            // go through saveToAlbum, reusing a file already at the path before writing a new one.
            if (imageExtra.isValidMedia()) {
                if (BitmapUtils.writeToFile(imageFilePath, data)) {
                    imageExtra.setIndex(3);
                    FileManager.scanFiles(AndroidUtils.getContext(), new String[]{imageFilePath}, null, null);
                } else {
                    imageExtra.setIndex(4);
                }
            } else if (FileManager.fileExists(imageFilePath)) {
                saveToAlbum(imageExtra, imageFilePath);
            } else if (BitmapUtils.writeToFile(imageFilePath, data)) {
                saveToAlbum(imageExtra, imageFilePath);
            } else {
                imageExtra.setIndex(4);
            }
            // The final status, 2, 3 or 4, is posted for its toast and to hide the loading
            // indicator.
            sendHandlerMessage(imageExtra.getIndex());
        },"image_file_save");
    }

    private void saveToAlbum(ImageExtra imageExtra, String imageFilePath) {
        // The gallery name is ms_pic_ plus the current server time in milliseconds plus .jpg, so
        // saves made at different times get different names.
        String fileName = "ms_pic_" + DateUtil.currentServerMillis();
        String suffix = ".jpg";
        // 将该图片保存之相册
        String targetUri = FileManager.saveImageToGallery(
            AndroidUtils.getContext(), imageFilePath, fileName + suffix, "", true);
        // On success the local copy is deleted and status becomes 2; otherwise the file stays in
        // the folder and status 3 shows the folder message.
        if (targetUri != null) {
            FileManager.deleteFile(imageFilePath);// 删除此临时文件
            imageExtra.setIndex(2);
        } else {
            imageExtra.setIndex(3);
        }
    }

    /**
     * 刷新指示器
     *
     * @param position 第几项
     * @param size     当前个数
     */
    private void refreshIndicator(final int position, final int size) {
        setIndicatorText(position, size);
    }

    /**
     * 设置Indicator的文案信息
     * @param position 第几项
     * @param size 总数
     */
    private void setIndicatorText(final int position, final int size) {
        if (indicator == null) {
            return;
        }

        // Position is shown 1-based: position 0 of 3 images gives the arguments 1 and 3.
        indicator.setText(AndroidUtils.formatString(
            R.string.mis_image_indicator_str, new Object[]{position + 1, size}));
    }

    /**
     * 发送Handler消息
     * @param what 标识类型
     */
    private void sendHandlerMessage(final int what) {
        handler.sendEmptyMessage(what);
    }

    private void showMenu(View view) {
        // The popup is created once and reused; its listener is replaced on every show.
        if (this.menuPopup == null) {
            this.menuPopup = new ImageMenuPopup(view.getContext());
        }
        ImageMenuPopup popup = menuPopup;

        // A popup already showing is dismissed before it is shown again at the pressed view.
        if (popup.isShowing()) {
            popup.dismiss();
        }

        popup.setListener(new ImageMenuPopup.MenuPopupListener() {
            @Override
            public void onShare(PopupWindow popupWindow) {
                // Menu actions take the same path as the toolbar buttons, so the same selection
                // and permission checks apply.
                shareImage(ImagePagerActivity.this);
            }

            @Override
            public void onSave(PopupWindow popupWindow) {
                downloadImage(ImagePagerActivity.this);
            }

            @Override
            public void onDismiss() {

            }
        });

        popup.showAtBottom(view);
    }

    private static void shareImage(ImagePagerActivity pager) {
        pager.shareCurrentImage();
    }

    private static void downloadImage(ImagePagerActivity pager) {
        pager.downloadCurrentImage();
    }
}
