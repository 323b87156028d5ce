/*
 * Tests the SDK's own ads end to end: a jump banner that opens WebActivity, big and small
 * interstitials shown in JKActivity, a download banner whose APK goes through DownloadManager and
 * is then installed and launched through broadcasts, and an ad image that cannot be fetched. Each
 * test inits through StandInJk, requests an ad for given put ids, shows it, then drives taps, page
 * callbacks and broadcasts. Each step is checked twice: by the callback names in heard and by the
 * event bodies the server received, matched by requestAdId.
 */
package com.jk.inventory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jk.inventory.SQLite.AdApkDao;
import com.jk.inventory.activity.JKActivity;
import com.jk.inventory.activity.WebActivity;
import com.jk.inventory.banner.BannerView;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.utils.StringUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class JkOwnAdsTest extends StandInJk {

    /** A finger down at (x, y) and up 3 px further on, which the view takes as a click. */
    private void tap(ImageView view, int x, int y) throws Exception {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share one down time and the up comes 50 ms later at (x+3, y+3); tap(image,
        // 12, 34) thus gives 12,34 down and 15,37 up.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + 3, y + 3, 0));
        // Returns once AdClick is heard, so callers can check what the click started.
        await(() -> heard.contains("AdClick"));
    }

    /** The server's image (64 px wide) shows in the view. */
    private static void assertShowsTheAdImage(ImageView view) {
        // getDrawable is a BitmapDrawable of width 64 only once the image is set, so this checks
        // it loaded.
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    private ViewGroup showBanner() throws Exception {
        ViewGroup banner = (ViewGroup) AdManagement.getAdManagement(activity).showBanner();
        activity.setContentView(banner);
        await(() -> heard.contains("AdShowSuccess"));
        // Returns the banner's inner layout: child 0 is the image and child 1 the close button.
        return (ViewGroup) banner.getChildAt(0);
    }

    @Test
    public void jumpBannerShowsItsImageAndOpensTheLandingPage() throws Exception {
        init();
        AdBase ad = request(AdType.AD_BANNER, "2001");
        // The server answers put id 2001 with a jump ad.
        assertEquals(StringUtils.ADTYPT_JUMP, ad.adType);
        ViewGroup banner = showBanner();
        ImageView image = (ImageView) banner.getChildAt(0);
        assertShowsTheAdImage(image);

        tap(image, 12, 34);
        await(() -> events(StringUtils.ADEVEN_AD_CLICK).size() == 1);
        JSONObject click = events(StringUtils.ADEVEN_AD_CLICK).get(0);
        assertEquals(ad.requestAdId, click.getString("requestAdId"));
        // Down at 12,34 and up 3 px further at 15,37, as tap sends them.
        assertEquals("12,34,15,37", click.getInt("clickX") + "," + click.getInt("clickY") + ","
                + click.getInt("upX") + "," + click.getInt("upY"));
        Intent landing = shadowOf(app).getNextStartedActivity();
        // A jump ad's click starts WebActivity for its landing page.
        assertEquals(WebActivity.class.getName(), landing.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, landing).setup().get();
        // Content root, then its first child, then that one's first child is the column; child 2
        // of the column is the WebView and child 0 a bar whose first child closes the page.
        ViewGroup column = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        column = (ViewGroup) column.getChildAt(0);
        WebView web = (WebView) column.getChildAt(2);
        assertEquals(server.url("page/landing.html"), shadowOf(web).getLastLoadedUrl());
        // A redirect makes the WebView start and finish twice: each is reported once.
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (int i = 0; i < 2; i++) {
            client.onPageStarted(web, ad.adUrl, null);
            client.onPageFinished(web, ad.adUrl);
        }
        ((ViewGroup) column.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        await(() -> events(StringUtils.ADEVEN_AD_LANDINGPAGE_CLOSE).size() == 1
                && !events(StringUtils.ADEVEN_AD_LANDINGPAGE).isEmpty()
                && !events(StringUtils.ADEVEN_AD_LANDINGPAGE_SUCCESS).isEmpty());
        // Two start and finish pairs still give one LANDINGPAGE and one LANDINGPAGE_SUCCESS event,
        // and no page click is reported.
        assertEquals(1, events(StringUtils.ADEVEN_AD_LANDINGPAGE).size());
        assertEquals(1, events(StringUtils.ADEVEN_AD_LANDINGPAGE_SUCCESS).size());
        assertTrue(events(StringUtils.ADEVEN_AD_LANDINGPAGE_CLICK).isEmpty());
        // A download link on the page goes to the SDK's APK download.
        shadowOf(web).getDownloadListener().onDownloadStart(server.url("apk/app.apk"), "", "", "", 3);
        // Reads the downloadid of the AdApkDao row whose requestadid is this ad's; that id finds
        // the DownloadManager request.
        String id = new AdApkDao(app).alterDate("requestadid", ad.requestAdId, "downloadid");
        assertEquals(server.url("apk/app.apk"), shadowOf(shadowOf(app.getSystemService(DownloadManager.class))
                .getRequest(Long.parseLong(id))).getUri().toString());

        banner.getChildAt(1).performClick();
        // The close button hides the banner view with GONE, then AdClose and one close event
        // follow.
        assertEquals(View.GONE, BannerView.getInstance().getBannerView().getVisibility());
        await(() -> heard.contains("AdClose") && events(StringUtils.ADEVEN_AD_CLOSE).size() == 1);
    }

    /** The close button is 25 dp (small: 22 dp) with 10 dp margins: at density 3, 3 px a dp. */
    private static void assertCloseSize(View close, int size) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) close.getLayoutParams();
        // Width, top and right margin are checked as one string, e.g. "75,30,30": 25 dp and 10 dp
        // at 3 px a dp.
        assertEquals(size + ",30,30", p.width + "," + p.topMargin + "," + p.rightMargin);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bigAndSmallInterstitialsShowInJKActivity() throws Exception {
        init();
        AdBase big = request(AdType.AD_INTERSTITIAL, "1001");
        // Put id 1001 brings a big interstitial; 1002 below brings a small one.
        assertEquals(StringUtils.INTERSTITIAL_BIG, big.cscreenType);
        AdManagement.getAdManagement(activity).showInterstitial();
        // showInterstitial only starts JKActivity; building it from the started intent runs its
        // lifecycle.
        JKActivity screen = Robolectric.buildActivity(JKActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ImageView picture = (ImageView) content.getChildAt(0);
        // The big layout puts the picture directly in the content, scaled with FIT_XY, with the
        // close button as child 1.
        assertEquals(ImageView.ScaleType.FIT_XY, picture.getScaleType());
        assertShowsTheAdImage(picture);
        assertCloseSize(content.getChildAt(1), 75);
        await(() -> events(StringUtils.ADEVEN_AD_SHOW).size() == 1);
        assertEquals(big.requestAdId, events(StringUtils.ADEVEN_AD_SHOW).get(0).getString("requestAdId"));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back does not finish the screen; only a tap or the close button does.
        assertFalse(screen.isFinishing());
        tap(picture, 40, 50);
        // A tap on the picture finishes the screen and starts WebActivity.
        assertTrue(screen.isFinishing());
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AdBase small = request(AdType.AD_INTERSTITIAL, "1002");
        assertEquals(StringUtils.INTERSTITIAL_SMALL, small.cscreenType);
        AdManagement.getAdManagement(activity).showInterstitial();
        screen = Robolectric.buildActivity(JKActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The small layout nests the picture and its close button in a box instead.
        ViewGroup box = (ViewGroup) content.getChildAt(0);
        assertShowsTheAdImage((ImageView) box.getChildAt(0));
        assertCloseSize(box.getChildAt(1), 66);
        box.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        await(() -> heard.contains("AdClose") && events(StringUtils.ADEVEN_AD_CLOSE).size() == 1);
        assertEquals(small.requestAdId, events(StringUtils.ADEVEN_AD_CLOSE).get(0).getString("requestAdId"));
    }

    @Test
    public void downloadAdEnqueuesTheApkThenTheReceiverInstallsAndLaunchesIt() throws Exception {
        init();
        AdBase ad = request(AdType.AD_BANNER, "2001,2002");
        // For these put ids the server answers with a download ad.
        assertEquals(StringUtils.ADTYPT_DOWNLOAD, ad.adType);
        ImageView image = (ImageView) showBanner().getChildAt(0);
        tap(image, 5, 6);
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // The tap enqueues exactly one download; its id is stored in the row found by the ad's
        // apkName.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        AdApkDao rows = new AdApkDao(app);
        String id = rows.alterDate("packagename", ad.apkName, "downloadid");
        assertEquals(server.url("apk/app.apk"),
                shadowOf(shadowOf(downloads).getRequest(Long.parseLong(id))).getUri().toString());
        await(() -> events(StringUtils.ADEVEN_AD_STARTDOWN).size() == 1);
        // The click event's reply stamps the row by its requestAdId.
        await(() -> !rows.alterDate("requestadid", ad.requestAdId, "servertime").isEmpty());

        // DownloadManager has written the file and reports it.
        File apk = new File(rows.alterDate("downloadid", id, "apkpath"));
        // The row's apkpath tells where the file must be for the receiver to find it.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // A download that isn't the SDK's is ignored.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(id) + 1));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(id)));
        // The SDK's id leads to a download-success and a start-install event and an ACTION_VIEW
        // intent of the APK MIME type.
        await(() -> events(StringUtils.ADEVEN_AD_DOWNSUCCESS).size() == 1 && events(StringUtils.ADEVEN_AD_START_INSTALL).size() == 1);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer can read the APK through the uri.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }

        // A second click finds the file and installs it at once.
        image.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(downloads).getRequestCount());

        ComponentName launcher = new ComponentName(ad.apkName, ad.apkName + ".Main");
        // A launcher activity in the APK's package gives the install handler something to start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        // PACKAGE_ADDED for that package reports install success under the ad's requestAdId and
        // launches its main activity.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ad.apkName)));
        await(() -> events(StringUtils.ADEVEN_AD_INSTALL_SUCCESS).size() == 1);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(ad.requestAdId, events(StringUtils.ADEVEN_AD_INSTALL_SUCCESS).get(0).getString("requestAdId"));
    }

    @Test
    public void anImageThatCannotBeDownloadedFailsTheLoad() throws Exception {
        init();
        AdBase ad = request(AdType.AD_BANNER, "2001");
        // Points the ad's image at a path the server does not have.
        ad.adMaterialUrl = server.url("img/missing.png");
        // Called directly so the load uses the changed URL; the listener hears -1001 and the
        // server gets one load-error event.
        BannerView.getInstance().initBannerView(activity, ad, this);
        await(() -> heard.contains("AdLoadFail:-1001:图片加载失败"));
        await(() -> events(StringUtils.ADEVEN_AD_LOAD_ERROR).size() == 1);
    }
}
