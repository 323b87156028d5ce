/*
 * Shows an ad that was fetched earlier. The JSON stored for the ad type is read back through
 * AdJsonDao, parsed into an AdBase, and its advertId decides whether a JM singleton or the
 * in-house path displays it. showAd handles interstitial, video and splash ads, and showBanner
 * returns a View for the caller to place.
 */
package com.jk.inventory.requets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jk.inventory.SQLite.AdJsonDao;
import com.jk.inventory.activity.JKActivity;
import com.jk.inventory.banner.BannerView;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.jiumeng.JMBanner;
import com.jk.inventory.jiumeng.JMInterstitial;
import com.jk.inventory.jiumeng.JMInterstitialVideo;
import com.jk.inventory.jiumeng.JMSplash;
import com.jk.inventory.jiumeng.JMVideo;
import com.jk.inventory.json.ParseJsonUtils;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

public class ShowAd {

	private static FrameLayout bannerAdView;
	/**
	 * Created on first use from the context passed to that first call, then shared by both methods
	 * for all later calls.
	 */
	private static AdJsonDao mAdJsonDao;

	public static void showAd(AdType adType,Context context){
		if(mAdJsonDao==null){
			mAdJsonDao=new AdJsonDao(context);
		}
		// The key is the type's numeric value as a string. A null or empty result means nothing is
		// stored for that type, and only a log line follows.
		String json=mAdJsonDao.alterDate(String.valueOf(adType.getValues()));
		if(TextUtils.isEmpty(json)){
			Log.d("jkad","no fetch ad");
		}else {
			AdBase adBase=ParseJsonUtils.parseAdJson(json,context);
			if(adType.getValues()==AdType.AD_INTERSTITIAL.getValues()){
				if(adBase.advertId==StringUtils.AD_JIUMENG){
					if(adBase.cscreenType==StringUtils.INTERSTITIAL_VIDEO){
						JMInterstitialVideo.getJMInterstitial().showInterstitialVideo();
					}else {
						JMInterstitial.getJMInterstitial().showInterstitial();
					}
				}else {
					// Non-JM interstitials are shown by starting JKActivity with the parsed AdBase
					// as the "adbase" extra. NEW_TASK lets a non-Activity context start it, and
					// SINGLE_TOP avoids stacking a second copy when it is already on top.
					Intent intent=new Intent();
					intent.putExtra("adbase",adBase);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClass(context, JKActivity.class);
					context.startActivity(intent);
				}
			}else if(adType.getValues()==AdType.AD_VIDEO.getValues()){
				if(adBase.advertId==StringUtils.AD_JIUMENG){
					JMVideo.getJMVideo().showVideo();
				}
			}else if(adType.getValues()==AdType.AD_FULLSCREEN.getValues()){
				// full screen ads are not shown
			}else if(adType.getValues()==AdType.AD_SPLASH.getValues()){
				if(adBase.advertId==StringUtils.AD_JIUMENG){
					// The context is cast to Activity here, so showing a splash needs an Activity
					// context.
					JMSplash.getJMSplash().showSplash((Activity) context);
				}
			}
		}
	}
	/**
	 * Never returns null: when no JSON is stored, or when the loader yields no view, an empty
	 * placeholder View is returned instead.
	 */
	public static View showBanner(AdType adType, Context context){
		if(mAdJsonDao==null){
			mAdJsonDao=new AdJsonDao(context);
		}
		View bannerView = null;
		String json=mAdJsonDao.alterDate(String.valueOf(adType.getValues()));
		if(TextUtils.isEmpty(json)){
			LogUtils.d(" showBanner   json  is  null");
			bannerView = new View(context);
		}else {
			AdBase adBase=ParseJsonUtils.parseAdJson(json,context);
			if(adBase.advertId==StringUtils.AD_JIUMENG){
				bannerView=JMBanner.getJMBanner().showBanner();
			}else {
				bannerView=BannerView.getInstance().getBannerView();
			}
			if (bannerView == null) {
				bannerView = new View(context);
			}
		}

		return bannerView;
	}
}
