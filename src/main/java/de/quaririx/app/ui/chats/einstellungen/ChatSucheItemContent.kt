/*
 * Renders one search hit as a full-width tappable column: a header row with sender and timestamp,
 * then the message text. Tapping anywhere in the column, padding included, hands the hit's message
 * id to the caller.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.data.model.SuchTreffer
import de.quaririx.app.ui.kamera.KameraFarben

/** Ein Suchtreffer: Absender und Datum, darunter der Nachrichtentext in höchstens zwei Zeilen;
 *  Tippen reicht die Nachrichten-ID an onTreffer weiter. */
@Composable
fun LazyItemScope.ChatSucheItemContent(
    items: List<SuchTreffer>,
    i: Int,
    onTreffer: (Int) -> Unit,
) {
    val t = items[i]
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onTreffer(t.nachrichtId) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        Row {
            // weight(1f) gives the sender all leftover width, which pushes the timestamp to the
            // right edge of the row.
            Text(
                text = t.von,
                modifier = Modifier.weight(1f),
                color = KameraFarben.cyan,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            // Keeps the first 16 characters and swaps 'T' for a space, so an ISO-style
            // yyyy-MM-ddTHH:mm:ss value shows as yyyy-MM-dd HH:mm; shorter strings stay whole.
            Text(
                text = t.erstelltAm.take(16).replace('T', ' '),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 11.sp,
            )
        }
        Text(t.text, color = Color.White, fontSize = 14.sp, maxLines = 2)
    }
}
