/*
 * Holds one ZentraleKachel together with the icon, titel and untertitel strings and farbe colour
 * that go with it.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class ZentraleKachelInfo(
    val kachel: ZentraleKachel,
    val icon: ImageVector,
    val titel: String,
    val untertitel: String,
    val farbe: Color
)
