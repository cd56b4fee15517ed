/*
 * Mutable settings for an image picker: selection limit, preselected paths, camera and preview
 * switches, crop ratio, grid columns and quality. All are read and written through plain
 * accessors. reset puts every field back to its declared starting value, so one instance can be
 * reused.
 */
package app.album;

import java.util.List;

public class PickerOptions {
    /**
     * reset restores maxCount to this limit of one selection.
     */
    public static final int DEFAULT_MAX_COUNT = 1;
    public int maxCount = DEFAULT_MAX_COUNT;
    public boolean showCamera;
    public boolean previewEnabled;
    /**
     * Null until set; setSelectedPaths keeps the caller's list object itself, so later changes the
     * caller makes to that list show up here.
     */
    public List<String> selectedPaths;
    public boolean clipEnabled;
    /**
     * Starts at 1.0, unlike the other numeric fields, which start at 0.
     */
    public float ratio = 1.0f;
    public boolean showOriginal;
    public boolean singleMode;
    public int gridColumns;
    public int quality;

    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isClipEnabled() {
        return clipEnabled;
    }

    public boolean isSingleMode() {
        return singleMode;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    /**
     * After this, every field matches its initializer: maxCount 1, ratio 1.0f, booleans false,
     * selectedPaths null, gridColumns and quality 0. A new field needs a line here as well.
     */
    public void reset() {
        showCamera = false;
        previewEnabled = false;
        maxCount = DEFAULT_MAX_COUNT;
        selectedPaths = null;
        clipEnabled = false;
        showOriginal = false;
        gridColumns = 0;
        quality = 0;
        ratio = 1.0f;
        singleMode = false;
    }

    public void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    public float getRatio() {
        return ratio;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public int getQuality() {
        return quality;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
