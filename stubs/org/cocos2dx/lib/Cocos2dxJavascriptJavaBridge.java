/*
 * Stand-in for the engine's script side: it runs no script, it logs each one it is handed and
 * keeps them in order for whoever reads them (the start, the tests).
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    public static synchronized int evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        scripts.add(script);
        return 0;
    }

    /** The scripts handed over since the last call, once the engine's thread has run them. */
    public static List<String> takeScripts() throws Exception {
        Cocos2dxActivity.waitForGLThread();
        synchronized (Cocos2dxJavascriptJavaBridge.class) {
            List<String> taken = new ArrayList<>(scripts);
            scripts.clear();
            return taken;
        }
    }
}
