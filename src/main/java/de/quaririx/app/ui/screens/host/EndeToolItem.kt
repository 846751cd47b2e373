/*
 * Renders one lazy-list entry as a single HostToolAction for the tool given at construction,
 * without a section title.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/* Extracted from HostStreamScreen.kt */
internal class EndeToolItem(
    private val endeTool: LiveTool
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        HostToolAction(tool = endeTool)
    }
}
