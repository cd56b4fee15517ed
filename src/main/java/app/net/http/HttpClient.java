/*
 * Holds the process's single OkHttpClient and turns its asynchronous calls into app callbacks.
 * enqueue runs a RequestCall, has the callback's parseResponse convert the body by callback type,
 * and posts exactly one result or failure plus onFinish through a Handler-backed executor.
 * syncCookie merges the login session's cookie into the client's jar, and getCookieValue reads a
 * cookie back from it. cancelByTag and cancelAll work on the dispatcher's queued and running
 * calls, matched by the request tag that buildTag can produce.
 */
package app.net.http;

import android.os.Handler;
import android.text.TextUtils;

import app.callback.Callback;
import app.callback.FileCallback;
import app.net.http.cookie.AppCookieJar;
import app.net.http.cookie.AppCookieStore;
import app.net.http.request.RequestParams;
import app.util.DateUtil;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One shared client per process. Callbacks are posted to the thread whose Looper created the
 * instance.
 */
public class HttpClient {

    /**
     * 60 * 1000 is 60000 milliseconds, one minute.
     */
    public static final long DEFAULT_TIMEOUT_MS = 60 * 1000L;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile HttpClient instance;
    public OkHttpClient okHttpClient;
    /**
     * Static, and reassigned every time the public constructor runs.
     */
    public static MainThreadExecutor callbackExecutor;

    public static HttpClient getInstance() {
        // The cast selects the OkHttpClient overload, so the first such call builds a default
        // client.
        return getInstance((OkHttpClient) null);
    }

    /**
     * The argument only matters on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static HttpClient getInstance(OkHttpClient okHttpClient) {
        // The outer check skips locking once the instance exists. The inner check stops two racing
        // threads from both constructing one.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(okHttpClient);
                }
            }
        }
        return instance;
    }

    public HttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            // A default OkHttpClient's jar does not store cookies, so with it getCookieStore
            // returns null and syncCookie saves nowhere.
            this.okHttpClient = new OkHttpClient();
        } else {
            this.okHttpClient = okHttpClient;
        }

        // new Handler() binds to the calling thread's Looper, so the first getInstance must run on
        // a thread that has one.
        callbackExecutor = new MainThreadExecutor(new Handler());
    }

    /**
     * Returns null unless the client's jar is an AppCookieJar.
     */
    public AppCookieStore getCookieStore() {
        CookieJar cookieJar = getOkHttpClient().cookieJar();
        if (cookieJar instanceof AppCookieJar) {
            AppCookieJar persistentCookieJar = (AppCookieJar) cookieJar;
            return persistentCookieJar.getCookieStore();
        }
        return null;
    }

    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void enqueue(final RequestCall requestCall, Callback callback) {
        // The substitution means the delivery methods always receive a real callback from this
        // path.
        if (callback == null)
            callback = Callback.CALLBACK_DEFAULT;

        final RequestParams params = requestCall.getParams();
        final int requestId = params.getRequestId();
        final IEntity entity = params.getEntity();
        // callback is reassigned above and so not effectively final; the anonymous class needs
        // this final copy.
        final Callback callbackRef = callback;

        // Every outcome makes exactly one deliver call, and that call posts onFailed or onResponse
        // followed by onFinish.
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                // The body is read before the try so that finally can close it on every early
                // return as well.
                okhttp3.ResponseBody body = response.body();
                try {
                    // A call canceled after its response arrived is reported as a failure, not
                    // parsed.
                    if (call.isCanceled()) {
                        deliverFailure(call, new IOException("Canceled!"), callbackRef, requestId);
                        return;
                    }

                    // Rejected responses fail with the code included in the message.
                    if (!response.isSuccessful()) {
                        deliverFailure(call, new IOException("Request failed, response code is: " + response.code()), callbackRef, requestId);
                        return;
                    }

                    body = response.body();
                    if (body == null) {
                        // A success code with no body still fails, for example with "Request
                        // failed, response code is: 200".
                        deliverFailure(call, new IOException("Request failed, response code is: " + response.code()), callbackRef, requestId);
                        return;
                    }

                    Object result = null;
                    // The type decides how the body is consumed; other types deliver a null
                    // result.
                    switch (callbackRef.getType()) {
                        case STRING:
                            // string() reads the whole body into memory before parsing.
                            String content = body.string();
                            result = callbackRef.parseResponse(content, entity, requestId);
                            break;
                        case BITMAP:
                            // For BITMAP and FILE the stream is closed in finally as soon as
                            // parseResponse returns, so parsing must finish reading before it
                            // returns.
                            InputStream is = body.byteStream();
                            result = callbackRef.parseResponse(is, entity, requestId);
                            break;
                        case FILE:
                            FileCallback.DownloadChunk downloadChunk = new FileCallback.DownloadChunk();
                            downloadChunk.stream = body.byteStream();
                            downloadChunk.contentLength = body.contentLength();
                            result = callbackRef.parseResponse(downloadChunk, entity, requestId);
                            break;
                        default:
                            break;
                    }
                    // Reached for every callback type, so the default case delivers onResponse
                    // with a null result.
                    deliverResponse(result, callbackRef, requestId);
                } catch (Exception ex) {
                    // Parse exceptions become failures, so onFinish still runs exactly once.
                    deliverFailure(call, ex, callbackRef, requestId);
                    ex.printStackTrace();
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection errors, timeouts and calls canceled before a response arrive here.
                deliverFailure(call, e, callbackRef, requestId);
            }
        });
    }

    private void deliverFailure(final Call call, final Exception ex, final Callback callback, final int requestId) {
        // Never null on the enqueue path, because enqueue substitutes CALLBACK_DEFAULT.
        if (callback == null)
            return;

        // Both calls go in one Runnable, so onFinish always runs right after onFailed on the
        // handler thread.
        callbackExecutor.execute(() -> {
            callback.onFailed(call, ex, requestId);
            callback.onFinish(requestId);
        });
    }

    private void deliverResponse(final Object result, final Callback callback, final int requestId) {
        if (callback == null)
            return;

        callbackExecutor.execute(() -> {
            callback.onResponse(result, requestId);
            callback.onFinish(requestId);
        });
    }

    /**
     * tag must be non-null; calls whose tag is null never match. Both lists from the dispatcher
     * are scanned.
     */
    public void cancelByTag(Object tag) {
        Dispatcher dispatcher = okHttpClient.dispatcher();

        // Canceled queued calls never start. Canceled running calls end in onFailure or in the
        // isCanceled branch of enqueue.
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        // Cancels every call of the shared client, whoever started it.
        for (Call call : dispatcher.queuedCalls()) {
            call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            call.cancel();
        }
    }

    public static String getCookieValue(String url, String cookieName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookieName)) {
            return null;
        }

        // Input that does not parse returns null.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }

        // Goes through the singleton's jar; with an AppCookieJar this read also removes expired
        // cookies from the store.
        List<Cookie> cookies = getInstance().getOkHttpClient().cookieJar().loadForRequest(httpUrl);
        if (cookies != null && cookies.size() > 0) {

            for (Cookie cookie : cookies) {
                // The first cookie with a matching name wins.
                if (cookieName.equals(cookie.name())) {
                    return cookie.value();
                }
            }
        }

        return null;
    }

    /**
     * 同步 cookie
     */
    public void syncCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }

        // The session cookie for this URL; without one the jar is left unchanged.
        Cookie okHttpCookie = UserSession.getInstance().getOkHttpCookie(httpUrl);
        if (okHttpCookie == null) {
            return;
        }

        OkHttpClient client = getOkHttpClient();
        CookieJar cookieJar = client.cookieJar();
        // The loaded list is edited in place and then written back.
        List<Cookie> cookies = cookieJar.loadForRequest(httpUrl);

        if (cookies == null) {
            cookies = new ArrayList<>();
        }

        // If the session cookie is already present, only a "malatiyu" cookie whose value is empty
        // or "deleted" is swapped for it; otherwise the session cookie is appended.
        if (cookies.contains(okHttpCookie)) {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                if (cookie != null) {
                    String cookieName = cookie.name();
                    boolean isSessionCookie = TextUtils.equals(cookieName, "malatiyu");
                    if (isSessionCookie) {
                        String cookieValue = cookie.value();
                        if (TextUtils.isEmpty(cookieValue) || cookieValue.equals("deleted")) {
                            //值为空或为 deleted 时，换成会话中的 cookie
                            cookies.remove(cookie);
                            cookies.add(okHttpCookie);
                            break;
                        }
                    }
                }
            }
        } else {
            cookies.add(okHttpCookie);
        }

        // The merged list is saved back under the same URL.
        cookieJar.saveFromResponse(httpUrl, cookies);
    }

    public static class MainThreadExecutor implements Executor {
        public Handler handler;

        public MainThreadExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // With no handler, commands are silently dropped and the callbacks never run.
            if (handler != null) {
                // post runs commands on the handler's Looper in the order they were posted.
                handler.post(command);
            }
        }
    }

    public String buildTag(@NonNull Class<?> clz) {
        // Two tags built for one class in the same millisecond are identical. For example, both
        // would be "a.B_123456".
        return clz.getName() + "_" + DateUtil.currentServerMillis();
    }

}
