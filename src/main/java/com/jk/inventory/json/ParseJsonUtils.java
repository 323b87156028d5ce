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
     * "result" is read as text and parsed again, so it may come as an embedded JSON string or as a
     * nested object. Any missing required key makes this return null.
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

            // sessionId is written before serverTime is read. A reply without serverTime still
            // leaves the new sessionId stored, even though null is returned.
            SharedPreferencesUtils.putSpString(context,StringUtils.sessionId,entity.getString("sessionId"));
            SharedPreferencesUtils.putSpString(context,StringUtils.initserverTime,entity.getString("serverTime"));

        } catch (JSONException e) {
            e.printStackTrace();
            fzsAdInitBase = null;
        }
        return fzsAdInitBase;
    }

    public static AdBase parseAdJson(String jsonstr, Context context) {
        AdBase fzsAdBase = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            String result = jsonObject.getString("result");

            JSONArray entity = new JSONArray(result);
            // Only the first ad in the array is used. An empty array throws JSONException, which
            // makes the method return null.
            final Object object = entity.get(0);

            String jsonObject1 = object.toString();
            fzsAdBase = new AdBase();

            JSONObject jsonObject2 = new JSONObject(jsonObject1);
            fzsAdBase.accessWay = jsonObject2.getString("accessWay");
            fzsAdBase.adKey = jsonObject2.getString("adKey");
            fzsAdBase.adMark = jsonObject2.getString("adMark");
            fzsAdBase.adMaterialUrl = jsonObject2.getString("adMaterialUrl");
            fzsAdBase.adName = jsonObject2.getString("adName");
            fzsAdBase.adPostion = jsonObject2.getInt("adPostion");
            fzsAdBase.adProviderId = jsonObject2.getInt("adProviderId");
            fzsAdBase.adProviderName = jsonObject2.getString("adProviderName");
            fzsAdBase.adPutId = jsonObject2.getInt("adPutId");
            fzsAdBase.adStyle = jsonObject2.getInt("adStyle");
            fzsAdBase.adType = jsonObject2.getInt("adType");
            fzsAdBase.adUrl = jsonObject2.getString("adUrl");
            fzsAdBase.advertId = jsonObject2.getInt("advertId");
            fzsAdBase.apkName = jsonObject2.getString("apkName");
            fzsAdBase.platformType = jsonObject2.getInt("platformType");
            fzsAdBase.requestAdId = jsonObject2.getString("requestAdId");
            fzsAdBase.videoMd5 = jsonObject2.getString("videoMd5");

            // cscreenType is optional here, and AdBase keeps its default when it is absent.
            if(jsonObject2.has("cscreenType")){
               fzsAdBase.cscreenType=jsonObject2.getInt("cscreenType");
            }

            if(jsonObject2.has("serverPutIds")){
                fzsAdBase.serverPutIds=jsonObject2.getString("serverPutIds");
            }else {
                // An absent serverPutIds becomes "", which the video callbacks treat as having no
                // fallback ad.
                fzsAdBase.serverPutIds ="";
            }
            fzsAdBase.serverTime =jsonObject2.getString("serverTime");



        } catch (JSONException e) {
            e.printStackTrace();
            fzsAdBase = null;
        }
        return fzsAdBase;
    }


    /**
     * The cached form requires cscreenType, never sets serverPutIds, and takes serverTime from the
     * caller instead of the JSON.
     */
    public static AdBase parseCacheAdJson(String jsonstr,String servertime, Context context) {
        AdBase fzsAdBase = null;
        try {
            fzsAdBase = new AdBase();
            JSONObject jsonObject2 = new JSONObject(jsonstr);
            fzsAdBase.accessWay = jsonObject2.getString("accessWay");
            fzsAdBase.adKey = jsonObject2.getString("adKey");
            fzsAdBase.adMark = jsonObject2.getString("adMark");
            fzsAdBase.adMaterialUrl = jsonObject2.getString("adMaterialUrl");
            fzsAdBase.adName = jsonObject2.getString("adName");
            fzsAdBase.adPostion = jsonObject2.getInt("adPostion");
            fzsAdBase.adProviderId = jsonObject2.getInt("adProviderId");
            fzsAdBase.adProviderName = jsonObject2.getString("adProviderName");
            fzsAdBase.adPutId = jsonObject2.getInt("adPutId");
            fzsAdBase.adStyle = jsonObject2.getInt("adStyle");
            fzsAdBase.adType = jsonObject2.getInt("adType");
            fzsAdBase.adUrl = jsonObject2.getString("adUrl");
            fzsAdBase.advertId = jsonObject2.getInt("advertId");
            fzsAdBase.apkName = jsonObject2.getString("apkName");
            fzsAdBase.platformType = jsonObject2.getInt("platformType");
            fzsAdBase.requestAdId = jsonObject2.getString("requestAdId");
            fzsAdBase.videoMd5 = jsonObject2.getString("videoMd5");
            fzsAdBase.cscreenType=jsonObject2.getInt("cscreenType");

            fzsAdBase.serverTime =servertime;

        } catch (JSONException e) {
            e.printStackTrace();
            fzsAdBase = null;
        }
        return fzsAdBase;
    }

    /**
     * adbase must be non-null. On a parse error nothing is stored and adbase is left unchanged.
     */
    public static void parseEvenJson(String jsonstr, AdBase adbase,Context context) {
        String serverTime;
        String requestAdId;
        int adEvent;

        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            String result = jsonObject.getString("result");

            JSONObject jsonObject3 = new JSONObject(result);
            serverTime = jsonObject3.getString("serverTime");
            requestAdId = jsonObject3.getString("requestAdId");
            adEvent = jsonObject3.getInt("adEvent");

            // This is stored under serverTime, separate from the initserverTime key used by
            // createAdJson.
            SharedPreferencesUtils.putSpString(context,StringUtils.serverTime,serverTime);
            adbase.serverTime = serverTime;
            if (adEvent==StringUtils.ADEVEN_AD_CLICK){
                // The stored apk record is updated only for click events. It is looked up by the
                // request id in the reply, not by adbase's own.
                AdApkDao adApkDao=new AdApkDao(context);
                adApkDao.updateData(requestAdId,serverTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
