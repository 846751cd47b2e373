package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item shown in place of chats. The empty state gets a fixed 320 dp height because a lazy list
 * item has no bounded height it could fill.
 */
internal class ChatsEmptyContent(
    private val viewModel: ChatsViewModel,
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips recomposition when the flags show no change; returns before tracing starts.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -703707154,
                changed,
                -1,
                "de.quaririx.app.ui.screens.chats.ChatsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatsScreen.kt:222)",
            )
        }
        // -- Empty State --
        EmptyChatsState(
            onNewDM = { viewModel.showNewDM = true },
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp),
            composer = composer,
            changed = 48,
            default = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
