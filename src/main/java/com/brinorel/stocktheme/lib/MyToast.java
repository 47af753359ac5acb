/*
 * Static helpers that show short success, info and error toasts styled by the Toasty library, plus
 * plain long Android toasts. Overloads taking an int treat it as a string resource id. Each method
 * builds and shows its toast at once, and no state is shared between calls.
 */
package com.brinorel.stocktheme.lib;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class MyToast {

    /*
    **************************************************************************************************
    Success
    **************************************************************************************************
    */
    public static void s(Context c, int id) {
        // Resolves the resource id to text first. The trailing false is Toasty's withIcon flag, so
        // no icon is drawn.
        Toasty.success(c, c.getString(id), Toast.LENGTH_SHORT, false).show();
    }

    public static void s(Context c, String message) {
        Toasty.success(c, message, Toast.LENGTH_SHORT, false).show();
    }

    public static void s(Context c, String message, int length) {
        // The caller picks the duration, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toasty.success(c, message, length, false).show();
    }

    /*
    **************************************************************************************************
    Info
    **************************************************************************************************
    */
    public static void i(Context c, int id) {
        Toasty.info(c, c.getString(id), Toast.LENGTH_SHORT, false).show();
    }

    public static void i(Context c, String message) {
        Toasty.info(c, message, Toast.LENGTH_SHORT, false).show();
    }

    /*
    **************************************************************************************************
    Error
    **************************************************************************************************
    */
    public static void e(Context c, int id) {
        Toasty.error(c, c.getString(id), Toast.LENGTH_SHORT, false).show();
    }

    public static void e(Context c, String message) {
        Toasty.error(c, message, Toast.LENGTH_SHORT, false).show();
    }

    /*
    **************************************************************************************************
    Common
    **************************************************************************************************
    */
    public static void l(Context c, int id) {
        // Here the id goes straight to makeText, which looks up the resource itself and gives a
        // default unstyled toast for the long duration.
        Toast.makeText(c, id, Toast.LENGTH_LONG).show();
    }

    public static void l(Context c, String message) {
        Toast.makeText(c, message, Toast.LENGTH_LONG).show();
    }

    public static void check(Context c, String message) {
        // Shows the same short success toast as the String overload of s.
        Toasty.success(c, message, Toast.LENGTH_SHORT, false).show();
    }

}
