/*
 * Lazily creates one manager, and on that first creation registers a moment callback that only
 * logs the code and message under this class's tag. Each method forwards to TapTapMoment and takes
 * the activity from SDKWrapper at call time, so SDKWrapper.init must run before a panel opens.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.taptap.sdk.moment.TapTapMoment;

/**
 * The community panel for the game's scripts, on the activity that SDKWrapper was given.
 */
public class TapTapMomentManager {
    private static final String TAG = "TapTapMomentManager";
    private static TapTapMomentManager instance;

    public static TapTapMomentManager Instance() {
        if (instance == null) {
            instance = new TapTapMomentManager();
            // Registered once, on first creation; a result logs, for example, "TapTapMoment
            // callback code: 70000, msg: boss_defeated".
            TapTapMoment.setCallback(new TapTapMoment.TapMomentCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    Log.d(TAG, "TapTapMoment callback code: " + code + ", msg: " + msg);
                }
            });
        }
        return instance;
    }

    public void OpenTapTapMoment() {
        TapTapMoment.open(SDKWrapper.getInstance().getActivity());
    }

    public void OpenTapTapMomentBySceneID(String sceneId) {
        TapTapMoment.openScene(SDKWrapper.getInstance().getActivity(), sceneId);
    }

    public void CloseTapTapMoment() {
        TapTapMoment.close();
    }

    public void CloseTapTapMomentByConfirmWindow(String title, String message) {
        TapTapMoment.closeWithConfirmWindow(title, message);
    }
}
