// Stand-in for the TapTap SDK's start-up task (outside package com.taptap.sdk.startup.task): modules
// list theirs in META-INF/services/com.taptap.sdk.startup.task.InitializeTask.
package com.taptap.sdk.startup.task

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

interface InitializeTask {
    fun execute(context: Context, options: TapTapSdkOptions)
}
