package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Schließen-Icon — weiß. */
internal val DuetCloseIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, null, Modifier.size(20.dp), Color.White)
}
