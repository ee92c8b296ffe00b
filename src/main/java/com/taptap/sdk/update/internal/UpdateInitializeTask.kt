/*
 * Initializes the update module at SDK startup with the client id, client token and region taken
 * from the options, declared to depend on the gid and database initialize tasks.
 */
package com.taptap.sdk.update.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(
    dependsOn = [
        "com.taptap.sdk.gid.internal.GidInitializeTask",
        "com.taptap.sdk.db.internal.DBInitializeTask"
    ]
)
class UpdateInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapUpdateInternal.init(context, options.clientId, options.clientToken, options.region)
    }
}
