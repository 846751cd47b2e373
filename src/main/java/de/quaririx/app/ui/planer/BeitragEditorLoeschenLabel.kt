/*
 * Renders the delete label within a RowScope, sharing planer_loeschen with the delete icon.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

internal object BeitragEditorLoeschenLabel {
    @Composable
    operator fun RowScope.invoke() {
        // Uses bwDanger, not the bwText of the cancel labels.
        Text(stringResource(R.string.planer_loeschen), color = bwDanger)
    }
}
