/*
 * Forwards Tapjoy video playback events to the adapter reached through the runnable that created
 * this listener: a start becomes a started notice, an error closes the ad, and a completion
 * reports both completion and a reward.
 */
package com.jh.adapters;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

class PlacementVideoListener implements TJPlacementVideoListener {
	final LoadVideoRunnable runnable;
	PlacementVideoListener(LoadVideoRunnable runnable){
		this.runnable = runnable;
	}

    /**视频广告开始播放*/
    @Override
    public void onVideoStart(TJPlacement placement) {
        //视频开始播放
            runnable.adapter.log("onVideoStart 视频开始播放");
        runnable.adapter.notifyVideoStarted();
    }

    /**广告播放出错*/
    @Override
    public void onVideoError(TJPlacement placement, String message){
        //播放出错，message参数为错误信息
            runnable.adapter.log("onVideoError---s 播放失败:" + message);
            // A playback error is reported only as a close; no request failure is sent from here.
            runnable.adapter.notifyCloseVideoAd();
    }

    /**视频广告播放完成*/
    @Override
    public void onVideoComplete(TJPlacement placement){
        //视频播放完成，发放奖励
            runnable.adapter.log("onVideoComplete 视频播放完成");
        runnable.adapter.notifyVideoCompleted();
        // Every completed video is rewarded here, with an empty reward name.
        runnable.adapter.notifyVideoRewarded("");

    }
}
