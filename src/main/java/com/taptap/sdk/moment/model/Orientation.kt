/*
 * Lists the two layouts ViewSizeUtils sizes the panel for.
 */
package com.taptap.sdk.moment.model

enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
}
