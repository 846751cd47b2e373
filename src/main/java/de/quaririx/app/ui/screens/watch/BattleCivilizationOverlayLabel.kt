/*
 * Composable label that shows a short tag for the active battle in bold 10 sp QuariRix text with
 * small padding.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class BattleCivilizationOverlayLabel(private val activeState: BattleCivilizationState) {
    @Composable
    operator fun invoke() {
        // Last six characters of the battle id, or "LIVE" when nothing usable is left
        val s = activeState.battleId.takeLast(6).ifBlank { "LIVE" }
        // For a battleId of "BTL-20481234", s is "481234"; an id shorter than six characters is
        // kept whole; an id of only whitespace becomes "LIVE".
        Text(text = s, color = QuariRix, fontSize = 10.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 7.dp, vertical = 4.dp))
    }
}
