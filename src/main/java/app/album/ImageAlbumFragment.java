/*
 * Shows the device's images in a grid grouped by parent folder, lets the user pick up to maxCount
 * of them or take a photo, and hands the picks to the callback stored in AlbumManager. initData
 * copies the shared PickerOptions into fields and builds the MediaStore filter; onDataReady wires
 * the adapter and starts a CursorLoader, whose result readImages turns into folders plus a leading
 * all-images folder before restoring preselected paths. Grid taps either start the camera flow
 * (permission, capture, then crop or a background build) or toggle a selection, and each path ends
 * in finishWithResult. selectedImages is one list shared by reference with the grid adapter.
 */
package app.album;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.album.ImageClipActivity;
import com.privolix.mala.sports.view.album.ImageFile;
import com.privolix.mala.sports.view.album.ImageFolder;

import app.base.fragment.BaseSwipeRefreshFragment;
import app.ui.widget.TitleBar;
import app.permission.PermissionHelper;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.FileManager;
import app.util.Md5Util;
import app.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAlbumFragment extends BaseSwipeRefreshFragment {
    public static final int REQUEST_CODE_CAMERA = 0x100;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the clip
     * screen returns its output path under clip_path.
     */
    public static final int REQUEST_CODE_CLIP = 0x101;
    /**
     * Bundle key for tempCameraFile, so the capture target survives recreation of the fragment
     * while the camera app is in front.
     */
    public static final String KEY_TEMP_FILE = "key_temp_file";
    /**
     * Copied from PickerOptions.isSingleMode in initData; when true the query matches only GIF
     * images.
     */
    public boolean onlyGif;
    public boolean cropEnabled;
    /**
     * Copied from isShowOriginal; in single mode a tap sends the image to the clip screen instead
     * of returning it at once.
     */
    public boolean clipSingle;
    public boolean showCamera;
    public boolean loaded = false;
    /**
     * A value of 1 means single mode: a tap returns at once and the done button is hidden.
     */
    public int maxCount = 1;
    /**
     * Read from getGridColumns, getQuality and getRatio, and passed to the clip screen as its
     * width, height and ratio.
     */
    public int clipWidth;
    public int clipHeight;
    public float clipRatio;
    public String selection;
    public String[] selectionArgs;
    /**
     * Picks in tap order; the same instance goes to the grid adapter, which numbers picks by
     * position in it, and to the result callback.
     */
    public List<ImageFile> selectedImages = new ArrayList<>();
    public List<String> selectedPaths;
    public ImageGridAdapter imageAdapter;
    public GridView imageGrid;
    public Button categoryButton;
    public Button doneButton;
    public FolderAdapter folderAdapter;
    public ListPopupWindow folderPopup;
    public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        // readImages looks columns up by name through getColumnIndex, so the order of this array
        // does not matter.
        private final String[] PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT};

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Context context = getContext();
            if (context == null) {
                // Falls back to the application context when the fragment is detached, so a loader
                // can still be built.
                context = AndroidUtils.getContext();
            }
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            // Read the cursor only on the first load or while no folder has been found yet
            if (!loaded || folders == null || folders.isEmpty()) {
                // Later deliveries of a loaded cursor are ignored, so the folder list is not built
                // twice.
                readImages(data);
            }
            loaded = true;
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        }
    };

    private boolean isSingleMode() {
        return maxCount == 1;
    }

    /**
     * Filled by addImageToFolder in cursor order and then prefixed by the all-images folder; null
     * until the first image is read.
     */
    public List<ImageFolder> folders;

    @Override
    public int getLayoutId() {
        return R.layout.image_album_main_layout;
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        // Sets the done button's visibility and label before any image has loaded.
        updateDoneButton(selectedImages);
        boolean multiSelect = !isSingleMode();
        if (imageAdapter != null) {
            imageAdapter.setShowCamera(showCamera);
            imageAdapter.setMultiSelect(multiSelect);
            // The adapter gets the fragment's own list, not a copy, so later adds and removes show
            // after notifyDataSetChanged.
            imageAdapter.setSelectedImages(selectedImages);
        }
        loadImages();
    }

    @Override
    public void initData() {
        super.initData();
        // Options come from the AlbumManager singleton; if configure was never called the field
        // defaults stay, e.g. maxCount 1 and no camera cell.
        PickerOptions options = AlbumManager.getInstance().getConfig();
        if (options != null) {
            showCamera = options.isShowCamera();
            maxCount = options.getMaxCount();
            selectedPaths = options.getSelectedPaths();
            cropEnabled = options.isClipEnabled();
            clipSingle = options.isShowOriginal();
            clipWidth = options.getGridColumns();
            clipHeight = options.getQuality();
            clipRatio = options.getRatio();
            onlyGif = options.isSingleMode();
        }
        if (onlyGif) {
            selection = MediaStore.Images.Media.SIZE + ">0 AND " + MediaStore.Images.Media.MIME_TYPE + "=?";
            // The MIME values fill the ? placeholders in order; readImages separately drops rows
            // whose size is not positive.
            selectionArgs = new String[]{ImageMimeTypes.MIME_GIF};
        } else {
            selection = MediaStore.Images.Media.SIZE + ">0 AND " + MediaStore.Images.Media.MIME_TYPE + "=? OR "
                    + MediaStore.Images.Media.MIME_TYPE + "=? OR "
                    + MediaStore.Images.Media.MIME_TYPE + "=?";
            selectionArgs = new String[]{ImageMimeTypes.MIME_JPEG, ImageMimeTypes.MIME_PNG, ImageMimeTypes.MIME_GIF};
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                // tempCameraFile is set when the capture starts and restored after recreation; on
                // cancel the prepared file is deleted.
                File tempFile = tempCameraFile;
                if (resultCode != Activity.RESULT_OK) {
                    FileManager.deleteFileRetry(tempFile);
                } else {
                    onPhotoTaken(tempFile);
                }
            }
            break;
            case REQUEST_CODE_CLIP: {
                // The cropped file is appended as a new ImageFile stamped with the current server
                // time in seconds, and the picker closes; an empty path leaves the screen open.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    String clipPath = data.getStringExtra("clip_path");
                    if (!TextUtils.isEmpty(clipPath)) {
                        File clipFile = new File(clipPath);
                        ImageFile clipImage = new ImageFile(clipPath, clipFile.getName(), DateUtil.currentServerMillis() / 1000L);
                        selectedImages.add(clipImage);
                        finishWithResult();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup is closed before the change is handled; it keeps the size computed when it was
        // first shown.
        if (folderPopup != null) {
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a capture target exists; onViewStateRestored reads it back.
        if (tempCameraFile != null) {
            outState.putSerializable(KEY_TEMP_FILE, tempCameraFile);
        }
    }

    @Override
    public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TitleBar titleBar = getActivityTitleBar();
        if (titleBar != null) {
            titleBar.setHeaderVisibility(View.GONE);
        }
        view.findViewById(R.id.icon_back).setOnClickListener(v -> AndroidUtils.finishActivity(getActivity()));
        doneButton = (Button) view.findViewById(R.id.btn_done);
        imageGrid = (GridView) view.findViewById(R.id.grid_list);
        View bottomLayout = view.findViewById(R.id.layout_bottom);
        categoryButton = (Button) view.findViewById(R.id.btn_category);
        doneButton.setOnClickListener(v -> finishWithResult());
        // The bottom bar is the anchor under which the folder popup opens.
        categoryButton.setOnClickListener(v -> showFolderPopup(bottomLayout));
        imageGrid.setOnItemClickListener((parent, v, position, id) -> onItemClick(position));
        // Both adapters start empty; readImages fills them once the loader delivers a cursor.
        imageAdapter = new ImageGridAdapter(null);
        imageGrid.setAdapter(imageAdapter);
        folderAdapter = new FolderAdapter(null);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Recovers the capture target, so a camera result that arrives after recreation still
            // finds its file.
            tempCameraFile = (File) savedInstanceState.getSerializable(KEY_TEMP_FILE);
        }
    }

    private void onItemClick(int position) {
        if (imageAdapter == null) {
            return;
        }
        // A null item is the camera cell; the limit is checked before asking for the camera, e.g.
        // with maxCount 9 and 9 picks only the toast appears.
        ImageFile image = imageAdapter.getItem(position);
        if (image == null) {
            if (selectedImages.size() >= maxCount) {
                AndroidUtils.showToast(AndroidUtils.formatString(R.string.mis_max_picture_count_str, maxCount));
                return;
            }
            requestCameraPermission();
        } else {
            toggleSelection(image);
        }
    }

    private void selectFolder(int index) {
        if (folderPopup != null) {
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            }
        }
        if (folderAdapter == null) {
            return;
        }
        // Index 0 is the all-images folder inserted by addAllFolder.
        ImageFolder imageFolder = folderAdapter.getItem(index);
        if (imageFolder == null) {
            return;
        }
        folderAdapter.setSelectedIndex(index);
        if (categoryButton != null) {
            categoryButton.setText(imageFolder.name);
        }
        if (imageAdapter != null) {
            // The camera cell appears only in the all-images folder and only when showCamera is
            // set.
            imageAdapter.setShowCamera(index == 0 && showCamera);
            imageAdapter.setData(imageFolder.files);
        }
        if (imageGrid != null) {
            imageGrid.smoothScrollToPosition(0);
        }
    }

    private ImageFolder findFolder(String path) {
        if (folders == null || folders.isEmpty()) {
            return null;
        }
        for (ImageFolder folder : folders) {
            if (TextUtils.equals(folder.path, path)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Searches only the images the grid currently holds, so restoreSelection must run after
     * selectFolder has filled the adapter.
     */
    private ImageFile findImage(String path) {
        if (imageAdapter == null) {
            return null;
        }
        List<ImageFile> images = imageAdapter.getData();
        if (images == null || images.isEmpty()) {
            return null;
        }
        for (ImageFile image : images) {
            if (TextUtils.equals(image.path, path)) {
                return image;
            }
        }
        return null;
    }

    /**
     * Matches preselected paths against loaded images; paths with no loaded image are skipped and
     * images already picked are not added twice.
     */
    private void restoreSelection(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        List<ImageFile> selected = this.selectedImages;
        for (String path : paths) {
            ImageFile image = findImage(path);
            if (image != null) {
                if (!selected.contains(image)) {
                    selected.add(image);
                }
            }
        }
        updateDoneButton(selected);
    }

    private void loadImages() {
        FragmentActivity activity = getActivity();
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        // Only write permission is checked here; without it the screen shows a toast and closes.
        if (PermissionHelper.hasPermissions(AndroidUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Loader id 0; initLoader reuses an existing loader and redelivers its cached cursor
            // to onLoadFinished.
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        } else {
            AndroidUtils.showToastResource(R.string.mis_error_no_permission);
            AndroidUtils.finishActivity(activity);
        }
    }

    private void requestCameraPermission() {
        // Request code 0; onPermissionGranted opens the camera without checking the code.
        requestPermissions(0, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Each granted request leads to openCamera; requestCameraPermission is the only caller of
     * requestPermissions in this class.
     */
    @Override
    public void onPermissionGranted(int requestCode, @NonNull String[] perms) {
        super.onPermissionGranted(requestCode, perms);
        openCamera();
    }

    /**
     * Common exit for the done button, single picks, clips and camera photos: passes maxCount and
     * the live selection list to the stored callback, if any, then closes the activity.
     */
    private void finishWithResult() {
        AlbumManager.ResultCallback callback = AlbumManager.getInstance().getCallback();
        if (callback != null) {
            callback.onResult(maxCount, selectedImages);
        }
        AndroidUtils.finishActivity(getActivity());
    }

    private void showFolderPopup(View anchor) {
        FragmentActivity activity = getActivity();
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        if (folderPopup == null) {
            // The popup spans the short side and 0.5625 of the long side, e.g. a 1080 by 1920
            // screen gives 1080 wide and 1080 high.
            int screenWidth = ScreenUtils.getScreenShortSide();
            int screenHeight = (int) (ScreenUtils.getScreenLongSide() * 0.5625F);
            folderPopup = new ListPopupWindow(activity);
            folderPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            folderPopup.setContentWidth(screenWidth);
            folderPopup.setWidth(screenWidth);
            folderPopup.setHeight(screenHeight);
            folderPopup.setModal(true);
            folderPopup.setAnchorView(anchor);
            folderPopup.setAdapter(folderAdapter);
        }
        // The listener is set again on each call, after the popup exists.
        folderPopup.setOnItemClickListener((parent, v, position, id) -> selectFolder(position));
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            folderPopup.show();
            if (folderAdapter != null) {
                int index = folderAdapter.getSelectedIndex();
                // Scrolls to the row above the current folder so the chosen one sits second from
                // the top, e.g. index 3 scrolls to row 2; index 0 stays 0.
                if (index != 0) {
                    --index;
                }
                ListView folderListView = folderPopup.getListView();
                if (folderListView != null) {
                    folderListView.setSelection(index);
                }
            }
        }
    }

    private void readImages(final Cursor data) {
        // An empty cursor builds nothing, so folders stays empty and the next delivery is read
        // again.
        if (data == null || data.getCount() <= 0) {
            return;
        }
        data.moveToFirst();
        do {
            String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
            String name = data.getString(data.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            long dateTime = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            String mimeType = data.getString(data.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            long size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE));
            long id = data.getLong(data.getColumnIndex(MediaStore.Images.Media._ID));
            int width = data.getInt(data.getColumnIndex(MediaStore.Images.Media.WIDTH));
            int height = data.getInt(data.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            if (TextUtils.isEmpty(path)) {
                // continue in a do-while still evaluates moveToNext, so rows with an empty path,
                // non-positive size or a missing file are simply skipped.
                continue;
            }
            if (size <= 0) {
                continue;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            addImageToFolder(file, ImageFile.create(path, name, dateTime, mimeType, size, id, width, height));
        } while (data.moveToNext());
        // After all rows: prepend the all-images folder, show the folder list, open folder 0 and
        // only then reapply preselected paths, since restoreSelection searches the grid's data.
        final List<ImageFolder> folders = this.folders;
        addAllFolder(folders);
        if (folderAdapter != null) {
            folderAdapter.setData(folders);
        }
        selectFolder(0);
        restoreSelection(selectedPaths);
    }

    private void addImageToFolder(File imageFile, ImageFile image) {
        if (folders == null) {
            // Folders are appended in the order their first image appears, so with newest-first
            // rows the first folder holds the newest image.
            folders = new ArrayList<>();
        }
        File parentFile = imageFile.getParentFile();
        if (parentFile == null) {
            // Images whose parent directory is missing or does not exist are not added to any
            // folder.
            return;
        }
        if (!parentFile.exists()) {
            return;
        }
        String folderPath = parentFile.getAbsolutePath();
        ImageFolder folder = findFolder(folderPath);
        if (folder == null) {
            folder = new ImageFolder();
            folder.name = parentFile.getName();
            folder.path = folderPath;
            folder.coverFile = image;
            folder.addFile(image);
            folders.add(folder);
        } else {
            folder.addFile(image);
        }
    }

    private void addAllFolder(List<ImageFolder> folders) {
        if (folders == null || folders.isEmpty()) {
            return;
        }
        // Collects every folder's files, grouped folder by folder rather than by date, and takes
        // the first folder's cover as its own; inserted at index 0 so selectFolder(0) opens it.
        ImageFolder allFolder = new ImageFolder();
        allFolder.name = AndroidUtils.getString(R.string.mis_folder_all);
        allFolder.path = FileManager.getRootPath();
        for (int i = 0, size = folders.size(); i < size; ++i) {
            ImageFolder imageFolder = folders.get(i);
            if (i == 0) {
                allFolder.coverFile = imageFolder.coverFile;
            }
            allFolder.addFiles(imageFolder.files);
        }
        folders.add(0, allFolder);
    }

    private void onPhotoTaken(File imageFile) {
        if (imageFile == null) {
            return;
        }
        final Activity activity = getActivity();
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        try {
            // Broadcasts a media scan for the new photo; any failure is only printed and the flow
            // continues.
            Uri contentUri = FileManager.getFileUri(activity, imageFile);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cameraPath = imageFile.getAbsolutePath();
        // With cropping on, the photo goes to the clip screen and returns through
        // REQUEST_CODE_CLIP; otherwise it is built and returned directly.
        if (cropEnabled) {
            String output = buildOutputPath(cameraPath);
            ImageClipActivity.startWithSize(ImageAlbumFragment.this, ImageAlbumFragment.REQUEST_CODE_CLIP, cameraPath, output, clipWidth, clipHeight, clipRatio);
        } else {
            compressCameraImage(cameraPath);
        }
    }

    private String buildOutputPath(String sourcePath) {
        // Places the hashed temp name in the pictures directory; if no name could be derived the
        // source path itself is used, and spaces are stripped from the result.
        String fileName = buildTempPath(sourcePath);
        String outputPath = sourcePath;
        if (!TextUtils.isEmpty(fileName)) {
            outputPath = FileManager.ensurePicturesDir(AndroidUtils.getContext(), fileName);
        }
        return !TextUtils.isEmpty(outputPath) ? outputPath.replace(" ", "") : outputPath;
    }

    private String buildTempPath(String originalPath) {
        String tempPath = null;
        try {
            // Hashes the name between the last slash and the last dot and appends _temp plus the
            // extension, e.g. /a/IMG.jpg becomes the hash of IMG followed by _temp.jpg; a path
            // without a dot makes substring throw, which is caught and yields null.
            int separatorIndex = originalPath.lastIndexOf("/");
            int dotIndex = originalPath.lastIndexOf(".");
            String fileName = originalPath.substring(separatorIndex + 1, dotIndex);
            String newFileName = Md5Util.md5Encode(fileName) + "_temp";
            String ext = originalPath.substring(dotIndex);
            tempPath = newFileName + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempPath;
    }

    private void compressCameraImage(String sourcePath) {
        // Shows the loading indicator, then posts back to the main handler to dismiss it and
        // finish; if building returns null the picker closes with the earlier picks only.
        showLoadingIndicator();
        // Build the image off the main thread, then deliver the result on the main thread
        AndroidUtils.startNamedThread(() -> {
            ImageFile selectedImage = ImageUtils.buildImageFile(sourcePath);
            if (selectedImage != null) {
                selectedImages.add(selectedImage);
            }
            AndroidUtils.getHandler().post(() -> {
                onDismiss();
                finishWithResult();
            });
        }, "camera_image_compress");
    }

    private void toggleSelection(ImageFile image) {
        if (image == null) {
            return;
        }
        List<ImageFile> selected = this.selectedImages;
        // Single mode either hands the tapped image to the clip screen or returns it at once; the
        // grid is not refreshed because the screen closes.
        if (isSingleMode()) {
            String clipInput = image.path;
            if (clipSingle) {
                String outputPath = buildOutputPath(clipInput);
                ImageClipActivity.startWithSize(this, ImageAlbumFragment.REQUEST_CODE_CLIP, clipInput, outputPath, clipWidth, clipHeight, clipRatio);
            } else {
                if (!selected.contains(image)) {
                    selected.add(image);
                }
                finishWithResult();
            }
            return;
        }
        if (selected.contains(image)) {
            // Removing a pick shifts the numbers shown on later picks down by one, since the
            // adapter shows list positions.
            selected.remove(image);
        } else {
            // The limit applies only to adding, e.g. with maxCount 9 a tenth tap shows the toast
            // and changes nothing.
            if (selected.size() >= maxCount) {
                AndroidUtils.showToast(AndroidUtils.formatString(R.string.mis_max_picture_count_str, maxCount));
                return;
            }
            selected.add(image);
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        updateDoneButton(selected);
    }

    private void updateDoneButton(List<ImageFile> selected) {
        if (doneButton == null) {
            return;
        }
        // Single mode hides the button; otherwise it is enabled only with at least one pick and
        // shows the complete label with picks and limit, e.g. 3 and 9.
        if (isSingleMode()) {
            doneButton.setVisibility(View.GONE);
            return;
        }
        int size;
        if (selected == null || selected.isEmpty()) {
            doneButton.setEnabled(false);
            size = 0;
        } else {
            doneButton.setEnabled(true);
            size = selected.size();
        }
        String text = AndroidUtils.formatString(R.string.mis_action_button_string, AndroidUtils.getString(R.string.complete), size, maxCount);
        doneButton.setText(text);
    }

    /**
     * Target file of the running capture, kept across recreation under KEY_TEMP_FILE.
     */
    public File tempCameraFile;

    private void openCamera() {
        final Activity activity = getActivity();
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        try {
            File cameraFile = FileManager.createImageFile(activity);
            // If no file can be created, the camera is not started.
            if (cameraFile == null) {
                return;
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below Android N a file URI is passed; from N on, where file URIs may not be shared
            // with other apps, a MediaStore row is inserted for the file path and its content URI
            // is passed with read and write grants.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            } else {
                ContentResolver cr = activity.getContentResolver();
                ContentValues params = new ContentValues(1);
                params.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                Uri outputUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, params);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            // Assigned only after the intent starts, so a failed start keeps the earlier value;
            // any exception shows the no-camera toast instead.
            tempCameraFile = cameraFile;
        } catch (Exception e) {
            e.printStackTrace();
            AndroidUtils.showToastResource(R.string.mis_msg_no_camera);
        }
    }
}
