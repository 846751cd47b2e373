/*
 * Shows progress toward a goal as a header row and a thin progress bar under it. The header row
 * holds the goal title on one side and the current/target amount with its currency on the other.
 * The constructor captures all four values, so invoke only renders them and computes nothing.
 * Current, target and pct therefore have to agree when they are passed in, because the bar width
 * comes only from pct.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.GoalState

// Anonyme Lambda-/Komponenten-Klassen, extrahiert aus WatchScreen.

internal class GoalBarContent(
    private val goal: GoalState,
    private val current: Long,
    private val target: Long,
    private val pct: Float
) {
    /**
     * Being a composable operator, an instance can be called like a content lambda, for example as
     * a card's body.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    goal.text.let {
                        // isBlank also treats whitespace-only titles as missing, so they fall back
                        // to the localized default label.
                        if (it.isBlank()) {
                            AppTexte.s(R.string.watchscr_goal)
                        } else {
                            it
                        }
                    },
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                ("$current/$target ${goal.currency}").let {
                    // For example, current 40, target 100 and currency EUR produce the text 40/100
                    // EUR, in the same accent color as the bar fill.
                    Text(
                        it,
                        color = Color(4294955366L),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // Puts a fixed 6 dp gap between the header row and the bar.
            Spacer(
                modifier = Modifier.height(6.dp)
            )
            // Fortschrittsbalken: Hintergrundspur mit gefülltem Anteil pct
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(5.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color.White.copy(alpha = 0.16f)),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Fills the full 5 dp height of the track and pct of its width, so 0.25 fills a
                // quarter; the outer clip rounds both ends. TopStart alignment makes the fill grow
                // from the start edge.
                Box(
                    modifier = Modifier.fillMaxHeight().fillMaxWidth(pct)
                        .background(Color(4294955366L))
                )
            }
        }
    }
}
