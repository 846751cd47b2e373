/*
 * Wraps a fixed string as composable content that shows it as plain text.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CpComposerLabelContent(private val label: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(label)
    }
}
