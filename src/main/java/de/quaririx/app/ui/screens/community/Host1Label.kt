/*
 * Holds a RowScope lambda that shows the fixed, unlocalized text Host 1 as button content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label "Host 1" of an outlined button.
 */
internal object Host1Label {
    @JvmField
    val label: @Composable RowScope.() -> Unit = { Text("Host 1") }
}
