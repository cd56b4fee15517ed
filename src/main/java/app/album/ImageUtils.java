/*
 * Static helpers for album images: mapping between MIME types, type codes, extensions and compress
 * formats, re-encoding a captured file, reading pixel sizes from image names, opening the image
 * pager, and drawing a text watermark in the background. Viewing goes from showImages or
 * showImagesByPath through toImageExtras, which runs parseImageExtra and parseSizeFromName on each
 * path, to startImagePager. buildImageFile and addWatermark decode a file, rotate it by the degree
 * BitmapUtils.readDegree reports, and write a bitmap back to disk. The mapping methods fall back
 * to JPEG for unknown or null input.
 */
package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.privolix.mala.sports.view.album.ImageExtra;
import com.privolix.mala.sports.view.album.ImageFile;
import com.privolix.mala.sports.view.album.ImagePagerActivity;

import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.DateUtil;
import app.util.FileManager;
import app.util.ScreenUtils;
import app.util.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    /**
     * parseImageExtra uses these separators: a size suffix follows the last underscore or @, a
     * query starts at ?, and width and height are split on x.
     */
    public static final String UNDERSCORE_SEPARATOR = "_";
    public static final String SIZE_AT_SEPARATOR = "@";
    public static final String QUERY_SEPARATOR = "?";
    public static final String SIZE_DELIMITER = "x";

    /**
     * 获取图片类型
     *
     * @param type MimeType
     * @return 图片类型
     */
    public static int getImageType(String type) {
        int imageType;
        // The comparison ignores case, so "IMAGE/PNG" gives TYPE_PNG; null or any other value
        // falls to the last branch.
        if ("image/bmp".equalsIgnoreCase(type)) {
            imageType = ImageType.TYPE_BMP;
        } else if ("image/jpeg".equalsIgnoreCase(type)) {
            imageType = ImageType.TYPE_JPEG;
        } else if ("image/gif".equalsIgnoreCase(type)) {
            imageType = ImageType.TYPE_GIF;
        } else if ("image/png".equalsIgnoreCase(type)) {
            imageType = ImageType.TYPE_PNG;
        } else {
            imageType = ImageType.TYPE_JPEG;
        }
        return imageType;
    }

    /**
     * Decodes the file at a size bounded by the screen, rotates it upright, writes it back over
     * the same path as JPEG at quality 100, and returns an ImageFile for it. Returns null when
     * decoding or rotation yields no bitmap, and also when writing throws, because the ImageFile
     * is not built yet at that point.
     */
    public static ImageFile buildImageFile(String filePath) {
        Bitmap bitmap;
        FileOutputStream fos = null;
        ImageFile imageFile = null;
        int width = 0;
        int height = 0;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; the
            // flag is cleared so the same options can drive the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            width = options.outWidth;
            height = options.outHeight;
            {
                int requestShort = ScreenUtils.getScreenShortSide();
                int requestLong = ScreenUtils.getScreenLongSide();
                // Width is compared with the screen's short side and height with its long side;
                // only an image below both is decoded at full size.
                if(width < requestShort && height < requestLong) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                } else {
                    // The larger truncated ratio wins. For example, a 4000x3000 image on a
                    // 1080x1920 screen gives widthRatio 3 and heightRatio 1, so inSampleSize is 3.
                    // A ratio of 0 is treated by BitmapFactory as 1.
                    int widthRatio = (int) ((width / 1f) / requestShort);
                    int heightRatio = (int) ((height / 1f) / requestLong);
                    options.inSampleSize = widthRatio < heightRatio ? heightRatio : widthRatio;
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, so an OutOfMemoryError on a large decode ends in a null result
            // instead of a crash.
            bitmap = null;
            System.gc();
        }
        if (bitmap == null) {
            return null;
        }
        try {
            int degree = BitmapUtils.readDegree(filePath);
            // Rotating before encoding means the rewritten JPEG holds the pixels already upright.
            if (degree != 0) {
                bitmap = BitmapUtils.rotateBitmap(degree, bitmap);
            }
            if (bitmap == null) {
                return null;
            }
            File file = new File(filePath);
            // The original file is overwritten in place; if it is missing and cannot be created,
            // nothing is written, but an ImageFile is still built.
            if (file.exists() || file.createNewFile()) {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                FileManager.scanFiles(AndroidUtils.getContext(), new String[]{filePath}, null, null);
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // 如果显示的与保存的宽高不一致,则回显的需为保存的宽高。
                if (width > height && bitmapWidth < bitmapHeight || (width < height && bitmapWidth > bitmapHeight)) {
                    // For example, bounds of 4000x3000 and a rotated bitmap that is taller than
                    // wide give width 3000 and height 4000.
                    int temp = width;
                    width = height;
                    height = temp;
                }
            }
            imageFile = new ImageFile(filePath, file.getName(), DateUtil.currentServerMillis() / 1000);
            imageFile.orientation = width;
            imageFile.type = height;
            imageFile.width = file.length();
            imageFile.thumbPath = "image/jpeg";
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled on every path that reaches here, including after a failed
            // write.
            if (bitmap != null) {
                bitmap.recycle();
            }
            FileManager.closeQuietly(fos);
        }
        return imageFile;
    }

    /**
     * Only PNG keeps its own format; GIF, BMP and every other type are encoded as JPEG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String type) {
        Bitmap.CompressFormat format;
        if ("image/png".equalsIgnoreCase(type)) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }
        return format;
    }

    public static ImageExtra parseImageExtra(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        ImageExtra extra = new ImageExtra();
        extra.setFilePath(src);
        extra.setThumbPath(src);
        int index;
        // remove url suffix
        if (src.contains(QUERY_SEPARATOR)) {
            index = src.lastIndexOf(QUERY_SEPARATOR);
            if (index > 0) {
                src = src.substring(0, index);
                extra.setFilePath(src);
            }
        }
        if (src.contains(UNDERSCORE_SEPARATOR)) {
            parseSizeFromName(src, extra, UNDERSCORE_SEPARATOR);
        }
        // The @ form is tried only while width or height is still not positive, so an underscore
        // size takes precedence.
        if ((extra.getWidth() <= 0 || extra.getHeight() <= 0) && src.contains(SIZE_AT_SEPARATOR)) {
            parseSizeFromName(src, extra, SIZE_AT_SEPARATOR);
        }
        return extra;
    }

    /**
     * Unknown or null types get ".jpg", the same fallback as getImageType.
     */
    public static String getExtensionByMimeType(String type) {
        String extension;
        if ("image/bmp".equalsIgnoreCase(type)) {
            extension = ".bmp";
        } else if ("image/jpeg".equalsIgnoreCase(type)) {
            extension = ".jpg";
        } else if ("image/gif".equalsIgnoreCase(type)) {
            extension = ".gif";
        } else if ("image/png".equalsIgnoreCase(type)) {
            extension = ".png";
        } else {
            extension = ".jpg";
        }
        return extension;
    }

    /**
     * Inverse of getImageType for the four known codes; any other int gives "image/jpeg".
     */
    public static String getMimeType(int type) {
        switch (type) {
            case ImageType.TYPE_BMP:
                return "image/bmp";
            case ImageType.TYPE_JPEG:
                return "image/jpeg";
            case ImageType.TYPE_GIF:
                return "image/gif";
            case ImageType.TYPE_PNG:
                return "image/png";
        }
        return "image/jpeg";
    }

    public static String getExtension(int type) {
        switch (type) {
            case ImageType.TYPE_BMP:
                return ".bmp";
            case ImageType.TYPE_JPEG:
                return ".jpg";
            case ImageType.TYPE_GIF:
                return ".gif";
            case ImageType.TYPE_PNG:
                return ".png";
        }
        return ".jpg";
    }

    /**
     * Case-sensitive, unlike getImageType, so "IMAGE/GIF" and null both give false.
     */
    public static boolean isGif(String mimeType) {
        return TextUtils.equals(mimeType, "image/gif");
    }

    /**
     * Returns null, not an empty list, for null or empty input; empty entries are dropped, so the
     * result can be shorter than the input.
     */
    public static ArrayList<ImageExtra> toImageExtras(List<String> thumbnails) {
        if (thumbnails == null || thumbnails.isEmpty()) {
            return null;
        }
        ArrayList<ImageExtra> extras = new ArrayList<>();
        ImageExtra extra;
        for (String src : thumbnails) {
            extra = parseImageExtra(src);
            if (extra != null) {
                extras.add(extra);
            }
        }
        return extras;
    }

    public static void parseSizeFromName(String src, ImageExtra extra, String separator) {
        try {
            int startIndex = src.lastIndexOf(separator);
            if (startIndex <= 0) {
                return;
            }
            int endIndex = src.lastIndexOf(".");
            String sizeStr = src.substring(startIndex + 1, endIndex > 0 && endIndex > startIndex ? endIndex : src.length());
            if (TextUtils.isEmpty(sizeStr)) {
                return;
            }
            String[] sizeArr = sizeStr.split(SIZE_DELIMITER);
            if (sizeArr.length <= 1) {
                return;
            }
            extra.setWidth(TextUtil.parseLongOrDefault(sizeArr[0], 0L));
            extra.setHeight(TextUtil.parseLongOrDefault(sizeArr[1], 0L));
            // A side parsed as 0 or below, where 0 is the default for text that does not parse,
            // resets both sides, so callers see either a full size or none.
            if (extra.getWidth() <= 0 || extra.getHeight() <= 0) {
                extra.setWidth(0L);
                extra.setHeight(0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives 0 for null or empty input and for a path not in the list, so a non-empty list always
     * yields an index inside it.
     */
    public static int indexOfPath(List<String> paths, String path) {
        if (paths == null || paths.isEmpty() || TextUtils.isEmpty(path)) {
            return 0;
        }
        int index = paths.indexOf(path);
        return index >= 0 ? index : 0;
    }

    public static void showImages(Context context, List<String> paths, int defaultIndex) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<ImageExtra> imageExtras = ImageUtils.toImageExtras(paths);
        startImagePager(context, imageExtras, defaultIndex);
    }

    public static void showImagesByPath(Context context, List<String> paths, String path) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<ImageExtra> imageExtras = ImageUtils.toImageExtras(paths);
        // The start page is found by exact string match against the original list; a path that is
        // not found opens the first page.
        int index = indexOfPath(paths, path);
        startImagePager(context, imageExtras, index);
    }

    public static void startImagePager(Context context, ArrayList<ImageExtra> images, int position) {
        // This also catches the null that toImageExtras returns for empty input.
        if (images == null || images.isEmpty()) {
            return;
        }
        ImagePagerActivity.start(context, images, position);
    }

    /**
     * Encodes at JPEG quality 100 into memory; returns null for a null or recycled bitmap, or when
     * encoding throws.
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        byte[] bytes = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            bytes = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public static void loadImageInto(Context context,
                                     final String userUrl, final int errorResId,
                                     final String localPath,
                                     RequestListener listener) {
        // The filter predicate accepts only values that are non-empty and not network URLs.
        ImageRequestBuilder.with(context).url(userUrl)
                .error(errorResId).localPath(localPath)
                .filter(value -> !TextUtils.isEmpty(value) && !BitmapUtils.isNetworkUrl(value))
                .listener(listener).start();
    }

    /**
     * Decodes filePath, rotates it upright, and draws content as white 12sp text with a shadow,
     * offset 8sp on both axes. It then saves the result to savePath in the given format. All work
     * runs on a thread named "add_image_watermark", and every outcome is posted through
     * AndroidUtils.getHandler(). callback may be null.
     */
    public static void addWatermark(final Context context, final String filePath,
                                    final String content, final String savePath,
                                    final Bitmap.CompressFormat format,
                                    final ResultCallback callback) {
        AndroidUtils.startNamedThread(() -> {
            try {
                Bitmap adSrc = BitmapFactory.decodeFile(filePath);
                int degree = BitmapUtils.readDegree(filePath);
                if (degree != 0) {
                    adSrc = BitmapUtils.rotateBitmap(degree, adSrc);
                }
                if (adSrc == null) {
                    // Each failure posts one onError and returns, so one call produces exactly one
                    // reported outcome.
                    AndroidUtils.getHandler().post(() -> {
                        if (callback != null) {
                            callback.onError(new IllegalAccessException("File path can not convert bitmap"));
                        }
                    });
                    return;
                }
                WatermarkOptions options = new WatermarkOptions(content)
                        .textColor(Color.WHITE).alpha(255)
                        .textSize((float) ScreenUtils.spToPx(12.0F))
                        .shadow(0.1f, 4f, 4f, Color.parseColor("#4C000000"))
                        .offsetX(ScreenUtils.spToPxRounded(8.0F))
                        .offsetY(ScreenUtils.spToPxRounded(8.0F));
                Bitmap bitmap = WatermarkProcessor.with(context, adSrc)
                        .addText(options).create().getBitmap();
                if (bitmap == null) {
                    AndroidUtils.getHandler().post(() -> {
                        if (callback != null) {
                            callback.onError(new IllegalAccessException("Watermark add failed"));
                        }
                    });
                    return;
                }
                boolean success = BitmapUtils.saveBitmap(bitmap, savePath, format);
                AndroidUtils.getHandler().post(() -> {
                    if (callback != null) {
                        if (success) {
                            callback.onSuccess(savePath);
                        } else {
                            callback.onError(new IllegalAccessException("Watermark bitmap save failed"));
                        }
                    }
                });
            } catch (Throwable e) {
                // Throwable also covers an OutOfMemoryError from decoding, which is reported
                // through onError as well.
                e.printStackTrace();
                AndroidUtils.getHandler().post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                    }
                });
            }
        }, "add_image_watermark");
    }

    /**
     * Receives one call per addWatermark: onSuccess with the save path, or onError with the cause.
     */
    public interface ResultCallback {
        void onError(Throwable e);

        void onSuccess(String path);
    }
}
