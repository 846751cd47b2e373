/*
 * Holds one shared composable lambda with no receiver that renders the planer_aufheben_titel
 * string resource in BwText rather than the BwText2 of the body text.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

@Suppress("RedundantLambdaArrow")
internal val planerAufhebenTitel: @Composable () -> Unit = @Composable {
    Text(
        stringResource(R.string.planer_aufheben_titel),
        color = BwText,
    )
}
