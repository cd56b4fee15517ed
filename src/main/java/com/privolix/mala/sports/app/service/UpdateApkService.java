/*
 * Downloads an update package in the background, shows its progress in an ongoing notification,
 * and then hands the finished file to the installer. onStartCommand builds the notification and a
 * ProgressHandler on the calling thread's looper, then starts a worker thread that streams the
 * HTTP response into a file in the downloads directory. The worker never touches the notification
 * itself: it posts MSG_PROGRESS, MSG_FINISHED or MSG_ERROR, and the handler redraws or cancels the
 * notification, starts installation and stops the service. The two threads share the progress
 * field, which the worker writes just before each progress message and the handler reads when
 * redrawing.
 */
package com.privolix.mala.sports.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.MainTabActivity;

import app.model.item.TextItem;
import app.permission.PermissionHelper;
import app.util.NotificationUtil;
import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.FileManager;
import app.util.SslUtils;
import app.util.Logger;
import app.bus.EventBusHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/***
 * 更新程序
 *
 */
public class UpdateApkService extends Service {

    /**
     * Created anew on every start command; the worker thread posts to it and the looper thread
     * runs it, so all notification and toast work happens off the worker.
     */
    public ProgressHandler handler;

    public static final String URL_KEY = "url";// 下载地址key
    public static final int MSG_STATUS = 0;
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_FINISHED = 2;
    public static final int MSG_ERROR = 3;

    public NotificationManager notificationManager;// 通知管理器

    public Notification notification;

    /**
     * A fixed id means each progress notify replaces the same notification, and cancel removes
     * exactly that one.
     */
    public final int notificationId = 1234;// 通知ID，全局唯一即可

    /**
     * Last reported percentage. The worker thread writes it before posting MSG_PROGRESS, the
     * handler reads it when redrawing, and MSG_FINISHED resets it to 0.
     */
    public int progress = 0;// 进度

    public Notification.Builder builder;

    public RemoteViews remoteViews;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // onStartCommand runs on the main thread, so this handler delivers its toasts,
            // notification updates and stopSelf calls there.
            handler = new ProgressHandler(Looper.myLooper(), UpdateApkService.this);

            // When storage is unusable, only an error message is posted; the handler toasts it and
            // stops the service.
            boolean available = FileManager.isExternalStorageUsable();// sd卡是否可用
            if (available) {
                notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);

                String channelId = NotificationUtil.UPDATE_CHANNEL_ID;
                // The channel exists only on API 26 and above. Vibration, lights and sound are
                // turned off so that the repeated progress notify calls do not alert the user each
                // time.
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = NotificationUtil.createChannel(channelId, AndroidUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    if (channel != null) { //设置 8.0 Notification 提示方式
                        channel.enableVibration(false);
                        channel.enableLights(false);
                        channel.setSound(null, null);
                    }

                    NotificationUtil.registerChannel(notificationManager, channel);
                }

                Intent mainIntent = new Intent(UpdateApkService.this, MainTabActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tapping the notification opens MainTabActivity in a new task and clears any
                // activities above it.
                PendingIntent contentIntent = PendingIntent.getActivity(UpdateApkService.this, 0, mainIntent, 0);
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
                    builder = new Notification.Builder(UpdateApkService.this, channelId);
                }else{
                    builder = new Notification.Builder(UpdateApkService.this);
                }

                builder.setContentIntent(contentIntent);
                builder.setContentTitle(getString(R.string.app_name) + "更新");
                builder.setContentText("正在下载");
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.drawable.app_icon);

                // 设置闪光
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                // The notification is built before its contentView is replaced, so the custom
                // layout overrides the builder's default content.
                notification = builder.build();

                // 使用自定义的通知布局显示进度
                if(NotificationUtil.isNotOppoDevice()) {
                    // This custom layout is used only when isNotOppoDevice is true; otherwise the
                    // handler rebuilds the notification from builder with the percentage in its
                    // text.
                    remoteViews = new RemoteViews(getPackageName(), R.layout.update);
                    notification.contentView = remoteViews;
                }

                //如果通知管理器存在，则发出通知
                if (null != notificationManager) {
                    notificationManager.notify(notificationId, notification);
                }

                //界面提示信息
                handler.obtainMessage(MSG_STATUS, "正在下载").sendToTarget();
                // The handler ignores this 0 payload and draws the progress field, which is still
                // 0 at this point.
                handler.obtainMessage(MSG_PROGRESS, 0).sendToTarget();

                //开始下载安装包
                if (null != intent) {
                    String downloadUrl = intent.getStringExtra(URL_KEY);
                    // With a missing or empty URL, no download starts and no error is posted, so
                    // the notification stays up.
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        download(downloadUrl);
                    }
                }
            } else {
                //存储卡不可用提示信息
                handler.obtainMessage(MSG_ERROR, "存储卡不存在，无法下载安装包！").sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }

        // The system will not restart the service after killing it, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动下载服务
     *
     * @param url     下载地址
     */
    public static void start(Context context, String url) {
        // A null context or empty URL makes this call do nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent it = new Intent(context, UpdateApkService.class);
        it.putExtra(URL_KEY, url);
        context.startService(it);
    }

    /**
     * 下载安装包
     */
    private void download(final String url) {
        // Each call starts its own thread, which keeps network and file I/O off the main thread.
        new Thread() {
            @Override
            public void run() {
                downloadApk(url);
            }
        }.start();
    }

    /**
     * 下载安装包
     */
    private void downloadApk(String url) {
        // dirFile stays null when the entity has no content stream; the final check then reports a
        // failure.
        File dirFile = null;
        long curLen = 0; //已下载长度
        long totalLen = 0; //总长度

        try {
            HttpClient client = createHttpClient();
            // Only the request URL comes from buildUrl; the file name below is taken from the raw
            // url.
            HttpGet gt = new HttpGet(AppInfoUtils.buildUrl(url));

            HttpResponse res = client.execute(gt);
            int responseCode = res.getStatusLine().getStatusCode();

            // Any status other than 200, redirects included, counts as a failure.
            if (responseCode != 200) {
                notifyDownloadFailed();
                return;
            }

            HttpEntity entity = res.getEntity();
            // HttpEntity returns -1 when the length is unknown; the progress and completion checks
            // below use this value as is.
            totalLen = entity.getContentLength();
            InputStream is = entity.getContent();
            if (is != null) {
                // Takes the text after the last '/', e.g. "…/files/app-2.apk" gives "app-2.apk".
                // If there is no '/', lastIndexOf returns -1 and the whole string is used.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                String filePath = FileManager.ensureDownloadsDir(AndroidUtils.getContext(), fileName);
                if (TextUtils.isEmpty(filePath)) {
                    notifyDownloadFailed();
                    return;
                }
                dirFile = new File(filePath);

                // An old file of the same name is deleted and recreated. Failures here are only
                // logged, because FileOutputStream below still opens the path and truncates it.
                if (dirFile.exists()) {
                    if (!dirFile.delete()) { // 先把旧安装包删除
                        Logger.warn("Download delete file failed.");
                    }
                }
                if (!dirFile.createNewFile()) {
                    Logger.warn("Download create new file failed.");
                }
                BufferedInputStream bis = new BufferedInputStream(is);
                FileOutputStream fileOS = new FileOutputStream(dirFile);
                BufferedOutputStream bos = new BufferedOutputStream(fileOS);
                byte[] buf = new byte[1024];
                int len = -1;
                try {
                    while ((len = bis.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                        curLen += len;

                        // Example: totalLen 2000, curLen 1024 gives (1024/2000)*100 = 51.2,
                        // truncated to 51.
                        int pro = (int) (((double) curLen / (double) totalLen) * 100);
                        // A message is sent only on 0% or a gain of at least 5 points over the
                        // last reported value. For example, with progress 51, reaching 55 is
                        // skipped and 56 is sent. While below 1%, every 1024-byte chunk posts a
                        // message.
                        if (pro == 0 || pro - progress >= 5) {
                            progress = pro;
                            handler.obtainMessage(MSG_PROGRESS, pro).sendToTarget();
                        }
                    }
                    bos.flush();
                    // Streams are closed only on the success path; an exception jumps to the catch
                    // with them still open.
                    bos.close();
                    fileOS.flush();
                    fileOS.close();
                    is.close();
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyDownloadFailed();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyDownloadFailed();
            return;
        }

        try {
            // Finished means a file was created and at least totalLen bytes were read; the File is
            // passed to the handler for installation.
            if (null != dirFile && curLen >= totalLen) {
                handler.obtainMessage(MSG_FINISHED, dirFile).sendToTarget();
            } else {
                notifyDownloadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyDownloadFailed();
        }
    }

    /**
     * Plugs an SSLContext into Apache's SSLSocketFactory. The superclass is built from the given
     * keystore, while both createSocket overloads create their sockets from sslContext.
     */
    public static class TrustAllSocketFactory extends SSLSocketFactory {
        public final SSLContext sslContext = SSLContext.getInstance("TLS" );

        /**
         * 构造函数
         */
        public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            // Passing null managers makes the JSSE context fall back to its default key managers,
            // trust managers and random source.
            sslContext.init(null, null, null);
        }

        /**
         * 创建socket对象
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        /**
         * 创建socket对象
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }
    }

    /**
     * Builds an HTTP/1.1 client with 300-second (300*1000 ms) connect and read timeouts. Plain
     * http is registered on port 80, and https on 443 only if the socket factory is created
     * without an exception; otherwise an https request fails inside execute, and downloadApk
     * reports that as a failed download.
     */
    private HttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1" );
        HttpProtocolParams.setUseExpectContinue(params, true);
        int SET_CONNECTION_TIMEOUT = 300 * 1000;
        HttpConnectionParams.setConnectionTimeout(params, SET_CONNECTION_TIMEOUT);
        int SET_SOCKET_TIMEOUT = 300 * 1000;
        HttpConnectionParams.setSoTimeout(params, SET_SOCKET_TIMEOUT);
        // This timeout applies to obtaining a connection from the connection manager, not to the
        // socket.
        ConnManagerParams.setTimeout(params, SET_SOCKET_TIMEOUT);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http" , PlainSocketFactory.getSocketFactory(), 80));
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            schReg.register(new Scheme("https" , sf, 443));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        return new DefaultHttpClient(conMgr, params);
    }

    /**
     * The null check covers a failure reported before onStartCommand has created the handler.
     */
    private void notifyDownloadFailed() {
        if (null != handler) {
            handler.obtainMessage(MSG_ERROR, "下载更新文件失败").sendToTarget();
        }
    }

    /**
     * A missing file is ignored. With install permission the package is installed directly;
     * otherwise its path is posted on the event bus as a TextItem so a subscriber can continue the
     * install.
     */
    private void installApk(File file, Context context) {
        if (null == file || !file.exists()) {
            return;
        }

        if (PermissionHelper.hasInstallPermission(context)) {
            FileManager.installApk(context, file);
        } else {
            EventBusHelper.post(new TextItem(file.getPath()));
        }
    }

    /**
     * Inner, non-static class, so it reads and writes the service's notification fields and can
     * call stopSelf and installApk directly.
     */
    public class ProgressHandler extends Handler {
        public final Context context;

        public ProgressHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A status message only shows a toast; the service keeps running.
                case MSG_STATUS: {
                    try {
                        AndroidUtils.showToast(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

                // An error shows the message, removes the progress notification and stops the
                // service, which ends every failure path.
                case MSG_ERROR: {
                    try {
                        AndroidUtils.showToast(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != notificationManager) {
                        notificationManager .cancel(notificationId);
                    }
                    stopSelf();
                }
                break;

                case MSG_PROGRESS: {

                    // Both branches draw the shared progress field, not msg.obj.
                    if (NotificationUtil.isNotOppoDevice()) {
                        if (null != remoteViews) {
                        remoteViews.setTextViewText(R.id.tvProcess, AndroidUtils.getString(R.string.app_name) + "更新，已下载" + progress + "%");
                        remoteViews.setProgressBar(R.id.pbDownload, 100, progress, false);

                            notification.contentView = remoteViews;
                        }
                    } else {
                        if (null != builder){
                            builder.setContentText("正在下载 " + progress + "%");

                            // The notification is rebuilt because a built Notification does not
                            // pick up later builder changes.
                            notification = builder.build();
                        }
                    }

                    if (null != notificationManager) {
                        notificationManager.notify(notificationId, notification);
                    }
                }
                break;

                // The notification is cancelled before installation, and the service stops whether
                // or not a File arrived.
                case MSG_FINISHED: {
                    progress = 0;

                    if (null != notificationManager) {
                        notificationManager.cancel(notificationId);
                    }
                    if (msg.obj instanceof File) {
                        File apkFile = (File) msg.obj;
                        installApk(apkFile, context);
                    }
                    stopSelf();
                    return;
                }
            }
        }
    }

}
