/*
 * Sends an ad fetch to a loader chosen by the ad's style and advertId, but only after SDK init has
 * succeeded. Banner and interstitial requests whose advertId equals AD_JIUMENG go to the JM
 * singletons, and all others go to BannerView or InterstitialView. Video and splash ads are
 * fetched only for AD_JIUMENG, and fullscreen ads never are.
 */
package com.jk.inventory.requets;

import android.content.Context;

import com.jk.inventory.View.InterstitialView;
import com.jk.inventory.banner.BannerView;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.interfaces.AdVideoListener;
import com.jk.inventory.jiumeng.JMBanner;
import com.jk.inventory.jiumeng.JMInterstitial;
import com.jk.inventory.jiumeng.JMInterstitialVideo;
import com.jk.inventory.jiumeng.JMSplash;
import com.jk.inventory.jiumeng.JMVideo;
import com.jk.inventory.manager.AdInitManager;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

public class RequestAd {

	/**
	 * The first vararg is cast to AdListener, or to AdVideoListener for video, so it must be
	 * present and of that type. An empty array throws on object[0].
	 */
	public static void fetchAd(Context context, AdBase requestBase, Object...object){
		// When init has not succeeded, the request is only logged and the listener is never called
		// back.
		if(!AdInitManager.inInitSuccess){
			LogUtils.d("Init fail");
		}else {
			LogUtils.d("fetchAd :" + requestBase.adStyle);
			if(requestBase.adStyle==AdType.AD_BANNER.getValues()){
				if(requestBase.advertId== StringUtils.AD_JIUMENG){
					JMBanner.getJMBanner().fetchBanner(context,requestBase,(AdListener) object[0]);
				}else {
					BannerView.getInstance().initBannerView(context,requestBase, (AdListener) object[0]);
				}
			}else if(requestBase.adStyle==AdType.AD_INTERSTITIAL.getValues()){
				if(requestBase.advertId== StringUtils.AD_JIUMENG){
					// A cscreenType of 3 (INTERSTITIAL_VIDEO) selects the video loader. A value of
					// 1, 2 or anything else takes the plain interstitial path.
					if(requestBase.cscreenType==StringUtils.INTERSTITIAL_VIDEO){
						JMInterstitialVideo.getJMInterstitial().fetchInterstitialVideo(context, requestBase, (AdListener) object[0]);
					}else {
						JMInterstitial.getJMInterstitial().fetchInterstitial(context, requestBase, (AdListener) object[0]);
					}
				}else {
					InterstitialView.getInstance().initInterstitial((AdListener) object[0],requestBase,context);
				}
			}else if(requestBase.adStyle==AdType.AD_VIDEO.getValues()){
				if(requestBase.advertId== StringUtils.AD_JIUMENG){
					JMVideo.getJMVideo().fetchVideo(context, requestBase, (AdVideoListener)  object[0]);
				}
			}else if(requestBase.adStyle==AdType.AD_FULLSCREEN.getValues()){
				// full screen ads are not fetched
			}else if(requestBase.adStyle==AdType.AD_SPLASH.getValues()){
				if(requestBase.advertId== StringUtils.AD_JIUMENG){
					JMSplash.getJMSplash().fetchSplash(context,requestBase,(AdListener) object[0]);
				}
			}
		}


	}
}
