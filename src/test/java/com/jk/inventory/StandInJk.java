/*
 * Base for Robolectric tests of the ad SDK. Each test gets a new StandInServer, StringUtils.HOST
 * pointed at it, the SDK statics cleared and a set-up MainActivity, and the server is stopped
 * afterwards. A subclass calls init first, then request or cached per ad type. It checks outcomes
 * with count over heard and with events, which reads back what the SDK posted to the server.
 */
package com.jk.inventory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.braletor.activity.MainActivity;
import com.jk.inventory.SQLite.AdJsonDao;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdInitListener;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.interfaces.AdVideoListener;
import com.jk.inventory.json.CreateJsonUtils;
import com.jk.inventory.json.ParseJsonUtils;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.requets.ShowAd;
import com.jk.inventory.utils.StringUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The JK SDK against the stand-in server, from a host Activity; every listener call lands in heard. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInJk implements AdInitListener, AdListener, AdVideoListener {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    protected StandInServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The host is set before the statics are cleared and the activity is built, so every SDK
        // request in the test goes to this test's server.
        StringUtils.HOST = server.jkHost();
        freshJk();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Drops the statics that keep an earlier test's context (so its data folder) and tried put ids. */
    public static void freshJk() throws Exception {
        clear(NetManager.class, "mNetManager");
        clear(ShowAd.class, "mAdJsonDao");
        clear(CreateJsonUtils.class, "sdkPutIdsList");
    }

    /**
     * Passing a null owner to field.set works only because each field is static. A renamed field
     * throws NoSuchFieldException, which fails the test's setup.
     */
    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper and its clock until the condition holds (for at most 15 s). */
    protected void await(Callable<Boolean> done) throws Exception {
        // Each pass checks the condition, advances the looper clock 50 ms to run whatever falls
        // due, then sleeps 10 ms of real time for threads off the looper. For example, a condition
        // met on the third pass costs about 30 ms real and 150 ms of looper time.
        for (long end = System.currentTimeMillis() + 15000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more, so a result arriving as time runs out still passes.
        // Otherwise the test fails here.
        assertTrue(done.call());
    }

    protected void init() throws Exception {
        // An OnFial answer does not end the wait, so the test fails only after the full 15 s.
        AdInit.getInstance(activity).init("app1", "ch1", this);
        await(() -> heard.contains("OnSuccess"));
    }

    /** Requests an ad of the type as the fallback does (the put ids already tried) and waits for its load. */
    protected AdBase request(AdType type, String triedPutIds) throws Exception {
        // The count is taken before requesting, so a load heard earlier does not end the wait.
        // With one success already heard, the wait lasts until a second.
        int loaded = count("AdLoadSuccess");
        NetManager.getAdManagement(activity).requestAd(type, triedPutIds, "", this);
        await(() -> count("AdLoadSuccess") > loaded);
        return cached(type);
    }

    protected AdBase cached(AdType type) {
        // The stored JSON is looked up under the type's numeric value through alterDate and then
        // parsed.
        return ParseJsonUtils.parseAdJson(new AdJsonDao(activity).alterDate(String.valueOf(type.getValues())), app);
    }

    protected int count(String call) {
        // The copy takes the synchronized list's lock once, through its toArray, so counting never
        // walks the live list while a callback adds to it.
        return Collections.frequency(new ArrayList<>(heard), call);
    }

    /** The events the server received with this adEvent code. */
    protected List<JSONObject> events(int adEvent) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // A body that is not JSON, or that lacks adEvent, throws and fails the test.
        for (String body : server.received("event")) {
            JSONObject event = new JSONObject(body);
            if (event.getInt("adEvent") == adEvent) {
                found.add(event);
            }
        }
        return found;
    }

    @Override
    public void OnSuccess() {
        heard.add("OnSuccess");
    }

    @Override
    public void OnFial(String msg) {
        heard.add("OnFial:" + msg);
    }

    @Override
    public void AdLoadFail(int code, String msg) {
        heard.add("AdLoadFail:" + code + ":" + msg);
    }

    @Override
    public void AdLoadSuccess() {
        heard.add("AdLoadSuccess");
    }

    @Override
    public void AdShowSuccess() {
        heard.add("AdShowSuccess");
    }

    @Override
    public void AdShowFail() {
        heard.add("AdShowFail");
    }

    @Override
    public void AdClose() {
        heard.add("AdClose");
    }

    @Override
    public void AdClick() {
        heard.add("AdClick");
    }

    @Override
    public void Reward() {
        heard.add("Reward");
    }
}
