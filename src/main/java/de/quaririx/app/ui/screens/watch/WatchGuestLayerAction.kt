/*
 * Binds one guest-layer entry, the view model and five shared states into a no-argument function
 * object. Invoking it runs one of four guest-layer action functions, chosen by an index that is
 * fixed at construction.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Eine von vier Aktionen der Gast-Ebene, ausgewählt über [aktion]. */
internal class GuestLayerAction(
    private val entry: WatchGuestLayerEntry,
    private val viewModel: WatchViewModel,
    private val frag: State<*>,
    private val nutzer: State<*>,
    private val kacheln: MutableState<*>,
    private val vorlageQuelle: MutableState<*>,
    private val herstelltKacheln: MutableState<*>,
    private val aktion: Int
) : () -> Unit {

    override fun invoke() {
        // Indices 0, 1 and 2 pick their matching function, and any other value, including negative
        // ones or 3 and above, runs guestLayerAction3. All four functions get the same seven
        // arguments.
        when (aktion) {
            0 -> guestLayerAction0(entry, viewModel, frag, nutzer, kacheln, vorlageQuelle, herstelltKacheln)
            1 -> guestLayerAction1(entry, viewModel, frag, nutzer, kacheln, vorlageQuelle, herstelltKacheln)
            2 -> guestLayerAction2(entry, viewModel, frag, nutzer, kacheln, vorlageQuelle, herstelltKacheln)
            else -> guestLayerAction3(entry, viewModel, frag, nutzer, kacheln, vorlageQuelle, herstelltKacheln)
        }
    }
}
