/*
 * A no-argument callback that, when invoked, writes its fixed game into the shared selectedGame
 * state.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.GameEntry

class SelectGameAction(
    private val game: GameEntry,
    private val selectedGame: MutableState<GameEntry?>
) : Function0<Unit> {
    override fun invoke() {
        selectedGame.value = game
    }
}
