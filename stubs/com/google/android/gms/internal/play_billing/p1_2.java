// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * The library's logging.
 */
public final class p1_2 {
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
