/*
 * Shows a heading, then either a rank-1 person row for bl.leader or a muted fallback text. Tapping
 * the row hands the username to onProfil. When bl.me exists, it adds a gap and an accent-coloured
 * hint below.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeschuetzerResponse
import de.quaririx.app.ui.theme.WBFein

// Zeigt den aktuell fuehrenden Beschuetzer der Woche und, falls vorhanden,
// den eigenen Wochenstand (Abstand zum ersten Platz).

@Composable
fun LazyItemScope.LiveZuschauerFuehrender(bl: LiveBeschuetzerResponse, onProfil: (String) -> Unit) {
    Text(stringResource(R.string.live_blaetter_week_leader), style = BlattTextM)
    Abstand(6)
    val leader = bl.leader
    if (leader != null) {
        PersonZeile(
            rang = 1, person = leader, punkteText = punkte(leader.points),
            onClick = { onProfil(leader.username) },
        )
    } else {
        Text(
            stringResource(R.string.live_blaetter_no_gifts_this_week),
            style = BlattText.copy(color = WBFein.text2),
        )
    }
    val me = bl.me
    if (me != null) {
        Abstand(6)
        // Branch order matters. A positive gap shows the gap and your own points, both formatted
        // by WBFein.zahl. A gap of 0 or less with positive points says you lead. Otherwise, for
        // example gap 0 and points 0, it asks you to collect a gift.
        val hinweis = when {
            me.gap > 0 -> stringResource(R.string.live_blaetter_gap_to_first, WBFein.zahl(me.gap), WBFein.zahl(me.points))
            me.points > 0 -> stringResource(R.string.live_blaetter_you_lead)
            else -> stringResource(R.string.live_blaetter_gift_to_collect)
        }
        Text(
            hinweis,
            style = BlattText.copy(color = WBFein.accentText),
        )
    }
}
