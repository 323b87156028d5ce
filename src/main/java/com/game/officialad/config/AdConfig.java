/*
 * Holds the ad slot ids as public mutable statics, so setup code can assign new ids before any ad
 * is requested; each id is kept as text, even the ones that must parse as numbers.
 */
package com.game.officialad.config;

/**
 * Ad slot ids. The Kuaishou ones must parse as long.
 */
public class AdConfig {
    public static String csjSplashCodeId = "887000001";
    public static String csjBannerId = "945000001";
    public static String nativeBannerCodeId = "945000009";
    public static String feedCodeId = "945000017";
    public static String expressCodeId = "945000025";
    public static String fullScreenVideoCodeId = "945000033";
    public static String interstitialCodeId = "945000049";
    public static String gdtSplashId = "4000000001";
    public static String ksSplashId = "90010001";
    public static String ksFullScreenVideoPosId = "90010005";
    public static String ksInterstitialPosId = "90010009";
    public static String ksNativePosId = "90010013";
    public static String ksFeedPosId = "90010017";
    public static String rewardVideoPosId = "90010021";
}
