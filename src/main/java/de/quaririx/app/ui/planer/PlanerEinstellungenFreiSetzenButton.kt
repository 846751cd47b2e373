/*
 * Renders a button label that formats duration f with dauerText and inserts it into a string
 * resource.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal class PlanerEinstellungenFreiSetzenButton(private val f: Long) {
    @Composable
    fun invoke(rowScope: RowScope) {
        // Takes its color from LocalContentColor, as provided by the parent.
        Text(
            stringResource(R.string.planer_standard_frei_setzen, dauerText(f)),
            color = LocalContentColor.current
        )
    }
}
