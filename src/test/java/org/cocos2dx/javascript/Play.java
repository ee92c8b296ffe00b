/*
 * Drives the game's native side by hand or from a script, with no device. The single test builds
 * the activity, then hands each input line either to a built-in action or to call(). call() picks
 * a static method by name and argument count and converts the JSON arguments. show() drains the
 * main looper and prints the scripts the bridge queued. main runs the test through JUnit, so the
 * tool can be started as a plain program and still get its Robolectric environment.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches InstantAppActivity under Robolectric as the launcher does, then reads lines
 * from the file that the system property play.file names, or from standard input, and calls the activity's public
 * static method of each line's name as the engine's reflection bridge does:
 * {@code SetUser ["u1","Ann","s1"]}. It prints what the method returns and each script the engine
 * was handed since the line before. Its own lines do what a person does on the screen:
 * {@code click ["positive"|"negative"|"neutral"]} on the dialog that shows, {@code pause},
 * {@code resume}; {@code quit} ends the session, as does the end of a file.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * The exit status is 0 only when the test passed, so a failed start-up gives status 1.
     */
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Play.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // The Android runtime sets the user agent of its HTTP stack; the JVM leaves it unset.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + " Build/" + Build.ID + ")");
        // It gives each app an Android id, answered under Settings.System's moved key too.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, String.format("%016x", new Random().nextLong()));
        // setup() leaves the activity resumed, so pause and resume lines move it from that state.
        ActivityController<InstantAppActivity> controller =
                Robolectric.buildActivity(InstantAppActivity.class).setup();
        // An unset or empty property means standard input.
        String file = System.getProperty("play.file", "");
        BufferedReader in = new BufferedReader(file.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(file));
        // Prints whatever the start-up handed the engine before the first line is read.
        show();
        // The loop ends at the end of input or at a line that reads quit after trimming.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped with no echo and no show().
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits only at the first run of whitespace, so the JSON may contain spaces. For
            // example, SetUser ["u1", "Ann"] gives the name SetUser and the text ["u1", "Ann"].
            String[] parts = line.split("\\s+", 2);
            // No argument text means an empty array. Text that is not a JSON array throws
            // JSONException here, outside the try, which ends the whole test.
            JSONArray args = new JSONArray(parts.length > 1 ? parts[1] : "[]");
            try {
                switch (parts[0]) {
                    case "click":
                        // This is the newest dialog Robolectric saw shown. If none was shown, it
                        // is null, and the click's NullPointerException is caught and printed
                        // below.
                        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                        // Anything other than negative or neutral presses the positive button,
                        // including a missing argument, because optString gives an empty string.
                        int button = args.optString(0).equals("negative") ? AlertDialog.BUTTON_NEGATIVE
                                : args.optString(0).equals("neutral") ? AlertDialog.BUTTON_NEUTRAL
                                : AlertDialog.BUTTON_POSITIVE;
                        dialog.getButton(button).performClick();
                        break;
                    case "pause":
                        controller.pause();
                        break;
                    case "resume":
                        controller.resume();
                        break;
                    default:
                        call(parts[0], args);
                }
            } catch (Exception e) {
                // Reflection wraps whatever the called method threw. The cause is printed so the
                // output shows the method's own error.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("!! " + cause);
            }
            // Runs after every handled line, including failed ones, so scripts queued before an
            // exception are still printed.
            show();
        }
    }

    /**
     * Takes the first public static method (inherited ones included) whose name and parameter
     * count match. Overloads with the same count are not told apart by type, so whichever
     * getMethods lists first is used.
     */
    private static void call(String name, JSONArray args) throws Exception {
        for (Method method : InstantAppActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || types.length != args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // int and boolean parameters read the JSON value as that type. Every other
                // parameter gets a string, and JSON null becomes Java null. For example, SetLevel
                // [7] passes the int 7.
                values[i] = types[i] == int.class ? args.getInt(i)
                        : types[i] == boolean.class ? args.getBoolean(i)
                        : args.isNull(i) ? null : args.getString(i);
            }
            // The receiver is null because only static methods reach this point.
            Object result = method.invoke(null, values);
            // A void method prints nothing. A non-void method that returns null prints "= null".
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            return;
        }
        // Reached only when no method matched. The message is printed rather than thrown, so the
        // session goes on.
        System.out.println("!! no public static method " + name + " with " + args.length() + " arguments");
    }

    private static void show() throws Exception {
        // Idling runs every task queued on the main looper, so posted callbacks such as dialog
        // results and SDK answers have fired before the scripts are taken.
        shadowOf(Looper.getMainLooper()).idle();
        // takeScripts returns the scripts handed to the engine since the previous take and clears
        // them, so each script is printed once.
        for (String script : Cocos2dxJavascriptJavaBridge.takeScripts()) {
            System.out.println("< " + script);
        }
    }
}
