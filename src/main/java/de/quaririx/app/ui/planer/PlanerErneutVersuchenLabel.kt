/*
 * Supplies row content made of a single text label in bwText, read from a string resource.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerErneutVersuchenLabel {
    /**
     * The RowScope receiver means this can only be passed where a RowScope content slot is
     * expected, such as button content.
     */
    val inhalt: @Composable RowScope.() -> Unit = {
                    Text(
                        text = stringResource(R.string.planer_erneut_versuchen),
                        color = bwText,
                    )
                }
}
