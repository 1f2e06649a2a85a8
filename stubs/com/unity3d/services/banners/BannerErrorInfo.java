// Stand-in for Unity Ads' com.unity3d.services.banners.BannerErrorInfo: why a banner failed to load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public String errorMessage;
}
