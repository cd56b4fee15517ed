/*
 * Logs each OkHttp request and response passing through the chain, with the elapsed time in
 * milliseconds. The basic line fields are always collected, while headers and textual bodies are
 * added only when logEnabled is set. Reading a response body consumes it, so logResponse returns a
 * new response holding the text it read, and intercept passes that response back to the caller.
 * Any logging error is caught and printed, so it does not stop the request. shouldLogUrl drops
 * output for some polling files and images, although the message is still built.
 */
package app.net.http;

import android.text.TextUtils;

import app.util.Logger;

import android.support.annotation.NonNull;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import java.io.IOException;

/**
 * OkHttp 日志拦截器
 */
public class LogInterceptor implements Interceptor {

    public static final String TAG = "OkHttp";

    /**
     * Gates headers and bodies in both logs; the URL, method, code and timing lines do not depend
     * on it.
     */
    public boolean logEnabled;

    public LogInterceptor(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // Taken before logRequest, so the elapsed time includes request logging as well as
        // chain.proceed.
        long t1 = System.nanoTime();

        Request request = chain.request();

        logRequest(request);

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Converts nanoseconds to milliseconds as a double, for example 12,500,000 ns gives 12.5.
        double time = (double) (t2 - t1) / 1_000_000;

        //response 重建
        return logResponse(response, time);
    }

    /**
     * 输出请求日志
     */
    private void logRequest(Request request) {
        // Throwable is caught so that a logging failure never prevents chain.proceed from running.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("logForRequest()").append("\n").append("\n");
            sb.append("############################# 拦截客户端请求开始 #############################").append("\n");

            String url = request.url().toString();
            sb.append("request url : ").append(url).append("\n");
            sb.append("method : ").append(request.method()).append("\n");

            Headers headers = request.headers();
            if (logEnabled && headers.size() > 0) {
                sb.append("headers: ").append(headers.toString());
            }


            // Stays null unless a textual body was read; this decides which form of the "full
            // request url" line is written.
            String requestBodyContent = null;
            RequestBody requestBody = request.body();
            if (logEnabled && requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    sb.append("requestBody contentType: ").append(mediaType.toString()).append("\n");
                    // Non-text types such as multipart uploads are not read, which keeps file
                    // contents out of the log.
                    if (isTextualContent(mediaType)) {
                        requestBodyContent = readRequestBody(request);
                        sb.append("requestBody content: ").append(requestBodyContent).append("\n");
                    } else {
                        sb.append("requestBody content: maybe [file part], too large too print, ignored!").append("\n");
                    }
                }
            }

            // A textual body is appended as a query string, for example url + "?" + "a=1&b=2"; the
            // body is read a second time for this.
            if (!TextUtils.isEmpty(requestBodyContent)) {
                sb.append("full request url: ").append(url).append("?").append(readRequestBody(request)).append("\n");
            } else {
                sb.append("full request url: ").append(url).append("\n");
            }

            sb.append("############################# 拦截客户端请求结束 #############################").append("\n").append(" ").append("\n");

            // Filtered URLs still pay the cost of building the message, which is then discarded.
            if (shouldLogUrl(url)) {
                Logger.debug(TAG, sb.toString());
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 输出响应日志
     */
    private Response logResponse(Response response, double time) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("logForResponse()").append("\n").append("\n");
            sb.append("############################# 拦截服务端响应开始 #############################").append("\n");

            // The copy shares the original's body object, so reading it consumes the body the
            // caller would otherwise get.
            Response rebuild = response.newBuilder().build();

            sb.append("url : ").append(rebuild.request().url()).append("\n");
            sb.append("elapsed time : ").append(time).append("ms").append("\n");
            sb.append("code : ").append(rebuild.code()).append("\n");
            sb.append("protocol : ").append(rebuild.protocol()).append("\n");
            if (!TextUtils.isEmpty(rebuild.message())) {
                sb.append("message : ").append(rebuild.message()).append("\n");
            }

            Headers headers = rebuild.headers();
            if (logEnabled && headers.size() > 0) {
                sb.append("headers: ").append(headers.toString());
            }

            // The headers and body are logged only when logEnabled; the other fields are logged in
            // any case, subject to shouldLogUrl.
            if (logEnabled) {
                okhttp3.ResponseBody body = rebuild.body();
                if (body != null) {
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        sb.append("responseBody contentType: ").append(mediaType.toString()).append("\n");
                        if (isTextualContent(mediaType)) {
                            // string() buffers the whole body in memory and closes the source, so
                            // it can be read only once.
                            String bodyString = body.string();

                            if (!TextUtils.isEmpty(bodyString)) {
                                // Only the log text is cut to 2400 characters; the full string is
                                // still placed in the rebuilt body.
                                if (bodyString.length() > 2400) {
                                    sb.append("responseBody content: ").append(bodyString.substring(0, 2400)).append(" ...").append("\n");
                                } else {
                                    sb.append("responseBody content: ").append(bodyString).append("\n");
                                }
                            }

                            //由于body.string() 后会释放body，所以这里需要重建
                            response = response.newBuilder().body(okhttp3.ResponseBody.create(mediaType, bodyString)).build();
                        } else {
                            // Non-textual bodies are left unread, so they still stream to the
                            // caller.
                            sb.append("responseBody content: maybe [file part], too large too print, ignored!").append("\n");
                        }
                    }
                }
            }
            sb.append("############################# 拦截服务端响应结束 #############################").append("\n").append(" ").append("\n");

            // Converts the HttpUrl to a java.net.URL before taking its string form for filtering.
            String url = rebuild.request().url().url().toString();
            if (shouldLogUrl(url)) {
                Logger.debug(TAG, sb.toString());
            }

        } catch (Throwable ex) {
            // On an error, the response returned is whichever one the variable held at that point.
            ex.printStackTrace();
        }

        // This is the original response, or the copy with a re-created body when a textual body
        // was logged.
        return response;
    }

    private boolean isTextualContent(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }

        if (TextUtils.equals(mediaType.type(), "text")) {
            return true;
        }

        String subType = mediaType.subtype();
        if (TextUtils.isEmpty(subType)) {
            return false;
        }

        return subType.equals("json")
                || subType.equals("xml")
                || subType.equals("html")
                || subType.equals("webviewhtml")
                || subType.equals("x-www-form-urlencoded");
    }

    /**
     * Writes the body into an okio buffer and decodes it as UTF-8; it returns a message string
     * instead of throwing on a null request or an IO error.
     */
    private String readRequestBody(Request request) {
        if (request == null) {
            return "request is null.";
        }

        try {
            Request copy = request.newBuilder().build();
            okio.Buffer buffer = new okio.Buffer();
            RequestBody requestBody = copy.body();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            }
            // Gives an empty string when the request has no body.
            return buffer.readUtf8();
        } catch (IOException e) {
            return "something error when show requestBody. " + e.getMessage();
        }
    }

    /**
     * Returns false for null, for URLs containing one of three fixed path fragments, and for URLs
     * ending in .jpg or .png; everything else is logged.
     */
    private boolean shouldLogUrl(String url) {
        if (url == null) {
            return false;
        }

        if (url.contains("/bkb_change_list.txt")) {
            return false;
        }

        if (url.contains("/changelive.txt")) {
            return false;
        }

        if (url.contains("/schedule_0_0/change_odds_goal_")) {
            return false;
        }

        if (url.endsWith(".jpg")) {
            return false;
        }

        if (url.endsWith(".png")) {
            return false;
        }


        return true;
    }
}
