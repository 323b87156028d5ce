/*
 * Starts the whole process. attachBaseContext installs MultiDex and forwards the call to an
 * optional plugin class by reflection. onCreate loads the config, starts GDT and then runs init()
 * either at once or only after the privacy agreement is accepted, depending on
 * open_privacy_agreement. init() starts the tracking, billing, ad, push and share SDKs, fires
 * event -1000 and calls the libraries listed in jk_library. It then registers activity callbacks
 * that forward resume and pause to Toutiao and Kuaishou, and can keep the screen on. reflect
 * forwards lifecycle calls to the plugin only when JKApplication is absent.
 */
package com.braletor.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.bradedex.demand.agreement.JkPrivacyAgreement;
import com.bradedex.demand.agreement.JkPrivacyAgreementSDK;
import com.bradedex.demand.agreement.util.PrivacyAgreementBuild;
import com.braletor.annotationlib.AptAnnotation;
import com.braletor.engine_common.SdkImpl.AiqiyiImpl;
import com.braletor.engine_common.SdkImpl.GdtImpl;
import com.braletor.engine_common.SdkImpl.HioImpl;
import com.braletor.engine_common.SdkImpl.KuaishouImpl;
import com.braletor.engine_common.SdkImpl.O7SdkImpl;
import com.braletor.engine_common.SdkImpl.ShareImpl;
import com.braletor.engine_common.SdkImpl.ToutiaoImpl;
import com.braletor.engine_common.SdkImpl.TrackingIoImpl;
import com.braletor.engine_common.SdkImpl.UMengPushImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.LogConfig;
import com.jk.inventory.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.ads.config.AdSdkConfig;
import com.braletor.utils.TrackSdkConfig;

import java.lang.reflect.Method;

import org.litepal.LitePal;

@AptAnnotation(className = "WXEntryActivity", classPath = "com.bradedex.rzkp.cps.wxapi", superClassName = "",
        superClassPath = "")
public class Application extends android.app.Application {

    /**
     * Static so other code reaches the same Toutiao instance. It stays null until init() runs,
     * which may wait for the agreement.
     */
    public static ToutiaoImpl mToutiaoImpl;

    private static final String COM_BRALETOR_CALL_JKSDKPLUGIN = "com.braletor.call.JKSDKPlugin";
    /**
     * The plugin class and instance are filled lazily on the first successful reflect call and
     * reused afterwards.
     */
    private Class<?> mJKSDKPluginClass;
    private Object mJKSDKPluginObject;
    /**
     * Set in onCreate, so it is still null during attachBaseContext.
     */
    private static Context appContext;

    /**
     * Permission sets passed to the privacy agreement builder, chosen by config flags in onCreate.
     */
    private String[] permissionsExternal = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private String[] permissionsExternalPhone = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Installs the secondary dex files before anything below loads classes from them.
            MultiDex.install(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forwards to the plugin's attachBaseContext(Application), if one is found.
        reflect("attachBaseContext", new Class<?>[]{android.app.Application.class}, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        LogConfig.init(getApplicationContext());
        SdkConfig.getInstance().init(getApplicationContext());
        TrackSdkConfig.getInstance().init(getApplicationContext());
        AdSdkConfig.init(getApplicationContext());

        // GDT is started before the agreement check, so it runs whether or not the agreement is
        // shown or accepted.
        GdtImpl.getInstance().init(this);

        String openAgreement = SdkConfig.getInstance().getKey("open_privacy_agreement");
        // Only the string "0" shows the agreement; any other value, including null, runs init()
        // directly. open_permissions_external is checked before permissions_external_phone, and
        // when neither is "1" no permissions are set.
        if ("0".equals(openAgreement)) {
            PrivacyAgreementBuild builder = new PrivacyAgreementBuild();
            builder.setDebug(true);
            if ("1".equals(TrackSdkConfig.getInstance().get("open_permissions_external"))) {
                builder.setPermissions(permissionsExternal);
            } else if ("1".equals(TrackSdkConfig.getInstance().get("permissions_external_phone"))) {
                builder.setPermissions(permissionsExternalPhone);
            }
            JkPrivacyAgreementSDK.registerInit(this, builder);
            // With the agreement shown, every SDK started in init() waits until the user accepts.
            JkPrivacyAgreementSDK.registerApplicationListener(new JkPrivacyAgreement.ApplicationListener() {
                @Override
                public void agreementAccept() {
                    LogUtils.d("Application--init");
                    Application.this.init();
                }
            });
        } else {
            init();
        }
        // Forwarded right away, even when init() is still waiting for acceptance.
        reflect("onApplicationCreate", new Class<?>[]{android.app.Application.class}, this);
    }

    private void init() {
        UserCenterImpl.getInstance().init(getApplicationContext());
        O7SdkImpl.getInstance().initApplication(this, true, "cps");
        BillStartUp.initApplication(this);
        mToutiaoImpl = ToutiaoImpl.getInstance();
        mToutiaoImpl.init(this);
        TrackingIoImpl.getInstance().init(this);
        HioImpl.getInstance().init(this);
        KuaishouImpl.getInstance().init(this);
        AiqiyiImpl.getInstance().init(this);
        LitePal.initialize(this);
        ShareImpl.getInstance().init(this);
        UMengPushImpl.getInstance().init(this);
        adInit();
        initLeBian();
        // Fired after all the SDK starts above, with the Application as the argument.
        EventBus.getInstance().fireEvent(-1000, this);
        // Read once. The callbacks below capture this value, so a later config change has no
        // effect on them.
        final boolean screenAlwaysOn = "1".equals(TrackSdkConfig.getInstance()
                .get("screen_always_on"));
        LogUtils.i("screenAlwaysOn: " + screenAlwaysOn);
        callLibrary();
        // Registered only inside init(), so lifecycle events from before acceptance are not seen.
        registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                UMengPushImpl.getInstance().onCreate();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (screenAlwaysOn) {
                    Window window = activity.getWindow();
                    if (window == null) {
                        LogUtils.i("activity no window " + activity);
                        // This early return also skips the Toutiao and Kuaishou onResume calls for
                        // that activity.
                        return;
                    }
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                mToutiaoImpl.onResume(activity);
                KuaishouImpl.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mToutiaoImpl.onPause(activity);
                KuaishouImpl.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns null when JKApplication is present or when any step fails. Otherwise it loads the
     * plugin class and builds it once with its no-arg constructor. It then finds the method
     * declared on that class itself, with exactly the given parameter types, and invokes it. For
     * example, ("attachBaseContext", {Application.class}, this) calls the plugin's
     * attachBaseContext(this).
     */
    private synchronized Object reflect(String refName, Class<?>[] paramClasses, Object... args) {
        LogUtils.i("App--reflect--" + refName);
        Object ret = null;
        Class<?> applicationClazz = null;
        try {
            applicationClazz = Class.forName("com.braletor.call.JKApplication");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the JKApplication class exists, forwarding is switched off entirely.
        if (null != applicationClazz) {
            LogUtils.i("found JKApplication");
            return ret;
        }
        try {
            if (mJKSDKPluginClass == null) {
                mJKSDKPluginClass = Class.forName(COM_BRALETOR_CALL_JKSDKPLUGIN);
            }
            if (mJKSDKPluginObject == null) {
                mJKSDKPluginObject = mJKSDKPluginClass.newInstance();
            }
            Method pluginMethod = mJKSDKPluginClass.getDeclaredMethod(refName, paramClasses);
            // Lets private plugin methods be called as well.
            pluginMethod.setAccessible(true);
            ret = pluginMethod.invoke(mJKSDKPluginObject, args);
        } catch (Exception e) {
            e.printStackTrace();
            // For an InvocationTargetException the cause is the exception thrown by the plugin
            // method.
            LogUtils.i(refName + " error : " + e.getCause());
        }
        return ret;
    }

    /**
     * jk_library holds comma-separated class names. Each is trimmed, blanks are skipped, and each
     * class's static init(Application) is invoked. For example, "a.B, c.D" calls a.B.init(this)
     * and then c.D.init(this). A failure in one library is logged and the loop goes on.
     */
    private void callLibrary() {
        String name = TrackSdkConfig.getInstance().get("jk_library");
        if (name != null) {
            String[] libs = name.split(",");
            for (String lib : libs) {
                if (lib == null) continue;
                lib = lib.trim();
                if (TextUtils.isEmpty(lib)) continue;
                try {
                    Class<?> clazz = Class.forName(lib);
                    Method initMethod = clazz.getDeclaredMethod("init", android.app.Application.class);
                    initMethod.setAccessible(true);
                    // The null target means init must be static; an instance method throws, and
                    // the catch logs it.
                    initMethod.invoke(null, this);
                } catch (Exception e) {
                    Log.e("UNITYCALL", "LIB ERROR", e);
                }
            }
        }
    }

    private void adInit() {
        // Any value other than "1", including null, loads AdStarUp. getMethod only finds a public
        // initApplicatcion(Application).
        String open_ad = SdkConfig.getInstance().getKey("open_ad");
        if (!"1".equals(open_ad)) {
            try {
                Class<?> clazz = Class.forName("com.braletor.ads.AdStarUp");
                Method initLib = clazz.getMethod("initApplicatcion", android.app.Application.class);
                initLib.invoke(null, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initLeBian() {
        // Runs only when app_id is "56" or "74".
        if ("56".equals(TrackSdkConfig.getInstance().get("app_id")) || "74".equals(TrackSdkConfig.getInstance().get("app_id"))) {
            // Tries the helper at most twice; the result of the second try is not checked.
            if (!setPrivacyPolicyAccepted()) {
                setPrivacyPolicyAccepted();
            }

            // Posted to the main looper, so it runs after the current startup work has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class<?> lebianSdk = Class.forName("com.excelliance.lbsdk.LebianSdk");
                        // Looks up a static setPrivacyChecked(Application, Context) and passes
                        // this Application for both arguments.
                        Method setPrivacyChecked = lebianSdk.getDeclaredMethod("setPrivacyChecked", android.app.Application.class, Context.class);
                        setPrivacyChecked.setAccessible(true);
                        Object obj = setPrivacyChecked.invoke(null, Application.this, Application.this);
                        Log.d("UNITYCALL", "initLeBian--" + obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("UNITYCALL", "initLeBian: " + e);
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the helper's static method returns true. A missing class or method,
     * or a null result, ends in the catch and gives false.
     */
    private boolean setPrivacyPolicyAccepted() {
        boolean isSuccess = false;
        try {
            Class<?> privacyPolicyHelper = Class.forName("com.excelliance.kxqp.nat.PrivacyPolicyHelper");
            Method onPrivacyPolicyAccepted = privacyPolicyHelper.getDeclaredMethod("onPrivacyPolicyAccepted");
            isSuccess = (boolean) onPrivacyPolicyAccepted.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
