/*
 * Composable slot lambda that renders a localized label read from the app's string resources.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val endOptionalLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.comscr_end_optional))
}
