/*
 * Wraps crash reporter start-up in one static call that passes the app id and debug flag straight
 * through.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyAgent {
    public static void initSDK(Context context, String appId, boolean debug) {
        CrashReport.initCrashReport(context, appId, debug);
    }
}
