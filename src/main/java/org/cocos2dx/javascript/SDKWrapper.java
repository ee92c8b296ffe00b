/*
 * A process-wide singleton whose only state is the activity from init. getActivity returns null
 * until init has run, and the forwarding hooks accept their arguments without using them.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Hands the activity's events on to the game's SDK classes. This game has none that need them, so
 * the lifecycle methods do nothing; the task root activity is kept for the moment panel.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    /**
     * Replaced on each init, so moment panels open on whichever activity was passed last.
     */
    private Activity activity;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * TapTapMomentManager reads this on every call instead of caching it, so a later init
     * redirects the panels that follow.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setGLSurfaceView(GLSurfaceView view, Activity activity) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}
}
