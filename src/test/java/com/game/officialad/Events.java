/*
 * Records each ADCallback call as a short name, in call order, so a test can compare the whole
 * sequence as one comma-joined string. Static helpers run queued main-looper work, find the view
 * in the latest dialog, poll for a condition and null the singletons of the listed managers
 * between tests.
 */
package com.game.officialad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.game.officialad.activity.FullScreenVideoAdManager;
import com.game.officialad.activity.FullScreenVideoManager;
import com.game.officialad.activity.InterstitialAdManager2;
import com.game.officialad.activity.RewardVideoManager;
import com.game.officialad.callback.ADCallback;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Records the ADCallback events by name, and drives the main looper and the stand-in views. */
public class Events implements ADCallback {
    /**
     * One entry per callback in arrival order; the code and message of onAdError and onAdLoadFail
     * are dropped.
     */
    public final List<String> list = new ArrayList<>();

    public void onRewarded() { list.add("rewarded"); }
    public void onAdClose() { list.add("closed"); }
    public void onAdShown() { list.add("shown"); }
    public void onAdClicked() { list.add("clicked"); }
    public void onAdCompleted() { list.add("completed"); }
    public void onAdVideoNoCompleteClosed() { list.add("skipped"); }
    public void onAdError(int code, String msg) { list.add("error"); }
    public void onAdLoadSuccess() { list.add("loaded"); }
    public void onAdLoadFail(int code, String msg) { list.add("loadFail"); }

    /**
     * Gives for example "loaded,shown,closed", so one assertion checks both order and count.
     */
    public String toString() { return String.join(",", list); }

    public static void idle(long ms) {
        // idleFor runs every main-looper task due within ms of simulated time; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The stand-in ad view shown in the latest dialog. */
    public static ViewGroup dialogAd() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Takes child 0 of the content frame of the most recently shown dialog, so a dialog must
        // have been shown first.
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper until cond holds (Glide loads on its own threads). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Polls at most 250 times with 20 ms real sleeps, about 5 seconds, and returns without
        // failing if cond never holds, leaving the caller's next assertion to report it.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The sleep lets background threads progress; idle(0) then runs the main-thread work
            // they posted.
            idle(0);
        }
    }

    /** Drops the managers that keep a preloaded ad or a pending load, as in a new process. */
    public static void freshManagers() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{FullScreenVideoManager.class,
                RewardVideoManager.class, FullScreenVideoAdManager.class, InterstitialAdManager2.class}) {
            // Each listed class must declare a static field named instance; nulling it leaves no
            // object from an earlier test reachable through it.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static void click(View v) {
        // Idling afterwards runs what the click handler posted before the caller checks the
        // outcome.
        v.performClick();
        idle(0);
    }
}
