/*
 * Holds the approve label as one shared lambda, so every use reuses the same instance instead of
 * creating a new one.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

// Singleton für Composable Lambda-Expression, die den grünen Text der Schaltfläche "Genehmigen" rendert. Liest stringResource.
internal object ModerationApproveLabel {
    /**
     * Uses the same colour value as the save label but at 11sp with normal weight, so it stays
     * smaller than that label.
     */
    val label: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.commod_approve),
            color = Color(0xFF22C55E),
            fontSize = 11.sp
        )
    }
}
