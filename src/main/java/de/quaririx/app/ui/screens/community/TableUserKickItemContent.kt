/*
 * Renders one guest-list row for a lazy list by looking up a guest by index and passing role flags
 * to TableUserKickRow.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TableUserKickItemContent(private val items: List<GuestInfo>, private val isHost: Boolean, private val currentUsername: String, private val onKick: (GuestInfo) -> Unit) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val guest = items[index]
        // Self-detection goes through sameUser rather than plain equality.
        val isSelf = sameUser(guest.username, currentUsername)
        TableUserKickRow(
            guest,
            true,
            isHost,
            isSelf,
            onKick,
        )
    }
}
