/*
 * Renders a single emoji text at 14sp, callable only inside a RowScope such as a button's content
 * slot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object BugEmojiLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("\uD83D\uDC1B", fontSize = 14.sp)
    }
}
