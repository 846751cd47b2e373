/*
 * Shows the In-Game Name label with an asterisk; this text is hard-coded instead of read from
 * string resources.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun GamingProfileInGameNameLabel() {
    Text(text = "In-Game Name *", color = bwText2)
}
