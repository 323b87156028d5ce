/*
 * Builds a JSON record of one ad event from the app key, the package name, the device serial and
 * AdConfig2 values, then sends it through UploadTotal. A report is made only when AdConfig2's
 * retry count equals 1, and the upload's outcome is ignored.
 */
package com.game.officialad.ad;

import com.game.officialad.callback.GCDataCallbackInterface;
import com.game.officialad.config.AdConfig2;
import com.game.officialad.model.UploadTotal;
import com.game.officialad.utils.DeviceInfo2;
import com.game.officialad.utils.GCUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {

    private static AdReporter instance;

    public static AdReporter getInstance() {
        if (instance == null)
            instance = new AdReporter();
        return instance;
    }

    /**
     * 数据上传
     *
     * @param totalType 数据类型
     */
    public void reportTotal(int totalType, String data) {
        // Any other count, e.g. 0 or 2, skips the report entirely.
        if (AdConfig2.getInstance().getRetryTimes() == 1) {

            //处理上传数据
            JSONObject json = new JSONObject();
            try {
                // Some keys are filled from getters with different names, e.g. PositionType takes
                // getEnvironment() and PositionCode takes getAppVersion().
                json.put("MediumCode", AdConfig2.getInstance().getAppKey());
                json.put("PackageName", GCUtils.getContext().getPackageName());
                json.put("Serial_no", DeviceInfo2.getSerialNo());
                json.put("TotalType", totalType);
                json.put("AdPlatform", AdConfig2.getInstance().getProtocol());
                json.put("PositionType", AdConfig2.getInstance().getEnvironment());
                json.put("PositionCode", AdConfig2.getInstance().getAppVersion());
                // A null or empty data string leaves the Data key out of the record altogether.
                if (data != null && data.length() > 0)
                    json.put("Data", data);
            } catch (JSONException e) {
                // A failed put is only logged, and the partly filled object is still sent below.
                e.printStackTrace();
            }

            // Both callbacks are empty, so the caller never learns whether the upload succeeded,
            // and nothing here retries it.
            UploadTotal.getInstance().sendRequest(json, new GCDataCallbackInterface() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailed(String error) {
                }
            });
        }
    }

}
