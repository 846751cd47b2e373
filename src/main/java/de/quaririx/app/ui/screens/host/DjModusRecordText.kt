/*
 * Renders the record label as a RowScope extension, drawn bold in a fixed ARGB color and taken
 * from the djmodus_record string.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

internal object DjModusRecordText {
    @Composable
    internal fun RowScope.TextButton() {
        // The explicit color and weight take precedence over the enclosing button's content color
        // and the ambient text style.
        Text(stringResource(R.string.djmodus_record), color = Color(0xFFFE2C55), fontWeight = FontWeight.Bold)
    }
}
