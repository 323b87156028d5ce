/*
 * Provides two download helpers. The image helper fetches a URL with OkHttp on a pool thread from
 * ThreadManager and passes the decoded Bitmap to a listener. The APK helper installs a file
 * already present in the app's JKDownload folder. Otherwise it queues the file with the system
 * DownloadManager, records the request in AdApkDao and reports a start-download event to the
 * server.
 */
package com.jk.inventory.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.jk.inventory.SQLite.AdApkDao;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.DownloadImageListener;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.network.ThreadManager;
import com.jk.inventory.threadpoolmanager.PoolThread;
import com.jk.inventory.threadpoolmanager.callback.AsyncCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {

    /**
     * 下载图片,图片下载完成后通过listener回调Bitmap
     * @param imageUrl
     * @param listener
     */
    public static void imageDownloadUtils(final String imageUrl, final DownloadImageListener listener) {

        PoolThread poolThread = ThreadManager.getExecutor();
        poolThread.setName("Init");
        // 延时
        poolThread.setDelay(0L, TimeUnit.MILLISECONDS);
        // 运行, 异步回调
        poolThread.async(new Callable<String>() {
            @Override
            public String call() throws Exception {
            	
            	// The listener is called directly from the thread running call(), not on the main
            	// thread, so callers must switch threads before updating views.
            	Bitmap bm ;
            	OkHttpClient client = new OkHttpClient();
                try {
            		Request request = new Request.Builder().url(imageUrl).build();
            		Response response = client.newCall(request).execute();
            		InputStream is = response.body().byteStream();
            		bm = BitmapFactory.decodeStream(is);
            		// The bitmap is decoded before the response is closed, because closing
            		// releases the body stream being read.
            		response.close();
            		// Failure is reported both for a non-2xx status and for bytes that
            		// BitmapFactory cannot decode, which it returns as null.
            		if (response.isSuccessful() && bm != null) {
            			listener.onDownloadSuccess(bm);
            		} else {
            			listener.onDownloadFail();
            		}
            		
				} catch (IOException e) {
					e.printStackTrace();
					listener.onDownloadFail();
				}
				
                return null;
            }
        }, new AsyncCallback<String>() {
            @Override
            public void onSuccess(String result) {
            	
            }
            @Override
            public void onFailed(Throwable t) {
            }
			@Override
			public void onStart(String threadName) {
			}
        });
    }

    /**
     * 下载apk文件
     * @param context
     * @param adBase
     * @param mAdType
     */
    public static void apkDownloadUtils(Context context, AdBase adBase, AdType mAdType) {
        // The existence check and the download destination use this same relative name under
        // JKDownload, so a file that finished downloading for this URL is found on a later call.
        File mFile = new File("/" + Utils.format(adBase.adUrl) + ".apk");
        File checkFile = new File(context.getExternalFilesDir("JKDownload").getPath() + mFile.getPath());
        LogUtils.d("adBase===" + adBase.toString());
        // An existing file is installed at once, with no new download, database row or server
        // event.
        if (checkFile.exists()) {
            Utils.Install(context, checkFile, adBase);
        } else {
            Uri uri = Uri.parse(adBase.adUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 在通知栏显示下载
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 设置下载中通知栏的提示消息
            request.setTitle(adBase.adName);
            request.setDescription(adBase.adName + ",下载中...");
            // 设置可显示下载 UI
            request.setVisibleInDownloadsUi(true);
            // 设置下载的路径
            request.setDestinationInExternalFilesDir(context, "JKDownload", mFile.getPath());
            DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            //将下载请求加入下载队
            long mRequestId = mDownloadManager.enqueue(request);
            AdApkDao adApkDao = new AdApkDao(context);
            // The row is keyed by the DownloadManager request id as a string and stores the same
            // full path that was checked above.
            adApkDao.addDate(String.valueOf(mRequestId), context.getExternalFilesDir("JKDownload").getPath() + mFile.getPath(), adBase.apkName, adBase.adStyle, adBase.toString(), adBase.requestAdId);

            // The context is cast to Activity for NetManager, so this path needs an Activity
            // context.
            NetManager.getAdManagement((Activity) context).sendEventToServer(mAdType, adBase, null, StringUtils.ADEVEN_AD_STARTDOWN);

            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
        }
    }
}
