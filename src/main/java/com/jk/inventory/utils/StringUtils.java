/*
 * Holds shared constants: server endpoint paths appended to HOST, the preferences file and key
 * names, the advertiser id that marks the JM source, numeric event codes reported to the server,
 * and interstitial sub-types. All fields are public static and not final, so any code can reassign
 * them at run time.
 */
package com.jk.inventory.utils;

public class StringUtils {
	public static String HOST="https://post-v1.adserver.example/jk-post/";
	public static String INIT="v1/init";
	public static String EVEN="v1/event";
	public static String REQUEST="request";
	public static int advertiserid=-1;

	public static String keyData="YOUR_KEY_DATA";
	public static String Share_Name="jkshare";
	public static String sdkVersion="jk_1.0.6.5";
	public static String sessionId="sessionId";
	public static String initserverTime="initserverTime";
	public static String serverTime="serverTime";

	/**
	 * Compared with AdBase.advertId in RequestAd and ShowAd. Ads with the value 2 are handled by
	 * the JM classes, and any other value goes to the in-house views.
	 */
	public static int AD_JIUMENG=2;
	public static int ADTYPT_DOWNLOAD=1;
	public static int ADTYPT_JUMP=2;

	public static int ADEVEN_INIT=100;
	public static int ADEVEN_REQUETAD=200;
	public static int ADEVEN_AD_LOAD_SUCCESS=301;
	public static int ADEVEN_AD_LOAD_ERROR=325;
	public static int ADEVEN_AD_SHOW=302;
	public static int ADEVEN_AD_SHOW_FAIL=-901;
	public static int ADEVEN_AD_CLOSE=303;
	public static int ADEVEN_AD_CLICK=304;
	public static int ADEVEN_AD_STARTDOWN=305;
	public static int ADEVEN_AD_DOWNSUCCESS=306;
	public static int ADEVEN_AD_START_INSTALL=307;
	public static int ADEVEN_AD_INSTALL_SUCCESS=308;
	public static int ADEVEN_AD_DEEPLINK=309;
	public static int ADEVEN_AD_LANDINGPAGE=310;
	public static int ADEVEN_AD_LANDINGPAGE_SUCCESS=311;
	public static int ADEVEN_AD_LANDINGPAGE_CLICK=312;
	public static int ADEVEN_AD_LANDINGPAGE_CLOSE=313;
	public static int ADEVEN_AD_VIDEO_ERROR=-902;
	public static int ADEVEN_AD_VIDEO_STOP=315;
	public static int ADEVEN_AD_VIDEO_CONTINUE=316;
	public static int ADEVEN_AD_VIDEO_4=317;
	public static int ADEVEN_AD_VIDEO_2=318;
	public static int ADEVEN_AD_VIDEO_3=319;
	public static int ADEVEN_AD_VIDEO_SUCCESS=320;
	public static int ADEVEN_AD_VIDEO_LANDINGPAGE=321;
	public static int ADEVEN_AD_VIDEO_LANDINGPAGE_SUCCESS=322;
	public static int ADEVEN_AD_VIDEO_LANDINGPAGE_CLICK=323;
	public static int ADEVEN_AD_VIDEO_LANDINGPAGE_CLOSE=324;

	public static int ADEVEN_JM=-910;
	public static int ADEVEN_GDT=-911;
	public static int ADEVEN_CSJ=-912;
	public static int ADEVEN_JMSHOW=910;
	public static int ADEVEN_JM_INIT_FAIL=-900;
	/**
	 * This shares the value 100 with ADEVEN_INIT, so a receiver of the numeric code alone cannot
	 * tell the two events apart.
	 */
	public static int ADEVEN_JM_INIT_SUCCESS=100;


	/**
	 * These are the values of AdBase.cscreenType. Only 3 is tested in the shown code, where it
	 * routes JM interstitials to the video loader.
	 */
	public static int INTERSTITIAL_BIG=1;
	public static int INTERSTITIAL_SMALL=2;
	public static int INTERSTITIAL_VIDEO=3;
}
