/*
 * Shows a privacy agreement dialog on whichever activity resumes, until agreement is stored in
 * private preferences. When a different activity resumes, it takes over the dialog from the
 * previous one, so at most one dialog is up. Agreeing stores the flag, requests the build's
 * permissions and calls the listener. Disagreeing finishes that activity, and the next activity to
 * resume gets the dialog again.
 */
package com.bradedex.demand.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.bradedex.demand.agreement.util.PrivacyAgreementBuild;

/**
 * Until the user agrees, the activity in front shows the agreement dialog. Agreeing is stored,
 * asks for the build's permissions and tells the application; disagreeing finishes the activity.
 */
public class JkPrivacyAgreement implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "JkPrivacyAgreement";
    private static final String SP_NAME = "jk_privacy_agreement";
    private static final String KEY_AGREED = "agreed";
    /**
     * The permission result goes to the activity's onRequestPermissionsResult with this code;
     * nothing here reads it.
     */
    private static final int REQUEST_PERMISSIONS = 1000;

    public interface ApplicationListener {
        void agreementAccept();
    }

    private final Application mApplication;
    private final PrivacyAgreementBuild mBuild;
    /**
     * May still be null when the user agrees, because agree skips a null listener;
     * setApplicationListener then reports the stored agreement later.
     */
    private ApplicationListener mListener;
    /**
     * The activity holding the dialog, or null. onActivityResumed compares against it, so the same
     * activity resuming again keeps its one dialog.
     */
    private Activity mActivity;
    private AlertDialog mDialog;

    JkPrivacyAgreement(Application application, PrivacyAgreementBuild build) {
        mApplication = application;
        mBuild = build;
    }

    void setApplicationListener(ApplicationListener listener) {
        mListener = listener;
        if (isAgreed()) {
            log("agreed before");
            // The listener must be non-null once agreement is stored, because it is called without
            // a check.
            listener.agreementAccept();
        }
    }

    private SharedPreferences preferences() {
        return mApplication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private boolean isAgreed() {
        return preferences().getBoolean(KEY_AGREED, false);
    }

    private void log(String msg) {
        if (mBuild.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    private String string(Activity activity, String name) {
        // A missing resource name gives id 0, and getString then throws
        // Resources.NotFoundException, so all four privacy_agreement_* strings must exist.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private void showDialog(final Activity activity) {
        mActivity = activity;
        mDialog = new AlertDialog.Builder(activity)
                .setTitle(string(activity, "privacy_agreement_title"))
                .setMessage(string(activity, "privacy_agreement_content"))
                .setCancelable(false)
                .setPositiveButton(string(activity, "privacy_agreement_agree"), (dialog, which) -> agree(activity))
                .setNegativeButton(string(activity, "privacy_agreement_disagree"), (dialog, which) -> activity.finish())
                .show();
    }

    private void agree(Activity activity) {
        log("agreed");
        // Cleared first, so a later destroy of this activity does nothing; AlertDialog already
        // dismisses itself after a button press.
        mActivity = null;
        mDialog = null;
        // apply updates the in-memory preferences at once, so the next isAgreed already returns
        // true.
        preferences().edit().putBoolean(KEY_AGREED, true).apply();
        String[] permissions = mBuild.getPermissions();
        // Activity.requestPermissions exists only from API 23; below that, or with a null or empty
        // list, nothing is asked.
        if (permissions != null && permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, REQUEST_PERMISSIONS);
        }
        if (mListener != null) {
            mListener.agreementAccept();
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
        mActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Example: A resumes and shows the dialog. B opens on top and resumes, so A's dialog is
        // dismissed and B shows one. When B finishes, A resumes before B is destroyed and gets a
        // new dialog.
        if (activity != mActivity && !isAgreed()) {
            dismissDialog();
            showDialog(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mActivity) {
            dismissDialog();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
