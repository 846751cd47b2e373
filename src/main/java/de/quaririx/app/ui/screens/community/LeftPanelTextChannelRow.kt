/*
 * Draws one text-channel row of a lazy list by index. It marks the row as selected when its
 * channel id matches selectedChannel, and it gives PanelChannelItem a select action and a toggle
 * action that share the eingeklappt state.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Channel

class LeftPanelTextChannelRow(
    private val items: List<KanalZeile>,
    private val selectedChannel: Channel?,
    private val onSelectChannel: (Channel) -> Unit,
    private val eingeklappt: MutableState<List<Int>>
) {

    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        val zeile = items.get(i)
        val channel = zeile.channel
        val selected = selectedChannel?.id == zeile.channel.id
        // Keying remember on both inputs keeps the same action instance across recompositions
        // until the callback or the row changes.
        val onClick = remember(onSelectChannel, zeile) { SelectKanalZeileAction(onSelectChannel, zeile) }
        val onToggle = remember(eingeklappt, zeile) { ToggleCollapseAction(eingeklappt, zeile) }
        PanelChannelItem(channel, selected, onClick, zeile, onToggle)
    }
}
