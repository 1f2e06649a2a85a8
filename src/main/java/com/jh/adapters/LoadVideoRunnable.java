/*
 * Runnable posted to the UI thread by the Tapjoy video adapter: it creates that adapter's
 * placement, wires both listeners back to it, and requests content when the SDK is connected.
 */
package com.jh.adapters;

import com.tapjoy.Tapjoy;

class LoadVideoRunnable implements Runnable {
	final TapjoyVideoAdapter adapter; 
	LoadVideoRunnable(TapjoyVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		 try{
         	adapter.pVideo = Tapjoy.getPlacement(adapter.mPid, adapter.tjPlacementListener);
         	adapter.pVideo.setMediationName("dbt");
 			adapter.pVideo.setVideoListener(new PlacementVideoListener(this));
             // When not connected, the placement is stored but no request is sent and no failure
             // is reported, so nothing calls back for this attempt.
             if(Tapjoy.isConnected()){
            		adapter.log("isConnected---1");
                adapter.pVideo.requestContent();
             }else{
            	 adapter.log("Tapjoy SDK must finish connecting before requesting content.");
             }
         }catch (Exception e){
             e.printStackTrace();
         }
       
		
		
	}

}
