/*
 * Holds one request built from RequestParams together with the OkHttp Call that runs it. Timeouts
 * set through the fluent setters are applied only when enqueue or execute builds the request. If
 * any timeout is positive, the shared client is cloned with all three, and unset ones take
 * HttpClient.DEFAULT_TIMEOUT_MS; otherwise the shared client is used directly. getRequest, getCall
 * and cancel see nothing until one of those two methods has run, and each run builds a new request
 * and call.
 */
package app.net.http;

import com.privolix.mala.sports.app.model.entity.IEntity;

import app.callback.Callback;
import app.net.http.request.RequestParams;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {
    public RequestParams params;
    public Request request;
    public Call call;

    /**
     * Values are in milliseconds; zero or less means unset.
     */
    public long readTimeout;
    public long writeTimeout;
    public long connectTimeout;

    public RequestCall(RequestParams params) {
        this.params = params;
    }

    public RequestCall readTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestCall connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestCall writeTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public IEntity getEntity() {
        return params == null ? null : params.getEntity();
    }

    public int getType() {
        // Returns -1 when there are no params.
        return params == null ? -1 : params.getRequestId();
    }

    public RequestParams getParams() {
        return params;
    }

    public Request getRequest() {
        return request;
    }

    private void buildRequest(Callback callback) {
        request = createCall(callback);
        if (connectTimeout > 0 || writeTimeout > 0 || readTimeout > 0) {
            // Defaults are written back into the fields. For example, readTimeout 5000 with the
            // others at 0 gives a clone with connect and write at the default and read at 5000.
            connectTimeout = (connectTimeout > 0) ? connectTimeout : HttpClient.DEFAULT_TIMEOUT_MS;
            writeTimeout = (writeTimeout > 0) ? writeTimeout : HttpClient.DEFAULT_TIMEOUT_MS;
            readTimeout = (readTimeout > 0) ? readTimeout : HttpClient.DEFAULT_TIMEOUT_MS;

            OkHttpClient cloneClient = HttpClient.getInstance().getOkHttpClient()
                    .newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .build();

            call = cloneClient.newCall(request);
        } else {
            call = HttpClient.getInstance().getOkHttpClient().newCall(request);
        }
    }

    private Request createCall(Callback callback) {
        return params.generateRequest(callback);
    }

    public void enqueue(Callback callback) {
        buildRequest(callback);
        if (callback != null) {
            // onStart fires before the call is handed to HttpClient; params must be non-null here,
            // since buildRequest already used them.
            callback.onStart(request, getParams().getRequestId());
        }
        HttpClient.getInstance().enqueue(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            // Does nothing before enqueue or execute has created a call.
            call.cancel();
        }
    }

    public Response execute() throws IOException {
        // Runs synchronously, and the request is generated with a null callback.
        buildRequest(null);
        return call.execute();
    }
}
