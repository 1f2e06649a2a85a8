/*
 * Forwards debug messages to UserApp.LogD, which writes them to the Android log.
 */
package com.pdragon.common.utils;

import com.pdragon.common.UserApp;

public class DBTLogger {

    public static void LogD(String tag, String msg) {
        UserApp.LogD(tag, msg);
    }
}
