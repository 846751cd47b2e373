/*
 * Emits one dimmed, dot-prefixed text line for each entry in sf.perks, in list order; an empty
 * list renders nothing.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.quaririx.app.data.remote.LiveSuperfanResponse
import de.quaririx.app.ui.theme.WBFein

@Composable
internal fun LiveFanclubPerks(sf: LiveSuperfanResponse) {
  sf.perks.forEach { p ->
    Text("· $p", style = BlattText.copy(color = WBFein.text2))
  }
}
