/*
 * Static entry point that creates one agreement gate and registers it for every activity's
 * lifecycle events.
 */
package com.bradedex.demand.agreement;

import android.app.Application;

import com.bradedex.demand.agreement.util.PrivacyAgreementBuild;

/**
 * Entry of the privacy agreement: registerInit first, then registerApplicationListener.
 */
public class JkPrivacyAgreementSDK {
    private static JkPrivacyAgreement sAgreement;

    public static void registerInit(Application application, PrivacyAgreementBuild build) {
        sAgreement = new JkPrivacyAgreement(application, build);
        application.registerActivityLifecycleCallbacks(sAgreement);
    }

    public static void registerApplicationListener(JkPrivacyAgreement.ApplicationListener listener) {
        // Throws NullPointerException if registerInit has not run yet, since sAgreement is still
        // null.
        sAgreement.setApplicationListener(listener);
    }
}
