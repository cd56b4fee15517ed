/*
 * A callback with a single method that takes no arguments and returns nothing.
 */
package app.ui.listener;

public interface Action {

    void execute();
}
