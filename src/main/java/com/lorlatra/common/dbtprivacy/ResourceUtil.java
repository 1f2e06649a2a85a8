/*
 * Looks up Android resources by name and type within the app's own package, using a ResourceKey
 * pair. getResourceId and hasResource return 0 or false when either field of the key is null.
 * getResourceString builds on getResourceId.
 */
package com.lorlatra.common.dbtprivacy;

import android.content.Context;

public class ResourceUtil {

    public static class ResourceKey {
        private final String name;
        private final String defType;

        public ResourceKey(String name, String defType) {
            this.name = name;
            this.defType = defType;
        }

        public String getName() {
            return name;
        }

        public String getDefType() {
            return defType;
        }
    }

    public static int getResourceId(Context context, ResourceKey resourceKey) {
        String key = resourceKey.getDefType();
        String value = resourceKey.getName();
        if (key != null && value != null) {
            // getIdentifier also returns 0 when no such resource exists, so callers cannot tell a
            // null key from a missing resource.
            return context.getResources().getIdentifier(value, key, context.getPackageName());
        }
        return 0;
    }

    public static boolean hasResource(Context context, ResourceKey resourceKey) {
        String key = resourceKey.getDefType();
        String value = resourceKey.getName();
        if (key != null && value != null) {
            return context.getResources().getIdentifier(value, key,
                    context.getPackageName()) != 0 ;
        }
        return false;
    }

    public static String getResourceString(Context context, ResourceKey resourceKey) {
        // An id of 0 from a missing resource or incomplete key makes getString throw
        // Resources.NotFoundException rather than return null.
        return context.getResources().getString(getResourceId(context, resourceKey));
    }

}
