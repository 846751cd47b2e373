/*
 * Shows the localized days unit as plain text.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * JvmField exposes it as a static field, without a getter.
 */
@JvmField
internal val lebensdauerTageLabel: @Composable () -> Unit = {
    Text(
        stringResource(R.string.planer_einheit_tage),
    )
}
