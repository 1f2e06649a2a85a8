/*
 * Banner adapter that requests one express banner per request and shows it once rendering
 * succeeds. startRequestAd reads "appId,pid" from the platform config, checks it and the Activity,
 * and skips two device manufacturers. It then loads on the UI thread through
 * LoadExpressBannerRunnable if the shared holder's getLoadExpressAd is true. Otherwise it reports
 * a failure 500 ms later. mNativeExpressAdListener takes the first loaded ad and renders it. A
 * successful render reports success and adds the view, centred in a 50 dp high RelativeLayout,
 * through addAdView. onFinishClearCache destroys the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.utils.CommonUtil;

import java.util.List;

public class TTAdExpressBannerAdapter extends DAUBannerAdapter {

    /**
     * Static and rewritten by log on every call with the config's platId, so this prefix holds
     * only until the first log; all instances share it.
     */
    private static String TAG = "681------TTAd Express Banner ";

    public static final int ADPLAT_ID = 681;

    /**
     * First ad of the latest load; destroyed and nulled in onFinishClearCache.
     */
    private TTNativeExpressAd mTtNativeExpressAd;
    private TTNativeAd mTTNativeAd;
    /**
     * Set by getAdSlot to the shorter screen side in pixels, e.g. 1080 x 2340 gives 1080.
     */
    private int adWidth = -1;
    private int adHeight = -1;

    public TTAdExpressBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig adConfig, DAUAdPlatDistribConfig platConfig, DAUBannerCoreListener listener) {
        super(viewGroup, context, adConfig, platConfig, listener);
    }

    /**
     * Returns false when no request can start; true means a load was posted or a failure will be
     * reported 500 ms later, so a callback follows either way.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals is expected as "appId,pid"; extra entries are ignored, and split drops trailing
        // empty strings, so "123," has length 1 and returns false.
        String ids[] = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);


        // An empty part, as in ",456", gives ids[0] = "" and returns false.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx must be an Activity; the cast throws otherwise.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        final String manufacturer = Build.MANUFACTURER;
        log("manufacturer : " + manufacturer);
        // Exact, case-sensitive match on Build.MANUFACTURER; devices from these two never request
        // this banner.
        if (TextUtils.equals(manufacturer, "samsung") || TextUtils.equals(manufacturer, "OnePlus")) {
            return false;
        }
        // The holder is told about the context before its flag is read below.
        TTAdManagerHolder.getInstance().setOnlyBanner(ctx);
        log("getLoadExpressAd : " + TTAdManagerHolder.getInstance().getLoadExpressAd());
        // The no-argument Handler posts to the calling thread's Looper, so this must run on a
        // thread that has one.
        if (TTAdManagerHolder.getInstance().getLoadExpressAd()) {
            loadAd(appId, pid);
        } else {
            // Not initialized yet: report the failure after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRequestAdFail("未初始化");
                }
            },500);
        }
        return true;

    }


    /**
     * The runnable gets this adapter and the ids in (appId, pid) order.
     */
    private void loadAd(final String appId, final String pid) {
        ((Activity) ctx).runOnUiThread(new LoadExpressBannerRunnable(this, appId, pid));
    }

    TTAdNative.NativeExpressAdListener mNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {

        @Override
        public void onError(int code, String message) {
            // Errors that arrive after the timeout or while the Activity is finishing are dropped.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list is reported as a failure before the timeout and Activity check
            // below.
            if( ads == null || ads.size() < 1){
                notifyRequestAdFail(" onNativeExpressAdLoad请求失败");
                return;
            }

            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" onNativeExpressAdLoad 请求成功  ");
            // Only the first ad is used; getAdSlot asks for one.
            mTtNativeExpressAd = ads.get(0);
            // The interaction listener is attached before render() so the render callbacks reach
            // it.
            mTtNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    log(" onAdClicked 点击广告 " );
                    notifyClickAd();
                }

                @Override
                public void onAdShow(View view, int type) {
                    log(" ==onAdShow== " );

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    log(" ==onRenderFail== " );

                }

                // Success is reported here, on render, not on load; a failed render reports
                // nothing.
                @Override
                public void onRenderSuccess(View view, float width, float height) {

                    log(" onRenderSuccess 广告加载成功 width : " + width + " height : " + height);
                    notifyRequestAdSuccess();

                    // Wrapper height is 50 dp converted to pixels by dip2px; width wraps the
                    // rendered view, which is centred.
                    RelativeLayout rl = new RelativeLayout(ctx);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            CommonUtil.dip2px(ctx, 50));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl.addView(view, layoutParams);

                    addAdView(rl);
                }
            });
            mTtNativeExpressAd.render();
        }
    };

    /**
     * Requests one ad with an accepted express size of 320 x 50; adWidth is only logged and does
     * not change the slot.
     */
    final AdSlot getAdSlot(String codeId) {
        int w = BaseActivityHelper.getScreenWidth(ctx);
        int h = BaseActivityHelper.getScreenHeight(ctx);
        adWidth = w >= h ? h : w;
        log("getAdSlot adWidth ： " + adWidth);
        log("getAdSlot adWidth dp ： " + CommonUtil.px2dip(ctx, adWidth));
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320,50)
                .build();
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Scales px by half the screen density and rounds, e.g. px 100 at density 3 gives 150.5, cast
     * to 150.
     */
    public static int changeDensity(Context mContext, int px) {
        return (int) (px * mContext.getResources().getDisplayMetrics().density / 2f + 0.5f);
    }

    @Override
    public void onFinishClearCache() {
        // Nulling after destroy makes a second call do nothing.
        if(mTtNativeExpressAd != null){
            mTtNativeExpressAd.destroy();
            mTtNativeExpressAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * Rebuilds TAG from the config's platId before each debug log.
     */
    final void log(String log){
        TAG = adPlatConfig.platId + "------TTAd Express Banner ";
        DAULogger.LogDByDebug(TAG + log);
    }
}
