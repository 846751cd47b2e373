/*
 * Draws a live battle stage and feeds it the clock, team and orbit state it needs.
 * WellenDuellOverlay finds the left and right teams from the battle state and keeps remembered
 * states for the score ratio, the seconds left, the orbit time and a sheet flag. A LaunchedEffect
 * refreshes the seconds and the orbit time once a second. All of these go to
 * WellenDuellOverlayBoxContent, which is invoked with the BoxWithConstraints scope.
 * WellenScoreBar, WellenStage, WellenSupportRow and DuellErgebnis are separate composables that
 * render the scores, both sides with the timer, the supporter names and the end result;
 * WellenSeite lists one side's name and its non-host members.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleState
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.ui.components.duelllikes.DuellLikeAnbindung
import de.quaririx.app.ui.screens.shared.CoHostGast
import kotlinx.coroutines.delay

/**
 * A trivia question of the battle stage, as the stage hands it on to `onArmyJoin`.
 */
data class TriviaQuestion(
    val battleId: String,
    val frage: String,
    val antworten: List<String> = emptyList(),
)

/**
 * The battle stage over a live (host, watch screen, feed page): a BoxWithConstraints over
 * [WellenDuellOverlayBoxContent], which holds the states its constructor takes. Own side
 * ([raum]) left, the first opponent right. [duellPads] and [rabattAktiv] have no reader in the
 * box content; they are taken as the feed page passes them.
 */
@Composable
fun WellenDuellOverlay(
    state: BattleState,
    raum: String,
    modifier: Modifier = Modifier,
    token: String = "",
    loadOpponentConfig: (suspend (String) -> DuettConfig?)? = null,
    onArmyJoin: (TriviaQuestion) -> Unit = {},
    obenAbstand: Dp = 0.dp,
    eigeneGaeste: List<CoHostGast> = emptyList(),
    duellPads: Boolean = true,
    rabattAktiv: Boolean = false,
    anbindung: DuellLikeAnbindung? = null,
    isHostMode: Boolean = false,
    onEndBattle: () -> Unit = {},
) {
    // Team list for this battle; teamFuer then picks each side's entry by room or username.
    val teams = duellTeams(state.battleId, state.teams)
    // When no team matches raum, a bare BattleTeam is built from raum and state.myScore, so the
    // left side always has a name and a score.
    val linksTeam = teams.teamFuer(raum) ?: BattleTeam(raum, state.myScore)
    // Same fallback for the right side, built from the opponent username and
    // state.totalOpponentScore.
    val rechtsTeam = teams.teamFuer(state.opponentUsername) ?: BattleTeam(state.opponentUsername, state.totalOpponentScore)
    // rememberUpdatedState keeps one State object across recompositions while its value follows
    // state.myScoreRatio, so readers of myRatio see the latest ratio without being handed a new
    // object.
    val myRatio = rememberUpdatedState(state.myScoreRatio)
    // Holds 0 until the ticking effect below writes its first value.
    val secondsLeft = remember { mutableIntStateOf(0) }
    val orbit = OrbitDuellZentrale.stand.collectAsState()
    val orbitEbene = OrbitDuellZentrale.ebeneAktiv.collectAsState()
    // Seeded with the orbit clock's current time so siegesumlauf has a value on the first frame,
    // before the effect ticks.
    val orbitJetzt = remember { mutableLongStateOf(OrbitDuellZentrale.jetzt()) }
    // Open flag for the sheet in the box content; it starts closed and survives recomposition.
    val blattOffen = remember { mutableStateOf(false) }
    // The round's end on DuellUhr's clock when the events gave one, else the start plus the duration.
    LaunchedEffect(state.endeLokal, state.startedAt, state.durationSeconds) {
        // Keyed on the three timing fields: when any of them changes, the old loop is cancelled
        // and a new one starts; otherwise the loop runs until the overlay leaves the composition.
        while (true) {
            orbitJetzt.longValue = OrbitDuellZentrale.jetzt()
            // Example for the fallback: startedAt 100000 and durationSeconds 300 give an end of
            // 100000 + 300 * 1000 = 400000 ms, compared against System.currentTimeMillis. The
            // 1000L keeps the product in Long arithmetic, and each branch pairs its end with its
            // own clock.
            secondsLeft.intValue = if (state.endeLokal > 0L) DuellUhr.restSekunden(state.endeLokal, DuellUhr.jetzt())
            else DuellUhr.restSekunden(state.startedAt + state.durationSeconds * 1000L, System.currentTimeMillis())
            // One-second tick, so the shown seconds can lag the real end by up to a second.
            delay(1000)
        }
    }
    // fillMaxSize on the caller's modifier makes the stage cover all the space it is given; the
    // constraints scope is passed on as the receiver below.
    BoxWithConstraints(modifier.fillMaxSize()) {
        // The box content is built from the states above and then invoked with this
        // BoxWithConstraints scope. Passing State objects rather than plain values lets it read
        // fresh values on each tick.
        WellenDuellOverlayBoxContent(
            myRoomId = raum,
            isHostMode = isHostMode,
            duellLikes = anbindung,
            battleState = state,
            oben = obenAbstand,
            leisteDp = duellPunkteleisteDp(linksTeam, rechtsTeam),
            linksTeam = linksTeam,
            rechtsTeam = rechtsTeam,
            // The host's co-host sheet opens from the host screen's "Duell-Team" button.
            coHostVerwaltung = false,
            jwtToken = token,
            loadOpponentConfig = loadOpponentConfig,
            onArmyJoin = onArmyJoin,
            siegesumlauf = OrbitDuellLogik.siegesumlauf(orbit.value, state.battleId, orbitJetzt.longValue),
            gegnerHoerbar = rememberHostGegnerHoerbar(),
            eigeneGaeste = eigeneGaeste,
            onEndBattle = onEndBattle,
            supportersLeft = linksTeam.mitglieder.filter { !it.istHost }.map { it.username },
            supportersRight = rechtsTeam.mitglieder.filter { !it.istHost }.map { it.username },
            myRatio = myRatio,
            secondsLeft = secondsLeft,
            orbitEbene = orbitEbene,
            blattOffen = blattOffen,
            orbit = orbit,
            orbitJetzt = orbitJetzt,
        )(this)
    }
}

/** The score bar: the width split by [myRatio], own score left, the opponents' right. */
@Composable
internal fun WellenScoreBar(
    myScore: Int,
    opponentTotalScore: Int,
    myRatio: Float,
    abschnitte: List<DuellAbschnitt>,
    enger: Boolean,
    modifier: Modifier = Modifier,
) {
    // Clamped so each half keeps at least 5% of the width, because Compose's weight rejects 0. A
    // ratio of 1.0 becomes 0.95 left and 0.05 right instead of failing.
    val links = myRatio.coerceIn(0.05f, 0.95f)
    // The color comes from the first section on side A; with no such section, the first entry of
    // DuellFarbenSeiteA is used. Side B works the same way on the next line.
    val farbeLinks = abschnitte.firstOrNull { it.seiteA }?.farbe ?: DuellFarbenSeiteA[0]
    val farbeRechts = abschnitte.firstOrNull { !it.seiteA }?.farbe ?: DuellFarbenSeiteB[0]
    Row(modifier) {
        Box(Modifier.weight(links).fillMaxHeight().background(Color(farbeLinks)), contentAlignment = Alignment.CenterStart) {
            // enger picks the smaller 13sp font instead of 15sp; both scores use the same style.
            Text("$myScore", color = Color.White, fontWeight = FontWeight.Bold, fontSize = if (enger) 13.sp else 15.sp, modifier = Modifier.padding(horizontal = 8.dp))
        }
        // Gets the remaining weight, so the two boxes together always fill the row.
        Box(Modifier.weight(1f - links).fillMaxHeight().background(Color(farbeRechts)), contentAlignment = Alignment.CenterEnd) {
            Text("$opponentTotalScore", color = Color.White, fontWeight = FontWeight.Bold, fontSize = if (enger) 13.sp else 15.sp, modifier = Modifier.padding(horizontal = 8.dp))
        }
    }
}

/**
 * The stage: both sides (name and team members) and the seconds left of the round. The opponent's half
 * shows the opponent's live, loaded through [loadOpponentConfig] as a duet partner's ([DuettPartnerVideo]).
 */
@Composable
internal fun WellenStage(
    battleState: BattleState,
    myRoomId: String,
    jwtToken: String,
    isHostMode: Boolean,
    secondsLeft: Int,
    loadOpponentConfig: (suspend (String) -> DuettConfig?)?,
    onArmyJoin: (TriviaQuestion) -> Unit,
    trivaenWettschlachtAktiv: Boolean,
    orbitEbeneAktiv: Boolean,
    gegnerHoerbar: Boolean,
    linksTeam: BattleTeam,
    rechtsTeam: BattleTeam,
    eigeneGaeste: List<CoHostGast>,
    onEigeneGaesteVerwalten: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // A Box, so the timer and the button can be aligned over the two halves.
    Box(modifier) {
        Row(Modifier.fillMaxSize()) {
            WellenSeite(myRoomId, linksTeam, Alignment.Start, Modifier.weight(1f))
            // The right half stacks the video and the side label. Later children of a Box draw on
            // top, so the names stay visible over the video.
            Box(Modifier.weight(1f).fillMaxHeight()) {
                // The video appears only when a loader is given and the opponent name is not
                // blank; it plays muted unless gegnerHoerbar is true.
                if (loadOpponentConfig != null && battleState.opponentUsername.isNotBlank()) {
                    DuettPartnerVideo(battleState.opponentUsername, loadOpponentConfig, Modifier.matchParentSize(), isMuted = !gegnerHoerbar)
                }
                WellenSeite(battleState.opponentUsername, rechtsTeam, Alignment.End, Modifier.fillMaxWidth())
            }
        }
        // Negative seconds are clamped to 0 first, so 125 shows 2:05 and -3 shows 0:00.
        Text(
            "%d:%02d".format(secondsLeft.coerceAtLeast(0) / 60, secondsLeft.coerceAtLeast(0) % 60),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.align(Alignment.TopCenter).background(Color.Black.copy(alpha = 0.55f)).padding(horizontal = 8.dp, vertical = 2.dp),
        )
        // The manage button appears only when a callback is passed.
        if (onEigeneGaesteVerwalten != null) {
            TextButton(onClick = onEigeneGaesteVerwalten, modifier = Modifier.align(Alignment.BottomStart)) {
                Text(stringResource(R.string.duellcohostinv_sheet_title), color = Color.White)
            }
        }
    }
}

@Composable
private fun WellenSeite(name: String, team: BattleTeam, ausrichtung: Alignment.Horizontal, modifier: Modifier) {
    // ausrichtung puts the left side's text at the start edge and the right side's text at the end
    // edge.
    Column(modifier.padding(8.dp), horizontalAlignment = ausrichtung, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text("@$name", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp)
        // Hosts are filtered out, as in the supporter lists built in WellenDuellOverlay, so only
        // non-host members are listed under the name.
        team.mitglieder.filter { !it.istHost }.forEach { Text(it.username, color = Color.White, fontSize = 11.sp) }
    }
}

/** The supporters' row: each side's supporters and, while a bonus runs, its label. */
@Composable
internal fun WellenSupportRow(
    supportersLeft: List<String>,
    supportersRight: List<String>,
    bonusLabel: String?,
    modifier: Modifier = Modifier,
) {
    Row(modifier.background(Color.Black.copy(alpha = 0.55f)).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Both name lists take equal weight and keep to one line. The bonus label between them
        // gets its natural width, and long lists are cut instead of growing the row.
        Text(supportersLeft.joinToString(" "), color = Color.White, fontSize = 11.sp, maxLines = 1, modifier = Modifier.weight(1f))
        // Shown only while bonusLabel is non-null.
        if (bonusLabel != null) Text(bonusLabel, color = Color(0xFFFFD23F), fontWeight = FontWeight.Bold, fontSize = 11.sp)
        Text(supportersRight.joinToString(" "), color = Color.White, fontSize = 11.sp, maxLines = 1, modifier = Modifier.weight(1f))
    }
}

/** The battle's end on the host's screen: the winner, or a draw. */
@Composable
internal fun DuellErgebnis(gewinner: String?, unentschieden: Boolean, modifier: Modifier = Modifier) {
    // A draw, or a missing or blank winner, shows the draw text. Otherwise, for example, gewinner
    // "abc" yields "🏆 @abc · " followed by the win subtitle.
    Text(
        if (unentschieden || gewinner.isNullOrBlank()) stringResource(R.string.nsgame_draw)
        else "🏆 @$gewinner · " + stringResource(R.string.pstick_battle_win_sub),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        modifier = modifier.background(Color.Black.copy(alpha = 0.7f)).padding(horizontal = 20.dp, vertical = 14.dp),
    )
}
