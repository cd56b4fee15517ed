/*
 * Describes an API request and turns it into a RequestCall through build, which bundles its fields
 * with the method from getMethod into RequestParams. Subclasses change how it is sent by
 * overriding getMethod.
 */
package app.net.http.request;

import com.privolix.mala.sports.app.model.entity.IEntity;

import app.net.http.RequestCall;

import java.util.Map;

/**
 * A request to one of the app's API endpoints, sent as a POST form. The answer is parsed into
 * entity (an instance of T); requestId comes back in every callback.
 */
public class HttpRequest<T> {

    public final String url;
    public final Object tag;
    public final Map<String, String> params;
    public final IEntity entity;
    public final int requestId;

    public HttpRequest(String url, Object tag, Map<String, String> params, IEntity entity, int requestId) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.entity = entity;
        this.requestId = requestId;
    }

    /**
     * Read at build time, so an override decides whether generateRequest builds a query or a form
     * body.
     */
    public String getMethod() {
        return RequestParams.METHOD_POST;
    }

    public RequestCall build() {
        // A new RequestParams and RequestCall are made on every call.
        return new RequestCall(new RequestParams(url, tag, params, entity, requestId, getMethod()));
    }
}
