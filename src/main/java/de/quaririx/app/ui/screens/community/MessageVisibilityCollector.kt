/*
 * Takes the key of the last visible list item and looks up the loaded message with that id. It
 * reports that message's id and channel to sichtbarBis, and ignores null or unmatched keys.
 */
package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.flow.FlowCollector

internal class MessageVisibilityCollector(
    private val viewModel: LiteCommunityViewModel,
    private val kid: Int,
) : FlowCollector<Int?> {
    override suspend fun emit(lastVisibleId: Int?) {
        if (lastVisibleId == null) return
        val msg = viewModel.state.value.messages.firstOrNull { it.id == lastVisibleId } ?: return
        viewModel.sichtbarBis(kid, msg.id, msg.channelId)
    }
}
