/*
 * Publishes the running Application through a static field that onCreate sets; the field is null
 * before then.
 */
package game.afeica.ahtun;

import android.app.Application;

public class GameApplication extends Application {
    public static GameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
