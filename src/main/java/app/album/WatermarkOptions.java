/*
 * Holds the settings for one watermark text as package-visible fields that WatermarkProcessor
 * reads directly. The setters return the same instance so calls can be chained. The defaults give
 * opaque white 36-pixel text with no shadow, sitting flush against the bottom right corner.
 */
package app.album;

/**
 * What WatermarkProcessor writes on a picture: the text, its colour, alpha and size, a shadow,
 * and its distance from the picture's bottom right corner.
 */
public class WatermarkOptions {

    final String text;
    /**
     * The alpha field below replaces this colour's alpha byte, because the processor calls
     * setAlpha after setColor.
     */
    int textColor = 0xFFFFFFFF;
    int alpha = 255;
    float textSize = 36f;
    /**
     * At the default radius of zero no shadow layer is set, whatever dx, dy and the colour hold.
     */
    float shadowRadius;
    float shadowDx;
    float shadowDy;
    int shadowColor;
    int offsetX;
    int offsetY;

    public WatermarkOptions(String text) {
        this.text = text;
    }

    public WatermarkOptions textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** 0 (invisible) to 255 (opaque). */
    public WatermarkOptions alpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** In pixels. */
    public WatermarkOptions textSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public WatermarkOptions shadow(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        return this;
    }

    /** Pixels between the text and the picture's right edge. */
    public WatermarkOptions offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    /** Pixels between the text and the picture's bottom edge. */
    public WatermarkOptions offsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }
}
