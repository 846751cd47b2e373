/*
 * Holds the arguments for one AblageKarte call so the card can be drawn later by invoking this
 * object inside a composition. The constructor stores the post, the drag state, the actions and
 * the drop callback, and invoke passes them to AblageKarte unchanged.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composable

import de.quaririx.app.data.planer.Beitrag

class AblageKarteRecomposer {
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int
    @JvmField val beitrag: Beitrag
    @JvmField val ziehen: ZiehZustand
    @JvmField val aktionen: BeitragAktionen
    @JvmField val onAbgelegt: (Beitrag, Ablageziel) -> Unit
    @JvmField val changed: Int

    constructor(beitrag: Beitrag, ziehen: ZiehZustand, aktionen: BeitragAktionen, onAbgelegt: (Beitrag, Ablageziel) -> Unit, changed: Int, classId: Int) {
        this.classId = classId
        this.beitrag = beitrag
        this.ziehen = ziehen
        this.aktionen = aktionen
        this.onAbgelegt = onAbgelegt
        this.changed = changed
    }

    @Composable
    operator fun invoke() {
        // Both branches pass the same four stored values, so the card shown depends only on what
        // the constructor received.
        when (classId) {
            0 -> AblageKarte(beitrag, ziehen, aktionen, onAbgelegt)
            else -> AblageKarte(beitrag, ziehen, aktionen, onAbgelegt)
        }
    }
}
