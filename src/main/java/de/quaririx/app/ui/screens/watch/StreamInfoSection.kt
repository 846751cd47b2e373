/*
 * Shows a stream-info block: a bold heading, a faint divider, then four InfoRow lines for host,
 * viewer count, likes and a watch link. viewerCount and likes arrive as State, and their .value is
 * read during composition, so updates recompose the rows. Only the heading and the viewers label
 * go through AppTexte. "Host", "Likes" and "Link" are literal strings.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Composable
fun ColumnScope.StreamInfoSection(roomUsername: String, viewerCount: State<Int>, likes: State<Int>) {
    Column(
        modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            AppTexte.s(R.string.watchscr_stream_info),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        HorizontalDivider(color = Color.White.copy(alpha = 0.08f))
        // The host is shown as roomUsername with an "@" prefix, e.g. "anna" gives "@anna".
        InfoRow("🎙️", "Host", "@$roomUsername")
        InfoRow("👁️", AppTexte.s(R.string.watchscr_viewers), viewerCount.value.toString())
        InfoRow("❤️", "Likes", likes.value.toString())
        // roomUsername is appended verbatim as the room query value, e.g.
        // "livestream.example/watch?room=anna".
        InfoRow("🔗", "Link", "livestream.example/watch?room=$roomUsername")
    }
}
