/*
 * Supplies one shared RowScope lambda that renders a localized label inside a button's row
 * content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Content-Lambda des "Host-Slot verlassen"-Buttons (R.string.commtable_leave_host_slot, rot).
 */
internal object LeaveHostSlotLabel {
    /**
     * Only the color is set, so size and weight come from the surrounding text style; the color
     * literal is the same one used by the other red labels and the icon.
     */
    @JvmField
    val label: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.commtable_leave_host_slot), color = Color(0xFFFF6B6B))
    }
}
