/*
 * Draws a poll as a rounded card with the question in bold, then one row per option showing its
 * text and its share of all votes. Tapping a row passes that option's index in poll.options to
 * viewModel.votePoll. Percentages are recomputed from the vote counts on every recomposition, so a
 * new PollState shows up directly.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import de.quaririx.app.streaming.PollState

/**
 * Subtile Umfrage-Anzeige während eines Streams.
 *
 * Die Antwortoptionen erscheinen als leicht durchsichtige, klickbare Zeilen
 * mit ihrem Stimmenanteil in Prozent; ein Klick stimmt für die Option ab.
 */
@Composable
internal fun PollSurface(poll: PollState, viewModel: WatchViewModel) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xCC0F0F1A),
        shape = RoundedCornerShape(12.dp)
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(poll.question, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // Clamping to at least 1 avoids dividing by zero before anyone has voted, so every
            // option then shows 0%.
            val total = poll.options.sumOf { it.votes }.coerceAtLeast(1)
            poll.options.forEachIndexed { idx, option ->
                val pct = (option.votes * 100) / total
                // The outer vertical padding lies outside the clip and click area, so the 3dp gap
                // between rows does not register a vote.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 3.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.White.copy(alpha = 0.08f))
                        .clickable { viewModel.votePoll(idx) }
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(option.text, color = Color.White, fontSize = 13.sp)
                    Text("$pct%", color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
                }
            }
        }
    }
}
