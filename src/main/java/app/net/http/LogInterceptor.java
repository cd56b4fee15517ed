package app.net.http;

import android.text.TextUtils;

import app.util.Logger;

import b.b.a.f0;

import e.c0;
import e.d0;
import e.e0;
import e.u;
import e.w;
import e.x;

import java.io.IOException;

/**
 * OkHttp 日志拦截器
 */
public class LogInterceptor implements w {

    public static final String TAG = "OkHttp";

    public boolean logEnabled;

    public LogInterceptor(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @f0
    @Override
    public e0 intercept(@f0 w.a_2 chain) throws IOException {
        // Elapsed time includes logging the request and the whole downstream call. For example,
        // 2,500,000 ns is logged as 2.5 ms.
        long t1 = System.nanoTime();

        c0 request = chain.S();

        // logRequest catches every Throwable, so a logging failure never stops the request.
        logRequest(request);

        e0 response = chain.a(request);

        long t2 = System.nanoTime();
        double time = (double) (t2 - t1) / 1_000_000;

        //response 重建
        return logResponse(response, time);
    }

    /**
     * 输出请求日志
     */
    private void logRequest(c0 request) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("logForRequest()").append("\n").append("\n");
            sb.append("############################# 拦截客户端请求开始 #############################").append("\n");

            String url = request.h().toString();
            sb.append("request url : ").append(url).append("\n");
            sb.append("method : ").append(request.e()).append("\n");

            u headers = request.c();
            if (headers.d() > 0) {
                sb.append("headers: ").append(headers.toString());
            }


            String requestBodyContent = null;
            d0 requestBody = request.a();
            if (requestBody != null) {
                x mediaType = requestBody.contentType();
                if (mediaType != null) {
                    sb.append("requestBody contentType: ").append(mediaType.toString()).append("\n");
                    if (isTextualContent(mediaType)) {
                        // The body is serialized twice, here and for the full URL line below.
                        requestBodyContent = readRequestBody(request);
                        sb.append("requestBody content: ").append(requestBodyContent).append("\n");
                    } else {
                        // Non-text bodies are never read, so uploads are not buffered for logging.
                        sb.append("requestBody content: maybe [file part], too large too print, ignored!").append("\n");
                    }
                }
            }

            if (!TextUtils.isEmpty(requestBodyContent)) {
                sb.append("full request url: ").append(url).append("?").append(readRequestBody(request)).append("\n");
            } else {
                sb.append("full request url: ").append(url).append("\n");
            }

            sb.append("############################# 拦截客户端请求结束 #############################").append("\n").append(" ").append("\n");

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
    private e0 logResponse(e0 response, double time) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("logForResponse()").append("\n").append("\n");
            sb.append("############################# 拦截服务端响应开始 #############################").append("\n");

            // Status, headers and URL are read from rebuild. The returned response is replaced
            // only after its body has been consumed.
            e0 rebuild = response.C().a();

            sb.append("url : ").append(rebuild.G().h()).append("\n");
            sb.append("elapsed time : ").append(time).append("ms").append("\n");
            sb.append("code : ").append(rebuild.e()).append("\n");
            sb.append("protocol : ").append(rebuild.E()).append("\n");
            if (!TextUtils.isEmpty(rebuild.A())) {
                sb.append("message : ").append(rebuild.A()).append("\n");
            }

            u headers = rebuild.g();
            if (headers.d() > 0) {
                sb.append("headers: ").append(headers.toString());
            }

            // The body is read only when logEnabled; the other fields are logged in any case,
            // subject to shouldLogUrl.
            if (logEnabled) {
                e.f0 body = rebuild.a();
                if (body != null) {
                    x mediaType = body.contentType();
                    if (mediaType != null) {
                        sb.append("responseBody contentType: ").append(mediaType.toString()).append("\n");
                        if (isTextualContent(mediaType)) {
                            // Reads the whole body into memory even though at most 2400 characters
                            // are logged.
                            String bodyString = body.string();

                            if (!TextUtils.isEmpty(bodyString)) {
                                // A 3000-character body logs its first 2400 characters followed by
                                // " ...".
                                if (bodyString.length() > 2400) {
                                    sb.append("responseBody content: ").append(bodyString.substring(0, 2400)).append(" ...").append("\n");
                                } else {
                                    sb.append("responseBody content: ").append(bodyString).append("\n");
                                }
                            }

                            //由于body.string() 后会释放body，所以这里需要重建
                            response = response.C().a(e.f0.create(mediaType, bodyString)).a();
                        } else {
                            sb.append("responseBody content: maybe [file part], too large too print, ignored!").append("\n");
                        }
                    }
                }
            }
            sb.append("############################# 拦截服务端响应结束 #############################").append("\n").append(" ").append("\n");

            String url = rebuild.G().h().v().toString();
            if (shouldLogUrl(url)) {
                Logger.debug(TAG, sb.toString());
            }

        } catch (Throwable ex) {
            // Failures are printed and swallowed. The caller gets response, which is rebuilt only
            // if that step above completed.
            ex.printStackTrace();
        }

        return response;
    }

    private boolean isTextualContent(x mediaType) {
        if (mediaType == null) {
            return false;
        }

        // Any "text" type counts; otherwise only the listed subtypes do, compared
        // case-sensitively.
        if (TextUtils.equals(mediaType.c(), "text")) {
            return true;
        }

        String subType = mediaType.b();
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
     * Returns an error string instead of throwing, so the result can always be appended to the
     * log.
     */
    private String readRequestBody(c0 request) {
        if (request == null) {
            return "request is null.";
        }

        try {
            c0 copy = request.f().a();
            f.c_2 buffer = new f.c_2();
            d0 requestBody = copy.a();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            }
            return buffer.t();
        } catch (IOException e) {
            return "something error when show requestBody. " + e.getMessage();
        }
    }

    /**
     * Matching works on the whole string, so a query string after ".jpg" or ".png" defeats the
     * suffix check.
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
