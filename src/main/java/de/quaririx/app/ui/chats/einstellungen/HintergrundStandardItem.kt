/*
 * Renders the tile for having no chat background. It counts as selected when hintergrund is null,
 * and clicking stores a settings copy with the background removed.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

// Tile that removes the chat background.
internal class HintergrundStandardItem(
    val erw: DmErweiterungViewModel,
    val e: State<ChatEinstellungen>,
    val verfuegbar: State<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        HgKachel(
            null,
            e.value.hintergrund == null,
            Icons.Filled.Block,
            verfuegbar.value,
            {
                // The copy is taken from e.value at click time, so the other settings keep their
                // latest values.
                erw.einstellungenSetzen(e.value.copy(hintergrund = null))
            },
        )
    }
}
