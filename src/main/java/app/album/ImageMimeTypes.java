package app.album;

/**
 * MIME types and file extensions; the album query filters by the JPEG, PNG and GIF types.
 */
public interface ImageMimeTypes {
    String MIME_BMP = "image/bmp";
    String MIME_JPEG = "image/jpeg";
    String MIME_PNG = "image/png";
    String MIME_GIF = "image/gif";
    String EXT_BMP = ".bmp";
    String EXT_JPG = ".jpg";
    String EXT_PNG = ".png";
    String EXT_GIF = ".gif";
}
