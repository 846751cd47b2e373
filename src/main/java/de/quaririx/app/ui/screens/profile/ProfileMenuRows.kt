/*
 * Draws the two row kinds of the profile menus: a tappable row and a read-only info row, both led
 * by the same tinted icon tile. Both use 16 by 12 dp padding and a 12 dp gap after the icon, so
 * rows of either kind line up inside one card. Only the tappable row takes a click, a subtitle, a
 * badge and the trailing chevron.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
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
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

/**
 * One tappable row of the profile menu: tinted icon, title (callers name it title or label), an
 * optional subtitle under it and an optional badge before the chevron. Some callers name the
 * icon tint color instead of iconColor.
 */
@Composable
internal fun ProfileMenuRow(
    icon: ImageVector,
    iconColor: Color = BwAccent,
    color: Color? = null,
    title: String? = null,
    label: String? = null,
    subtitle: String? = null,
    subtitleColor: Color = BwText2,
    badge: String = "",
    badgeColor: Color = BwText2,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole padded row takes the tap and not only its
    // content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An explicit color wins over iconColor. With neither given, the tint falls back to
        // BwAccent.
        ProfileRowIcon(icon, color ?: iconColor)
        Spacer(Modifier.width(12.dp))
        // The weighted text column takes the width left over, which keeps the badge and chevron
        // pinned to the end.
        Column(Modifier.weight(1f)) {
            // title wins over label. With both null the row shows an empty title instead of
            // failing.
            Text(title ?: label.orEmpty(), color = BwText, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            // A blank subtitle counts as absent, so an empty string adds no second line. The check
            // also smart-casts subtitle to a non-null String for the call below.
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = subtitleColor, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        // The default badge is empty, so the pill appears only when a caller passes visible text.
        if (badge.isNotBlank()) {
            // The pill uses the same tint scheme as the icon tile: text in badgeColor over
            // badgeColor at 15% alpha.
            Text(
                badge,
                color = badgeColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(badgeColor.copy(alpha = 0.15f))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
            )
            Spacer(Modifier.width(6.dp))
        }
        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = BwText2)
    }
}

/** A read-only row: icon, label and the value at the end. */
@Composable
internal fun ProfileInfoRow(
    icon: ImageVector,
    iconColor: Color,
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileRowIcon(icon, iconColor)
        Spacer(Modifier.width(12.dp))
        // The unweighted value is measured before the weighted label, so a long value is cut to
        // one line with an ellipsis and the label gets whatever width is left.
        Text(label, color = BwText2, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(value, color = BwText, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
private fun ProfileRowIcon(icon: ImageVector, color: Color) {
    // A 34 dp tile with 10 dp corners, filled with the tint at 15% alpha behind an 18 dp icon in
    // full tint. Both row kinds draw their icon through it.
    Box(
        modifier = Modifier.size(34.dp).clip(RoundedCornerShape(10.dp)).background(color.copy(alpha = 0.15f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(18.dp))
    }
}
