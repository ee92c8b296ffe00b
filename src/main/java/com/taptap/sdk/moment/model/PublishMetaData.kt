/*
 * Holds text content with video and image path lists; each field defaults to empty, so missing
 * fields decode cleanly.
 */
package com.taptap.sdk.moment.model

import kotlinx.serialization.Serializable

@Serializable
data class PublishMetaData(
    val content: String = "",
    val videoPaths: List<String> = emptyList(),
    val imagePaths: List<String> = emptyList(),
)
