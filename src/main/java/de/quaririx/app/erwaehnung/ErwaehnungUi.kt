/*
 * Compose UI for @-mentions: two suggestion panels that search while the user types, a scrollable
 * row of tagged profiles, and helpers that cap text length and turn mention segments into
 * clickable links. ErwaehnungVorschlaege and KontaktVorschlaege each derive a query and a key from
 * their input and hand both to VorschlagPanel. The panel clears its hits, waits, searches through
 * ErwaehnungDaten.suchen and stores the hits together with the key they belong to. A tap passes
 * that key back to the caller, which recomputes the key from the latest input and acts only if the
 * two still match. VorschlagZeile draws each hit.
 */
package de.quaririx.app.erwaehnung

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import kotlinx.coroutines.delay

/**
 * Wiederverwendbare Erwähnungs-UI.
 *
 *  ErwaehnungVorschlaege   – Vorschlagsliste für ein Eingabefeld: erscheint, sobald ein
 *                              „@Name" am Cursor steht.
 *
 *  KontaktVorschlaege   – gleiche Liste für die Kontaktwahl, ohne @-Präfix.
 *
 *  MarkiertZeile           – kompakte Zeile der markierten Profile.
 *
 * Beide Vorschlagslisten teilen sich VorschlagPanel und VorschlagZeile.
 */

/** Linkfarbe für Erwähnungen in angezeigtem Text. */
val ErwLinkFarbe = Color(0xFF9FE6FF)

// ── Markierungsvorschläge für ein Texteingabefeld ──

@Composable
fun ErwaehnungVorschlaege(
    wert: TextFieldValue,
    onWert: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    maxLaenge: Int = 0,
    maxHoehe: Dp = 220.dp,
    aktiv: Boolean = true,
) {
    val text = wert.annotatedString.text
    val sel = wert.selection
    // The range is looked up only when the caret is a plain cursor and the panel is active.
    // Otherwise it is null, and the panel shows nothing. It is recomputed whenever the text, the
    // selection or aktiv changes.
    val bereich = remember(text, sel, aktiv) {
        if (!aktiv || !sel.collapsed) null else Erwaehnungen.suchbereich(text, sel.start)
    }
    // Both are read through State so that a tap uses the field value and callback current at click
    // time, not the ones captured when the row was composed.
    val aktuellerWert = rememberUpdatedState(wert)
    val aktualisierterOnWert = rememberUpdatedState(onWert)
    // bereich serves as both the query source and the key, so the hits are reset and fetched again
    // whenever the range differs by equality.
    VorschlagPanel(
        anfrage = bereich?.q,
        schluessel = bereich,
        modifier = modifier,
        maxHoehe = maxHoehe,
        onWahl = { u, gestellteAnfrage ->
            val aktuell = aktuellerWert.value
            if (!aktuell.selection.collapsed) return@VorschlagPanel
            val frischerText = aktuell.annotatedString.text
            val frischerCursor = aktuell.selection.start
            if (Erwaehnungen.suchbereich(frischerText, frischerCursor) != gestellteAnfrage) return@VorschlagPanel
            val ersatz = Erwaehnungen.einsetzen(frischerText, frischerCursor, u.username, maxLaenge)
            if (ersatz != null) {
                // Reached only if the caret is still collapsed and the range at the current cursor
                // equals the one the hits were fetched for. If einsetzen returns null, the field
                // is left unchanged. The new value carries plain text and a collapsed caret at
                // ersatz.cursor.
                aktualisierterOnWert.value(TextFieldValue(ersatz.text, TextRange(ersatz.cursor)))
            }
        },
    )
}

// ── Kontaktwahl (kein @-Präfix) ──

@Composable
fun KontaktVorschlaege(
    eingabe: String,
    aktiv: Boolean,
    onWahl: (ErwVorschlag) -> Unit,
    modifier: Modifier = Modifier,
    maxHoehe: Dp = 220.dp,
) {
    // When aktiv is false, both query and key are passed as null, which hides the panel without
    // dropping this remembered query.
    val anfrage = remember(eingabe) { Erwaehnungen.kontaktSuche(eingabe) }
    val aktuelleEingabe = rememberUpdatedState(eingabe)
    val aktualisierterOnWahl = rememberUpdatedState(onWahl)
    VorschlagPanel(
        anfrage = if (aktiv) anfrage else null,
        schluessel = if (aktiv) anfrage else null,
        modifier = modifier,
        maxHoehe = maxHoehe,
        onWahl = { u, gestellteAnfrage ->
            if (Erwaehnungen.kontaktSuche(aktuelleEingabe.value) == gestellteAnfrage) {
                // The choice is forwarded only if the latest input still yields the query the hits
                // were fetched for. This drops taps on hits left over from earlier input.
                aktualisierterOnWahl.value(u)
            }
        },
    )
}

/** Gemeinsamer Kern: sucht verzögert zur Anfrage und zeigt die Treffer für [schluessel]. */
@Composable
private fun <K : Any> VorschlagPanel(
    anfrage: String?,
    schluessel: K?,
    modifier: Modifier,
    maxHoehe: Dp,
    onWahl: (ErwVorschlag, K) -> Unit,
) {
    // Captured here because the search runs inside the effect, where composition locals cannot be
    // read.
    val context = LocalContext.current
    // trefferFuer gibt an, für welchen Schlüssel die Treffer gelten; bis dahin wird der
    // Ladehinweis gezeigt, damit keine Treffer der vorigen Anfrage aufblitzen.
    var treffer by remember { mutableStateOf<List<ErwVorschlag>>(emptyList()) }
    // treffer is shown as current only while this equals the present key.
    var trefferFuer by remember { mutableStateOf<K?>(null) }

    // The effect restarts whenever the key changes and cancels the previous run. A run cancelled
    // during its delay never writes hits. Clearing both values first makes the loading row appear
    // at once for the new key.
    LaunchedEffect(schluessel) {
        treffer = emptyList()
        trefferFuer = null
        // A null key or null query ends the run with empty hits and no search.
        val sch = schluessel ?: return@LaunchedEffect
        val aq = anfrage ?: return@LaunchedEffect
        // An empty query is searched at once. A non-empty one waits 160 ms, so each keystroke
        // within that time restarts the wait and only the last query is searched.
        if (aq.isNotEmpty()) delay(160) // Entprellung beim Tippen
        val ergebnis = ErwaehnungDaten.suchen(context, aq)
        treffer = ergebnis
        trefferFuer = sch
    }

    // Ohne Schlüssel wird nichts angezeigt.
    val sch = schluessel ?: return
    // For example, typing "@a" then "@an" changes the key, so this turns false and the loading row
    // shows until the hits for "an" arrive.
    val staendig = trefferFuer == sch

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0xFA10121B))
            .padding(4.dp),
    ) {
        // There are three states: hits not yet fetched for this key, fetched but empty, and a
        // list.
        if (!staendig) {
            // Treffer für die aktuelle Anfrage sind noch nicht da: Ladehinweis.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = ErwLinkFarbe,
                    strokeWidth = 2.dp,
                )
                Text(
                    stringResource(R.string.erw_suche),
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 13.sp,
                )
            }
        } else if (treffer.isEmpty()) {
            Text(
                stringResource(R.string.erw_keine_treffer),
                color = Color.White.copy(alpha = 0.55f),
                fontSize = 13.sp,
                modifier = Modifier.padding(10.dp),
            )
        } else {
            // The list grows up to maxHoehe and scrolls beyond that.
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = maxHoehe)) {
                itemsIndexed(
                    treffer,
                    // Eindeutiger Schlüssel je Zeile, auch wenn derselbe Nutzer mehrfach vorkommt.
                    key = { index, u -> "${u.id}:${u.username}:$index" },
                ) { _, u ->
                    // Wahl nur, solange die Treffer noch zu diesem Schlüssel gehören.
                    VorschlagZeile(u) {
                        // trefferFuer is read at click time while sch is the key from composition.
                        // A tap made after a new run has cleared the hits is therefore ignored.
                        if (trefferFuer == sch) {
                            onWahl(u, sch)
                        }
                    }
                }
            }
        }
    }
}

// ── Zeile der markierten Profile ──

@Composable
fun MarkiertZeile(
    markierungen: List<Markierung>,
    onOeffnen: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when the markings list changes. An empty result renders nothing at all.
    val profileZeile = remember(markierungen) { ErwaehnungDaten.markiertZeile(markierungen) }
    if (profileZeile.isEmpty()) return
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "👤 " + stringResource(R.string.erw_markiert),
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 12.sp,
        )
        profileZeile.forEach { profil ->
            // Anzeigename, sonst Benutzername.
            val name = profil.displayName.ifBlank { profil.username }
            Text(
                name,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color.White.copy(alpha = 0.14f))
                    // Beschreibung für Screenreader.
                    .semantics(mergeDescendants = false) {
                        // The string comes from AppTexte.s because the semantics block is not
                        // composable, so stringResource cannot be called there.
                        contentDescription =
                            AppTexte.s(R.string.erw_profil_von, name)
                    }
                    .clickable(role = Role.Button) { onOeffnen(profil.username) }
                    .defaultMinSize(minHeight = 28.dp)
                    .padding(horizontal = 10.dp, vertical = 5.dp),
            )
        }
    }
}

// ── Vorschlagszeile ──

@Composable
internal fun VorschlagZeile(vorschlag: ErwVorschlag, onKlick: () -> Unit) {
    // The row falls back to the username when the display name is blank, as MarkiertZeile does.
    val name = vorschlag.displayName.ifBlank { vorschlag.username }
    val folgtManMD = stringResource(R.string.erw_du_folgst)
    // The URL and colour are derived once per avatar value rather than on every recomposition.
    val bildUrl = remember(vorschlag.avatarUrl) { ErwaehnungDaten.bildUrl(vorschlag.avatarUrl) }
    val farbe = remember(vorschlag.avatarColor) { farbeAus(vorschlag.avatarColor) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(role = Role.Button, onClick = onKlick)
            // Mindesthöhe 48 dp als Tippfläche.
            .defaultMinSize(minHeight = 48.dp)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is drawn on top of the initial, so the initial shows wherever no image is
        // drawn, for example when bildUrl is null.
        Box(
            Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(farbe),
            contentAlignment = Alignment.Center,
        ) {
            // Erstes Zeichen nach Codepoint, damit kein Ersatzpaar geteilt wird; leerer Name → "?".
            val initialen = if (name.isEmpty()) "?" else {
                // This gives the index just after the first code point. For "😀x" it returns 2, so
                // the emoji's two chars stay together.
                val endeErstesPaar = name.offsetByCodePoints(0, 1)
                name.substring(0, endeErstesPaar)
            }.uppercase()
            Text(
                initialen,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            if (bildUrl != null) {
                AsyncImage(
                    model = bildUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(32.dp).clip(CircleShape),
                )
            }
        }
        // The weight gives the text column the remaining width, so long names are ellipsized
        // instead of pushing the row wider.
        Column(Modifier.weight(1f)) {
            Text(
                name + if (vorschlag.verified) " ✔" else "",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The followed hint is appended only when gefolgt is set.
            Text(
                "@" + vorschlag.username + if (vorschlag.gefolgt) " · $folgtManMD" else "",
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// ── kleine Hilfsfunktionen ──

/** Kürzt den Text auf [maxLaenge] Zeichen (0/negativ = kein Limit), ohne ein Ersatzpaar zu teilen. */
fun begrenzt(wert: TextFieldValue, maxLaenge: Int): TextFieldValue {
    // A zero or negative limit returns the value unchanged.
    if (maxLaenge > 0) {
        val text = wert.annotatedString.text
        if (text.length > maxLaenge) {
            // Nicht mitten in einem Ersatzpaar schneiden.
            val ende = if (maxLaenge > 0 && text[maxLaenge - 1].isHighSurrogate()) maxLaenge - 1 else maxLaenge
            return wert.copy(text = text.substring(0, ende))
        }
    }
    return wert
}

/** Ob am Cursor gerade eine @-Erwähnung getippt wird. */
fun erwaehnungAktiv(wert: TextFieldValue): Boolean {
    val sel = wert.selection
    if (!sel.collapsed) return false
    // This is the same test ErwaehnungVorschlaege uses to decide whether to show suggestions,
    // without the aktiv flag.
    return Erwaehnungen.suchbereich(wert.annotatedString.text, sel.start) != null
}

/** Text mit klickbaren Erwähnungen; [onName] erhält den Namen der angeklickten Erwähnung. */
fun erwaehnungText(
    text: String,
    onName: (String) -> Unit,
    linkFarbe: Color = ErwLinkFarbe,
): AnnotatedString {
    // If zerlegen throws or yields no segments, the text is returned without links.
    val segmente = runCatching { Erwaehnungen.zerlegen(text) }.getOrNull()
    if (segmente.isNullOrEmpty()) return AnnotatedString(text)
    return buildAnnotatedString {
        // The segment index goes into each tag, so two mentions of the same name still get
        // distinct tags.
        segmente.forEachIndexed { i, f ->
            val name = f.name
            if (name == null) append(f.text)
            else {
                // Only segments with a name become links, and each passes its own name to onName
                // when clicked.
                val link = pushLink(
                    LinkAnnotation.Clickable(
                        tag = "erw:$i",
                        styles = TextLinkStyles(SpanStyle(color = linkFarbe, fontWeight = FontWeight.Bold)),
                        linkInteractionListener = { onName(name) },
                    ),
                )
                // Popping in finally keeps the link span closed even if append throws.
                try { append(f.text) } finally { pop(link) }
            }
        }
    }
}

/** Avatarfarbe aus "#RRGGBB", sonst die Standardfarbe. */
private fun farbeAus(hex: String?): Color {
    // Null or blank input gets the default colour.
    if (hex.isNullOrBlank()) return Color(0xFF6C63FF)
    val h = hex.trim().removePrefix("#")
    // For example, "#1A2B3C" becomes 0x1A2B3C OR 0xFF000000, which is opaque 0xFF1A2B3C. Three- or
    // eight-digit forms fail the pattern and get the default colour.
    return if (h.matches(Regex("[0-9a-fA-F]{6}"))) Color(h.toLong(16) or 0xFF000000) else Color(0xFF6C63FF)
}
