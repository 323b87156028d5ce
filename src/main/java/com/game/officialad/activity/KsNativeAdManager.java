/*
 * Loads one native ad and renders it into a caller-given container as a banner view inflated from
 * a layout with app icon, title, description, action button and an optional dislike button. loadAd
 * records the activity, callback, container and dislike mode on the shared singleton, and the load
 * listener writes them again before building the view, because the view builders read those fields
 * rather than parameters. bindAdView copies the callback and container into locals, so each ad's
 * interaction and dislike listeners keep those of the load that built it. Single-image,
 * group-image and video builders exist beside the banner builder, but the load listener selects
 * only the banner builder. bindDownloadListener rewrites the action button text as the SDK reports
 * download state.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.game.officialad.R;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手Native广告
 */
public class KsNativeAdManager {

    private static final String TAG = "KSBannerAd";

    /**
     * Callback of the latest load, read by bindAdView when building listeners.
     */
    private ADCallback callback;
    /**
     * Context for inflating every layout and for Glide image loads.
     */
    private Activity activity;

    /**
     * Container of the latest load, which the dislike button empties.
     */
    private ViewGroup container;
    /**
     * Created lazily by getInstance and shared by all callers. Each loaded ad is built with its own
     * loadAd's activity, callback, container and dislikeMode, and its listeners keep that callback
     * and container.
     */
    private static KsNativeAdManager instance;
    /**
     * A value of 1 shows the dislike button, and any other value hides it.
     */
    private int dislikeMode;

    public KsNativeAdManager() {
    }

    // 元数据通过 ViewHolder 机制完成显示和绑定
    private static class TextViewHolder {
        TextView textView;

        TextViewHolder(View container) {
            textView = container.findViewById(R.id.tv);
        }
    }

    /**
     * 一张大图 UI 结构
     */
    private static class SingleImageViewHolder extends AdViewHolder {
        /**
         * Receives the first valid image of the ad.
         */
        ImageView image;

        SingleImageViewHolder(View container) {
            super(container);
            image = container.findViewById(R.id.ad_image);
        }
    }

    /**
     * 一组小图 UI 结构
     */
    private static class GroupImageViewHolder extends AdViewHolder {
        /**
         * Receive the images at indexes 0, 1 and 2 respectively.
         */
        ImageView leftImage;
        ImageView midImage;
        ImageView rightImage;

        GroupImageViewHolder(View container) {
            super(container);
            leftImage = container.findViewById(R.id.ad_image_left);
            midImage = container.findViewById(R.id.ad_image_mid);
            rightImage = container.findViewById(R.id.ad_image_right);
        }

    }

    /**
     * 视频 UI 结构
     */
    private static class VideoViewHolder extends AdViewHolder {
        /**
         * Target for the SDK's video view. The banner layout is also bound through this holder.
         */
        FrameLayout videoContainer;

        VideoViewHolder(View container) {
            super(container);
            videoContainer = container.findViewById(R.id.video_container);
        }
    }

    /**
     * 基础 UI 结构
     */
    private static class AdViewHolder {
        TextView adDesc;
        ViewGroup downloadContainer;
        ImageView appIcon;
        TextView appTitle;
        TextView appDesc;
        TextView downloadButton;

        ViewGroup h5Container;
        TextView h5Desc;
        TextView h5OpenButton;

        TextView productName;
        ImageView dislikeButton;

        /**
         * Every view is looked up by id in the inflated root. bindAdView writes appIcon, appTitle,
         * appDesc, downloadButton and dislikeButton without null checks, so any layout bound here
         * must contain those ids.
         */
        AdViewHolder(View container) {
            adDesc = container.findViewById(R.id.ad_desc);

            downloadContainer =
                    container.findViewById(R.id.ad_download_container);
            appIcon = container.findViewById(R.id.app_icon);
            appTitle = container.findViewById(R.id.app_title);
            appDesc = container.findViewById(R.id.app_desc);

            downloadButton = container.findViewById(R.id.app_download_btn);

            h5Container = container.findViewById(R.id.ad_h5_container);

            h5Desc = container.findViewById(R.id.h5_desc);
            h5OpenButton = container.findViewById(R.id.h5_open_btn);

            productName = container.findViewById(R.id.product_name);

            dislikeButton = container.findViewById(R.id.ad_dislike);
        }

    }

    @Nullable
    protected View createSingleImageView(ViewGroup viewGroup, KsNativeAd ksNativeAd) {
        // Inflated with attachToRoot false, so the view is returned unattached for the caller to
        // add.
        View singleImageLayout = LayoutInflater.from(activity)
                .inflate(R.layout.ksad_native_item_single_image, viewGroup, false);
        SingleImageViewHolder singleImageViewHolder = new SingleImageViewHolder(singleImageLayout);
        // 单图样式
        bindAdView((ViewGroup) singleImageLayout, singleImageViewHolder, ksNativeAd);

        // A null or empty image list, or an invalid first image, leaves the image view without
        // content.
        if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
            KsImage image = ksNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(singleImageViewHolder.image);
            }
        }
        return singleImageLayout;
    }

    @Nullable
    protected View createVideoView(ViewGroup viewGroup, KsNativeAd ksNativeAd) {
        View videoLayout =
                LayoutInflater.from(activity).inflate(R.layout.ksad_native_item_video, viewGroup, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(videoLayout);
        // 视频样式
        bindAdView((ViewGroup) videoLayout, videoViewHolder, ksNativeAd);
        // The play listener has empty bodies, so video events are not forwarded to the callback.
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
            }
        });
        // Sound and dataFlowAutoStart are both enabled for the native video.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .dataFlowAutoStart(true)
                .build();
        View videoView = ksNativeAd.getVideoView(activity, config);
        // The SDK view is added only if it has no parent, because a view can belong to only one
        // parent. The holder's container is emptied first so only one video view sits in it.
        if (videoView != null && videoView.getParent() == null) {
            videoViewHolder.videoContainer.removeAllViews();
            videoViewHolder.videoContainer.addView(videoView);
        }
        return videoLayout;
    }

    /**
     * Created on first call and then reused, so all callers share the fields written by loadAd.
     */
    public static KsNativeAdManager getInstance() {
        if (instance == null) {
            instance = new KsNativeAdManager();
        }
        return instance;
    }

    @Nullable
    protected View createGroupImageView(ViewGroup viewGroup, KsNativeAd ksNativeAd) {
        View groupImageLayout = LayoutInflater.from(activity)
                .inflate(R.layout.ksad_native_item_group_image, viewGroup, false);
        GroupImageViewHolder groupImageViewHolder = new GroupImageViewHolder(groupImageLayout);
        //三图
        bindAdView((ViewGroup) groupImageLayout, groupImageViewHolder, ksNativeAd);
        List<KsImage> imageList = ksNativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            // Walks the whole list but only indexes 0 to 2 have a target. With four images the
            // fourth is skipped, and an invalid image leaves its slot empty.
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = ksNativeAd.getImageList().get(i);
                if (image != null && image.isValid()) {
                    if (i == 0) {
                        Glide.with(activity).load(image.getImageUrl())
                                .into(groupImageViewHolder.leftImage);
                    } else if (i == 1) {
                        Glide.with(activity).load(image.getImageUrl())
                                .into(groupImageViewHolder.midImage);
                    } else if (i == 2) {
                        Glide.with(activity).load(image.getImageUrl())
                                .into(groupImageViewHolder.rightImage);
                    }
                }
            }
        }
        return groupImageLayout;
    }

    /**
     * Fields are set before the request, and the builders later read them through this instance.
     */
    public void loadAd(Activity activity, int adId, ViewGroup container, int dislikeMode, ADCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.container = container;
        this.dislikeMode = dislikeMode;

        // Exactly one ad is requested, set both on the builder and again on the built scene.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(AdConfig.ksNativePosId));
        builder.adNum(1);
        KsScene scene = builder.build();
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Request failures are logged and reported through onAdLoadFail. Empty results and
                // a missing view are reported through onAdError with code 0.
                Log.d(TAG, "loadNativeAd onError:" + "code:" + code + "---msg:" + msg);
                callback.onAdLoadFail(code, msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Restores this call's captured arguments, because another loadAd may have
                // overwritten the shared fields while this request was pending. The builders
                // called below then read the values of this load.
                KsNativeAdManager.this.activity = activity;
                KsNativeAdManager.this.callback = callback;
                KsNativeAdManager.this.container = container;
                KsNativeAdManager.this.dislikeMode = dislikeMode;
                if (list != null && !list.isEmpty()) {
                    callback.onAdLoadSuccess();
                    // The container is cleared before the view is built, so a previous ad
                    // disappears even when no new view results.
                    container.removeAllViews();

                    KsNativeAd ksAd = list.get(0);
                    // 样式获取
                    Log.d(TAG, "ksAdMaterialType:" + ksAd.getMaterialType());
                    // Types 1, 2 and 3 all produce a banner view. Any other value leaves adView
                    // null and ends in onAdError.
                    int ksAdMaterialType = ksAd.getMaterialType();
                    View adView = null;
                    // 所有已知样式都以横幅布局展示
                    switch (ksAdMaterialType) {
                        case 1: {
                            adView = createBannerView(container, ksAd);
                            break;
                        }

                        case 2: {
                            adView = createBannerView(container, ksAd);
                            break;
                        }

                        case 3: {
                            adView = createBannerView(container, ksAd);
                            break;
                        }
                    }
                    Log.d(TAG, "adView" + adView);
                    if (adView != null) {
                        // onAdShown comes from the SDK's onAdShow in bindAdView.
                        container.addView(adView);
                    }else {
                        callback.onAdError(0,"无广告");
                    }
                } else {
                    Log.d(TAG, "loadNativeAd onError:" + "广告数据为空");
                    callback.onAdError(0,"广告数据为空");
                }
            }
        });
    }


    @Nullable
    protected View createBannerView(ViewGroup viewGroup, KsNativeAd ksNativeAd) {

        View bannerLayout =
                LayoutInflater.from(activity).inflate(R.layout.ksad_native_banner_ad, viewGroup, false);
        // video_container is looked up by this holder but nothing is placed in it for the banner.
        VideoViewHolder videoViewHolder = new VideoViewHolder(bannerLayout);
        bindAdView((ViewGroup) bannerLayout, videoViewHolder, ksNativeAd);

        return bannerLayout;
    }

    /**
     * Registers the whole root as the click area. Clicks and impressions reported by the SDK are
     * forwarded to the callback of the load that built this ad.
     */
    private void bindAdView(ViewGroup viewGroup, AdViewHolder viewHolder, KsNativeAd ad) {
        // Snapshot of the fields at bind time, so these listeners keep this load's callback and
        // container even after a later loadAd changes the fields.
        final ADCallback callback = this.callback;
        final ViewGroup container = this.container;
        List<View> clickViews = new ArrayList<>();
        // Only the root is registered, so a tap anywhere on the ad view counts as an ad click.
        clickViews.add(viewGroup);

        ad.registerViewForInteraction(viewGroup, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // Clicks and impressions are forwarded only when the SDK passes a non-null ad.
                if (ksNativeAd != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (ksNativeAd != null) {
                    callback.onAdShown();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });

        Log.d("AppInfo", "应用名字 = " + ad.getAppName());
        Log.d("AppInfo", "应用包名 = " + ad.getAppPackageName());
        Log.d("AppInfo", "应用版本 = " + ad.getAppVersion());
        Log.d("AppInfo", "开发者 = " + ad.getCorporationName());
        Log.d("AppInfo", "包大小 = " + ad.getAppPackageSize());
        Log.d("AppInfo", "隐私条款链接 = " + ad.getAppPrivacyUrl());
        Log.d("AppInfo", "权限信息 = " + ad.getPermissionInfo());
        Log.d("AppInfo", "权限信息链接 = " + ad.getPermissionInfoUrl());
        Log.d("AppInfo", "应用评分 = " + ad.getAppScore());
        Log.d("AppInfo", "app下载次数文案 = " + ad.getAppDownloadCountDes());
        Log.d("AppInfo", "appicon = " + ad.getAppIconUrl());
        Log.d("AppInfo", "appdes = " + ad.getAdDescription());
        Log.d("AppInfo", "appAction = " + ad.getActionDescription());

        // A null or empty icon URL hides the icon. Otherwise the icon is shown and loaded by
        // Glide.
        if (TextUtils.isEmpty(ad.getAppIconUrl())) {
            viewHolder.appIcon.setVisibility(View.GONE);
        } else {
            viewHolder.appIcon.setVisibility(View.VISIBLE);
            Glide.with(activity).load(ad.getAppIconUrl()).into(viewHolder.appIcon);
        }
        viewHolder.appTitle.setText(ad.getAppName());

        viewHolder.appDesc.setText(ad.getAdDescription());

        viewHolder.downloadButton.setText(ad.getActionDescription());
        // Registered after the text is set, so download updates overwrite the initial action
        // description.
        bindDownloadListener(viewHolder, ad);
        // The dislike button reports onAdClose and empties the captured container, removing this
        // ad view and anything else placed there.
        viewHolder.dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("dislike click");
                callback.onAdClose();
                container.removeAllViews();
            }
        });
        // Visibility follows the dislikeMode field at bind time. The click listener is attached
        // either way.
        if (dislikeMode==1){
            viewHolder.dislikeButton.setVisibility(View.VISIBLE);
        }else {
            viewHolder.dislikeButton.setVisibility(View.GONE);
        }

    }

    private void bindDownloadListener(AdViewHolder viewHolder, KsNativeAd ksAd) {
        // Idle and failed states restore the ad's action description. Other states show fixed text
        // for start, finish and install.
        ksAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                viewHolder.downloadButton.setText(ksAd.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                viewHolder.downloadButton.setText("开始下载");
            }


            @Override
            public void onProgressUpdate(int percent) {
                // Formats the progress with %s, so a percent of 42 shows as "42/100".
                viewHolder.downloadButton.setText(String.format("%s/100", percent));
            }

            @Override
            public void onDownloadFinished() {
                viewHolder.downloadButton.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                viewHolder.downloadButton.setText(ksAd.getActionDescription());
            }

            @Override
            public void onInstalled() {
                viewHolder.downloadButton.setText("立即打开");
            }
        });
    }

}
