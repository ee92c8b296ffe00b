/*
 * Stand-in for Tencent's anti-cheat security service (TP2Sdk), which no registry serves: it checks
 * nothing, it answers init and login as the service does and keeps the app's paused state it is
 * told.
 */
package com.tencent.tersafe2;

public class TP2Sdk {
    private static boolean initialised;
    private static boolean appPaused;

    /** 0 for a game id and key, an error code otherwise. */
    public static int initEx(int gameId, String key) {
        initialised = gameId != 0 && key != null && !key.isEmpty();
        return initialised ? 0 : -1;
    }

    public static void ioctl(String command) {
    }

    /** 0 once initialised, an error code before. */
    public static int onUserLogin(int channel, int world, String openId, String token) {
        return initialised ? 0 : -2;
    }

    public static void onAppPause() {
        appPaused = true;
    }

    public static void onAppResume() {
        appPaused = false;
    }

    public static boolean isAppPaused() {
        return appPaused;
    }
}
