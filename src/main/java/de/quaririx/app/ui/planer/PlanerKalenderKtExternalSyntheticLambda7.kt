/*
 * Captures a ColumnScope together with the planner state, the drag state, the post actions and two
 * callbacks, so a PlanerListe can be drawn later. Invoking the object calls PlanerListe with the
 * stored scope as its receiver.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.planer.Beitrag
import java.time.LocalDate

class PlanerKalenderKtExternalSyntheticLambda7 {
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int
    /**
     * Kept only to serve as the receiver when invoke runs.
     */
    @JvmField val scope: ColumnScope
    @JvmField val state: PlanerUiState
    @JvmField val ziehen: ZiehZustand
    @JvmField val aktionen: BeitragAktionen
    @JvmField val onSelect: (LocalDate) -> Unit
    @JvmField val onAbgelegt: (Beitrag, Ablageziel) -> Unit
    @JvmField val changed: Int

    constructor(scope: ColumnScope, state: PlanerUiState, ziehen: ZiehZustand, aktionen: BeitragAktionen, onSelect: (LocalDate) -> Unit, onAbgelegt: (Beitrag, Ablageziel) -> Unit, changed: Int, classId: Int) {
        this.classId = classId
        this.scope = scope
        this.state = state
        this.ziehen = ziehen
        this.aktionen = aktionen
        this.onSelect = onSelect
        this.onAbgelegt = onAbgelegt
        this.changed = changed
    }

    @Composable
    operator fun invoke() {
        when (classId) {
            // Both branches make the identical call, so classId does not change what is drawn.
            0 -> with(scope) { PlanerListe(state, ziehen, aktionen, onSelect, onAbgelegt) }
            else -> with(scope) { PlanerListe(state, ziehen, aktionen, onSelect, onAbgelegt) }
        }
    }
}
