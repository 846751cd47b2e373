/*
 * Supplies a row-scoped label as a lambda that is created once and reused on every recomposition,
 * instead of being allocated again each time.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

// Singleton für Composable Lambda-Expression, die ein Text-Element für die Speichern-Schaltfläche im Moderationstab rendert.
// Liest stringResource für Übersetzung und wendet grüne, fette Schrift in 12sp an.
internal object ModerationSettingsSaveLabel {
    /**
     * The RowScope receiver lets it be passed directly as a row content slot. Bold weight at 12sp
     * sets it apart from the 11sp approve and deny labels, which share its colour value.
     */
    val label: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.commod_save_settings),
            color = Color(0xFF22C55E),
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp
        )
    }
}
