/*
 * Renders a gift tab's caption. The tab whose id is "all" shows a localized string, and any other
 * tab shows its second value as display text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import androidx.compose.foundation.layout.padding

internal class GiftTabLabel(
    private val tab: Pair<String, String>,
    private val selected: Boolean
) {

    @Composable
    operator fun invoke() {
        // The padding sits on the text itself, so it sets the chip's size inside the surrounding
        // Surface. Unselected labels are dimmed to 68% white.
        Text(
            text = if (tab.first == "all") stringResource(R.string.sfeed_all) else tab.second,
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 7.dp),
            color = if (selected) Color.White else Color.White.copy(alpha = 0.68f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }

}
