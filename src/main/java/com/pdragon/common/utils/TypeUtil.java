package com.pdragon.common.utils;

public class TypeUtil {

    /**
     * The object's text as an int, or def when it is null or not a whole number.
     */
    public static int ObjectToIntDef(Object value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
