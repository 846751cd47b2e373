/*
 * Shows the latest lucky-gift result as a floating label. A LaunchedEffect hands the signaling's
 * luckyResult flow to LuckyToastCollector along with a remembered nullable text state. The label
 * is drawn top-center whenever that text is non-null.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.streaming.MediasoupSignaling

/**
 * Der Gewinn eines Glücksgeschenks im Raum des Hosts (lucky-result, LuckyToastCollector): „X hat Y
 * gewonnen (×M)“ für 3 s, oben mittig.
 */
@Composable
internal fun BoxScope.HostGluecksGewinn(signaling: MediasoupSignaling) {
    // Remembered without a key, so the text showing at the time survives a change of signaling.
    // Null means nothing is drawn.
    val luckyToast = remember { mutableStateOf<String?>(null) }
    // Keyed on signaling: a new signaling object cancels the old collection and starts collecting
    // from the new one.
    LaunchedEffect(signaling) { signaling.luckyResult.collect(LuckyToastCollector(luckyToast)) }
    // Modifier order matters here. The outer paddings come before clip and background, so the pill
    // sits 120 dp below the status bar. The last padding comes after background and sets the green
    // space around the text.
    luckyToast.value?.let { text ->
        Text(
            text,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 120.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF1B5E20).copy(alpha = 0.9f))
                .padding(horizontal = 16.dp, vertical = 10.dp),
        )
    }
}
