/*
 * Exposes static methods that script code in a Cocos2d-x game calls to reach native ad, payment,
 * login, consent, analytics and configuration services, and carries results back into the script
 * engine. Most UI-facing calls get the game Activity from getGameActivity, which caches it in a
 * static field. They return early through isEmpty when it is null or finishing, and post the real
 * work with runOnUiThread. Results travel the other way through the callback methods at the end:
 * each queues onto the GL surface view, and sendMessageToJS formats the function name and JSON
 * payload into a script expression evaluated on the GL thread. Most queries and event reports skip
 * the Activity and run on the caller's thread.
 */
package com.valdarix.plug.js;

import android.app.Activity;
import android.content.Intent;

import com.valdarix.ad.manager.DbtAdSdkManager;
import com.valdarix.common.VALDARIXConfigure;
import com.valdarix.common.pay.ExitDelegate;
import com.google.gson.Gson;
import com.mod.VideoAward;
import com.pdragon.common.UserApp;
import com.pdragon.common.managers.NewGDPRDelegate;
import com.pdragon.common.utils.DBTLogger;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 桥连DBTSDK
 *
 */
public class VALDARIXPlug {

    /**
     * Log tag shared by every UserApp and DBTLogger call in this class.
     */
    private static String TAG = VALDARIXPlug.class.getSimpleName();
    private static Object lock = new Object();
    /**
     * Cached game Activity. It is assigned only by getGameActivity and never cleared in this
     * class, so once set every later call returns the same instance, even after onDestory.
     */
    private static Activity gameActivity = null;
    private static final String UnityCallbackObject = "VALDARIXManager";
    
    /**
     * Lazy lookup with a double null test: the outer test skips locking once the field is set, and
     * the inner one stops a second thread that also saw null from assigning again. If
     * Cocos2dxActivity.getContext() returns null, the field stays null and the next call tries
     * again. The cast throws ClassCastException if that context is not an Activity.
     */
    public static Activity getGameActivity() {
        if(gameActivity == null) {
            synchronized (lock.getClass()) {
                if (gameActivity == null) {
                    gameActivity = (Activity) Cocos2dxActivity.getContext();
                }
            }
        }
        return gameActivity;
    }

    /**
     * 初始化DBTSDK
     * @isUseSplash 是否使用开屏广告
     * @isUseBanner 是否使用横幅
     * @isUseInterstitial 是否使用插屏
     * @isUseRewardVideo 是否使用视频
     * @isUseNativeAd 是否使用信息流广告
     */
    public static void initVALDARIX(final boolean isUseSplash,
            final boolean isUseBanner,
            final boolean isUseInterstitial,
            final boolean isUseRewardVideo,
            final boolean isUseNativeAd){

        final Activity act = getGameActivity();
        // With no live Activity, initialisation does nothing and logs; nothing here retries, so
        // the script has to call initVALDARIX again later.
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // These steps run on the UI thread in a fixed order. The Activity is handed to the
                // configure layer for main-activity, registration and payment setup before the ads
                // layer gets the five format flags. startRquestAds comes last, so ad requests
                // begin only after initAds has seen those flags.
                VALDARIXConfigure.initMainAct(act);
                VALDARIXConfigure.registerActivity(act);
                VALDARIXConfigure.initPayInGameFirstSceneLoadEnd(act);
                VALDARIXAds.getInstance().initAds(act,
                        isUseSplash,
                        isUseBanner,
                        isUseInterstitial,
                        isUseRewardVideo,
                        isUseNativeAd );

                DbtAdSdkManager.getInstance().startRquestAds(act);
            }
        });
    }

    /**
     * 退出返回函数
     */
    public static void onBackPressed(){
        // The back press is handed to the configure layer's exit flow on the UI thread. The script
        // hears about it only if that flow calls showExit on the delegate. If it does not, no
        // callback is sent.
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXConfigure.exit(act, new ExitDelegate() {
                    @Override
                    public void showExit() {
                        // Gson turns this one-entry map into {"code":0}. The value is boxed as an
                        // Integer, so it is written as a JSON number, not a string.
                        HashMap<String,Object> param = new HashMap<>();
                        param.put("code", 0);
                        onBackPressedCallback(getJsonString(param));
                    }
                });
            }
        });

    }


    /**
     * 获取渠道
     */
    public static String getChannel(){
        // Both channel getters read from UserApp.curApp() instead of the cached game Activity, so
        // they work without getGameActivity. getAppChannel differs only by writing a debug log
        // first.
        return VALDARIXConfigure.getChannel(UserApp.curApp());
    }
    /**
     * 获取渠道
     */
    public static String getAppChannel(){
        UserApp.LogD(TAG, "getAppChannel");
        return VALDARIXConfigure.getChannel(UserApp.curApp());
    }

    /**
     * 获取版号字符串
     */
    public static String getGameBanhao(){
        // Returns the configure layer's string unchanged.
        return VALDARIXConfigure.getGameBanhaoString();
    }

    public static void jumpToPrivacyPolicyView(){
        // Runs on the calling thread, not posted with runOnUiThread like the ad calls. It only
        // checks that a live Activity exists before delegating.
        Activity activity = getGameActivity();
        if (isEmpty(activity)) return;
        VALDARIXConfigure.jumpToPrivacyPolicyView(activity);
    }

    public static void jumpToUserAgreementView(){
        // Same pattern as jumpToPrivacyPolicyView: Activity check, then a direct call on the
        // caller's thread.
        Activity activity = getGameActivity();
        if (isEmpty(activity)) return;
        VALDARIXConfigure.jumpToUserAgreementView(activity);
    }

    /******************************************** 广告相关 *************************************************/

    public static void showBanner(int position){
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        // Uses the named ShowBannerTask rather than an anonymous Runnable. The position integer
        // reaches the ads layer unchanged when the task runs.
        act.runOnUiThread(new ShowBannerTask(position));
    }

    public static boolean isVideoReady(){
        return true;
    }

    public static void playVideoAds(){
        VideoAward.EarnedReward();
    }

    public static void hideBanner(){
        // No position is needed to hide. The call is posted to the UI thread like showBanner.
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXAds.getInstance().hideBanner();
            }
        });
    }

    public static boolean isInterstitialReady(){
        // Checks only the "game" placement, which is the one the no-argument showInters uses. A
        // caller that shows another location through showInters(String) gets no readiness check
        // for it here.
        return VALDARIXAds.getInstance().isInterstitialReady("game");
    }

    /**
     * Defaults to the "game" location so that it matches isInterstitialReady.
     */
    public static void showInters(){showInters("game");}

    public static void showInters(final String location){
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXAds.getInstance().showInters(location);
            }
        });
    }
    /**
     * Applied at once on the caller's thread, with no Activity check and no UI-thread hop. The
     * meaning and unit of time belong to the ads layer.
     */
    public static void setTimeInterval(int time){VALDARIXAds.getInstance().setTimeInterval(time);}

    /**
     * Position 0 is the default slot for the no-argument form.
     */
    public static void showNativeAd(){showNativeAd(0);}

    public static void showNativeAd(final int adsPos){
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VALDARIXAds.getInstance().showNativeAd(adsPos);
                }
            });
    }

    /**
     * Posted to the UI thread, with no position argument.
     */
    public static void removeNativeAd(){
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXAds.getInstance().removeNativeAd();
            }
        });
    }


    /************************************ 支付相关 ****************************************/
    /**
     * 购买商品
     */
    public static void buyProduct(final String productID,
                                  final String ext){
        // Both strings go to the payment layer unchanged on the UI thread. This method is void, so
        // any purchase outcome has to reach the script later by another path.
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    VALDARIXPay.getInstance().buyProduct(productID,ext);
            }
        });
    }

    /**
     * The order id is captured as a final so the UI-thread Runnable can hand it to the payment
     * layer after this method returns.
     */
    public static void notifyProductResult(final String orderId){
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXPay.getInstance().notifyProductResult(orderId);
            }
        });
    }

    /**
     * Posts the request and returns nothing. Any list of failed orders has to come back
     * asynchronously, not from this call.
     */
    public static void getFailedOrders(){
        final Activity act = getGameActivity();
        if (isEmpty(act)) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXPay.getInstance().getFailedOrders();
            }
        });
    }


    /************************ 其他功能 ************************/
    /**
     * 悦玩专题
     */
    public static void jumpLeisureSubject(){
        // Called on the caller's thread, with no Activity argument or check.
        VALDARIXConfigure.jumpLeisureSubject();
    }


    /**
     * 对应游戏的销毁
     */
    public static void onDestory(){
        // Only the ads layer is torn down here. The cached gameActivity field and the configure
        // layer are left as they are.
        VALDARIXAds.getInstance().onDestory();
    }

    /**
     * 对应游戏的生命周期
     */
    public static void onActivityResult(int resultCode,
                                        int reslutId,
                                        Intent data){

        // The configure layer sees the result before the ads layer. Both receive the same three
        // arguments in the same order.
        VALDARIXConfigure.onActivityResult(resultCode,reslutId,data);
        VALDARIXAds.getInstance().onActivityResult(resultCode,reslutId,data);
    }

    /**
     * 对应游戏的生命周期
     */
    public static void onRequestPermissionsResult(int requestCode,
                              String[] permissions,
                              int[] grantResults){
        // Permission results go only to the configure layer; the ads layer is not told.
        VALDARIXConfigure.requestPermissionsResult(requestCode,
                permissions,
                grantResults);
    }

    /************************ 登陆框接口相关 ************************/
    public static void login() {
        // The four login calls pass getGameActivity() straight through on the caller's thread.
        // They have no isEmpty gate and no UI-thread hop, unlike the ad and payment calls.
        VALDARIXLogin.getInstance().dbtLogin(getGameActivity());
    }
    public static void switchLogin() {
        VALDARIXLogin.getInstance().switchLogin(getGameActivity());
    }
    public static String getLoginUserInfo() {
        // Returns whatever string the login layer produces, with no parsing here.
        return VALDARIXLogin.getInstance().getUserInfo(getGameActivity());
    }
    public static void overrideUserInfo() {
        VALDARIXLogin.getInstance().overrideUserInfo(getGameActivity());
    }

    /**
     * 是否欧盟地区
     */
    public static boolean isLocationInEea(){
        // Logs the EEA result at debug level, then returns it unchanged.
        boolean isLocation = VALDARIXConfigure.isLocationInEea();
        UserApp.LogD(TAG, "isLocationInEea:" + String.valueOf( isLocation));
        return isLocation;
    }

    /**
     * 显示GDPR弹窗
     */
    public static void showGDPRDialogInGame(){
        UserApp.LogD(TAG, "showGDPRDialogInGame");
        // Posts to the UI thread and looks the Activity up again inside the Runnable. The delegate
        // only logs code, requestCode and msg, so no result is sent back to the script when the
        // dialog finishes.
        getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXConfigure.showGDPRDialogInGame(getGameActivity(), new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int code, int requestCode, String msg) {
                        UserApp.LogD(TAG, "code:" + code + " requestCode:" + requestCode + " msg:" + msg);
                    }
                });
            }
        });
    }

    /**
     * 检测敏感词
     */
    public static String checkSensitiveWord(String checkString){
        UserApp.LogD(TAG, "checkSensitiveWord:" + checkString);
        // The debug log and the return statement each call checkSensitiveWord separately, so the
        // check runs twice per call. The value returned is the one from the second call.
        UserApp.LogD(TAG, "checkSensitiveWord result:" + VALDARIXConfigure.checkSensitiveWord(checkString));
        return VALDARIXConfigure.checkSensitiveWord(checkString);
    }

    /**
     * 根据key获取在线参数
     */
    public static String getOnlineParamByKey(String key){
        UserApp.LogD(TAG, "getOnlineParamByKey:" + key);
        // As with checkSensitiveWord, the lookup runs once for the log and once more for the
        // return value.
        UserApp.LogD(TAG, "getOnlineParamByKey result:" + VALDARIXConfigure.getOnlineConfigParams(key));
        return VALDARIXConfigure.getOnlineConfigParams(key);
    }

    /**
     * 前往评分
     */
    public static void goEvaluate(){
        UserApp.LogD(TAG, "goEvaluate");
        VALDARIXConfigure.goEvaluate(getGameActivity());
    }

    /**
     * 前往反馈页面
     */
    public static void goFeedBack(){
        UserApp.LogD(TAG, "goFeedBack");
        VALDARIXConfigure.showFeedback(getGameActivity());
    }

    /**
     * 是不是自然安装
     */
    public static int getOrganicInstall(){
        // The organic-install value is fetched twice, once for the log and once for the return.
        UserApp.LogD(TAG, "getOrganicInstall result:" + VALDARIXConfigure.getOrganicInstall());
        return VALDARIXConfigure.getOrganicInstall();
    }

    /**
     * 获取游戏内部测试分组
     */
    public static int getABChannelId(){
        UserApp.LogD(TAG, "getABChannelId");
        return VALDARIXConfigure.getABChannelId();
    }

    /**************************************************通用事件埋点*********************************************************/

    /**
     * 通用事件埋点，允许自定义参数event & label & value
     */
    public static void onEvent(String event, String label, int value) {
        // The event-reporting methods from here on are direct pass-throughs on the caller's
        // thread. They need no Activity and do no checks of their own.
        VALDARIXConfigure.onEvent(event, label, value);
    }
    /**
     * 只发送一次的通用事件埋点，允许自定义参数event & label & value
     */
    public static void onEventOnlyOnce(String event, String label, int value) {
        // The once-only rule is enforced by the configure layer. This class keeps no record of
        // events already sent.
        VALDARIXConfigure.onEventOnlyOnce(event, label, value);
    }



    /*********************************************新事件埋点******************************************************/

    /**
     * 新事件打点，event 是自定义的事件ID，label 可填可不填
     */
    public static void onNewEvent(String event) {
        // Single-argument form with no label; the two-argument form passes both strings through.
        VALDARIXConfigure.onNewEvent(event);
    }
    public static void onNewEvent(String event, String label) {
        VALDARIXConfigure.onNewEvent(event, label);
    }

    /**
     * 新事件打点，用于时间上报
     */
    public static void onNewEventDurationStart(String event) {
        // Start and end are paired by the event string inside the configure layer. This class
        // stores no timing state, so the same string must be passed to both.
        VALDARIXConfigure.onNewEventDurationStart(event);
    }
    public static void onNewEventDurationEnd(String event) {
        VALDARIXConfigure.onNewEventDurationEnd(event);
    }

    /**
     * 只上报一次的新事件打点
     */
    public static void onNewEventOnlyOnce(String event) {
        VALDARIXConfigure.onNewEventOnlyOnce(event);
    }
    public static void onNewEventOnlyOnce(String event, String label) {
        VALDARIXConfigure.onNewEventOnlyOnce(event, label);
    }

    /**
     * 时长上报
     */
    public static void onDuration(String event, String label, int count) {
        // The count is passed through unchanged, with no range check here.
        VALDARIXConfigure.onDuration(event, label, count);
    }

    /**
     * 弹窗年龄
     */
    public static void showEligibleAgeAlertStatic(){
        // Both age helpers are static calls that take no Activity and run on the caller's thread.
        VALDARIXConfigure.showEligibleAgeAlertStatic();
    }

    public static int getUnderAgeLimitLevelStatic(){
        return VALDARIXConfigure.getUnderAgeLimitLevelStatic();
    }

    /**
     * 刷新当前用户信息
     */
    public static void flushCurrentUserInfo(String userReportStr){
        UserApp.LogD(TAG, "flushCurrentUserInfo:" + userReportStr);
        // Logs the full report string before passing it on unchanged.
        VALDARIXConfigure.flushCurrentUserInfo(userReportStr);
    }

    /********** Cocos callback 回传函数 ***********/

    /**
     * js的回调函数 根据函数名字回调数据
     */
    public static void sendMessageToJS(final String funcName, final String json) {
        // The central path back into script code. It builds the script expression here on the
        // caller's thread and evaluates it on the GL thread. It gets the Activity from
        // AppActivity.getContext() rather than the cached gameActivity.
        DBTLogger.LogD(TAG, "sendMessageToJS func:" + funcName +" json:" + json);

        // funcName is placed inside a double-quoted literal, and json is inserted raw as a script
        // expression, so json must be valid script such as a JSON object. For example,
        // "onBackPressedCallback" with {"code":0} gives window._jsNativeCallback &&
        // window._jsNativeCallback("onBackPressedCallback", {"code":0}). The && stops the call
        // when the handler is undefined. A null json is formatted as the word null.
        final String evl = String.format("window._jsNativeCallback && window._jsNativeCallback(\"%s\", %s)", funcName, json);
        ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
            public void run() {
                // Prints the full expression to standard output as well as the DBTLogger line
                // above.
                System.out.println(evl);
                // Evaluates the expression in the Cocos2d-x script engine. That is why this step
                // is posted with runOnGLThread instead of running on the caller's thread.
                Cocos2dxJavascriptJavaBridge.evalString(evl);
            }
        });
    }

    public static void onSplashShowCallback(final String jsonString) {
        // If the GL surface view does not exist yet, the event is dropped with no queue or retry.
        // Otherwise it is queued on the view, and sendMessageToJS posts once more with
        // runOnGLThread before evaluating. Every callback below follows this same pattern.
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    // This name string is what the script's _jsNativeCallback receives as its
                    // first argument, so it must match the handler name the script checks for.
                    sendMessageToJS("onSplashShowCallback", jsonString);
                }
            });
        }
    }

    public static void onSplashCloseCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onSplashCloseCallback", jsonString);
                }
            });
        }
    }

    public static void onSplashClickCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onSplashClickCallback", jsonString);
                }
            });
        }
    }

    /**
     * The banner callbacks repeat the splash pattern. Only the function name sent to the script
     * differs.
     */
    public static void onBannerShowCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onBannerShowCallback", jsonString);
                }
            });
        }
    }

    public static void onBannerCloseCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onBannerCloseCallback", jsonString);
                }
            });
        }
    }

    public static void onBannerClickCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onBannerClickCallback", jsonString);
                }
            });
        }
    }

    /**
     * Interstitial show, close and click each forward under their own name. The payload is not
     * inspected on this side.
     */
    public static void onInterstitialShowCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onInterstitialShowCallback", jsonString);
                }
            });
        }
    }

    public static void onInterstitialCloseCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onInterstitialCloseCallback", jsonString);
                }
            });
        }
    }

    public static void onInterstitialClickCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onInterstitialClickCallback", jsonString);
                }
            });
        }
    }

    /**
     * The reward payload is forwarded as raw script text, so it must already be valid JSON.
     */
    public static void onVideoRewardedCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onVideoRewardedCallback", jsonString);
                }
            });
        }
    }

    /**
     * Native-ad success and failure travel under separate names, so the script can tell them apart
     * without parsing the payload.
     */
    public static void onReceiveNativeAdSuccessCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onReceiveNativeAdSuccessCallback", jsonString);
                }
            });
        }
    }

    public static void onReceiveNativeAdFailedCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onReceiveNativeAdFailedCallback", jsonString);
                }
            });
        }
    }

    public static void onShowNativeAdCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onShowNativeAdCallback", jsonString);
                }
            });
        }
    }

    public static void onClickNativeAdCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onClickNativeAdCallback", jsonString);
                }
            });
        }
    }

    public static void onNativeAdCloseCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onNativeAdCloseCallback", jsonString);
                }
            });
        }
    }

    public static void onNativeAdVisibleCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onNativeAdVisibleCallback", jsonString);
                }
            });
        }
    }


    /**
     * The payment result is passed to the script exactly as received.
     */
    public static void onPayResultCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onPayResultCallback", jsonString);
                }
            });
        }
    }

    public static void onNotifyResultCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onNotifyResultCallback", jsonString);
                }
            });
        }
    }

    /**
     * onBackPressed's showExit delegate calls this with {"code":0}.
     */
    public static void onBackPressedCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onBackPressedCallback", jsonString);
                }
            });
        }
    }

    /**
     * Login success and failure use distinct names. The switch-login pair below does the same.
     */
    public static void onLoginSuccessCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onLoginSuccessCallback", jsonString);
                }
            });
        }
    }

    public static void onLoginFaildCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onLoginFaildCallback", jsonString);
                }
            });
        }
    }

    public static void onSwitchLoginSuccessCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onSwitchLoginSuccessCallback", jsonString);
                }
            });
        }
    }

    public static void onSwitchLoginFaildCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("onSwitchLoginFaildCallback", jsonString);
                }
            });
        }
    }

    /**
     * Unlike the others, this name has no "on" prefix. The script receives exactly
     * "getFailedOrdersByPlatCallback" as the function name.
     */
    public static void getFailedOrdersByPlatCallback(final String jsonString) {
        Cocos2dxGLSurfaceView instance = Cocos2dxGLSurfaceView.getInstance();
        if(instance != null ){
            instance.queueEvent(new Runnable() {
                @Override public void run() {
                    sendMessageToJS("getFailedOrdersByPlatCallback", jsonString);
                }
            });
        }
    }


    /*********************************  辅助函数  ***********************************/
    /**
     * 转为json字符串
     */
    private static String getJsonString(HashMap<String,Object> param){
        // A new Gson instance is built on each call. Its only caller in this class is the showExit
        // delegate in onBackPressed.
        return new Gson().toJson(param);
    }

    private static boolean isEmpty(Activity act){
        // A finishing Activity is treated like a missing one, so no work is posted to an Activity
        // that is closing. Both cases log the same message and return true.
        if (act == null || act.isFinishing()) {
            UserApp.LogD(TAG,"Activity为空");
            return true;
        }
        return false;
    }
}
