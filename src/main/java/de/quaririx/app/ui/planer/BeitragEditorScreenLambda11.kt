package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class BeitragEditorScreenLambda11(
    private val state: State<BeitragEditorUi>,
) {
    @Composable
    operator fun invoke(abschnitt: ColumnScope) {
        // Reads state.value during composition, so the summary redraws on every editor change.
        Zusammenfassung(state.value)
    }
}
