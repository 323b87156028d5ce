/*
 * Exercises HttpClient's async GET and JSON POST against a StandInServer started for each test,
 * turning every callback into an "ok" or "failed" string in a blocking queue that the test reads
 * in order. It also checks retries against a port with no listener, the body of the Total report
 * and its move to the backup endpoint, how DeviceIdHelper keeps the device id in a file, and
 * StringTypeAdapter. Static state a test changes, such as the client field, the report URLs, the
 * retry count or the cached id, is put back before the test ends.
 */
package com.game.officialad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.game.officialad.ad.AdReporter;
import com.game.officialad.callback.GCHttpResultCallback;
import com.game.officialad.config.AdConfig2;
import com.game.officialad.config.ErrorCodes;
import com.game.officialad.network.ApiUrls;
import com.game.officialad.network.DeviceIdHelper;
import com.game.officialad.network.HttpClient;
import com.game.officialad.network.StringTypeAdapter;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import standin.StandInServer;

/** HttpClient, the Total report and the device id, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HttpClient http = HttpClient.getInstance();
    /**
     * Callbacks may arrive on other threads; the blocking queue lets result() wait for them.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * Failure strings are expected to start with a code followed by "|", which the assertions
     * below match on.
     */
    private final GCHttpResultCallback callback = new GCHttpResultCallback() {
        public void onSuccess(String body) { results.add("ok " + body); }
        public void onFailed(String error) { results.add("failed " + error); }
    };
    private StandInServer server;
    private String deadUrl;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Port 0 asks the system for a free port; the socket closes when the try block ends, so
        // nothing listens at deadUrl and connections there are refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            deadUrl = "http://127.0.0.1:" + s.getLocalPort() + "/api/Total";
        }
        // The AdConfig2 singleton gets the application before any request or report reads it.
        AdConfig2.getInstance().setContext(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String result() throws InterruptedException {
        // Waits up to 20 seconds for the next callback and gives null if none arrives.
        return results.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void successOn200() throws Exception {
        http.getJsonAsync(server.url("page/landing.html"), callback);
        assertTrue(result().startsWith("ok <html>"));
        http.postJson(server.reportUrl(), "{\"a\":1}", "", false, callback);
        assertEquals("ok {\"code\":200}", result());
        // received("report") lists the bodies the server got on its report path, showing the POST
        // body arrived unchanged.
        assertEquals("[{\"a\":1}]", server.received("report").toString());
    }

    @Test
    public void otherStatusFailsWithItsCodeAndAnEmptyUrlAtOnce() throws Exception {
        http.getJsonAsync(server.url("img/missing.png"), callback);
        // Any status other than 200 goes to onFailed with the status first, e.g. "failed 404|..."
        // for a missing file.
        assertTrue(result().startsWith("failed 404|"));
        http.postJson(server.url("img/missing.png"), "{}", "", false, callback);
        assertTrue(result().startsWith("failed 404|"));
        http.postJson("", "{}", "", false, callback);
        // poll() without a timeout: the empty-URL failure must already be queued when postJson
        // returns, with ErrorCodes.EMPTY_URL.
        assertTrue(results.poll().startsWith("failed " + ErrorCodes.EMPTY_URL + "|"));
    }

    @Test
    public void deadPortIsTriedThreeTimesThenFails() throws Exception {
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(http);
        AtomicInteger calls = new AtomicInteger();
        // The interceptor counts every attempt, retries included; the original client is restored
        // in finally so later tests see it unchanged.
        field.set(http, client.newBuilder().addInterceptor(chain -> {
            calls.incrementAndGet();
            return chain.proceed(chain.request());
        }).build());
        try {
            http.getJsonAsync(deadUrl, callback);
            assertTrue(result().startsWith("failed " + ErrorCodes.NETWORK_ERROR + "|"));
            http.postJson(deadUrl, "{}", "", false, callback);
            assertTrue(result().startsWith("failed " + ErrorCodes.NETWORK_ERROR + "|"));
            // Two calls, each tried three times against the dead port: 2 × 3 = 6 attempts.
            assertEquals(6, calls.get());
        } finally {
            field.set(http, client);
        }
    }

    /** The primary endpoint is dead, so the report reaches the backup one. */
    @Test
    public void reportIsSentOnlyWithRetryTimes1() throws Exception {
        // The URL fields are static, so their old values are saved here and restored in finally.
        String primary = ApiUrls.primaryTotalUrl, backup = ApiUrls.backupTotalUrl;
        ApiUrls.primaryTotalUrl = deadUrl;
        ApiUrls.backupTotalUrl = server.reportUrl();
        AdConfig2 config = AdConfig2.getInstance();
        config.setAppKey("key1");
        config.setProtocol(2);
        config.setEnvironment(3);
        config.setAppVersion("1.2");
        try {
            // The report made with retry times 0 must never reach a server; only the one made with
            // 1 is expected.
            config.setRetryTimes(0);
            AdReporter.getInstance().reportTotal(1, "not sent");
            config.setRetryTimes(1);
            AdReporter.getInstance().reportTotal(7, "sent");
            // Waits up to 200 × 50 ms = 10 s for the first report, then 300 ms more so a late
            // extra report would still be counted by the size check.
            for (int i = 0; i < 200 && server.received("report").isEmpty(); i++) Thread.sleep(50);
            Thread.sleep(300);
        } finally {
            config.setRetryTimes(0);
            ApiUrls.primaryTotalUrl = primary;
            ApiUrls.backupTotalUrl = backup;
        }
        assertEquals(1, server.received("report").size());
        JSONObject report = new JSONObject(server.received("report").get(0));
        // Fields map from config and arguments: appKey to MediumCode, protocol to AdPlatform,
        // environment to PositionType, appVersion to PositionCode, and reportTotal's two arguments
        // to TotalType and Data.
        assertEquals("key1", report.getString("MediumCode"));
        assertEquals(app.getPackageName(), report.getString("PackageName"));
        assertTrue(report.has("Serial_no"));
        assertEquals(7, report.getInt("TotalType"));
        assertEquals(2, report.getInt("AdPlatform"));
        assertEquals(3, report.getInt("PositionType"));
        assertEquals("1.2", report.getString("PositionCode"));
        assertEquals("sent", report.getString("Data"));
    }

    @Test
    public void deviceIdIsKeptInTheAppFiles() throws Exception {
        // Clearing cachedDeviceId makes getDeviceId look the id up again instead of answering from
        // memory.
        Field cached = DeviceIdHelper.class.getDeclaredField("cachedDeviceId");
        cached.setAccessible(true);
        cached.set(null, "");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceIdHelper.getDeviceId());
        File file = new File(app.getFilesDir(), "data/.d");
        // The first id read is written as plain UTF-8 to files/data/.d.
        assertEquals("a1b2c3", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        // A changed ANDROID_ID is ignored while the cached value is set.
        assertEquals("a1b2c3", DeviceIdHelper.getDeviceId());
        cached.set(null, "");
        // With the cache cleared, the file still wins over the new ANDROID_ID.
        assertEquals("a1b2c3", DeviceIdHelper.getDeviceId());

        // The emulator's fixed Android id is not used: the OAID is taken instead.
        assertTrue(file.delete());
        cached.set(null, "");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String oaid = DeviceIdHelper.getDeviceId();
        assertNotNull(oaid);
        assertNotEquals("9774d56d682e549c", oaid);
        // Leaves the cache empty so any later lookup starts afresh.
        cached.set(null, "");
    }

    @Test
    public void stringFieldReadsAsItsValue() {
        // A JSON string primitive reads as its raw value, inner quotes unescaped, not as its JSON
        // text.
        assertEquals("a \"b\"", new StringTypeAdapter().deserialize(new JsonPrimitive("a \"b\""), String.class, null));
    }
}
