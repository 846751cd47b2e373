/*
 * Shows a planner community's name as plain, unstyled text; the composable is private to this
 * file.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.quaririx.app.data.planer.PlanerCommunity

@Composable
private fun CommunityNameLabel(community: PlanerCommunity) {
    Text(community.name)
}
