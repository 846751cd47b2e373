/*
 * Holds a RowScope lambda that shows the fixed, unlocalized text Host 2 as button content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label "Host 2" of an outlined button.
 */
internal object Host2Label {
    @JvmField
    val label: @Composable RowScope.() -> Unit = { Text("Host 2") }
}
