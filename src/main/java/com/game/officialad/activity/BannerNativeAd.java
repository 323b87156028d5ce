/*
 * Requests one native banner ad and, once the ad reports it has rendered, inflates a layout looked
 * up by name and fills it with the ad's title, description, first image and icon. It then
 * registers those views with the ad for click and show tracking. BannerNativeLoadListener receives
 * the load result, and BannerNativeRenderListener calls back into renderAd, carrying the closeMode
 * given at load time. Activity, container and callback are kept in fields of one shared instance
 * and replaced by each load, so rendering uses whatever the latest load stored.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.game.officialad.ad.AdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class BannerNativeAd {
    private final static String LOG_TAG = "CSJBannerNativeAd";
    private Activity activity;
    private ViewGroup container;
    private Context appContext;
    private Button creativeButton;
    private Boolean loaded;
    /**
     * Package-private so the load listener can reset it when a new ad arrives.
     */
    boolean expired = false;
    private ADCallback callback;

    private static BannerNativeAd instance;
    public static BannerNativeAd getInstance() {
        if (instance == null) {
            instance = new BannerNativeAd();
        }
        return instance;
    }
    /**
     * Stores callback, container and activity first, because renderAd and bindAdViews read them
     * from these fields when the asynchronous result arrives.
     */
    public void loadBannerAd(Activity activity, int codeId, ViewGroup container, int closeMode, ADCallback callback) {
        this.callback = callback;
        this.container = container;
        this.activity = activity;
        appContext = activity.getApplicationContext();
        System.out.println(container.getWidth() + "banner native show" + container.getHeight());

        // Asks for one banner-type ad with a 600 x 257 image, a width-to-height ratio of about
        // 2.33.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.csjBannerId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        AdManager.getInstance().getAdNative(activity).loadNativeAd(adSlot, new BannerNativeLoadListener(this,callback,closeMode));
    }
    final void renderAd(TTNativeAd ad, int closeMode){
        // The layout and ids are resolved by name in the app's package at run time. Inflating with
        // attachToRoot false lets the container supply layout parameters, while the view is added
        // only after the old one is removed.
        View adView = LayoutInflater.from(appContext).inflate(activity.getResources().getIdentifier("tt_native_banner_layout1", "layout",  activity.getPackageName()), container, false);
        if (adView != null) {
            //释放资源（调用原生广告之前，请先释放之前的资源）
            if (creativeButton != null) {
                creativeButton = null;
            }
            // Clearing before adding keeps a single banner in the container.
            container.removeAllViews();//移除所有 广告容器内的子view
            container.addView(adView);//添加自己的banner
            //绑定广告数据和视图
            bindAdViews(adView, ad ,closeMode);
        }
    }

    private void bindAdViews(View adView, TTNativeAd ad, int closeMode) {
        // Each id is looked up by name, so the layout must define it; a missing view makes
        // findViewById return null, and the following call then throws.
        TextView adTitleView = adView.findViewById( activity.getResources().getIdentifier("tt_bu_title", "id",  activity.getPackageName()));
        adTitleView.setText(ad.getTitle()); //标题
        TextView adDescriptionView = adView.findViewById( activity.getResources().getIdentifier("tt_bu_score", "id",  activity.getPackageName()));
        adDescriptionView.setText(ad.getDescription()); //内容
        ImageView dislikeView = adView.findViewById( activity.getResources().getIdentifier("tt_bu_close", "id",  activity.getPackageName()));
        // customStyle is passed as false here, so the dialog callback and click listener are
        // always set up, even when the icon is then hidden.
        setupDislike(ad, dislikeView, false);
        // closeMode 1 shows the close icon; any other value, such as 0, hides it.
        if(closeMode == 1){
            dislikeView.setVisibility(View.VISIBLE);
        }else{
            dislikeView.setVisibility(View.GONE);
        }

        // Collects at most one view, for the first image, and only when that image is valid.
        List<View> imageViews = new ArrayList<>();
        //设置横版图片
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            TTImage image = imageList.get(0);
            if (image != null && image.isValid()) {
                ImageView imageView = adView.findViewById( activity.getResources().getIdentifier("tt_bu_close1", "id",  activity.getPackageName()));
                imageViews.add(imageView);
                Glide.with(activity).load(image.getImageUrl()).into(imageView);
            }
        }
        //设置图标
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView logoImg = adView.findViewById( activity.getResources().getIdentifier("tt_bu_icon", "id",  activity.getPackageName()));
            Glide.with(activity).load(icon.getImageUrl()).into(logoImg);
        }
        //设置交互按钮
        creativeButton = adView.findViewById( activity.getResources().getIdentifier("btn_native_creative", "id",  activity.getPackageName()));
        // Download ads keep the button's layout text and get the activity for the download flow.
        // Dial, landing-page and browser ads get their own text, and any other type hides the
        // button.
        switch (ad.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD: //下载类广告
                ad.setActivityForDownloadApp(activity);
                creativeButton.setVisibility(View.VISIBLE);

                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL: //拨号类
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE: //落地页广告
            case TTAdConstant.INTERACTION_TYPE_BROWSER://浏览器广告
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
        }
        //可以被点击的view
        List<View> clickViews = new ArrayList<>();
        // The whole banner is clickable; the creative button is registered separately, so its
        // clicks arrive through onAdCreativeClick.
        clickViews.add(adView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(creativeButton);
        ad.registerViewForInteraction((ViewGroup) adView, imageViews, clickViews, creativeViews, dislikeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Both a general click and a creative click are reported to the caller as
                // onAdClicked.
                if (ttNativeAd != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                if (ttNativeAd != null) {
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
    }

    /**
     * When customStyle is true this returns before any listener is attached.
     */
    private void setupDislike(TTNativeAd ad,  View dislikeView,boolean customStyle){
        if (customStyle) {
            return;
        }
        // A new dialog is taken from the ad on each bind and tied to the stored activity.
        TTAdDislike ttAdDislike = ad.getDislikeDialog(activity);
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    //移除广告 view
                    container.removeAllViews();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
        }

        // The listener is set even when no dialog was returned, in which case a click does
        // nothing.
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttAdDislike != null)
                    ttAdDislike.showDislikeDialog();
            }
        });
    }
}
