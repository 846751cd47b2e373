/*
 * Renders one tappable row per user profile in a lazy list. PeopleSheetItemContent receives the
 * lazy item scope, the index, the composer and the change flags. It looks up items[index], casts
 * it to PublicUserProfile and passes it with the open callback to PeopleSheetRow. The row shows
 * the avatar, the display name with verification and premium badges, the @username and a chevron.
 * Tapping anywhere on the row calls onOpenProfile with the username.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.components.VerifiedBadge
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue
import kotlin.jvm.internal.Lambda

/** Item content of the people sheet: one clickable row per profile. */
class PeopleSheetItemContent(
    internal val items: List<*>,
    internal val onOpenProfile: (String) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * The index must be within the bounds of items, and the element there must be a
     * PublicUserProfile, or the cast throws.
     */
    private val itemContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
        PeopleSheetRow(items[index] as PublicUserProfile, onOpenProfile)
    }

    /**
     * The cast treats the composable lambda as a plain four-argument function, so the composer and
     * the change flags pass straight through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The composable item content takes the composer and change flags as trailing arguments.
        (itemContent as Function4<LazyItemScope, Int, Composer, Int, Any?>).invoke(scope, index, composer, changed)
    }
}

@Composable
private fun PeopleSheetRow(user: PublicUserProfile, onOpenProfile: (String) -> Unit) {
    // Keyed on the callback and the user, so the click lambda is reused across recompositions
    // until either of them changes.
    val openProfile = remember(onOpenProfile, user) { { onOpenProfile(user.username) } }
    // Clipping comes before clickable, so the ripple follows the rounded corners. Padding comes
    // after it, so the touch area includes the vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = openProfile)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarImage(
            avatarUrl = user.avatarUrl,
            size = 44.dp,
            fallbackChar = user.username.firstOrNull() ?: 'U',
        )
        Spacer(Modifier.width(12.dp))
        // The weight gives the text column all the width left over by the avatar, the spacer and
        // the chevron, which keeps the chevron at the end.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With fill = false, the name takes only the width it needs, so the badges stay
                // beside it. It shrinks and ellipsizes only when there is not enough room.
                Text(
                    text = user.effectiveDisplayName,
                    modifier = Modifier.weight(1f, fill = false),
                    color = bwText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (user.isVerified) {
                    Spacer(Modifier.width(4.dp))
                    val verifiedType = user.verifiedType
                    // Without a verifiedType, a generic 14dp neon-blue check is drawn instead of
                    // the typed badge.
                    if (verifiedType != null) {
                        VerifiedBadge(verifiedType)
                    } else {
                        Icon(
                            imageVector = Icons.Filled.Verified,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = wbNeonBlue,
                        )
                    }
                }
                // Called for every row with the tier and role.
                PremiumBadge(user.premiumTier, Modifier.padding(start = 4.dp), user.premiumRole)
            }
            // For example, username "anna" is shown as "@anna".
            Text(
                text = "@" + user.username,
                color = bwText2,
                fontSize = 13.sp,
            )
        }
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = bwText2,
        )
    }
}
