/*
 * Checks ResourceUtil's lookups against the app's own resources, and the channel check, under
 * Robolectric. A ResourceKey pairs a resource name with its type. A found resource has a non-zero
 * id; a missing one has id 0, and reading its string throws.
 */
package com.lorlatra.common.dbtprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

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
        ResourceUtil.ResourceKey close = new ResourceUtil.ResourceKey("native_new3_close", "drawable");
        // A resource that exists gets a non-zero id, and hasResource agrees.
        assertNotEquals(0, ResourceUtil.getResourceId(context, close));
        assertTrue(ResourceUtil.hasResource(context, close));
    }

    @Test
    public void missingResource() {
        ResourceUtil.ResourceKey missing = new ResourceUtil.ResourceKey("no_such_text", "string");
        assertEquals(0, ResourceUtil.getResourceId(context, missing));
        assertFalse(ResourceUtil.hasResource(context, missing));
        // A key with a null type is not found either.
        assertFalse(ResourceUtil.hasResource(context, new ResourceUtil.ResourceKey("game_banhao", null)));
        // Reading the string of a missing resource throws instead of returning an empty string.
        assertThrows(Resources.NotFoundException.class, () -> ResourceUtil.getResourceString(context, missing));
    }

    @Test
    public void channelChecker() {
        // The channel check answers false in this test build.
        assertFalse(ChannelChecker.isHuaweiChannel());
    }
}
