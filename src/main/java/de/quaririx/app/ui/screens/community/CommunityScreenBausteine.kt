/*
 * Small composables for the community screen: a round quick-action button for the chat's plus bar,
 * a community bubble for the switcher, the content of a reputation badge, and a row in the member
 * list. None of them hold state. Each draws only what its parameters give it and reports taps
 * through the passed onClick, so the caller owns selection and what a tap does. Colours come from
 * the theme values, with WbNeonBlue as the shared accent.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityProgressionReputation
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

/** Runder Knopf der Plus-Leiste des Chats: Symbol über der Beschriftung. */
@Composable
internal fun QuickChatIconButton(icon: ImageVector, label: String, onClick: () -> Unit) {
    // The clip comes before clickable, so the touch ripple stays inside the 12 dp rounded shape.
    // The padding comes after it, so the 6 dp margin is part of the tap area.
    Column(
        Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A 40 dp circle tinted with the accent at 16 % alpha sits behind a 20 dp icon, leaving a
        // 10 dp ring on each side.
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(WbNeonBlue.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) {
            // The label doubles as contentDescription, so accessibility services announce the same
            // text that is shown below the icon.
            Icon(icon, contentDescription = label, tint = WbNeonBlue, modifier = Modifier.size(20.dp))
        }
        // maxLines = 1 keeps every button in the bar one line tall. A long label is cut without an
        // ellipsis.
        Text(label, color = wbTextSecondary, fontSize = 11.sp, maxLines = 1)
    }
}

/** Community im Umschalter: runde Blase mit Banner oder Kürzel, die gewählte umrandet. */
@Composable
internal fun CommunityBubble(community: Community, selected: Boolean, onClick: () -> Unit) {
    // If liteHexFarbe yields null for avatarColor, the bubble falls back to the accent colour.
    val farbe = community.avatarColor.liteHexFarbe() ?: WbNeonBlue
    // A null result means only the initials are drawn and no image is requested.
    val banner = communityBildUrl(community.bannerUrl)
    Column(
        Modifier.width(56.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // The unselected state still draws a 2 dp border, but a transparent one. Both states
        // therefore look the same size, and only the border colour changes.
        Box(
            Modifier.size(44.dp).clip(CircleShape).background(farbe)
                .border(2.dp, if (selected) WbNeonBlue else Color.Transparent, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The initials are drawn first and the banner on top of them. While the image has
            // nothing to show, the initials stay visible underneath.
            Text(communityKuerzel(community.name), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            if (banner != null) {
                // matchParentSize fits the image to the 44 dp box without changing the box's size.
                // The extra clip keeps the image's corners round.
                AsyncImage(model = banner, contentDescription = null, modifier = Modifier.matchParentSize().clip(CircleShape))
            }
        }
        // The fixed 56 dp column width bounds the name, so longer names end in an ellipsis.
        Text(
            community.name,
            color = if (selected) wbTextPrimary else wbTextSecondary,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Inhalt eines Ruf-Abzeichens: Bezeichnung und Punkte. */
@Composable
internal fun ReputationBadge(reputation: CommunityProgressionReputation) {
    // This row sets only inner padding and sets no background or shape of its own.
    Row(
        Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A blank label (empty or whitespace only) falls back to the dimension. For example, a
        // label of "  " with dimension "helpful" shows "helpful".
        Text(reputation.label.ifBlank { reputation.dimension }, color = wbTextPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        // Points are shown as the plain number, with no grouping or suffix.
        Text("${reputation.points}", color = WbNeonBlue, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

/** Ein Mitglied in der Liste: Name und Rolle in der Farbe der Rolle. */
@Composable
internal fun MemberItem(username: String, roleLabel: String, roleColor: Color) {
    // fillMaxWidth, combined with the weighted name below, pushes the role label to the right
    // edge.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The avatar circle uses the role colour at 20 % alpha, with the initial drawn in the full
        // role colour.
        Box(
            Modifier.size(32.dp).clip(CircleShape).background(roleColor.copy(alpha = 0.2f)),
            contentAlignment = Alignment.Center,
        ) {
            // take(1) on an empty username gives "", so the circle stays empty rather than
            // failing.
            Text(username.take(1).uppercase(), color = roleColor, fontWeight = FontWeight.Bold)
        }
        // weight(1f) gives the name all the width left over after the avatar and role label. Long
        // names end in an ellipsis.
        Text(
            username,
            color = wbTextPrimary,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // The role label has no line limit or weight, so it keeps its full width.
        Text(roleLabel, color = roleColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
