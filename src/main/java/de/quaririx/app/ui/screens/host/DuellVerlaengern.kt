/*
 * Two ready-made row-scoped content lambdas, for a button for example, that show fixed white
 * labels: "Beenden" in normal weight and "Verlängern" in bold.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal val duellVerlaengernBeendenText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Beenden",
        color = Color.White,
    )
}

internal val duellVerlaengernText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Verlängern",
        color = Color.White,
        fontWeight = FontWeight.Bold,
    )
}
