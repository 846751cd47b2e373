/*
 * Composable slot lambda that renders a hardcoded Credits label instead of a string resource.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val creditsLabel: @Composable () -> Unit = {
    Text("Credits")
}
