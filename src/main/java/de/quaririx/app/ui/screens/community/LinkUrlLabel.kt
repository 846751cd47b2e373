/*
 * Holds one composable label lambda that always shows the fixed text URL.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object LinkUrlLabel {
    val urlLabel: @Composable () -> Unit = {
        Text("URL")
    }
}
