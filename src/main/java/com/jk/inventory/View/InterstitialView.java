/*
 * Builds an interstitial ad view in code and handles its taps. initInterstitial stores the
 * listener, ad data and Activity, builds either a full-screen or a centred image layout, and
 * starts the image download with this object as the callback. getBigInterstitial and
 * getSmallInterstitial return the built container to the Activity that shows it, and make that
 * Activity the stored one. The download callbacks fill the image and report success or failure.
 * The touch listener records press and release positions, which the click handler sends with the
 * click event. All state lives in one shared instance and a static container, so each
 * initInterstitial call replaces the previous ad.
 */
package com.jk.inventory.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jk.inventory.R;
import com.jk.inventory.activity.WebActivity;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdCoordinatesBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.interfaces.DownloadImageListener;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.DeviceInfo;
import com.jk.inventory.utils.DownloadUtils;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

/**
 *  插屏广告view,动态加载布局
 */
public class InterstitialView implements DownloadImageListener {
    /**
     * Activity that runs UI updates and is finished on close or click; initInterstitial sets it
     * first, and the getters then overwrite it.
     */
    Activity mContext;
    AdListener mAdListener;
    /**
     * Static and rebuilt by each initInterstitial call; the getters return null until one has run.
     */
    static FrameLayout mContainer;
    ImageView img_picture;
    static InterstitialView mInterstitialView;
    AdBase mAdBase;
    /**
     * Created fresh in each initInterstitial so an earlier ad's coordinates are not reused;
     * onTouchListener fills it.
     */
    AdCoordinatesBase coordinatesBase;

    //单例
    public static InterstitialView getInstance() {
        if (mInterstitialView != null) {
            return mInterstitialView;
        }
        mInterstitialView = new InterstitialView();
        return mInterstitialView;
    }

    /**
     *  Describe: 初始化插屏广告,根据配置的插屏类型加载对应布局
     */
    public void initInterstitial(AdListener adListener, AdBase adBase, Context context) {
        mAdListener = adListener;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mContext = (Activity) context;
        mAdBase = adBase;
        coordinatesBase = new AdCoordinatesBase();


        //判断配置大小,从而加载对应布局
        if (adBase.cscreenType == StringUtils.INTERSTITIAL_BIG) {
            initBigInterstitial(context, adBase);

        } else {
            initSmallInterstitial(context, adBase);
        }

    }

    //大插屏 图片铺满屏幕
    public void initBigInterstitial(Context context, AdBase adBase) {
        LogUtils.d("initBigInterstitial");
        mContainer = new FrameLayout(context);
        // parseColor reads #AARRGGBB, so the 80 alpha byte gives a half-transparent grey backdrop
        // around the image.
        mContainer.setBackgroundColor(Color.parseColor("#80424242"));
        FrameLayout.LayoutParams con = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(con);


        img_picture = new ImageView(context);
        FrameLayout.LayoutParams img = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        img_picture.setLayoutParams(img);
        img_picture.setOnClickListener(clickListener);
        // The touch listener returns false, so the press and release positions are recorded before
        // the same touch reaches the click listener.
        img_picture.setOnTouchListener(onTouchListener);
        img_picture.setAdjustViewBounds(true);
        // FIT_XY stretches the bitmap to fill the whole container and ignores its aspect ratio.
        img_picture.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView img_close = new ImageView(context);
        FrameLayout.LayoutParams close = new FrameLayout.LayoutParams(DeviceInfo.dip2px(context, 25.0F),
                DeviceInfo.dip2px(context, 25.0F));
        close.gravity = Gravity.RIGHT | Gravity.TOP;
        close.setMargins(0, DeviceInfo.dip2px(context, 10.0F), DeviceInfo.dip2px(context, 10.0F), 0);
        img_close.setLayoutParams(close);
        img_close.setImageResource(R.drawable.close_icon);
        img_close.setOnClickListener(closeListener);

        // Added after the picture, so the close button is drawn on top and receives taps in its
        // corner.
        mContainer.addView(img_picture);
        mContainer.addView(img_close);


        // The download starts only after the views exist, so the success callback always has
        // img_picture to fill.
        DownloadUtils.imageDownloadUtils(adBase.adMaterialUrl, this);
    }

    //小插屏 图片居中显示
    public void initSmallInterstitial(Context context, AdBase adBase) {


        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.parseColor("#80424242"));
        FrameLayout.LayoutParams con = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(con);

        FrameLayout imagcontainer = new FrameLayout(context);
        FrameLayout.LayoutParams imagcontainerparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imagcontainerparam.gravity = Gravity.CENTER;
        imagcontainer.setLayoutParams(imagcontainerparam);


        img_picture = new ImageView(context);
        FrameLayout.LayoutParams img = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        img.gravity = Gravity.CENTER;
        img_picture.setLayoutParams(img);
        img_picture.setOnClickListener(clickListener);
        img_picture.setOnTouchListener(onTouchListener);


        ImageView img_close = new ImageView(context);
        img_close.setImageResource(R.drawable.close_icon);
        FrameLayout.LayoutParams close = new FrameLayout.LayoutParams(DeviceInfo.dip2px(context, 22.0F),
                DeviceInfo.dip2px(context, 22.0F));
        close.gravity = Gravity.RIGHT | Gravity.TOP;
        // The top margin depends on screen density: at 2.0 or below it is 45dp, at 2.75 or above
        // it is 10dp. A density of 2.5 matches neither branch and keeps zero margins, so the
        // button sits at the image's corner.
        if (DeviceInfo.getDensity(context) <= 2.0f) {
            close.setMargins(0, DeviceInfo.dip2px(context, 45.0F), DeviceInfo.dip2px(context, 10.0F), 0);
        } else if (DeviceInfo.getDensity(context) >= 2.75) {
            close.setMargins(0, DeviceInfo.dip2px(context, 10.0F), DeviceInfo.dip2px(context, 10.0F), 0);
        }
        img_close.setLayoutParams(close);
        img_close.setOnClickListener(closeListener);

        // Placed inside the wrap-content inner frame, so the close button is positioned against
        // the image rather than the screen.
        imagcontainer.addView(img_picture);
        imagcontainer.addView(img_close);

        mContainer.addView(imagcontainer);
        DownloadUtils.imageDownloadUtils(adBase.adMaterialUrl, this);
    }

    //获取大横插屏
    public View getBigInterstitial(Activity context) {
        // After this, close and click finish the Activity that displays the ad.
        mContext = context;
        // Logs whether the container is still null, which shows whether initInterstitial has run.
        LogUtils.d("getBigInterstitial:" + (mContainer == null));
        return mContainer;
    }

    //获取小竖插屏
    public View getSmallInterstitial(Activity context) {
        mContext = context;
        return mContainer;
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAdListener.AdClose();
            // Close events send null coordinates, while click and load events send the recorded
            // ones.
            NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_INTERSTITIAL, mAdBase, null, StringUtils.ADEVEN_AD_CLOSE);
            mContext.finish();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAdListener.AdClick();
            NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_INTERSTITIAL, mAdBase, coordinatesBase
                    , StringUtils.ADEVEN_AD_CLICK);
            // Download ads start an APK download; every other type opens WebActivity with the ad
            // in the "adbase" extra, which requires AdBase to be Serializable or Parcelable.
            if (mAdBase.adType == StringUtils.ADTYPT_DOWNLOAD) {
                //下载类型广告，下载apk
                DownloadUtils.apkDownloadUtils(mContext, mAdBase, AdType.AD_INTERSTITIAL);
            } else {
                //其他类型跳转到webview界面
                Intent webviewintent = new Intent();
                webviewintent.putExtra("adbase", mAdBase);
                webviewintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webviewintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                webviewintent.setClass(mContext, WebActivity.class);
                mContext.startActivity(webviewintent);

            }
            // Finished in both branches, so the interstitial closes as soon as it is tapped.
            mContext.finish();
        }
    };

    //记录点击坐标
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                //手指按下
                case MotionEvent.ACTION_DOWN:
                    // getRawX and getRawY are measured from the screen, not from the image view.
                    coordinatesBase.DOWN_X = (int) motionEvent.getRawX();
                    coordinatesBase.DOWN_Y = (int) motionEvent.getRawY();
                    LogUtils.d("banner 按下---DOWN_X:" + coordinatesBase.DOWN_X + "DOWN_Y:" +
                            coordinatesBase.DOWN_Y);
                    break;
                //手指抬起
                case MotionEvent.ACTION_UP:
                    coordinatesBase.UP_X = (int) motionEvent.getRawX();
                    coordinatesBase.UP_Y = (int) motionEvent.getRawY();
                    LogUtils.d("banner 抬起---UP_X:" + coordinatesBase.UP_X + "UP_Y:" +
                            coordinatesBase.UP_Y);

                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }
    };

    @Override
    public void onDownloadSuccess(final Bitmap bitmap) {
        // Posted with runOnUiThread so the ImageView and the listener are handled on the UI
        // thread, whatever thread the download calls back on.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                img_picture.setImageBitmap(bitmap);
                mAdListener.AdLoadSuccess();
                NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_INTERSTITIAL, mAdBase,
                        coordinatesBase, StringUtils.ADEVEN_AD_LOAD_SUCCESS);
            }
        });
    }

    @Override
    public void onDownloadFail() {
        // Reported directly on the calling thread, without runOnUiThread; the listener receives
        // -1001 and the message exactly as written.
        mAdListener.AdLoadFail(-1001, "图片加载失败");
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_INTERSTITIAL, mAdBase, coordinatesBase, StringUtils
                .ADEVEN_AD_LOAD_ERROR);
    }
}
