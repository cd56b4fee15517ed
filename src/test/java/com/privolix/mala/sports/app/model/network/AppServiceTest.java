/*
 * Robolectric tests that start the local backend before each case and check how the app acts on
 * what the backend answers, with Screens.drain run after every case. One case edits the backend's
 * app config, launches the splash screen and reads the odds and share settings that MatchListState
 * then reports. The other points the API at an address that cannot be reached and checks that the
 * about page's version check ends in the request-error toast instead of an update prompt.
 */
package com.privolix.mala.sports.app.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.activity.SplashActivity;
import com.privolix.mala.sports.mine.settings.activity.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.config.ApiConfig;
import app.config.MatchListState;

/** What the app does with the answers of the shell's requests (AppService), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppServiceTest {

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
    }

    @After
    public void drain() throws Exception {
        Screens.drain();
    }

    // S1: the launch stores the feature switches of the config answer
    @Test
    public void launchSwitchesTheFeaturesAsTheConfigAnswers() throws Exception {
        Screens.pastFirstRun();
        // Sets the zq_odds switch to 0 in the backend's cloud config before launch, so the app can
        // only learn it from the config answer.
        backend.Store.get().app.getAsJsonObject("cloud").addProperty("zq_odds", 0);
        // Starts from true, so a false after launch shows the launch overwrote it.
        MatchListState.zqOdds = true;
        Screens.open(SplashActivity.class, 300);
        assertFalse(MatchListState.isZqOdds());
        // The lq odds switch is left as the backend serves it, and it stays on.
        assertTrue(MatchListState.isLqOdds());
        // The share URL is built from the H5 base URL plus the /page/share path.
        assertEquals(ApiConfig.H5_BASE_URL + "/page/share", MatchListState.getShareUrl());
    }

    // a request that cannot reach the server: the page says so
    @Test
    public void versionCheckWithTheServerDownTellsTheRequestFailed() throws Exception {
        // Points every API call at a loopback port where no server is expected to listen, so each
        // request fails to connect.
        ApiConfig.API_BASE_URL = "http://127.0.0.1:1";
        Activity about = Screens.open(AboutActivity.class, 300);
        assertTrue(Screens.click(about, "layout_current_version"));
        Screens.settle(about, 800);
        assertEquals(about.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
        // A failed check must not bring up the update question.
        assertFalse(Screens.textsInFront(about).contains("是否更新？"));
    }
}
