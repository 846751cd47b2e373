/*
 * Shows the planer_loeschen_text message in the secondary bwText2 colour; it has no RowScope
 * receiver, so it can sit in any composable slot.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

internal object BeitragEditorLoeschenText {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.planer_loeschen_text), color = bwText2)
    }
}
