/*
 * Wraps one shared OkHttp client with fixed timeouts, a per-host in-memory cookie jar and raised
 * dispatcher limits, and offers blocking and asynchronous GET and POST helpers on it. getJsonAsync
 * and postJson add retries: the attempt number travels in the request tag, and on an I/O failure
 * the same callback object re-enqueues a rebuilt request. The caller's GCHttpResultCallback
 * finally gets onSuccess with a non-empty 200 body or onFailed with a formatted error. getAsync
 * and postAsync pass OkHttp's callback straight through with no retry.
 */
package com.game.officialad.network;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.game.officialad.callback.GCHttpResultCallback;
import com.game.officialad.config.ErrorCodes;
import com.game.officialad.config.LocaleStrings;
import com.game.officialad.config.MessageKeys;
import com.game.officialad.utils.GCAdLogUtil;
import com.game.officialad.utils.ErrorFormatter;
import com.gamecomb.gcframewroklib.GCLibSaveDataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 支持重试机制的HTTP客户端 (单例模式)
 */
public class HttpClient {
    /**
     * Built once in the constructor and reused by every request, so all helpers share its
     * connection pool, cookie jar and dispatcher limits.
     */
    private OkHttpClient client;
    private static HttpClient instance;
    private int maxRetries = 2; // 设置最大重试次数为2次，总共3次尝试

    /**
     * Package-private, so code outside this package obtains the client only via getInstance; a
     * JSON call that keeps failing waits out these timeouts again on each of its three attempts.
     */
    HttpClient() {
        // 创建OkHttpClient实例，支持Cookie管理和超时设置
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() { // Cookie持久化管理
                    // Cookies are keyed only by host name, so every path and port on one host
                    // shares one list, and the map lives as long as the shared client.
                    HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    // Both jar methods are synchronized because OkHttp calls the jar from its
                    // dispatcher threads, and concurrent requests would otherwise read and write
                    // the HashMap at once.
                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each response that sets cookies replaces the host's whole list rather
                        // than merging, so cookies stored earlier for that host but absent from
                        // this response are dropped.
                        cookieStore.put(url.host(), cookies);
                        GCLibSaveDataUtils.setSaveCookieData(cookieStore);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        // An unknown host yields a fresh empty list, so requests to it go out
                        // without a Cookie header.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<>();
                    }
                })
                .build();

        // 设置调度器参数：提高并发请求数
        client.dispatcher().setMaxRequestsPerHost(10);  // 每个主机最大请求数
        // OkHttp's default is 5 per host; 10 lets more parallel calls to one server run before
        // queuing, while 64 overall matches the library default.
        client.dispatcher().setMaxRequests(64);         // 最大请求数
    }

    /**
     * 获取HttpClient单例实例
     * @return HttpClient实例
     */
    public static synchronized HttpClient getInstance() {
        // Lazily creates the single instance on first call; every caller then shares one client
        // and thus one cookie store.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread until the whole body is read, so on Android it must run off the
     * main thread; any status code's body is returned as is, and an I/O error yields an empty
     * string.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String getText(String url) {
        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);
        String body = "";
        try {
            body = call.execute().body().string();
        } catch (IOException e) {
            GCAdLogUtil.error(e);
        }
        return body;
    }

    public void getAsync(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public void postAsync(String url, Callback callback) {
        // Sends a POST with a zero-length body and no content type, as a single attempt.
        client.newCall(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build()).enqueue(callback);
    }

    /**
     * The result is delivered on an OkHttp worker thread, not on the caller's thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getJsonAsync(final String url, final GCHttpResultCallback callback) {
        // 创建请求对象，tag 记录重试次数
        Request request = new Request.Builder()
                .url(url)
                .tag(0) // 设置初始重试计数标签为0
                .build();
        // 处理异步请求
        client.newCall(request).enqueue(new Callback() {
            // Only transport failures reach here, so only they are retried; a non-200 status
            // arrives in onResponse and fails at once. With maxRetries 2: tag 0 fails and is
            // re-sent as tag 1, then tag 2, and when tag 2 fails 2 < 2 is false, so onFailed runs
            // once.
            @Override
            public void onFailure(Call call, IOException e) {
                // 获取当前重试次数
                int currentRetry = (Integer) call.request().tag();
                // 判断是否需要重试
                if (currentRetry < maxRetries) {
                    // 增加重试次数
                    currentRetry++;
                    // 创建新的请求对象
                    Request newRequest = new Request.Builder()
                            .url(url)
                            .tag(currentRetry) // 更新重试计数
                            .build();
                    // 重新发送请求
                    client.newCall(newRequest).enqueue(this);
                    // Without this return the caller would get onFailed for a request still being
                    // retried, and could later get onSuccess as well.
                    return; // 重要：直接返回，不执行后续逻辑
                }
                // 达到最大重试次数，回调失败结果
                callback.onFailed(ErrorFormatter.formatError(ErrorCodes.NETWORK_ERROR, LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR)));
                GCAdLogUtil.error(e);
                System.out.println(ErrorCodes.NETWORK_ERROR + ErrorFormatter.formatException(e) + "|" + LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR) + "|" + url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GCAdLogUtil.debug(response);
                // Only exactly 200 counts as success; other 2xx codes such as 204 take the error
                // branch below.
                if (response.code() == 200) {
                    String responseBody = null;
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        GCAdLogUtil.error(e);
                        callback.onFailed(ErrorFormatter.formatError(ErrorCodes.PARSE_ERROR, LocaleStrings.getInstance().getString(MessageKeys.PARSE_ERROR)));
                        System.out.println(ErrorFormatter.formatException(e) + "|" + LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR) + "|" + url);
                        return;
                    }
                    if (responseBody.length() > 0) {
                        try {
                            // An exception thrown inside the caller's onSuccess, such as a JSON
                            // parse error, is caught and turned into onFailed with PARSE_ERROR, so
                            // one response can reach both methods.
                            callback.onSuccess(responseBody);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onFailed(ErrorFormatter.formatError(ErrorCodes.PARSE_ERROR, "asyncGetJsonData" + LocaleStrings.getInstance().getString(MessageKeys.PARSE_ERROR)));
                            System.out.println("asyncGetJsonData:requestBody:" + responseBody + "|" + url);
                        }
                    } else {
                        callback.onFailed(ErrorFormatter.formatError(ErrorCodes.EMPTY_RESPONSE, LocaleStrings.getInstance().getString(MessageKeys.EMPTY_RESPONSE)));
                        System.out.println(ErrorCodes.EMPTY_BODY + LocaleStrings.getInstance().getString(MessageKeys.EMPTY_RESPONSE) + "|" + url);
                    }
                } else {
                    String errMsg = response.code() + "|" + response.message() + "|" + url;
                    GCAdLogUtil.warn(errMsg);
                    // The HTTP status itself becomes the error code, e.g. a 404 is formatted as
                    // code 404 with the generic HTTP error message.
                    callback.onFailed(ErrorFormatter.formatError(response.code(), LocaleStrings.getInstance().getString(MessageKeys.HTTP_ERROR)));
                    System.out.println(ErrorCodes.HTTP_ERROR + errMsg);
                    response.close();
                }
            }
        });
    }

    /**
     * Uses the same retry and result rules as getJsonAsync, but failures found before enqueueing
     * are reported synchronously on the caller's thread.
     */
    public void postJson(final String url, final String json, final String controlCode, final boolean isLiteUpdate, final GCHttpResultCallback callback) {
        if (url == null || url.length() == 0) {
            callback.onFailed(ErrorFormatter.formatError(ErrorCodes.EMPTY_URL, LocaleStrings.getInstance().getString(MessageKeys.EMPTY_URL)));
            GCAdLogUtil.error(LocaleStrings.getInstance().getString(MessageKeys.EMPTY_URL));
            return;
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Built once outside the callback and captured, so each retry resends the same JSON
        // content.
        final RequestBody body = RequestBody.create(JSON, json);

        Call call;
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, such as one
        // without an http or https scheme; it is caught here and reported as NETWORK_ERROR with no
        // network attempt.
        try {
            // 创建POST请求对象，tag 记录重试次数
            final Request request = new Request.Builder()
                    .url(url)
                    .tag(0) // 设置初始重试计数标签为0
                    .post(body)
                    .build();
            call = client.newCall(request);
        } catch (Exception e) {
            callback.onFailed(ErrorFormatter.formatError(ErrorCodes.NETWORK_ERROR, LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR)));
            GCAdLogUtil.debug(e);
            System.out.println(ErrorFormatter.formatException(e) + "|" + LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR) + "|" + url);
            return;
        }

        // 处理异步请求
        call.enqueue(new Callback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onFailure(Call call, IOException e) {
                // 获取当前重试次数
                int currentRetry = (Integer) call.request().tag();

                // 判断是否需要重试
                if (currentRetry < maxRetries) {
                    // 增加重试次数
                    currentRetry++;
                    // 创建新的请求对象
                    Request newRequest = new Request.Builder()
                            .url(url)
                            .tag(currentRetry) // 更新重试计数
                            .post(body)
                            .build();
                    // 重新发送请求
                    client.newCall(newRequest).enqueue(this);
                    return; // 重要：直接返回，不执行后续逻辑
                }

                // 达到最大重试次数，回调失败结果
                callback.onFailed(ErrorFormatter.formatError(ErrorCodes.NETWORK_ERROR, LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR)));
                GCAdLogUtil.error(e);
                System.out.println(ErrorCodes.NETWORK_ERROR + ErrorFormatter.formatException(e) + "|" + LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR) + "|" + url);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    String responseBody = null;
                    try {
                        responseBody = response.body().string();
                    } catch (Exception e) {
                        GCAdLogUtil.error(e);
                        callback.onFailed(ErrorFormatter.formatError(ErrorCodes.PARSE_ERROR, LocaleStrings.getInstance().getString(MessageKeys.PARSE_ERROR)));
                        System.out.println(ErrorFormatter.formatException(e) + "|" + LocaleStrings.getInstance().getString(MessageKeys.NETWORK_ERROR) + "|" + url);
                        return;
                    }

                    // A 200 with an empty body is a failure; the formatted EMPTY_RESPONSE message
                    // is built once and used for both the callback and the log line.
                    if (responseBody.length() > 0) {
                        try {
                            GCAdLogUtil.debug(url, responseBody);
                            callback.onSuccess(responseBody);
                        } catch (Exception ex) {
                            callback.onFailed(ErrorFormatter.formatError(ErrorCodes.PARSE_ERROR, LocaleStrings.getInstance().getString(MessageKeys.PARSE_ERROR)));
                            ex.printStackTrace();
                            System.out.println(ErrorFormatter.formatException(ex) + "|requestBody:" + responseBody + "|" + url);
                        }
                    } else {
                        String errMsg = ErrorFormatter.formatError(ErrorCodes.EMPTY_RESPONSE, LocaleStrings.getInstance().getString(MessageKeys.EMPTY_RESPONSE));
                        callback.onFailed(errMsg);
                        System.out.println(ErrorCodes.EMPTY_BODY + errMsg + "|" + url);
                    }
                } else {
                    String errMsg = response.code() + "|" + response.message() + "|" + url;
                    GCAdLogUtil.warn(errMsg);
                    callback.onFailed(ErrorFormatter.formatError(response.code(), LocaleStrings.getInstance().getString(MessageKeys.HTTP_ERROR)));
                    System.out.println(ErrorCodes.HTTP_ERROR + errMsg);
                    response.close();
                }
            }
        });
    }
}
