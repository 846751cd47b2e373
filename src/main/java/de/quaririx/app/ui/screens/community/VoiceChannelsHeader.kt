/*
 * Renders the localized voice channels section heading in a lazy list.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

@Composable
fun LazyItemScope.VoiceChannelsHeader() {
    // The 8 dp spacer comes before the header, so it separates this section from the items above
    // it; the text and video headers have no such gap.
    Spacer(Modifier.height(8.dp))
    PanelSectionHeader(stringResource(R.string.comscr_voice_channels))
}
