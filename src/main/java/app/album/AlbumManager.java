/*
 * Holds one shared picker configuration and result callback, and opens the album screen that reads
 * them. Callers chain configure first, which creates the options or resets the existing ones, then
 * the other setters, which do nothing while no options exist, and finally launch, which stores the
 * callback only when storage permissions are held. The album fragment reads getConfig when it
 * initializes and calls getCallback when it finishes.
 */
package app.album;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.ImageAlbumActivity;
import com.privolix.mala.sports.view.album.ImageFile;

import app.permission.PermissionHelper;
import app.util.AndroidUtils;

import java.util.List;

public class AlbumManager {

    /**
     * Created lazily by getInstance; the builder methods return this shared field rather than
     * this, so chains rely on getInstance having run.
     */
    public static AlbumManager instance;
    public PickerOptions config;
    public ResultCallback callback;

    public static AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    /**
     * Reuses the existing options object after calling reset on it; compressEnabled is stored
     * through setPreviewEnabled.
     */
    public AlbumManager configure(int maxCount, boolean showCameraOption, boolean compressEnabled) {
        if (config == null) {
            config = new PickerOptions();
        } else {
            config.reset();
        }
        config.setMaxCount(maxCount);
        config.setShowCamera(showCameraOption);
        config.setPreviewEnabled(compressEnabled);
        return instance;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public AlbumManager setSelectedPaths(List<String> paths) {
        if (config != null) {
            config.setSelectedPaths(paths);
        }
        return instance;
    }

    public AlbumManager setClip(boolean clipEnabled, boolean showOriginal, int clipWidth) {
        // Square clip: the width is used for both sides with ratio 1, e.g. 600 gives 600 by 600.
        return setClipOptions(clipEnabled, showOriginal, clipWidth, clipWidth, 1F);
    }

    public AlbumManager setClipOptions(boolean clipEnabled, boolean showOriginal, int clipWidth, int clipHeight, float ratio) {
        if (config != null) {
            config.setClipEnabled(clipEnabled);
            config.setShowOriginal(showOriginal);
            // Width and height are stored through setGridColumns and setQuality; the fragment
            // reads them back from the same getters as its clip width and height.
            config.setGridColumns(clipWidth);
            config.setQuality(clipHeight);
            config.setRatio(ratio);
        }
        return instance;
    }

    /**
     * The fragment reads this flag as onlyGif, which limits its media query to GIF images.
     */
    public AlbumManager setSingleMode(boolean singleMode) {
        if (config != null) {
            config.setSingleMode(singleMode);
        }
        return instance;
    }

    public PickerOptions getConfig() {
        return config;
    }

    public void launch(Context context, final ResultCallback callback) {
        // Without both storage permissions only a toast is shown and the stored callback is left
        // unchanged.
        if (PermissionHelper.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            this.callback = callback;
            Bundle bundle = new Bundle();
            // The activity receives the fragment's class name under key_name in its extras.
            bundle.putString("key_name", ImageAlbumFragment.class.getName());
            Intent intent = new Intent(context, ImageAlbumActivity.class);
            intent.putExtras(bundle);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            AndroidUtils.showToastResource(R.string.mis_error_no_permission);
        }
    }

    /**
     * Receives maxCount and the fragment's own selection list, in the order the images were
     * picked.
     */
    public interface ResultCallback {
        void onResult(int maxCount, List<ImageFile> images);
    }
}
