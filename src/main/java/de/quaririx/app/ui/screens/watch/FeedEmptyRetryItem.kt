/*
 * Renders an empty-feed notice as one full-width lazy-list row. A large icon line, a bold headline
 * and a dimmer hint are stacked and centered, followed by two equal-width buttons side by side.
 * The class only stores the two callbacks: the retry button hands taps to onRetry and the go-live
 * button hands them to onGoLive, with no state in between.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Hinweis im leeren Feed mit Knöpfen für erneutes Suchen und Go-Live.
 */
   class FeedEmptyRetryItem(private val onRetry: () -> Unit, private val onGoLive: () -> Unit) {
    /**
     * An extension on LazyItemScope, so callers place it inside a lazy list's item block.
     */
    @Composable

    fun LazyItemScope.Content() {
    // Einladender leerer Feed: dezente Aufforderung zu entdecken bzw. selbst zu
        // streamen, mit Nochmal-Suchen und Go-Live.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("📺", fontSize = 48.sp)
            // Spacer heights of 12, 6 and 20 dp set the gaps between the icon, the headline, the
            // hint and the buttons.
            Spacer(Modifier.height(12.dp))
            // At 85% white alpha, bold and 20 sp, the headline ranks above the hint below it.
            Text(
                stringResource(R.string.sfeed_no_stream_live),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(6.dp))
            // The lower 50% alpha and the smaller 14 sp size mark this line as secondary text.
            Text(
                stringResource(R.string.sfeed_discover_or_go_live),
                color = Color.White.copy(alpha = 0.50f),
                fontSize = 14.sp,
            )
            // This widest gap sets the buttons apart from the text block above.
            Spacer(Modifier.height(20.dp))
            // Top alignment keeps both buttons level at their upper edge even if one label wraps
            // to more lines.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // weight(1f) on both buttons splits the width left after the 12 dp gap evenly. For
                // example, a 312 dp row gives each button 150 dp.
                OutlinedButton(
                    onClick = onRetry,
                    border = BorderStroke(1.dp, WavePurple),
                    modifier = Modifier.weight(1f),
                ) { Text(stringResource(R.string.sfeed_btn_search_again)) }
                // Explicit container colors set the go-live button apart from the outlined retry
                // button. Its label joins a fixed prefix with the localized live text.
                AktionsKnopf(
                    onClick = onGoLive,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55)),
                    modifier = Modifier.weight(1f),
                ) { Text("\uD83D\uDCF9 " + stringResource(R.string.metrik_live)) }
            }
        }
    }


}
