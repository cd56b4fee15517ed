/*
 * Resolves, creates, reads, writes and deletes files in app-owned storage, and hands files to
 * other apps and to the media store. Each location lookup goes through getCacheRoot or
 * getFilesRoot, which choose app-specific external storage when it is mounted and not removable
 * and internal storage otherwise. The ensure* methods then join a name onto that root and create a
 * directory or an empty file, returning its path or null. The log helpers chain getLogDir,
 * getLogFileName and readFileBytes, and saveImageToGallery hands the media store URI it gets back
 * to scanMediaFile.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

/**
 * 文件处理接口类
 */
public class FileManager {
    /**
     * Name of the log directory that getLogDir creates under the files root.
     */
    public static final String LOG_DIR = "ms_log";
    public static final String JPG_SUFFIX = ".jpg";
    public static final String PIC_PREFIX = "ms_pic_";
    //图片前缀
    public static final String IMG_PREFIX = "IMG_";
    /**
     * 确保可写缓存目录，存在则直接返回，不存在则创建
     *
     * @param app
     * @param dirName
     * @return 可写缓存目录，失败返回空
     */
    public static String ensureCacheDir(Context app, String dirName) {
        // A null or empty root is not an error here: the name is then used as a path relative to
        // the process working directory.
        String cacheDir = getCacheRoot(app);
        File file = null;
        if (!TextUtils.isEmpty(cacheDir)) {
            file = new File(cacheDir, dirName);
        } else {
            file = new File(dirName);
        }
        // An existing directory is reused, but an existing plain file with the same name makes
        // mkdirs fail, so the method returns null.
        if (file.exists() && file.isDirectory()) {
            return file.getPath();
        } else {
            try {
                // mkdirs also creates missing parents and returns false when nothing was created,
                // which ends in the null at the bottom.
                if (file.mkdirs()) {
                    return file.getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 外部存储是否可写
     *
     * @return true可写，否则false
     */
    public static boolean isExternalStorageUsable() {
        // Removable external storage counts as unusable even when mounted, so callers fall back to
        // internal storage on devices whose primary external storage can be removed.
        return isExternalStorageMounted() && !Environment.isExternalStorageRemovable();
    }

    /**
     * 外部存储是否可读
     *
     * @return true可读，否则false
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 确保picture目录下的文件存在，存在则直接返回，不存在则创建
     *
     * @param app
     * @param dirName
     * @return 文件路径，失败返回空
     */
    public static String ensurePicturesDir(Context app, String dirName) {
        // This goes through ensureFilesFile, so dirName becomes an empty file, not a directory,
        // inside the Pictures folder of the external files dir. When external storage is unusable
        // it lands directly in the internal files dir, because getFilesRoot ignores the subfolder
        // in that case.
        return ensureFilesFile(app, Environment.DIRECTORY_PICTURES, dirName);
    }

    /**
     * 存储参数描述
     *
     * @param context
     * @return
     */
    public static String describeStorage(Context context) {
        // Builds one "label:path,length" line per location, starting with a newline. Locations
        // that return null are left out, and the external ones are listed only while storage is
        // mounted.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        File file = context.getFilesDir();
        if (null != file) {
            stringBuilder.append("filesDir:");
            stringBuilder.append(file.getPath());
            stringBuilder.append(",");
            stringBuilder.append(file.length());
            stringBuilder.append("\n");
        }
        file = context.getCacheDir();
        if (null != file) {
            stringBuilder.append("cacheDir:");
            stringBuilder.append(file.getPath());
            stringBuilder.append(",");
            stringBuilder.append(file.length());
            stringBuilder.append("\n");
        }
        stringBuilder.append("packageCodePath:");
        stringBuilder.append(context.getPackageCodePath());
        stringBuilder.append("\n");
        // getCodeCacheDir exists only from API 21, so older devices skip that line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stringBuilder.append("codeCacheDir:");
            stringBuilder.append(context.getCodeCacheDir());
            stringBuilder.append("\n");
        }
        file = Environment.getRootDirectory();
        stringBuilder.append("rootDirectory:");
        stringBuilder.append(file.getPath());
        stringBuilder.append(",");
        stringBuilder.append(file.length());
        stringBuilder.append("\n");
        file = Environment.getDataDirectory();
        if (null != file) {
            stringBuilder.append("dataDirectory:");
            stringBuilder.append(file.getPath());
            stringBuilder.append(",");
            stringBuilder.append(file.length());
            stringBuilder.append("\n");
        }
        file = Environment.getDownloadCacheDirectory();
        if (null != file) {
            stringBuilder.append("downloadCacheDirectory:");
            stringBuilder.append(file.getPath());
            stringBuilder.append(",");
            stringBuilder.append(file.length());
            stringBuilder.append("\n");
        }
        String ess = Environment.getExternalStorageState();
        stringBuilder.append("externalStorageState:");
        stringBuilder.append(ess);
        stringBuilder.append("\n");

        // TextUtils.equals is null-tolerant, unlike the plain equals used in
        // isExternalStorageMounted.
        if (TextUtils.equals(ess, Environment.MEDIA_MOUNTED)) {

            file = Environment.getExternalStorageDirectory();
            if (null != file) {
                stringBuilder.append("externalStorageDirectory:");
                stringBuilder.append(file.getPath());
                stringBuilder.append(",");
                stringBuilder.append(file.length());
                stringBuilder.append("\n");
            }
            file = context.getExternalFilesDir(null);
            if (null != file) {
                stringBuilder.append("externalFileDir:");
                stringBuilder.append(file.getPath());
                stringBuilder.append(",");
                stringBuilder.append(file.length());
                stringBuilder.append("\n");
            }
            file = context.getExternalCacheDir();
            if (null != file) {
                stringBuilder.append("externalCacheDir:");
                stringBuilder.append(file.getPath());
                stringBuilder.append(",");
                stringBuilder.append(file.length());
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 确保可写文件目录，存在则直接返回，不存在则创建
     *
     * @param app     App
     * @param subDir  子目录，为空即是files目录
     * @param dirName 子目录
     * @return 可写文件目录，失败返回空
     */
    public static String ensureFilesDir(Context app, String subDir, String dirName) {
        // Same create-or-reuse logic as ensureCacheDir, but rooted at the files dir. subDir picks
        // a typed subfolder only on external storage: getLogDir passes null for the plain files
        // dir, and createImageFile passes DCIM.
        String filesDir = getFilesRoot(app, subDir);
        File file = null;
        if (!TextUtils.isEmpty(filesDir)) {
            file = new File(filesDir, dirName);
        } else {
            file = new File(dirName);
        }
        if (file.exists() && file.isDirectory()) {
            return file.getPath();
        } else {
            try {
                if (file.mkdirs()) {
                    return file.getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 获取可写入的缓存文件目录
     *
     * @param context 上下文，不可空
     * @return 缓存目录
     */
    public static String getCacheRoot(Context context) {
        File file;
        // Both getCacheRoot and getFilesRoot consult storage state on every call, so the returned
        // root can switch between external and internal if storage is mounted or unmounted between
        // calls.
        if (isExternalStorageUsable()) {
            file = context.getExternalCacheDir();
        } else {
            file = context.getCacheDir();
        }
        if (null != file) {
            return file.getPath();
        }
        return null;
    }

    /**
     * 获得日志文件目录
     *
     * @param packageContext
     * @return 日志目录
     */
    public static String getLogDir(Context packageContext) {
        // Creates the directory when it is missing, so it can return null if creation fails.
        // getLogFilePath and readLogFile then pass that null straight to the File constructor.
        return ensureFilesDir(packageContext, null, LOG_DIR);
    }

    /**
     * 获取可写入的文件目录
     *
     * @param context 上下文，不可空
     * @param subDir  子目录，为空即是files目录
     * @return 可用目录
     */
    public static String getFilesRoot(Context context, String subDir) {
        File file;
        if (isExternalStorageUsable()) {
            file = context.getExternalFilesDir(subDir);
        } else {
            // On internal storage subDir is not applied, so Pictures, Downloads and DCIM callers
            // all share the bare files dir.
            file = context.getFilesDir();
        }
        if (null != file) {
            return file.getPath();
        }
        return null;
    }

    /**
     * 确保可写文件，存在则直接返回，不存在则创建
     *
     * @param app      App
     * @param dirName  子目录
     * @param fileName 文件名
     * @return 可写文件，失败返回空
     */
    public static String ensureFilesFile(Context app, String dirName, String fileName) {
        // Creates an empty file, not a directory. If a directory already has the name, isFile
        // fails and createNewFile returns false, so the result is null.
        String filesDir = getFilesRoot(app, dirName);
        File file = null;
        if (!TextUtils.isEmpty(filesDir)) {
            file = new File(filesDir, fileName);
        } else {
            file = new File(fileName);
        }
        if (file.exists() && file.isFile()) {
            return file.getPath();
        } else {
            try {
                if (file.createNewFile()) {
                    return file.getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 文件是否存在
     *
     * @param filePath
     * @return true存在，否则false
     */
    public static boolean fileExists(String filePath) {
        // A directory at the path yields false, because only regular files count.
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * 确保download目录下的文件存在，存在则直接返回，不存在则创建
     *
     * @param app
     * @param dirName
     * @return 文件路径，失败返回空
     */
    public static String ensureDownloadsDir(Context app, String dirName) {
        // Like ensurePicturesDir, this creates an empty file named dirName inside the Downloads
        // subfolder of the external files dir, or in the bare internal files dir.
        return ensureFilesFile(app, Environment.DIRECTORY_DOWNLOADS, dirName);
    }

    /**
     * 安装APK
     *
     * @param context 上下文
     * @param apkFile apk文件
     */
    public static void installApk(Context context, File apkFile) {
        try {
            // A null URI means the APK file does not exist, and the method then returns silently
            // without starting anything.
            Uri fileUri = getFileUri(context, apkFile);
            if (fileUri == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // From Android N the URI is a FileProvider content URI, so the installer activity
            // needs the read grant to open it. Older versions use a file URI and need no grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取指定文件到字节数组
     *
     * @param file 文件
     * @return 文件字节数组，失败时可能为null
     */
    public static byte[] readFileBytes(File file) {
        if (null == file) {
            return null;
        }
        // Files larger than an int can index are rejected up front, because the whole file must
        // fit in one byte array.
        final long length = file.length();
        if (length > Integer.MAX_VALUE) {
            return null;
        }
        byte[] data = null;
        try (FileInputStream in = new FileInputStream(file)) {

            data = new byte[(int) length];
            int bytesRead = 0;
            // A single read may return fewer bytes than asked for, so reading continues from the
            // last offset until the array is full or end of stream (-1) is reached.
            while (bytesRead < data.length) {
                final int count = in.read(data, bytesRead, data.length - bytesRead);
                if (count < 0) break;
                bytesRead += count;
            }
            if (bytesRead != data.length) {
                throw new IOException("Could not completely read file " + file.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 返回文件Uri
     *
     * @param context 上下文
     * @param file    文件
     * @return Uri，失败null
     */
    public static Uri getFileUri(Context context, File file) {
        if (null == file || !file.exists()) {
            return null;
        }
        // The authority is the package name plus ".fileprovider", so a FileProvider must be
        // declared under exactly that authority. For example, package "a.b" needs
        // "a.b.fileprovider".
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
    }

    /**
     * 用RandomAccessFile读取文件到字节数组
     *
     * @param file 文件
     * @return 文件字节数组，文件不存在或过大返回null
     */
    public static byte[] readFileBytesSafe(File file) {
        if (null == file || !file.exists()) {
            return null;
        }
        byte[] bytes = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // The length comes from the open handle, not from File.length, and is capped at
            // Integer.MAX_VALUE like readFileBytes.
            long length = raf.length();
            if (length > Integer.MAX_VALUE) {
                return null;
            }
            bytes = new byte[(int) length];
            // readFully blocks until the whole array is filled and throws EOFException, an
            // IOException, if the file ends early.
            raf.readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(raf);
        }
        return bytes;
    }

    /**
     * 对Closeable.close()方法的包装。不会抛出异常，有异常不影响本身业务。关闭空不抛异常。
     *
     * @param closeable 可关闭的类
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted so callers can close in a finally block even when opening failed.
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到图库源
     *
     * @param context     上下文
     * @param imagePath   图片路径
     * @param title       图片标题
     * @param description 图片描述
     */
    public static String saveImageToGallery(Context context, String imagePath, String title,
                                            String description, boolean needBroadCast) {
        if (null == context || TextUtils.isEmpty(imagePath)) {
            return null;
        }
        String result = null;
        try {
            // Every ".jpg" in the title is removed, not only a trailing one. For example,
            // "match.jpg" becomes "match".
            if (!TextUtils.isEmpty(title)) {
                title = title.replace(JPG_SUFFIX, "");
            }

            ContentResolver contentResolver = context.getContentResolver();
            // insertImage copies the file into the media store and returns the new content URI as
            // a string, or null on failure, and that string is also what this method returns.
            result = MediaStore.Images.Media.insertImage(contentResolver,
                    imagePath, title, description);
            // scanMediaFile returns early on a null or empty result, so a failed insert triggers
            // no scan.
            if (needBroadCast) {
                scanMediaFile(context, contentResolver, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 递归删除文件
     *
     * @param sPath
     * @return
     */
    public static boolean deleteRecursively(String sPath) {
        // Returns true only when the path and everything under it were deleted, and false when the
        // path does not exist.
        boolean flag = false;
        try {
            File file = new File(sPath);
            if (!file.exists()) {
                return false;
            }
            if (file.isFile()) {
                flag = file.delete();
                return flag;
            } else {
                // listFiles returns null when the directory cannot be listed, which counts as a
                // failure.
                File files[] = file.listFiles();
                if (files == null) {
                    return false;
                }

                // Deletion stops at the first child that fails, leaving later siblings and the
                // parent in place. For example, if the second of three files cannot be deleted,
                // the third and the directory remain and false is returned.
                for (File file2 : files) {
                    if (file2.isFile()) {
                        flag = file2.delete();
                        if (!flag) {
                            System.out.println(file2.getAbsolutePath()
                                    + " delete error!");
                            return false;
                        }
                    } else {
                        flag = deleteRecursively(file2.getAbsolutePath());
                        if (!flag) {
                            return false;
                        }
                    }
                }

                // The directory is deleted last because File.delete fails on a non-empty
                // directory.
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 刷新图库源
     *
     * @param context
     * @param cr
     * @param filePath
     */
    public static void scanMediaFile(Context context, ContentResolver cr, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        Cursor c = null;
        try {
            String[] ALL_COLUMNS = new String[]{
                    MediaStore.Images.Media.DATA,
            };
            // filePath must be a content URI string, such as the one insertImage returns. It is
            // parsed and queried only for the DATA column, which holds the image's filesystem
            // path.
            c = cr.query(Uri.parse(filePath), ALL_COLUMNS, null, null, null);
            if (null == c) {
                return;
            }
            c.moveToFirst();
            // The scanner is given that filesystem path, not the content URI. No MIME types or
            // callback are passed, so the scan runs in the background unobserved.
            int dataIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
            MediaScannerConnection
                    .scanFile(context, new String[]{c.getString(dataIndex)}, null,
                            null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }


    /**
     * 扫描媒体文件
     *
     * @param context
     * @param files
     * @param types
     * @param callback
     */
    public static void scanFiles(Context context, String[] files, String types[],
                                 MediaScannerConnection.OnScanCompletedListener callback) {
        try {
            MediaScannerConnection.scanFile(context, files, types, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回log目录
     *
     * @param context 上下文，不可为空
     * @param date    Date，不可为空
     * @return log目录下的文件路径
     */
    public static String getLogFilePath(Context context, Date date) {
        // The path is absolute and built from getLogDir, so calling this also creates the log
        // directory when missing.
        return new File(getLogDir(context), getLogFileName(date)).getAbsolutePath();
    }

    /**
     * 把字节流写到指定目录
     *
     * @param cacheDir  缓存目录
     * @param data      数据
     * @param cacheFile 缓存文件名
     */
    public static File writeFile(String cacheDir, String cacheFile, byte[] data) {
        File file = null;
        FileOutputStream fos = null;
        final String TAG = "FileManager";
        try {
            file = new File(cacheDir, cacheFile);
            // Any existing file is deleted and recreated, so the data replaces the old contents
            // instead of being appended. Failures to delete or create are only logged, and the
            // write is still attempted.
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "File delete failed.");
            }
            if (!file.createNewFile()) {
                Log.w(TAG, "File create failed.");
            }
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return file;
    }

    /**
     * 清空日志
     *
     * @param context
     */
    public static void clearLogs(Context context) {
        deleteRecursively(getLogDir(context));
    }

    /**
     * 创建图片文件
     *
     * @param context 上下文
     * @return
     * @throws IOException 文件创建失败抛出IOException
     */
    public static File createImageFile(Context context) throws IOException {
        File image = null;
        // The DCIM/Camera folder is created under the external files dir, or as "Camera" under the
        // internal files dir. A null result makes the method return null instead of throwing.
        String subDir = ensureFilesDir(context, Environment.DIRECTORY_DCIM, "Camera");
        // createTempFile puts a generated unique part between the prefix and suffix, giving names
        // like IMG_<digits>.jpg, so repeated calls never reuse a file.
        if (!TextUtils.isEmpty(subDir)) {
            // Create an image file name
            image = File.createTempFile(FileManager.IMG_PREFIX, JPG_SUFFIX, new File(subDir));
        }
        return image;
    }

    /**
     * 删除文件
     *
     * @param path path
     */
    public static void deleteFile(String path) {
        boolean res = false;
        try {
            File file = new File(path);
            if (file.exists()) {
                res = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The warning is also logged when the path did not exist, because res stays false unless a
        // delete ran and succeeded.
        if (!res) {
            Log.w("FileManager", "File delete failed.");
        }
    }

    /**
     * 重试删除文件
     *
     * @param file
     */
    public static void deleteFileRetry(File file) {
        try {
            // There is no delay. The loop returns once delete succeeds, the file is gone, or the
            // attempts run out.
            for (int attempt = 0; attempt < 3 && null != file && file.exists(); attempt++) {
                // There are at most three attempts, and the loop exits early once the file no
                // longer exists.
                boolean res = file.delete();
                if (res) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRootPath() {
        return Environment.getRootDirectory().getPath();
    }

    public static String getLogFileName(Date date) {
        // The log file is named after the date formatted by DateUtil plus ".log", so all writes on
        // the same formatted date share one file.
        return DateUtil.formatDate(date) + ".log";
    }

    /**
     * 读取log文件
     *
     * @param context 上下文，不可为空
     * @param date    Date，不可为空
     * @return 日志数据，失败null
     */
    public static byte[] readLogFile(Context context, Date date) {
        return readFileBytes(new File(getLogDir(context), getLogFileName(date)));
    }

}
