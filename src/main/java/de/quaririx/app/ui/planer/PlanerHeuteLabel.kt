/*
 * Holds one shared RowScope content lambda that shows the planer_heute string resource as Text in
 * BwAccent.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent

@Suppress("RedundantLambdaArrow")
internal val planerHeuteLabel: @Composable RowScope.() -> Unit = @Composable {
    // The fixed 12.sp font size overrides the size from the ambient text style, so this label
    // keeps that size whatever slot it is placed in.
    Text(
        stringResource(R.string.planer_heute),
        color = BwAccent,
        fontSize = 12.sp,
    )
}
