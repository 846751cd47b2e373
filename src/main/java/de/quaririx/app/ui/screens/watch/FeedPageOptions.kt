/*
 * Composable that lays out the options sheet of a stream feed: a bold title, then one clickable
 * row per option, each followed by a faint divider. The five possible options are filtered by the
 * civilization battle state, the room's battle opponent and the view model's gaesteErlaubt flow,
 * so rows appear or vanish on recomposition. Tapping a row sets showMoreSheet to false and then
 * calls the view model's hand, voice or camera request, or shows a short toast for the rest.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.Room
import de.quaririx.app.i18n.AppTexte

@Composable
fun FeedPageOptions(
    room: Room,
    viewModel: StreamFeedViewModel,
    battleCivilizationState: State<BattleCivilizationState?>,
    battleCivilizationResult: State<BattleCivilizationResult?>,
    context: Context,
    showMoreSheet: MutableState<Boolean>
) {
    // The two padding calls add up, so the bottom edge gets 8 + 32 = 40 dp while the top keeps 8
    // dp.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        androidx.compose.material3.Text(
            text = AppTexte.s(de.quaririx.app.R.string.sfeed_options),
            color = androidx.compose.ui.graphics.Color.White,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            fontSize = 16.sp,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        
        // Hand raise and camera request are hidden while a civilization battle runs without a result, or in a battle room
        val civBattleHideSpeakableOptions = battleCivilizationState.value != null &&
            battleCivilizationResult.value == null || room.battleOpponentRoom != null
        // Collected as Compose state, so a change in gaesteErlaubt recomposes this sheet and the
        // options are filtered again.
        val gaestePanelState by viewModel.gaesteErlaubt.collectAsState()
        // Each Triple holds an icon, a key that the filter and the click handler match on, and a
        // string resource for the label.
        val options = listOf(
            Triple("🎤", "tts", de.quaririx.app.R.string.sfeed_more_tts),
            Triple("✋", "hand", de.quaririx.app.R.string.sfeed_more_raise_hand),
            Triple("📷", "kamera", de.quaririx.app.R.string.sfeed_more_request_cam),
            Triple("🎵", "voice", de.quaririx.app.R.string.sfeed_more_voice_only),
            Triple("⚙️", "vela", de.quaririx.app.R.string.sfeed_more_vela_badge)
        ).filter { (_, key, _) ->
            when {
                // Example: a battle running without a result while guests are allowed leaves tts,
                // voice and vela.
                civBattleHideSpeakableOptions && (key == "hand" || key == "kamera") -> false
                // When guests are not allowed, only tts and vela remain, whatever the battle
                // state.
                !gaestePanelState && (key == "hand" || key == "kamera" || key == "voice") -> false
                else -> true
            }
        }
        
        options.forEach { (icon, key, labelRes) ->
            androidx.compose.foundation.layout.Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { 
                        // The sheet closes first, for every row, including the rows that only show
                        // a toast.
                        showMoreSheet.value = false
                        // tts and vela fall to the else branch and only show the coming-soon
                        // toast.
                        when (key) {
                            "hand" -> viewModel.raiseHand()
                            "voice" -> viewModel.requestVoiceOnly()
                            "kamera" -> viewModel.requestCamera()
                            else -> 
                                Toast.makeText(context, AppTexte.s(de.quaririx.app.R.string.sfeed_coming_soon), Toast.LENGTH_SHORT).show()
                        }
                    }
                    .padding(vertical = 14.dp, horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                androidx.compose.material3.Text(icon, fontSize = 22.sp)
                androidx.compose.material3.Text(
                    text = AppTexte.s(labelRes),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 15.sp
                )
            }
            // A divider at 7% white opacity follows every row, including the last one.
            androidx.compose.material3.HorizontalDivider(color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.07f))
        }
    }
}
