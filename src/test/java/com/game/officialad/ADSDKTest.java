/*
 * Runs each ADSDK entry point against the MainActivity from AdHost and checks the order of
 * callbacks that Events records as a comma-separated list. Splash and full-screen ads open as an
 * activity or a dialog, which the test builds or clicks itself. idle with AdStandIns.SPLASH_MS or
 * PLAY_MS lets splash and video ads reach their end.
 */
package com.game.officialad;

import static com.game.officialad.Events.click;
import static com.game.officialad.Events.dialogAd;
import static com.game.officialad.Events.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.game.officialad.activity.CSJSplashActivity;
import com.game.officialad.callback.ADInitCallback;
import com.game.officialad.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIns;

/** The facade the JK SDK calls, through AdManager / AdManager2 to the CSJ and Kuaishou stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ADSDKTest extends AdHost {
    private final ADSDK sdk = ADSDK.getInstance();

    @Test
    public void initAnswersSuccessOrTheError() {
        List<String> answers = new ArrayList<>();
        // Both calls share one callback, and after idle(0) the answers come in call order: ok for
        // a valid id, then the error text for an empty id.
        ADInitCallback cb = new ADInitCallback() {
            public void onAdError(String error) { answers.add("error " + error); }
            public void onAdSuccess() { answers.add("ok"); }
        };
        sdk.initAd(activity, "5001234", cb);
        sdk.initAd(activity, "", cb);
        idle(0);
        assertEquals("[ok, error app id is empty]", answers.toString());
    }

    @Test
    public void splashOpensReportsAndFinishes() {
        sdk.showSplashAd(activity, "", events);
        // showSplashAd only launches CSJSplashActivity; the test builds that activity from the
        // started intent so it can drive it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSJSplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(CSJSplashActivity.class, intent).setup().get();
        idle(0);
        FrameLayout content = splash.findViewById(android.R.id.content);
        // The clickable ad is the first child of the frame placed first in the content view.
        click(((FrameLayout) content.getChildAt(0)).getChildAt(0));
        assertEquals("loaded,shown,clicked", events.toString());
        idle(AdStandIns.SPLASH_MS);
        assertEquals("loaded,shown,clicked,completed", events.toString());
        assertTrue(splash.isFinishing());

        // With csjSplashCodeId blank the splash must report only error and finish; finally puts
        // the field back to its earlier value for other tests.
        String id = AdConfig.csjSplashCodeId;
        AdConfig.csjSplashCodeId = "";
        try {
            Events failed = new Events();
            sdk.showSplashAd(activity, "", failed);
            splash = Robolectric.buildActivity(CSJSplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            idle(0);
            assertEquals("error", failed.toString());
            assertTrue(splash.isFinishing());
        } finally {
            AdConfig.csjSplashCodeId = id;
        }
    }

    @Test
    public void bannerGoesIntoTheContainer() {
        sdk.showBannerAd(activity, "", container, events);
        idle(0);
        // The banner view must become the container's first child.
        click(container.getChildAt(0));
        assertEquals("loaded,shown,clicked", events.toString());
    }

    @Test
    public void interstitialShowsInADialogUntilDismissed() {
        sdk.showInterstitialAd(activity, "", events);
        idle(0);
        click(dialogAd());
        // Dismissing the dialog is what produces completed for the interstitial.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals("loaded,shown,clicked,completed", events.toString());
    }

    @Test
    public void preloadedFullScreenVideoPlaysToTheEnd() {
        // Because the video is preloaded, the show produces no loaded event and the list starts at
        // shown.
        sdk.preLoadFullScreenVideoAd(activity, "");
        idle(0);
        sdk.showFullScreenVideoAd(activity, "", events);
        idle(0);
        click(dialogAd());
        idle(AdStandIns.PLAY_MS);
        assertEquals("shown,clicked,completed", events.toString());
    }

    @Test
    public void preloadedRewardVideoRewardsAndCloses() {
        // Preloaded as well; a full play yields rewarded before completed and closed.
        sdk.preLoad(activity, "");
        idle(0);
        sdk.showRewardVideoAd(activity, "", events);
        idle(0);
        click(dialogAd());
        idle(AdStandIns.PLAY_MS);
        assertEquals("shown,clicked,rewarded,completed,closed", events.toString());
    }
}
