/*
 * Renders the next label in semibold BwDanger color. The RowScope receiver limits it to row
 * content, such as a button's content lambda.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwDanger

internal object ProfileNextLabel {
    @Composable
    fun RowScope.`invoke`() {
        // The string is read through stringResource during composition, so it follows the current
        // locale and configuration.
        Text(stringResource(R.string.profscr_next), color = BwDanger, fontWeight = FontWeight.SemiBold)
    }
}
