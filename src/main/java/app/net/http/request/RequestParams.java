/*
 * Holds one request's fixed settings and builds the OkHttp Request from them. generateRequest
 * merges public and request parameters, refreshes the session cookie through HttpClient, then
 * builds a GET or a POST.
 */
package app.net.http.request;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.callback.Callback;
import app.net.http.HttpClient;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Everything one request needs: where it goes, how (GET or POST), what it carries, the entity its
 * answer is parsed into, and the tag that cancels it.
 */
public class RequestParams {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    public final String url;
    public final Object tag;
    public final Map<String, String> params;
    public final IEntity entity;
    public final int requestId;
    public final String method;

    public RequestParams(String url, Object tag, Map<String, String> params, IEntity entity, int requestId,
                         String method) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.entity = entity;
        this.requestId = requestId;
        this.method = method;
    }

    public int getRequestId() {
        return requestId;
    }

    public IEntity getEntity() {
        return entity;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The public parameters (BaseEntity.createPublicParams) come first and the request's own
     * values replace any of the same name; a null value is sent empty. GET puts them in the query,
     * POST in a form body. The login session cookie is put into the cookie jar for the URL first,
     * so it travels with the request.
     */
    public Request generateRequest(Callback callback) {
        // LinkedHashMap keeps the public parameters first, in their order. putAll overwrites a
        // value but keeps its position, so a request "token" replacing a public "token" is sent
        // once, in the public slot.
        Map<String, String> all = new LinkedHashMap<>(BaseEntity.createPublicParams());
        if (params != null) {
            all.putAll(params);
        }
        // Runs before the Request exists, so the cookie is in the jar when OkHttp loads cookies
        // for the call.
        HttpClient.getInstance().syncCookie(url);

        // The tag is what cancelByTag compares; a null tag is never matched.
        Request.Builder builder = new Request.Builder().tag(tag);
        if (METHOD_GET.equals(method)) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                // Only the GET branch checks the URL here; on the POST path builder.url throws
                // IllegalArgumentException itself for an invalid URL.
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : all.entrySet()) {
                // A null key, which LinkedHashMap allows once, is skipped rather than sent.
                if (entry.getKey() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            // Any method other than GET, null included, is sent as a URL-encoded form POST.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : all.entrySet()) {
                if (entry.getKey() != null) {
                    form.add(entry.getKey(), valueOf(entry.getValue()));
                }
            }
            builder.url(url).post(form.build());
        }
        return builder.build();
    }

    private static String valueOf(String value) {
        // A null value is sent as an empty string, so the key still appears.
        return value == null ? "" : value;
    }
}
