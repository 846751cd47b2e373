/*
 * Wraps any content in a box that tracks whether a mouse or other hovering pointer is over it, and
 * while it is, shows a floating card with the user's avatar, display name, badges and handle. A
 * single remembered flag links the two halves: the pointer loop writes it on enter and exit
 * events, and composition reads it to decide whether the popup exists at all. The card is only
 * composed while hovering, so nothing inside it is built until the pointer first enters.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

@Composable
fun UserHoverCard(
    username: String,
    displayName: String,
    avatarUrl: String?,
    isVerified: Boolean = false,
    premiumTier: String? = null,
    content: @Composable () -> Unit
) {
    // Remembered so the flag survives recomposition; each change triggers a recomposition that
    // adds or removes the popup.
    var isHovered by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    // Only Enter and Exit change the flag; moves, presses and scrolls are ignored,
                    // and no event is consumed, so the content still receives them.
                    when (event.type) {
                        PointerEventType.Enter -> isHovered = true
                        PointerEventType.Exit -> isHovered = false
                        else -> {}
                    }
                }
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        content()
        if (isHovered) {
            // Placed relative to this box and centred on its top edge; removing the flag on Exit
            // disposes the popup.
            Popup(alignment = Alignment.TopCenter) {
                Box(
                    modifier = Modifier
                        .shadow(12.dp, RoundedCornerShape(14.dp))
                        .clip(RoundedCornerShape(14.dp))
                        .background(BwCard)
                        .padding(16.dp)
                ) {
                    // The avatar's fallback letter is the first character of displayName, else of
                    // username, else 'U'; for example, an empty display name with username "kim"
                    // gives 'k'.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Avatar
                        AvatarImage(
                            avatarUrl = avatarUrl,
                            fallbackChar = displayName.firstOrNull() ?: username.firstOrNull() ?: 'U',
                            size = 48.dp
                        )
                        Spacer(Modifier.width(12.dp))
                        // Info
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(displayName, color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                                // The gap is added together with the badge, so unverified users
                                // get no stray spacing.
                                if (isVerified) {
                                    Spacer(Modifier.width(6.dp))
                                    VerifiedBadge("official", modifier = Modifier.size(16.dp))
                                }
                                PremiumBadge(tier = premiumTier, modifier = Modifier.padding(start = 4.dp))
                            }
                            Spacer(Modifier.height(2.dp))
                            // The handle is shown with an @ prefix, so "kim" renders as "@kim".
                            Text("@$username", color = BwText2, fontSize = 13.sp)
                        }
                    }
                }
            }
        }
    }
}
