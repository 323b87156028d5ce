/*
 * Shows a full-screen interstitial ad. It reads the ad passed in the launching Intent and picks
 * the big or small view from InterstitialView by the ad's screen type. It reports a show event on
 * each resume and ignores the back key.
 */
package com.jk.inventory.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jk.inventory.View.InterstitialView;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

public class JKActivity extends Activity {

	private AdBase adBase;
	private View mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching Intent must carry the AdBase under "adbase", because its fields are read
		// at once on the next line.
		adBase=(AdBase)getIntent().getSerializableExtra("adbase");
		if(adBase.cscreenType==StringUtils.INTERSTITIAL_BIG){
			mView = InterstitialView.getInstance().getBigInterstitial(this);
		}else{
			mView = InterstitialView.getInstance().getSmallInterstitial(this);
		}
		setContentView(mView);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen sends another show event for an
		// interstitial ad.
		if(adBase.adStyle==AdType.AD_INTERSTITIAL.getValues()){
			NetManager.getAdManagement(this).sendEventToServer(AdType.AD_INTERSTITIAL, adBase, null, StringUtils.ADEVEN_AD_SHOW);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtils.d("keyCode = "+keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 屏蔽返回键
			return false;
		}
		// Returning false for back without calling super skips the Activity's default back
		// handling.
		return super.onKeyDown(keyCode, event);
	}

}
