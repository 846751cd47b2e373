/*
 * Shows the eye icon of a text field's reveal toggle, choosing the glyph from a
 * MutableState<Boolean> that the owner passes in and keeps.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.wbTextTertiary

internal class WBTextFieldRowRevealIcon(
    private val revealDelegate: MutableState<Boolean>,
) {
    /**
     * Reading this delegate inside invoke is a snapshot read, so flipping the shared state
     * recomposes the icon.
     */
    private val reveal by revealDelegate
    @Composable
    operator fun invoke() {
        // If reveal is true, VisibilityOff is shown; if false, Visibility.
        Icon(imageVector = if (this@WBTextFieldRowRevealIcon.reveal) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null, modifier = Modifier.size(17.dp), tint = wbTextTertiary)
    }
}
