package com.taptap.sdk.moment.legacy.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The moment server's reminder for a client.
 */
@Serializable
data class NoticeInfo(
    @SerialName("unread_count")
    val unreadCount: Int = 0,
    val title: String = "",
    val url: String = "",
)
