/*
 * Shows the name's current length against 48 in small tertiary text; reading name.value makes it
 * recompose whenever the name changes.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
internal fun UniverseNameCounter(name: MutableState<String>) {
    Text("${name.value.length}/48", color = wbTextTertiary, fontSize = 11.sp)
}
