/*
 * Shows a lightning emoji through the shared StatEmoji composable, passing only the glyph.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.screens.shared.StatEmoji

internal object LightningStatEmoji {
    @Composable
    fun invoke() {
        StatEmoji("⚡")
    }
}
