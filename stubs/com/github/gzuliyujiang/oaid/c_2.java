/*
 * Stand-in for the registration entry of the OAID device-id library (obfuscated name kept): the
 * device it stands in for makes its id once, when the application registers.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

import java.util.UUID;

public class c_2 {
    static String oaid;

    public static void i(Application application) {
        oaid = UUID.randomUUID().toString();
    }
}
