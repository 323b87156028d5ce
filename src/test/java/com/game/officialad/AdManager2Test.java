/*
 * Exercises AdManager2's interstitial, splash, full-screen, feed and banner calls on an AdHost
 * activity. Outcomes are read from the Events log and from the views the ads add to the container
 * or a dialog. Clicks go to fixed child positions of the ad views, where child 1 acts as the skip
 * or dislike control.
 */
package com.game.officialad;

import static com.game.officialad.Events.click;
import static com.game.officialad.Events.dialogAd;
import static com.game.officialad.Events.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.officialad.activity.KSSplashActivity;
import com.game.officialad.ad.AdManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdStandIns;

/** AdManager2's Kuaishou paths that ADSDK does not take. */
@RunWith(RobolectricTestRunner.class)
public class AdManager2Test extends AdHost {
    private final AdManager2 ads = AdManager2.getInstance();

    @Test
    public void interstitialPlaysToTheEnd() {
        // After a click, letting PLAY_MS pass carries the interstitial through completed and
        // closed.
        ads.showInterstitial(activity, 0, events);
        idle(0);
        click(dialogAd());
        idle(AdStandIns.PLAY_MS);
        assertEquals("loaded,shown,clicked,completed,closed", events.toString());
    }

    @Test
    public void splashOpensReportsAndClosesAfterAClick() {
        // showSplash launches KSSplashActivity; the test builds it from the started intent, clicks
        // the ad in splash_ad_container, and after SPLASH_MS expects closed and a finishing
        // activity.
        ads.showSplash(activity, 0, events);
        Activity splash = Robolectric.buildActivity(KSSplashActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(0);
        click(((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildAt(0));
        idle(AdStandIns.SPLASH_MS);
        assertEquals("loaded,shown,clicked,closed", events.toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void preloadedFullScreenIsSkipped() {
        // Preloaded, so the show log starts at shown; clicking child 1 of the dialog's ad view
        // both skips and closes.
        ads.preloadFullScreen(activity);
        idle(0);
        ads.showFullScreen(activity, 0, events);
        idle(0);
        click(dialogAd().getChildAt(1));
        assertEquals("shown,skipped,closed", events.toString());
    }

    @Test
    public void feedGoesIntoTheContainerUntilDisliked() {
        ads.showNativeExpress(activity, 0, container, 0, 1, events);
        idle(0);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        click(ad);
        // Clicking child 1 removes the ad, leaving the container empty.
        click(ad.getChildAt(1));
        assertEquals("loaded,shown,clicked,closed", events.toString());
        assertEquals(0, container.getChildCount());
    }

    /** Two banners loaded at once: each reports to its own caller, and a dislike clears its own container. */
    @Test
    public void twoBannersKeepTheirOwnCallerAndContainer() {
        // other is added next to container in the same parent, giving the second banner its own
        // place.
        FrameLayout other = new FrameLayout(activity);
        ((ViewGroup) container.getParent()).addView(other);
        Events second = new Events();
        ads.showBanner(activity, 0, container, 1, events);
        ads.showBanner(activity, 0, other, 1, second);
        idle(0);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        click(ad);
        // Only the first banner is clicked and disliked, so the second log must stay at
        // loaded,shown and other must keep its ad.
        click(ad.findViewById(R.id.ad_dislike));
        assertEquals("loaded,shown,clicked,closed", events.toString());
        assertEquals("loaded,shown", second.toString());
        assertEquals(0, container.getChildCount());
        assertEquals(1, other.getChildCount());
    }
}
