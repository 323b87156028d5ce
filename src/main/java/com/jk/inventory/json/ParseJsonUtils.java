/*
 * Turns server responses into AdInitBase and AdBase objects and saves session values in
 * SharedPreferences for CreateJsonUtils to send later. Network responses wrap their payload under
 * "result"; that value is read as text and parsed a second time. Required keys are read with
 * getString or getInt, so a missing or mistyped key throws JSONException. The parse methods then
 * return null, and parseEvenJson changes nothing.
 */
package com.jk.inventory.json;

import android.content.Context;

import com.jk.inventory.SQLite.AdApkDao;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdInitBase;
import com.jk.inventory.utils.SharedPreferencesUtils;
import com.jk.inventory.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtils {
    /**
     * Needs jiumenInit, jmVectorId, sessionId and serverTime inside result, or it returns null. If
     * sessionId is missing, nothing is saved. If only serverTime is missing, sessionId is already
     * saved but null is still returned.
     */
    public static AdInitBase parseInitJson(String jsonstr, Context context) {
        AdInitBase fzsAdInitBase = null;
        try {
            fzsAdInitBase = new AdInitBase();

            JSONObject jsonObject = new JSONObject(jsonstr);
            String result = jsonObject.getString("result");
            JSONObject entity = new JSONObject(result);
            fzsAdInitBase.jiumenInit = entity.getBoolean("jiumenInit");
            fzsAdInitBase.jmVectorId = entity.getString("jmVectorId");

            // These two values are read back by createAdJson and createEvenJson.
            SharedPreferencesUtils.putSpString(context,StringUtils.sessionId,entity.getString("sessionId"));
            SharedPreferencesUtils.putSpString(context,StringUtils.initserverTime,entity.getString("serverTime"));

        } catch (JSONException e) {
            e.printStackTrace();
            fzsAdInitBase = null;
        }
        return fzsAdInitBase;
    }

    /**
     * Only the first element of the result array is used, and an empty array throws and gives
     * null. cscreenType and serverPutIds are optional; every other key is required.
     */
    public static AdBase parseAdJson(String jsonstr, Context context) {
        AdBase fzsAdBase = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            String result = jsonObject.getString("result");

            JSONArray entity = new JSONArray(result);
            final Object object = entity.get(0);

            String adJson = object.toString();
            fzsAdBase = new AdBase();

            JSONObject adJsonObject = new JSONObject(adJson);
            fzsAdBase.accessWay = adJsonObject.getString("accessWay");
            fzsAdBase.adKey = adJsonObject.getString("adKey");
            fzsAdBase.adMark = adJsonObject.getString("adMark");
            fzsAdBase.adMaterialUrl = adJsonObject.getString("adMaterialUrl");
            fzsAdBase.adName = adJsonObject.getString("adName");
            fzsAdBase.adPostion = adJsonObject.getInt("adPostion");
            fzsAdBase.adProviderId = adJsonObject.getInt("adProviderId");
            fzsAdBase.adProviderName = adJsonObject.getString("adProviderName");
            fzsAdBase.adPutId = adJsonObject.getInt("adPutId");
            fzsAdBase.adStyle = adJsonObject.getInt("adStyle");
            fzsAdBase.adType = adJsonObject.getInt("adType");
            fzsAdBase.adUrl = adJsonObject.getString("adUrl");
            fzsAdBase.advertId = adJsonObject.getInt("advertId");
            fzsAdBase.apkName = adJsonObject.getString("apkName");
            fzsAdBase.platformType = adJsonObject.getInt("platformType");
            fzsAdBase.requestAdId = adJsonObject.getString("requestAdId");
            fzsAdBase.videoMd5 = adJsonObject.getString("videoMd5");

            if(adJsonObject.has("cscreenType")){
               // When the key is absent, cscreenType keeps its default value in AdBase.
               fzsAdBase.cscreenType=adJsonObject.getInt("cscreenType");
            }

            if(adJsonObject.has("serverPutIds")){
                fzsAdBase.serverPutIds=adJsonObject.getString("serverPutIds");
            }else {
                // An empty string makes JMVideo report AdShowFail instead of requesting another
                // ad.
                fzsAdBase.serverPutIds ="";
            }
            fzsAdBase.serverTime =adJsonObject.getString("serverTime");



        } catch (JSONException e) {
            e.printStackTrace();
            fzsAdBase = null;
        }
        return fzsAdBase;
    }


    /**
     * Parses a single ad object with no result wrapper. Here cscreenType is required, serverPutIds
     * is not read, and serverTime comes from the argument instead of the JSON.
     */
    public static AdBase parseCacheAdJson(String jsonstr,String servertime, Context context) {
        AdBase fzsAdBase = null;
        try {
            fzsAdBase = new AdBase();
            JSONObject adJsonObject = new JSONObject(jsonstr);
            fzsAdBase.accessWay = adJsonObject.getString("accessWay");
            fzsAdBase.adKey = adJsonObject.getString("adKey");
            fzsAdBase.adMark = adJsonObject.getString("adMark");
            fzsAdBase.adMaterialUrl = adJsonObject.getString("adMaterialUrl");
            fzsAdBase.adName = adJsonObject.getString("adName");
            fzsAdBase.adPostion = adJsonObject.getInt("adPostion");
            fzsAdBase.adProviderId = adJsonObject.getInt("adProviderId");
            fzsAdBase.adProviderName = adJsonObject.getString("adProviderName");
            fzsAdBase.adPutId = adJsonObject.getInt("adPutId");
            fzsAdBase.adStyle = adJsonObject.getInt("adStyle");
            fzsAdBase.adType = adJsonObject.getInt("adType");
            fzsAdBase.adUrl = adJsonObject.getString("adUrl");
            fzsAdBase.advertId = adJsonObject.getInt("advertId");
            fzsAdBase.apkName = adJsonObject.getString("apkName");
            fzsAdBase.platformType = adJsonObject.getInt("platformType");
            fzsAdBase.requestAdId = adJsonObject.getString("requestAdId");
            fzsAdBase.videoMd5 = adJsonObject.getString("videoMd5");
            fzsAdBase.cscreenType=adJsonObject.getInt("cscreenType");

            fzsAdBase.serverTime =servertime;

        } catch (JSONException e) {
            e.printStackTrace();
            fzsAdBase = null;
        }
        return fzsAdBase;
    }

    /**
     * All three values are read before anything is stored, so a failed parse leaves the
     * preferences, adbase and database unchanged.
     */
    public static void parseEvenJson(String jsonstr, AdBase adbase,Context context) {
        String serverTime;
        String requestAdId;
        int adEvent;

        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            String result = jsonObject.getString("result");

            JSONObject entity = new JSONObject(result);
            serverTime = entity.getString("serverTime");
            requestAdId = entity.getString("requestAdId");
            adEvent = entity.getInt("adEvent");

            SharedPreferencesUtils.putSpString(context,StringUtils.serverTime,serverTime);
            // Updating the caller's ad record means later createEvenJson calls for this ad send
            // the newest server time.
            adbase.serverTime = serverTime;
            // This is the click code that JMVideo.onAdClicked reports. Only for clicks is the
            // server time saved in AdApkDao under the returned requestAdId.
            if (adEvent==StringUtils.ADEVEN_AD_CLICK){
                AdApkDao adApkDao=new AdApkDao(context);
                adApkDao.updateData(requestAdId,serverTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
