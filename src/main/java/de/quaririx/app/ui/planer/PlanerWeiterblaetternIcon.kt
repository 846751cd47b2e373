/*
 * Holds one shared composable lambda that draws the Material ChevronRight icon tinted BwText.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

@Suppress("RedundantLambdaArrow")
internal val planerWeiterblaetternIcon: @Composable () -> Unit = @Composable {
    // The second positional argument is the contentDescription, so screen readers announce the
    // planer_weiterblaettern string for this icon, which shows no text.
    Icon(
        Icons.Filled.ChevronRight,
        stringResource(R.string.planer_weiterblaettern),
        tint = BwText,
    )
}
