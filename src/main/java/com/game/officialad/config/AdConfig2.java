/*
 * Holds ad SDK settings in one shared instance that callers read through getters and partly change
 * through setters. Fifteen fields have setters here; the rest, such as country, sessionId or mode,
 * are never assigned in this class and so keep their declared values, null or the default shown.
 * Nothing is validated or derived: each setter stores its argument as given and each getter
 * returns the stored value.
 */
package com.game.officialad.config;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * 广告SDK配置
 */
public class AdConfig2 {
    private static AdConfig2 instance;

     private String appKey = null;
      private String channel = null;
      private String packageName = null;
      private String appName = null;
      private String token = null;
      private String country = null;
      private String deviceId = null;
      private String serialNo = null;

      private String userId = null;
      private String sessionId = null;
      private String sdkVersion = null;
      private String deviceBrand = null;
      private String osVersion = null;
      /**
       * Kept as the string "0", not a number, and returned unchanged by getMode.
       */
      private String mode = "0";
      private JsonObject extra = null;
      private int retryCount = 0;
      private Context context = null;
      /**
       * A boxed Boolean: setEnabled accepts null, and getEnabled then returns null rather than
       * false.
       */
      private Boolean enabled = false;
      private boolean initialized = false;

    private String regionType= "domestic";

    private boolean secure = true;

    /**
     * Written by setTag and read by getExtraInfo; the names differ, but they share this one value.
     */
    private String extraInfo = "";

    private boolean debugMode = false;

    /**
     * Written by setSecret and returned unchanged by getSign; no signature is computed anywhere in
     * this class.
     */
    private String secret = "";

    private String endpoint = "";

    private String urlBase = "";

    /**
     * In milliseconds, so the default is 30 seconds; setTimeoutMs stores zero or negative values
     * as given.
     */
    private int timeoutMs = 30000;

    /**
     * Separate from retryCount: each has its own setter and getter, and both start at 0.
     */
    private int retryTimes = 0;

    private int protocol = 1;

    private int environment = 0;

    private String appVersion = "";
    /**
     * This field uses org.json, unlike extra and array, which use Gson's types.
     */
    private JSONObject json;
    private JsonArray array;

    /**
     * Creates the instance on the first call; the method holds the class lock, so concurrent first
     * calls still get one instance. The annotation tells lint that callers need API level 19
     * (KitKat) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static synchronized AdConfig2 getInstance() {
        if (instance == null) {
            synchronized (AdConfig2.class) {
                if (instance == null) {
                    instance = new AdConfig2();
                }
            }
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public JsonArray getArray() {
        return array;
    }

    public String getCountry() {
        return country;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getRegionType() {
        return regionType;
    }

    public JsonObject getExtra() {
        return extra;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMode() {
        return mode;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSign() {
        return secret;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getToken() {
        return token;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setTag(String tag) {
        this.extraInfo = tag;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setUrlBase(String urlBase) {
        this.urlBase = urlBase;
    }

    /**
     * Stores the given JSONObject reference itself, so later changes to that object show through
     * getJson.
     */
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Keeps whatever Context is passed for as long as the shared instance lives; passing null
     * drops it.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
