/*
 * Wires the live quick-rose button. It passes the offered quick gift, or null, and a send
 * callback. Sending goes through the live view model, and after it the wallet is refreshed through
 * the watch view model.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import de.quaririx.app.data.remote.LiveSchnellGeschenk
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.LiveSchnellRoseKnopf

// Anonyme Lambda-/Komponenten-Klassen, extrahiert aus WatchScreen.

internal class LiveRoseButtonContent(
    private val liveVm: LiveErlebnisViewModel,
    private val viewModel: WatchViewModel,
    private val liveSchnell: State<LiveSchnellGeschenk?>,
    private val roomUsername: String
) {
    @Composable
    operator fun invoke() {
        LiveSchnellRoseKnopf(
            // Im eigenen Raum wird kein Schnellgeschenk angeboten
            liveVm.myUsername.let {
                // liveSchnell is read during composition, so the button updates when the offered
                // gift changes.
                if (it == roomUsername) null else liveSchnell.value
            },
            remember<(() -> Unit) -> Unit>(liveVm, viewModel) {
                { ok: () -> Unit ->
                    liveVm.sendeSchnellRose {
                        // This runs inside the callback given to sendeSchnellRose. The button's ok
                        // callback runs first, then the wallet balance is reloaded.
                        ok()
                        viewModel.refreshWallet()
                    }
                }
            }
        )
    }
}
