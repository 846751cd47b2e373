/*
 * Renders the dont-record label for a Row-scoped button body, using the djmodus_dont_record
 * string.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object DjModusDontRecordText {
    @Composable
    internal fun RowScope.TextButton() {
        // White at 70 percent opacity.
        Text(stringResource(R.string.djmodus_dont_record), color = Color.White.copy(alpha = 0.7f))
    }
}
