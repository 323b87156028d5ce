/*
 * Drives the ad adapters that AdStarUp hands out through fetch, show, click and close against a
 * StandInServer. It checks both the events posted on the EventBus and the adEvent reports the
 * server receives. Before each test a MainActivity is built, but first a fresh server is started,
 * StringUtils.HOST is pointed at it, the privacy agreement is stored as accepted, StandInJk and
 * the JiumengInit flags are reset, and AdStarUp is rebuilt. So every adapter set up against that
 * activity starts from an SDK that has not been initialised. The server answers on other threads,
 * so tests poll with await and read the recorded payloads through awaitEvent. The splash tests
 * follow the hand-off from JiumengSplashActivity to CSJSplashActivity and back to MainActivity.
 */
package com.braletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.activity.MainActivity;
import com.braletor.ads.AdStarUp;
import com.braletor.ads.BradedexAdType;
import com.braletor.ads.Constant;
import com.braletor.ads.adapter.BannerAdapter;
import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.channel.ad.adapter.JiumengInit;
import com.braletor.channel.ad.splash.JiumengSplashActivity;
import com.braletor.engine_common.event.EventBus;
import com.game.officialad.Events;
import com.game.officialad.activity.CSJSplashActivity;
import com.jk.inventory.utils.SharedPreferencesUtils;
import com.jk.inventory.StandInJk;
import com.jk.inventory.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AdStandIns;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdStartUpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * ids and maps are parallel lists holding the n-th event id heard and its payload, so
     * maps.get(ids.indexOf(id)) finds the data of the first event with that id.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<Map<?, ?>> maps = new ArrayList<>();
    /**
     * Keeps a copy of each payload, so the recorded map holds the values as they were when the
     * event was posted; payloads in the registered id range must be Maps or the cast fails.
     */
    private final EventBus.Listener listener = (id, data) -> {
        ids.add(id);
        maps.add(new HashMap<>((Map<?, ?>) data));
    };
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The fetch requests go to StringUtils.HOST, as the silent-socket test depends on, so it
        // is set again whenever a server with a new port is started.
        StringUtils.HOST = server.jkHost();
        // No agreement dialog over the ads.
        app.getSharedPreferences("jk_privacy_agreement", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        // Clears SDK state left by an earlier test, so that ready() really waits for a new
        // successful init and does not pass on a stale flag.
        StandInJk.freshJk();
        JiumengInit.isInitSuccess = false;
        JiumengInit.isCallInit = false;
        AdStarUp.initApplicatcion(app);
        // Registers for every id from EVENT_AD_LOAD_SUCCESS to EVENT_AD_CLICKED inclusive,
        // treating them as one contiguous range; tearDown unregisters the same range so listeners
        // do not pile up on the EventBus singleton.
        for (int id = BaseAdapter.EVENT_AD_LOAD_SUCCESS; id <= BaseAdapter.EVENT_AD_CLICKED; id++) {
            EventBus.getInstance().register(id, listener);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (int id = BaseAdapter.EVENT_AD_LOAD_SUCCESS; id <= BaseAdapter.EVENT_AD_CLICKED; id++) {
            EventBus.getInstance().unregister(id, listener);
        }
        // Stops whichever server is current, including one that a test restarted after stopping
        // the first.
        server.stop();
    }

    /** Runs the main looper until done holds (the stand-in server answers on other threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after at most 2000 rounds of idle(50) plus a real 5 ms sleep; the sleep gives
        // the server threads time to answer, and the final assert fails the test if done never
        // held.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Events.idle(50);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the payload of the first event with this id, not the latest, so a test that expects
     * the same id again clears ids first.
     */
    private Map<?, ?> awaitEvent(int id) throws InterruptedException {
        await(() -> ids.contains(id));
        return maps.get(ids.indexOf(id));
    }

    /**
     * Binds the adapter to the test activity and blocks until JiumengInit reports success, so
     * later fetches do not fail with the not-initialised error.
     */
    private BaseAdapter ready(BradedexAdType type) throws InterruptedException {
        BaseAdapter adapter = AdStarUp.getAdapter(type);
        adapter.setUp(activity);
        await(() -> JiumengInit.isInitSuccess);
        return adapter;
    }

    /** How many events with this adEvent code the server received. */
    private long reported(int adEvent) {
        // The \b stops a match on a longer number, so for code 1 a body with "adEvent":12 is not
        // counted.
        return server.received("event").stream().filter(body -> body.matches(".*\"adEvent\":" + adEvent + "\\b.*")).count();
    }

    private Intent awaitStarted(Activity from) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so a later call only sees
        // activities started afterwards.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void fetchFailsUntilTheSdkHasStartedAndRetriesAFailedStart() throws Exception {
        // With the server down, the init started by setUp(activity) fails; waiting for isCallInit
        // to fall back to false marks that failed attempt as over before the server comes back.
        server.stop();
        BaseAdapter adapter = AdStarUp.getAdapter(BradedexAdType.INTER);
        adapter.setUp(activity);
        await(() -> !JiumengInit.isCallInit);
        server = StandInServer.start();
        StringUtils.HOST = server.jkHost();
        // The first fetch is expected to fail at once with the not-initialised message and to
        // start a new init against the restarted server; once that succeeds, the second fetch
        // loads.
        adapter.realFetch("7");
        assertEquals("SDK has not been initialized", awaitEvent(BaseAdapter.EVENT_AD_LOAD_FAIL).get(Constant.AD_ERROR_MSG));
        await(() -> JiumengInit.isInitSuccess);
        adapter.realFetch("7");
        awaitEvent(BaseAdapter.EVENT_AD_LOAD_SUCCESS);
    }

    @Test
    public void bannerLoadsAndShowsAtTheBottomCentre() throws Exception {
        BannerAdapter adapter = (BannerAdapter) ready(BradedexAdType.BANNER);
        // A show before any fetch fails synchronously, which is why the failure is read without
        // awaiting.
        adapter.realShow(activity, 8, "11");
        assertEquals("show banner onShowAdFail", maps.get(ids.indexOf(BaseAdapter.EVENT_AD_SHOW_FAIL)).get(Constant.AD_ERROR_MSG));

        // The caller shows the banner as soon as it is told the load succeeded.
        EventBus.Listener show = (id, data) -> adapter.realShow(activity, 8, "11");
        EventBus.getInstance().register(BaseAdapter.EVENT_AD_LOAD_SUCCESS, show);
        adapter.realFetch("11");
        Map<?, ?> loaded = awaitEvent(BaseAdapter.EVENT_AD_LOAD_SUCCESS);
        EventBus.getInstance().unregister(BaseAdapter.EVENT_AD_LOAD_SUCCESS, show);
        // Still exactly one show failure, so the show run from the load-success listener must have
        // succeeded.
        assertEquals(1, ids.stream().filter(id -> id == BaseAdapter.EVENT_AD_SHOW_FAIL).count());
        // The server must see one show and one load report and no close, and no EVENT_AD_CLOSED is
        // posted while the banner stays up.
        await(() -> reported(StringUtils.ADEVEN_AD_SHOW) == 1);
        assertEquals(1, reported(StringUtils.ADEVEN_AD_LOAD_SUCCESS));
        assertEquals(0, reported(StringUtils.ADEVEN_AD_CLOSE));
        assertFalse(ids.contains(BaseAdapter.EVENT_AD_CLOSED));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner container is expected to be the last child added to the window's decor view,
        // visible and placed bottom-centre.
        ViewGroup container = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());

        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        Map<?, ?> clicked = awaitEvent(BaseAdapter.EVENT_AD_CLICKED);
        // Both the load and the click payloads must name the channel, the BANNER type and the
        // position id 11 that was fetched.
        for (Map<?, ?> map : List.of(loaded, clicked)) {
            assertEquals("jiumeng", map.get(Constant.CHANNEL_AD));
            assertEquals(BradedexAdType.BANNER, map.get(Constant.AD_TYRE));
            assertEquals("11", map.get(Constant.AD_POSITION_ID));
        }
    }

    @Test
    public void interstitialShowsOnceAndClosesIncomplete() throws Exception {
        BaseAdapter adapter = ready(BradedexAdType.INTER);
        adapter.realShow("12");
        // A show before any fetch fails with the no-ad-loaded message.
        assertEquals("no ad loaded", awaitEvent(BaseAdapter.EVENT_AD_SHOW_FAIL).get(Constant.AD_ERROR_MSG));

        adapter.realFetch("12");
        awaitEvent(BaseAdapter.EVENT_AD_LOAD_SUCCESS);
        adapter.realShow("12");
        awaitEvent(BaseAdapter.EVENT_AD_SHOW_SUCCESS);
        // Dismissing the dialog before playback ends must post EVENT_AD_CLOSED with IS_COMPLETE
        // false, and the show success must not be posted a second time.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(false, awaitEvent(BaseAdapter.EVENT_AD_CLOSED).get(Constant.IS_COMPLETE));
        assertEquals(1, ids.stream().filter(id -> id == BaseAdapter.EVENT_AD_SHOW_SUCCESS).count());
    }

    @Test
    public void videoInterstitialClosesOnceSkippedOrWatched() throws Exception {
        // The stand-in's JM interstitial (put id 1001) becomes the video kind.
        server.inventory.getAsJsonArray("ads").get(3).getAsJsonObject().addProperty("cscreenType", StringUtils.INTERSTITIAL_VIDEO);
        BaseAdapter adapter = ready(BradedexAdType.INTER);
        // Round 1 closes by clicking the skip view, child 1 of the dialog's ad view; round 2 lets
        // playback run for AdStandIns.PLAY_MS. Each round adds exactly one close report, so after
        // round 2 the server holds 2.
        for (int closes = 1; closes <= 2; closes++) {
            ids.clear();
            adapter.realFetch("12");
            awaitEvent(BaseAdapter.EVENT_AD_LOAD_SUCCESS);
            adapter.realShow("12");
            awaitEvent(BaseAdapter.EVENT_AD_SHOW_SUCCESS);
            if (closes == 1) {
                Events.click(Events.dialogAd().getChildAt(1)); // skip
            } else {
                Events.idle(AdStandIns.PLAY_MS);
            }
            // Copies the loop counter into an effectively final local so the lambda below may read
            // it.
            int sent = closes;
            await(() -> reported(StringUtils.ADEVEN_AD_CLOSE) == sent);
            // The extra second of idling gives a duplicate close time to arrive before the list is
            // checked for exactly load, show and close.
            Events.idle(1000);
            assertEquals(List.of(BaseAdapter.EVENT_AD_LOAD_SUCCESS, BaseAdapter.EVENT_AD_SHOW_SUCCESS, BaseAdapter.EVENT_AD_CLOSED), ids);
            assertEquals(closes, reported(StringUtils.ADEVEN_AD_CLOSE));
        }
    }

    @Test
    public void rewardPlaysToTheEndAndCloses() throws Exception {
        BaseAdapter adapter = ready(BradedexAdType.REWARD);
        adapter.realFetch("13");
        awaitEvent(BaseAdapter.EVENT_AD_LOAD_SUCCESS);
        // Lets the events that follow the load settle before ids and maps are cleared, so the
        // recorded order starts at the show.
        Events.idle(1000);
        ids.clear();
        maps.clear();
        adapter.realShow("13");
        Map<?, ?> closed = awaitEvent(BaseAdapter.EVENT_AD_CLOSED);
        assertEquals(List.of(BaseAdapter.EVENT_AD_SHOW_SUCCESS, BaseAdapter.EVENT_AD_SHOW_COMPLETE,
                BaseAdapter.EVENT_AD_CLOSED), ids);
        assertEquals(true, closed.get(Constant.IS_COMPLETE));
    }

    @Test
    public void rewardFetchWithoutAnswerFailsAfterTenSeconds() throws Exception {
        BaseAdapter adapter = ready(BradedexAdType.REWARD);
        // A loopback ServerSocket with backlog 1 that never accepts or answers, so only the
        // adapter's own time limit can end the fetch.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            StringUtils.HOST = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            adapter.realFetch("13");
            // Nothing may arrive within 9900 ms; the next 100 ms reach ten seconds, and the load
            // failure must then be the first recorded event.
            Events.idle(9900);
            assertTrue(ids.isEmpty());
            Events.idle(100);
            assertEquals("reward ad load fail", maps.get(0).get(Constant.AD_ERROR_MSG));
        }
        // The request fails once the silent socket is closed; wait for that too.
        await(() -> ids.size() == 2);
    }

    @Test
    public void splashShowsTheJiumengAdThenOpensMainActivity() throws Exception {
        ActivityController<JiumengSplashActivity> splash = Robolectric.buildActivity(JiumengSplashActivity.class).setup();
        // The splash must launch CSJSplashActivity, and the first init request must carry the
        // appKey and channelKey values checked below.
        Intent ad = awaitStarted(splash.get());
        assertEquals(CSJSplashActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(server.received("init").get(0).contains("\"appKey\":\"1001\""));
        assertTrue(server.received("init").get(0).contains("\"channelKey\":\"2001\""));
        // Stops the splash while the ad activity runs; only after restart().resume() is the splash
        // expected to launch MainActivity.
        splash.pause().stop();

        Robolectric.buildActivity(CSJSplashActivity.class, ad).setup();
        Events.idle(100);
        // Within 100 ms the shown marker must be stored under O7_ADS_SPLASH_EVENT, and then
        // SPLASH_MS lets the splash ad run out.
        assertEquals("splash-shown", SharedPreferencesUtils.getSpString(app, Constant.O7_ADS_SPLASH_EVENT));
        Events.idle(AdStandIns.SPLASH_MS);
        splash.restart().resume();
        assertEquals(MainActivity.class.getName(), awaitStarted(splash.get()).getComponent().getClassName());
    }

    @Test
    public void splashGoesStraightOnWhenOffOrWhenTheSdkFails() throws Exception {
        // With IS_OPEN_SPLASH false the splash launches MainActivity during setup itself, so no
        // await is needed, and it finishes.
        SharedPreferencesUtils.putSpBoolean(app, Constant.IS_OPEN_SPLASH, false);
        Activity off = Robolectric.buildActivity(JiumengSplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(off).getNextStartedActivity().getComponent().getClassName());
        assertTrue(off.isFinishing());

        SharedPreferencesUtils.putSpBoolean(app, Constant.IS_OPEN_SPLASH, true);
        // With the splash on but the server down, the SDK start fails, and the splash must still
        // move on to MainActivity and finish.
        server.stop();
        Activity failed = Robolectric.buildActivity(JiumengSplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted(failed).getComponent().getClassName());
        assertTrue(failed.isFinishing());
    }
}
