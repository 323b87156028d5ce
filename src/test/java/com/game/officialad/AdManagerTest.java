/*
 * Covers the AdManager calls whose path depends on the integer code passed in, along with
 * BannerNativeAd2, GDTSplashActivity, and how every ad call reacts to empty slot ids. Each test
 * reads outcomes from the Events log and from the views added to the AdHost container or a dialog.
 * Tests that change AdConfig's public static fields save them first and restore them in finally,
 * so later tests see the earlier values.
 */
package com.game.officialad;

import static com.game.officialad.Events.click;
import static com.game.officialad.Events.dialogAd;
import static com.game.officialad.Events.idle;
import static com.game.officialad.Events.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.game.officialad.activity.BannerNativeAd2;
import com.game.officialad.activity.GDTSplashActivity;
import com.game.officialad.activity.KSSplashActivity;
import com.game.officialad.ad.AdManager;
import com.game.officialad.ad.AdManager2;
import com.game.officialad.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import standin.AdStandIns;

/** The CSJ paths of AdManager that ADSDK does not take, BannerNativeAd2, the GDT splash, and empty slot ids. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends AdHost {
    private final AdManager ads = AdManager.getInstance();

    @Test
    public void nativeBannerShowsItsCloseViewForCode10() {
        // Code 10 takes the native banner path, which also makes the tt_bu_close view visible.
        ads.loadBannerAd(activity, 10, container, 1, events);
        idle(0);
        click(container.getChildAt(0));
        assertEquals("loaded,shown,clicked", events.toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.tt_bu_close).getVisibility());
    }

    @Test
    public void expressAdForCode5UntilDisliked() {
        // Code 5 gives the express ad; clicking its child 1 opens an AlertDialog whose first item
        // removes the ad from the container.
        ads.loadExpressAd(activity, 5, container, 300, 100, events);
        idle(0);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        click(ad);
        assertEquals("loaded,shown,clicked", events.toString());
        click(ad.getChildAt(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdForOtherCodes() {
        // Any other code, here 0, takes the feed path.
        ads.loadExpressAd(activity, 0, container, 300, 100, events);
        idle(0);
        click(container.getChildAt(0));
        assertEquals("loaded,shown,clicked", events.toString());
    }

    @Test
    public void nativeInterstitialForCode12ShowsOnceItsImageLoads() throws InterruptedException {
        // Code 12 shows a native interstitial in a dialog only after its image loads, so the test
        // polls with waitFor instead of a single idle.
        ads.loadRewardAd(activity, 12, events);
        waitFor(() -> events.list.contains("shown"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.native_insert_ad_img));
        // Clicking the close icon reports completed and dismisses the dialog.
        click(dialog.findViewById(R.id.native_insert_close_icon_img));
        assertEquals("loaded,shown,clicked,completed", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fullScreenVideoLoadedAndShown() {
        // loadAd with code 0 gives the full-screen video, which child 1 of the dialog's ad view
        // skips.
        ads.loadAd(activity, 0, events);
        idle(0);
        click(dialogAd().getChildAt(1));
        assertEquals("loaded,shown,skipped", events.toString());
    }

    @Test
    public void bannerNativeAd2GoesIntoTheContainer() {
        BannerNativeAd2.getInstance().loadAd(activity, 0, container, events);
        idle(0);
        click(container.getChildAt(0));
        assertEquals("loaded,shown,clicked", events.toString());
    }

    /** CSJ and GDT slot ids set empty, Kuaishou ones 0 (KsScene takes a long). */
    @Test
    public void emptySlotIdsGiveAnError() throws Exception {
        Map<Field, Object> saved = new HashMap<>();
        // The name prefix picks the value: fields starting with ks or reward get "0" and all
        // others get "", so every call meets an empty id of the type it expects; each field's
        // value is saved first.
        for (Field f : AdConfig.class.getFields()) {
            saved.put(f, f.get(null));
            f.set(null, f.getName().startsWith("ks") || f.getName().startsWith("reward") ? "0" : "");
        }
        List<Events> all = new ArrayList<>();
        // Hands out a new Events per call and keeps it in all, so every call's log is checked at
        // the end.
        Supplier<Events> ev = () -> { Events e = new Events(); all.add(e); return e; };
        try {
            ads.showInteractionAd(activity, 0, ev.get());
            ads.loadRewardAd(activity, 12, ev.get());
            ads.loadRewardAd(activity, 0, ev.get());
            ads.loadAd(activity, 0, ev.get());
            ads.loadBannerAd(activity, 10, container, 1, ev.get());
            ads.loadBannerAd(activity, 0, container, 1, ev.get());
            ads.loadExpressAd(activity, 5, container, 300, 100, ev.get());
            ads.loadExpressAd(activity, 0, container, 300, 100, ev.get());
            BannerNativeAd2.getInstance().loadAd(activity, 0, container, ev.get());
            AdManager2 ks = AdManager2.getInstance();
            ks.showInterstitial(activity, 0, ev.get());
            ks.showFullScreen(activity, 0, ev.get());
            ks.showRewardVideo(activity, ev.get());
            ks.showBanner(activity, 0, container, 1, ev.get());
            ks.showNativeExpress(activity, 0, container, 0, 1, ev.get());
            GDTSplashActivity.start(activity, ev.get());
            // The splash activities are built from their started intents so that their loads run
            // too.
            Robolectric.buildActivity(GDTSplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            ks.showSplash(activity, 0, ev.get());
            Robolectric.buildActivity(KSSplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            idle(0);
        } finally {
            // Restores every field even if one of the calls threw.
            for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
        }
        // Each log must start with error or loadFail; the log text is passed as the message, so a
        // failure shows which outcome broke the rule.
        for (Events e : all) assertTrue(e.toString(), e.toString().matches("(error|loadFail).*"));
    }

    @Test
    public void gdtSplashOpensReportsAndFinishes() {
        // GDTSplashActivity must report loaded and shown after idle(0), and completed only once
        // SPLASH_MS has passed, then finish.
        GDTSplashActivity.start(activity, events);
        Activity splash = Robolectric.buildActivity(GDTSplashActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle(0);
        assertEquals("loaded,shown", events.toString());
        idle(AdStandIns.SPLASH_MS);
        assertEquals("loaded,shown,completed", events.toString());
        assertTrue(splash.isFinishing());
    }

    /** Slot ids ending in 000 get an empty list, in 008 an ad without images. */
    @Test
    public void nativeInterstitialWithNoAdOrNoImageReportsAnError() {
        String id = AdConfig.interstitialCodeId;
        Events noImage = new Events();
        try {
            // Both loads are issued before idle(0), so each must read interstitialCodeId when
            // loadRewardAd is called; the empty list gives only error, and the imageless ad gives
            // loaded then error.
            AdConfig.interstitialCodeId = "945000000";
            ads.loadRewardAd(activity, 12, events);
            AdConfig.interstitialCodeId = "945000008";
            ads.loadRewardAd(activity, 12, noImage);
            idle(0);
        } finally {
            AdConfig.interstitialCodeId = id;
        }
        assertEquals("error", events.toString());
        assertEquals("loaded,error", noImage.toString());
    }

    /** The stand-in renders at the requested size, which the banner logs: the 320 dp wide screen. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void expressBannerAsksForTheContainerWidthInDp() {
        // Idles once before loading; the banner then asks for the container's width, expected as
        // 320 dp under the xhdpi qualifier.
        idle(0);
        ads.loadBannerAd(activity, 0, container, 1, events);
        idle(0);
        // Passes when any CSJBannerExpressAd log line starts with that width followed by the
        // onRenderSuccess callback text.
        assertTrue(ShadowLog.getLogsForTag("CSJBannerExpressAd").stream()
                .anyMatch(l -> l.msg.startsWith("320.0---Callback --> onRenderSuccess")));
    }
}
