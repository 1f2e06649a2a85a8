package com.lorlatra.common.dbtprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.pdragon.common.utils.ChannelUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {
    private final Context context = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void findsTheAppsOwnResources() {
        ResourceUtil.ResourceKey banhao = new ResourceUtil.ResourceKey("game_banhao", "string");
        assertNotEquals(0, ResourceUtil.getResourceId(context, banhao));
        assertTrue(ResourceUtil.hasResource(context, banhao));
        assertEquals("Licence No. 0000-0000 (placeholder)", ResourceUtil.getResourceString(context, banhao));
        for (String name : new String[] {"container", "top", "adback", "bottom", "close"}) {
            assertTrue(name, ResourceUtil.hasResource(context, new ResourceUtil.ResourceKey("native_new3_" + name, "drawable")));
        }
    }

    @Test
    public void missingResource() {
        ResourceUtil.ResourceKey missing = new ResourceUtil.ResourceKey("no_such_text", "string");
        assertEquals(0, ResourceUtil.getResourceId(context, missing));
        assertFalse(ResourceUtil.hasResource(context, missing));
        assertFalse(ResourceUtil.hasResource(context, new ResourceUtil.ResourceKey("game_banhao", null)));
        assertThrows(Resources.NotFoundException.class, () -> ResourceUtil.getResourceString(context, missing));
    }

    @Test
    public void channelChecker() {
        assertEquals("google", ChannelUtil.instance().getAppChannel());
        assertFalse(ChannelChecker.isHuaweiChannel());
    }
}
