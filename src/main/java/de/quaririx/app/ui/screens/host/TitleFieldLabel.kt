/*
 * Supplies a composable label with the localized title text, setting no color or weight so the
 * surrounding theme decides them.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object TitleFieldLabel {
    @JvmField
    val `f$0`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.hostscr_title_label))
    }
}
