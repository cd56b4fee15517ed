/*
 * Spins a view about its centre with a RotateAnimation. The fixed helpers turn 180 to 0 or 0 to
 * 180 degrees over 300 ms and hold the final angle.
 */
package app.score.list;

import android.view.View;
import android.view.animation.RotateAnimation;

public class ViewRotator {

    public static void rotateUp(View view) {
        rotate(view, 180, 0, 300, true);
    }

    public static void rotateDown(View view) {
        rotate(view, 0, 180, 300, true);
    }

    public static void rotate(View view, float fromDegree, float toDegree, int millis, boolean fillAfter) {
        if (view == null) {
            return;
        }
        // The pivot uses the current size, so a view that has not been measured turns about its
        // top-left corner.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;

        RotateAnimation animation = new RotateAnimation(fromDegree, toDegree, pivotX, pivotY);
        animation.setDuration(millis);
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
    }
}
