/*
 * Shows the localized planer_loeschen_text string in the bwText2 colour, held as one stored
 * composable lambda without parameters.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@JvmField
internal val planerAktionenLoeschenText: @Composable () -> Unit = {
    Text(
        stringResource(R.string.planer_loeschen_text),
        color = bwText2
    )
}
