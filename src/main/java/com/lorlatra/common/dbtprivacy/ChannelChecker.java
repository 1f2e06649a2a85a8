/*
 * Checks whether the app channel from ChannelUtil contains lowercase "huawei"; a null channel
 * counts as false.
 */
package com.lorlatra.common.dbtprivacy;

import com.pdragon.common.utils.ChannelUtil;

public class ChannelChecker {

    public static boolean isHuaweiChannel() {
        String appChannel = ChannelUtil.instance().getAppChannel();
        return appChannel != null && appChannel.contains("huawei");
    }
}
