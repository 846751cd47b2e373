package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Scrollt animiert zur Nachricht mit der gegebenen ID, sofern sie im Verlauf enthalten ist. */
private class ScrollToMessage(
    private val coroutineScope: CoroutineScope,
    private val uiState: State<DMChatUiState>,
    private val listState: LazyListState,
) : (Int) -> Unit {
    override fun invoke(messageId: Int) {
        // Reads the list at call time, so the index matches the messages currently shown.
        val index = uiState.value.messages.indexOfFirst { it.id == messageId }
        // A missing ID gives -1 and does nothing; the scroll suspends, hence the launch.
        if (index >= 0) coroutineScope.launch { listState.animateScrollToItem(index) }
    }
}
