/*
 * Stand-in for the WeChat share and sign-in SDK's PlatformConfig (com.tsy.sdk.social), which no
 * registry here serves: it only keeps the app id; nothing here signs in or shares.
 */
package com.tsy.sdk.social;

public class PlatformConfig {

    private static String weixinAppId;

    public static void setWeixin(String appId) {
        weixinAppId = appId;
    }
}
