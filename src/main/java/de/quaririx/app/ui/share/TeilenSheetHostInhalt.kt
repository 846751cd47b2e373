package de.quaririx.app.ui.share

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** Inhalt des Teilen-Blatts; nach dem Senden wird es über den TeilenBus geschlossen. */
@Composable
fun ColumnScope.TeilenSheetHostInhalt(aktuell: TeilenZiel) {
    // TeilenBus closes the host sheet once sending finishes.
    TeilenInhalt(aktuell, onFertig = { TeilenBus.schliessen() })
}
