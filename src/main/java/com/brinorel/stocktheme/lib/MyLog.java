/*
 * Thin wrappers over Android's Log class. Every method returns without logging unless the static
 * enabled flag is true.
 */
package com.brinorel.stocktheme.lib;

import android.util.Log;

public class MyLog {
    private static boolean enabled;

    public static void d(String tag, String msg) {
        if(!enabled) return;
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        if (!enabled) return;
        Log.d("tag", msg);
    }

    public static void d(String tag, Class<?> cls, String msg) {
        if (!enabled) return;
        // Prefixes the message with the class's fully qualified name and a dot.
        Log.d(tag, cls.getName() + "." + msg);
    }

    public static void e(String tag, String msg) {
        if (!enabled) return;
        Log.e(tag, msg);
    }
}
