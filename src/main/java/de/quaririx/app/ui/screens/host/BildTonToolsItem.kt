/*
 * Renders one lazy-list entry: the tools list given at construction, shown as a HostToolSection
 * titled by the hostpack_section_live string resource.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/* Extracted from HostStreamScreen.kt */
internal class BildTonToolsItem(
    private val bildTonTools: List<LiveTool>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        HostToolSection(title = stringResource(
            id = R.string.hostpack_section_live
        ), tools = bildTonTools)
    }
}
