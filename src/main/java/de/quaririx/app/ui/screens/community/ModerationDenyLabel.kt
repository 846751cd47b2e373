/*
 * Holds the deny label as one shared row-scoped lambda, the counterpart to the approve label.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

// Singleton für Composable Lambda-Expression, die den roten Text der Ablehnen-Schaltfläche rendert (commod_deny).
internal object ModerationDenyLabel {
    /**
     * The size matches the approve label at 11sp, so the two labels differ only in their text and
     * colour value.
     */
    val label: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.commod_deny),
            color = Color(0xFFEF4444),
            fontSize = 11.sp
        )
    }
}
