/*
 * Exercises the update prompt through the activity's TapUpdate entry, and tests the APK check
 * directly. Scripts are read from the JavaScript bridge's queue and started intents from the
 * shadow activity, so no store or browser actually opens.
 */
package com.taptap.sdk.update

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.taptap.sdk.update.extension.checkApkFile
import com.taptap.sdk.update.internal.TapUpdateInternal
import org.cocos2dx.javascript.InstantAppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TapTapUpdateTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each call shows a fresh dialog, so the latest one is the dialog just opened; idle runs the
     * work the click posted.
     */
    private fun clickOnPrompt(button: Int) {
        InstantAppActivity.TapUpdate()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun promptCancelsOrOpensTheStoreOfTheRegion() {
        val activity = Robolectric.buildActivity(InstantAppActivity::class.java).setup().get()
        // Drains what setup queued, so the next take holds only the cancel script.
        Cocos2dxJavascriptJavaBridge.takeScripts()
        clickOnPrompt(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(
            listOf("typeof NativeJavaBridge !== 'undefined' && NativeJavaBridge.instance.CallBack_TapTapUpdateCancel();"),
            Cocos2dxJavascriptJavaBridge.takeScripts()
        )

        val packages = shadowOf(activity.packageManager)
        // Installed packages carry over between iterations, but region 1 checks only the global
        // package, so its first click still goes to the browser.
        for ((region, client) in listOf(0 to "com.taptap", 1 to "com.taptap.global")) {
            TapUpdateInternal.init(activity, "id", "token", region)
            clickOnPrompt(AlertDialog.BUTTON_POSITIVE)
            val browser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertNull(browser.`package`)

            packages.installPackage(PackageInfo().apply { packageName = client })
            clickOnPrompt(AlertDialog.BUTTON_POSITIVE)
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(client, store.`package`)
            // Binding a package keeps the same data URI as the browser intent.
            assertEquals(browser.data, store.data)
        }
    }

    @Test
    fun checkApkFileAnswers() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(-1, checkApkFile(context, File(folder.root, "missing.apk")))
        // The file exists but lacks the apk extension, so it is rejected before any parsing.
        assertEquals(-1, checkApkFile(context, folder.newFile("game.zip")))
        // The name is right but the content is not an archive, so parsing fails and gives -2.
        assertEquals(-2, checkApkFile(context, folder.newFile("broken.apk").apply { writeText("not a zip") }))
        val apk = File(folder.root, "game.apk")
        // The build's packaged resources form a real archive that the parser accepts under an apk
        // name.
        File("target/resources.ap_").copyTo(apk)
        assertEquals(0, checkApkFile(context, apk))
    }
}
