/*
 * Holds the hooks every request callback shares and the default way of turning a body into a
 * result. The string overload is the root of parsing: the stream overload reads the body as text
 * and passes it on, and the download-chunk overload passes its stream to the stream overload. A
 * subclass that overrides only the string parse therefore still handles all three body kinds.
 */
package app.callback;

import com.privolix.mala.sports.app.model.entity.IEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Base of every request callback. HttpClient reads the body the way getType() asks, hands it to
 * the matching parseResponse on the network thread, and then calls onResponse or onFailed and
 * onFinish on the main thread. onStart runs on the caller's thread when the call is queued.
 */
public abstract class Callback<T> {

    public enum ResponseType {
        STRING, BITMAP, FILE
    }

    /**
     * Used when a request is queued without a callback: the body is parsed and dropped.
     */
    public static final Callback CALLBACK_DEFAULT = new EntityCallback();

    /**
     * Text is the default, so a subclass that doesn't override this is parsed through the string
     * overload.
     */
    public ResponseType getType() {
        return ResponseType.STRING;
    }

    /**
     * The body text goes through the entity's own parse; without an entity the text itself is
     * the result.
     */
    public Object parseResponse(String content, IEntity entity, int requestId) throws Exception {
        if (entity == null) {
            return content;
        }
        return entity.parse(content);
    }

    /**
     * Reads the whole stream as UTF-8 text and parses that.
     */
    public Object parseResponse(InputStream stream, IEntity entity, int requestId) throws Exception {
        return parseResponse(readText(stream), entity, requestId);
    }

    public Object parseResponse(FileCallback.DownloadChunk chunk, IEntity entity, int requestId) throws Exception {
        return parseResponse(chunk.stream, entity, requestId);
    }

    public void onStart(Request request, int requestId) {
    }

    public void onResponse(T response, int requestId) {
    }

    public void onFailed(Call call, Exception e, int requestId) {
    }

    public void onFinish(int requestId) {
    }

    public static String readText(InputStream stream) throws IOException {
        // A null stream reads as empty text, which still goes through the entity's parse.
        if (stream == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two 8192-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
