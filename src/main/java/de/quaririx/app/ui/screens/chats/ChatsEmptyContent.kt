/*
 * Shows the empty-inbox placeholder at full width and a fixed 320 dp height; its only action sets
 * the view model's new-DM flag to true, the same call the header's new-DM action makes.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ChatsEmptyContent(
    private val viewModel: ChatsViewModel,
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
    ) {
        // -- Empty State --
        EmptyChatsState(
            onNewDM = { viewModel.setShowNewDM(true) },
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp),
        )
    }
}
