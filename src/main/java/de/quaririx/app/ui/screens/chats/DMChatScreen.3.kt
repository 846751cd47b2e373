package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
private fun DmKopfKnopf(icon: ImageVector, contentDescription: String, tint: Color, background: Color, onClick: () -> Unit) {
    // Clip comes before background and clickable, so both the fill and the ripple stay inside the
    // 32 dp circle.
    Box(
        Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(background)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription, modifier = Modifier.size(16.dp), tint = tint)
    }
}

@Composable
private fun DmGameSheet(onPick: (DmGameOption) -> Unit) {
    // Built inside the composable because stringResource needs a composition. The titles stay
    // fixed while the subtitles follow the locale.
    val games = listOf(
        DmGameOption("Tic Tac Toe", "tic_tac_toe", stringResource(R.string.dmchat_game_ttt_desc)),
        DmGameOption("4 Gewinnt", "connect_four", stringResource(R.string.dmchat_game_c4_desc)),
        DmGameOption("Draw Guess", "draw_guess", stringResource(R.string.dmchat_game_draw_desc)),
        DmGameOption("Word Blitz", "word_blitz", stringResource(R.string.dmchat_game_word_desc)),
        DmGameOption("Emoji Guess", "emoji_guess", stringResource(R.string.dmchat_game_emoji_desc)),
    )
    // navigationBarsPadding keeps the last row above the system navigation bar when the sheet
    // reaches the bottom edge.
    Column(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.dmchat_tool_games), color = bwText, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        Text(stringResource(R.string.dmchat_games_hint), color = bwText2, fontSize = 12.sp)
        for (game in games) {
            // The modifier order matters here. The padding comes after clickable, so the whole 12
            // dp margin is tappable. The clip comes before both, so the tint and the ripple keep
            // the rounded corners.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF7C4DFF).copy(alpha = 0.12f))
                    .clickable { onPick(game) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The content description is null because the icon repeats for every row, and the
                // title text names the game.
                Icon(Icons.Default.SportsEsports, null, tint = Color(0xFFB79CFF))
                // weight(1f) takes the leftover width, which pushes "Start" to the row's end.
                Column(Modifier.weight(1f)) {
                    Text(game.title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(game.subtitle, color = bwText2, fontSize = 11.sp)
                }
                Text("Start", color = Color(0xFFB79CFF), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
