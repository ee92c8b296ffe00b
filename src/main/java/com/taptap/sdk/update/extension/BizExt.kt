/*
 * Asks the package manager about the store client for the current region, and checks a downloaded
 * APK file. Both client helpers choose the package from TapUpdateInternal's region on every call,
 * so a region change takes effect at once.
 */
package com.taptap.sdk.update.extension

import android.content.Context
import android.content.pm.PackageManager
import com.taptap.sdk.update.internal.TapUpdateInternal
import java.io.File

internal const val PACKAGE_NAME_CN = "com.taptap"
internal const val PACKAGE_NAME_GLOBAL = "com.taptap.global"

@Suppress("DEPRECATION")
internal fun Context.getTapVersionCode(): Int {
    // For example, region 1 with only com.taptap installed returns -1 here.
    if (!isTapInstalled()) return -1
    // region type 1 selects the global client
    val packageName = if (TapUpdateInternal.getRegionType() == 1) {
        PACKAGE_NAME_GLOBAL
    } else {
        PACKAGE_NAME_CN
    }
    return try {
        // Any failure from the lookup also becomes -1, so callers only have to test for -1.
        this.packageManager.getPackageInfo(packageName, 0)?.versionCode ?: -1
    } catch (e: Throwable) {
        -1
    }
}

@Suppress("DEPRECATION")
internal fun Context.isTapInstalled(): Boolean {
    val packageName = if (TapUpdateInternal.getRegionType() == 1) {
        PACKAGE_NAME_GLOBAL
    } else {
        PACKAGE_NAME_CN
    }
    try {
        // A missing package makes getPackageInfo throw NameNotFoundException, which the catch
        // turns into false.
        return this.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: Throwable) {
        return false
    }
}

/**
 * Returns -1 for a missing file or a name not ending in "apk" (case-sensitive), -2 if the archive
 * cannot be parsed, else 0.
 */
fun checkApkFile(context: Context, file: File?): Int {
    if (file == null || !file.exists()) {
        return -1
    }

    val packageInfo = try {
        val name = file.name
        // Without a dot, lastIndexOf gives -1, so the whole name is compared.
        val extensionName = name.substring(name.lastIndexOf(".") + 1)
        if (extensionName != "apk") {
            // 文件不是 ".apk" 后缀名结尾
            return -1
        }
        @Suppress("DEPRECATION")
        val packageManager = context.packageManager
        // A file that is not a readable package archive makes this return null or throw; both
        // cases become -2.
        packageManager.getPackageArchiveInfo(
            file.path,
            PackageManager.GET_ACTIVITIES
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return -2
    }

    return if (packageInfo == null) -2 else 0
}
