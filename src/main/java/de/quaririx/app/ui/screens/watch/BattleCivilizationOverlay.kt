/*
 * Builds the small Compose pieces of a two-sided battle overlay: an intro text line, a corner
 * badge, a score row with a split bar, a plain mini button and a vote button. battleIntroText is a
 * pure function that picks its text from the battle state and an optional result. The composables
 * take plain values and click callbacks and keep no state of their own. The left side is always
 * drawn in blue and the right side in red, so each name matches its half of the bar.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/*
 * Bausteine des Zivilisations-Battle-Overlays: Einleitungszeile, Kennzeichen, Punktezeile und die
 * kleinen Knöpfe für Seite, Unterstützung und Abstimmung.
 */

private val BattleLinks = Color(0xFF38BDF8)
/**
 * Both side colors are used twice, once for the name label and once for the bar segment, so a
 * change here recolors both.
 */
private val BattleRechts = Color(0xFFFF375F)

/** Summe aller Ressourcen einer Seite, gerundet. */
private fun BattleCivilizationResources.summe(): Int =
    (energy + culture + trust + power + knowledge).roundToInt()

/**
 * Die Zeile unter dem Titel: beim Ergebnis Sieger oder Unentschieden, sonst der Grund, die
 * Beschreibung oder der Titel des Battles und zuletzt „links vs rechts“.
 */
internal fun battleIntroText(state: BattleCivilizationState, result: BattleCivilizationResult?): String {
    // A draw wins over any winner fields in the result, and a missing civilization on either side
    // is shown as "?".
    if (result != null) {
        if (result.draw) return "🤝 ${state.left?.civilizationName ?: "?"} = ${state.right?.civilizationName ?: "?"}"
        // An explicit winner name comes first; otherwise winnerSide "left" or "right" maps to that
        // side's civilization name, falling back to its room id. Any other winnerSide gives null.
        // For example, winner null, winnerSide "right" and right null yield challengedRoomId.
        val sieger = result.winner ?: when (result.winnerSide) {
            "left" -> state.left?.civilizationName ?: state.challengerRoomId
            "right" -> state.right?.civilizationName ?: state.challengedRoomId
            else -> null
        }
        // A null or blank winner does not produce an empty trophy line; it falls through to the
        // text used when there is no result.
        if (!sieger.isNullOrBlank()) return "🏆 $sieger"
    }
    // Each step skips blank strings as well as nulls. If why, description and title are all empty,
    // the room ids are joined, and a missing id becomes an empty string, so two missing ids give "
    // vs ".
    return state.why?.takeIf { it.isNotBlank() }
        ?: state.description?.takeIf { it.isNotBlank() }
        ?: state.title?.takeIf { it.isNotBlank() }
        ?: "${state.challengerRoomId.orEmpty()} vs ${state.challengedRoomId.orEmpty()}"
}

/** Kennzeichen oben rechts: Art des Ereignisses, sonst die laufende Runde, sonst „VS“. */
@Composable
internal fun BattleSurfaceContent(state: BattleCivilizationState) {
    // Priority: a non-blank event type in upper case, else "R" only when the round status is
    // exactly "voting", else "VS". A round in any other status therefore shows "VS".
    val text = state.civEventType?.takeIf { it.isNotBlank() }?.uppercase()
        ?: state.round?.takeIf { it.status == "voting" }?.let { "R" }
        ?: "VS"
    Text(
        text,
        color = QuariRix,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
    )
}

/**
 * Punktezeile: links und rechts Name und Ressourcen-Summe, darunter ein geteilter Balken nach dem
 * Fortschritt (ohne Fortschritt nach den Summen).
 */
@Composable
internal fun BattleCivilizationScoreRow(
    leftLabel: String,
    rightLabel: String,
    leftScore: BattleCivilizationResources,
    rightScore: BattleCivilizationResources,
    leftProgress: Int?,
    rightProgress: Int?,
) {
    // A progress value replaces that side's resource sum for the bar only. For example,
    // leftProgress 30, rightProgress null and a right sum of 10 give a left share of 30 / 40 =
    // 0.75. Sums are rounded by summe before the division.
    val links = leftProgress ?: leftScore.summe()
    val rechts = rightProgress ?: rightScore.summe()
    // Both zero splits the bar in the middle.
    val anteil = if (links + rechts > 0) links.toFloat() / (links + rechts) else 0.5f
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Both labels take weight 1, so they get equal width and the score text stays centred;
            // long names end in an ellipsis.
            Text(leftLabel, color = BattleLinks, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            // The middle text always shows the rounded resource sums, even when progress values
            // drive the bar below.
            Text("${leftScore.summe()} : ${rightScore.summe()}", color = Color.White, fontSize = 12.sp,
                fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 8.dp))
            Text(rightLabel, color = BattleRechts, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f),
                textAlign = androidx.compose.ui.text.style.TextAlign.End)
        }
        // Clipping the row to a rounded shape turns the two segments into one pill.
        Row(modifier = Modifier.fillMaxWidth().height(5.dp).clip(RoundedCornerShape(3.dp))) {
            // Each segment is added only when its weight is above zero, because Compose rejects a
            // non-positive weight. A share of 1 shows only the left segment, and a share of 0
            // shows only the right one.
            if (anteil > 0f) Box(Modifier.weight(anteil).fillMaxHeight().background(BattleLinks))
            if (anteil < 1f) Box(Modifier.weight(1f - anteil).fillMaxHeight().background(BattleRechts))
        }
    }
}

/** Kleiner Knopf mit Symbol und Text. */
@Composable
internal fun BattleMiniButton(
    text: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable, so both the fill and the press ripple keep the
    // rounded corners. Padding comes last, so it lies inside the clickable area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The icon has no content description; the text next to it carries the meaning.
        Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(14.dp))
        Text(text, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
            maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(start = 4.dp))
    }
}

/** Eine Option der Rundenabstimmung mit Stimmenzahl; die eigene Wahl ist hervorgehoben. */
@Composable
internal fun BattleVoteButton(
    option: BattleRoundVoteOption,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // An unselected option still draws a 1.dp border, made transparent, so its size does not
    // change when the selection moves.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) QuariRix.copy(alpha = 0.28f) else Color.White.copy(alpha = 0.08f))
            .border(1.dp, if (selected) QuariRix else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(option.label, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The vote count sits under the label, dimmed to 60% alpha.
        Text(option.votes.toString(), color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp)
    }
}
