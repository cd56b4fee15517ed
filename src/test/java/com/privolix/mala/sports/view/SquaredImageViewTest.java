/*
 * Checks under Robolectric that SquaredImageView measures square, taking its height from its
 * width.
 */
package com.privolix.mala.sports.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquaredImageViewTest {

    @Test
    public void heightFollowsWidth() {
        SquaredImageView view = new SquaredImageView(RuntimeEnvironment.getApplication());
        // Both specs are EXACTLY, 120 wide and 40 high, so a measured height of 120 shows the
        // width wins over the height.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }
}
