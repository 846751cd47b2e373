/*
 * Draws the centred title card at the top of an info list. It is a rounded box with a vertical
 * gradient behind a column holding an emoji, the app name, a version label and a tagline. Being an
 * extension on LazyItemScope, it can only be called inside a lazy list item. The caller's colour
 * is used only for the version label.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun LazyItemScope.InfoScreenHeader(blue: Color) {
    // Background comes before padding in the modifier chain, so the gradient fills the whole box
    // and the 32 dp inset only pushes the content inward.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(listOf(bwSurface, bwBackground)),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = "🌊", fontSize = 56.sp)
            Text(
                text = "Corvida",
                color = bwText,
                fontSize = 28.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.5).sp
            )
            Text(
                text = "v29.05",
                color = blue,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "Live Streaming · Communities · Battles",
                color = bwText2.copy(alpha = 0.72f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
