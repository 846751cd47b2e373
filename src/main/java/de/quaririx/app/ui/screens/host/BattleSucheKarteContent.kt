/*
 * Draws the expanded card of the battle search: a lobby header with a close button, a searching
 * status with the waiting count, and two action buttons. The card reads touches and drags through
 * two pointer handlers. The drag handler gets the swipe threshold, the collapse action and a swipe
 * state owned by this composable. The touch handler shares the caller's beruehrtAm holder.
 * Collapsing is reached both by the close button and through the drag handler, and both read the
 * action from the same State.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** Der aufgeklappte Inhalt der Suche (Lobby-Zeile, Suchstatus, Knöpfe). */
@Composable
fun BattleSucheKarteContent(
    wischSchwelle: Float,
    zuklappen: State<() -> Unit>,
    beruehrtAm: MutableLongState,
    lobbyIcon: String,
    lobbyName: String,
    wartende: Int,
    onGegnerWaehlen: () -> Unit,
    onAbbrechen: () -> Unit,
) {
    // The value is remembered so it survives recomposition and starts at 0. Only the drag handler
    // receives it.
    val wischAufdeckung = remember { mutableLongStateOf(0L) }
    // Order matters here. clip comes before background and border so both follow the rounded
    // corners. Both pointerInput calls sit before the inner padding, so touches on that padding
    // also reach the handlers.
    val karte = Modifier
        .navigationBarsPadding()
        .padding(horizontal = BattleSucheMasse.KarteRand, vertical = BattleSucheMasse.KarteRand)
        .fillMaxWidth()
        .clip(RoundedCornerShape(BattleSucheMasse.KarteEcken))
        .background(BattleSucheMasse.KarteHintergrund)
        .border(1.dp, BattleSucheMasse.KarteLinie, RoundedCornerShape(BattleSucheMasse.KarteEcken))
        .pointerInput(Unit) { battleSucheKarteTouch(beruehrtAm) }
        .pointerInput(Unit) { battleSucheKarteDrag(wischSchwelle, zuklappen, wischAufdeckung) }
        .padding(BattleSucheMasse.KarteInnen)
        .semantics { contentDescription = "battle-suche-karte" }

    // The three rows are header, status and buttons, stacked with 12 dp between them.
    Column(karte, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all width left beside the close button, and a long lobby
            // name is cut to one line with an ellipsis.
            Text(
                "$lobbyIcon $lobbyName",
                Modifier.weight(1f),
                Color.White,
                15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The circular clip also shapes the click ripple. The tap reads zuklappen.value at
            // click time, the same State the drag handler uses.
            Box(
                Modifier.size(BattleSucheMasse.SchliessenGroesse)
                    .clip(CircleShape)
                    .clickable { zuklappen.value() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Filled.Close,
                    contentDescription = stringResource(R.string.bsuche_collapse),
                    Modifier.size(18.dp),
                    tint = Color.White.copy(alpha = 0.7f),
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            SucheOrbitRing()
            Spacer(Modifier.width(14.dp))
            Column(verticalArrangement = Arrangement.Top) {
                Text(stringResource(R.string.bsuche_searching), color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                // wartende is both the plural quantity and the format argument. For example, 1
                // picks the locale's singular form and 3 picks the plural form with 3 inserted.
                Text(
                    pluralStringResource(R.plurals.bsuche_waiting, wartende, wartende),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 13.sp,
                )
            }
        }
        // Both buttons have weight 1f, so they split the row width equally after KnopfAbstand is
        // taken out.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(BattleSucheMasse.KnopfAbstand),
        ) {
            // The outlined button leads to choosing an opponent. The filled button after it
            // cancels the search.
            Box(
                Modifier.weight(1f).height(BattleSucheMasse.KnopfHoehe)
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                    .clickable(onClick = onGegnerWaehlen),
                contentAlignment = Alignment.Center,
            ) {
                Text(stringResource(R.string.bsuche_pick), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
            Box(
                Modifier.weight(1f).height(BattleSucheMasse.KnopfHoehe)
                    .clip(RoundedCornerShape(12.dp))
                    .background(BattleSucheMasse.AbbrechenFarbe)
                    .clickable(onClick = onAbbrechen),
                contentAlignment = Alignment.Center,
            ) {
                Text(stringResource(R.string.bsuche_cancel), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
