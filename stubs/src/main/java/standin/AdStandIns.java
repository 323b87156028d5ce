// Shared by the CSJ, Kuaishou and GDT ad SDK stand-ins: main-looper answers, placeholder views, image and player.
package standin;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.LongConsumer;

public final class AdStandIns {
    /** Error code for an empty or unparsable slot id. */
    public static final int BAD_SLOT = 40006;
    public static final int IMAGE_SIZE = 64;
    /** How long a splash counts down and a video plays, in ms. */
    public static final long SPLASH_MS = 3000, PLAY_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Fail {
        void fail(int code, String msg);
    }

    private AdStandIns() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The slot id as a number; 0 when it is empty or unparsable. */
    public static long slot(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Answers on the main looper: fail for a slot id <= 0, else ok with the id. */
    public static void load(long slot, LongConsumer ok, Fail fail) {
        post(() -> {
            if (slot <= 0) fail.fail(BAD_SLOT, "invalid slot id");
            else ok.accept(slot);
        });
    }

    public static String title(long slot) {
        return "Placeholder ad " + slot;
    }

    public static String description(long slot) {
        return "Stand-in ad for slot " + slot;
    }

    /** Slot ids that leave 2 when divided by 4 give download ads. */
    public static boolean isDownload(long slot) {
        return slot % 4 == 2;
    }

    public static boolean finishing(Context c) {
        return c instanceof Activity && ((Activity) c).isFinishing();
    }

    /** A file URI of a small PNG written once into the app's cache dir (the image getters get no Context). */
    public static String imageUrl() {
        File f = new File(ActivityThread.currentApplication().getCacheDir(), "standin_ad.png");
        if (!f.exists()) {
            Bitmap b = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(255, 152, 0));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w("AdStandIns", e);
            }
        }
        return Uri.fromFile(f).toString();
    }

    /** A plain ad view: a click on it runs click; its corner control (if any) runs close. */
    public static View box(Context c, String title, String closeLabel, Runnable click, Runnable close) {
        FrameLayout f = new FrameLayout(c);
        f.setBackgroundColor(Color.rgb(63, 127, 191));
        f.setMinimumHeight(120);
        f.setOnClickListener(v -> click.run());
        TextView t = new TextView(c);
        t.setText(title);
        t.setGravity(Gravity.CENTER);
        f.addView(t, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (close != null) {
            TextView x = new TextView(c);
            x.setText(closeLabel);
            x.setOnClickListener(v -> close.run());
            f.addView(x, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return f;
    }

    /** Runs r once when v is (or gets) attached to a window. */
    public static void onAttach(View v, Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** A splash view: once attached it reports show, ticks each second (tick may be null), then end; "Skip" ends it early. */
    public static View splash(Context c, String title, Runnable show, LongConsumer tick, Runnable end, Runnable skip, Runnable click) {
        Runnable count = new Runnable() {
            long left = SPLASH_MS;

            @Override
            public void run() {
                left -= 1000;
                if (left <= 0) {
                    end.run();
                    return;
                }
                if (tick != null) tick.accept(left);
                MAIN.postDelayed(this, 1000);
            }
        };
        View v = box(c, title, "Skip", click, () -> {
            MAIN.removeCallbacks(count);
            skip.run();
        });
        onAttach(v, () -> {
            show.run();
            if (tick != null) tick.accept(SPLASH_MS);
            MAIN.postDelayed(count, 1000);
        });
        return v;
    }

    /** Plays a full-screen placeholder: start, then after PLAY_MS reward (may be null) and end; "Skip" skips; any close reports close. */
    public static void play(Activity a, String title, Runnable start, Runnable click, Runnable reward, Runnable end, Runnable skip, Runnable close) {
        Dialog d = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Runnable done = () -> {
            if (reward != null) reward.run();
            end.run();
            d.dismiss();
        };
        d.setContentView(box(a, title, "Skip", click, () -> {
            MAIN.removeCallbacks(done);
            skip.run();
            d.dismiss();
        }));
        d.setOnDismissListener(x -> {
            MAIN.removeCallbacks(done);
            close.run();
        });
        d.show();
        post(start);
        MAIN.postDelayed(done, PLAY_MS);
    }
}
