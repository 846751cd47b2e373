package de.quaririx.app.trax

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Gemeinsamer Zustand für den Mini-Anker: aktuelle Innenroute, obere Position
// der Navigation in Pixeln und der dafür vorgesehene Platz.
object TraxMiniAnker {
    /**
     * Starts null, so readers must handle the position not yet being known.
     */
    val navObenPx = mutableStateOf<Float?>(null)
    val innenRoute = mutableStateOf<String?>(null)
    val PLATZ: Dp = 54.dp
}
