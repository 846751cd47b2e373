/*
 * Shows a list of user profiles in a modal bottom sheet, one row per user with a DM button, a
 * follow/unfollow button and an overflow menu that repeats the follow toggle. UserListSheet owns
 * the sheet state and chooses between an empty placeholder and a scrolling list. It binds each
 * profile's username into the three callbacks, so UserRow only calls parameterless lambdas.
 * UserRow keeps just its own menu-open flag. Follow status is read from the profile on every
 * composition, so a label only flips when the caller passes an updated list.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.PremiumBadge
import de.quaririx.app.ui.components.VerifiedBadge
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Modales Listen-Blatt für Nutzerprofile.
 * Zeigt Avatar + Name + Folge-Button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserListSheet(
    title: String,
    users: List<PublicUserProfile>,
    onDismiss: () -> Unit,
    onFollow: (username: String) -> Unit,
    onUnfollow: (username: String) -> Unit,
    onDm: (username: String) -> Unit = {}
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Dismissal is passed straight through to onDismiss. The sheet does not hide itself here, so
    // the caller must stop composing it for it to close.
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = bwBackground,
        shape = androidx.compose.foundation.shape.RoundedCornerShape(
            topStart = 20.dp, topEnd = 20.dp
        ),
        dragHandle = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(8.dp))
                // Draws the visible grab pill, 40 by 4 dp, tinted with the secondary text colour
                // at 30 % opacity.
                Box(
                    modifier = Modifier
                        .width(40.dp)
                        .height(4.dp)
                        .clip(androidx.compose.foundation.shape.RoundedCornerShape(2.dp))
                        .background(bwText2.copy(alpha = 0.3f))
                )
                Spacer(Modifier.height(16.dp))
                // The title sits inside the drag-handle slot, outside the LazyColumn, so it stays
                // above the list while the list scrolls.
                Text(title, color = bwText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(16.dp))
            }
        }
    ) {
        // An empty list gets a fixed 200 dp placeholder, so the sheet keeps a usable height
        // instead of shrinking to just the handle.
        if (users.isEmpty()) {
            Box(Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
                Text("Keine Eintraege", color = bwText2, fontSize = 15.sp)
            }
        } else {
            // heightIn(max = 500.dp) caps the list. With more rows than fit, the LazyColumn
            // scrolls inside the sheet rather than growing it.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().heightIn(max = 500.dp),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Keying by id keeps each row's remembered menu state attached to the same user
                // when the list reorders or updates. Compose rejects duplicate keys at runtime, so
                // ids must be unique within users.
                items(users, key = { it.id }) { user ->
                    UserRow(
                        user = user,
                        onFollow = { onFollow(user.username) },
                        onUnfollow = { onUnfollow(user.username) },
                        onDm = { onDm(user.username) }
                    )
                }
            }
        }
        // This bottom spacer follows both branches, leaving 32 dp below either the placeholder or
        // the list.
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Lays out one user as avatar, a weighted name column, then fixed-size DM, follow and menu
 * controls. The avatar falls back to the username's first character, or 'U' when the username is
 * empty.
 */
@Composable
private fun UserRow(
    user: PublicUserProfile,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onDm: () -> Unit
) {
    // A separate flag exists for each row, so opening one row's menu does not affect the others.
    var showMenu by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        AvatarImage(
            avatarUrl = user.avatarUrl,
            size = 46.dp,
            fallbackChar = user.username.firstOrNull() ?: 'U'
        )

        Spacer(Modifier.width(12.dp))

        // Name + Handle
        Column(modifier = Modifier.weight(1f)) {
            // The enclosing column has weight 1f, so the name and handle get whatever width is
            // left after the fixed-size buttons.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = user.effectiveDisplayName,
                    color = bwText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The 4 dp gap is added only together with the verified badge, so unverified names
                // get no stray spacing.
                if (user.isVerified) {
                    Spacer(Modifier.width(4.dp))
                    VerifiedBadge(user.verifiedType)
                }
                // PremiumBadge is called for every user, and tier and role are passed through
                // unchanged. Its leading gap lives in its own modifier.
                PremiumBadge(
                    tier = user.premiumTier,
                    modifier = Modifier.padding(start = 4.dp),
                    role = user.premiumRole
                )
            }
            // The handle is the raw username prefixed with "@".
            Text("@${user.username}", color = bwText2, fontSize = 13.sp)
        }

        // DM button
        OutlinedButton(
            onClick = onDm,
            modifier = Modifier.height(32.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = bwAccent),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
        ) {
            Text("DM", fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }

        Spacer(Modifier.width(6.dp))

        // Follow/Unfollow button
        AktionsKnopf(
            onClick = { if (user.isFollowing) onUnfollow() else onFollow() },
            modifier = Modifier.height(32.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (user.isFollowing) bwCard else bwAccent,
                contentColor = bwText
            ),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
        ) {
            // Label and colour both come from user.isFollowing. A click does not change them
            // locally, so pressing again before the list refreshes repeats the same callback.
            Text(
                if (user.isFollowing) "Entfolgen" else "Folgen",
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // More menu
        Spacer(Modifier.width(4.dp))
        // The Box gives the DropdownMenu an anchor, so the menu opens at the icon button.
        Box(contentAlignment = Alignment.TopStart) {
            IconButton(
                onClick = { showMenu = true },
                modifier = Modifier.size(32.dp)
            ) {
                Icon(Icons.Filled.MoreVert, "Mehr", tint = bwText2, modifier = Modifier.size(18.dp))
            }
            // The menu closes when the user taps outside it, through onDismissRequest resetting
            // showMenu.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false },
                containerColor = bwSurface
            ) {
                // Closes the menu before running the same follow/unfollow choice as the main
                // button, so the menu is hidden even if the callback changes the list.
                DropdownMenuItem(
                    text = { Text(if (user.isFollowing) "Entfolgen" else "Folgen", color = bwText) },
                    onClick = {
                        showMenu = false
                        if (user.isFollowing) onUnfollow() else onFollow()
                    }
                )
            }
        }
    }
}
