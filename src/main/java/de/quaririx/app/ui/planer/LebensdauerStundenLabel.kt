package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Beschriftung der Einheit Stunden.
 */
@JvmField
internal val lebensdauerStundenLabel: @Composable () -> Unit = {
    Text(
        stringResource(R.string.planer_einheit_stunden),
    )
}
