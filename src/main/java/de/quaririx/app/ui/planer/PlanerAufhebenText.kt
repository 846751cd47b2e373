/*
 * Holds one shared composable lambda with no receiver that renders the planer_aufheben_text string
 * resource in BwText2, for any plain () -> Unit slot.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

@Suppress("RedundantLambdaArrow")
internal val planerAufhebenText: @Composable () -> Unit = @Composable {
    Text(
        stringResource(R.string.planer_aufheben_text),
        color = BwText2,
    )
}
