/*
 * Builds the JSON bodies for the init call, the ad request and the event report. All three repeat
 * the same device and app fields taken from DeviceInfo. The ad request and the event report also
 * send the sessionId that ParseJsonUtils.parseInitJson saved in SharedPreferences. createAdJson
 * keeps a static list of put ids across calls and sends them joined by commas, until a call with
 * an empty id clears it. A JSONException is only logged, and the caller gets the object filled up
 * to the failing key.
 */
package com.jk.inventory.json;

import android.content.Context;
import android.text.TextUtils;

import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdCoordinatesBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.utils.DeviceInfo;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.SharedPreferencesUtils;
import com.jk.inventory.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateJsonUtils {
    /**
     * Shared by all createAdJson calls. It is null before the first call and set back to null
     * whenever an empty sdkPutIds arrives.
     */
    static  ArrayList<String> sdkPutIdsList;
    //创建sdkinit init参数
    public static JSONObject createInitJson(Context context, int adEvent, int jmCode) {
        JSONObject initJson = new JSONObject();
        try {
            initJson.put("os", 1);
            initJson.put("imei", DeviceInfo.getImei(context));
            // getImsi must return at least two elements; ["a","b"] becomes "a,b".
            initJson.put("imsi", DeviceInfo.getImsi(context)[0] + "," + DeviceInfo.getImsi(context)[1]);
            initJson.put("androidId", DeviceInfo.getAndroidID(context));
            initJson.put("androidVersion", DeviceInfo.getAndroidVersion());
            initJson.put("androidSdk", DeviceInfo.getAndroidSDK());
            // Always sent as an empty string.
            initJson.put("androidAdvertisingId", "");
            initJson.put("brand", DeviceInfo.getBrand());
            initJson.put("model", DeviceInfo.getModel());
            initJson.put("mac", DeviceInfo.getMacAddress(context));
            initJson.put("ua", DeviceInfo.getUA());
            initJson.put("netInfo", DeviceInfo.GetNetworkType(context));
            initJson.put("mah", DeviceInfo.getmAth(context));
            initJson.put("sdSize", DeviceInfo.getSDCardMemory());
            initJson.put("romSize", DeviceInfo.getRomMemroy());
            initJson.put("ramSize", DeviceInfo.getAvailMemory(context));
            initJson.put("density", DeviceInfo.getDensity(context));
            initJson.put("densityDpi", DeviceInfo.getDensityDpi(context));
            initJson.put("cpu", DeviceInfo.getCpuInfo());
            initJson.put("screenHight", DeviceInfo.getScreenHeight(context));
            initJson.put("screenWidth", DeviceInfo.getScreenWidth(context));
            initJson.put("useTime", DeviceInfo.getBootTimes());
            initJson.put("appName", DeviceInfo.getAppName(context));
            initJson.put("appVersionName", DeviceInfo.getVersionName(context));
            initJson.put("appVersionCode", DeviceInfo.getVersionCode(context));
            initJson.put("appPackageName", DeviceInfo.getPackageName(context));
            initJson.put("channelKey", DeviceInfo.getmChannelId());
            initJson.put("appKey", DeviceInfo.getmAppId());
            initJson.put("sdkVersion", StringUtils.sdkVersion);
            initJson.put("deviceTime", DeviceInfo.getDate());
            initJson.put("adEvent", adEvent);
            initJson.put("jmCode", jmCode);
            initJson.put("oaId",  DeviceInfo.getOaid());
            LogUtils.d(initJson.toString());
        } catch (JSONException e) {
            LogUtils.d("createInitJson Error:" + e);
            e.printStackTrace();
        }
        // If a put threw, this object holds only the keys added before the failure.
        return initJson;
    }



    //创建广告请求参数
    public static JSONObject createAdJson(Context context, AdType adType, String sdkPutIds,String requestAdId) {
        if (sdkPutIdsList == null){
            sdkPutIdsList = new ArrayList<>();
        }
        // The id is added before the empty check, so an empty id is also stored briefly, until the
        // branch below drops the whole list.
        sdkPutIdsList.add(sdkPutIds);
        JSONObject adJson = new JSONObject();
        try {
            adJson.put("os", 1);
            adJson.put("imei", DeviceInfo.getImei(context));
            adJson.put("imsi", DeviceInfo.getImsi(context)[0] + "," + DeviceInfo.getImsi(context)[1]);
            adJson.put("androidId", DeviceInfo.getAndroidID(context));
            adJson.put("androidVersion", DeviceInfo.getAndroidVersion());
            adJson.put("androidSdk", DeviceInfo.getAndroidSDK());
            adJson.put("androidAdvertisingId", "");
            adJson.put("brand", DeviceInfo.getBrand());
            adJson.put("model", DeviceInfo.getModel());
            adJson.put("mac", DeviceInfo.getMacAddress(context));
            adJson.put("ua", DeviceInfo.getUA());
            adJson.put("netInfo", DeviceInfo.GetNetworkType(context));
            adJson.put("mah", DeviceInfo.getmAth(context));
            adJson.put("sdSize", DeviceInfo.getSDCardMemory());
            adJson.put("romSize", DeviceInfo.getRomMemroy());
            adJson.put("ramSize", DeviceInfo.getAvailMemory(context));
            adJson.put("density", DeviceInfo.getDensity(context));
            adJson.put("densityDpi", DeviceInfo.getDensityDpi(context));
            adJson.put("cpu", DeviceInfo.getCpuInfo());
            adJson.put("screenHight", DeviceInfo.getScreenHeight(context));
            adJson.put("screenWidth", DeviceInfo.getScreenWidth(context));
            adJson.put("useTime", DeviceInfo.getBootTimes());
            adJson.put("appName", DeviceInfo.getAppName(context));
            adJson.put("appVersionName", DeviceInfo.getVersionName(context));
            adJson.put("appVersionCode", DeviceInfo.getVersionCode(context));
            adJson.put("appPackageName", DeviceInfo.getPackageName(context));
            adJson.put("channelKey", DeviceInfo.getmChannelId());
            adJson.put("appKey", DeviceInfo.getmAppId());
            adJson.put("sdkVersion", StringUtils.sdkVersion);
            adJson.put("deviceTime", DeviceInfo.getDate());
            adJson.put("sessionId", SharedPreferencesUtils.getSpString(context, StringUtils.sessionId));
            adJson.put("adStyle", adType.getValues());
            adJson.put("serverTime", SharedPreferencesUtils.getSpString(context, StringUtils.initserverTime));
            // Example: calls with "3" then "5" send "3" and then "3,5". A following call with ""
            // sends "" and clears the list, so the next call with "7" sends "7".
            if(TextUtils.isEmpty(sdkPutIds)){
                adJson.put("sdkPutIds", sdkPutIds);
                sdkPutIdsList = null;
            }else {
                // Each id is followed by a comma, which gives "3,5,"; replaceLast then removes the
                // final comma to give "3,5".
                StringBuffer sb = new StringBuffer();
                for (String str : sdkPutIdsList){
                    sb.append(str+",");
                }
                adJson.put("sdkPutIds", replaceLast(sb.toString(), ",", ""));
            }
            adJson.put("oaId",  DeviceInfo.getOaid());
            adJson.put("requestAdId",  requestAdId);
            LogUtils.d("createAdJson: " + adJson.toString());
        } catch (JSONException e) {
            LogUtils.d("createInitJson Error:" + e);
            e.printStackTrace();
        }
        return adJson;
    }

  /**
   * Replaces only the last occurrence. The pattern matches strToReplace only when no later copy
   * follows it, and (?s) lets the lookahead run across line breaks. Both arguments go into a regex
   * and a replacement string, so metacharacters or $ are not taken literally. Example: "3,5," with
   * "," and "" gives "3,5". A text without the match is returned unchanged.
   */
  public static String replaceLast(String text, String strToReplace, String replaceWithThis) {
        return text.replaceFirst("(?s)"+strToReplace+"(?!.*?"+strToReplace+")", replaceWithThis);
    }
    //自己后台广告事件参数
    public static JSONObject createEvenJson(Context context, AdType adType, AdBase adBase, AdCoordinatesBase adCoordinatesBase ,int evenCode) {
        JSONObject adJson = new JSONObject();
        try {
            adJson.put("os", 1);
            adJson.put("imei", DeviceInfo.getImei(context));
            adJson.put("imsi", DeviceInfo.getImsi(context)[0] + "," + DeviceInfo.getImsi(context)[1]);
            adJson.put("androidId", DeviceInfo.getAndroidID(context));
            adJson.put("androidVersion", DeviceInfo.getAndroidVersion());
            adJson.put("androidSdk", DeviceInfo.getAndroidSDK());
            adJson.put("androidAdvertisingId", "");
            adJson.put("brand", DeviceInfo.getBrand());
            adJson.put("model", DeviceInfo.getModel());
            adJson.put("mac", DeviceInfo.getMacAddress(context));
            adJson.put("ua", DeviceInfo.getUA());
            adJson.put("netInfo", DeviceInfo.GetNetworkType(context));
            adJson.put("mah", DeviceInfo.getmAth(context));
            adJson.put("sdSize", DeviceInfo.getSDCardMemory());
            adJson.put("romSize", DeviceInfo.getRomMemroy());
            adJson.put("ramSize", DeviceInfo.getAvailMemory(context));
            adJson.put("density", DeviceInfo.getDensity(context));
            adJson.put("densityDpi", DeviceInfo.getDensityDpi(context));
            adJson.put("cpu", DeviceInfo.getCpuInfo());
            adJson.put("screenHight", DeviceInfo.getScreenHeight(context));
            adJson.put("screenWidth", DeviceInfo.getScreenWidth(context));
            adJson.put("useTime", DeviceInfo.getBootTimes());
            adJson.put("appName", DeviceInfo.getAppName(context));
            adJson.put("appVersionName", DeviceInfo.getVersionName(context));
            adJson.put("appVersionCode", DeviceInfo.getVersionCode(context));
            adJson.put("appPackageName", DeviceInfo.getPackageName(context));
            adJson.put("channelKey", DeviceInfo.getmChannelId());
            adJson.put("appKey", DeviceInfo.getmAppId());
            adJson.put("sdkVersion", StringUtils.sdkVersion);
            adJson.put("deviceTime", DeviceInfo.getDate());
            adJson.put("sessionId", SharedPreferencesUtils.getSpString(context, StringUtils.sessionId));
            adJson.put("adStyle", adType.getValues());
            adJson.put("requestAdId", adBase.requestAdId);
            adJson.put("adEvent", evenCode);
            adJson.put("upX", adCoordinatesBase != null ? adCoordinatesBase.UP_X : "");
            adJson.put("upY", adCoordinatesBase != null ? adCoordinatesBase.UP_Y : "");
            // clickX and clickY come from DOWN_X and DOWN_Y, while upX and upY come from UP_X and
            // UP_Y.
            adJson.put("clickX", adCoordinatesBase != null ? adCoordinatesBase.DOWN_X : "");
            adJson.put("clickY", adCoordinatesBase != null ? adCoordinatesBase.DOWN_Y : "");
            adJson.put("advertId", adBase.advertId);
            adJson.put("adKey", adBase.adKey);
            adJson.put("adPostion", adBase.adPostion);
            adJson.put("adPutId", adBase.adPutId);
            adJson.put("adType", adBase.adType);
            // adImageUrl is always an empty string.
            adJson.put("adImageUrl", "");
            adJson.put("adUrl", adBase.adUrl);
            adJson.put("adName", adBase.adName);
            // Unlike createAdJson, serverTime comes from the ad record, which parseEvenJson
            // updates after each event response.
            adJson.put("serverTime", adBase.serverTime);
            adJson.put("oaId",  DeviceInfo.getOaid());
            LogUtils.d("createEvenJson: " + adJson.toString());
        } catch (JSONException e) {
            LogUtils.d("createInitJson Error:" + e);
            e.printStackTrace();
        }
        return adJson;
    }



}
