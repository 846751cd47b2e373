/*
 * Holds one shared RowScope content lambda for row-based slots that shows the planer_aufheben_ja
 * string resource as Text coloured BwDanger instead of BwText.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwDanger

@Suppress("RedundantLambdaArrow")
internal val planerAufhebenJaLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
        stringResource(R.string.planer_aufheben_ja),
        color = BwDanger,
    )
}
