/*
 * Integer codes for four image formats, used by the MIME and extension mappings.
 */
package app.album;

public interface ImageType {
    int TYPE_BMP = 1;
    int TYPE_JPEG = 2;
    int TYPE_GIF = 3;
    int TYPE_PNG = 4;
}
