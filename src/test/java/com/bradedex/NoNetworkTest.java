/*
 * Drives NoNetwork under Robolectric. Each test starts MainActivity, fakes connectivity by setting
 * the shadow ConnectivityManager's active network and sending CONNECTIVITY_ACTION, advances the
 * paused main Looper clock, and finds the NoNetworkDialog among the shown dialogs. tearDown
 * unbinds, so no receiver or timer leaks into the next test.
 */
package com.bradedex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.bradedex.lib_nonetwork.NoNetwork;
import com.bradedex.lib_nonetwork.NoNetworkDialog;
import com.bradedex.rzkp.cps.R;
import com.braletor.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        NoNetwork.unbind();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Switches the network and lets utilcode's one-second check see it. */
    private void network(boolean connected) {
        // A null active network is the offline case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle() delivers the broadcast before the clock is moved.
        shadowOf(Looper.getMainLooper()).idle();
        idle(1);
    }

    private static Dialog dialog() {
        Dialog found = null;
        // The loop keeps the last NoNetworkDialog shown, or null if none was.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NoNetworkDialog) {
                found = dialog;
            }
        }
        return found;
    }

    private void pressRetry() {
        ArrayList<View> buttons = new ArrayList<>();
        dialog().getWindow().getDecorView().findViewsWithText(buttons, app.getString(R.string.no_network_retry),
                View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view bearing the retry text; throws if the dialog or the button is
        // missing.
        buttons.get(0).performClick();
    }

    @Test
    public void offlineShowsDialogUntilReconnectedAndUnbindStopsIt() {
        network(false);
        NoNetwork.bind(activity, 2);
        // Offline before binding, so the first check a second later shows the dialog.
        idle(1);
        assertTrue(dialog().isShowing());
        // Retry while still offline leaves the dialog up.
        pressRetry();
        assertTrue(dialog().isShowing());

        network(true);
        // Once online, retry dismisses it.
        pressRetry();
        assertFalse(dialog().isShowing());

        network(false);
        // After a drop the dialog is still hidden one second later, and with bind's argument 2 it
        // is back after two more seconds.
        assertFalse(dialog().isShowing());
        idle(2);
        assertTrue(dialog().isShowing());

        NoNetwork.unbind();
        assertFalse(dialog().isShowing());
        // unbind must also hide the dialog and leave no receiver for CONNECTIVITY_ACTION.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test
    public void onlineShowsNoDialog() {
        // network() is never called here, so this relies on the shadow's default state counting as
        // connected.
        NoNetwork.bind(activity);
        idle(1);
        assertNull(dialog());
    }
}
