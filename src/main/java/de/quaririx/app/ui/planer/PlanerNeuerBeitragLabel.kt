/*
 * Composable lambda showing the planer_neuer_beitrag string resource in bold, while colour and
 * size come from the surrounding text style.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

@Suppress("RedundantLambdaArrow")
internal val planerNeuerBeitragLabel: @Composable () -> Unit = @Composable {
    Text(
        stringResource(R.string.planer_neuer_beitrag),
        fontWeight = FontWeight.Bold,
    )
}
