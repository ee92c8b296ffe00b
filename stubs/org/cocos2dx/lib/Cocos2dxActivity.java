/*
 * Stand-in for the Cocos2d-x engine's activity, which this project cannot have: it shows the view
 * that onCreateView() returns, and runs engine work on a thread of its own, as the engine's GL
 * thread does. It renders nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    /**
     * One daemon thread for the whole process, shared by every activity and never shut down,
     * whereas the engine's GL thread belongs to each activity's GLSurfaceView.
     */
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** Runs the runnable later on the engine's thread, never on the caller's. */
    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }

    /** Waits until the engine's thread has run everything handed to it so far. */
    public static void waitForGLThread() throws Exception {
        glThread.submit(() -> { }).get();
    }
}
