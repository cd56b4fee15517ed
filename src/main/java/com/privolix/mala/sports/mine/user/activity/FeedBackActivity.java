/*
 * Collects a feedback category, text, a phone number and up to three images, uploads the images,
 * then posts everything through UserApi.requestFeedBack. The image strip is driven by imageItems,
 * whose last entry is an add tile; picked images are inserted before it, and tapping any tile asks
 * for storage permission and then opens the album picker. On submit the inputs are checked and
 * each image is uploaded separately. Every success is routed to uiHandler, which adds the returned
 * URL to imageUrlBuilder, sets that image's flag in uploadDone and sends the feedback once all
 * flags are set. A support number fetched by requestHotline is kept in the static
 * MatchListState.lastMatchDate, shown in contactPhoneView and opened in the dialer on tap.
 */
package com.privolix.mala.sports.mine.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.user.model.entity.FeedbackHotlineEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;
import com.privolix.mala.sports.view.ClearableEditText;
import com.privolix.mala.sports.view.album.ImageFile;

import app.config.MatchListState;
import app.net.http.HttpClient;
import app.callback.ListCallback;
import app.upload.FileUploadHelper;
import app.upload.FileUploadOptions;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.FileManager;
import app.util.NetworkUtil;
import app.util.StringValidator;
import app.analytics.StatisticsUtil;
import app.album.AlbumManager;

import okhttp3.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈意见
 *
 */
public class FeedBackActivity extends BaseFragmentActivity {

    // 反馈类型 -- 内容问题
    private static final int RBT_CONTENT_ID = R.id.rbt_content;
    /**
     * The TYPE_ values 1 to 4 are the category codes passed to UserApi.requestFeedBack; the
     * RadioGroup listener in initView maps each button id to one of them.
     */
    private static final int TYPE_CONTENT = 1;

    // 反馈类型 -- 闪退/崩溃/BUG
    private static final int RBT_BUG_ID = R.id.rbt_bug;
    private static final int TYPE_BUG = 2;

    // 反馈类型 -- 建议/优化
    private static final int RBT_SUGGEST_ID = R.id.rbt_suggest;
    private static final int TYPE_SUGGEST = 3;

    // 反馈类型 -- 网络问题
    private static final int RBT_NET_ID = R.id.rbt_net;
    private static final int TYPE_NET = 4;

    // 最多添加3张图片
    private final static int MAX_IMAGES = 3;

    /**
     * Starts as TYPE_CONTENT to agree with the rbt_content button that initView checks; that check
     * runs before the listener is attached, so the listener never sets this initial value.
     */
    private int feedbackType = TYPE_CONTENT;

    // 图片
    private final ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ImageAdapter imageAdapter;

    private ClearableEditText contentEdit;

    private ClearableEditText contactEdit;

    // 客服热线
    private TextView contactPhoneView;

    /**
     * Becomes true only in uiHandler, once every entry of uploadDone is set; onClick resets it to
     * false before uploads start.
     */
    private boolean allUploaded = false;

    private static final String IMAGE_URL_KEY = "image_url";
    /**
     * Holds one flag per picked image, indexed by the image's position in imageItems, and is
     * recreated on each submit; for example, two images give a list of size 3 and an array of
     * length 2.
     */
    private boolean[] uploadDone;
    private StringBuilder imageUrlBuilder;

    /**
     * A null activity is ignored. CLEAR_TOP with SINGLE_TOP brings an instance already in the task
     * to the front and reuses it, removing the activities above it, instead of stacking a second
     * one.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, FeedBackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // 清空照片 -- 加号
        resetImageItems();


        // MatchListState.lastMatchDate is a static field, so once requestHotline has stored a
        // number it lasts for the process, and later openings of this screen skip the request.
        if (TextUtils.isEmpty(MatchListState.lastMatchDate)) {
            requestHotline();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_feedback_layout);

        final RadioGroup feedbackGroup = findViewById(R.id.feedback_group);
        feedbackGroup.check(R.id.rbt_content);
        feedbackGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case RBT_CONTENT_ID:
                    feedbackType = TYPE_CONTENT;
                    break;

                case RBT_BUG_ID:
                    feedbackType = TYPE_BUG;
                    break;

                case RBT_SUGGEST_ID:
                    feedbackType = TYPE_SUGGEST;
                    break;

                case RBT_NET_ID:
                    feedbackType = TYPE_NET;
                    break;
            }
        });

        contentEdit = findViewById(R.id.edt_content);
        contactEdit = findViewById(R.id.edt_contact);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        contactPhoneView = findViewById(R.id.tv_contact_phone);

        findViewById(R.id.icon_tv_back).setOnClickListener(this);
        findViewById(R.id.tv_title_bar_right).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        contactPhoneView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        imageAdapter = new ImageAdapter();
        recyclerView.setAdapter(imageAdapter);

        // Shows a number stored on an earlier visit; otherwise the view stays hidden until
        // requestHotline's callback calls showHotline again.
        showHotline();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_tv_back:
                finish();
                break;

            case R.id.tv_contact_phone:
                if (!TextUtils.isEmpty(MatchListState.lastMatchDate)) {

                    StatisticsUtil.trackEvent(FeedBackActivity.this, "usr_feedback_hotline");

                    callPhone(FeedBackActivity.this, MatchListState.lastMatchDate);
                }
                break;

            // 提交内容
            case R.id.btn_commit:
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                final String content = contentEdit.getText().toString().trim();
                final String phoneOrQQ = contactEdit.getText().toString().trim();

                if (TextUtils.isEmpty(content)) {
                    AndroidUtils.showToast("反馈内容不能为空");
                    return;
                }

                if (TextUtils.isEmpty(phoneOrQQ)) {
                    AndroidUtils.showToast("联系方式不能为空");
                    return;
                }

                // The contact must pass the phone check, so any other kind of contact is rejected
                // here.
                if (!StringValidator.isValidPhone(phoneOrQQ)) {
                    AndroidUtils.showToast("请填写正确的手机号");

                    return;
                }

                if (!NetworkUtil.isNetworkActive()) {
                    AndroidUtils.showToast("网络连接不可用，请检查网络");
                    return;
                }

                imageUrlBuilder = new StringBuilder();

                // A size above 1 means at least one image besides the add tile, which is always
                // last.
                if (imageItems != null && imageItems.size() > 1) {
                    allUploaded = false;

                    final int length = imageItems.size();
                    uploadDone = new boolean[length - 1];

                    onResult(true, false);

                    String filePath;
                    // Only TYPE_IMAGE entries are uploaded. The uploads run independently and may
                    // finish in any order, and uiHandler sends the feedback after the last one
                    // succeeds.
                    for (int index = 0; index < length; index++) {
                        ImageItem imageItem = imageItems.get(index);
                        if (imageItem.type == ImageAdapter.TYPE_IMAGE) {
                            filePath = imageItem.path;
                            if (!TextUtils.isEmpty(filePath)) {
                                FeedBackActivity.this.uploadImage(filePath, content, phoneOrQQ);
                            }
                        }
                    }
                } else {
                    requestFeedback(feedbackType, content, phoneOrQQ, null);
                }
        }
    }

    @Override
    public void onLoadComplete() {
        // 不用做处理
    }

    @Override
    public void onBackPressed() {
        // getStatsHelper() is also the first argument of both UserApi requests here; cancelling by
        // it drops those pending calls when the user backs out.
        HttpClient.getInstance().cancelByTag(getStatsHelper());

        super.onBackPressed();
    }

    /**
     * 打开拨号界面
     */
    private void callPhone(Context context, String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // if no app handles it, startActivity throws and the exception is only printed.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url keeps the path returned by the picker, which is used to preselect images next time. path
     * is the file actually shown and uploaded: either that same file or a compressed copy.
     */
    private static class ImageItem {
        int type;
        String url;
        String path;
    }

    /**
     * 图片列表
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        private static final int TYPE_ADD = 0;// 添加按钮
        private static final int TYPE_IMAGE = 1;// 图片

        @Override
        public int getItemCount() {
            final int size = imageItems.size();

            // Capped at MAX_IMAGES: with three images the list holds four entries, so only indexes
            // 0 to 2 are shown and the add tile at index 3 drops out of view.
            return size > MAX_IMAGES ? MAX_IMAGES : size;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position) {
            final ImageItem imageItem = imageItems.get(position);
            if (imageItem == null) {
                return;
            }

            final int type = imageItem.type;
            final View deleteView = holder.deleteView;
            final ImageView imageView = holder.imageView;

            if (deleteView == null || imageView == null) {
                return;
            }

            if (type == TYPE_ADD) {
                deleteView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.add);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                // The removal uses the position captured at bind time; notifyDataSetChanged
                // rebinds every row, so the remaining rows get listeners with their new positions.
                deleteView.setOnClickListener(v -> {
                    imageItems.remove(position);
                    notifyDataSetChanged();
                });

                String imagePath = imageItem.path;
                Bitmap imageBitmap =
                        BitmapUtils.decodeBitmap(imagePath, 126, 126);
                imageView.setImageBitmap(imageBitmap);
            }

            // Both the add tile and the image tiles go through the permission request, so tapping
            // an image reopens the picker rather than previewing it.
            imageView.setOnClickListener(v -> requestPermission());
        }

        @Override
        @NonNull
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(View.inflate(parent.getContext(),
                    R.layout.item_feedback_image_list, null));
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            ImageView deleteView;

            ImageViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.iv_content);
                deleteView = itemView.findViewById(R.id.ib_delete);
            }
        }
    }

    /**
     * Leaves imageItems holding only the add tile; addImages and the upload code rely on that tile
     * being the last entry. The null check lets this run before initView has created the adapter.
     */
    private void resetImageItems() {
        final ImageItem addImage = new ImageItem();
        addImage.type = ImageAdapter.TYPE_ADD;

        imageItems.clear();
        imageItems.add(addImage);

        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void addImages(List<String> files) {
        // Each picker result replaces the earlier selection instead of adding to it; the picker
        // was handed the earlier urls as its preselected paths.
        resetImageItems();

        if (files == null || files.isEmpty()) {
            return;
        }

        File file;
        ImageItem addImages;
        int length;
        // length starts at 1 for the add tile and counts the paths tried, so at most three reach
        // the list. With five paths, indexes 0 to 2 raise length to 4, and index 3 stops the loop.
        length = imageItems.size();

        final int count = files.size();
        for (int index = 0; index < count; index++) {
            if (length > MAX_IMAGES) {
                break;
            }

            String path = files.get(index);
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            file = toUploadFile(path);
            if (file != null) {
                addImages = new ImageItem();
                addImages.type = ImageAdapter.TYPE_IMAGE;
                addImages.url = path;
                addImages.path = file.getAbsolutePath();
                // Inserting before the last item keeps the add item last.
                imageItems.add(imageItems.size() - 1, addImages);
            }

            // Counted even when toUploadFile returned null, so a failed conversion still uses up a
            // slot; empty paths skip this line and use no slot.
            length++;
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    private List<String> getImageUrls() {
        if (imageItems.isEmpty()) {
            return null;
        }

        List<String> images = new ArrayList<>();

        ImageItem imageItem;
        for (int index = 0; index < imageItems.size(); index++) {
            imageItem = imageItems.get(index);
            if (imageItem.type == ImageAdapter.TYPE_IMAGE) {
                images.add(imageItem.url);
            }
        }

        return images;
    }

    private File toUploadFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // A local file is uploaded as it is. Anything else is compressed and written under a temp
        // name in the folder FileManager.getFilesRoot gives for DIRECTORY_PICTURES, and null is
        // returned if compression yields nothing.
        if (BitmapUtils.isLocalFile(filePath)) {
            return new File(filePath);
        }

        byte[] compressBytes = BitmapUtils.compressToBytes(filePath, 500);
        if (compressBytes != null) {
            String targetFilePath = buildTempName(filePath);
            String targetPath = FileManager.getFilesRoot(AndroidUtils.getContext(),
                    Environment.DIRECTORY_PICTURES);

            return FileManager.writeFile(targetPath, targetFilePath, compressBytes);
        }

        return null;
    }

    private String buildTempName(String filePath) {
        try {
            // For /a/b/photo.jpg, the last slash and dot give the name photo and the type .jpg, so
            // the result is photo_temp.jpg. A path with no dot, or whose last dot comes before the
            // last slash, makes substring throw, and the method returns null.
            int start = filePath.lastIndexOf("/");
            int end = filePath.lastIndexOf(".");
            String name = filePath.substring(start + 1, end);
            String type = filePath.substring(end);

            return name + "_temp" + type;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void pickImages() {
        // The picker is limited to MAX_IMAGES and receives the current urls as already selected;
        // an empty or null result leaves the list unchanged.
        AlbumManager.getInstance().configure(MAX_IMAGES, true,
                false).setSelectedPaths(getImageUrls())
                .launch(FeedBackActivity.this, (result, data) -> {
                    if (data == null || data.isEmpty()) {
                        return;
                    }

                    List<String> paths = new ArrayList<>();
                    for (ImageFile imageFile : data) {
                        paths.add(imageFile.path);
                    }

                    addImages(paths);
                });
    }

    private void uploadImage(String filePath, String content, String phoneOrQQ) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Every image is sent as image/jpeg, whatever its real format.
        FileUploadOptions options = FileUploadOptions.createFileOptions("image/jpeg")
                .setFilePath(filePath);

        FileUploadHelper.getInstance().upload(options, new FileUploadHelper.UploadCallbackAdapter() {
            @Override
            public void onFailure(PutObjectRequest request, String message) {
                super.onFailure(request, message);

                // A failure only shows a message: its flag in uploadDone stays false, so this
                // attempt never sends the feedback.
                AndroidUtils.showToastResource(R.string.file_upload_failed_hint);
            }

            @Override
            public void onSuccess(PutObjectRequest request, String fileUrl) {
                super.onSuccess(request, fileUrl);

                final int imageSize = imageItems.size();
                // Stops before the last entry, the add tile, and looks for the entry whose path
                // equals the uploaded file.
                for (int index = 0; index < imageSize - 1; index++) {
                    String path = imageItems.get(index).path;
                    if (!TextUtils.equals(path, filePath)) {
                        if (!BitmapUtils.isLocalFile(filePath)) {
                            FileManager.deleteFile(filePath);
                        }
                        continue;
                    }

                    Message message = Message.obtain();

                    Bundle bundle = new Bundle();
                    bundle.putString(IMAGE_URL_KEY, fileUrl);
                    bundle.putString("content", content);
                    bundle.putString("contact", phoneOrQQ);
                    // what carries the image's index, which uiHandler uses as its slot in
                    // uploadDone.
                    message.what = index;
                    message.setData(bundle);

                    // uiHandler runs on the main looper, so uploadDone, imageUrlBuilder and
                    // requestFeedback are only touched on the main thread, whatever thread this
                    // callback uses.
                    uiHandler.sendMessage(message);

                    break;
                }
            }
        });
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String fileUrl = bundle.getString(IMAGE_URL_KEY);

            if (imageUrlBuilder != null && !TextUtils.isEmpty(fileUrl)) {
                // Compares the list size, add tile included, with 2. With two or more images each
                // URL gets a trailing comma, giving u1,u2, which is trimmed to u1,u2 once all
                // succeed; a single image gets no comma.
                if (imageItems.size() > MAX_IMAGES - 1) {
                    imageUrlBuilder.append(fileUrl).append(",");
                } else {
                    imageUrlBuilder.append(fileUrl);
                }
            }

            switch (msg.what) {
                case 0:
                    uploadDone[0] = true;
                    break;

                case 1:
                    uploadDone[1] = true;
                    break;

                case 2:
                    uploadDone[2] = true;
                    break;
            }

            // Starts from the first flag and ANDs in all of them, so any flag still false keeps
            // the result false.
            allUploaded = uploadDone[0];
            for (int index = 0; index < uploadDone.length; index++) {
                allUploaded &= uploadDone[index];
            }

            if (allUploaded) {
                if (imageUrlBuilder != null && imageItems.size() > MAX_IMAGES - 1) {
                    imageUrlBuilder.deleteCharAt(imageUrlBuilder.length() - 1);
                }

                // content and contact come from the bundle, so the values checked at submit are
                // sent even if the fields have changed since.
                requestFeedback(feedbackType, bundle.getString("content"),
                        bundle.getString("contact"), imageUrlBuilder);
            }
        }
    };

    /*
     * 请求权限
     */
    private void requestPermission() {
        // Request code 1 is the one onPermissionsGranted checks for.
        requestPermissions(1, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull String[] permissions) {
        super.onPermissionsGranted(requestCode, permissions);

        if (requestCode == 1) {
            pickImages();
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    //
    //        网络请求
    //
    // /////////////////////////////////////////////////////////////////////////

    private void requestFeedback(int feedbackType, String content, String phoneOrQQ,
                                 StringBuilder attUrls) {
        UserApi.getInstance().requestFeedBack(getStatsHelper(),
                feedbackType, content, phoneOrQQ, attUrls,
                new ListCallback<BaseEntity>(this, true) {
                    @Override
                    public void onStart(Request call, int requestId) {
                        onResult(true, false);
                    }

                    @Override
                    public void onDataLoadSuccess(@NonNull BaseEntity entity, int requestId) {
                        AndroidUtils.showToastResource(R.string.feedback_success);
                        finish();
                    }
                });
    }

    /**
     * 请求客服热线
     */
    private void requestHotline() {
        UserApi.getInstance().requestFeedbackHotLine(getStatsHelper(),
                new ListCallback<FeedbackHotlineEntity>(null) {
                    @Override
                    public void onDataLoadSuccess(@NonNull final FeedbackHotlineEntity data,
                                                  int requestId) {
                        final FeedbackHotlineEntity.FeedbackHotlineData resultData = data.getData();
                        if (resultData == null) {
                            return;
                        }

                        List<String> phones = resultData.getMobile();
                        if (AndroidUtils.isListEmpty(phones)) {
                            return;
                        }

                        // Only the first number in the list is kept and shown.
                        MatchListState.lastMatchDate = phones.get(0);
                        showHotline();
                    }
                });
    }

    private void showHotline() {
        if (TextUtils.isEmpty(MatchListState.lastMatchDate)) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            contactPhoneView.setVisibility(View.INVISIBLE);

            return;
        }

        contactPhoneView.setVisibility(View.VISIBLE);
        contactPhoneView.setText("示例应用客服热线：" + MatchListState.lastMatchDate);
    }
}
