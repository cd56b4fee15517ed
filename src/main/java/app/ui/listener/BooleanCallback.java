/*
 * A callback that delivers one yes-or-no result through onResult.
 */
package app.ui.listener;

public interface BooleanCallback {

    void onResult(boolean yes);
}
