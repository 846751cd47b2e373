/*
 * Shows the fanclub block in one of two forms, chosen by response.member. Members see a star
 * badge, their level, a points line and a progress bar toward nextLevelAt. A null nextLevelAt
 * switches the points line to the max-level wording and leaves the bar full. Non-members instead
 * see the gift name, price and currency on one line, followed by a one-time join hint. Content is
 * an extension on LazyItemScope, so it only runs inside a lazy list item.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveFanclubResponse
import de.quaririx.app.ui.theme.WBFein

/**
 * Fanclub-Mitgliedschaft & Level-Anzeige.
 */
class LiveFanclubItem(
    private val response: LiveFanclubResponse,
) {
    @Composable
    internal fun LazyItemScope.Content() {
        if (response.member) {
            // Level-Bereich
            val nextTarget = response.nextLevelAt
            Row(verticalAlignment = Alignment.CenterVertically) {
                Kreis(WBFein.accent, 34) {
                    Text(
                        "★",
                        Modifier,
                        WBFein.hell,
                    )
                }
                AbstandB(10)
                Column(Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.live_blaetter_level_n, response.level),
                        style = BlattTextM,
                    )
                    // With a target, the line formats the current points, the target and level +
                    // 1, so level 3 shows progress toward level 4. Without a target, the elvis
                    // falls through to the max-level string, which needs only the points.
                    Text(
                        nextTarget?.let {
                            stringResource(
                                R.string.live_blaetter_points_to_level,
                                WBFein.zahl(response.points),
                                WBFein.zahl(it),
                                response.level + 1,
                            )
                        }
                            ?: stringResource(
                                R.string.live_blaetter_points_max_level,
                                WBFein.zahl(response.points),
                            ),
                        style = BlattKlein,
                    )
                }
            }
            Abstand(8)
            val ziel = nextTarget
            // The fill fraction is points divided by target, clamped to 0..1. For example, 300 of
            // 1200 gives 0.25, and 1500 of 1200 clamps to 1. A null or non-positive target skips
            // the division and gives a full bar.
            val anteil =
                if (ziel != null && ziel > 0L)
                    (response.points.toFloat() / ziel.toFloat()).coerceIn(0f, 1f)
                else 1f
            // The outer box is the 6dp track at 10% white, and its clip rounds the inner accent
            // fill too. The inner box takes the fraction of the width through
            // fillMaxWidth(anteil).
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(Color.White.copy(alpha = 0.10f)),
            ) {
                Box(
                    Modifier
                        .fillMaxWidth(anteil)
                        .height(6.dp)
                        .background(WBFein.accent),
                )
            }
        } else {
            // Beitritt
            Text(
                buildString {
                    // A null gift name falls back to the fixed label "Heart Me".
                    append(response.giftName ?: "Heart Me")
                    append(" · ")
                    // A null price is shown as 0. The same 0 is passed to waehrungText, so the
                    // currency wording is derived from the number actually displayed.
                    append(response.price ?: 0)
                    append(" ")
                    append(waehrungText(response.currency, response.price ?: 0))
                },
                style = BlattTextM,
            )
            Abstand(4)
            Text(stringResource(R.string.live_blaetter_join_once), style = BlattKlein)
        }
    }
}
