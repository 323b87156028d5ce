/*
 * Checks the start-up path that the privacy agreement gates. Until the user agrees nothing is
 * initialised. Agreeing in the dialog, a stored agreement or a config switch lets init run once,
 * which hands the Application to the SDK Impl singletons and BillStartUp and runs AdStarUp,
 * setting Constant.CHANNEL_AD_APP_ID. Tests listen on EventBus id -1000 and take a posted payload
 * as proof that init ran. Config values are changed by writing into the mConfig Properties of
 * SdkConfig and TrackSdkConfig through reflection, and each change queues an undo that tearDown
 * runs.
 */
package com.braletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;

import com.braletor.activity.MainActivity;
import com.braletor.ads.AdStarUp;
import com.braletor.ads.BradedexAdType;
import com.braletor.ads.Constant;
import com.braletor.channel.ad.splash.JiumengSplashActivity;
import com.braletor.engine_common.SdkImpl.AiqiyiImpl;
import com.braletor.engine_common.SdkImpl.HioImpl;
import com.braletor.engine_common.SdkImpl.KuaishouImpl;
import com.braletor.engine_common.SdkImpl.O7SdkImpl;
import com.braletor.engine_common.SdkImpl.ShareImpl;
import com.braletor.engine_common.SdkImpl.ToutiaoImpl;
import com.braletor.engine_common.SdkImpl.TrackingIoImpl;
import com.braletor.engine_common.SdkImpl.UMengPushImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.utils.TrackSdkConfig;
import com.jk.inventory.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds each payload posted under id -1000; the tests expect it to hold exactly the
     * Application, once, after init.
     */
    private final List<Object> started = new ArrayList<>();
    private final EventBus.Listener listener = (id, data) -> started.add(data);
    private final List<Runnable> restore = new ArrayList<>();

    /** Named in jk_library by a test. */
    public static class Lib {
        static Application app;

        private static void init(Application application) {
            app = application;
        }
    }

    @Before
    public void setUp() {
        // Cleared so that a test can tell whether ad start-up ran and set it again.
        Constant.CHANNEL_AD_APP_ID = "";
        EventBus.getInstance().register(-1000, listener);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(-1000, listener);
        // Puts back each value that set() replaced, in the order the changes were made.
        restore.forEach(Runnable::run);
    }

    /**
     * Changes one key in the object's private mConfig Properties, so the code under test reads the
     * new value, and queues the old value in restore.
     */
    private void set(Object config, String key, String value) throws Exception {
        Field field = config.getClass().getDeclaredField("mConfig");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(config);
        String old = properties.getProperty(key);
        properties.setProperty(key, value);
        restore.add(() -> properties.setProperty(key, old));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        // Runs the main looper after the click so the work the click posts has finished before the
        // test checks results.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreementGatesInitUntilAgreed() {
        // With no stored agreement the splash shows the agreement dialog, nothing starts, and
        // UserCenterImpl has no Application yet.
        Robolectric.buildActivity(JiumengSplashActivity.class).setup();
        AlertDialog splashDialog = dialog();
        assertTrue(splashDialog.isShowing());
        assertTrue(started.isEmpty());
        assertNotSame(app, UserCenterImpl.getInstance().context);

        // The splash hands over to MainActivity; the dialog moves to the activity in front.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(splashDialog.isShowing());
        assertTrue(dialog().isShowing());
        // Agreeing must post the init event once and hand the Application to every SDK singleton,
        // BillStartUp and the ad setup, and must turn the splash on.
        press(DialogInterface.BUTTON_POSITIVE);

        assertFalse(dialog().isShowing());
        assertEquals(List.of(app), started);
        assertSame(app, UserCenterImpl.getInstance().context);
        assertSame(app, ToutiaoImpl.getInstance().context);
        assertSame(app, TrackingIoImpl.getInstance().context);
        assertSame(app, HioImpl.getInstance().context);
        assertSame(app, KuaishouImpl.getInstance().context);
        assertSame(app, AiqiyiImpl.getInstance().context);
        assertSame(app, ShareImpl.getInstance().context);
        assertSame(app, UMengPushImpl.getInstance().context);
        assertSame(app, O7SdkImpl.getInstance().application);
        assertSame(app, BillStartUp.application);
        assertEquals("1001", Constant.CHANNEL_AD_APP_ID);
        assertNotNull(AdStarUp.getAdapter(BradedexAdType.BANNER));
        assertTrue(SharedPreferencesUtils.getSpBoolean(app, Constant.IS_OPEN_SPLASH));

        // A pause and resume of MainActivity must reach the pause and resume hooks of ToutiaoImpl
        // and KuaishouImpl, keep the screen on, and not run init a second time.
        Activity activity = main.pause().resume().get();
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(activity, ToutiaoImpl.getInstance().resumed);
        assertSame(activity, KuaishouImpl.getInstance().resumed);
        assertSame(activity, ToutiaoImpl.getInstance().paused);
        assertSame(activity, KuaishouImpl.getInstance().paused);
        assertEquals(1, started.size());
    }

    @Test
    public void disagreeFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pressing the negative button finishes MainActivity without any init.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(started.isEmpty());
    }

    @Test
    public void agreeingAsksForTheChosenPermissions() throws Exception {
        set(TrackSdkConfig.getInstance(), "permissions_external_phone", "1");
        // onCreate is run again after the change, and agreeing must then request three permissions
        // in one request.
        app.onCreate();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void storedAgreementRunsInitInOnCreate() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Agreeing once stores the agreement, so the repeated onCreate runs init by itself;
        // ShadowDialog.reset() makes sure any dialog found afterwards would be a new one.
        press(DialogInterface.BUTTON_POSITIVE);
        started.clear();

        app.onCreate();
        assertEquals(List.of(app), started);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementSwitchedOffRunsInitInOnCreate() throws Exception {
        set(SdkConfig.getInstance(), "open_privacy_agreement", "1");
        // With open_privacy_agreement set to 1 the agreement is skipped, so onCreate alone runs
        // both init and ad start-up.
        app.onCreate();
        assertEquals(List.of(app), started);
        assertEquals("1001", Constant.CHANNEL_AD_APP_ID);
    }

    @Test
    public void adsSwitchedOffSkipAdStarUp() throws Exception {
        set(SdkConfig.getInstance(), "open_privacy_agreement", "1");
        set(SdkConfig.getInstance(), "open_ad", "1");
        // With open_ad also set to 1, init still runs but CHANNEL_AD_APP_ID stays empty, showing
        // that ad start-up was skipped.
        app.onCreate();
        assertEquals(List.of(app), started);
        assertEquals("", Constant.CHANNEL_AD_APP_ID);
    }

    @Test
    public void jkLibraryInitsEachClassAndSkipsUnknownNames() throws Exception {
        // Nulled first so that a value left by an earlier run cannot satisfy the check; the
        // unknown name must only be logged under UNITYCALL with a ClassNotFoundException while
        // Lib, listed after it, still gets initialised.
        Lib.app = null;
        set(SdkConfig.getInstance(), "open_privacy_agreement", "1");
        set(TrackSdkConfig.getInstance(), "jk_library", " no.such.Lib, ," + Lib.class.getName());
        app.onCreate();
        assertSame(app, Lib.app);
        assertTrue(ShadowLog.getLogsForTag("UNITYCALL").stream()
                .anyMatch(log -> log.throwable instanceof ClassNotFoundException));
    }
}
