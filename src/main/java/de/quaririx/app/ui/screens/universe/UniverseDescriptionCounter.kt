/*
 * Shows the description's current character count against 180 in small tertiary-colored text, e.g.
 * "5/180" for "hello"; it only displays the count and does not limit input.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
internal fun UniverseDescriptionCounter(desc: MutableState<String>) {
    Text("${desc.value.length}/180", color = wbTextTertiary, fontSize = 11.sp)
}
