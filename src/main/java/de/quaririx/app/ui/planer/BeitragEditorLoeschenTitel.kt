/*
 * Shows the planer_loeschen_titel string in bwText, while BeitragEditorLoeschenText draws its
 * message in bwText2.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

internal object BeitragEditorLoeschenTitel {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.planer_loeschen_titel), color = bwText)
    }
}
