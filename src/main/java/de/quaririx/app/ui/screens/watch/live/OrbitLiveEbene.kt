/*
 * Draws the orbit overlay for one live room in the top-end corner of a Box. Shared state comes
 * from OrbitLiveZentrale: comets, black holes, collected comet ids, the host-sheet flag and a
 * stream of hints. The view model adds the busy flag laeuft and any open purchase. OrbitLiveLogik
 * turns that state into button texts and lists, and every action goes through the view model. A
 * ticker in jetzt updates about every 500 ms and drives countdowns and hint expiry. Two dialogs
 * may appear: the target sheet, which uses local state, and the host sheet, which uses a flag in
 * the Zentrale.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.screens.shared.untenFrei
import de.quaririx.app.ui.theme.WBFein
import kotlinx.coroutines.delay

/** Wie lange ein Orbit-Hinweis stehen bleibt. */
private const val HINWEIS_MS = 3_500L

/**
 * Orbit-Ebene eines Live-Raums: Kometen-Knopf, Schwarzes Loch (Mitspielen, Ziel wählen, für den
 * Host die Stufen) und offene Käufe. Hinweise der [OrbitLiveZentrale] zu diesem Raum erscheinen
 * kurz unter den Knöpfen.
 */
@Composable
fun BoxScope.OrbitLiveEbene(room: String, groesse: Dp) {
    // Returns before the view model is fetched or any effect starts.
    if (room.isBlank()) return
    val vm = hiltViewModel<OrbitLiveViewModel>()
    // Maps and the open purchase are all matched through key(), so room names resolve to the same
    // key.
    val key = OrbitLiveZentrale.key(room)
    val kometen by OrbitLiveZentrale.kometen.collectAsState()
    val loecher by OrbitLiveZentrale.loecher.collectAsState()
    val geholt by OrbitLiveZentrale.geholt.collectAsState()
    val hostBlatt by OrbitLiveZentrale.hostBlatt.collectAsState()
    val laeuft by vm.laeuft.collectAsState()
    val offen by vm.offen.collectAsState()
    // Keyed on key, so switching rooms drops the old hint and closes the target sheet.
    val hinweis = remember(key) { mutableStateOf<Pair<Long, String>?>(null) }
    val zielBlatt = remember(key) { mutableStateOf(false) }
    // Eine Uhr für Countdowns und das Verfallen der Hinweise.
    val jetzt = remember { mutableLongStateOf(OrbitLiveZentrale.jetzt()) }
    // Loads the catalogue and checks purchases once, then ticks until the overlay leaves the
    // composition, when the coroutine is cancelled at delay. A hint can therefore stay up to one
    // tick past HINWEIS_MS.
    LaunchedEffect(Unit) {
        vm.katalogLaden()
        vm.kaufKlaeren()
        while (true) {
            jetzt.longValue = OrbitLiveZentrale.jetzt()
            delay(500L)
        }
    }
    // Collection restarts whenever key changes, and the collector receives this room's key and the
    // hinweis state.
    LaunchedEffect(key) { OrbitLiveZentrale.hinweise.collect(OrbitLiveEbeneHinweisCollector<Unit>(key, hinweis)) }

    val komet = kometen[key]
    // A null anzeige means no comet button is drawn. The last argument is true when this comet's
    // id is among the collected ones.
    val anzeige = OrbitLiveLogik.kometAnzeige(komet, jetzt.longValue, false, komet?.komet?.id in geholt)
    val stand = loecher[key]
    val host = vm.istHost(room)
    val dabei = OrbitLiveLogik.dabei(stand, vm.ich)

    Column(
        Modifier
            .align(Alignment.TopEnd)
            .zIndex(60f)
            .untenFrei()
            .padding(top = 120.dp, end = 8.dp)
            .widthIn(max = groesse),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // Checking komet?.komet as well lets the click below read komet.komet.id without null
        // checks.
        if (anzeige != null && komet?.komet != null) {
            // An open comet puts the funken button text before the comet text, joined by " · ".
            val text = when (anzeige) {
                is KometAnzeige.Offen -> OrbitLiveLogik.knopfText(anzeige.funken) + " · " + OrbitLiveLogik.kometText(anzeige)
                else -> OrbitLiveLogik.kometText(anzeige)
            }
            // Nur ein offener Komet mit Knopf lässt sich öffnen.
            val offenKnopf = anzeige is KometAnzeige.Offen && anzeige.knopf
            // Highlighted whenever the comet is open, but clickable only when it offers a button
            // and no request is running.
            OrbitKnopf(text, anzeige is KometAnzeige.Offen, offenKnopf && !laeuft) {
                vm.kometOeffnen(room, komet.komet.id)
            }
        }
        if (stand != null && stand.an) {
            Column(
                Modifier
                    .clip12()
                    .background(Color.Black.copy(alpha = 0.55f))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(stringResource(R.string.orbit_loch_titel), style = BlattTextM)
                // lochZeilen may return null, and then no status lines appear; the second line is
                // optional and drawn in the accent colour.
                OrbitLiveLogik.lochZeilen(stand, jetzt.longValue)?.let { (zeile1, zeile2) ->
                    Text(zeile1, style = BlattKlein, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    if (zeile2 != null) Text(zeile2, style = BlattKlein.copy(color = WBFein.accentText), maxLines = 2)
                }
                // Non-hosts join or leave here, while the host uses the sheet button further down.
                if (!host) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The label and highlight follow dabei. The action receives the current
                        // value, so classId 0 calls vm.mitmachen(room, dabei) with the state
                        // before the tap.
                        OrbitKnopf(
                            stringResource(if (dabei) R.string.orbit_loch_austreten else R.string.orbit_loch_mitspielen),
                            dabei, !laeuft,
                        ) { OrbitLiveViewModelAktion(vm, room, 0).invoke(dabei) }
                        if (dabei) {
                            // Only participants can pick a target; the catalogue is loaded again
                            // before the sheet opens.
                            OrbitKnopf(stringResource(R.string.orbit_loch_ziel_waehlen), false, !laeuft) {
                                vm.katalogLaden()
                                zielBlatt.value = true
                            }
                        }
                    }
                }
            }
        }
        if (host) {
            // Stays enabled even while laeuft is true, is highlighted while the hole is active,
            // and only sets the shared sheet flag.
            OrbitKnopf(stringResource(R.string.orbit_loch_host_knopf), stand?.an == true, true) {
                OrbitLiveZentrale.hostBlattOeffnen()
            }
        }
        // offen is a delegated property, so it is copied to a local val to allow the smart cast
        // below.
        val kauf = offen
        // A purchase from another room is not shown here.
        if (kauf != null && OrbitLiveZentrale.key(kauf.raum) == key) {
            OrbitKnopf(stringResource(R.string.orbit_kauf_offen) + " · " + stringResource(R.string.orbit_kauf_erneut), true, !laeuft) {
                vm.kaufKlaeren()
            }
        }
        // The hint stays in state after it expires and simply stops being drawn. For example, with
        // a timestamp of 10_000, it shows at 13_400 and is hidden at 13_600.
        val h = hinweis.value
        if (h != null && jetzt.longValue - h.first < HINWEIS_MS) {
            Text(
                h.second,
                style = BlattKlein.copy(color = Color.White),
                modifier = Modifier
                    .clip12()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
    }

    // If stand becomes null, the sheet disappears while zielBlatt stays true, so it opens again
    // once stand returns. It closes on a choice only when vm.zielen calls back.
    if (zielBlatt.value && stand != null) {
        OrbitZielBlatt(stand, vm.ich, !laeuft, onDismiss = { zielBlatt.value = false }) { ziel, art, gewaehlt ->
            vm.zielen(room, ziel, art, gewaehlt) { zielBlatt.value = false }
        }
    }
    // The flag lives in the Zentrale, so the host check keeps a non-host from seeing the sheet
    // even if the flag is set.
    if (hostBlatt && host) {
        AlertDialog(
            onDismissRequest = { OrbitLiveZentrale.hostBlattSchliessen() },
            containerColor = BlattBg,
            title = { Text(stringResource(R.string.orbit_loch_titel), style = BlattTitel) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Returns content that is run in this ColumnScope. Ending closes the sheet
                    // through vm.hostEnde's callback. A level choice goes through classId 1 to
                    // onOrbitLiveSelect, which starts the hole at that stufe and closes the sheet
                    // on success.
                    hostLochBlattContent(
                        an = stand?.an == true,
                        enabled = !laeuft,
                        onEnde = { vm.hostEnde(room) { OrbitLiveZentrale.hostBlattSchliessen() } },
                        stand = stand,
                        onStufe = { stufe -> OrbitLiveViewModelAktion(vm, room, 1).invoke(stufe) },
                    ).invoke(this)
                }
            },
            confirmButton = {
                TextButton(onClick = { OrbitLiveZentrale.hostBlattSchliessen() }) {
                    // Closes the sheet through the Zentrale, the same way as onDismissRequest.
                    Text(stringResource(R.string.live_blaetter_close), style = BlattText)
                }
            },
        )
    }
}

/**
 * Ziel-Auswahl im Schwarzen Loch: je Teilnehmer einsaugen (Loch-Geschenk) oder schützen
 * (Schild-Geschenk). [onZiel] bekommt Ziel, Art ("loch" oder "schild") und den Geschenk-Slug.
 */
@Composable
private fun OrbitZielBlatt(
    stand: LochStand,
    ich: String,
    enabled: Boolean,
    onDismiss: () -> Unit,
    onZiel: (String, String, String) -> Unit,
) {
    // If the list is empty, only the empty-state text is shown.
    val ziele = OrbitLiveLogik.zielListe(stand, ich)
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = BlattBg,
        title = { Text(stringResource(R.string.orbit_loch_ziel_waehlen), style = BlattTitel) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                if (ziele.isEmpty()) {
                    Text(stringResource(R.string.orbit_loch_ziel_leer), style = BlattText.copy(color = WBFein.text2))
                } else {
                    Text(stringResource(R.string.orbit_loch_ziel_hinweis), style = BlattKlein)
                    ziele.forEach { ziel ->
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(ziel, style = BlattTextM, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                            // Each button appears only when its gift slug is not blank, so a row
                            // can have no buttons; the hole button passes index 0 to
                            // ZielBlattAction.
                            if (stand.slugLoch.isNotBlank()) {
                                OrbitKnopf(stringResource(R.string.orbit_loch_loch_cd), false, enabled) {
                                    ZielBlattAction(onZiel, ziel, stand, 0).invoke()
                                }
                            }
                            // The shield button passes index 1 to ZielBlattAction.
                            if (stand.slugSchild.isNotBlank()) {
                                OrbitKnopf(stringResource(R.string.orbit_loch_schild_cd), false, enabled) {
                                    ZielBlattAction(onZiel, ziel, stand, 1).invoke()
                                }
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsLiveErlebnisBlaetterKt.abbrechenText)
        },
    )
}

/** Pillen-Knopf der Orbit-Ebene; `gewaehlt` hebt ihn in der Akzentfarbe hervor. */
@Composable
internal fun OrbitKnopf(text: String, gewaehlt: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // 50 percent corners make the pill shape. Clipping before background and clickable keeps the
    // fill and the press ripple inside it.
    val form = RoundedCornerShape(50)
    Text(
        text,
        style = BlattKlein.copy(color = if (gewaehlt) Color.Black else WBFein.text),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .defaultMinSize(minHeight = 30.dp)
            .clip(form)
            .background(if (gewaehlt) WBFein.accent else Color.Black.copy(alpha = 0.55f))
            .border(WBFein.hairlineWidth, WBFein.hairline, form)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp),
    )
}

/** Setzt den sichtbaren Orbit-Hinweis (Zeitstempel der Zentrale, Text). */
internal fun setHinweis(hinweis: MutableState<Pair<Long, String>?>, wert: Pair<Long, String>) {
    // Replacing the pair also refreshes its timestamp, which restarts the HINWEIS_MS window.
    hinweis.value = wert
}

/**
 * The same 12 dp rounding is used by the hole panel and the hint.
 */
private fun Modifier.clip12(): Modifier = this.clip(RoundedCornerShape(12.dp))
