/*
 * Loads one native banner ad through the ad SDK, sized to the container, and asks the SDK to
 * render it. When rendering succeeds, it inflates the native_ad layout into the container and
 * fills it with the ad's title, description, image, icon, logo, action button and dislike icon.
 * loadAd stores the activity, container and callback in fields of the shared instance, and showAd,
 * bindAdView and bindDislike read those fields later from SDK callbacks. A later loadAd call
 * therefore changes which container and callback an earlier, still-pending ad uses.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.game.officialad.R;
import com.game.officialad.ad.AdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class BannerNativeAd2 {

    // 日志标签常量
    private static final String TAG = "CSJBannerNativeAd";
    // 单例实例
    private static BannerNativeAd2 instance;

    // 保持当前所属上下文
    private Activity activity;
    // ApplicationContext
    private Context appContext;
    // 广告容器
    private ViewGroup container;
    // 用户行为按钮
    private Button creativeButton;
    // 未使用的标记
    private Boolean renderFlag;
    // 渲染状态标记
    private boolean pendingRender = false;

    private ADCallback callback;

    // 获取单例
    public static BannerNativeAd2 getInstance() {
        // The instance is created on the first call and then shared by every caller, so only the
        // fields from the most recent loadAd are in effect.
        if (instance == null) {
            instance = new BannerNativeAd2();
        }
        return instance;
    }


    /**
     * 加载广告
     * @param activity 加载广告的Activity
     * @param size 未使用
     * @param container 承载广告的容器
     * @param callback 回调函数
     */
    public void loadAd(Activity activity, int size, ViewGroup container, ADCallback callback) {
        // These fields are read later from SDK callbacks, after this method has returned.
        this.callback = callback;
        this.container = container;
        this.activity = activity;
        // The slot below takes the container's current size, in pixels for the image and in dp for
        // the express view, which is 0 by 0 if the container has not been laid out yet. activity
        // must be non-null here.
        this.appContext = activity.getApplicationContext();
        // The container's size is converted to dp for the express view. For example, a container
        // 1080 px wide at density 3.0 gives 360 dp.
        float density = activity.getResources().getDisplayMetrics().density;

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.nativeBannerCodeId)
                .setImageAcceptedSize(this.container.getWidth(), this.container.getHeight())
                .supportRenderControl()
                .setExpressViewAcceptedSize(this.container.getWidth() / density, this.container.getHeight() / density)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1) // 只请求一个广告
                .build();
        // 加载广告
        final ADCallback bannerCallback = callback;
        // The request is asynchronous. Load results go to bannerCallback, which is captured at
        // this call, while click and show events later go through the callback field.
        AdManager.getInstance().getAdNative(activity).loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + msg);
                // The SDK's error code and message are passed to the caller unchanged.
                bannerCallback.onAdError(code, msg);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                Log.e(TAG, "Callback --> onNativeAdLoad");
                // 广告为空的处理
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    // 由于Ad为空 提示无填充
                    String msg = "no ad";
                    // A null list, an empty list or a null first entry is reported as error code 1
                    // with "no ad", and nothing is rendered.
                    bannerCallback.onAdError(1, msg);
                    return;
                }
                // 成功回调
                bannerCallback.onAdLoadSuccess();
                // Load success has already been reported before rendering, so the caller hears
                // success even if onRenderSuccess never runs. Only the first ad is used, which
                // matches the count of 1 requested.
                final TTNativeAd ad = ads.get(0);
                // 初始化标记
                pendingRender = false;
                // Only render success is handled. The view the SDK passes in is ignored, and
                // showAd inflates its own layout instead.
                ad.setExpressRenderListener( new TTNativeAd.ExpressRenderListener() {

                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        // 渲染成功后显示广告
                        showAd(ad);
                    }

                });
                // 开始渲染
                ad.render();
            }
        });
    }


    /**
     * 显示广告
     * @param currAd 广告数据结构
     */
    private void showAd(TTNativeAd currAd) {
        // 按名称获取布局文件native_ad的id
        int layoutId = activity.getResources().getIdentifier("native_ad", "layout", activity.getPackageName());
        // 填充布局
        View view = LayoutInflater.from(appContext).inflate(layoutId, container, false);
        if (view == null) {
            return;
        }
        // 清除旧的创意按钮
        if (creativeButton != null) {
            creativeButton = null;
        }
        // 显示广告
        container.removeAllViews();
        // The view was inflated with attachToRoot false, so it takes the container's layout params
        // but is attached only here. Clearing the container first means each shown ad replaces the
        // previous one instead of stacking.
        container.addView(view);

        // 绑定广告数据
        bindAdView(view, currAd);
    }


    /**
     * 绑定数据
     * @param adView 广告View
     * @param nativeAd 广告数据
     */
    private void bindAdView(View adView, TTNativeAd nativeAd) {
        // 广告标题
        TextView tvTitle = adView.findViewById(activity.getResources().getIdentifier("tv_native_ad_title", "id", activity.getPackageName()));
        // Views are found by resource name at runtime, so the native_ad layout must define each of
        // these IDs.
        tvTitle.setText(nativeAd.getTitle());

        // 广告内容描述
        TextView tvDesc = adView.findViewById(activity.getResources().getIdentifier("tv_native_ad_desc", "id", activity.getPackageName()));
        tvDesc.setText(nativeAd.getDescription());

        // 广告X弹窗
        ImageView imvDislike = adView.findViewById(activity.getResources().getIdentifier("img_native_dislike", "id", activity.getPackageName()));
        // Passing false means the SDK's own dislike dialog is always used here.
        bindDislike(nativeAd, imvDislike, false);

        // 广告图片
        List<View> clickViewList = new ArrayList<>();
        // Only the first image in the list is shown. It is loaded asynchronously by Glide, which
        // is tied to the activity's lifecycle.
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView imvImage = adView.findViewById(activity.getResources().getIdentifier("iv_native_image", "id", activity.getPackageName()));
                // The image view joins the first click list only when a valid image exists.
                clickViewList.add(imvImage);
                Glide.with(activity).load(image.getImageUrl()).into(imvImage);
            }
        }

        //广告 Icon
        TTImage image = nativeAd.getIcon();
        // Without a valid icon, the icon view keeps whatever the layout gives it.
        if (image != null && image.isValid()) {
            ImageView imvIcon = adView.findViewById(activity.getResources().getIdentifier("iv_native_icon", "id", activity.getPackageName()));
            Glide.with(activity).load(image.getImageUrl()).into(imvIcon);
        }

        // 广告行为按钮
        creativeButton = adView.findViewById(activity.getResources().getIdentifier("btn_native_creative", "id", activity.getPackageName()));
        // The button label depends on the interaction type. Dial shows "call now", and browser or
        // landing page shows "view details". Download keeps the layout's text but hands the
        // activity to the SDK for the download flow. Any other type hides the button.
        switch (nativeAd.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                nativeAd.setActivityForDownloadApp(activity);
                creativeButton.setVisibility(View.VISIBLE);
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
        }

        // 注册广告事件处理
        //参与交互的View
        List<View> clickViews = new ArrayList<>();
        // The whole inflated ad view is registered as a click view.
        clickViews.add(adView);

        //点击后发生视觉变化的View
        List<View> creativeViews = new ArrayList<>();

        // 绑定广告 Logo
        ImageView logoView = adView.findViewById(R.id.iv_native_ad_logo);
        // The logo view uses a compile-time R.id, unlike the name lookups above.
        logoView.setImageBitmap(nativeAd.getAdLogo());

        // The button is registered as a creative view even when it was hidden above.
        creativeViews.add(creativeButton);

        // 注册广告交互
        nativeAd.registerViewForInteraction((ViewGroup) adView, clickViewList, clickViews, creativeViews, imvDislike, new TTNativeAd.AdInteractionListener() {
            // A plain click and a creative click both map to onAdClicked, so the caller cannot
            // tell them apart. These events use the callback field, which is the callback from the
            // latest loadAd.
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
    }


    /**
     * 点击 Icon 广告消失 + 回调
     * @param imvBtnIcon
     */
    private void bindDislike(TTNativeAd nativeAd, View imvBtnIcon, boolean customize) {
        // With customize set to true, nothing is wired and the icon does nothing.
        if (customize) {
            //使用自定义样式时不做处理
            return;
        }

        //使用SDK自带样式
        TTAdDislike dislike = nativeAd.getDislikeDialog(activity);
        // If the SDK returns no dialog, no callback is set and the icon's click does nothing.
        if (dislike != null) {
            dislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                // Choosing any reason removes every view from the container field, not just this
                // ad's view.
                @Override
                public void onSelected(int index, String option, boolean enforce) {
                    // 清除广告对应的view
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
        imvBtnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check is repeated because the captured dislike may be null.
                if (dislike != null) {
                    dislike.showDislikeDialog();
                }
            }
        });
    }
}
