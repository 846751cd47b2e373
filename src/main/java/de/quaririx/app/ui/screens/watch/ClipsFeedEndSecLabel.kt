/*
 * Emits one unstyled text from the end-seconds string resource, and can be passed to any
 * parameterless composable slot.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/* Compose lambda wrapper */
internal object ClipsFeedEndSecLabel : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(stringResource(R.string.clipsfeed_end_sec))
    }
}
