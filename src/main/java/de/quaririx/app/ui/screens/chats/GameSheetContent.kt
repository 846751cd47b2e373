/*
 * Shows the game picker. Picking a game closes the sheet and sends an invite built from the
 * option's title and game type through the view model.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Spiel-Auswahl; die Einladung zum gewählten Spiel wird sofort gesendet. */
internal class GameSheetContent(
    private val viewModel: DMChatViewModel,
    private val showGameSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Closing the sheet comes before the send, so the picker hides even while the invite is
        // still being sent.
        val onGameSelected =
            remember(viewModel) {
                { game: DmGameOption ->
                    showGameSheet.value = false
                    viewModel.sendGameInvite(
                        gameTitle = game.title,
                        gameType = game.gameType,
                    )
                }
            }
        DmGameSheet(
            onPick = onGameSelected,
        )
    }
}
