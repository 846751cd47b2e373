/*
 * Renders the localized manage-clip string as a single unstyled text for a parameterless
 * composable slot.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/* Compose lambda wrapper */
internal object ClipsFeedLambda19 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(stringResource(R.string.clipsfeed_manage_clip))
    }
}
