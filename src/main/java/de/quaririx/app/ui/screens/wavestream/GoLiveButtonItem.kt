/*
 * Renders the full-width, 50 dp high start button as a LazyColumn item and forwards a click
 * directly to the caller's onGoLive callback, holding no state of its own. The button is built
 * with AktionsKnopf, with a fixed container color and a 14 dp corner radius. Its content is a play
 * icon, an 8 dp gap and a bold label from a string resource, so the wording follows the app's
 * locale.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

// ── Sendestart-Button ─────────────────────────────────────────────────────

/** Lazy-Item-Lambda aus WaveStreamScreen: Button zum Starten des Streams. */
internal class GoLiveButtonItem(
    private val onGoLive: () -> Unit,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // onGoLive is handed over unchanged rather than wrapped or remembered, so the exact
        // function instance the caller supplied is what the button invokes on each click.
        AktionsKnopf(
            onClick = onGoLive,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55)),
        ) {
            // Vertical centering lines up the 20 dp icon with the 16 sp label, whose line height
            // can differ from the icon size.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.PlayArrow, null, Modifier.size(20.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.wavestream_go_live),
                    fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
