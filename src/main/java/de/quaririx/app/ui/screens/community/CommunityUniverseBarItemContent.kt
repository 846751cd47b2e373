/*
 * Builds a horizontal strip of shortcut chips for the community screen and picks which shortcuts
 * appear from the current channel name and the whitelisted flag. CommunityUniverseBar assembles
 * the list and hands each entry's label, icon and callback to UniverseActionChip, which draws one
 * tappable pill. The strip scrolls sideways when the chips are wider than the screen.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Bookmarks
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.wbNeonBlue

@Composable
private fun CommunityUniverseBar(
    modifier: Modifier = Modifier,
    whitelisted: Boolean,
    channelName: String?,
    onCoreOS: () -> Unit,
    onEmbassy: () -> Unit,
    onForge: () -> Unit,
    onTrader: () -> Unit,
    onAboutCiv: () -> Unit,
    onMemory: () -> Unit,
    onXray: () -> Unit,
    onDeveloper: () -> Unit
) {
    // The list is rebuilt only when whitelisted or channelName changes; new callback lambdas alone
    // do not rebuild it. Example: channelName "forge" with whitelisted true yields Core-OS, CIV
    // Forge, About CIV, Memory, X-Ray and Developer, while a null channelName with whitelisted
    // false yields only Core-OS, About CIV and Developer.
    val systemShortcuts = remember(whitelisted, channelName) {
        buildList {
            add(UniverseShortcut("Core-OS", Icons.Filled.Dashboard, onCoreOS))
            // Channel names use exact, case-sensitive equality, and because the three names
            // differ, at most one of these channel shortcuts is added.
            if (channelName == "allgemein") {
                add(UniverseShortcut("Embassy", Icons.Filled.Language, onEmbassy))
            }
            if (channelName == "forge") {
                add(UniverseShortcut("CIV Forge", Icons.Filled.Build, onForge))
            }
            if (channelName == "trader") {
                add(UniverseShortcut("Trader", Icons.Filled.AttachMoney, onTrader))
            }
            add(UniverseShortcut("About CIV", Icons.Filled.Info, onAboutCiv))
            // Memory and X-Ray are always added as a pair for whitelisted users, between About CIV
            // and Developer.
            if (whitelisted) {
                add(UniverseShortcut("Memory", Icons.Filled.Bookmarks, onMemory))
                add(UniverseShortcut("X-Ray", Icons.Filled.Analytics, onXray))
            }
            add(UniverseShortcut("Developer", Icons.Filled.Code, onDeveloper))
        }
    }

    // The height is fixed at 44dp, and the translucent dark background and padding are chained
    // after the caller's modifier, so they add to whatever that modifier already sets.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(Color(0xFF0A0B0F).copy(alpha = 0.6f))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // All chips share one content type, and because no key is given, items are identified by
        // their position in the list.
        items(
            items = systemShortcuts,
            contentType = { "universe_action" }
        ) { shortcut ->
            UniverseActionChip(
                label = shortcut.label,
                icon = shortcut.icon,
                onClick = shortcut.onClick
            )
        }
    }
}

/** One shortcut chip of the universe bar: icon and label, tapping runs [onClick]. */
@Composable
private fun UniverseActionChip(label: String, icon: ImageVector, onClick: () -> Unit) {
    // Modifier order matters here. The clip comes first so the fill and the touch ripple follow
    // the rounded shape, and the padding comes after clickable so the padded area can also be
    // tapped.
    Row(
        Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(wbNeonBlue.copy(alpha = 0.14f))
            .border(1.dp, wbNeonBlue.copy(alpha = 0.45f), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so the label text is the only readable name for the
        // chip.
        Icon(icon, contentDescription = null, tint = wbNeonBlue, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text(label, color = bwText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}
