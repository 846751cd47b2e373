package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.streaming.DuettMitglied

/**
 * Duett-Ansicht: zeigt die eigene Kachel und alle Partner-Kacheln gemeinsam.
 *
 * Das LiveKit-Token kommt pro Room über `prefetchConfig`; die lkTokenCache-Map hält sie alle.
 * Solange für eine Kachel kein frisches Token vorliegt, zeigt sie einen Platzhalter.
 *
 * @param eigenerRaum Eigener Room, wird als eigene Kachel angezeigt.
 * @param eigenerName Anzeigename dieses Users. Leer → Rückfall auf den Room-Namen, damit die
 *   Kachel nie ohne Label bleibt.
 * @param partner Weitere Teilnehmer mit Namen + Room.
 * @param position Position der eigenen Kachel, 0-basiert: 0 = zuerst, Anzahl Partner = zuletzt.
 * @param buehne `true` = Bühnen-Layout — die eigene Kachel groß oben, die anderen in einem
 *   Streifen darunter. `false` = gleichberechtigtes Raster.
 * @param zuschauer `true` = ein Zuschauer sieht das Duett: die eigene Kachel ist der Host des Raums, ohne „Du“.
 * @param tonStumm Ton auch der Partner-Kacheln aus (die eigene ist immer stumm).
 */
@Composable
fun DuetScreen(
    eigenerRaum: String,
    eigenerName: String,
    partner: List<DuettMitglied>,
    position: Int = 0,
    buehne: Boolean = false,
    zuschauer: Boolean = false,
    tonStumm: Boolean = false,
    onClose: () -> Unit,
    viewModel: StreamFeedViewModel = hiltViewModel(),
) {
    val tokenCache by viewModel.lkTokenCache.collectAsState()
    // The position is clamped to the valid range. With 2 partners, 5 becomes 2 (last) and -1
    // becomes 0.
    val kacheln = remember(eigenerRaum, eigenerName, partner, position) {
        (partner.map {
            // Kachel-Beschriftung mit Fallback — leerer Name → Room-ID.
            DuettKachel(it.room, it.username.ifBlank { it.room }, eigen = false)
        }.toMutableList()).apply {
            // Eigene Kachel an gewählter Position einfügen, auf den gültigen Bereich begrenzt.
            add(position.coerceIn(0, size), DuettKachel(eigenerRaum, eigenerName.ifBlank { eigenerRaum }, eigen = true))
        }.toList()
    }
    val raeume = kacheln.map { it.room }
    // Pro Room nur EINMAL die Config vorladen; die gemerkte Menge überlebt Rekompositionen.
    val angefragt = remember { mutableSetOf<String>() }
    // The list is rebuilt on every recomposition, but the effect restarts only when its contents
    // change, because keys are compared by equality.
    LaunchedEffect(raeume) {
        // `add` returns true only for a room not seen before, so a room that leaves the list and
        // comes back, or appears twice, is never requested again from this effect.
        val neue = raeume.filter { angefragt.add(it) }
        if (neue.isNotEmpty()) viewModel.prefetchConfig(neue)
        Log.i("HostAnordnung", "Host-Duett kacheln=$raeume neu=$neue ${if (buehne) "buehne" else "gitter"}")
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Bühnen-Layout: eigene Kachel groß oben, die Partner als Streifen darunter.
            val breite = maxWidth
            val count = kacheln.size
            val steifenKacheln = kacheln.filter { !it.eigen }
            kacheln.forEachIndexed { index, kachel ->
                val (x, y, w, h) = when {
                    // The own tile takes the top 62 % of the height. The strip starts 6 dp below
                    // it.
                    buehne && kachel.eigen -> floatArrayOf(0.dp.value, 0.dp.value, breite.value, (maxHeight * 0.62f).value)
                    buehne -> {
                        // Spaltenzahl aus Kachel-Breite + Abstand ableiten, mindestens eine.
                        val i = steifenKacheln.indexOf(kachel)
                        val span = 120.dp
                        val gap = 8.dp
                        // A 360 dp width gives (360 − 8) / 128 = 2.75, so 2 columns. Tile i sits
                        // at x = 8 + 128·(i % 2) and y = 0.62·height + 6 + 100·(i / 2).
                        val cols = ((breite - gap) / (span + gap)).toInt().coerceAtLeast(1)
                        floatArrayOf(
                            (gap + (span + gap) * (i % cols)).value,
                            ((maxHeight * 0.62f) + 6.dp + (92.dp + gap) * (i / cols)).value,
                            span.value, 92.dp.value,
                        )
                    }
                    // The own tile is always in the list, so this case means there are no partners
                    // and the own tile fills the screen.
                    count <= 1 -> floatArrayOf(0f, 0f, breite.value, maxHeight.value)
                    count == 2 -> floatArrayOf((breite * 0.5f * index).value, 0f, (breite * 0.5f).value, maxHeight.value)
                    // Raster 2×N: N = ceil(count/2); bei ungerader Anzahl steht die letzte Kachel
                    // mittig in ihrer Zeile.
                    else -> {
                        // With 5 tiles there are 3 rows, each a third of the height. Tile 4 is the
                        // odd last one, so its left edge is width·0.25, which centres it.
                        val zeilen = (count + 1) / 2
                        val halb = breite * 0.5f
                        val hoehe = maxHeight / zeilen
                        val links = if (count % 2 == 1 && index == count - 1) {
                            (breite - halb) * 0.5f
                        } else halb * (index % 2)
                        floatArrayOf(links.value, (hoehe * (index / 2)).value, halb.value, hoehe.value)
                    }
                }
                // The key keeps each tile's remembered token and viewer with its room when the
                // order changes. Rooms differing only in case get the same key.
                key(kachel.room.lowercase()) {
                    // Partner-Kacheln auf der Bühne bekommen keinen Innenrand, dafür abgerundete Ecken.
                    val maskiertes = buehne && !kachel.eigen
                    // The 1 dp inner padding leaves a thin dark seam between grid tiles.
                    Box(Modifier.offset(x.dp, y.dp).size(w.dp, h.dp).padding(if (maskiertes) 0.dp else 1.dp).then(if (maskiertes) Modifier.clip(RoundedCornerShape(12.dp)) else Modifier).background(Color(0xFF0A0A14))) {
                        val eintrag = tokenCache[kachel.room]
                        // Das erste frische Token wird festgehalten und danach weiterverwendet.
                        val gemerkt = remember { arrayOfNulls<Pair<String, String>>(1) }
                        // The first fresh token for this room is kept for as long as this keyed
                        // tile stays composed. Later cache updates never replace it, so the viewer
                        // is not restarted by a new JWT.
                        if (gemerkt[0] == null && eintrag != null && LiveKitTokenAblauf.frisch(eintrag.first)) {
                            gemerkt[0] = eintrag
                        }
                        val token = gemerkt[0]
                        // Nur ein abgelaufenes Cache-Token löst ein erneutes Vorladen aus.
                        val veraltet = token == null && eintrag != null
                        // Keyed on the JWT as well, so every new but still stale cache token
                        // requests one more reload for this room.
                        LaunchedEffect(veraltet, eintrag?.first) {
                            if (veraltet) viewModel.prefetchConfig(listOf(kachel.room))
                        }
                        if (token != null) {
                            val (jwt, serverUrl) = token
                            LiveKitNativeViewer(token = jwt, roomName = kachel.room, modifier = Modifier.fillMaxSize(), serverUrl = serverUrl, tonStumm = kachel.eigen || tonStumm)
                        } else {
                            DuetPlaceholder(kachel.name)
                        }
                        DuetLabel(
                            if (kachel.eigen && !zuschauer) "@${kachel.name} · Du" else "@${kachel.name}",
                            Modifier.align(Alignment.BottomStart).padding(if (maskiertes) 4.dp else 8.dp),
                        )
                    }
                }
            }
        }
        // Kopf (über allem): Schließen links, Duett-Badge mittig.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 48.dp, start = 12.dp, end = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.size(36.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.5f)),
            ) {
                Icon(Icons.Default.Close, contentDescription = "Zu Solo wechseln", tint = Color.White)
            }
            // Ab 3 Kacheln zeigt das Badge die Anzahl.
            Box(
                Modifier
                    .background(Color(0xFF7C3AED), RoundedCornerShape(20.dp))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
            ) {
                Text(
                    if (kacheln.size > 2) "⚡ DUETT · ${kacheln.size}" else "⚡ DUETT",
                    color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Black,
                )
            }
            // This spacer matches the close button's width so SpaceBetween keeps the badge
            // centred.
            Spacer(Modifier.size(36.dp))
        }
    }
}

// Platzhalter, solange für eine Kachel noch kein Token vorliegt.
@Composable
private fun DuetPlaceholder(name: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            CircularProgressIndicator(modifier = Modifier.size(28.dp), color = Color(0xFF7C3AED), strokeWidth = 2.dp)
            Text("@$name verbinden…", color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
        }
    }
}

// Halbtransparentes Namens-Label einer Kachel.
@Composable
private fun DuetLabel(text: String, modifier: Modifier) {
    Box(modifier.background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(6.dp)).padding(horizontal = 8.dp, vertical = 3.dp)) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
