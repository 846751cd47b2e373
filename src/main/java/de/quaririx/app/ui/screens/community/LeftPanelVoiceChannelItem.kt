/*
 * Draws one voice-channel row by index. Unlike the text-channel row it has no toggle action, only
 * a remembered select action and a selection flag that is true when the channel ids match.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Channel

class LeftPanelVoiceChannelItem(
    private val items: List<Channel>,
    private val selectedChannel: Channel?,
    private val onSelectChannel: (Channel) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        val channel = items.get(i)
        val selected = selectedChannel?.id == channel.id
        val onClick = remember(onSelectChannel, channel) { SelectChannelAction(onSelectChannel, channel) }
        PanelChannelItem(channel, selected, onClick)
    }
}
