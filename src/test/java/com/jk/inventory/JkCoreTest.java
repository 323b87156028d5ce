/*
 * Tests the inventory SDK's init, its ad fetches and shows, and the fallback between put ids,
 * against the server and helpers inherited from StandInJk. heard holds the listener's callback
 * names in order, server.received(path) the request bodies per path, and events and cached give
 * the reported events and the cached ad of a type. After a Jiumeng ad fails, the fallback test
 * checks that the next request names the failed put id and that the server answers with the next
 * one, until none is left.
 */
package com.jk.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.game.officialad.activity.CSJSplashActivity;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.jiumeng.JMBanner;
import com.jk.inventory.jiumeng.JMVideo;
import com.jk.inventory.manager.AdInitManager;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.receivers.JkReceiver;
import com.jk.inventory.utils.SharedPreferencesUtils;
import com.jk.inventory.utils.StringUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class JkCoreTest extends StandInJk {

    @Test
    public void initReachesTheServerStoresTheSessionAndReportsTheJiumengInit() throws Exception {
        init();
        // the init itself, then the Jiumeng-init success event (both adEvent 100)
        await(() -> server.received("init").size() == 2);
        for (String body : server.received("init")) {
            JSONObject init = new JSONObject(body);
            assertEquals("app1", init.getString("appKey"));
            assertEquals("ch1", init.getString("channelKey"));
            assertEquals(StringUtils.ADEVEN_INIT, init.getInt("adEvent"));
        }
        // Both values are kept in shared preferences once init has completed.
        assertFalse(SharedPreferencesUtils.getSpString(app, StringUtils.sessionId).isEmpty());
        assertFalse(SharedPreferencesUtils.getSpString(app, StringUtils.initserverTime).isEmpty());
        // Init also registers JkReceiver for finished downloads, which the download ads depend on.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof JkReceiver
                && r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        // Only the init result reaches the listener; the Jiumeng init event goes to the server
        // alone.
        assertEquals(List.of("OnSuccess"), heard);
    }

    @Test
    public void initFailsCleanly() throws Exception {
        // An empty app key stops init with a toast, so nothing is heard or sent for it.
        AdInit.getInstance(activity).init("", "ch1", this);
        assertEquals("appid or channelId is empty", ShadowToast.getTextOfLatestToast());
        // With the server stopped the connection fails; the listener hears it once as OnFial with
        // the exception text, and the success flag stays false.
        server.stop();
        AdInit.getInstance(activity).init("app1", "ch1", this);
        await(() -> !heard.isEmpty());
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("OnFial:java.net.ConnectException"));
        assertFalse(AdInitManager.inInitSuccess);
        assertTrue(server.received("init").isEmpty());
    }

    @Test
    public void eachFetchCachesItsAdAndItsShowMethodShowsIt() throws Exception {
        init();
        AdManagement ads = AdManagement.getAdManagement(activity);
        ads.fetchBanner(this);
        ads.fetchInterstitial(this);
        ads.fetchVideo(this);
        ads.fetchSplash(this);
        await(() -> count("AdLoadSuccess") == 4);
        String session = SharedPreferencesUtils.getSpString(app, StringUtils.sessionId);
        for (String body : server.received("request")) {
            JSONObject request = new JSONObject(body);
            assertEquals(session, request.getString("sessionId"));
            // A first fetch sends an empty sdkPutIds; only a retry after a failure lists put ids.
            assertEquals("", request.getString("sdkPutIds"));
            assertEquals(app.getResources().getDisplayMetrics().widthPixels, request.getInt("screenWidth"));
            // imsi holds two comma-separated parts; the -1 limit keeps empty parts, so even ","
            // counts as 2.
            assertEquals(2, request.getString("imsi").split(",", -1).length);
        }
        AdType[] types = {AdType.AD_BANNER, AdType.AD_INTERSTITIAL, AdType.AD_VIDEO, AdType.AD_SPLASH};
        for (AdType type : types) {
            AdBase ad = cached(type);
            assertEquals(StringUtils.AD_JIUMENG, ad.advertId);
            // Put ids are type value × 1000 + 1, e.g. the banner's 2001 and the video's 4001.
            assertEquals(type.getValues() * 1000 + 1, ad.adPutId);
        }

        ads.showVideo();
        ads.showInterstitial();
        // The video and the interstitial both report a show; the video also gives a reward and
        // closes.
        await(() -> count("AdShowSuccess") == 2 && heard.contains("Reward") && heard.contains("AdClose"));
        ads.showSplash();
        // A splash show starts CSJSplashActivity instead of handing back a view.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(CSJSplashActivity.class.getName(), splash.getComponent().getClassName());
        ViewGroup banner = (ViewGroup) ads.showBanner();

        // Each show is reported with the requestAdId of its ad, and the replies' serverTime is kept.
        await(() -> events(StringUtils.ADEVEN_JMSHOW).size() == 4 && banner.getChildCount() > 0);
        for (AdType type : types) {
            String requestAdId = cached(type).requestAdId;
            assertTrue(events(StringUtils.ADEVEN_JMSHOW).stream().anyMatch(e -> e.optString("requestAdId").equals(requestAdId)));
        }
        // The serverTime of the replies is kept in shared preferences.
        assertFalse(SharedPreferencesUtils.getSpString(app, StringUtils.serverTime).isEmpty());
    }

    @Test
    public void aFailedJiumengAdFallsBackToTheServersNextPutIdUntilNoneIsLeft() throws Exception {
        init();
        AdManagement.getAdManagement(activity).fetchBanner(this);
        await(() -> heard.contains("AdLoadSuccess"));
        AdBase first = cached(AdType.AD_BANNER);
        // The first banner came from put id 2001, with 2002 and 2003 still offered by the server.
        assertEquals("2002,2003", first.serverPutIds);

        JMBanner.getJMBanner().onAdError(-3, "no fill");
        await(() -> count("AdLoadSuccess") == 2);
        JSONObject retry = new JSONObject(server.received("request").get(1));
        // The retry names the failed 2001 in sdkPutIds and keeps the same requestAdId; the server
        // answers with 2002.
        assertEquals("2001", retry.getString("sdkPutIds"));
        assertEquals(first.requestAdId, retry.getString("requestAdId"));
        assertEquals(2002, cached(AdType.AD_BANNER).adPutId);
        // The failure reaches the listener with its code and message before the replacement loads.
        assertEquals(List.of("OnSuccess", "AdLoadSuccess", "AdLoadFail:-3:no fill", "AdLoadSuccess"), heard);

        // The only video ad fails: nothing is left to ask for.
        AdManagement.getAdManagement(activity).fetchVideo(this);
        await(() -> count("AdLoadSuccess") == 3);
        JMVideo.getJMVideo().onAdLoadFail(-4, "timeout");
        await(() -> events(StringUtils.ADEVEN_JM).size() == 1);
        assertEquals("AdShowFail", heard.get(heard.size() - 1));
        // The video had no other put id, so no third request is made: one ADEVEN_JM event and
        // AdShowFail end it.
        assertEquals(3, server.received("request").size());

        // Asked anyway, the server has no other video ad: the request fails with its status.
        NetManager.getAdManagement(activity).requestAd(AdType.AD_VIDEO, "4001", "", this);
        await(() -> heard.contains("AdLoadFail:404:no ad left"));
    }
}
