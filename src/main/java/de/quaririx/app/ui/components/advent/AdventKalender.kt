/*
 * Shows a live room's advent calendar: a round button with an opened-doors counter and a sheet
 * with 24 doors, all drawn from an AdventStatus obtained through bestaetigeTippen. Effects keyed
 * on raum load the status and counter and collect other users' door events. A one-second ticker
 * advances jetzt so the viewer countdown recomputes. Tapping the open button calls oeffnen and
 * starts a 10-second deadline; both the answer and the deadline call adventTippenAbschluss with
 * the same fertig flag and deadline job. The hint and the celebration each clear themselves after
 * a delay that a generation counter restarts.
 */
package de.quaririx.app.ui.components.advent

import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.WBFein
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Seitenlänge des Kalender-Knopfs. */
private val KnopfGroesse = 44.dp

/** Nach so vielen Millisekunden ohne Antwort gilt das Öffnen als gescheitert. */
private const val FRIST_MS = 10_000L

/**
 * Adventskalender eines Live-Raums: ein Knopf neben der Herzleiste ([ueber]) mit dem Zähler
 * geöffneter Türchen; er öffnet das Blatt mit den 24 Türchen. Zuschauer öffnen das heutige
 * Türchen über [oeffnen], sobald sie lange genug zugeschaut haben; Türen anderer kommen über
 * [ereignisse]. Außerhalb der Adventszeit (Status nicht aktiv) oder ohne [sichtbar] bleibt alles
 * unsichtbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdventKalender(
    rolle: AdventRolle,
    raum: String,
    ereignisse: Flow<AdventTuer>,
    laden: suspend () -> AdventStatus?,
    oeffnen: (String, (AdventAntwort) -> Unit) -> Unit,
    zaehler: (String, (JSONObject?) -> Unit) -> Unit,
    ueber: () -> Rect?,
    modifier: Modifier = Modifier,
    sichtbar: Boolean = true,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val ladenAktuell = rememberUpdatedState(laden)
    // Stays null until a status arrives. While it is null, nothing at all is drawn.
    val status = remember { mutableStateOf<AdventStatus?>(null) }
    val bestaetigt = remember { mutableLongStateOf(0L) }
    // Keyed on raum, so entering another room resets the counter to 0 until its value arrives.
    val zahl = remember(raum) { mutableIntStateOf(0) }
    // Blocks a second open request while one is pending. It is handed to adventTippenAbschluss
    // together with the other states.
    val sendet = remember { mutableStateOf(false) }
    val hinweis = remember { mutableStateOf<String?>(null) }
    // The hint timer below is keyed on this counter rather than on the text, so an identical hint
    // can still restart it.
    val hinweisGen = remember { mutableIntStateOf(0) }
    val feier = remember { mutableStateOf<Pair<String, String>?>(null) }
    val feierGen = remember { mutableIntStateOf(0) }
    // Zuschauzeit im Raum: seit dem Betreten, jetzt läuft im Sekundentakt mit.
    val seit = remember(raum) { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    // Not keyed on raum: only seit restarts per room, and the ticker keeps jetzt current.
    val jetzt = remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    var blattOffen by remember { mutableStateOf(false) }

    // On each room, the status is fetched first. The counter is requested only for a non-blank
    // room, so a blank room keeps its counter at 0.
    LaunchedEffect(raum) {
        bestaetigeTippen(ladenAktuell, status, bestaetigt)
        if (raum.isNotBlank()) {
            // A null answer, or one without a "zaehler" field, maps to -1 and is ignored. For
            // example, {"zaehler":3} gives 3, which is applied through adventZaehlerHolen in the
            // composition scope.
            zaehler(raum) { antwort ->
                val z = antwort?.optInt("zaehler", -1) ?: -1
                if (z >= 0) scope.launch { adventZaehlerHolen(z, zahl) }
            }
        }
    }
    LaunchedEffect(ereignisse, raum) {
        // Restarts when the flow or the room changes. The collector gets the room, context and the
        // counter, sending and hint states.
        ereignisse.collect(AdventTuerCollector(raum, context, zahl, sendet, hinweis, hinweisGen))
    }
    // Keyed on Unit, so it never restarts. It keeps ticking even while the early return below
    // hides everything.
    LaunchedEffect(Unit) {
        while (true) {
            jetzt.longValue = SystemClock.elapsedRealtime()
            delay(1_000)
        }
    }
    // Feier und Hinweis verschwinden nach kurzer Zeit von selbst.
    LaunchedEffect(feierGen.intValue) {
        // Keyed on feierGen: each bump cancels the previous wait, and the celebration clears 2.8
        // seconds after the latest one.
        if (feier.value != null) {
            delay(2_800)
            feier.value = null
        }
    }
    // Same pattern for the hint, which clears 3.5 seconds after the latest generation bump.
    LaunchedEffect(hinweisGen.intValue) {
        if (hinweis.value != null) {
            delay(3_500)
            hinweis.value = null
        }
    }

    val s = status.value
    // Hidden when sichtbar is false, no status exists or the status is not active. The effects
    // above are already registered and keep running.
    if (!sichtbar || s == null || !s.aktiv) return
    // Der Host muss nicht zuschauen; Zuschauer warten die Mindestzeit ab.
    val wartenMs = if (rolle == AdventRolle.HOST) 0L else s.minZuschauenSek * 1_000L
    // For example, minZuschauenSek 60 gives 60,000 ms; after 45,300 ms in the room, (60,000 −
    // 45,300) / 1,000 truncates to 14. From 60 seconds on, the value clamps to 0, and for a host
    // it is always 0.
    val restSek = ((wartenMs - (jetzt.longValue - seit.longValue)) / 1_000L).coerceAtLeast(0L).toInt()

    // A local function that captures this composition's s and wartenMs, so a tap uses the values
    // drawn on screen.
    fun tippen() {
        // A tap is ignored while a request is pending or when the room is blank.
        if (sendet.value || raum.isBlank()) return
        sendet.value = true
        // Snapshot of the status when the tap starts, falling back to s if the state has turned
        // null since composition.
        val statusAtStart = status.value ?: s
        // A mutable boolean box shared by the deadline and answer paths, both of which pass it to
        // adventTippenAbschluss.
        val fertig = Ref.BooleanRef()
        // Ohne Antwort innerhalb der Frist zählt es als keine Verbindung.
        lateinit var frist: kotlinx.coroutines.Job
        // frist is passed to adventTippenAbschluss from both paths, including this coroutine
        // itself, hence lateinit. It is assigned as soon as launch returns, long before the
        // 10-second delay ends.
        frist = scope.launch {
            delay(FRIST_MS)
            // If the deadline passes first, it reports AdventAntwort.KeineVerbindung with the same
            // arguments as the answer path.
            adventTippenAbschluss(
                scope, frist, AdventAntwort.KeineVerbindung, statusAtStart, fertig, context, wartenMs, zahl, status,
                bestaetigt, feier, feierGen, seit, jetzt, hinweis, hinweisGen, ladenAktuell, sendet,
            )
        }
        // The answer is handed on in a new coroutine of the composition scope, alongside the same
        // frist job and fertig flag.
        oeffnen(raum) { antwort ->
            scope.launch {
                adventTippenAbschluss(
                    scope, frist, antwort, statusAtStart, fertig, context, wartenMs, zahl, status,
                    bestaetigt, feier, feierGen, seit, jetzt, hinweis, hinweisGen, ladenAktuell, sendet,
                )
            }
        }
    }

    // Top-left of this Box in root coordinates. The target rectangle from ueber is shifted by it
    // below, so the rectangle is measured relative to this Box.
    var ursprung by remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier
            .fillMaxSize()
            .onGloballyPositioned { ursprung = it.boundsInRoot().topLeft },
    ) {
        // Links neben der Herzleiste; ohne Herzleiste unten rechts.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset {
                    // The offset lambda runs at placement, so it reads ueber() and ursprung again
                    // on each layout pass. A zero-width or zero-height rectangle counts as no
                    // target.
                    val ziel = ueber()?.takeIf { it.width > 0f && it.height > 0f }?.translate(-ursprung)
                    val knopf = KnopfGroesse.toPx()
                    if (ziel != null) {
                        // The button's right edge ends 10 dp left of the target, and its bottom
                        // sits on the target's top. For example, left 300 px, top 800 px, a 44 dp
                        // button at 88 px and a 10 dp gap at 20 px give (192, 712). Both
                        // coordinates are clamped at 0.
                        IntOffset((ziel.left - 10.dp.toPx() - knopf).roundToInt().coerceAtLeast(0), (ziel.top - knopf).roundToInt().coerceAtLeast(0))
                    } else {
                        IntOffset.Zero
                    }
                }
                .then(if (ueber()?.takeIf { it.width > 0f && it.height > 0f } == null) Modifier.padding(start = 12.dp, top = 120.dp) else Modifier),
        ) {
            // The round button only opens the sheet; opening a door happens inside the sheet.
            Box(
                Modifier
                    .size(KnopfGroesse)
                    .clip(CircleShape)
                    .background(RotDunkel.copy(alpha = 0.9f))
                    .border(1.dp, Gold.copy(alpha = 0.7f), CircleShape)
                    .clickable { blattOffen = true },
                contentAlignment = Alignment.Center,
            ) {
                Text("🎄", fontSize = 20.sp)
            }
            // The opened-doors counter sits under the button and shows 0 until a value arrives.
            Text(zahl.intValue.toString(), style = WBFein.count)
        }

        // The hint fades in at top center, 96 dp down, whenever hinweis holds text.
        AnimatedVisibility(
            visible = hinweis.value != null,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 96.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Text(
                hinweis.value.orEmpty(),
                color = Creme,
                fontSize = 13.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(RotDunkel.copy(alpha = 0.92f))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
            )
        }

        AnimatedVisibility(
            visible = feier.value != null,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn() + scaleIn(initialScale = 0.8f),
            exit = fadeOut(),
        ) {
            // AdventFeierContent builds content from the feier state, and that content is invoked
            // with this AnimatedVisibility scope as receiver.
            AdventFeierContent(feier)(this)
        }
    }

    // The sheet is composed only while blattOffen is true. Both the dismiss request and the close
    // text set it back to false.
    if (blattOffen) {
        LichtvorhangBlatt(onDismissRequest = { blattOffen = false }) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.advent_titel), color = Creme, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.advent_blatt_text), color = Creme.copy(alpha = 0.8f), fontSize = 13.sp, textAlign = TextAlign.Center)
                Text("⭐ ${s.sterne} " + stringResource(R.string.advent_sterne), color = Gold, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                if (rolle == AdventRolle.HOST) {
                    // Host: heute geöffnete Türchen, dazu Bonus-Funken bis zur Tagesgrenze.
                    Text(stringResource(R.string.advent_host_heute), color = Creme, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    // Shows today's doors for the host, then the bonus as a current/limit pair;
                    // for example, 3 and 10 show "3/10".
                    Text(
                        "🚪 ${s.hostToerchen} · ✨ ${s.hostBonus}/${s.hostMax}",
                        color = Creme,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                // Six fixed columns lay out the 24 doors in four rows.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    items((1..24).toList()) { tag -> AdventTuerchen(tag, s) }
                }
                if (rolle == AdventRolle.ZUSCHAUER) {
                    // Ready requires three things: today's door is not yet open, the wait is over,
                    // and heute is a real day 1 to 24. Any other day value, such as 0 or 25, is
                    // never ready.
                    val bereit = !s.heuteOffen && restSek == 0 && s.heute in 1..24
                    // The button is also disabled while a request is pending, even when ready.
                    Button(
                        onClick = { tippen() },
                        enabled = bereit && !sendet.value,
                        colors = ButtonDefaults.buttonColors(containerColor = Rot),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            when {
                                // The order decides the label: an already opened door wins over
                                // the countdown. For example, heuteOffen true with 30 seconds left
                                // shows the opened text.
                                s.heuteOffen -> stringResource(R.string.advent_f_heute)
                                restSek > 0 -> stringResource(R.string.advent_warten, restSek)
                                else -> stringResource(R.string.advent_knopf)
                            },
                        )
                    }
                    // The extra hint appears only in the ready state.
                    if (bereit) Text(stringResource(R.string.advent_bereit), color = Creme.copy(alpha = 0.8f), fontSize = 12.sp)
                }
                Text(
                    stringResource(R.string.advent_schliessen),
                    color = Creme.copy(alpha = 0.8f),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .clickable { blattOffen = false }
                        .padding(8.dp),
                )
            }
        }
    }
}

/** Ein Türchen: offen mit Stern, heute hervorgehoben, sonst zu. */
@Composable
private fun AdventTuerchen(tag: Int, s: AdventStatus) {
    // An opened day shows a star instead of its number and gets the gold fill.
    val offen = tag in s.offeneTage
    val heute = tag == s.heute
    // The first calendar entry for this day, or null if none; without an entry, no funken line is
    // drawn.
    val eintrag = s.kalender.firstOrNull { it.tag == tag }
    // The merged semantics let accessibility services read the door's texts as one element.
    Box(
        Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
            .background(if (offen) Gold.copy(alpha = 0.25f) else RotDunkel.copy(alpha = 0.8f))
            .border(if (heute) 2.dp else 1.dp, if (heute) Gold else Gold.copy(alpha = 0.3f), RoundedCornerShape(10.dp))
            .semantics(mergeDescendants = true) {},
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(if (offen) "⭐" else tag.toString(), color = Creme, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Funken are shown only when an entry exists with a positive value.
            if (eintrag != null && eintrag.funken > 0) {
                Text("${eintrag.funken}", color = Gold, fontSize = 9.sp)
            }
        }
    }
}
