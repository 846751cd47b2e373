/*
 * Builds the per-index item lambda for a lazy row of channel tabs. Each index is looked up in the
 * given list and compared by id with the selected channel. The channel is drawn as a rounded pill
 * with a type icon and its name, and tapping it passes that channel to the selection callback.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.Channel
import de.quaririx.app.ui.theme.WbTextSecondary

/**
 * The index must lie within items, otherwise get throws. A null selectedChannel leaves every tab
 * inactive, and matching is by id only, so a different instance with the same id still counts as
 * active.
 */
private fun CommunityChannelTabsItemContent(items: List<Channel>, selectedChannel: Channel?, onSelectChannel: (Channel) -> Unit): @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
        val channel = items.get(index)
        val isActive = selectedChannel != null && channel.id == selectedChannel.id
        val icon = when {
            // The first matching branch wins. The general check looks only at the trimmed name and
            // is case-sensitive, so a voice channel named " allgemein " gets this icon, while
            // "Allgemein" falls through to the type checks.
            channel.isGeneralChannel() -> "◎"
            channel.type == "voice" -> "🔊"
            // round_table and video share one icon, and any unlisted type ends at "#".
            channel.type == "round_table" || channel.type == "video" -> "📹"
            channel.type == "forum" -> "🗂"
            else -> "#"
        }
        val shape = RoundedCornerShape(18.dp)
        val containerColor = if (isActive) Color(4285293567).copy(0.22f) else Color.White.copy(0.06f)
        val borderColor = if (isActive) Color(4285293567).copy(0.65f) else Color.White.copy(0.10f)
        val contentColor = if (isActive) Color.White else WbTextSecondary
        Surface(onClick = remember(onSelectChannel, channel) { { onSelectChannel.invoke(channel) } }, modifier = Modifier.height(36.dp), shape = shape, color = containerColor, border = BorderStroke(1.dp, borderColor)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp)) {
                Text(text = icon, color = contentColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                // Font weight, along with colour and border, is a selection cue: SemiBold when
                // active, Medium otherwise.
                Text(text = channel.name, color = contentColor, fontSize = 12.sp, fontWeight = if (isActive) FontWeight.SemiBold else FontWeight.Medium)
            }
        }
    }

/** Der Allgemein-Kanal einer Community, wie ihn das ViewModel erkennt. */
private fun Channel.isGeneralChannel(): Boolean = name.trim() == "allgemein"
