/*
 * Renders the start-poll string resource as default-styled text, callable only inside a Row
 * because of its RowScope receiver.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
private fun RowScope.CommunityStartPollLabel() {
    Text(text = stringResource(R.string.comscr_start_poll))
}
