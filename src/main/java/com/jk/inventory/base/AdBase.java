/*
 * Plain data holder for one ad; its public field names are the JSON keys Gson writes and reads.
 */
package com.jk.inventory.base;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One ad, as ParseJsonUtils reads it from the server's answer or the cache.
 */
public class AdBase implements Serializable {
    public String accessWay;
    public String adKey;
    public String adMark;
    public String adMaterialUrl;
    public String adName;
    public int adPostion;
    public int adProviderId;
    public String adProviderName;
    public int adPutId;
    public int adStyle;
    public int adType;
    public String adUrl;
    public int advertId;
    public String apkName;
    public int platformType;
    public String requestAdId;
    public String videoMd5;
    public int cscreenType;
    public String serverPutIds;
    public String serverTime;

    /**
     * The JSON text that ParseJsonUtils.parseCacheAdJson reads back (stored with a downloading APK).
     */
    @Override
    public String toString() {
        // Gson leaves null fields out by default, and renaming a field changes its key, so cached
        // text written before a rename no longer fills that field.
        return new Gson().toJson(this);
    }
}
