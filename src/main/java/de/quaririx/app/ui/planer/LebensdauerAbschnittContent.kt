/*
 * Fills a column with the lifetime picker, feeding it the current choice, default lifetime and
 * zone from the editor state.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/** Auswahl der Lebensdauer. */
internal class LebensdauerAbschnittContent(
    private val aktiv: Boolean,
    private val vm: BeitragEditorViewModel,
    private val state: State<BeitragEditorUi>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        LebensdauerAuswahl(
            wahl = state.value.ld,
            onWahl = remember(aktiv, vm) {
                { wahl: LdWahl -> if (aktiv) vm.ld(wahl) }
            },
            lebensdauer = state.value.standard,
            zone = state.value.zone,
        )
    }
}
