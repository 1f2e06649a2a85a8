package com.jh.adapters;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.statistics.StatisticsService;

import java.util.HashMap;
import java.util.Map;

/**
 * What the Admob adapters share: the ad request and the revenue reports of paid events.
 */
public class AdmobManager {
    // The mediation adapter class that Google Mobile Ads names for ads served by Admob itself.
    public static final String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    private static AdmobManager instance;

    public static synchronized AdmobManager getInstance() {
        if (instance == null) {
            instance = new AdmobManager();
        }
        return instance;
    }

    public AdRequest getRequest(Context ctx) {
        return new AdRequest.Builder().build();
    }

    /**
     * Reports what an ad earned, in micros with the SDK's precision type, for the platform and
     * zone that showed it and the mediation adapter that served it.
     */
    public void reportAppPurchase(long micros, int platId, String adzCode, String adapterName, int precisionType) {
        Map<String, Object> data = new HashMap<>();
        data.put("micros", micros);
        data.put("platId", platId);
        data.put("adzCode", adzCode);
        data.put("adapterName", adapterName);
        data.put("precisionType", precisionType);
        StatisticsService.send("ad_revenue", data);
    }
}
