/*
 * Keys are built only in the two factory methods; the constructor takes a key as given. The file
 * source is set afterwards through the chaining setters. FileUploadHelper prefers fileBytes over
 * filePath when both are set.
 */
package app.upload;

import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * What to upload (a local file or bytes), its content type and the object key it is stored under:
 * pictures go to image/<day>/, files of the signed-in user (logs) to user/<uid>/<day>/.
 */
public class FileUploadOptions {

    public final String mimeType;
    public final String objectKey;
    public String filePath;
    public byte[] fileBytes;

    public FileUploadOptions(String mimeType, String objectKey) {
        this.mimeType = mimeType;
        this.objectKey = objectKey;
    }

    /**
     * A picture or other file picked by the user.
     */
    public static FileUploadOptions createFileOptions(String mimeType) {
        // Example: for "image/jpeg" the key reads image/<yyyyMMdd>/<32 hex>.jpg.
        return new FileUploadOptions(mimeType, "image/" + today() + "/" + newName(mimeType));
    }

    /**
     * A file about the signed-in user, such as the app log sent from the settings screen.
     */
    public static FileUploadOptions createUserOptions(String mimeType) {
        String uid = UserSession.getUserId();
        // A missing or empty user id files the upload under "guest".
        String owner = uid == null || uid.isEmpty() ? "guest" : uid;
        return new FileUploadOptions(mimeType, "user/" + owner + "/" + today() + "/" + newName(mimeType));
    }

    public FileUploadOptions setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public FileUploadOptions setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
        return this;
    }

    private static String today() {
        // Locale.US keeps the digits ASCII on any device. The day is taken in the device's default
        // time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String newName(String mimeType) {
        String extension;
        if ("image/jpeg".equals(mimeType)) {
            extension = ".jpg";
        } else if ("image/png".equals(mimeType)) {
            extension = ".png";
        } else if (mimeType != null && mimeType.startsWith("text/")) {
            extension = ".txt";
        } else {
            extension = ".dat";
        }
        // A random UUID without hyphens gives 32 hex digits, to which the extension is added.
        // Unknown or null types get ".dat".
        return UUID.randomUUID().toString().replace("-", "") + extension;
    }
}
