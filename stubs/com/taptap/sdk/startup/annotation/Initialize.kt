// Stand-in for the TapTap SDK's start-up annotation (outside package com.taptap.sdk.startup.annotation).
package com.taptap.sdk.startup.annotation

/** Tasks (class names) that run before the annotated one when present. */
@Retention(AnnotationRetention.RUNTIME)
annotation class Initialize(val dependsOn: Array<String> = [])
