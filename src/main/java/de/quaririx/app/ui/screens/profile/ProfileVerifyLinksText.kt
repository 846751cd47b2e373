/*
 * Shows the verify-links string from resources as plain Text, using the default color and style
 * from the surrounding theme.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ProfileVerifyLinksText {
    @Composable
    fun `invoke`() { Text(stringResource(R.string.profscr_verify_links)) }
}
