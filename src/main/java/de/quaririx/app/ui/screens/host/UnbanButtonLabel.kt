/*
 * Supplies button row content with the hard-coded word Unban at 12sp.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent

/**
 * bwAccent colors it apart from the bwText Ban label.
 */
internal val UnbanButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Unban", color = bwAccent, fontSize = 12.sp)
}
