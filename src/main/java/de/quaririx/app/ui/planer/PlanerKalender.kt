/*
 * Draws the planner's calendar and list views and their building blocks. KalenderRaster groups the
 * visible days by month into Monday-first week rows of day tiles. PlanerListe shows only days with
 * content, each as a header followed by planned and published rows. Drag and drop runs through one
 * shared ZiehZustand: ziehbar makes thumbnails, rows and storage cards draggable, and ablageziel
 * registers day tiles and the storage strip as targets. The hovered target gets the ZielRahmen
 * border, and drops are reported through onAbgelegt with the entry and its target.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.PlanerStatus
import de.quaririx.app.data.planer.VeroeffentlichtEintrag
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

private val `lambda-1`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Add, contentDescription = stringResource(R.string.planer_neuer_beitrag), tint = bwText2) }

private val `lambda-2`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.MoreVert, contentDescription = stringResource(R.string.planer_mehr), tint = bwText2) }

// Rahmenfarbe für das Ablageziel, über dem gerade gezogen wird.
val ZielRahmen = Color(0xFF56E6FF)

// ──────────────────────────────────────────────────────────────────────────
// Monatsraster
// ──────────────────────────────────────────────────────────────────────────

@Composable
internal fun ColumnScope.KalenderRaster(
    s: PlanerUiState,
    ziehen: ZiehZustand,
    onTag: (LocalDate) -> Unit,
    onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    // Keys each day by the first of its month. groupBy keeps first-seen order, so months and their
    // days appear in the order of s.tage. The grid below places each month's days one after
    // another from the offset of its first entry, so it relies on each list holding consecutive
    // days.
    val monate = s.tage.groupBy { it.withDayOfMonth(1) }
    val locale = Locale.getDefault()
    // weight(1f) uses the ColumnScope receiver: the grid takes the height left in the parent
    // column and scrolls inside it.
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        monate.forEach { (monat, tage) ->
            Text(
                PlanerZeit.monat(monat),
                color = BwText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 4.dp, top = 10.dp, bottom = 6.dp),
            )
            // Weekday headers follow the device locale – „Mo Di Mi“ in de, „Mon Tue Wed“ in en
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                // values() starts at MONDAY, which matches the Monday-first offset used for the
                // grid.
                DayOfWeek.values().forEach { wochentag ->
                    Text(
                        wochentag.getDisplayName(TextStyle.SHORT, locale),
                        color = BwText2,
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            // Montag als erste Spalte – der Monat startet in seiner Woche
            // mit Lücken davor.
            val vorher = tage.first().dayOfWeek.value - 1
            // Example: a month whose first listed day is a Wednesday has dayOfWeek.value 3, so two
            // null cells come first. With 31 days, that makes 33 cells, split into weeks of 7, 7,
            // 7, 7 and 5.
            val raster: List<LocalDate?> = List(vorher) { null } + tage
            // Only the last chunk can be shorter than seven; its missing columns are filled with
            // spacers below.
            raster.chunked(7).forEach { woche ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                    woche.forEach { tag ->
                        Box(
                            Modifier.weight(1f).padding(2.dp),
                        ) {
                            // Null cells still take a weighted box, so leading gaps keep every
                            // date under its weekday header.
                            if (tag != null) TagesKachel(tag, s, ziehen, onTag, onAbgelegt)
                        }
                    }
                    // Eine unvollständige letzte Woche auf sieben Spalten auffüllen.
                    repeat(7 - woche.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
        // Adds 96dp of scrollable room after the last month, the same amount the list view uses as
        // bottom padding.
        Spacer(Modifier.height(96.dp))
    }
}

/**
 * One day tile. It shows the day number, up to two planned thumbnails or one published one, and a
 * count of the rest. It is a drop target for its day and opens that day through onTag when tapped.
 */
@Composable
private fun TagesKachel(
    tag: LocalDate,
    state: PlanerUiState,
    zustand: ZiehZustand,
    onTag: (LocalDate) -> Unit,
    onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    val planungen = state.planungenAm(tag)
    val veroeffentlicht = state.veroeffentlichtAm(tag)
    // Total entries of the day, used for the accessibility description and the remaining count.
    val anzahl = planungen.size + veroeffentlicht.size
    val heute = tag == state.heute
    val vergangen = tag.isBefore(state.heute)
    // True while the shared drag state reports a dragged entry hovering over this day.
    val istZiel = zustand.aktuellesZiel == Ablageziel.Tag(tag)
    // Der Tag ist ein Bedienelement: die Beschreibung nennt Datum und Anzahl.
    val beschreibung = PlanerZeit.tagTitel(tag) +
        ", " + pluralStringResource(R.plurals.planer_anzahl_beitraege, anzahl, anzahl)
    // Border priority: a hovered drop target gets 2dp ZielRahmen, otherwise today gets 1dp accent,
    // otherwise a zero-width transparent border. Past days get the card colour at half opacity.
    // The semantics block sets the tile's content description to the date and the count.
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 76.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (vergangen) BwCard.copy(alpha = 0.5f) else BwCard)
            .border(
                if (istZiel) 2.dp else if (heute) 1.dp else 0.dp,
                if (istZiel) ZielRahmen else if (heute) BwAccent else Color.Transparent,
                RoundedCornerShape(10.dp),
            )
            .ablageziel(zustand, Ablageziel.Tag(tag))
            .clickable { onTag(tag) }
            .semantics { contentDescription = beschreibung }
            .padding(3.dp),
    ) {
        Text(
            "${tag.dayOfMonth}",
            color = if (heute) BwAccent else BwText,
            fontSize = 12.sp,
            fontWeight = if (heute) FontWeight.Bold else FontWeight.Normal,
        )
        // Vorschau + Status je Tag: zwei Miniaturen, der Rest als Zahl.
        val vorschauen = planungen.take(2)
        // Only planned entries are draggable. Each thumbnail carries its own drag handler, with
        // the status symbol in the top-right corner.
        vorschauen.forEach { beitrag ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .padding(top = 2.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .ziehbar(zustand, beitrag, onAbgelegt = onAbgelegt),
            ) {
                Vorschau(beitrag.vorschaubild, beitrag.text, Modifier.fillMaxSize())
                Text(
                    statusDarstellung(beitrag.status).symbol,
                    color = Color.White,
                    fontSize = 9.sp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(3.dp))
                        .padding(horizontal = 2.dp),
                )
            }
        }
        // A published entry is shown only on days without planned entries, and then only the first
        // one.
        if (vorschauen.isEmpty() && veroeffentlicht.isNotEmpty()) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .padding(top = 2.dp)
                    .clip(RoundedCornerShape(4.dp)),
            ) {
                Vorschau(veroeffentlicht.first().vorschaubild, veroeffentlicht.first().text, Modifier.fillMaxSize())
                Text(
                    statusDarstellung(veroeffentlicht.first().status).symbol,
                    color = Color.White,
                    fontSize = 9.sp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(3.dp))
                        .padding(horizontal = 2.dp),
                )
            }
        }
        // Example: 3 planned and 2 published give anzahl 5, two thumbnails and weitere 3. With 0
        // planned and 2 published, one published thumbnail is shown and 1 is left. A day with only
        // 1 planned entry leaves 0 and gets no count line.
        val weitere = anzahl - vorschauen.size - if (vorschauen.isEmpty() && veroeffentlicht.isNotEmpty()) 1 else 0
        if (weitere > 0) {
            Text(stringResource(R.string.planer_weitere, weitere), color = BwText2, fontSize = 9.sp, maxLines = 1)
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────
// Zeilenansicht
// ──────────────────────────────────────────────────────────────────────────

@Composable
internal fun ColumnScope.PlanerListe(
    s: PlanerUiState,
    ziehen: ZiehZustand,
    aktionen: BeitragAktionen,
    onNeu: (LocalDate) -> Unit,
    onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    // Nur Tage mit Inhalt.
    val tage = s.tage.filter { tag ->
        s.planungenAm(tag).isNotEmpty() || s.veroeffentlichtAm(tag).isNotEmpty()
    }
    // When no day holds content, only the empty hint is drawn, and the function returns before the
    // list is composed.
    if (tage.isEmpty()) {
        LeerHinweis(stringResource(R.string.planer_liste_leer))
        return
    }
    // weight(1f) lets the list fill the height left in the parent column. The 96dp bottom padding
    // lets the last rows scroll up past that space.
    LazyColumn(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 96.dp),
    ) {
        // Each day adds a header item, then one item per planned entry, then one per published
        // entry. Keys must be unique across the whole list. The prefixes t, p and v keep the three
        // kinds apart, and the header key uses the date's text form. Planned keys rely on unique
        // ids, and published keys combine typ with id.
        tage.forEach { tag ->
            item(key = "t$tag") { PlanerListeTagContent(ziehen, tag, s, onNeu)(this) }
            val planungen = s.planungenAm(tag)
            items(planungen, key = { "p${it.id}" }) { beitrag ->
                BeitragZeile(beitrag, ziehen, aktionen, onAbgelegt)
            }
            val veroeffentlicht = s.veroeffentlichtAm(tag)
            items(veroeffentlicht, key = { "v${it.typ}${it.id}" }) { eintrag ->
                VeroeffentlichtZeile(eintrag, aktionen)
            }
        }
    }
}

/**
 * One planned entry as a card row; a tap anywhere, or on the menu button, opens aktionen.Menue for
 * the entry. Passing null for zustand leaves the row without drag handling, as TagesAnsicht does.
 */
@Composable
internal fun BeitragZeile(
    b: Beitrag,
    zustand: ZiehZustand?,
    aktionen: BeitragAktionen,
    onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    var menue by remember { mutableStateOf(false) }
    val zone = PlanerZeit.zone(b.zeitzone)
    // Ohne Ziehzustand ist die Zeile nicht ziehbar.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BwCard)
            .then(if (zustand != null) Modifier.ziehbar(zustand, b, onAbgelegt = onAbgelegt) else Modifier)
            .clickable { menue = true }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Vorschau(b.vorschaubild, b.text, Modifier.size(52.dp).clip(RoundedCornerShape(8.dp)))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            // Die Uhrzeit gilt in der Zone des Beitrags, mit Zusatz zur Zone.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An entry without a termin shows a dash instead of a time.
                Text(
                    b.termin?.let { PlanerZeit.uhrzeit(it, zone) + PlanerZeit.zonenZusatz(b.zeitzone) } ?: "–",
                    color = BwText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.width(8.dp))
                StatusChip(b.status, Modifier, true)
            }
            Text(
                b.text.ifBlank { stringResource(R.string.planer_ohne_text) },
                color = BwText2, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // The pending-changes note appears only when aenderungenOffen is set and the status is
            // also one of PlanerStatus.OFFEN.
            if (b.aenderungenOffen && b.status in PlanerStatus.OFFEN) {
                Text(stringResource(R.string.planer_aenderungen_offen_kurz), color = Color(0xFFFFB84D), fontSize = 11.sp)
            }
            // A non-null fehlerCode adds an error text of up to two lines, chosen by
            // PlanerFehlerText.codeText from the code and fehlerText.
            b.fehlerCode?.let { code ->
                Text(
                    PlanerFehlerText.codeText(code, b.fehlerText),
                    color = BwDanger, fontSize = 11.sp, maxLines = 2,
                )
            }
        }
        Box {
            IconButton(onClick = { menue = true }) {
                Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.planer_aktionen), tint = BwText2)
            }
            // The menu is placed in the Box with the button, so it opens at the button; dismissing
            // it resets menue.
            aktionen.Menue(b, menue) { menue = false }
        }
    }
}

/**
 * One published entry. Times are in the device zone, a missing publishedAt shows a dash, and the
 * row itself has no click or drag handling. The last line shows planer_endet with the end time or,
 * when ende is null, the text for an unlimited lifetime.
 */
@Composable
internal fun VeroeffentlichtZeile(
    eintrag: VeroeffentlichtEintrag,
    aktionen: BeitragAktionen,
) {
    var menue by remember { mutableStateOf(false) }
    val zone = PlanerZeit.geraeteZone
    // Veröffentlichte Einträge mit gedämpfter Kartenfläche.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BwCard.copy(alpha = 0.7f))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Vorschau(eintrag.vorschaubild, eintrag.text, Modifier.size(52.dp).clip(RoundedCornerShape(8.dp)))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    eintrag.publishedAt?.let { PlanerZeit.uhrzeit(it, zone) } ?: "–",
                    color = BwText, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.width(8.dp))
                StatusChip(eintrag.status, Modifier, true)
            }
            Text(
                eintrag.text.ifBlank { stringResource(R.string.planer_ohne_text) },
                color = BwText2, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            Text(
                eintrag.ende?.let { stringResource(R.string.planer_endet, PlanerZeit.termin(it, zone)) }
                    ?: stringResource(R.string.planer_ld_dauerhaft),
                color = BwText2, fontSize = 11.sp,
            )
        }
        // Das Menü gibt es nur für veröffentlichte Einträge.
        if (eintrag.status == "veroeffentlicht") {
            Box {
                IconButton(onClick = { menue = true }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.planer_aktionen), tint = BwText2)
                }
                // The single item closes the menu and stores the entry in
                // aktionen.lebensdauerFuer.
                DropdownMenu(expanded = menue, onDismissRequest = { menue = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.planer_lebensdauer_aendern)) },
                        onClick = {
                            menue = false
                            aktionen.lebensdauerFuer = eintrag
                        },
                    )
                }
            }
        }
    }
}

// Alle Beiträge eines Tages im Lichtvorhang.
@Composable
internal fun TagesAnsicht(
    tag: LocalDate,
    s: PlanerUiState,
    aktionen: BeitragAktionen,
    onNeu: () -> Unit,
    onSchliessen: () -> Unit,
) {
    // The sheet closes through onSchliessen, and the plus button calls onNeu. Planned rows get a
    // null drag state and an empty drop callback, so nothing in the sheet can be dragged. All
    // entries sit in a plain Column and are composed at once.
    LichtvorhangBlatt(onSchliessen, containerColor = BwSurface) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    PlanerZeit.tagTitel(tag),
                    color = BwText, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                IconButton(onClick = onNeu) {
                    Icon(Icons.Filled.Add, contentDescription = null, tint = BwText2)
                }
            }
            s.planungenAm(tag).forEach { beitrag ->
                BeitragZeile(beitrag, null, aktionen) { _, _ -> }
            }
            s.veroeffentlichtAm(tag).forEach { eintrag ->
                VeroeffentlichtZeile(eintrag, aktionen)
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────
// Bausteine
// ──────────────────────────────────────────────────────────────────────────

// Mit Bildadresse das Bild, sonst eine Textkachel.
@Composable
internal fun Vorschau(url: String?, text: String, modifier: Modifier = Modifier) {
    // With a URL, Coil's AsyncImage loads the image, cropped to fill the modifier's bounds over a
    // black background. Without one, the text is drawn as a TextKachel.
    if (url != null) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier.background(Color.Black),
            contentScale = ContentScale.Crop,
        )
    } else {
        TextKachel(text, modifier)
    }
}

/**
 * A fixed 112dp card for one storage entry. It can be dragged, a tap opens the entry menu, and the
 * status chip sits in the top-left corner of the 72dp preview.
 */
@Composable
internal fun AblageKarte(
    beitrag: Beitrag,
    zustand: ZiehZustand,
    aktionen: BeitragAktionen,
    onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    var menue by remember { mutableStateOf(false) }
    Column(
        Modifier
            .width(112.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(BwSurface)
            .ziehbar(zustand, beitrag, onAbgelegt = onAbgelegt)
            .clickable { menue = true },
    ) {
        Box(Modifier.fillMaxWidth().height(72.dp)) {
            Vorschau(beitrag.vorschaubild, beitrag.text, Modifier.fillMaxSize())
            Box(Modifier.align(Alignment.TopStart).padding(4.dp)) { StatusChip(beitrag.status, Modifier, true) }
            // The menu is anchored inside the preview Box, so it opens over the image area.
            aktionen.Menue(beitrag, menue) { menue = false }
        }
        Text(
            beitrag.text.ifBlank { stringResource(R.string.planer_ohne_text) },
            color = BwText, fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(6.dp),
        )
    }
}

// Ausklappbare Ablage; sie ist selbst ein Ablageziel beim Ziehen.
@Composable
internal fun AblageLeiste(
    ablage: List<Beitrag>,
    aufgeklappt: Boolean,
    onUmschalten: () -> Unit,
    ziehen: ZiehZustand,
    aktionen: BeitragAktionen,
    onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    // True while a dragged entry hovers over the storage strip; the strip then gets the 2dp
    // ZielRahmen border.
    val ziel = ziehen.aktuellesZiel == Ablageziel.Ablage
    // The whole column, header and content, is registered as the Ablage drop target, so it also
    // accepts drops while collapsed.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(BwCard)
            .border(
                if (ziel) 2.dp else 0.dp,
                if (ziel) ZielRahmen else Color.Transparent,
                RoundedCornerShape(14.dp),
            )
            .ablageziel(ziehen, Ablageziel.Ablage),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onUmschalten)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.planer_ablage), color = BwText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(6.dp))
            Text("(${ablage.size})", color = BwText2, fontSize = 13.sp)
            // Entries with status "verpasst" and those with "fehler" both count; one or more shows
            // a single "verpasst" chip, not a number.
            val verpasst = ablage.count { it.status == "verpasst" || it.status == "fehler" }
            if (verpasst > 0) {
                Spacer(Modifier.width(8.dp))
                StatusChip("verpasst", Modifier, true)
            }
            Spacer(Modifier.weight(1f))
            Icon(
                if (aufgeklappt) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                contentDescription = stringResource(if (aufgeklappt) R.string.planer_einklappen else R.string.planer_ausklappen),
                tint = BwText2,
            )
        }
        // Collapsing animates the content out, while the header row stays and keeps toggling
        // through onUmschalten.
        AnimatedVisibility(visible = aufgeklappt) {
            if (ablage.isEmpty()) {
                Text(
                    stringResource(R.string.planer_ablage_leer),
                    color = BwText2, fontSize = 13.sp,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                )
            } else {
                LazyRow(
                    Modifier.fillMaxWidth().padding(start = 12.dp, top = 10.dp),
                    contentPadding = PaddingValues(end = 12.dp),
                ) {
                    // Items are addressed by index, and the key lambda reads ablage[it].id, so ids
                    // must be unique within the storage list.
                    items(ablage.size, key = { ablage[it].id }) { i ->
                        AblageKarte(ablage[i], ziehen, aktionen, onAbgelegt)
                    }
                }
            }
        }
    }
}
