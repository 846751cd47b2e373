/*
 * Emits one lazy-list item per conversation into the given scope, keyed by username, using the row
 * builder for content.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.DMConversation

internal fun LazyListScope.chatsTwoPaneLazyListContent(
    conversations: State<List<DMConversation>>,
    viewModel: ChatsViewModel,
    selectedUsername: MutableState<String?>,
    liveOnline: State<Set<String>>,
    presenceSeeded: State<Boolean>,
    lazyListScope: LazyListScope,
) {
    val lioState = liveOnline
    val psState = presenceSeeded
    val flavour = lazyListScope
    // Reads the list once, so the key lambda and the row content both index into the same snapshot
    // during this pass.
    val items = conversations.value
    // Lazy list keys must be unique, so two conversations with the same username in one list would
    // fail.
    flavour.items(
        count = items.size,
        key = { items[it].username },
        itemContent = ChatsTwoPaneConversationItem(items, viewModel, selectedUsername, lioState, psState),
    )
}
