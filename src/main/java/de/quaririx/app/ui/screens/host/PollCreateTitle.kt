/*
 * Shows the localized poll-creation title in white text; it takes no RowScope receiver, so any
 * composable context can invoke it.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object PollCreateTitle {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.hostscr_poll_create_title), color = Color.White)
    }
}
