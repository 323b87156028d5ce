/*
 * Loads a native interstitial ad and shows it either in the SDK's express view or in a dialog
 * built from the host app's layout and style resources, looked up by name. loadAd stores the
 * activity and callback, requests one ad and renders it, and the render callback picks the display
 * path. On the dialog path the views are found, sized and bound to the ad's click, dislike and
 * download handling. The main image is then fetched with Glide, and the dialog appears only once
 * that image is ready. Show, click and close events go to the callback of the latest loadAd call.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.game.officialad.ad.AdManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染插屏
 */

//1、自渲染半屏  2、半屏模板渲染

public class NativeInteractionAdManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static NativeInteractionAdManager instance;
    private static final String TAG = "CSJNativeInteractionAd";

    /**
     * These fields hold the activity and callback from the latest loadAd call, and the next
     * call replaces them.
     */
    private Dialog adDialog;
    private Activity activity;
    /**
     * Glide request manager bound to the latest activity; it loads both the logo and the main
     * image.
     */
    private RequestManager glideRequests;
    private ADCallback callback;
    private Boolean isLandscape;

    // 视图控件
    private ViewGroup adContainer;
    /**
     * These views belong to the latest dialog. On the express path the container, image and
     * dislike text are set to null, while closeButton keeps its earlier value.
     */
    private ImageView adImage;
    private TextView dislikeText;
    private ImageView closeButton;
    private boolean imageReady = false;


    public static NativeInteractionAdManager getInstance() {
        if (instance == null) {
            instance = new NativeInteractionAdManager();
        }
        return instance;
    }

    public NativeInteractionAdManager() {

    }

    /**
     * A finishing activity gets error 1 and nothing is shown. A call off the main thread reports
     * error 2 and then throws IllegalStateException.
     */
    private void showDialog() {
        if (activity.isFinishing()) {
            callback.onAdError(1,"主activity被销毁");
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            adDialog.show();
        } else {
            callback.onAdError(2,"不能在子线程调用 TTInteractionAd.showInteractionAd");
            throw new IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
        }
    }

    /**
     * Each call overwrites the stored activity and callback, so later show, click and close events
     * from an earlier request reach the newest caller. The slot accepts images up to 1080 by 1920
     * and an express view of 350 by 300.
     */
    public void loadAd(final Activity activity, int codeId, final ADCallback adCallback) {
        this.activity = activity;
        this.callback = adCallback;
        glideRequests = Glide.with(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.interstitialCodeId)
                .setImageAcceptedSize(1080, 1920)
                .supportRenderControl()
                .setExpressViewAcceptedSize(350, 300)
                .setNativeAdType(2) // 期望返回的广告类型
                .build();
        AdManager.getInstance().getAdNative(activity).loadNativeAd(adSlot,
                new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                adCallback.onAdError(code, message);
            }


            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                Log.e(TAG, "Callback --> onNativeAdLoad");
                TTNativeAd ad = ads == null || ads.isEmpty() ? null : ads.get(0);
                // A null or empty list, or a null first entry, is reported as error code 1 with the
                // message "no ad".
                if (ad == null) {
                    adCallback.onAdError(1,"no ad");
                    return;
                }
                adCallback.onAdLoadSuccess();
                // Display waits for the render callback, which also says whether the SDK rendered
                // an express view.
                ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        showNativeAd(ad, isExpress);
                    }
                });
                // Rendering starts only after the render listener is attached.
                ad.render();
            }
        });
    }

    /**
     * 展示广告
     */
    private void showNativeAd(TTNativeAd ad, boolean isExpress){
        if(isExpress){
            // The express ad shows in the SDK's own view, so no view of an earlier dialog is bound
            // to it.
            adContainer = null;
            adImage = null;
            dislikeText = null;
            bindDislike(ad, false);
            bindInteraction(ad);
            ad.showInteractionExpressAd(activity);
            // On this path shown is reported right after the show call; the dialog path reports it
            // through the interaction listener's onAdShow.
            callback.onAdShown();
        } else{
            // Any dialog still showing from an earlier ad is dismissed before its reference is
            // replaced.
            if (adDialog != null && adDialog.isShowing()){
                adDialog.dismiss();
            }
            // The style, layout and view ids are resolved by name at run time, so they must exist
            // in the host app's package.
            adDialog = new Dialog(activity,
                    activity.getResources().getIdentifier("native_insert_dialog",
                            "style",activity.getPackageName()));
            // Not cancelable, so Back cannot close it; the close button closes it and reports
            // completion.
            adDialog.setCancelable(false);
            adDialog.setContentView(activity.getResources().getIdentifier("native_insert_ad_layout",
                    "layout",
                    activity.getPackageName()));
            adContainer = adDialog.findViewById(
                    activity.getResources().getIdentifier("native_insert_ad_root",
                            "id",
                            activity.getPackageName())
           );

            adImage = adDialog.findViewById(
                    activity.getResources().getIdentifier("native_insert_ad_img",
                            "id",
                            activity.getPackageName())
            );
            // 根据屏幕宽度调整为宽度屏幕1/3
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = metrics == null ? 0 : metrics.widthPixels;
            // For a screen 1080 pixels wide, realWidth is 360, so the image is at least 360 by 360
            // and at most 1080 wide; missing metrics make all three 0.
            final int realWidth = width/3;
            adImage.setMaxWidth(width);
            adImage.setMinimumWidth(realWidth);
            adImage.setMinimumHeight(realWidth);
            closeButton = adDialog.findViewById(
                    activity.getResources().getIdentifier("native_insert_close_icon_img",
                            "id",
                            activity.getPackageName())
            );
            dislikeText = adDialog.findViewById(
                    activity.getResources().getIdentifier("native_insert_dislike_text",
                            "id",
                            activity.getPackageName())
            );
            ImageView logoImg = adDialog.findViewById(
                    activity.getResources().getIdentifier("native_insert_ad_logo",
                            "id",
                            activity.getPackageName()));
            // The ad's logo bitmap is encoded as PNG bytes and handed to Glide as a bitmap. Any
            // failure leaves the logo view empty, and the stream is closed either way.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                ad.getAdLogo().compress(Bitmap.CompressFormat.PNG, 100, output);
                glideRequests.load(output.toByteArray()).asBitmap().into(logoImg);
            } catch (Exception e) {
                // logo加载失败时忽略
            } finally {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Handlers are bound before the image load starts, so they are in place when the
            // dialog appears.
            bindCloseButton();
            bindDislike(ad,false);
            bindInteraction(ad);

            loadImage(ad);
        }
    }


    /**
     * Reports completion first, then dismisses the current dialog.
     */
    private void bindCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAdCompleted();
                adDialog.dismiss();
            }
        });
    }

    /**
     * Returns early when customizeDislike is true; both calls here pass false, so the SDK's
     * dislike dialog is fetched.
     */
    private void bindDislike(TTNativeAd ad,boolean customizeDislike){
        if (customizeDislike){
            return;
        }

        // The SDK dialog may be null; the dislike text's click handler then does nothing.
        TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            // These callbacks take no action, so a chosen reason neither closes the ad nor reaches
            // the caller.
            dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        // dislikeText is null until a non-express ad has built the dialog, and on the express path.
        if(dislikeText != null){
            dislikeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeDialog != null){
                        dislikeDialog.showDislikeDialog();
                    }
                }
            });
        }
    }


    /**
     * Registers the container and ad image with the SDK so it can track display and clicks. The
     * same image view serves as the clickable, creative and conversion view, and the dislike text
     * is passed as the dislike view.
     */
    private void bindInteraction(TTNativeAd ad){
        //可以被点击的view
        List<View> clickView = new ArrayList<>();
        clickView.add(adImage);

        //触发创意广告的view
        List<View> creativeList = new ArrayList<>();
        creativeList.add(adImage);

        List<View> convertViewList = new ArrayList<>();
        convertViewList.add(adImage);
        ad.registerViewForInteraction(adContainer, convertViewList, clickView, creativeList, dislikeText, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    callback.onAdShown();
                }
            }
        });

        // Download progress is only logged; the caller's callback hears nothing of it.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                downloading = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                if (!downloading){
                    downloading = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
            }


            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
            }
        });
    }

    /**
     * Set on the first onDownloadActive and cleared by onIdle.
     */
    boolean downloading = false;


    /**
     * Loads the first image twice. When the image is valid, a direct Glide load puts it into
     * adImage. A second load goes into a target whose ready callback sets the drawable and shows
     * the dialog. Only the second load calls showDialog, and it does not check isValid.
     */
    private void loadImage(TTNativeAd ad) {
        if(ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                glideRequests.load(image.getImageUrl()).into(adImage);
            }
        }
        TTImage image = ad.getImageList() == null || ad.getImageList().isEmpty() ? null : ad.getImageList().get(0);
        // Without an image the dialog has nothing to show, so it is reported as error 1, "no ad".
        if (image == null) {
            callback.onAdError(1, "no ad");
            return;
        }
        String url = image.getImageUrl();
        glideRequests.load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // adImage is null after a later ad took the express path; the drawable is then
                // dropped and no dialog is shown.
                if(adImage != null) {
                    adImage.setImageDrawable(resource);
                    showDialog();
                }
            }
        });
    }

}
