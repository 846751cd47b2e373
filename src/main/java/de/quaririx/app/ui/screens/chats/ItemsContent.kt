/*
 * Draws one row of a lazy list of user profiles, picked by index from a list given when the row
 * content is built. The row shows an avatar, then the effective display name with a premium badge,
 * then an optional @username line. Tapping anywhere on the row passes that profile's username to
 * the callback, so the caller decides what selection does.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Keeps the profile list and the selection callback, so each composed row needs only its position.
 */
private class ItemsContent(
    private val items: List<PublicUserProfile>,
    private val onUserSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside 0 until items.size makes this list access throw.
        val user = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onUserSelected(user.username) }
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AvatarImage(
                avatarUrl = user.avatarUrl,
                size = 40.dp,
                fallbackChar = user.effectiveDisplayName.firstOrNull() ?: 'U',
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = user.effectiveDisplayName,
                        color = bwText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    PremiumBadge(
                        tier = user.premiumTier,
                        role = user.premiumRole,
                    )
                }
                // The handle line shows only when a display name is set and differs from the
                // username. For example, displayName "anna" with username "anna" shows one line,
                // and a null displayName also shows one line.
                if (user.displayName != null && user.displayName != user.username) {
                    Text(
                        text = "@${user.username}",
                        color = bwText2,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}
