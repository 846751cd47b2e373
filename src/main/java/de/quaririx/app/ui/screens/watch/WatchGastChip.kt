package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

import de.quaririx.app.ui.screens.shared.GastChipAktionen

/**
 * Like-/Geschenk-Aktionen der Gast-Chips für den Zuschauer. `onGeschenk` wird mit dem
 * Namen des Gastes aufgerufen.
 */
@Composable
fun rememberWatchGastChip(
    viewModel: WatchViewModel,
    roomUsername: String,
    onGeschenk: (String) -> Unit
): GastChipAktionen {
    val gastLikes = viewModel.gastLikes.collectAsState()
    val geschenkSummen = viewModel.geschenkSummen.collectAsState()
    // Wrapped so the remembered actions always call the latest onGeschenk without being rebuilt.
    val onGeschenkState = rememberUpdatedState(onGeschenk)
    // Keyed on the State holders, not their values, so changing likes or sums don't recreate the
    // actions.
    return remember(roomUsername, gastLikes, geschenkSummen) {
        GastChipAktionen(
            gastLikes,
            geschenkSummen,
            viewModel.myUsername,
            // The new count reaches the chips through gastLikes, so the direct answer is not used.
            { gast -> viewModel.likeGuest(roomUsername, gast) { _ -> } },
            { gast -> onGeschenkState.value(gast) }
        )
    }
}
