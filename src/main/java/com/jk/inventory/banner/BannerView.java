/*
 * Builds and runs one banner ad. initBannerView lays out a 50 dp image with a close icon, starts
 * downloading the ad image, and after the first layout checks how much of the banner is visible to
 * report a show success or failure. The download callbacks fill the image and report load events,
 * and touches record the press and release positions sent with the click event. A click starts an
 * APK download or opens WebActivity. A click or a close hides the banner. All state sits in one
 * shared instance, so each init replaces the previous ad.
 */
package com.jk.inventory.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jk.inventory.R;
import com.jk.inventory.activity.WebActivity;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdCoordinatesBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.interfaces.DownloadImageListener;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.DeviceInfo;
import com.jk.inventory.utils.DownloadUtils;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

public class BannerView implements DownloadImageListener {

	private static BannerView mBannerView;

	public static BannerView getInstance() {
		// The instance is created on the first call and reused after that, so every caller shares
		// the fields that initBannerView sets.
		return mBannerView != null ? mBannerView : (mBannerView = new BannerView());
	}

	private Activity mContext;
	private AdListener mAdListener;		//广告监听器
	private AdBase mAdBase;
	private AdCoordinatesBase coordinatesBase;
	FrameLayout mContainer;
	private ImageView mImageView;

	public void initBannerView(Context context,AdBase adBase,AdListener adListener){
		// The context must be an Activity, because runOnUiThread and startActivity are later
		// called on it.
		mContext=(Activity)context;
		mAdListener=adListener;
		mAdBase=adBase;
		// Each banner gets a fresh coordinates object, which the touch listener fills and which is
		// sent with the load and click events.
		coordinatesBase=new AdCoordinatesBase();
		//设置顶层容器
		mContainer = new FrameLayout(context);
		FrameLayout.LayoutParams contanerParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contanerParams.gravity=Gravity.CENTER_VERTICAL;
		mContainer.setLayoutParams(contanerParams);
		//设置中间的FrameLayout
		FrameLayout mFrameLayout=new FrameLayout(context);
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		mFrameLayout.setLayoutParams(layoutParams);
		//设置中间显示图片的ImageView
		mImageView =new ImageView(context);
		FrameLayout.LayoutParams imageParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DeviceInfo.dip2px(context,50));
		imageParams.gravity=Gravity.CENTER;
		mImageView.setLayoutParams(imageParams);
		mImageView.setOnClickListener(clickListener);
		mImageView.setOnTouchListener(onTouchListener);
		//设置关闭按钮
		ImageView img_close=new ImageView(context);
		FrameLayout.LayoutParams closeParams=new FrameLayout.LayoutParams(DeviceInfo.dip2px(context,15),
				DeviceInfo.dip2px(context,15));
		mImageView.setLayoutParams(imageParams);
		closeParams.gravity=Gravity.TOP|Gravity.RIGHT;
		img_close.setLayoutParams(closeParams);
		img_close.setImageResource(R.drawable.close_icon);
		img_close.setOnClickListener(closeListener);
		//添加布局
		mFrameLayout.addView(mImageView);
		mFrameLayout.addView(img_close);
		mContainer.addView(mFrameLayout);
		// The download result comes back through this instance's onDownloadSuccess or
		// onDownloadFail.
		DownloadUtils.imageDownloadUtils(mAdBase.adMaterialUrl,this);
		mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Visibility is judged once, on the first layout pass, because only then are the
			// measured size and screen position known. After removal, later layouts send no
			// further show events.
			@Override
			public void onGlobalLayout() {
// 添加完之后立即移除添加的监听器
				mContainer
						.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
				//是否遮盖
				boolean isCover = isCover(mContainer);
				if (!isCover) {
					mAdListener.AdShowSuccess();
					NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, adBase, null, StringUtils.ADEVEN_AD_SHOW);
				}else {
					mAdListener.AdShowFail();
					NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, adBase, null, StringUtils.ADEVEN_AD_SHOW_FAIL);
				}
				LogUtils.d("isCover=="+isCover);
			}
		});
	}

	/**
	 * Returns null until initBannerView has run.
	 */
	public View getBannerView(){
		return mContainer;
	}

	@Override
	public void onDownloadSuccess(final Bitmap bitmap) {
		// The bitmap is set inside runOnUiThread because views may only be changed on the UI
		// thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mImageView.setImageBitmap(bitmap);
				mAdListener.AdLoadSuccess();
				NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, coordinatesBase, StringUtils.ADEVEN_AD_LOAD_SUCCESS);
			}
		});
	}

	@Override
	public void onDownloadFail() {
		// -1001 is the error code given to the listener when the banner image fails to download.
		mAdListener.AdLoadFail(-1001,"图片加载失败");
		NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, coordinatesBase, StringUtils.ADEVEN_AD_LOAD_ERROR);
	}

	private  View.OnClickListener closeListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mAdListener.AdClose();
			NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, null, StringUtils.ADEVEN_AD_CLOSE);
			mContainer.setVisibility(View.GONE);
		}
	};

	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mAdListener.AdClick();
			NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, coordinatesBase, StringUtils.ADEVEN_AD_CLICK);
			// Download ads fetch the APK directly. Every other type opens the landing page,
			// passing the ad under the "adbase" key that WebActivity reads.
			if(mAdBase.adType==StringUtils.ADTYPT_DOWNLOAD) {
				DownloadUtils.apkDownloadUtils(mContext,mAdBase,AdType.AD_BANNER);
			}else{
				//网页
				Intent intent=new Intent();
				intent.putExtra("adbase",mAdBase);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(mContext,WebActivity.class);
				mContext.startActivity(intent);
			}
			// The banner is hidden after either path, just as it is on close.
			mContainer.setVisibility(View.GONE);
		}
	};

	private View.OnTouchListener onTouchListener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Returning false lets the click listener still run. The view calls this listener
			// before handling ACTION_UP as a click, so UP_X and UP_Y are already set when the
			// click event is sent.
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					coordinatesBase.DOWN_X = (int) motionEvent.getRawX();
					coordinatesBase.DOWN_Y = (int) motionEvent.getRawY();
					LogUtils.d("banner 按下---DOWN_X:"+coordinatesBase.DOWN_X+"DOWN_Y:"+coordinatesBase.DOWN_Y);
					break;
				case MotionEvent.ACTION_UP:
					coordinatesBase.UP_X = (int) motionEvent.getRawX();
					coordinatesBase.UP_Y = (int) motionEvent.getRawY();
					LogUtils.d("banner 抬起---UP_X:"+coordinatesBase.UP_X+"UP_Y:"+coordinatesBase.UP_Y);
					break;

			}
			return false;
		}
	};


	/*
	 * 判断是否被遮盖(是否有一定百分比的区域是显示的)
	 */
	protected boolean isCover(View view) {
		//该view在屏幕上的可用区域，其中left、top等基于屏幕左上角计算
		Rect r = new Rect();
		//getGlobalVisibleRect 一个方法，获取view对应的屏幕上的可用区域范围，类似于定位中的getBounds
		boolean isGetGlobalVisibleRect = view.getGlobalVisibleRect(r);
		// The banner counts as not covered only when the visible on-screen part is at least 60% of
		// both the measured width and the measured height. For example, for a 1080 x 150 view, a
		// visible 1080 x 80 fails because 80 is under 90, so the show fails.
		if (isGetGlobalVisibleRect && (
				r.width() >= view.getMeasuredWidth() * 0.6 &&
						(r.height() >= view.getMeasuredHeight() * 0.6)  &&
						isGetGlobalVisibleRect)) {
			return false;
		} else {
			return true;
		}
	}

}
