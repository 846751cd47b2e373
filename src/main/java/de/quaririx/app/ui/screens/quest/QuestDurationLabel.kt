/*
 * Shows a quest duration's label as one line of 13 sp text.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun QuestDurationUi(duration: QuestDuration) {
    Text(duration.label, fontSize = 13.sp)
}
