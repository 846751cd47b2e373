package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Fixed-height strip of shortcut chips that scrolls sideways when they overflow.
 */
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
    // Rebuilt only when whitelisted or channelName changes. Chip order is fixed: Core-OS first,
    // About CIV after any channel chip, Developer last. Channel matches are exact and
    // case-sensitive, and a null channelName adds no channel chip. Example: "forge" and not
    // whitelisted gives Core-OS, CIV Forge, About CIV, Developer.
    val systemShortcuts = remember(whitelisted, channelName) {
        buildList {
            add(UniverseShortcut("Core-OS", Icons.Filled.Dashboard, onCoreOS))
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
            // Memory and X-Ray always appear together, between About CIV and Developer.
            if (whitelisted) {
                add(UniverseShortcut("Memory", Icons.Filled.Bookmarks, onMemory))
                add(UniverseShortcut("X-Ray", Icons.Filled.Analytics, onXray))
            }
            add(UniverseShortcut("Developer", Icons.Filled.Code, onDeveloper))
        }
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(Color(0xFF0A0B0F).copy(alpha = 0.6f))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // All chips share one content type, so the row can reuse compositions between any of them.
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
