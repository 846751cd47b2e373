/*
 * Draws one member row of a lazy list by index. It casts the item to GuestInfo, derives a role,
 * then passes the username, a label and a colour to MemberItem.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue

/** `itemContent = { index -> MemberItem(...) }` */
class ItemsContentLambda(private val items: List<Any?>) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at index is not a GuestInfo.
        val member = items[index] as GuestInfo
        // The checks run in order, so a host with a raised hand shows as Host.
        val role = when {
            member.role == "host" && member.isOwner -> "Owner"
            member.role == "host" -> "Host"
            member.handRaised -> "Hand gehoben"
            else -> "Gast"
        }
        val roleColor = when (role) {
            "Owner" -> Color(0xFFFFD700)
            "Host" -> wbNeonBlue
            "Hand gehoben" -> Color(0xFFF59E0B)
            else -> Color(0xFF3CE6A8)
        }
        // Owner and Host are shown as literal text, and only the other two roles use string
        // resources.
        val roleLabel = when (role) {
            "Gast" -> stringResource(R.string.comscr_guest)
            "Hand gehoben" -> stringResource(R.string.comscr_hand_raised)
            else -> role
        }
        MemberItem(
            member.username,
            roleLabel,
            roleColor
        )
    }
}
