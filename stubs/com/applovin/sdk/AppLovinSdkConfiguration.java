// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration, handed over when the SDK has started.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
