/*
 * Provides one shared composable lambda that draws a small tinted icon with no content
 * description.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Red PersonRemove icon, 15 dp.
 */
internal object PersonRemoveIcon {
    /**
     * A null content description marks the icon as decorative, so its meaning must come from the
     * surrounding control; Modifier.size fixes it at 15 dp whatever its container offers.
     */
    @JvmField
    val icon: @Composable () -> Unit = {
        Icon(Icons.Default.PersonRemove, null, modifier = Modifier.size(15.dp), tint = Color(0xFFFF6B6B))
    }
}
