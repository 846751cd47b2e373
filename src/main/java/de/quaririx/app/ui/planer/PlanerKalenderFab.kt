/*
 * Draws the planner's floating action button and reports a tap to the caller as onNeu(null).
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.theme.bwAccent

@Composable
internal fun PlanerKalenderFab(onNeu: (Long?) -> Unit) {
    ExtendedFloatingActionButton(
        text = { Text("Neue Welle") },
        icon = { Icon(Icons.Outlined.Add, contentDescription = null) },
        onClick = { onNeu(null) },
        expanded = false,
        containerColor = bwAccent,
        contentColor = Color.White,
    )
}
