/*
 * Hosts an ad's landing page full-screen in portrait. onCreate takes the AdBase from the "adbase"
 * extra, builds a close bar, a thin progress strip and a WebView, then loads the ad's URL. The
 * WebView client sends the landing-page start and finish events once each and hands links that are
 * not http or https to the system before closing. A download started by the page goes to the APK
 * downloader. The start, finish and close events all go to NetManager through sendStateServer.
 */
package com.jk.inventory.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.BeanUtils;
import com.jk.inventory.utils.DeviceInfo;
import com.jk.inventory.utils.DownloadUtils;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

public class WebActivity extends Activity {
	private Context mContext;
	private ProgressDialog mProgressDialog;
	private String url = "";
	private String deeplink = "";
	private String apkUrl = "";
	private String appStorePackageName = "";
	private String appStoreClickThrough = "";
	private RelativeLayout mbtnLayout;
	private LinearLayout menuBtn;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private AdBase adBase;
	private boolean is_landingpage_success = false;
	private boolean is_landingpage_loadbegin = false;
	int dpTopx;
	private static final int API = Build.VERSION.SDK_INT;

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("WebActivity");
		mContext = this;
		// This is 2 dp in pixels, truncated to int, and the sizes below multiply it by 20. For
		// example, density 3.0 gives 6, so the close bar is 120 px (40 dp) high.
		dpTopx = (int) (2 * mContext.getResources().getDisplayMetrics().density);
		adBase = (AdBase) getIntent().getSerializableExtra("adbase");
		// Both flags start false, so the start and finish events are each sent once for this
		// Activity instance, however many pages or redirects load.
		is_landingpage_success = false;
		is_landingpage_loadbegin = false;
		// The window feature and flags are set before setContentView, which requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mProgressDialog = new ProgressDialog(getApplicationContext());
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// With no ad or no ad URL there is nothing to load, so the page closes before any views
		// are built.
		if(adBase==null||TextUtils.isEmpty(adBase.adUrl)){
			finish();
			return;
		}
		hideBottomUIMenu();
		// getFulScreen assigns mWebView, so it must run before the WebView is focused and loaded.
		setContentView(getFulScreen());
		mWebView.requestFocus();
		mWebView.loadUrl(adBase.adUrl);

	}


	@SuppressWarnings("deprecation")
	public View getFulScreen() {
		// Returns a full-screen FrameLayout holding a vertical LinearLayout of the close bar, the
		// progress strip and the WebView. It also installs the WebView's download, navigation and
		// progress callbacks.
		FrameLayout frameLayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams fmParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout.setLayoutParams(fmParams);

		LinearLayout background = new LinearLayout(mContext);
		background.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		background.setLayoutParams(wrapParams);

		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
				DeviceInfo.px2dip(mContext, 30), DeviceInfo.px2dip(mContext,
						30));
		progressParams.gravity = Gravity.CENTER;

		mProgressBar = new ProgressBar(mContext);
		/* progressBar 的样式改为水平 */
		BeanUtils.setFieldValue(mProgressBar, "mOnlyIndeterminate", Boolean.FALSE);
		mProgressBar.setIndeterminate(false);
		mProgressBar
				.setProgressDrawable(
						getResources().getDrawable(android.R.drawable.progress_horizontal));
		/* progressBar 的样式改为不明确指定长度 */
		mProgressBar
				.setIndeterminateDrawable(
						getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));

		// The strip is full width and 4 raw pixels tall.
		FrameLayout.LayoutParams progressBarParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 4, Gravity.CENTER_VERTICAL);
		mProgressBar.setLayoutParams(progressBarParam);

		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the WebView take the height left over after the close bar and the progress
		// strip.
		webViewParams.weight = 1;
		mWebView = new WebView(mContext);
		// A download started by the page goes to the SDK's APK download (with the link as the
		// ad's URL), then the landing page closes.
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype, long contentLength) {
				LogUtils.d("mWebView   onDownloadStart   url==" + url);
				if (adBase != null) {
					Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
					// The download link replaces the ad's URL, so the downloader fetches this file
					// rather than the page.
					adBase.adUrl = url;
					DownloadUtils.apkDownloadUtils(WebActivity.this, adBase, AdType.getAdType(adBase.adStyle));
				}
				// The page finishes even when adBase is null, so a download always ends the
				// landing page.
				WebActivity.this.finish();
			}
		});
		WebSettings mWebSettings = mWebView.getSettings();
		//设置JS可以使用
		mWebSettings.setJavaScriptEnabled(true);
		//设置文本编码
		mWebSettings.setDefaultTextEncodingName("GBK");
		/* 避免ScrollBar占用屏幕的空间，看起来有一条边框 */
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//设置可以支持缩放
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setSupportZoom(true);
		//页面自适应屏幕
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		//启用插件
		mWebSettings.setPluginState(WebSettings.PluginState.ON);
		mWebView.setLayoutParams(webViewParams);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isOverrideUrlLoading = false;	//true 表示此url已经由程序处理，false 表示尚未处理，需要继续加载
				// http and https links stay in this WebView. Any other scheme, such as an app deep
				// link, is opened with an ACTION_VIEW Intent and the page closes.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				} else {
					//非http链接交给系统处理
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						WebActivity.this.startActivity(intent);
						WebActivity.this.finish();
					}
					catch (Exception e) {
						LogUtils.d("openUrl error");
					}
					// True is returned even when no app could open the link, so the WebView never
					// tries to load that scheme itself.
					isOverrideUrlLoading = true;
				}
				return isOverrideUrlLoading;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// onPageFinished fires for each page and redirect, and the flag limits the success
				// event to the first one.
				if (!is_landingpage_success) {
					is_landingpage_success = true;
					sendStateServer(AdType.getAdType(adBase.adStyle),adBase,StringUtils.ADEVEN_AD_LANDINGPAGE_SUCCESS);
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The start event follows the same once-only rule. The progress strip is shown
				// again on every page start because onProgressChanged hides it at 100.
				if (!is_landingpage_loadbegin) {
					is_landingpage_loadbegin = true;
					sendStateServer(AdType.getAdType(adBase.adStyle),adBase,StringUtils.ADEVEN_AD_LANDINGPAGE);
				}
				mProgressBar.setVisibility(View.VISIBLE);
				mWebView.requestFocus();
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				//证书校验失败时终止加载
				handler.cancel();
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				mProgressBar.setProgress(progress);
				// Progress runs from 0 to 100, and the strip is hidden only at 100.
				if(progress == 100){
					mProgressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, progress);
			}
		});

		// The close bar spans the top at dpTopx * 20 pixels high. Its × button on the left is a
		// square of the same size.
		FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dpTopx * 20);
		btnParams.gravity = Gravity.TOP;
		mbtnLayout = new RelativeLayout(mContext);
		mbtnLayout.setLayoutParams(btnParams);
		mbtnLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mbtnLayout.setBackgroundColor(Color.parseColor("#CFCFCF"));

		RelativeLayout.LayoutParams btnCloseParams = new RelativeLayout.LayoutParams(
				dpTopx * 20, dpTopx * 20);
		btnCloseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnCloseParams.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView btnClose = new TextView(mContext);
		btnClose.setLayoutParams(btnCloseParams);
		btnClose.setText("×");
		btnClose.setGravity(Gravity.CENTER);
		btnClose.setTextSize(28);
		btnClose.setTextColor(Color.BLACK);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing sends the landing-page close event before the page is finished.
				sendStateServer(AdType.getAdType(adBase.adStyle),adBase,StringUtils.ADEVEN_AD_LANDINGPAGE_CLOSE);
				finish();
			}
		});
		mbtnLayout.addView(btnClose, btnCloseParams);

		background.addView(mbtnLayout);
		background.addView(mProgressBar);
		background.addView(mWebView);
		frameLayout.addView(background);

		return frameLayout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//首先隐藏菜单栏
		if (keyCode == KeyEvent.KEYCODE_BACK && menuBtn != null) {
			menuBtn.setVisibility(View.GONE);
		}
		// Every key returns false without calling super, so back does not close the page. Only the
		// × button or a link or download handoff finishes it.
		return false;
	}


	/**
	 * 隐藏底部虚拟按钮栏
	 */
	protected void hideBottomUIMenu() {
		//隐藏虚拟按键, 并且全屏
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			// Above HONEYCOMB and below KITKAT, only the navigation bar is hidden. From KITKAT on,
			// immersive sticky mode hides both bars and shows them only briefly after a swipe.
			// HONEYCOMB and older leave the bars as they are.
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}

	}

	protected void sendStateServer(AdType adType, AdBase adBase, int evenCode){
		// Sends one event for this ad with null coordinates, since landing-page events carry no
		// touch position.
		NetManager.getAdManagement(this).sendEventToServer(adType, adBase, null, evenCode);
	}

	
}
