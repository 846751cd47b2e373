/*
 * Shows the planer_ende_vor_loesung message in bwText2; its invoke takes no RowScope receiver, so
 * it works outside a Row.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

internal object BeitragEditorEndeVorLoesungText {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.planer_ende_vor_loesung), color = bwText2)
    }
}
