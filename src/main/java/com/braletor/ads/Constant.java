/*
 * Holds the shared names and settings of the ad layer: ad provider identifiers, ad kinds and
 * sub-kinds, report and event keys, preference keys, request endpoints and a table of screen
 * positions. Most members are compile-time constants. The CHANNEL_AD_* fields and a few others are
 * non-final statics, so they act as shared state that can be reassigned at run time.
 */
package com.braletor.ads;

import android.view.Gravity;

/**
 * 常量类 静态类型的常量
 */
public class Constant {
    public static final String GRID_OPPO = "oppo";
    public static final String GRID_VIVO = "vivo";
    public static final String GRID_QIANMIAN = "qianmian";
    public static final String GRID_BAIDU = "baidu";
    public static final String GRID_TOPON = "topon";
    public static final String GRID_JIUMENG = "jiumeng";
    public static final String GRID_XIAOMI = "xiaomi";
    public static final String GRID_IRONSOURCE = "ironsource";
    public static final String GRID_GDT = "gdt";
    public static final String GRID_AD360 = "ad360";
    public static final String GRID_KUAISHOU = "kuaishou";
    public static final String GRID_MOBRAIN = "mobrain";
    public static final String GRID_LENOVO = "lenovo";  // 联想
    public static final String GRID_HUAWEI = "huawei";  // 华为
    public static final String GRID_MEIZU = "meizu";  // 魅族
    public static final String GRID_NUBIA = "nubia";
    public static final String GRID_UC = "uc";  // 阿里
    public static final String GRID_AD4399 = "ad4399";
    public static final String GRID_BLACK = "black";
    public static final String TAG = "LogUtils";
    public static final String STRING = "/";

    /****************广告类型(广告大类)****************/
    public static final String OPEN_AD = "open_ad";     //开屏
    public static final String OPEN_BANNER_AD = "open_banner_ad";     //banner
    public static final String OPEN_INTER_AD = "open_inter_ad";     //插屏
    public static final String OPEN_REWARD_AD = "open_reward_ad";     //激励

    /**
     * AD_TYRE keeps its spelling as a member name, but its value is the plain "ad_type" key.
     */
    public static final String CHANNEL_AD = "channel_ad";
    public static final String AD_TYRE = "ad_type";
    public static final String AD_ERROR_CODE = "ad_errcode";
    public static final String AD_ERROR_MSG = "ad_errmsg";
    public static final String NETWORK_ERROR_TIPS = "当前网络状况不佳";

    /**
     * The trailing dot lets a simple class name be appended directly, so appending X yields
     * com.braletor.channel.ad.provider.X.
     */
    public static final String CLASS_PACKAGE = "com.braletor.channel.ad.provider.";

    public static final String AD_POSITION_ID = "adPositionId";

    public static final String AD_ECPM = "ad_ecpm";
    public static final String AD_ECPM_CURRENCY = "ad_ecpm_currency";
    public static final String AD_FEED_EXPRESS_TYPE = "ad_feed_express_type";

    public static final String AD_VIEW_DATA = "ad_view_config";

    /**
     * SUB_TYRE and AD_SUB_TYPE hold the same string, so either name gives the same key.
     */
    public static final String SUB_TYRE = "sub_type";

    public static final String AD_SUB_TYPE = "sub_type";


    /**  广告渠道的关闭和打开的flag */
    public static final String CLOSE_AD_SDK = "1";          // 关闭广告渠道
    /**
     * The on and off flags are strings, "0" and "1", so they must be compared with String.equals,
     * not as ints.
     */
    public static final String OPEN_AD_SDK = "0";          // 打开广告渠道


    /**广告上报相关*/
    public static final String CODE = "code";       //返回的消息类型码
    public static final String MESSAGE = "message";     //返回消息原文
    public static final String DATA = "data";       //返回消息的数据，数据格式是json类型
    public static final String LIB_AD_REFLEX_CLASS_NAME = "lib_ad_reflex_class_name";       //上报广告的渠道和广告类型信息

    /*广告平台配置文件*/
    public  static String CHANNEL_AD_APP_ID = "";
    /**
     * These start empty and are not final, so any code may overwrite them and every reader sees
     * the latest value.
     */
    public  static String CHANNEL_AD_KEY_ID = "";
    public  static String CHANNEL_AD_BANNER_ID = "";
    public  static String CHANNEL_AD_INTER_ID = "";
    public  static String CHANNEL_AD_REWARD_ID = "";
    public  static String CHANNEL_AD_SPLASH_ID = "";
    public  static String CHANNEL_AD_NATIVE_ID = "";
    /**
     * xiaomi
     */
    public static final String XIAOMI_APPTOKEN = "fake_app_token";
    public static final String XIAOMI_APPKEY = "fake_app_key";
    public final static String IS_COMPLETE = "is_complete";       //判断是否展示完成

    /**上报event key*/
    public final static String PAGE_ID = "page_id";    //当前活动页面id
    public final static String SWITCHS = "switchs";    //广告开关
    public final static String SERVER_ID = "server_id";    //渠道包渠道ID
    public final static String APP_VERSION = "app_version";    //当前app版本号
    public final static String CLIENT_EVENT_TIME = "client_event_time";  //当前客户端事件

    public final static String IS_OPEN_SPLASH = "isOpenSplash";
    public final static String NATIVE_SPLASH_ID = "nativeSplashId";

    /*混合页面控制开关*/
    public final static String SHOW_NATIVE_SPLASH_FIRST = "showNativeSplashFirst";

    /**
     * 请求配置
     */
    public final static String URL_PLATFORM_CONFIG = BuildConfig.BASE_URL + "/v1/commonServer/getConfigData";    //请求游戏配置信息
    public final static String URL_AGREENMENT_CONFIG = BuildConfig.BASE_URL + "/v2/commonServer/app-config/get-agreement-config";    //请求游戏协议信息
    public final static String URL_AD_CONFIG = BuildConfig.BASE_URL + "/v2/commonServer/getAdConfig";    //请求广告配置信息
    public final static String URL_AD_SWITCH = BuildConfig.BASE_URL + "/v1/commonServer/adSwitch";    //请求广告开关
    public final static String URL_AD_PRIORITY_CONFIG = BuildConfig.BASE_URL + "/v2/commonServer/app-config/get-ad-config";    //请求应用的广告配置

    /**
     * These are not final, so unlike the other flags they are not inlined and can be reassigned.
     */
    public static int AGREEMENT_IS_SHOW = 1;
    public static int AGREEMENT_IS_CLOSE = 0;
    public static String URL_AGREEMENT = "http://cdn.agreement.example/";//用户协议

    public static String Content_Type = "Content-Type";
    public static String application_json = "application/json";
    public static String POST = "POST";
    public static String GET = "GET";

    /**
     * 开屏广告事件
     */
    public final static String O7_ADS_SPLASH_EVENT = "o7_ads_splash_event";
    /**
     * 开屏广告事件type字段值 展示成功
     */
    public final static String O7_ADS_SPLASH_SHOWN = "splash-shown";
    /**
     * 开屏广告事件type字段值 展示失败
     */
    public final static String O7_ADS_SPLASH_SHOWN_FAILED = "splash-shown-failed";

    /*平台信息的SharedPrefences Key*/
    public static final String KEY_PLATFORM_AD_APP_ID = "platform_ad_app_id";  //广告Appid
    public static final String KEY_PLATFORM_AD_KEY_ID = "platform_ad_key_id";  //广告KEY
    public static final String KEY_PLATFORM_AD_BANNER_ID = "platform_ad_banner_id";  //广告BannerId
    public static final String KEY_PLATFORM_AD_INTER_ID = "platform_ad_inter_id";  //广告插屏Id
    public static final String KEY_PLATFORM_AD_REWARD_ID = "platform_ad_reward_id";  //广告激励Id
    public static final String KEY_PLATFORM_AD_SPLASH_ID = "platform_ad_splash_id";  //广告开屏Id

    /*连接超时配置*/
    public static final int CONNECT_TIMEOUT = 2018;

    /**
     * 纵向位置
     */
    public interface LOCATION {
        /**
         * Values 1 to 3 name vertical positions; the int array named LOCATION is a separate field
         * that shares the name. Its slots 1 to 9 cover a 3x3 grid row by row, so row r and column
         * c map to index (r-1)*3+c. For the bottom row and centre column that is (3-1)*3+2 = 8,
         * which is CENTER_HORIZONTAL|BOTTOM.
         */
        int TOP = 1;
        int CENTER = 2;
        int BOTTOM = 3;
    }

    /**
     * 位置对应的 Gravity，下标 0 不使用
     */
    public static final int[] LOCATION = {-1, Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
            Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
            Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM};

    /**
     * 广告的子类型
     */
    public enum AdSubType {
        /**
         * Each constant carries its id as a string. The ids in the 20s are the banner and icon
         * kinds, the 30s the interstitial kinds, and 43 the splash kind.
         */
        COMMON_BANNER("21"),   //普通横幅广告
        NATIVE_BANNER("22"),     //原生模板banner广告
        NATIVE_ICON("24"),   //原生模板icon广告
        COMMON_IMGAE_INTER("31"),        //普通图片插屏广告
        NATIVE_SMALL_IMAGE_INTER("32"),  //原生模板插屏小图广告
        NATIVE_BIG_IMAGE_INTER("33"),     //原生模板插屏大图广告
        FULL_VIDEO_INTER("34"),  //视频插屏
        NATIVE_BIG_IMAGE_SPLASH("43");   //原生模板开屏大图广告

        AdSubType(String typeId) {
            this.typeId = typeId;
        }

        /**
         * typeId is only set in the constructor, so each constant's id stays fixed.
         */
        private String typeId;

        /**
         * The id is a string, so a match against a server or config value must use equals, not ==.
         */
        public String getTypeId() {
            return typeId;
        }

    }
}
