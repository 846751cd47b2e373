/*
 * Receives list keys from trackVisibleMessages and reports each key that matches a loaded post to
 * onGesehen as channel id, post id and the post's channel id.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class ForumKanalMessageCollector<T>(
    private val onGesehen: (Int, Int, Int) -> Unit,
    private val channel: Channel,
    private val vm: ForumViewModel,
) : FlowCollector<T?> {
    override suspend fun emit(messageId: T?) {
                        // Null or non-Int values end the call without a report.
                        val id = messageId as? Int ?: return
                        val beitrag = vm.state.value.beitraege.find { it.id == id } ?: return
                        onGesehen(channel.id, beitrag.id, beitrag.channelId)
    }
}
