/*
 * Wraps the conversation-row emission in a LazyListScope receiver lambda that LazyColumn can take
 * directly as its content.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.DMConversation

@Composable
internal fun ChatsTwoPaneLazyListLambda(
    conversations: State<List<DMConversation>>,
    viewModel: ChatsViewModel,
    liveOnline: State<Set<String>>,
    presenceSeeded: State<Boolean>,
    selectedUsername: MutableState<String?>,
): LazyListScope.() -> Unit {
    return {
        // The receiver this goes in both as the extension receiver and as the explicit scope
        // argument, so both name the same LazyColumn scope.
        chatsTwoPaneLazyListContent(
            conversations,
            viewModel,
            selectedUsername,
            liveOnline,
            presenceSeeded,
            this,
        )
    }
}
