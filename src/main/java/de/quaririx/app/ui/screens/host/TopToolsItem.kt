/*
 * Renders one lazy-list entry: the tools list given at construction, shown as
 * HostPackSchnellKacheln rather than a HostToolSection, titled by hostpack_section_top.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/* Extracted from HostStreamScreen.kt */
internal class TopToolsItem(
    private val topTools: List<LiveTool>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        HostPackSchnellKacheln(title = stringResource(
            id = R.string.hostpack_section_top
        ), tools = topTools)
    }
}
