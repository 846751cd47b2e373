/*
 * Shows six stream figures as two rows of three cards, each reading one State supplied by the
 * caller. Reading each .value during composition subscribes this item, so a change to any of the
 * six states recomposes it. Every card gets weight(1f), so the three cards in a row split the
 * width equally after the two 12dp gaps.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.R

/**
 * Streaming-Stats als zwei Zeilen à drei StreamStatCard (Dauer/Viewer/Likes;
 * Earned/Funken/Runen).
 */
internal class HostStreamStatsItem(
    private val durationState: State<Long>,
    private val viewerCountState: State<Int>,
    private val likesState: State<Int>,
    private val streamEarnedState: State<Long>,
    private val walletFunkenState: State<Long>,
    private val walletRunenState: State<Long>,
) {
    /**
     * A member extension on LazyItemScope, so it must be invoked with this instance in scope
     * inside a lazy list item.
     */
    @Composable
    fun LazyItemScope.Content() {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // The raw Long duration is turned into display text by formatDuration. The viewer and
            // like counts are shown as plain numbers.
            StreamStatCard("⏱", AppTexte.s(R.string.hostscr_duration), formatDuration(durationState.value), Modifier.weight(1f))
            StreamStatCard("👁", AppTexte.s(R.string.audsheet_tab_viewers), viewerCountState.value.toString(), Modifier.weight(1f))
            StreamStatCard("❤️", AppTexte.s(R.string.cposts_sheets_likes), likesState.value.toString(), Modifier.weight(1f))
        }
        Spacer(Modifier.height(12.dp)) // Zeilen-Gap
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // Earned credits are highlighted only when positive. For example, 150 shows "+150" in
            // green. Zero, and any negative value, shows "0" in white.
            StreamStatCard(
                "💰", AppTexte.s(R.string.hostbody_credits_earned),
                if (streamEarnedState.value > 0L) "+${streamEarnedState.value}" else "0",
                Modifier.weight(1f),
                if (streamEarnedState.value > 0L) Color(0xFF00C853) else Color.White,
            )
            // Wallet balances are printed unformatted, so 12000 appears as "12000".
            StreamStatCard("✨", AppTexte.s(R.string.watchscr_sparks), walletFunkenState.value.toString(), Modifier.weight(1f))
            StreamStatCard("🔮", AppTexte.s(R.string.watchscr_runes), walletRunenState.value.toString(), Modifier.weight(1f))
        }
        // 24dp below the second row separates the stats from the next list item.
        Spacer(Modifier.height(24.dp))
    }
}
