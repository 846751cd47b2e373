package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Beschriftung für den Alt-Text.
 */
@JvmField
internal val beitragMedienAltTextLabel: @Composable () -> Unit = {
    Text(
        stringResource(R.string.planer_alt_text),
    )
}
