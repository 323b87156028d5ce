/*
 * Loads one express feed ad 350 dp wide, lets the SDK render it, and places the SDK-rendered view
 * into the container. Load, show, click, dismiss and render-failure events are forwarded to
 * ADCallback. loadAd keeps the activity, container and latest ad in fields of the shared instance.
 * The dislike callback is set twice on the same ad: once before rendering, using this call's
 * arguments, and again after render success through bindDislike, which reads the fields.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.game.officialad.ad.AdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;

import java.util.List;

/**
 * Feed广告
 */
public class FeedAd {

    // 日志标签常量
    private static final String TAG = "CSJFeedAd";
    // 单例实例
    private static FeedAd instance;

    // 保持当前所属上下文
    private Activity activity;
    // 广告容器
    private ViewGroup container;
    // 广告对象
    private TTNativeExpressAd feedAd;

    // 获取单例
    public static FeedAd getInstance() {
        // The instance is created on the first call and shared, so the fields reflect the latest
        // loadAd.
        if (instance == null) {
            instance = new FeedAd();
        }
        return instance;
    }

    /**
     * Every method of this download listener is empty. It is attached only to download-type ads,
     * and no download progress reaches the caller.
     */
    private void bindDownloadListener(TTNativeExpressAd feedAd) {
        feedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {


            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * codeId is unused, and callback is kept only by the listeners below. Inside those listeners,
     * activity and container are the arguments of this call, not the fields.
     */
    public void loadAd(final Activity activity, int codeId, final ViewGroup container, ADCallback callback) {
        // These fields are read later only by bindDislike.
        this.activity = activity;
        this.container = container;
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.feedCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350f, 0)  //单位dp
                .build();

        // 加载Feed广告
        final ADCallback feedCallback = callback;
        // The request is asynchronous. Its outcome reaches the caller through feedCallback, which
        // is captured at this call.
        AdManager.getInstance().getAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + msg);
                // The SDK's error code and message are passed to the caller unchanged.
                feedCallback.onAdError(code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
                // 广告返回错误
                if (ads == null || ads.size() == 0) {
                    // A null or empty list is reported as error code 1 with "no ad", and nothing
                    // is rendered.
                    String msg = "no ad";
                    feedCallback.onAdError(1, msg);
                    return;
                }
                // 广告返回成功回调
                feedCallback.onAdLoadSuccess();
                // feedAd is a field, so a newer load replaces it. onRenderSuccess binds ad, the one
                // it rendered.
                feedAd = ads.get(0);
                final TTNativeExpressAd ad = feedAd;
                // Dismiss is reported as completion. Render failure is reported as an error, with
                // the SDK's message-then-code arguments reordered to code then message.
                feedAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "Callback --> onAdClicked");
                        feedCallback.onAdClicked();
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "Callback --> onAdDismiss close");
                        feedCallback.onAdCompleted();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "Callback --> onAdShow show");
                        feedCallback.onAdShown();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "Callback --> onRenderFail");
                        feedCallback.onAdError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // This runs after render() succeeds. It binds dislike, adds the download
                        // listener if needed, then replaces everything in the container with the
                        // SDK's view. Here, container is this call's argument.
                        Log.d(TAG, "Callback --> onRenderSuccess complete");
                        // 渲染成功后绑定dislike
                        bindDislike(ad);
                        // Only download-type ads get the download listener.
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            //可选，下载监听设置
                            bindDownloadListener(ad);
                        }
                        // 清除旧的view
                        container.removeAllViews();
                        //渲染成功后获取广告view
                        container.addView(view);
                    }
                });
                // Both listeners are set before render() is called at the end of this block. This
                // first dislike callback clears the container passed to this call.
                feedAd.setDislikeCallback( activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        System.out.println("setDislikeCallback");
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });

                // 开始渲染
                feedAd.render();
            }
        });
    }


    /**
     * 广告dislike监听
     *
     * @param adObject
     */
    private void bindDislike(TTNativeExpressAd adObject) {
        // Unlike the callback set in loadAd, this one reads the activity and container fields, so
        // it follows whichever loadAd call ran last.
        adObject.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {


            /**
             * 用户选择不喜欢原因后，移除广告展示
             */
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing any reason removes every view in the container, not only this ad's
                // view.
                if (container != null) {
                    container.removeAllViews();
                }
                System.out.println("bindDislike");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

}
