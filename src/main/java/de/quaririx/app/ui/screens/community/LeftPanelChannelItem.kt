/*
 * Draws one channel row of a lazy list from its index, marking the row selected when its id
 * matches the selected channel's id.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.Channel

internal class LeftPanelChannelItem(
    private val items: List<Channel>,
    private val selectedChannel: Channel?,
    private val onSelectChannel: (Channel) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the list's item count must equal items.size.
        val channel = items[index]
        PanelChannelItem(
            channel = channel,
            selected = selectedChannel?.id == channel.id,
            onClick = { onSelectChannel(channel) }
        )
    }
}
