package com.pdragon.common.utils;

import com.pdragon.common.UserApp;
import com.pdragon.common.ct.CtUrlHelper;

/**
 * The app's distribution channel, shipped as the string resource app_channel.
 */
public class ChannelUtil {
    private static final ChannelUtil instance = new ChannelUtil();

    public static ChannelUtil instance() {
        return instance;
    }

    public String getAppChannel() {
        return UserApp.curApp().getString(CtUrlHelper.getIdByName("string", "app_channel"));
    }
}
