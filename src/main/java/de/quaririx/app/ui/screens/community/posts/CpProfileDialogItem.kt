/*
 * Renders a profile header as one lazy-grid item, made of an avatar with three counters, the name
 * with an optional verified badge, an optional bio, follow and message buttons, and a three-entry
 * tab bar. The composable keeps no state of its own. Follow status comes from user and the
 * selected tab from tab, and every tap is only reported upward through onFollow, onMessage or
 * onTab. The caller must therefore recompose with new values before anything on screen changes.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.WbElectricBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
fun LazyGridItemScope.CpProfileDialogItem(
    profile: CpProfile,
    user: CpUser,
    onFollow: (Boolean) -> Unit,
    onMessage: () -> Unit,
    tab: String,
    onTab: (String) -> Unit,
) {
    // The 14dp padding surrounds the whole header, so each row below starts at the same inset.
    Column(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
    ) {
        // Avatar-Reihe: Avatar links, daneben Beitraege / Follower / Gefolgt.
        androidx.compose.foundation.layout.Row(
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
        ) {
            // The avatar keeps a fixed 80dp size, and the counter row beside it absorbs any width
            // changes.
            CpAvatar(user = user, size = 80.dp)
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the counters all the width left after the avatar and the 16dp
            // spacer. SpaceEvenly then spreads the three columns across that width.
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly,
                verticalAlignment = androidx.compose.ui.Alignment.Top,
            ) {
                // The counters are built from pairs of number and label, always in the order
                // posts, followers, following. The posts and following labels are the same string
                // resources that the tab bar and the follow button use below.
                listOf(
                    profile.postsCount to stringResource(R.string.cposts_sheets_posts),
                    profile.followersCount to stringResource(R.string.cposts_sheets_followers),
                    profile.followingCount to stringResource(R.string.cposts_sheets_following),
                ).forEach { (count, label) ->
                    // Zahl und Label werden als ein Barrierefreiheitsknoten zusammengefasst.
                    androidx.compose.foundation.layout.Column(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
                    ) {
                        // The count goes through cpCompact before display, so this shows
                        // cpCompact's text rather than the raw number.
                        Text(
                            text = cpCompact(count),
                            color = WbTextPrimary,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = label,
                            color = WbTextSecondary,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
        // Name + ggf. Verifizierungs-Badge.
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = user.name,
                color = WbTextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            // The badge appears only for verified users. Its contentDescription lets screen
            // readers announce the verification, which the icon alone would not.
            if (user.verified) {
                Icon(
                    imageVector = Icons.Filled.Verified,
                    contentDescription = stringResource(R.string.cposts_sheets_verified),
                    tint = WbElectricBlue,
                    modifier = Modifier.padding(start = 3.dp).size(14.dp),
                )
            }
        }
        // The bio appears only when it is non-null and contains non-whitespace characters. A null,
        // empty or blank bio leaves out the Text completely, and no spacing is added in its place.
        profile.bio?.takeIf { it.isNotBlank() }
            ?.let { Text(text = it, color = WbTextSecondary, fontSize = 13.sp) }

        // Fremdes Profil: Folgen + Nachricht. Selbstansicht: Knoepfe ausgeblendet.
        if (!user.isSelf) {
            Spacer(modifier = Modifier.height(10.dp))
            // The button row and its 10dp spacer appear only when user.isSelf is false, so on the
            // user's own profile the tab bar moves up.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // onFollow receives the requested new state, not the current one. For example,
                // when isFollowing is true a tap sends false, which asks to unfollow. While the
                // user is followed, the button switches to a translucent white background;
                // otherwise it stays blue.
                AktionsKnopf(
                    onClick = { onFollow(!user.isFollowing) }, modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (user.isFollowing) Color.White.copy(alpha = 0.12f) else WbElectricBlue,
                    ),
                ) {
                    // Text for a followed user reads "following" (the counter's label); otherwise
                    // "follow".
                    Text(text = stringResource(if (user.isFollowing) R.string.cposts_sheets_following else R.string.cposts_sheets_follow))
                }
                // The message button passes onMessage through directly and has the same
                // translucent styling as a followed-state button.
                AktionsKnopf(
                    onClick = onMessage, modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.12f)),
                ) {
                    Text(text = stringResource(R.string.cposts_sheets_message))
                }
            }
        }
        // This 12dp gap is always present, whether or not the button row is shown.
        Spacer(modifier = Modifier.height(12.dp))
        // Tab-Leiste -- aktiver Tab in Primaerfarbe mit duenner Unterstreichung,
        // die anderen Tabs gedaempft. Antippen eines inaktiven Tabs meldet ihn ueber onTab.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Each tab key is compared with tab exactly. If tab matches none of "posts", "reels"
            // or "reposts", no tab is marked active and all three stay tappable.
            listOf(
                "posts" to stringResource(R.string.cposts_sheets_posts),
                "reels" to stringResource(R.string.cposts_sheets_reels),
                "reposts" to stringResource(R.string.cposts_sheets_reposts),
            ).forEach { (key, title) ->
                val active = key == tab
                // For the active tab, the title is formatted into the selected-tab string, so
                // screen readers announce which tab is selected. Inactive tabs use the plain
                // title.
                val a11yLabel =
                    if (active) stringResource(R.string.cposts_sheets_tab_selected, title) else title
                // Role.Tab marks each column as a tab for accessibility services. Tapping the tab
                // that is already active does nothing, so onTab is never called with the current
                // key.
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(role = Role.Tab) { if (!active) onTab(key) }
                        .semantics { contentDescription = a11yLabel },
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = if (active) WbTextPrimary else WbTextTertiary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Inactive tabs still draw the 1.5dp underline, only in transparent colour.
                    // This keeps every tab the same height, so switching tabs does not make the
                    // row jump.
                    androidx.compose.foundation.layout.Box(
                        modifier = Modifier.fillMaxWidth().height(1.5.dp)
                            .background(if (active) WbTextPrimary else Color.Transparent),
                    )
                }
            }
        }
    }
}
