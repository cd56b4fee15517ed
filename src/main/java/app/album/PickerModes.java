package app.album;

/**
 * Four picker mode constants, numbered from one to four.
 */
public interface PickerModes {
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;
    int MODE_CROP = 3;
    int MODE_FULL = 4;
}
