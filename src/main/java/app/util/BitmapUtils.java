package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap and image-path helpers: saving, rotating by EXIF, scaling, sampled decoding, drawing
 * views into bitmaps, and telling network, local and app-owned paths apart.
 */
public class BitmapUtils {

    private static final String FILE_SCHEME = "file://";

    /**
     * Writes the bitmap to path (quality 100, parent folders created). false on any failure.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // A recycled bitmap is rejected up front, because its pixels can no longer be compressed.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. If it fails, opening the stream throws and the
                // method returns false.
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // A null format means JPEG. PNG ignores the quality value.
            boolean ok = bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 100, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream on every path, success or failure.
            FileManager.closeQuietly(out);
        }
    }

    /**
     * Writes the bytes to path, replacing any file there. false on any failure.
     */
    public static boolean writeToFile(String path, byte[] data) {
        // An empty array is still written, leaving an empty file.
        if (TextUtils.isEmpty(path) || data == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileManager.closeQuietly(out);
        }
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the file's EXIF orientation asks for.
     */
    public static int readDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // Flipped and transposed orientations fall to the default and count as 0, as does a
            // file without EXIF data.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A copy turned clockwise by degree; the source is recycled when a new bitmap is made. Returns
     * the source when nothing turns, and null for a null source.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // degree % 360 == 0 also covers 360 and -360. A negative degree turns the image
        // counter-clockwise.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself, which must not be recycled in that case.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On out-of-memory the source is returned unrotated and still usable.
            return bitmap;
        }
    }

    /**
     * Scales to the given width, keeping the aspect ratio. recycle drops the source once a new
     * bitmap is made. null for a null source or a width of 0 or less.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, boolean recycle) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= 0) {
            return null;
        }
        // The same width returns the source itself, so even with recycle set nothing is recycled.
        if (bitmap.getWidth() == width) {
            return bitmap;
        }
        // Example: 800x600 scaled to width 400 uses a factor of 0.5 and gives 400x300. Math.max
        // keeps a very flat image at least 1 px tall.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Decodes the file sampled down by a power of two so it is not much larger than reqWidth x
     * reqHeight. null if it cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        // A requested size of 0 or less turns sampling off.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        // Doubles only while both halved sides still meet the request, so the decoded image is
        // never smaller than requested on either side. Example: 4000x3000 asked at 1280x1280 gives
        // 2 (2000x1500), since 4 would drop to 1000x750.
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * JPEG bytes of the image file, re-encoded at falling quality until they fit in maxKb
     * kilobytes (the image is also sampled down to at most 1280 px on its long side and turned
     * upright). null if the file cannot be decoded.
     */
    public static byte[] compressToBytes(String filePath, int maxKb) {
        Bitmap bitmap = decodeBitmap(filePath, 1280, 1280);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateBitmap(readDegree(filePath), bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division rounds the size down to whole kilobytes. Each pass re-encodes the same
        // bitmap at 10 less quality. At 10 the loop stops even if the bytes still exceed maxKb.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // rotateBitmap has already recycled the decoded bitmap if it made a rotated copy, so this
        // frees the one that remains.
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * Draws the view, at its current size, into a new bitmap. null for a view without a size.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // The view must already be laid out, because its current width and height fix the bitmap
        // size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Lays the view out at width x height (a height of 0 or less: as tall as it wants) and draws
     * it into a new bitmap. Used for views that are built for sharing and never shown.
     */
    public static Bitmap captureView(View view, int width, int height) {
        if (view == null || width <= 0) {
            return null;
        }
        // UNSPECIFIED lets the view measure its full content height.
        int heightSpec = height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // layout must run before draw so children get their positions. It replaces the view's
        // current layout.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Checked after measuring, because the height may come from the view itself.
        if (view.getMeasuredHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A screenshot of the activity's window. Without withStatusBar the status bar strip at the top
     * is cut off; bottomCut pixels are cut off at the bottom. null when the window has no size.
     */
    public static Bitmap takeScreenshot(Activity activity, boolean withStatusBar, int bottomCut) {
        if (activity == null) {
            return null;
        }
        Bitmap full = captureView(activity.getWindow().getDecorView());
        if (full == null) {
            return null;
        }
        // Example: a 1080x1920 window with a 63 px status bar and bottomCut 100 gives top 63 and
        // height 1757. Math.min keeps top inside the bitmap.
        int top = withStatusBar ? 0 : Math.min(ScreenUtils.getStatusBarHeight(), full.getHeight() - 1);
        // A negative bottomCut counts as 0.
        int height = full.getHeight() - top - Math.max(0, bottomCut);
        if (top == 0 && height == full.getHeight()) {
            return full;
        }
        if (height <= 0) {
            full.recycle();
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(full, 0, top, full.getWidth(), height);
        if (cropped != full) {
            full.recycle();
        }
        return cropped;
    }

    /**
     * A copy of background with overlay drawn at (left, top).
     */
    public static Bitmap overlayBitmap(Bitmap background, Bitmap overlay, float left, float top) {
        if (background == null || background.isRecycled()) {
            return null;
        }
        // A mutable ARGB_8888 copy is needed to draw on. The background itself is left unchanged.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return null;
        }
        if (overlay != null && !overlay.isRecycled()) {
            // A null paint draws the overlay as it is. A null or recycled overlay leaves a plain
            // copy.
            new Canvas(result).drawBitmap(overlay, left, top, null);
        }
        return result;
    }

    /**
     * The drawable as a bitmap at its intrinsic size (1x1 when it has none).
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns the bitmap the drawable holds, not a copy made here, so recycling it affects
            // the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1, which becomes 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean isEmpty(String path) {
        // Paths made only of whitespace count as empty.
        return TextUtils.isEmpty(path) || TextUtils.isEmpty(path.trim());
    }

    /**
     * true for http and https addresses.
     */
    public static boolean isNetworkUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(resolvePath(path));
        return file.isFile() && file.exists();
    }

    /**
     * true when the path lies in the app's own storage (its files, external files or cache
     * folders), i.e. a file the app wrote itself.
     */
    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String resolved = new File(resolvePath(path)).getAbsolutePath();
        Context context = AndroidUtils.getContext();
        // getExternalFilesDir and getExternalCacheDir can return null when external storage is
        // unavailable, hence the null check in the loop.
        File[] roots = {context.getFilesDir(), context.getCacheDir(), context.getExternalFilesDir(null),
                context.getExternalCacheDir()};
        for (File root : roots) {
            // Appending the separator stops a sibling folder whose name starts with the root's,
            // such as files2 next to files, from matching. The root folder itself does not count
            // either.
            if (root != null && resolved.startsWith(root.getAbsolutePath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A file path as a "file://" URI; URIs with a scheme are returned as they are.
     */
    public static String toImageUri(String path) {
        if (TextUtils.isEmpty(path) || Uri.parse(path).getScheme() != null) {
            return path;
        }
        return FILE_SCHEME + path;
    }

    /**
     * true for an address with a scheme and a path (file, content, http or https).
     */
    public static boolean isValidUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        boolean known = "file".equals(scheme) || "content".equals(scheme) || "http".equals(scheme)
                || "https".equals(scheme);
        // An http address with only a host and no path gives false.
        return known && !TextUtils.isEmpty(parsed.getPath());
    }

    /**
     * A "file://" URI as a plain file path; anything else unchanged.
     */
    public static String resolvePath(String path) {
        // The prefix check is case-sensitive. getPath also decodes percent escapes, so %20 becomes
        // a space.
        if (path != null && path.startsWith(FILE_SCHEME)) {
            return Uri.parse(path).getPath();
        }
        return path;
    }
}
