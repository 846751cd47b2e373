/*
 * Shows a small 11 sp timeout caption inside a row.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** extracted from [CommunityModerationScreen]. */
internal object ModerationTimeoutLabel {

    @Composable
    operator fun RowScope.invoke() {
        // The text is a literal, not a string resource, so it reads the same in every locale.
        Text("Timeout", color = Color(0xFFF6C453), fontSize = 11.sp)
    }
}
