/*
 * Changes only the HTTP method of HttpRequest, to GET.
 */
package app.net.http.request;

import com.privolix.mala.sports.app.model.entity.IEntity;

import java.util.Map;

/**
 * A read of one of the published score files (the SC host's .txt and .json lists, and the few
 * lookups made the same way), sent as a GET with the parameters in the query.
 */
public class MatchNewsRequest<T> extends HttpRequest<T> {

    public MatchNewsRequest(String url, Object tag, Map<String, String> params, IEntity entity, int requestId) {
        super(url, tag, params, entity, requestId);
    }

    @Override
    public String getMethod() {
        // GET makes RequestParams.generateRequest put the parameters in the URL query.
        return RequestParams.METHOD_GET;
    }
}
