/*
 * One shared instance lazily creates a single OSS client and sends PutObjectRequests through its
 * asynchronous put. upload builds the request from FileUploadOptions, reports onStart at once,
 * then relays the client's completion through AndroidUtils.getHandler(). The endpoint, bucket and
 * key pair come from the static fields.
 */
package app.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import app.util.AndroidUtils;
import app.util.Logger;

/**
 * Uploads files to the app's Aliyun OSS bucket. The callback hears onStart on the caller's thread,
 * then onSuccess with the object's public URL or onFailure with a message, on the main thread.
 * The bucket and account below are placeholders to be filled in for a real deployment; with them
 * unset every upload ends in onFailure.
 */
public class FileUploadHelper {

    /**
     * Mutable statics. The endpoint and key pair are read only when the client is first built, so
     * changing them later does not affect the cached client. BUCKET_NAME is read again for every
     * request.
     */
    public static String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    public static String BUCKET_NAME = "YOUR_OSS_BUCKET";
    public static String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    public static String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    public static class UploadCallbackAdapter {
        /**
         * taskId is the object key the upload goes to.
         */
        public void onStart(String taskId) {
        }

        public void onSuccess(PutObjectRequest request, String url) {
        }

        public void onFailure(PutObjectRequest request, String message) {
        }
    }

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile FileUploadHelper instance;
    private OSSClient client;

    public static FileUploadHelper getInstance() {
        if (instance == null) {
            synchronized (FileUploadHelper.class) {
                if (instance == null) {
                    instance = new FileUploadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent callers, including the success callback, get the same single
     * client.
     */
    private synchronized OSSClient getClient() {
        if (client == null) {
            client = new OSSClient(AndroidUtils.getContext(), ENDPOINT,
                    new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
        }
        return client;
    }

    public void upload(FileUploadOptions options, final UploadCallbackAdapter callback) {
        // A null callback becomes a no-op adapter, so the calls below need no null checks.
        final UploadCallbackAdapter listener = callback != null ? callback : new UploadCallbackAdapter();
        ObjectMetadata metadata = new ObjectMetadata();
        // options must not be null. Its mimeType becomes the stored object's content type.
        metadata.setContentType(options.mimeType);
        final PutObjectRequest request;
        // Bytes take precedence over a file path when both are set.
        if (options.fileBytes != null) {
            request = new PutObjectRequest(BUCKET_NAME, options.objectKey, options.fileBytes, metadata);
        } else {
            request = new PutObjectRequest(BUCKET_NAME, options.objectKey, options.filePath, metadata);
        }
        // Called directly on the caller's thread before any check, so even the nothing-to-upload
        // case sees onStart first.
        listener.onStart(options.objectKey);
        if (options.fileBytes == null && (options.filePath == null || options.filePath.isEmpty())) {
            // The failure is posted rather than called, so it arrives after upload has returned,
            // like the other outcomes.
            AndroidUtils.getHandler().post(() -> listener.onFailure(request, "nothing to upload"));
            return;
        }
        getClient().asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putRequest, PutObjectResult result) {
                // The URL is built from the bucket and key of the finished request.
                final String url = getClient().presignPublicObjectURL(putRequest.getBucketName(), putRequest.getObjectKey());
                AndroidUtils.getHandler().post(() -> listener.onSuccess(putRequest, url));
            }

            @Override
            public void onFailure(PutObjectRequest putRequest, ClientException clientException,
                                 ServiceException serviceException) {
                // A service error's raw message wins over a client error's message. With neither,
                // the message is empty.
                String message = serviceException != null ? serviceException.getRawMessage()
                        : clientException != null ? clientException.getMessage() : "";
                Logger.debug("FileUploadHelper", "upload failed: " + message);
                AndroidUtils.getHandler().post(() -> listener.onFailure(putRequest, message));
            }
        });
    }
}
