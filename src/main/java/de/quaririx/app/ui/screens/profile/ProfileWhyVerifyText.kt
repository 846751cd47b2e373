/*
 * Shows the why-verify string from resources as plain Text, with no color or weight overrides on
 * the inherited style.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ProfileWhyVerifyText {
    @Composable
    fun `invoke`() { Text(stringResource(R.string.profscr_why_verify)) }
}
