/*
 * Lazily created singleton that posts DES-encrypted JSON to three server endpoints: init, ad
 * request and event. Each call builds its payload with CreateJsonUtils, encrypts it with DesUtil
 * keyed by StringUtils.keyData, sends it through CommonOkHttpClient and handles the outcome in a
 * DisposeDataListener. The static Activity is replaced on every getAdManagement call, so callbacks
 * use whichever Activity was passed last. The DAO stays bound to the first one. Ad responses are
 * cached per ad type in AdJsonDao, then handed to RequestAd on the UI thread.
 */
package com.jk.inventory.network;

import android.app.Activity;
import android.text.TextUtils;

import com.jk.inventory.SQLite.AdJsonDao;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdCoordinatesBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.httputils.CommonJsonCallback;
import com.jk.inventory.httputils.CommonOkHttpClient;
import com.jk.inventory.httputils.CommonRequest;
import com.jk.inventory.httputils.DisposeDataHandle;
import com.jk.inventory.httputils.DisposeDataListener;
import com.jk.inventory.interfaces.AdInitResponseListener;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.interfaces.AdVideoListener;
import com.jk.inventory.json.CreateJsonUtils;
import com.jk.inventory.json.ParseJsonUtils;
import com.jk.inventory.manager.AdInitManager;
import com.jk.inventory.requets.RequestAd;
import com.jk.inventory.threadpoolmanager.PoolThread;
import com.jk.inventory.utils.DesUtil;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

import java.io.UnsupportedEncodingException;

import okhttp3.Request;

import org.json.JSONObject;

public class NetManager {
    /**
     * Overwritten by each getAdManagement call and read inside network callbacks, so it can differ
     * from the Activity that started a request.
     */
    private static Activity mContext;
    /**
     * Created once, in the constructor, with the Activity current at that moment.
     */
    private static AdJsonDao mAdJsonDao;
    private static PoolThread executor;
    private static NetManager mNetManager=null;

    /**
     * mContext is assigned before the null check, so the constructor reads the Activity from this
     * call. The lock ensures only one instance is ever constructed.
     */
    public static NetManager getAdManagement(Activity context) {
        mContext=context;
        if (mNetManager == null) {
            synchronized (NetManager.class) {
                if (mNetManager == null) {
                    mNetManager = new NetManager();
                }
            }
        }
        return mNetManager;
    }

    /**
     * Runs once, inside the lock, and sets up the thread pool before any request is sent.
     */
    private NetManager() {
        ThreadManager.initThreadPool();
        mAdJsonDao=new AdJsonDao(mContext);
    }

    /**
     * adInitListener may be null, as in AdInitManager's status reports; then the response only
     * updates inInitSuccess.
     */
    public void sendInfoToServer(String json, AdInitResponseListener adInitListener){

        DesUtil de = new DesUtil(StringUtils.keyData);
        String data = null;
        try {
            // If encryption throws, data stays null and is still passed to createPostRequest.
            data = de.encrypt(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request postRequest = CommonRequest.createPostRequest(StringUtils.HOST+StringUtils.INIT,data);
        LogUtils.d(StringUtils.HOST+StringUtils.INIT);
        CommonOkHttpClient.sendRequest(postRequest, new CommonJsonCallback(new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Set on any successful response to this endpoint, whether or not a listener is
                // attached.
                AdInitManager.inInitSuccess=true;
                LogUtils.i("Success response:" + responseObj.toString());
                if(adInitListener!=null){
                    adInitListener.OnGetInitListener(responseObj.toString());
                 }
            }
            @Override
            public void onFailure(int code, Object responseObj) {
                AdInitManager.inInitSuccess=false;
                // Failures are logged only when a listener is present.
                if(adInitListener!=null) {
                     LogUtils.i("Failure response  code=" + code + "--" + responseObj.toString());
                     adInitListener.onInitFail(responseObj.toString());
                 }
            }
        })));
    }


    /**
     * The listener array is forwarded to RequestAd.fetchAd as is. On failure, listener[0] is cast
     * to AdVideoListener for AD_VIDEO and to AdListener for every other type, so it must match the
     * type.
     */
    public void requestAd(AdType adType,String sdkPutIds,String requestAdId,Object ...listener){
        JSONObject jsonObject = CreateJsonUtils.createAdJson(mContext,adType,sdkPutIds,requestAdId);
        DesUtil de = new DesUtil(StringUtils.keyData);
        String encryptedData = null;
        try {
            encryptedData = de.encrypt(jsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request postRequest = CommonRequest.createPostRequest(StringUtils.HOST+StringUtils.REQUEST,encryptedData);
        CommonOkHttpClient.sendRequest(postRequest, new CommonJsonCallback(new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                LogUtils.i("requestAd Success response:" + responseObj.toString());
                // Parsed in the network callback; only the display step below moves to the UI
                // thread.
                final AdBase adBase = ParseJsonUtils.parseAdJson(responseObj.toString(),mContext);
                // Rows are keyed by the type's numeric value as a string. An empty lookup inserts
                // and anything else overwrites, so each type keeps only its latest raw response.
                String data=mAdJsonDao.alterDate(String.valueOf(adType.getValues()));
                if(TextUtils.isEmpty(data)){
                    mAdJsonDao.addDate(String.valueOf(adType.getValues()),responseObj.toString());
                }else{
                    mAdJsonDao.updateData(String.valueOf(adType.getValues()),responseObj.toString());
                }
                // The HTTP callback may arrive off the UI thread, so ad display is posted to the
                // latest Activity's UI thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RequestAd.fetchAd(mContext,adBase,listener);
                    }
                });
            }
            @Override
            public void onFailure(int code, Object responseObj) {
                if(adType.getValues()==AdType.AD_VIDEO.getValues()){
                    AdVideoListener adVideoListener=(AdVideoListener)listener[0];
                    adVideoListener.AdLoadFail(code,responseObj.toString());
                }else {
                    AdListener adListener=(AdListener)listener[0];
                    adListener.AdLoadFail(code,responseObj.toString());
                }
                LogUtils.i("requestAd Failure responseObj  code=" + code + "--" + responseObj.toString());
            }
        })));
    }

    /**
     * coordinatesBase may be null, which is what JkReceiver passes for download and install
     * events.
     */
    public void sendEventToServer(final AdType adType, final AdBase adBase, AdCoordinatesBase coordinatesBase, final int evenCode){
        JSONObject jsonObject = CreateJsonUtils.createEvenJson(mContext,adType,adBase,coordinatesBase,evenCode);
        DesUtil de = new DesUtil(StringUtils.keyData);
        String data = null;
        try {
            data = de.encrypt(jsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request postRequest = CommonRequest.createPostRequest(StringUtils.HOST+StringUtils.EVEN,data);
        CommonOkHttpClient.sendRequest(postRequest, new CommonJsonCallback(new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The reply is parsed together with the same adBase that produced the event.
                ParseJsonUtils.parseEvenJson(responseObj.toString(),adBase,mContext);
                LogUtils.i("sendEventToServer Success response:" + responseObj.toString());
            }
            @Override
            public void onFailure(int code, Object responseObj) {
                // Failed events are only logged; nothing retries them.
                LogUtils.i("sendEventToServer Failure response  code=" + code + "--" + responseObj.toString());
            }

        })));
    }

}
