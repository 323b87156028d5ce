/*
 * Pairs each ad kind with a fixed integer code and maps codes back to their constants.
 */
package com.jk.inventory.base;

/**
 * 广告类型定义类
 */
public enum AdType {
    AD_INTERSTITIAL(1),//插屏广告
    AD_BANNER(2),//banner广告
    AD_FULLSCREEN(3),//全屏广告
    AD_VIDEO(4),//视屏广告
    AD_SPLASH(5);//开屏广告

    private int value;

    AdType(int i){
        value = i;
    }
    public int getValues(){
        return value;
    }

    /**
     * Compares the code against each constant in turn: 3 yields AD_FULLSCREEN, while any code
     * outside 1 to 5, such as 0, yields null, so callers must check.
     */
    public static AdType getAdType(int adStyle){
        AdType adType = null;
        if (adStyle == AD_INTERSTITIAL.getValues()){
            adType = AD_INTERSTITIAL;
        }else if (adStyle == AD_BANNER.getValues()){
            adType = AD_BANNER;
        }else if (adStyle == AD_FULLSCREEN.getValues()){
            adType = AD_FULLSCREEN;
        }else if (adStyle == AD_VIDEO.getValues()){
            adType = AD_VIDEO;
        }else if (adStyle == AD_SPLASH.getValues()){
            adType = AD_SPLASH;
        }
        return adType;
    }
}
