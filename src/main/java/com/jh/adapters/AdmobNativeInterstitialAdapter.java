/*
 * Requests one AdMob native ad through an AdLoader and shows it as a full-screen interstitial
 * built in code and laid over the current Activity. startRequestAd builds the loader with the two
 * listener fields. onNativeAdLoaded accepts an ad only if it has a headline, call-to-action and
 * body, stores it and sets isLoad. startShowAd later runs initIntersView on the UI thread to build
 * the view tree from that stored ad and attaches it. Online config values, chosen by homeinters,
 * set the close button's delay, size and side and whether the action button pulses; hasClick keeps
 * clicks to one report per request.
 */
package com.jh.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.ct.CtUrlHelper;
import com.pdragon.common.utils.TypeUtil;

import java.util.Random;

public class AdmobNativeInterstitialAdapter extends DAUInterstitialAdapter {

	/**
	 * Platform identifier exposed as a constant; nothing inside this class reads it.
	 */
	public static final int ADPLAT_ID = 778;

	/**
	 * Cleared at the start of every request and set true only after a native ad passes the
	 * headline, call-to-action and body checks; isLoaded returns it directly.
	 */
	private boolean isLoad = false;
	/**
	 * Both onAdOpened and onAdClicked can report a click, so this flag lets only the first of them
	 * call notifyClickAd until the next request resets it.
	 */
	private boolean hasClick = false;

	/**
	 * Last accepted ad; initIntersView builds nothing while it is null, so showing depends on a
	 * prior successful load.
	 */
	private NativeAd mNativeAd;
	/**
	 * Besides loading, a null value here makes onNativeAdLoaded drop late results after
	 * onFinishClearCache has run.
	 */
	private AdLoader adLoader ;

	/**
	 * Kept as a field because initIntersView creates it and startShowAd animates it afterwards.
	 */
	private FrameLayout action;
	/**
	 * Created hidden by initIntersView; startShowAd makes it visible at once or after the
	 * configured delay.
	 */
	private ImageView closeImg;

	/**
	 * Full-screen overlay rebuilt on each show and removed again by closeAd.
	 */
	private RelativeLayout intersRootView;

	/**
	 * Created fresh in every show and used only to post the delayed reveal of the close button.
	 */
	private Handler mHander;

	public AdmobNativeInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig config,
										  DAUInterstitialCoreListener mAdapterListener) {
		super(context, adzConfig, config, mAdapterListener);
	}

	@Override
	public boolean startRequestAd() {
		log("广告开始");
		isLoad = false;
		hasClick = false;

		// Only the first comma-separated id is used, so "a,b" requests with "a"; split returns at
		// least one element, so an empty id is caught by the isEmpty check instead.
		String[] adIdArr = adPlatConfig.adIdVals.split(",");
		if (adIdArr.length < 1) {
			return false;
		}
		String pid = adIdArr[0];
		log("pid : " + pid);
		if (TextUtils.isEmpty(pid))
			return false;
		// ctx must be an Activity, and a finishing Activity makes the request fail before any
		// loader is built.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		log("开始初始化");

		// Requests landscape media, multiple images, AdChoices at the top left and muted video;
		// results come back through nativeAdLoadedListener and adListener.
		adLoader = new AdLoader.Builder(ctx, pid).forNativeAd(nativeAdLoadedListener)
				.withAdListener(adListener)
				.withNativeAdOptions(new NativeAdOptions.Builder()
						.setReturnUrlsForImageAssets(false)
						.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
						.setRequestMultipleImages(true)
						.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
						.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build())
				.build();
		// Loading is asynchronous: returning true means the request was sent, while success or
		// failure is reported later by the listeners.
		adLoader.loadAd(getRequest());
		log("return true");
		return true;
	}

	@Override
	public void startShowAd() {
		log("startShowAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Builds a new view tree from mNativeAd each time, so this method is meant to
				// follow a successful load.
				initIntersView();
				mHander = new Handler();
				log(" 展示广告");
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// A view that still has a parent cannot be added again, so any earlier attachment
				// is removed first.
				ViewGroup viewGroup = (ViewGroup) intersRootView.getParent();
				if (viewGroup != null) {
					viewGroup.removeView(intersRootView);
				}
				((Activity) ctx).addContentView(intersRootView, layoutParams);
				notifyShowAd();
				int moreSize = 0;

				// homeinters 0 reads the plain key and 1 the "_home" key; any other value leaves
				// the delay at 0. The value is in seconds, so 3 becomes a 3000 ms post.
				if (((DAUInterstitialConfig) adzConfig).homeinters == 0) {
					moreSize = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_closebtn_delaytime_three"), 0);
				} else if (((DAUInterstitialConfig) adzConfig).homeinters == 1) {
					moreSize = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_closebtn_delaytime_three_home"), 0);
				}

				// A delay of 0, including the converted default, shows the close button
				// immediately.
				if (moreSize == 0) {
					closeImg.setVisibility(View.VISIBLE);
				} else {
					mHander.postDelayed(new Runnable() {
						@Override
						public void run() {
							closeImg.setVisibility(View.VISIBLE);
						}
					}, moreSize * 1000);
				}

				// Reused as an on/off flag: any nonzero config value starts the pulse on the
				// action button.
				moreSize = 0;
				if (((DAUInterstitialConfig) adzConfig).homeinters == 0) {
					moreSize = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_actionbtn_animator_three"), 0);
				} else if (((DAUInterstitialConfig) adzConfig).homeinters == 1) {
					moreSize = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_actionbtn_animator_three_home"), 0);
				}

				if (moreSize != 0) {
					// Each pass scales the button 1.0 to 0.5 to 1.0 over 2000 ms; with 200 repeats
					// there are 201 passes, about 402 seconds in all.
					ObjectAnimator animyY = ObjectAnimator.ofFloat(action, "scaleY", 1.0f, 0.5f, 1.0f);
					ObjectAnimator animyX = ObjectAnimator.ofFloat(action, "scaleX", 1.0f, 0.5f, 1.0f);
					animyY.setDuration(2000);
					animyY.setRepeatCount(200);
					animyY.setRepeatMode(ValueAnimator.REVERSE);
					animyY.start();

					animyX.setDuration(2000);
					animyX.setRepeatCount(200);
					animyX.setRepeatMode(ValueAnimator.REVERSE);
					animyX.start();
				}
			}
		});
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut");
		// A request that runs past its time limit ends the adapter through the base class
		// finish().
		finish();
	}

	@Override
	public boolean isLoaded() {
		return isLoad;
	}

	/**
	 * The loader already holds the listeners it was built with, so nulling these fields drops only
	 * the adapter's references; a late onNativeAdLoaded still returns at its adLoader null check.
	 */
	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if (adLoader != null) {
			adLoader = null;
		}
		if (adListener != null) {
			adListener = null;
		}
		if (nativeAdLoadedListener != null) {
			nativeAdLoadedListener = null;
		}
	}

	private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
		public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
			log("onNativeAdLoaded");
			// Results that arrive after the timeout, after the Activity has started finishing or
			// after cleanup are dropped without reporting anything.
			if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}

			if (adLoader == null) {
				return;
			}
			// canReportData is true only when the mediation adapter class name equals
			// AdmobManager.ADMOB_ADAPTER_NAME; with no response info the name stays empty and
			// reporting is turned off.
			String name = "";
			if (unifiedNativeAd.getResponseInfo() != null) {
				name = unifiedNativeAd.getResponseInfo().getMediationAdapterClassName();
			}
			log(" Loaded name : " + name);
			if (!TextUtils.equals(name, AdmobManager.ADMOB_ADAPTER_NAME)) {
				canReportData = false;
			} else {
				canReportData = true;
			}
			log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
			log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
			log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
			log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
			log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
			log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());
			// The headline, call-to-action and body are all shown by initIntersView, so a missing
			// one reports a failure and leaves isLoad false.
			if (unifiedNativeAd.getHeadline() == null) {
				log("requestNativeAds unifiedNativeAd.getHeadline() is null");
				notifyRequestAdFail("onAdFailedToLoad");
				return;
			}
			if (unifiedNativeAd.getCallToAction() == null) {
				log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
				notifyRequestAdFail("onAdFailedToLoad");
				return;
			}
			if (unifiedNativeAd.getBody() == null) {
				log("requestNativeAds unifiedNativeAd.getBody() is null");
				notifyRequestAdFail("onAdFailedToLoad");
				return;
			}
			log("requestNativeAds success");

			// Stored before the success notification so that a show started from that callback
			// finds the ad in place.
			mNativeAd = unifiedNativeAd;

			isLoad = true;
			notifyRequestAdSuccess();
		}
	};

	private AdListener adListener = new AdListener() {

		@Override
		public void onAdClosed() {
			log("onAdClosed");
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			log("onAdFailedToLoad msg " + loadAdError.getMessage());
			// The SDK error message is passed on as the failure reason.
			notifyRequestAdFail(loadAdError.getMessage());
		}

		@Override
		public void onAdOpened() {
			log("onAdOpened");
			// Shares hasClick with onAdClicked, so whichever fires first is the one click
			// reported.
			if (hasClick) {
				log("hasClick true");
				return;
			}
			hasClick = true;
			notifyClickAd();
		}

		public void onAdLoaded() {
			log("onAdLoaded");
		}

		public void onAdClicked() {

			log("onAdClicked");
			// Same guard as onAdOpened; see hasClick.
			if (hasClick) {
				log("hasClick true");
				return;
			}
			hasClick = true;
			notifyClickAd();
		}

		public void onAdImpression() {
			log("onAdImpression");
		}
	};

	/**
	 * Detaches the overlay and always reports the close, even if no overlay was built.
	 */
	private void closeAd() {
		if (intersRootView != null) {
			ViewGroup viewGroup = (ViewGroup) intersRootView.getParent();
			viewGroup.removeView(intersRootView);
		}
		notifyCloseAd();

	}

	/**
	 * Builds a tree of root RelativeLayout, NativeAdView with background, top banner with
	 * headline, media container with MediaView and "AD" label, body text, action button and close
	 * image. Asset views are registered before setNativeAd at the end.
	 */
	private void initIntersView() {
		log(" initIntersView ");
		if (mNativeAd == null || ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}

		intersRootView = new RelativeLayout(ctx);
		// The overlay is a dark semi-transparent layer, and its touch listener returns true, so
		// touches never reach the Activity underneath.
		intersRootView.setBackgroundColor(Color.argb(180, 30, 30, 30));
		intersRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Every size below is a design value in 1080-wide pixels scaled by widthPixels / 1080; on
		// a 720-pixel screen, a 30 margin becomes 20.
		float widthPixels = BaseActivityHelper.getScreenWidth(ctx);

		Drawable backgroundDra = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_container"));
		// The 1080f/1080f factor cancels, so the rate is widthPixels / intrinsic width and the
		// background fills the screen width at its own aspect ratio: 540x900 on a 1080 screen
		// scales by 2 to 1080x1800.
		float bgRate = widthPixels * 1080f / 1080f / backgroundDra.getIntrinsicWidth();
		Size backgroundSize = new Size();
		backgroundSize.width = (int) (backgroundDra.getIntrinsicWidth() * bgRate);
		backgroundSize.height = (int) (backgroundDra.getIntrinsicHeight() * bgRate);
		RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
				backgroundSize.width, backgroundSize.height);
		backgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		int bgTopMargin = (int) (30f * widthPixels / 1080f);
		backgroundParams.setMargins(0, bgTopMargin, 0, 0);


		NativeAdView adView = new NativeAdView(ctx);
		adView.setBackground(backgroundDra);

		intersRootView.addView(adView, backgroundParams);

		Drawable topDra = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_top"));

		Size topSize = new Size();
		// The top banner is 994 design pixels wide and sits 224 design pixels below the card's top
		// edge.
		float topRate = 994f * widthPixels / 1080f / topDra.getIntrinsicWidth();
		topSize.width = (int) (topDra.getIntrinsicWidth() * topRate);
		topSize.height = (int) (topDra.getIntrinsicHeight() * topRate);
		FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(topSize.width, topSize.height);
		topParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		int topTopMargin = (int) (224f * widthPixels / 1080f);
		topParams.setMargins(0, topTopMargin, 0, 0);

		FrameLayout topFy = new FrameLayout(ctx);
		topFy.setBackground(topDra);
		adView.addView(topFy, topParams);

		// The fallback text is used only when the headline is null; any headline longer than 6
		// characters is cut, so "Puzzle Quest" becomes "Puzzle".
		String headline = "游戏使人快乐";
		log("getHeadline " + mNativeAd.getHeadline());
		if (mNativeAd.getHeadline() != null) {
			headline = mNativeAd.getHeadline();
			if (headline.length() > 6) {
				headline = headline.substring(0, 6);
			}
		}

		TextView headLineText = new TextView(ctx);
		headLineText.setSingleLine();
		headLineText.setEllipsize(TextUtils.TruncateAt.END);
		headLineText.setText(headline);
		// Text sizes are in sp and are not scaled with the screen width like the layout sizes are.
		headLineText.setTextSize(42);
		headLineText.setTextColor(Color.rgb(255, 255, 255));
		FrameLayout.LayoutParams headLineParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headLineParams.gravity = Gravity.CENTER;
		int headLineBottomMargin = (int) (40f * widthPixels / 1080f);
		headLineParams.setMargins(0, 0, 0, headLineBottomMargin);

		topFy.addView(headLineText, headLineParams);

		Drawable mediaContainerDra = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_adback"));

		Size mediaContainerSize = new Size();
		// The container is 800 design pixels wide at the drawable's aspect ratio, and its top
		// margin is 555.
		float containerRate = 800f * widthPixels / 1080f / mediaContainerDra.getIntrinsicWidth();
		mediaContainerSize.width = (int) (mediaContainerDra.getIntrinsicWidth() * containerRate);
		mediaContainerSize.height = (int) (mediaContainerDra.getIntrinsicHeight() * containerRate);
		FrameLayout.LayoutParams mediaContainerParams = new FrameLayout.LayoutParams(
				mediaContainerSize.width, mediaContainerSize.height);
		mediaContainerParams.gravity = Gravity.CENTER_HORIZONTAL;
		int mediaContainerTopMargin = (int) (555f * widthPixels / 1080f);
		mediaContainerParams.setMargins(0, mediaContainerTopMargin, 0, 0);

		FrameLayout mediaContainer = new FrameLayout(ctx);
		mediaContainer.setBackground(mediaContainerDra);
		adView.addView(mediaContainer, mediaContainerParams);

		Size mediaSize = new Size();
		// The media view has a fixed 790x592 design size centered in the container; on a 1080
		// screen that is 790x592 pixels.
		mediaSize.width = (int) (790f * widthPixels / 1080f);
		mediaSize.height = (int) (592f * widthPixels / 1080f);

		MediaView mediaView = new MediaView(ctx);
		FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
				mediaSize.width, mediaSize.height);
		mediaParams.gravity = Gravity.CENTER;
		mediaContainer.addView(mediaView, mediaParams);


		TextView adMarkText = new TextView(ctx);
		adMarkText.setBackgroundColor(Color.argb(180, 30, 30, 30));
		adMarkText.setTextColor(Color.rgb(180, 180, 180));
		adMarkText.setTextSize(9);
		adMarkText.setText("AD");
		FrameLayout.LayoutParams adMarkParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adMarkParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// The "AD" label sits in the container's bottom-left corner with a 10 design-pixel inset
		// on both sides.
		int adMarkTextSize = (int) (10f * widthPixels / 1080f);
		adMarkParams.setMargins(adMarkTextSize, 0, 0, adMarkTextSize);
		mediaContainer.addView(adMarkText, adMarkParams);

		TextView adBodyText = new TextView(ctx);
		adBodyText.setText(mNativeAd != null ? mNativeAd.getBody() : "");
		adBodyText.setTextSize(16);
		adBodyText.setTextColor(Color.rgb(88, 36, 129));
		adBodyText.setEllipsize(TextUtils.TruncateAt.END);
		FrameLayout.LayoutParams adBodyParams = new FrameLayout.LayoutParams(
				mediaContainerSize.width - bgTopMargin, LinearLayout.LayoutParams.WRAP_CONTENT);
		adBodyParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		int adBodyTopMargin = (int) (1200f * widthPixels / 1080f);
		adBodyParams.setMargins(0, adBodyTopMargin, 0, 0);

		adView.addView(adBodyText, adBodyParams);

		Drawable actionDra = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_bottom"));
		Size actionSize = new Size();
		// The action button is 512 design pixels wide and sits 89 above the card's bottom edge; it
		// is stored in the action field for the pulse animation.
		float actionRate = 512f * widthPixels / 1080f / actionDra.getIntrinsicWidth();
		actionSize.width = (int) (actionDra.getIntrinsicWidth() * actionRate);
		actionSize.height = (int) (actionDra.getIntrinsicHeight() * actionRate);
		FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(actionSize.width, actionSize.height);
		actionParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		int actionBottomMargin = (int) (89f * widthPixels / 1080f);
		actionParams.setMargins(0, 0, 0, actionBottomMargin);

		action = new FrameLayout(ctx);
		action.setClickable(false);
		action.setBackground(actionDra);
		adView.addView(action, actionParams);

		TextView actionText = new TextView(ctx);
		actionText.setSingleLine();
		actionText.setEllipsize(TextUtils.TruncateAt.END);
		actionText.setText(mNativeAd != null ? mNativeAd.getCallToAction() : "");
		actionText.setTextSize(24);
		actionText.setTextColor(Color.rgb(255, 255, 255));
		FrameLayout.LayoutParams actionTextParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		actionTextParams.gravity = Gravity.CENTER;
		int actionTextBottomMargin = (int) (4f * widthPixels / 1080f);
		actionTextParams.setMargins(0, 0, 0, actionTextBottomMargin);
		action.addView(actionText, actionTextParams);

		int moreSize = 0;
		if (((DAUInterstitialConfig) adzConfig).homeinters == 0) {
			moreSize = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_closebtn_clicksize_three"), 0);
		} else if (((DAUInterstitialConfig) adzConfig).homeinters == 1) {
			moreSize = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_closebtn_clicksize_three_home"), 0);
		}
		log(" initView  moreSize : " + moreSize);

		Drawable closeDra = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_close"));
		Size closeSize = new Size();
		// The close icon is 32 design pixels plus 10 for each configured step; a value of 2 gives
		// 52, which is 52 pixels on a 1080 screen.
		float closeRate = (32 + moreSize * 10) * widthPixels / 1080f / closeDra.getIntrinsicWidth();
		closeSize.width = (int) (closeDra.getIntrinsicWidth() * closeRate);
		closeSize.height = (int) (closeDra.getIntrinsicHeight() * closeRate);
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize.width, closeSize.height);

		// Config location 1, also the converted default, pins the button to the right. Any other
		// value, including 0 when homeinters is neither 0 nor 1, picks left or right at random
		// with the same 79 side and 311 top margins.
		int location = 0;
		if (((DAUInterstitialConfig) adzConfig).homeinters == 0) {
			location = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_closebtn_location_three"), 1);
		} else if (((DAUInterstitialConfig) adzConfig).homeinters == 1) {
			location = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("inters_closebtn_location_three_home"), 1);
		}
		log(" initView  location : " + location);
		if (location == 1) {
			closeParams.gravity = Gravity.RIGHT;
			int topCloseMargin = (int) (311f * widthPixels / 1080f);
			int rightCloseMargin = (int) (79f * widthPixels / 1080f);
			closeParams.setMargins(0, topCloseMargin, rightCloseMargin, 0);
		} else {
			// Close button randomly placed on the left or the right
			Random random = new Random();
			// nextInt(2) returns 0 or 1: 0 keeps the default left gravity with a left margin, 1
			// mirrors it to the right.
			int side = random.nextInt(2);
			log(" initView  side : " + side);
			if (side == 0) {
				int leftCloseMargin = (int) (79f * widthPixels / 1080f);
				int topCloseMargin = (int) (311f * widthPixels / 1080f);
				closeParams.setMargins(leftCloseMargin, topCloseMargin, 0, 0);
			} else {
				closeParams.gravity = Gravity.RIGHT;
				int topCloseMargin = (int) (311f * widthPixels / 1080f);
				int rightCloseMargin = (int) (79f * widthPixels / 1080f);
				closeParams.setMargins(0, topCloseMargin, rightCloseMargin, 0);
			}
		}

		closeImg = new ImageView(ctx);
		closeImg.setImageDrawable(closeDra);
		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the close icon is the only path in this class that removes the overlay.
				closeAd();
			}
		});

		adView.addView(closeImg, closeParams);
		// Hidden here so that startShowAd alone decides when it appears.
		closeImg.setVisibility(View.GONE);

		// These registrations tie the created views to the ad's assets, and they are done before
		// setNativeAd binds the ad to the view.
		adView.setCallToActionView(action);
		adView.setMediaView(mediaView);
		adView.setHeadlineView(headLineText);
		adView.setBodyView(adBodyText);

		adView.setNativeAd(mNativeAd);
	}

	/**
	 * Plain width and height pair used to carry each scaled size.
	 */
	class Size {
		public int width;
		public int height;
	}

	private AdRequest getRequest() {
		// Builds the request through the shared AdmobManager instance, so request settings are
		// kept in one place.
		return AdmobManager.getInstance().getRequest(ctx);
	}

	private void log(String msg) {
		// Each message is tagged with the platform id so that logs from different adapters can be
		// told apart.
		String tag = adPlatConfig.platId + "------Admob Native Inter ";
		DAULogger.LogDByDebug(tag + msg);
	}
}
