/*
 * Shows a ranked list of top gifters for a live room, loaded through a view model and kept fresh
 * by a loop that reloads every 30 seconds or soon after a nudge names this room. One coroutine
 * forwards matching nudges from TopSchenkerZentrale into a conflated channel, and a second loads,
 * stores the list in state, then waits on that channel. Nothing is drawn when the caller marks it
 * hidden, when the list is empty, or when StreamSpielSichtbar lists the room. Tapping the column
 * toggles a collapsed mode, stored in shared preferences, in which only the first avatar appears
 * without name or points.
 */
package de.quaririx.app.ui.components.topschenker

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.ui.components.AvatarImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

/**
 * Text shadow shared by name and points: black at 80% alpha, blur radius 6, no offset.
 */
private val Schatten = Shadow(Color.Black.copy(alpha = .8f), Offset.Zero, 6f)

@Composable
fun TopSchenkerListe(
    raum: String,
    sichtbar: Boolean,
    modifier: Modifier = Modifier
) {
    // Strips the "live:" prefix and surrounding spaces, so "live:abc " becomes "abc"; a blank slug
    // returns before any view model, state or effect is set up.
    val slug  = raum.removePrefix("live:").trim()
    if (slug.isEmpty()) return
    // The fixed key means every call within the same view model owner gets one shared instance,
    // whatever the room.
    val vm: TopSchenkerViewModel = hiltViewModel(key = "top-schenker")
    val appContext = LocalContext.current
    val prefs = remember(appContext) {
        appContext.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE)
    }
    // Read from preferences only on first composition and not keyed on the slug, so the collapsed
    // choice carries over when the room changes.
    var zugeklappt by remember { mutableStateOf(prefs.getBoolean("wb_top_schenker_zu", false)) }
    // Keyed on the slug so switching rooms starts again from an empty list instead of showing the
    // previous room's gifters.
    var schenker by remember(slug) { mutableStateOf<List<LivePerson>>(emptyList()) }
    // Conflated, so several nudges that arrive during one load merge into a single pending signal
    // and cause only one extra reload.
    val anstoss = remember(slug) { Channel<Unit>(Channel.CONFLATED) }

    LaunchedEffect(slug) {
        // Only nudges whose room matches the slug, ignoring case, are forwarded; trySend on a
        // conflated channel does not suspend.
        TopSchenkerZentrale.anstoesse
            .filter { it.equals(slug, ignoreCase = true) }
            .collect { anstoss.trySend(Unit) }
    }

    // Reload every 30 s, or shortly after a nudge for this room
    LaunchedEffect(slug) {
        while (true) {
            // A null result leaves the current list as it is.
            vm.laden(slug)?.let { schenker = it }
            // Non-null only when a nudge arrived within 30 s; after 30 s of silence it is null and
            // the loop reloads at once.
            val kam = withTimeoutOrNull(30_000L) { anstoss.receive() }
            // After a nudge the next load waits 900 ms, so a nudge at second 5 triggers a reload
            // near second 5.9.
            if (kam != null) delay(900)
        }
    }

    // Collected before the early returns, so this state is read on every composition that gets
    // past the blank-slug check, and a change to it recomposes the list.
    val spielRaeume by StreamSpielSichtbar.raeume.collectAsState()
    if (!sichtbar || schenker.isEmpty()) return
    // The slug is lowercased with Locale.ROOT before the lookup, so only lowercase entries in the
    // collection can match.
    if (slug.lowercase(Locale.ROOT) in spielRaeume) return

    val aktuelleSchenker = schenker
    // Collapsed mode keeps only rank 1; with three gifters, one row is drawn.
    val sichtbareSchenker = if (zugeklappt) aktuelleSchenker.take(1) else aktuelleSchenker
    // The spoken description always covers the full list, even when collapsed, and a missing point
    // value counts as 0.
    val ansage = "Top-Schenker: " + aktuelleSchenker.joinToString { person ->
        "${person.name} ${TopSchenkerLogik.kurz(person.points ?: 0L)}"
    }
    // The label names what a tap will do, so it is the opposite of the current state.
    val aktion = if (zugeklappt) "Top-Schenker aufklappen" else "Top-Schenker einklappen"

    Column(
        modifier = modifier
            .widthIn(max = 190.dp)
            .semantics { contentDescription = ansage }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClickLabel = aktion,
                role = Role.Button
            ) {
                // The new state goes into Compose state first, then into preferences with apply,
                // which writes in the background.
                zugeklappt = !zugeklappt
                prefs.edit().putBoolean("wb_top_schenker_zu", zugeklappt).apply()
            },
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
            sichtbareSchenker.forEachIndexed { index, person ->
                val rang = index + 1
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(contentAlignment = Alignment.Center) {
                        // A 34 dp ring with 2 dp padding leaves exactly the 30 dp avatar inside;
                        // the ring colour depends on rank.
                        Box(
                            modifier = Modifier
                                .size(34.dp)
                                .border(
                                    2.dp,
                                    Color(TopSchenkerLogik.randFarbe(rang)),
                                    CircleShape
                                )
                                .padding(2.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // An empty name falls back to the letter 'W'.
                            AvatarImage(
                                avatarUrl = person.avatarUrl,
                                size = 30.dp,
                                fallbackChar = person.name.firstOrNull()?.uppercaseChar() ?: 'W',
                                ringColorHex = person.avatarColor,
                            )
                        }
                        // Only the first three ranks get a crown, raised 9 dp above the ring.
                        if (rang <= 3) {
                            Text(
                                text = "👑",
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .offset(y = (-9).dp),
                                fontSize = 11.sp,
                            )
                        }
                    }
                    // When collapsed, the name and points are left out, so only the avatar stays
                    // in the row.
                    if (!zugeklappt) {
                        Spacer(Modifier.size(8.dp))
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = person.name,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    shadow = Schatten,
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // An 11 dp gold disc with a darker rim drawn before the points
                                // figure.
                                Box(
                                    modifier = Modifier
                                        .size(11.dp)
                                        .background(
                                            brush = Brush.radialGradient(
                                                listOf(
                                                    Color(0xFFFFE08A),
                                                    Color(0xFFE0A100),
                                                )
                                            ),
                                            shape = CircleShape,
                                        )
                                        .border(
                                            width = 1.dp,
                                            color = Color(0xFFB07C00),
                                            shape = CircleShape,
                                        )
                                )
                                Spacer(Modifier.size(3.dp))
                                // Uses the same shortened format as the spoken description, with
                                // null points shown as 0.
                                Text(
                                    text = TopSchenkerLogik.kurz(person.points ?: 0L),
                                    style = TextStyle(
                                        color = Color(0xFFFFD166),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        shadow = Schatten,
                                    )
                                )
                            }
                        }
                    }
                }
            }
    }
}
