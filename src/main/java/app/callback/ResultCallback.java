/*
 * Turns the entity-level response into a success or a coded failure, so subclasses implement
 * onSuccess and, if they need it, onFailed(code, message, requestId). Transport failures arrive
 * through the Call overload and are folded into the same coded onFailed, with an empty message.
 */
package app.callback;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import okhttp3.Call;

/**
 * Splits the outcome in two: onSuccess for a parsed entity that reports errno 0 (entities that are
 * no BaseEntity count as successful once parsed), onFailed(code, message, requestId) otherwise.
 */
public abstract class ResultCallback<T> extends StringCallback<T> {

    /**
     * The body parsed to nothing, e.g. an empty list file.
     */
    public static final int CODE_NO_DATA = -9000000;
    /**
     * The request did not get a usable answer (no connection, HTTP error, unreadable body).
     */
    public static final int CODE_REQUEST_ERROR = -1;
    /**
     * The call was cancelled, usually because its page went away.
     */
    public static final int CODE_CANCELED = -2;

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(IEntity response, int requestId) {
        // A body that parsed to null fails with CODE_NO_DATA and no message.
        if (response == null) {
            onFailed(CODE_NO_DATA, "", requestId);
            return;
        }
        if (response instanceof BaseEntity && !((BaseEntity) response).isSuccess()) {
            BaseEntity entity = (BaseEntity) response;
            onFailed(entity.getErrno(), entity.getErrmsg(), requestId);
            return;
        }
        // The cast is unchecked: the entity handed to the request must be a T, or the subclass's
        // onSuccess throws ClassCastException when it receives it.
        onSuccess((T) response, requestId);
    }

    @Override
    public void onFailed(Call call, Exception e, int requestId) {
        // A null call counts as a request error, not as a cancel.
        boolean canceled = call != null && call.isCanceled();
        onFailed(canceled ? CODE_CANCELED : CODE_REQUEST_ERROR, "", requestId);
    }

    public abstract void onSuccess(@NonNull T data, int requestId);

    public void onFailed(int code, String message, int requestId) {
    }
}
