/*
 * Draws a 13 dp heart icon tinted LiveRed as a decorative stat marker, which screen readers skip.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LikesStatIcon {
    @Composable
    fun invoke() {
        // LiveRed is used without an import, so it must be declared in this same package.
        Icon(
            Icons.Filled.Favorite,
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = LiveRed,
        )
    }
}
