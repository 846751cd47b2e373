/*
 * Renders the preview section by handing the current editor state snapshot to Zusammenfassung, and
 * offers a RowScope extension that shows the planer_verstanden text in the accent colour.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

internal class VorschauAbschnittContent(
    private val state: State<BeitragEditorUi>,
) {
    @Composable
    operator fun invoke(abschnitt: ColumnScope) {
        Zusammenfassung(state.value)
    }

    companion object {
        /**
         * As a RowScope extension it can only be called with a RowScope receiver, such as inside a
         * Row.
         */
        @Composable
        operator fun RowScope.invoke() {
            Text(stringResource(R.string.planer_verstanden), color = bwAccent)
        }
    }
}
