/*
 * State of the notifications screen: items, a loading flag, and an unread count stored separately
 * from the items.
 */
package de.quaririx.app.ui.screens.notifications

import de.quaririx.app.data.model.AppNotification

data class NotifState(
    val items: List<AppNotification> = emptyList(),
    val isLoading: Boolean = false,
    val unread: Int = 0,
)
