/*
 * Robolectric test of the community help screen. It opens DiscussionHelpActivity with the first
 * helper panel showing and taps the praise area. It then waits, checks that the praise hint is
 * visible and that the second panel has replaced the first, and finally expects the OK button to
 * finish the activity.
 */
package com.privolix.mala.sports.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.community.activity.DiscussionHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The community's help screen: a tap on the praise area plays the hint and shows the second panel; OK closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommunityTest {

    @After
    public void drain() throws Exception {
        Screens.drain();
    }

    @Test
    public void praiseHelpShowsTheSecondPanelAndCloses() throws Exception {
        Activity help = Screens.open(DiscussionHelpActivity.class, 300);
        // Only the first helper panel is showing before any tap.
        assertEquals(View.VISIBLE, help.findViewById(R.id.view_helper_1).getVisibility());
        assertTrue(Screens.click(help, "ll_praise"));
        // Waits 1500 ms of simulated time so the work started by the tap has run before the
        // visibility checks.
        Screens.settle(help, 1500);
        assertEquals(View.VISIBLE, help.findViewById(R.id.iv_praise_hint).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.view_helper_1).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.view_helper_2).getVisibility());
        assertTrue(Screens.click(help, "btn_ok"));
        assertTrue(help.isFinishing());
    }
}
