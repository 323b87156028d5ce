/*
 * Plays a cold start by hand, because Robolectric starts no activity on its own. Each loop pass
 * clicks the positive button of any showing AlertDialog, advances the main looper and builds
 * whichever activity the current one started. The loop ends once a click was made and MainActivity
 * is current, or after 30 s.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.game.officialad.network.ApiUrls;
import com.jk.inventory.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app with Robolectric as its host: the stand-in server, the Application from the
 * manifest, the LAUNCHER activity, then the main looper through the splash's timers, agreeing to
 * the privacy agreement as a user would. Prints each activity that opens. Run it with
 * mvn -q test -Dtest=AppStartLauncher; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartLauncher {
    private static final String MAIN = "com.braletor.activity.MainActivity";

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // Robolectric creates the Application before this method runs, so these assignments only
        // redirect requests made after this point.
        StringUtils.HOST = server.jkHost();
        ApiUrls.primaryTotalUrl = server.reportUrl();
        ApiUrls.backupTotalUrl = server.reportUrl();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(intent);
        System.out.println("start -> " + current.getClass().getName());
        long end = System.currentTimeMillis() + 30000;
        boolean agreed = false;
        // Reaching MainActivity without any dialog does not end the loop; it then runs until the
        // 30 s are up.
        while (System.currentTimeMillis() < end && !(agreed && MAIN.equals(current.getClass().getName()))) {
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("privacy agreement on " + current.getClass().getSimpleName() + ": agree");
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                agreed = true;
            }
            Thread.sleep(20);
            // Each pass adds 100 ms of looper time, so a 3 s splash timer fires after about 30
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only one started intent is taken per pass; further starts are opened on later
            // passes, in order.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Activity opened = open(next);
                System.out.println(current.getClass().getSimpleName() + " -> " + opened.getClass().getName());
                current = opened;
            }
        }
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component: an implicit one makes getComponent null and throws,
        // and a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
