/*
 * Pairs a notification list with total and unread counts, which default to empty or zero.
 */
package de.quaririx.app.data.model

data class NotificationListResponse(
    val notifications: List<AppNotification> = emptyList(),
    val total: Int = 0,
    val unread: Int = 0
)
