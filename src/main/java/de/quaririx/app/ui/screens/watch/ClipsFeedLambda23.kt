/*
 * Draws a lone close icon tinted white for a parameterless composable slot. It has no content
 * description, so any accessible label has to come from the enclosing control.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/* Compose lambda wrapper */
internal object ClipsFeedLambda23 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(Icons.Filled.Close, null, tint = Color.White)
    }
}
