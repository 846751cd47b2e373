package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/**
 * Titel des Löschdialogs.
 */
@JvmField
internal val planerAktionenLoeschenTitel: @Composable () -> Unit = {
    Text(
        stringResource(R.string.planer_loeschen_titel),
        color = bwText
    )
}
