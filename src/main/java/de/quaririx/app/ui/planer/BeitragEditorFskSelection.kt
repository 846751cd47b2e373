package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.ui.screens.shared.FskAuswahlLeiste

/** FSK-Auswahl des Beitrags; Änderungen greifen nur, solange der Editor aktiv ist. */
@Composable
internal fun ColumnScope.BeitragEditorFskSelection(
    aktiv: Boolean,
    vm: BeitragEditorViewModel,
    s: State<BeitragEditorUi>,
) {
    // Choices made while the editor is inactive are dropped, and the bar keeps showing the current
    // value.
    FskAuswahlLeiste(
        stufe = s.value.fsk,
        onWahl = { wert -> if (aktiv) vm.fsk(wert) },
    )
}
