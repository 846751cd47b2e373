/*
 * Shared building blocks for the chat settings screen: round buttons, section headings, switch
 * rows, tone chips, background tiles, bubble color swatches and the chat search. Each tile and
 * swatch reads the current ChatEinstellungen and saves a change by passing a copy with one field
 * replaced to DmErweiterungViewModel.einstellungenSetzen. The einstellungenDa flag is passed on as
 * the enabled state of every such click. TonWahl keeps one preview MediaPlayer in remembered
 * state, shares it with TonWahlInhalt, and releases it when it leaves composition. ChatSuche waits
 * until the trimmed term has at least two characters, pauses 300 ms, then asks erw.suche for
 * matches.
 */
package de.quaririx.app.ui.chats.einstellungen

import android.media.MediaPlayer
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.data.model.ChatHintergrund
import de.quaririx.app.data.model.SuchTreffer
import de.quaririx.app.editor.BlasenFarbe
import de.quaririx.app.editor.KatalogHintergrund
import de.quaririx.app.editor.KatalogTon
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import kotlinx.coroutines.delay

/** Runder Knopf mit Symbol und Beschriftung darunter (Profil, Suchen, Gruppe). */
@Composable
internal fun RundKnopf(icon: ImageVector, label: String, onKlick: () -> Unit) {
    // The click area is the whole column, so tapping the label below the circle triggers onKlick
    // too.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.clickable(onClick = onKlick)) {
        Box(
            modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.08f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(22.dp))
        }
        Text(label, color = Color.White.copy(alpha = 0.8f), fontSize = 11.sp, modifier = Modifier.padding(top = 4.dp))
    }
}

/** Abschnittsüberschrift. */
@Composable
internal fun Abschnitt(text: String) {
    // Kotlin's uppercase() uses the invariant locale, so the heading does not change with the
    // device language.
    Text(
        text = text.uppercase(),
        color = KameraFarben.cyan,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 6.dp),
    )
}

/** Zeile mit Symbol, Text und Schalter; [aktiv] false sperrt den Schalter. */
@Composable
internal fun Schalter(icon: ImageVector, text: String, an: Boolean, aktiv: Boolean, onWechsel: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = Color.White.copy(alpha = 0.8f), modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(14.dp))
        // weight(1f) gives the text all the remaining width, which pushes the switch to the end of
        // the row.
        Text(text, color = Color.White, fontSize = 15.sp, modifier = Modifier.weight(1f))
        // When aktiv is false the switch still shows an but ignores taps.
        Switch(
            checked = an,
            onCheckedChange = onWechsel,
            enabled = aktiv,
            colors = SwitchDefaults.colors(checkedTrackColor = KameraFarben.lila),
        )
    }
}

/** Anklickbare Zeile mit Symbol und Text. */
@Composable
internal fun Zeile(icon: ImageVector, text: String, farbe: Color = Color.White, onKlick: () -> Unit) {
    // clickable comes before padding, so the padded area around icon and text also reacts to taps.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onKlick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = farbe, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(14.dp))
        Text(text, color = farbe, fontSize = 15.sp)
    }
}

/** Auswählbarer Ton als Chip; [noch] false sperrt ihn. */
@Composable
internal fun TonChip(name: String, gewaehlt: Boolean, noch: Boolean, onTap: () -> Unit) {
    // noch only disables the click; a chip that is both chosen and locked still shows the bold
    // lila look.
    Text(
        text = name,
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = if (gewaehlt) FontWeight.Bold else FontWeight.Normal,
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(if (gewaehlt) KameraFarben.lila else Color.White.copy(alpha = 0.08f))
            .clickable(enabled = noch, onClick = onTap)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    )
}

/**
 * Ton-Wahl: „Standard“ (kein eigener Ton) und die Töne des Katalogs. Ein Tipp wählt den Ton und
 * spielt ihn kurz an; der Vorschau-Spieler wird beim Verlassen freigegeben.
 */
@Composable
internal fun TonWahl(toene: List<KatalogTon>, aktuell: String?, aktiv: Boolean, onWahl: (String?) -> Unit) {
    // The player lives in a remembered state object, so TonWahlInhalt can replace it and the
    // dispose block below always sees the latest one.
    val spieler = remember { mutableStateOf<MediaPlayer?>(null) }
    // Keyed on Unit, this runs once; onDispose releases whatever player is current when TonWahl
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            spieler.value?.release()
            spieler.value = null
        }
    }
    // Rebuilt whenever a tone list, the selection, aktiv or onWahl changes; a null aktuell reaches
    // TonWahlInhalt as an empty string, while the spieler state object stays the same across
    // rebuilds.
    val inhalt = remember(toene, aktuell, aktiv, onWahl) {
        TonWahlInhalt(toene, aktuell.orEmpty(), aktiv, { id -> onWahl(id) }, spieler)
    }
    LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // This leading item comes before the catalog tones, so the row has toene.size + 1 entries
        // and index below counts only catalog tones. TonWahlItem gets the nullable aktuell
        // unchanged.
        item { TonWahlItem(aktuell, aktiv, onWahl) }
        items(toene.size) { index -> inhalt(this, index) }
    }
}

/** Hintergrund-Kachel: Vorschaubild oder Symbol, markiert wenn gewählt. */
@Composable
internal fun HgKachel(url: String?, gewaehlt: Boolean, icon: ImageVector?, verfuegbar: Boolean, onKlick: () -> Unit) {
    // Each tile is 72 × 110 dp; a chosen tile gets a 3 dp cyan border, others a 1 dp faint one,
    // and verfuegbar false disables the click.
    Box(
        modifier = Modifier
            .size(72.dp, 110.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .border(if (gewaehlt) 3.dp else 1.dp, if (gewaehlt) KameraFarben.cyan else Color.White.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
            .clickable(enabled = verfuegbar, onClick = onKlick),
        contentAlignment = Alignment.Center,
    ) {
        // Image and icon can both be drawn; the icon comes later in the Box and so sits on top of
        // the image.
        if (url != null) {
            AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        if (icon != null) {
            Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(26.dp))
        }
    }
}

/** Kachel „kein Hintergrund“. */
@Composable
internal fun KeinHintergrundKarte(erw: DmErweiterungViewModel, einstellungen: ChatEinstellungen, einstellungenDa: Boolean) {
    // Marked as chosen while hintergrund is null; the click clears hintergrund and keeps every
    // other setting.
    HgKachel(null, einstellungen.hintergrund == null, Icons.Filled.Block, einstellungenDa) {
        erw.einstellungenSetzen(einstellungen.copy(hintergrund = null))
    }
}

/** Kachel „eigenes Bild“: öffnet die Bildauswahl; gewählt, solange ein eigenes Bild gesetzt ist. */
@Composable
internal fun EigenesBildKarte(
    bildWahl: ManagedActivityResultLauncher<String, Uri?>,
    einstellungen: ChatEinstellungen,
    einstellungenDa: Boolean,
) {
    // Only a background of typ "eigen" counts as a custom picture, and only then is its url used
    // as the tile preview.
    val eigen = einstellungen.hintergrund?.typ == "eigen"
    HgKachel(if (eigen) einstellungen.hintergrund?.url else null, eigen, Icons.Filled.AddPhotoAlternate, einstellungenDa) {
        // The picker is filtered to image MIME types; this tile changes no setting itself, the
        // picked Uri goes to the callback bildWahl was registered with.
        bildWahl.launch("image/*")
    }
}

/** Kachel einer Hintergrund-Vorlage aus dem Katalog. */
@Composable
internal fun HintergrundKarte(
    hg: KatalogHintergrund,
    erw: DmErweiterungViewModel,
    einstellungen: ChatEinstellungen,
    einstellungenDa: Boolean,
) {
    // Both typ "vorlage" and the id must match, so an equal id under another typ does not mark
    // this tile.
    val gewaehlt = einstellungen.hintergrund?.typ == "vorlage" && einstellungen.hintergrund?.id == hg.id
    HgKachel(hg.bild, gewaehlt, null, einstellungenDa) {
        // Selecting a template replaces any custom picture with a "vorlage" background carrying
        // this entry's id and image URL.
        erw.einstellungenSetzen(einstellungen.copy(hintergrund = ChatHintergrund("vorlage", hg.id, null, hg.bild)))
    }
}

/** Farbfeld einer Blasenfarbe; ohne eigene Wahl gilt „lila“ als gewählt. */
@Composable
internal fun BlasenKarte(
    bf: BlasenFarbe,
    erw: DmErweiterungViewModel,
    einstellungen: ChatEinstellungen,
    einstellungenDa: Boolean,
) {
    // A null blase counts as "lila", so with no own choice the swatch whose id is "lila" is
    // marked.
    val aktiv = (einstellungen.blase ?: "lila") == bf.id
    // parseColor throws on a string it cannot read; runCatching then falls back to
    // KameraFarben.lila, e.g. "#8A2BE2" gives that color while "abc" gives lila.
    val farbe = runCatching { Color(android.graphics.Color.parseColor(bf.ich)) }.getOrDefault(KameraFarben.lila)
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(farbe)
            .border(if (aktiv) 3.dp else 1.dp, if (aktiv) KameraFarben.cyan else Color.White.copy(alpha = 0.3f), CircleShape)
            .clickable(enabled = einstellungenDa) { erw.einstellungenSetzen(einstellungen.copy(blase = bf.id)) },
    )
}

/**
 * Suche im Chat: Eingabe, Treffer vom Server (entprellt), Tippen auf einen Treffer liefert dessen
 * Nachrichten-ID an [onTreffer].
 */
@Composable
internal fun ChatSuche(erw: DmErweiterungViewModel, onZurueck: () -> Unit, onTreffer: (Int) -> Unit) {
    var begriff by remember { mutableStateOf("") }
    var treffer by remember { mutableStateOf<List<SuchTreffer>>(emptyList()) }
    var laedt by remember { mutableStateOf(false) }
    // Keyed on begriff: each edit cancels the running block, so the delay acts as a debounce.
    // Typing "ab" then "abc" within 300 ms drops the first search before it starts.
    LaunchedEffect(begriff) {
        val q = begriff.trim()
        // Fewer than two characters after trimming, e.g. " a ", clears the results and sends no
        // request.
        if (q.length < 2) {
            treffer = emptyList()
            laedt = false
            return@LaunchedEffect
        }
        // The spinner is not shown during this wait, only while the request itself runs.
        delay(300)
        laedt = true
        // A failed search yields an empty list rather than keeping the previous matches.
        treffer = erw.suche(q).getOrDefault(emptyList())
        laedt = false
    }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onZurueck, content = ChatEinstellungenSingletons.suchenZurueckIcon)
            OutlinedTextField(
                value = begriff,
                onValueChange = { begriff = it },
                singleLine = true,
                placeholder = ChatEinstellungenSingletons.suchenPlatzhalter,
                modifier = Modifier.weight(1f),
            )
        }
        if (laedt) {
            CircularProgressIndicator(color = KameraFarben.cyan, modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Items are built by index into the current treffer list, and a tap hands that match's
            // message id to onTreffer.
            items(treffer.size) { i -> ChatSucheItemContent(treffer, i, onTreffer) }
        }
    }
}
