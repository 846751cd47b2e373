/*
 * Draws the fixed header glyph, whose look follows the current center view: a translucent
 * wbNeonBlue circle sits behind it while the feed is shown, and there is no backdrop otherwise.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbNeonBlue

internal class CommunityHeaderEmojiLambda(
    private val centerView: CenterView,
    private val beitraegeBeschreibung: String,
) {
    @Composable
    operator fun invoke() {
        // Highlighted with a tinted circle only while the feed is shown.
        val mediaModifier = (
            if (centerView == CenterView.FEED) {
                Modifier.background(wbNeonBlue.copy(alpha = 0.25f), CircleShape)
            } else {
                Modifier
            }
            )
            .padding(4.dp)
        // Background comes before padding in the chain, so the circle covers the glyph plus the
        // 4dp ring around it. The semantics label gives screen readers beitraegeBeschreibung
        // instead of the raw character.
        Text(
            text = "\uD83D\uDCF8",
            modifier = mediaModifier.semantics { contentDescription = beitraegeBeschreibung },
            fontSize = 18.sp,
        )
    }
}
