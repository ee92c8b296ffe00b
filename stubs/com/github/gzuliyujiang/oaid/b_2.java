/*
 * Stand-in for the OAID device-id library's query (obfuscated name kept): the device answers later,
 * on the main thread, with the id made at registration, or with an error when nothing registered.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    public static void l(Context context, d_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c_2.oaid != null) {
                callback.a(c_2.oaid);
            } else {
                callback.b(new IllegalStateException("OAID not registered"));
            }
        });
    }
}
