/*
 * Renders the community picker: an overview with two tabs, a search field and a lazy list, or,
 * while the state names an open community, that community's channel orbit drawn as planets or
 * listed as rows. The screen collects the view model's state, draws from it and turns taps into
 * view model calls or into the onKanal and onCommunity navigation callbacks. A lifecycle observer
 * reports resume and pause to the view model, a keyed effect shows each pending message once as a
 * toast, and a rules dialog appears whenever the state holds rules. Helper functions near the end
 * take callbacks as star-projected function types, cast them back and invoke them. The ring
 * drawing and the planet placement share two ring fractions, so planets sit on the drawn rings.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import coil.compose.AsyncImage

import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.OrbitKanal
import de.quaririx.app.data.model.UebersichtCommunity

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Tiefraum: die Auswahl-Ebene der Communities. Reiter „Meine“ (eigene Orbits) und „Entdecken“;
 * eine geöffnete Community zeigt ihren Orbit aus Kanälen. [onKanal] springt mit Community und
 * optionalem Kanal in den Live-Modus, [onCommunity] mit der Community allein („Voll“).
 */
@Composable
fun CommunitiesTiefraumScreen(
    onKanal: (Int, Int?) -> Unit,
    onCommunity: (Int) -> Unit,
    viewModel: CommunitiesTiefraumViewModel = hiltViewModel(),
) {
    // The State object itself is kept, not just its value, because the join button hands it to
    // regelBeitreten, which can then read the state current at click time.
    val state: State<TiefraumZustand> = viewModel.zustand.collectAsState()
    val zustand = state.value
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The orbit polls only while the screen is visible; the observer reports resume and pause.
    DisposableEffect(lifecycle, viewModel) {
        // The effect's own scope goes to the helper so it can build the dispose result; the keys
        // restart the effect when the lifecycle or view model changes.
        lifecycleBeobachten(lifecycle, viewModel, this)
    }

    // Meldungen erscheinen einmal als Toast und werden dann quittiert.
    LaunchedEffect(zustand.meldung) {
        // A null message ends the effect at once; because the effect is keyed on the message,
        // every new message value restarts it.
        val meldung = zustand.meldung ?: return@LaunchedEffect
        Toast.makeText(context, meldungText(meldung), Toast.LENGTH_SHORT).show()
        if (meldung is TiefraumMeldung.Willkommen) {
            // Nach dem Beitritt öffnet sich gleich der Orbit der neuen Community.
            viewModel.orbitOeffnen(meldung.communityId)
        }
        // Called last, after the toast and any orbit opening, so the view model is told only once
        // the message has been acted on.
        viewModel.meldungGezeigt()
    }

    // Children of the Box stack in order, so the star canvas is drawn first and sits behind
    // whichever view follows.
    Box(Modifier.fillMaxSize().background(Tr.grund)) {
        Canvas(Modifier.fillMaxSize()) { sternenhimmelZeichnen(this) }
        val orbitId = zustand.orbitCommunity
        // A non-null orbit community selects the orbit view; null falls back to the overview with
        // tabs.
        if (orbitId != null) {
            OrbitAnsicht(
                zustand = zustand,
                communityId = orbitId,
                onZurueck = { tiefraumVerlassen(viewModel) },
                onKanal = { kanal -> kanalAntippen(onKanal, orbitId, kanal) },
                onVoll = { indexWaehlen(onCommunity, orbitId) },
            )
        } else {
            // The overview reports a community object, which is reduced here to its id before
            // reaching the navigation callback.
            Uebersicht(
                zustand = zustand,
                viewModel = viewModel,
                onSprung = { c, kanal -> onKanal(c.id, kanal) },
            )
        }
    }

    val regeln = zustand.regeln
    // The dialog exists only while the state holds rules; the same cancel handler serves both an
    // outside dismiss request and the cancel button.
    if (regeln != null) {
        // The confirm button is disabled while beitrittLaeuft is non-null, so a second tap cannot
        // start another join while one is running.
        AlertDialog(
            onDismissRequest = RegelnAbbrechenReference(viewModel),
            title = ComposableSingletonsCommunitiesTiefraumScreen.regeln,
            text = { RegelListContent(regeln) },
            confirmButton = {
                TextButton(
                    onClick = { regelBeitreten(regeln, viewModel, state) },
                    enabled = zustand.beitrittLaeuft == null,
                    content = ComposableSingletonsCommunitiesTiefraumScreen.zustimmen,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = RegelnAbbrechenReference(viewModel),
                    content = ComposableSingletonsCommunitiesTiefraumScreen.abbrechen,
                )
            },
            containerColor = Tr.flaeche,
            titleContentColor = Tr.text,
            textContentColor = Tr.text,
        )
    }
}

/** Reiter, Suche und die Liste des gewählten Reiters. */
@Composable
private fun Uebersicht(
    zustand: TiefraumZustand,
    viewModel: CommunitiesTiefraumViewModel,
    onSprung: (UebersichtCommunity, Int) -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(
            Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Communities",
                color = Tr.text,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.weight(1f),
            )
            // Reloads the own list and, only when the discover tab is active, the discover list as
            // well.
            Pille("⟳", Tr.leise, { tiefraumNeuLaden(viewModel) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tabs appear in enum declaration order; the one equal to the state's tab gets the
            // highlight colour.
            TiefraumReiter.values().forEach { r ->
                val aktiv = zustand.reiter == r
                Pille(
                    if (r == TiefraumReiter.MEINE) "Meine" else "Entdecken",
                    if (aktiv) Tr.cyan else Tr.leise,
                    { reiterWaehlen(viewModel::reiter, r) },
                )
            }
        }
        // Every keystroke goes straight to the view model, and the field shows the state's text,
        // so the view model owns the search string.
        OutlinedTextField(
            value = zustand.suche,
            onValueChange = viewModel::suche,
            singleLine = true,
            placeholder = { Text("Suchen", color = Tr.leise) },
            shape = RoundedCornerShape(22.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Tr.text,
                unfocusedTextColor = Tr.text,
                focusedBorderColor = Tr.kante,
                unfocusedBorderColor = Tr.kanteLeise,
                cursorColor = Tr.cyan,
            ),
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        )
        // Trimmed once for both tabs, so a search of "  abc " matches the same names as "abc", and
        // a search of only spaces counts as empty.
        val suche = zustand.suche.trim()
        when (zustand.reiter) {
            TiefraumReiter.MEINE -> {
                val meine = zustand.meine
                if (meine == null) {
                    // The own list reports errors as a nullable value, while the discover list
                    // uses a Boolean flag; either way a retry row replaces the spinner.
                    if (zustand.meineFehler != null) {
                        FehlerZeile("Deine Communities konnten nicht geladen werden.") {
                            viewModel.ladeMeine()
                        }
                    } else {
                        Laden()
                    }
                } else {
                    // An empty search keeps every entry; a null name is compared as an empty
                    // string, so it never matches a non-empty search.
                    val gefiltert = meine.filter {
                        suche.isEmpty() || (it.name ?: "").contains(suche, ignoreCase = true)
                    }
                    if (gefiltert.isEmpty()) {
                        // Two different empty texts: one when the user belongs to no community at
                        // all, the other when communities exist but the search removed them all.
                        LeerText(if (meine.isEmpty()) "Du bist noch in keiner Community. Entdecke welche!" else "Nichts gefunden.")
                    } else {
                        val eintrag = MeineListeEintrag(
                            gefiltert,
                            { c -> uebersichtCommunityOeffnen(viewModel, c) },
                            onSprung,
                        )
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            contentPadding = PaddingValues(bottom = 24.dp),
                        ) {
                            // Items are keyed by community id so rows keep their state when the
                            // filtered order changes; LazyColumn requires these keys to be unique.
                            items(
                                count = gefiltert.size,
                                key = { index -> uebersichtCommunitySchluessel(gefiltert[index]) },
                            ) { index -> with(eintrag) { invoke(index) } }
                        }
                    }
                }
            }
            TiefraumReiter.ENTDECKEN -> {
                val entdecken = zustand.entdecken
                if (entdecken == null) {
                    if (zustand.entdeckenFehler) {
                        FehlerZeile("Entdecken konnte nicht geladen werden.") { viewModel.ladeEntdecken() }
                    } else {
                        Laden()
                    }
                } else {
                    // Discover names are non-null here, so they are matched without the
                    // empty-string fallback used for the own list.
                    val gefiltert = entdecken.filter {
                        suche.isEmpty() || it.name.contains(suche, ignoreCase = true)
                    }
                    // Ids of the user's own communities, empty while that list has not loaded; the
                    // discover cards receive them together with the state.
                    val meineIds = zustand.meine.orEmpty().map { it.id }.toSet()
                    if (gefiltert.isEmpty()) {
                        LeerText("Nichts gefunden.")
                    } else {
                        val entdeckenKarte = EntdeckenItem(
                            gefiltert,
                            meineIds,
                            zustand,
                            { c -> communityOeffnen(viewModel, c) },
                            { c -> communityBeitretenAnfragen(viewModel, c) },
                        )
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            contentPadding = PaddingValues(bottom = 24.dp),
                        ) {
                            // Keys again come from community ids, via the same helper pattern as
                            // the own list.
                            items(
                                count = gefiltert.size,
                                key = EntdeckenKeyOf(::communitySchluessel, gefiltert),
                            ) { index -> entdeckenKarte(this, index) }
                        }
                    }
                }
            }
        }
    }
}

/** Orbit einer Community: Kopf, Planetensystem oder Liste der Kanäle und der beste Kanal. */
@Composable
private fun OrbitAnsicht(
    zustand: TiefraumZustand,
    communityId: Int,
    onZurueck: () -> Unit,
    onKanal: (OrbitKanal) -> Unit,
    onVoll: () -> Unit,
) {
    // Saved across configuration changes, so the choice between planet system and plain list
    // survives a rotation.
    val alsListe: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
    // The open community is looked up in both lists; the own list wins for name, colour and
    // banner, and a community in neither gets an empty name.
    val uebersicht = zustand.meine?.firstOrNull { it.id == communityId }
    val entdeckt = zustand.entdecken?.firstOrNull { it.id == communityId }
    val name = uebersicht?.name ?: entdeckt?.name ?: ""
    val farbe = name.farbeFuer(uebersicht?.avatarColor ?: entdeckt?.avatarColor)
    val bild = bildUrl(uebersicht?.bannerUrl ?: entdeckt?.bannerUrl)
    // An orbit loaded for a different community is ignored, so switching communities shows the
    // spinner instead of the previous community's channels.
    val orbit = zustand.orbit?.takeIf { it.communityId == communityId }
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(
            Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Pille("←", Tr.leise, onZurueck)
            Text(
                name,
                color = Tr.text,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }
        // Without a matching orbit the column shows an error text or the spinner and returns
        // early, so nothing below is built.
        if (orbit == null) {
            if (zustand.orbitFehler != null) {
                LeerText("Der Orbit konnte nicht geladen werden.")
            } else {
                Laden()
            }
            return@Column
        }
        // Sorted once; filter keeps that order, so the active and quiet groups and the list view
        // all share it.
        val kanaele = orbit.channels.sortedWith(OrbitKanalThenById(OrbitKanalByPosition()))
        val aktiv = kanaele.filter { it.active }
        val ruhig = kanaele.filter { !it.active }
        // Das System zeigt höchstens sechs innere und zehn äußere Planeten.
        val innen = aktiv.take(6)
        // The cap applies only to the drawing; the list view and the best-channel choice still use
        // every channel.
        val aussen = ruhig.take(10)
        val letzterKanal = uebersicht?.lastChannelId
        // Fallback chain for the highlighted channel: most active people among active channels
        // (first wins on a tie), else first unread, else the last-read channel, else the first
        // channel; null only when there are no channels. Example: no active channels, none unread,
        // last channel 7 present gives channel 7.
        val bester = aktiv.maxByOrNull { it.aktiveLeute }
            ?: kanaele.firstOrNull { it.unread > 0 }
            ?: kanaele.firstOrNull { it.id == letzterKanal }
            ?: kanaele.firstOrNull()
        val header = OrbitAnsichtHeader(alsListe, onVoll)
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(bottom = 24.dp),
        ) {
            // The header is always the first item; the best-channel card follows only when a
            // channel was found.
            item { header(this) }
            if (bester != null) {
                val karte = OrbitAnsichtBesterKanal(bester, letzterKanal, onKanal)
                item { with(karte) { invoke() } }
            }
            // The saved toggle switches between one item holding the whole planet drawing and one
            // lazy item per channel.
            if (!alsListe.value) {
                val system = OrbitAnsichtPlanetensystem(name, farbe, bild, innen, aussen, onKanal, aktiv, ruhig)
                item { with(system) { invoke() } }
            } else {
                val zeile = OrbitKanalItemContent(kanaele, onKanal)
                val schluesselAn = OrbitKanalKeyAt(::kanalSchluessel, kanaele)
                // A channel without a key falls back to its index, so keys stay present even then.
                items(
                    count = kanaele.size,
                    key = { index -> schluesselAn(index) ?: index },
                    contentType = OrbitKanalTypeAt({ OrbitKanalItemKeyDefault(it) }, kanaele),
                ) { index -> zeile(this, index) }
            }
        }
    }
}

/** Karte einer eigenen Community: Tippen öffnet den Orbit, „Rein“ springt in den letzten Kanal. */
@Composable
internal fun MeineKarte(
    community: UebersichtCommunity,
    onCommunity: (UebersichtCommunity) -> Unit,
    onSprung: (UebersichtCommunity, Int) -> Unit,
) {
    // A missing name becomes empty text, which also yields an empty avatar initial and, via the
    // hash of the empty string, the first palette colour.
    val name = community.name ?: ""
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(Tr.karte)
            .border(1.dp, Tr.kanteLeise, RoundedCornerShape(22.dp))
            .clickable { uebersichtCommunityWaehlen(onCommunity, community) }
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Avatar(
                name = name,
                farbe = name.farbeFuer(community.avatarColor),
                bildPfad = bildUrl(community.bannerUrl),
                groesse = 46.dp,
            )
            Column(Modifier.weight(1f)) {
                Text(
                    name,
                    color = Tr.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                val letzte = community.lastMessage
                // With a message preview the line reads "author: preview", the author taken from
                // the display name, then the username, else the preview alone; without a preview
                // the motto is used instead. Example: displayName null, username "mia", preview
                // "hi" gives "mia: hi".
                val zeile = if (letzte?.preview != null) {
                    val wer = letzte.displayName ?: letzte.username
                    if (wer != null) "$wer: ${letzte.preview}" else letzte.preview
                } else community.motto
                // Null or blank text leaves the second line out entirely instead of drawing an
                // empty row.
                if (!zeile.isNullOrBlank()) {
                    Text(zeile, color = Tr.leise, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            // Der Sprung nimmt den zuletzt gelesenen Kanal, sonst den ersten.
            val kanal = community.lastChannelId ?: community.firstChannelId
            // The jump pill appears only when a last or first channel id exists; with neither, the
            // card can only open the orbit.
            if (kanal != null) {
                Box(
                    Modifier.clip(RoundedCornerShape(999.dp))
                        .background(Tr.verlauf)
                        .clickable { communityMitIndexWaehlen(onSprung, community, kanal) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    Text("Rein", color = Tr.grund, fontWeight = FontWeight.ExtraBold)
                }
            }
        }
        // Each positive counter adds one coloured pill in the order active, unread, mentions.
        // Example: activeNow 3, unread 0, mentions 2 gives "● 3 aktiv" and "@ 2".
        val chips = buildList {
            if (community.activeNow > 0) add("● ${community.activeNow} aktiv" to Tr.mint)
            if (community.unread > 0) add("${community.unread} neu" to Tr.cyan)
            if (community.mentions > 0) add("@ ${community.mentions}" to Tr.rosa)
        }
        if (chips.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                chips.forEach { (text, farbe) -> Pille(text, farbe) }
            }
        }
    }
}

/** Eine Zeile der Kanalliste. */
@Composable
internal fun KanalZeile(kanal: OrbitKanal, onKanal: (OrbitKanal) -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Tr.karte)
            .clickable { kanalWaehlen(onKanal, kanal) }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Small status dot, one colour for active channels and another for quiet ones.
        Box(
            Modifier.size(8.dp).clip(CircleShape)
                .background(if (kanal.active) Tr.mint else Tr.kante)
        )
        // Voice channels get a speaker prefix, all others "#"; unread channels are drawn in extra
        // bold.
        Text(
            (if (kanal.istSprache) "🔊 " else "#") + (kanal.name ?: ""),
            color = Tr.text,
            fontWeight = if (kanal.unread > 0) FontWeight.ExtraBold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // The active count shows only for active channels with at least one person, so a zero
        // count never appears.
        if (kanal.active && kanal.aktiveLeute > 0) {
            Text("${kanal.aktiveLeute} aktiv", color = Tr.mint, fontSize = 12.sp)
        }
        if (kanal.unread > 0) {
            Pille("${kanal.unread}", Tr.cyan)
        }
    }
}

/** Planetensystem: die Community in der Mitte, aktive Kanäle innen, ruhige außen. */
@Composable
internal fun Planetensystem(
    name: String,
    farbe: Color,
    bild: String?,
    innen: List<OrbitKanal>,
    aussen: List<OrbitKanal>,
    onKanal: (OrbitKanal) -> Unit,
) {
    // The box has a fixed height of 320dp; children are centred, so planet offsets below are
    // measured from the middle.
    BoxWithConstraints(
        Modifier.fillMaxWidth().height(320.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The drawing side is the smaller of the available width and 320dp, keeping the rings
        // square and inside the box.
        val seite = if (maxWidth < 320.dp) maxWidth else 320.dp
        Canvas(Modifier.size(seite)) { planetenbahnenZeichnen(this) }
        Avatar(name = name, farbe = farbe, bildPfad = bild, groesse = 72.dp)
        // Radien passend zu den Bahnen aus planetenbahnenZeichnen.
        val bahnen = listOf(innen to seite * BAHN_INNEN / 2, aussen to seite * BAHN_AUSSEN / 2)
        bahnen.forEach { (kanaele, radius) ->
            kanaele.forEachIndexed { i, kanal ->
                val winkel = 2 * PI * i / kanaele.size - PI / 2
                // Active planets are larger and filled with the gradient brush; quiet ones use a
                // solid brush, so both branches pass a Brush to background.
                val groesse = if (kanal.active) 34.dp else 26.dp
                Box(
                    Modifier
                        .offset(x = radius * cos(winkel).toFloat(), y = radius * sin(winkel).toFloat())
                        .size(groesse)
                        .clip(CircleShape)
                        .background(if (kanal.active) Tr.verlauf else androidx.compose.ui.graphics.SolidColor(Tr.flaeche))
                        .border(1.dp, if (kanal.unread > 0) Tr.gold else Tr.kante, CircleShape)
                        .semantics { planetBeschreibungSetzen(kanal, this) }
                        .clickable { planetWaehlen(onKanal, kanal) },
                    contentAlignment = Alignment.Center,
                ) {
                    // A channel without a name shows "#" as its letter.
                    Text(
                        (kanal.name ?: "#").take(1).uppercase(),
                        color = if (kanal.active) Tr.grund else Tr.text,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
    }
}

/** Runder Avatar: Bild, sonst der Anfangsbuchstabe auf der Farbe. */
@Composable
internal fun Avatar(name: String?, farbe: Color, bildPfad: String?, groesse: Dp) {
    // A null name becomes empty text for both the spoken description and the initial.
    val beschreibung = name ?: ""
    Box(
        Modifier.size(groesse)
            .clip(CircleShape)
            .background(farbe)
            .semantics { beschreibungSetzen(beschreibung, this) },
        contentAlignment = Alignment.Center,
    ) {
        // The initial is drawn first and the image is laid over it, so the letter shows until the
        // image covers it or when there is no path. Text size is 40% of the avatar size: 46dp
        // gives 18.4sp, 72dp gives 28.8sp.
        Text(
            beschreibung.trim().take(1).uppercase(),
            color = Color.White,
            fontSize = (groesse.value * 0.4f).sp,
            fontWeight = FontWeight.ExtraBold,
        )
        if (bildPfad != null) {
            AsyncImage(
                model = bildPfad,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/** Kleine runde Pille mit Text; mit [onClick] antippbar. */
@Composable
internal fun Pille(text: String, color: Color = Tr.cyan, onClick: (() -> Unit)? = null) {
    // A 999dp corner radius fully rounds the ends at any height; the border uses the text colour
    // at half opacity.
    Box(
        Modifier.clip(RoundedCornerShape(999.dp))
            .border(1.dp, color.copy(alpha = 0.5f), RoundedCornerShape(999.dp))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        Text(text, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun Laden() {
    // Centred spinner shown while a list or orbit is loading.
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = Tr.cyan)
    }
}

@Composable
private fun LeerText(text: String) {
    // Full-width muted text for empty results and load errors.
    Text(
        text,
        color = Tr.leise,
        fontSize = 14.sp,
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
    )
}

@Composable
private fun FehlerZeile(text: String, onNochmal: () -> Unit) {
    // Error text with a retry pill that calls the given reload.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = Tr.leise, fontSize = 14.sp)
        Pille("Nochmal", Tr.cyan, onNochmal)
    }
}

/**
 * Every message variant maps to fixed text; only Willkommen, Fehler and Level read values from the
 * message, and a Fehler without text uses a default.
 */
private fun meldungText(meldung: TiefraumMeldung): String = when (meldung) {
    TiefraumMeldung.Anfrage -> "Beitrittsanfrage gesendet."
    TiefraumMeldung.Geschlossen -> "Diese Community nimmt gerade niemanden auf."
    TiefraumMeldung.Gesperrt -> "Du bist in dieser Community gesperrt."
    TiefraumMeldung.NurCiv -> "Nur für Civ-Mitglieder."
    is TiefraumMeldung.Willkommen -> "Willkommen in ${meldung.name}!"
    is TiefraumMeldung.Fehler -> meldung.text ?: "Beitritt fehlgeschlagen."
    is TiefraumMeldung.Level -> "Ab Level ${meldung.n}."
}

/** Relative Zeit der letzten Aktivität; null ergibt einen leeren Text. */
internal fun alterText(sekunden: Long?): String {
    // Null returns empty text; integer division truncates. Example: 59 gives "gerade eben", 3599
    // gives "vor 59 Min.", 7200 gives "vor 2 Std.", 200000 gives "vor 2 T.".
    val s = sekunden ?: return ""
    return when {
        s < 60 -> "gerade eben"
        s < 3_600 -> "vor ${s / 60} Min."
        s < 86_400 -> "vor ${s / 3_600} Std."
        else -> "vor ${s / 86_400} T."
    }
}

/**
 * Farbe einer Community: eine gültige Hex-Angabe (#RRGGBB oder #AARRGGBB), sonst eine aus dem Namen
 * abgeleitete Farbe, damit jede Community immer dieselbe bekommt.
 */
internal fun String?.farbeFuer(hex: String?): Color {
    // Example: " #1a2b3c " becomes "1a2b3c"; six digits get full alpha added, 0xFF000000 or
    // 0x1A2B3C, while eight digits already carry their own alpha.
    val roh = hex?.trim()?.removePrefix("#")
    if (roh != null && (roh.length == 6 || roh.length == 8)) {
        val wert = roh.toLongOrNull(16)
        if (wert != null) return if (roh.length == 6) Color(0xFF000000L or wert) else Color(wert)
    }
    val palette = listOf(Tr.cyan, Tr.violett, Tr.gold, Tr.rosa, Tr.mint)
    // floorMod keeps negative hash codes in 0..4, so the same name always picks the same palette
    // entry; a null name hashes like the empty string, which is 0, giving the first colour.
    return palette[Math.floorMod((this ?: "").hashCode(), palette.size)]
}

/** Bildpfad des Backends als volle https-Adresse; leer oder unbrauchbar → null. */
internal fun bildUrl(pfad: String?): String? =
    de.quaririx.app.erwaehnung.ErwaehnungDaten.bildUrl(pfad)

/**
 * Ring radii as fractions of half the drawing side, shared by the ring drawing and the planet
 * placement so both line up.
 */
private const val BAHN_INNEN = 0.55f
private const val BAHN_AUSSEN = 0.9f

// -- Rümpfe der Lambda-Klassen (CommunitiesTiefraumLambda*) -------------------------------------

internal fun tiefraumNeuLaden(viewModel: CommunitiesTiefraumViewModel) {
    // Reads the tab from the state value current at click time, not from the state seen at the
    // last composition.
    viewModel.ladeMeine()
    if (viewModel.zustand.value.reiter == TiefraumReiter.ENTDECKEN) viewModel.ladeEntdecken()
}

internal fun tiefraumVerlassen(viewModel: CommunitiesTiefraumViewModel) {
    viewModel.orbitSchliessen()
}

@Suppress("UNCHECKED_CAST")
internal fun orbitAnsichtUmschalten(state: MutableState<*>) {
    // The state is received star-projected and cast back to Boolean before its value is flipped
    // between planet view and list view.
    val alsListe = state as MutableState<Boolean>
    alsListe.value = !alsListe.value
}

/**
 * Registers an observer that turns ON_RESUME and ON_PAUSE into orbitSichtbar(true) and
 * orbitSichtbar(false); other events are ignored.
 */
internal fun lifecycleBeobachten(
    lifecycle: Lifecycle,
    viewModel: CommunitiesTiefraumViewModel,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val beobachter = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.orbitSichtbar(true)
            Lifecycle.Event.ON_PAUSE -> viewModel.orbitSichtbar(false)
            else -> Unit
        }
    }
    // The observer is added before the current-state check below, which covers a screen that is
    // already resumed.
    lifecycle.addObserver(beobachter)
    // Ein bereits sichtbarer Screen meldet sich sofort.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) viewModel.orbitSichtbar(true)
    // DisposableEffect runs the returned result when its keys change or it leaves composition; the
    // lifecycle, observer and view model are handed to it there.
    return ObserverDisposable(lifecycle, beobachter, viewModel)
}

/**
 * The callback is cast back to its two-argument navigation type and called with the community id
 * and the channel id.
 */
@Suppress("UNCHECKED_CAST")
internal fun kanalAntippen(callback: Function2<*, *, *>, communityId: Int?, kanal: OrbitKanal) {
    // Ohne Community gibt es kein Ziel.
    val id = communityId ?: return
    (callback as (Int, Int?) -> Unit)(id, kanal.id)
}

internal fun uebersichtCommunityOeffnen(viewModel: CommunitiesTiefraumViewModel, c: UebersichtCommunity) {
    viewModel.orbitOeffnen(c.id)
}

internal fun communityOeffnen(viewModel: CommunitiesTiefraumViewModel, c: Community) {
    viewModel.orbitOeffnen(c.id)
}

internal fun communityBeitretenAnfragen(viewModel: CommunitiesTiefraumViewModel, c: Community) {
    viewModel.beitreten(c)
}

/**
 * Casts the view model's tab setter back to its one-argument type and passes the chosen tab.
 */
@Suppress("UNCHECKED_CAST")
internal fun reiterWaehlen(callback: Function1<*, *>, reiter: TiefraumReiter) {
    (callback as (TiefraumReiter) -> Unit)(reiter)
}

@Suppress("UNCHECKED_CAST")
internal fun indexWaehlen(callback: Function1<*, *>, index: Int?) {
    // A null index does nothing; otherwise the callback receives the community id.
    if (index != null) (callback as (Int) -> Unit)(index)
}

/**
 * Casts the card's open callback back and hands it the tapped community.
 */
@Suppress("UNCHECKED_CAST")
internal fun uebersichtCommunityWaehlen(callback: Function1<*, *>, c: UebersichtCommunity) {
    (callback as (UebersichtCommunity) -> Unit)(c)
}

/** Tippen, das nichts auslösen soll (der Hintergrund fängt es ab). */
internal fun leereAktion() = Unit

/** Schließen, das nichts schließt: der Dialog endet nur über seine Knöpfe. */
internal fun leeresSchliessen() = Unit

internal fun beschreibungSetzen(text: String, receiver: SemanticsPropertyReceiver) {
    // Sets the spoken label for the avatar; an empty name gives an empty label.
    receiver.contentDescription = text
}

internal fun planetBeschreibungSetzen(kanal: OrbitKanal, receiver: SemanticsPropertyReceiver) {
    // Planets are announced as "#" plus the channel name; a null name announces just "#".
    receiver.contentDescription = "#" + (kanal.name ?: "")
}

@Suppress("UNCHECKED_CAST")
internal fun communityMitIndexWaehlen(callback: Function2<*, *, *>, c: UebersichtCommunity, index: Int?) {
    // A null channel id does nothing; otherwise the community and channel id go to the jump
    // callback.
    if (index != null) (callback as (UebersichtCommunity, Int) -> Unit)(c, index)
}

/**
 * Lazy list keys are plain ids returned as Any, so they must be unique within one list.
 */
internal fun uebersichtCommunitySchluessel(c: UebersichtCommunity): Any = c.id

internal fun communitySchluessel(c: Community): Any = c.id

internal fun kanalSchluessel(k: OrbitKanal): Any = k.id

/** Zwei Bahnen um die Mitte, passend zu den Radien des Planetensystems. */
internal fun planetenbahnenZeichnen(scope: DrawScope) {
    with(scope) {
        // Uses the smaller side so both circles fit a non-square canvas; with the square canvas
        // from the planet system this equals half its side.
        val r = size.minDimension / 2
        drawCircle(Tr.kante, radius = r * BAHN_INNEN, style = Stroke(width = 1.dp.toPx()))
        drawCircle(Tr.kanteLeise, radius = r * BAHN_AUSSEN, style = Stroke(width = 1.dp.toPx()))
    }
}

/** Fester Sternenhimmel: gleiche Sterne bei jedem Zeichnen (fester Startwert). */
internal fun sternenhimmelZeichnen(scope: DrawScope) {
    with(scope) {
        // A fresh Random with a fixed seed is made on each draw, so every redraw repeats the same
        // sequence and the stars never move; positions scale with the canvas size.
        val zufall = java.util.Random(42L)
        repeat(90) {
            val x = zufall.nextFloat() * size.width
            val y = zufall.nextFloat() * size.height
            // Star radius lies between 0.6 and 2.2 pixels, opacity between 0.15 and 0.6.
            val groesse = 0.6f + zufall.nextFloat() * 1.6f
            drawCircle(Tr.text.copy(alpha = 0.15f + zufall.nextFloat() * 0.45f), radius = groesse, center = Offset(x, y))
        }
    }
}

/**
 * Casts the row callback back to its channel type and passes the tapped channel.
 */
@Suppress("UNCHECKED_CAST")
internal fun kanalWaehlen(callback: Function1<*, *>, kanal: OrbitKanal) {
    (callback as (OrbitKanal) -> Unit)(kanal)
}

/**
 * Same cast-and-call as kanalWaehlen, used with the orbit's channel callback.
 */
@Suppress("UNCHECKED_CAST")
internal fun orbitKanalWaehlen(callback: Function1<*, *>, kanal: OrbitKanal) {
    (callback as (OrbitKanal) -> Unit)(kanal)
}

/**
 * Same cast-and-call, used by the planets of the planet system.
 */
@Suppress("UNCHECKED_CAST")
internal fun planetWaehlen(callback: Function1<*, *>, kanal: OrbitKanal) {
    (callback as (OrbitKanal) -> Unit)(kanal)
}
