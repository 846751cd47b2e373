/*
 * Renders the app's legal documents as Compose lists and offers mail shortcuts for data-protection
 * requests. Each document is built in code from `LegalDocument` and `LegalSection` values, and
 * `quariRixLegalDocument` picks one by id. `NativeLegalDocScreen` and
 * `AutoUpdatingLegalDocumentContent` show that bundled copy at once and start a background fetch
 * of a JSON version. If the fetch yields a document, it replaces the bundled one.
 * `LegalDocumentContent` then lays out a header, any action buttons, one card per section and a
 * closing item. The fetched copy keeps the bundled id and actions, so the JSON can change text but
 * never the mail buttons.
 */
package de.quaririx.app.ui.screens.legal

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbBorderSoft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

@Composable
internal fun LegalActionButton(action: LegalAction) {
    val context = LocalContext.current
    // The click builds a `mailto:` URI for a fixed recipient. Subject and body pass through
    // `Uri.encode`, so spaces, line breaks, umlauts, `&` and `?` cannot break the query; for
    // example "DSGVO Anfrage" becomes "DSGVO%20Anfrage". `ACTION_SENDTO` with a mailto URI leaves
    // the choice to mail apps. `runCatching` catches the failure thrown when no app handles the
    // intent and shows a short toast instead of crashing.
    OutlinedButton(
        onClick = {
            val uri = Uri.parse(
                "mailto:kontakt@beispielfirma.example" +
                    "?subject=" + Uri.encode(action.subject) +
                    "&body=" + Uri.encode(action.body)
            )
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            runCatching { context.startActivity(intent) }
                .onFailure { Toast.makeText(context, "Kein E-Mail-Programm gefunden.", Toast.LENGTH_SHORT).show() }
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = bwText),
    ) {
        // The leading icon depends on the action type through `actionIcon`. It has no content
        // description, so accessibility services read only the title and subtitle.
        Icon(actionIcon(action.type), contentDescription = null, modifier = Modifier.size(20.dp), tint = bwAccent)
        Spacer(Modifier.width(10.dp))
        // `weight(1f)` gives the text column whatever width is left between the two fixed-size
        // icons, so the mail icon stays at the end. The title keeps to one line, and a long
        // subtitle ends in an ellipsis.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(text = action.title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(text = action.subtitle, color = bwText2, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // The trailing mail icon is the same for every action type and is drawn at 74% of the
        // secondary text colour's alpha.
        Icon(Icons.Filled.Email, contentDescription = null, modifier = Modifier.size(18.dp), tint = bwText2.copy(alpha = 0.74f))
    }
}

// Shows the bundled document and switches to the remote version once it has been loaded.
@Composable
fun AutoUpdatingLegalDocumentContent(document: LegalDocument, modifier: Modifier = Modifier) {
    // The state is keyed on `document.id`. A new id drops any fetched copy of the previous
    // document, so the new bundled document shows until its own fetch finishes. With the same id,
    // the fetched copy survives recomposition. `remember` does not survive activity recreation, so
    // the fetch then runs again.
    var remoteDocument by remember(document.id) { mutableStateOf<LegalDocument?>(null) }
    // The effect restarts only when the id changes. Restarting cancels the running fetch
    // coroutine, so an older response is not applied to the newer document.
    LaunchedEffect(document.id) {
        // A failed or empty fetch returns null, which leaves the bundled document in place. There
        // is no retry until the id changes or the composable is created again.
        remoteDocument = fetchRemoteLegalDocument(document)
    }
    // The fetched copy wins whenever it exists; otherwise the bundled document passed in is shown.
    LegalDocumentContent(remoteDocument ?: document, modifier)
}

/**
 * All content sits in one lazy list. The caller's modifier receives the background, so size and
 * padding set by the caller also bound the coloured area.
 */
@Composable
fun LegalDocumentContent(document: LegalDocument, modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.background(bwBackground),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item { LegalDocumentHeader(document) }
        // All buttons go into a single list item so they sit 10dp apart, not 14dp like the list
        // items. The item is skipped entirely when there are no actions.
        if (document.actions.isNotEmpty()) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    document.actions.forEach { action ->
                        LegalActionButton(action)
                    }
                }
            }
        }
        // Sections are added without keys, so items are identified by position. Each section
        // becomes one card.
        items(document.sections) { section ->
            LegalSectionCard(section)
        }
        item { LegalSpacerItem() }
    }
}

/**
 * Draws one card in a fixed order: title, then paragraphs, then bullets, then the label/value
 * table. Any empty list adds nothing, so a section may mix all three kinds or use just one.
 */
@Composable
internal fun LegalSectionCard(section: LegalSection) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bwCard, RoundedCornerShape(14.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = section.title, color = bwText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        section.paragraphs.forEach { paragraph ->
            Text(text = paragraph, color = bwText2, fontSize = 14.sp, lineHeight = 21.sp)
        }
        section.bullets.forEach { bullet ->
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(9.dp)) {
                // The 5dp dot is pushed down 7dp so that it lines up with the first line of text.
                // At default font scale its centre is at 7 + 2.5 = 9.5dp, close to the middle of
                // the 21sp line.
                Box(Modifier.padding(top = 7.dp).size(5.dp).background(bwAccent, CircleShape))
                // `weight(1f)` lets long bullet text wrap beside the dot instead of pushing past
                // the row's width.
                Text(text = bullet, color = bwText2, fontSize = 14.sp, lineHeight = 21.sp, modifier = Modifier.weight(1f))
            }
        }
        // The tinted table box is emitted only when rows exist. Without this check, a section with
        // no rows would still show an empty padded box.
        if (section.rows.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bwSurface.copy(alpha = 0.64f), RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                section.rows.forEachIndexed { index, row ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 9.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The label column has a fixed 116dp width, so values line up across rows.
                        // A long label such as "Rechnungen und Transaktionen" wraps inside that
                        // column, and the value takes the remaining width.
                        Text(text = row.first, color = bwText2, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.width(116.dp))
                        Text(text = row.second, color = bwText, fontSize = 13.sp, lineHeight = 18.sp, modifier = Modifier.weight(1f))
                    }
                    // Dividers go only between rows, never after the last one; four rows give
                    // three dividers.
                    if (index != section.rows.lastIndex) {
                        HorizontalDivider(color = wbBorderSoft)
                    }
                }
            }
        }
    }
}

/**
 * A full screen with a back button in the top bar. It uses the same fetch-and-fallback state as
 * `AutoUpdatingLegalDocumentContent`, so the title in the bar also switches to the fetched
 * version.
 */
@Composable
fun NativeLegalDocScreen(document: LegalDocument, onBack: () -> Unit) {
    var remoteDocument by remember(document.id) { mutableStateOf<LegalDocument?>(null) }
    LaunchedEffect(document.id) {
        remoteDocument = fetchRemoteLegalDocument(document)
    }
    // The active document is resolved once per composition, so the title bar and the body always
    // show the same version.
    val activeDocument = remoteDocument ?: document
    // The content gets the Scaffold's inner padding, so the first list item starts below the top
    // app bar rather than under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { LegalDocumentTitle(activeDocument) },
                navigationIcon = { NativeLegalDocScreenBackButton(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = bwBackground,
                    navigationIconContentColor = bwText,
                    titleContentColor = bwText,
                ),
            )
        },
        containerColor = bwBackground,
    ) { padding ->
        LegalDocumentContent(activeDocument, Modifier.fillMaxSize().padding(padding))
    }
}

/**
 * This `when` covers every `LegalActionType` and has no `else`. Adding a new type therefore fails
 * to compile until it is given an icon here.
 */
private fun actionIcon(type: LegalActionType): ImageVector = when (type) {
    LegalActionType.EXPORT -> Icons.AutoMirrored.Filled.Assignment
    LegalActionType.DELETE -> Icons.Filled.Delete
    LegalActionType.ACCESS -> Icons.Filled.Security
    LegalActionType.CONTACT -> Icons.Filled.Email
}

// Returns null when loading or parsing fails or no section with a title is left.
private suspend fun fetchRemoteLegalDocument(document: LegalDocument): LegalDocument? = withContext(Dispatchers.IO) {
    // `runCatching` turns any failure into null through `getOrNull`, whether it is a bad URL, a
    // network error or text that is not a JSON object. The whole block runs on `Dispatchers.IO`
    // because `readText` blocks while reading.
    runCatching {
        // The path ends in the slug from `remoteSlug`, for example `gdpr.json` for the GDPR
        // document. It is passed through `server` before being turned into a `URL`.
        val url = URL(de.quaririx.app.data.remote.server("https://app.example/api/app/legal/${remoteSlug(document.id)}.json"))
        // The whole response is read into one string. `JSONObject` throws if the text is not an
        // object, which ends the fetch with null.
        val json = JSONObject(url.readText())
        // A missing or non-array `sections` key leaves `arr` null. That produces an empty list and
        // so a null result.
        val sections = json.optJSONArray("sections").let { arr ->
            buildList {
                if (arr != null) for (i in 0 until arr.length()) {
                    // Array entries that are not JSON objects are skipped rather than failing the
                    // whole document.
                    val s = arr.optJSONObject(i) ?: continue
                    // A missing title becomes an empty string and is dropped by the filter below.
                    // Paragraphs and bullets accept either an array or a single string.
                    add(LegalSection(s.optString("title"), s.optStringArray("paragraphs"), s.optStringArray("bullets"), s.optRows("rows")))
                }
            }.filter { it.title.isNotBlank() }
        }
        // With no titled section left, the result is null and the bundled document stays. Title
        // and subtitle fall back to bundled values only when their key is absent; a present value,
        // even an empty one, replaces them. The date is looked up under "updatedAt", then
        // "updated_at", then taken from the bundle. Actions always come from the bundled document.
        if (sections.isEmpty()) null else LegalDocument(
            id = document.id,
            title = json.optString("title", document.title),
            subtitle = json.optString("subtitle", document.subtitle),
            updatedAt = json.optString("updatedAt", json.optString("updated_at", document.updatedAt)),
            sections = sections,
            actions = document.actions,
        )
    }.getOrNull()
}

/**
 * An array becomes its elements as strings, with blank ones dropped, so `["a", "", "b"]` gives
 * `[a, b]`. A lone non-blank string becomes a one-item list. A blank string, a missing key or any
 * other type gives an empty list.
 */
private fun JSONObject.optStringArray(name: String): List<String> {
    val value = opt(name)
    return when (value) {
        is JSONArray -> (0 until value.length()).map { value.optString(it) }.filter { it.isNotBlank() }
        is String -> if (value.isBlank()) emptyList() else listOf(value)
        else -> emptyList()
    }
}

/**
 * Each row needs a label, read from "label" or else "key", and a non-blank "value". Otherwise the
 * row is dropped, so `{"key":"Sitz","value":""}` adds nothing. Non-object entries are skipped, and
 * a missing or non-array key gives no rows.
 */
private fun JSONObject.optRows(name: String): List<Pair<String, String>> {
    val arr = optJSONArray(name) ?: return emptyList()
    return buildList {
        for (i in 0 until arr.length()) {
            val item = arr.optJSONObject(i) ?: continue
            val label = item.optString("label", item.optString("key"))
            val value = item.optString("value")
            if (label.isNotBlank() && value.isNotBlank()) add(label to value)
        }
    }
}

/**
 * Maps each document id to the file name used in the fetch path. The `when` covers every id and
 * has no `else`, so a new id must be given a slug before the code compiles.
 */
private fun remoteSlug(id: LegalDocumentId): String = when (id) {
    LegalDocumentId.PRIVACY -> "privacy"
    LegalDocumentId.IMPRINT -> "imprint"
    LegalDocumentId.TERMS -> "terms"
    LegalDocumentId.GDPR -> "gdpr"
}

/**
 * Public icon for each document id, for callers that list or link the documents. It also covers
 * every id and has no `else`.
 */
fun legalDocumentIcon(id: LegalDocumentId): ImageVector = when (id) {
    LegalDocumentId.PRIVACY -> Icons.Filled.Shield
    LegalDocumentId.IMPRINT -> Icons.Filled.Gavel
    LegalDocumentId.TERMS -> Icons.AutoMirrored.Filled.Assignment
    LegalDocumentId.GDPR -> Icons.Filled.Storage
}

/**
 * `first` throws `NoSuchElementException` when no document matches. The list below builds exactly
 * one document for each of the four ids that the exhaustive `when` blocks name, so each of those
 * ids is found. Every call rebuilds all four documents to return one.
 */
fun quariRixLegalDocument(id: LegalDocumentId): LegalDocument = quariRixLegalDocuments().first { it.id == id }

/**
 * Returns a new list on each call, in a fixed order: privacy, imprint, terms, GDPR. Callers that
 * show the documents as a list get that order.
 */
fun quariRixLegalDocuments(): List<LegalDocument> = listOf(
    quariRixPrivacyDocument(),
    quariRixImprintDocument(),
    quariRixTermsDocument(),
    quariRixGdprDocument(),
)

/**
 * Privacy document with nine numbered sections. It uses paragraphs and bullets, no table rows, and
 * passes no actions.
 */
private fun quariRixPrivacyDocument(): LegalDocument {
    val id = LegalDocumentId.PRIVACY
    return LegalDocument(
        id = id,
        title = "Datenschutzerkl\u00e4rung",
        subtitle = "Datenschutz auf QuariRix",
        updatedAt = "M\u00e4rz 2026",
        sections = listOf(
            LegalSection(
                title = "1. Verantwortliche Stelle",
                paragraphs = listOf(
                    "Beispielfirma GmbH, Musterstadt, Musterland. E-Mail: kontakt@beispielfirma.example.",
                    "QuariRix ist ein Dienst der Beispielfirma GmbH. Verantwortlich im Sinne der Datenschutz-Grundverordnung und anderer Datenschutzgesetze ist die oben genannte Stelle.",
                ),
            ),
            LegalSection(
                title = "2. Welche Daten wir erfassen",
                paragraphs = listOf("Wir verarbeiten die Daten, die f\u00fcr Betrieb, Sicherheit und Nutzung der Plattform notwendig sind."),
                bullets = listOf(
                    "Konto: Benutzername, E-Mail-Adresse, verschl\u00fcsseltes Passwort, Profilbild und Statusangaben.",
                    "Technik: IP-Adresse, Browser/App-Version, Datum und Uhrzeit des Zugriffs, Session-Tokens.",
                    "Nutzung: Chat-Nachrichten, Stream-Aktivit\u00e4t, Community-Zuordnungen, K\u00e4ufe, Wallet- und Shop-Aktivit\u00e4t.",
                    "Jugendschutz: Alters- und Einwilligungsstatus, soweit f\u00fcr FSK- und Live-Funktionen erforderlich.",
                ),
            ),
            LegalSection(
                title = "3. Verwendungszwecke",
                paragraphs = listOf("Eine Weitergabe zu Werbezwecken an Dritte findet nicht statt."),
                bullets = listOf(
                    "Bereitstellung und Betrieb der QuariRix-Plattform.",
                    "Authentifizierung, Kontoverwaltung und Sicherheit.",
                    "Support, Moderation, Missbrauchspr\u00e4vention und gesetzliche Pflichten.",
                    "Abwicklung von Credits, K\u00e4ufen, User-Shop und Creator-Funktionen.",
                ),
            ),
            LegalSection(
                title = "4. Datenweitergabe",
                paragraphs = listOf(
                    "Daten werden grunds\u00e4tzlich nicht an Dritte weitergegeben. Ausnahmen gelten bei notwendigen Dienstleistern, gesetzlichen Pflichten oder deiner ausdr\u00fccklichen Zustimmung.",
                    "Eingesetzte Dienstleister werden zur Einhaltung der DSGVO verpflichtet.",
                ),
            ),
            LegalSection(
                title = "5. Deine Rechte",
                paragraphs = listOf("Zur Aus\u00fcbung deiner Rechte wende dich an kontakt@beispielfirma.example oder nutze die DSGVO-Aktionen in der App."),
                bullets = listOf(
                    "Auskunft \u00fcber gespeicherte Daten.",
                    "Berichtigung unrichtiger Daten.",
                    "L\u00f6schung deiner Daten, soweit keine gesetzlichen Aufbewahrungspflichten entgegenstehen.",
                    "Einschr\u00e4nkung der Verarbeitung, Daten\u00fcbertragbarkeit, Widerspruch und Widerruf von Einwilligungen.",
                ),
            ),
            LegalSection(
                title = "6. Datensicherheit",
                bullets = listOf(
                    "Verschl\u00fcsselte \u00dcbertragung via HTTPS/TLS.",
                    "Passwort-Hashing, Session-Tokens und serverseitige Zugriffskontrollen.",
                    "Regelm\u00e4\u00dfige Pr\u00fcfung technischer und organisatorischer Ma\u00dfnahmen.",
                ),
            ),
            LegalSection(
                title = "7. Cookies und lokaler Speicher",
                paragraphs = listOf(
                    "QuariRix nutzt keine Tracking-Cookies von Drittanbietern. Lokaler Speicher wird technisch notwendig f\u00fcr Login, Session und App-Zustand verwendet.",
                    "Du kannst lokale App-Daten durch Abmelden, App-Daten l\u00f6schen oder Neuinstallation entfernen.",
                ),
            ),
            LegalSection(
                title = "8. \u00c4nderungen",
                paragraphs = listOf("Diese Datenschutzerkl\u00e4rung kann aktualisiert werden, wenn sich rechtliche Anforderungen oder QuariRix-Funktionen \u00e4ndern."),
            ),
            LegalSection(
                title = "9. Kontakt",
                paragraphs = listOf("Beispielfirma GmbH, Musterstadt, Musterland. Datenschutzkontakt: kontakt@beispielfirma.example."),
            ),
        ),
    )
}

/**
 * Imprint document. Its first section uses `rows`, so the company details appear as a label/value
 * table; the other sections are paragraphs only.
 */
private fun quariRixImprintDocument(): LegalDocument = LegalDocument(
    id = LegalDocumentId.IMPRINT,
    title = "Impressum",
    subtitle = "Angaben gem\u00e4\u00df \u00a7 5 TMG",
    updatedAt = "April 2026",
    sections = listOf(
        LegalSection(
            title = "Unternehmen",
            rows = listOf(
                "Unternehmen" to "Beispielfirma GmbH",
                "Sitz" to "Musterstadt, Musterland",
                "E-Mail" to "kontakt@beispielfirma.example",
            ),
        ),
        LegalSection(
            title = "Verantwortlich f\u00fcr den Inhalt",
            paragraphs = listOf("Beispielfirma GmbH, Musterstadt, Musterland."),
        ),
        LegalSection(
            title = "Plattform",
            paragraphs = listOf(
                "QuariRix ist ein Dienst der Beispielfirma GmbH.",
                "Bei Fragen oder Anliegen zur Plattform erreichst du uns unter kontakt@beispielfirma.example.",
            ),
        ),
        LegalSection(
            title = "Streitschlichtung",
            paragraphs = listOf("Wir sind nicht verpflichtet und nicht bereit, an Streitbeilegungsverfahren vor einer Verbraucherschlichtungsstelle teilzunehmen."),
        ),
        LegalSection(
            title = "Haftung f\u00fcr Inhalte",
            paragraphs = listOf(
                "Als Diensteanbieter sind wir f\u00fcr eigene Inhalte nach den allgemeinen Gesetzen verantwortlich.",
                "F\u00fcr \u00fcbermittelte oder gespeicherte fremde Informationen besteht keine allgemeine \u00dcberwachungspflicht. Rechtswidrige Inhalte werden nach Kenntnis gepr\u00fcft und entfernt.",
            ),
        ),
    ),
)

/**
 * Terms document: seven sections, all made of paragraphs.
 */
private fun quariRixTermsDocument(): LegalDocument = LegalDocument(
    id = LegalDocumentId.TERMS,
    title = "AGB",
    subtitle = "Allgemeine Gesch\u00e4ftsbedingungen",
    updatedAt = "April 2026",
    sections = listOf(
        LegalSection(
            title = "\u00a71 Geltungsbereich",
            paragraphs = listOf("Diese AGB gelten f\u00fcr die Nutzung der QuariRix-Plattform und alle zugeh\u00f6rigen Dienste."),
        ),
        LegalSection(
            title = "\u00a72 Nutzungsbedingungen",
            paragraphs = listOf("Die Plattform darf ausschlie\u00dflich f\u00fcr legale Zwecke genutzt werden. Missbrauch, insbesondere das Verbreiten illegaler Inhalte, ist untersagt."),
        ),
        LegalSection(
            title = "\u00a73 Streams und Inhalte",
            paragraphs = listOf("Streamer und Nutzer sind f\u00fcr ihre \u00fcbertragenen oder hochgeladenen Inhalte selbst verantwortlich. QuariRix kann Inhalte entfernen, die gegen Gesetze oder Community-Regeln versto\u00dfen."),
        ),
        LegalSection(
            title = "\u00a74 Credits und K\u00e4ufe",
            paragraphs = listOf("Erworbene Credits sind nicht \u00fcbertragbar und nicht in Echtgeld auszahlbar. Ausgenommen sind Creator-Auszahlungen nach Partnerprogramm."),
        ),
        LegalSection(
            title = "\u00a75 K\u00fcndigung",
            paragraphs = listOf("Accounts k\u00f6nnen \u00fcber die Kontoeinstellungen oder per Anfrage gel\u00f6scht werden, soweit keine gesetzlichen Aufbewahrungspflichten entgegenstehen."),
        ),
        LegalSection(
            title = "\u00a76 Haftung",
            paragraphs = listOf("QuariRix haftet nicht f\u00fcr Unterbrechungen des Dienstes oder Datenverluste, die au\u00dferhalb unseres Einflussbereichs liegen."),
        ),
        LegalSection(
            title = "Kontakt",
            paragraphs = listOf("Fragen zu den AGB: kontakt@beispielfirma.example."),
        ),
    ),
)

/**
 * GDPR document with eight sections. Its retention periods are shown as a table, and it is the
 * only one of the four builders here that passes actions. Each of its four mail actions has a type
 * that picks the button icon and a body built by `legalMailBody`.
 */
private fun quariRixGdprDocument(): LegalDocument {
    val id = LegalDocumentId.GDPR
    return LegalDocument(
        id = id,
        title = "DSGVO",
        subtitle = "Deine Datenschutzrechte",
        updatedAt = "April 2026",
        sections = listOf(
            LegalSection(
                title = "Deine Rechte nach DSGVO",
                paragraphs = listOf("Als Nutzer von QuariRix hast du Rechte nach der Datenschutz-Grundverordnung. Die wichtigsten Aktionen kannst du direkt unten per E-Mail ansto\u00dfen."),
            ),
            LegalSection(
                title = "Recht auf Auskunft (Art. 15 DSGVO)",
                paragraphs = listOf("Du kannst Auskunft dar\u00fcber verlangen, welche personenbezogenen Daten QuariRix \u00fcber dich verarbeitet. Die Antwortfrist betr\u00e4gt in der Regel 30 Tage."),
            ),
            LegalSection(
                title = "Recht auf Berichtigung (Art. 16 DSGVO)",
                paragraphs = listOf("Unrichtige oder unvollst\u00e4ndige Daten kannst du berichtigen lassen. Viele Profildaten kannst du zus\u00e4tzlich direkt in der App \u00e4ndern."),
            ),
            LegalSection(
                title = "Recht auf L\u00f6schung (Art. 17 DSGVO)",
                paragraphs = listOf(
                    "Du kannst die L\u00f6schung deines Kontos und deiner personenbezogenen Daten beantragen.",
                    "Ausnahmen gelten f\u00fcr Daten, die aus gesetzlichen Gr\u00fcnden aufbewahrt werden m\u00fcssen, zum Beispiel Rechnungs- und Transaktionsdaten.",
                ),
            ),
            LegalSection(
                title = "Recht auf Datenportabilit\u00e4t (Art. 20 DSGVO)",
                paragraphs = listOf("Du kannst deine Daten in einem maschinenlesbaren Format erhalten und zu einem anderen Anbieter \u00fcbertragen."),
            ),
            LegalSection(
                title = "Recht auf Widerspruch (Art. 21 DSGVO)",
                bullets = listOf(
                    "Widerspruch gegen bestimmte Datenverarbeitungen.",
                    "Abmeldung von Marketing-E-Mails und Newslettern.",
                    "Kontakt bei Profilierungs- oder Analysefragen.",
                ),
            ),
            LegalSection(
                title = "Aufbewahrungsfristen",
                rows = listOf(
                    "Profil- und Kontodaten" to "Solange Konto aktiv ist; danach nach L\u00f6sch- oder Sperrfristen.",
                    "Rechnungen und Transaktionen" to "Bis zu 10 Jahre nach steuerrechtlichen Pflichten.",
                    "Chat- und Stream-Logs" to "Regul\u00e4r zeitlich begrenzt, sofern keine Moderations- oder Rechtsgr\u00fcnde entgegenstehen.",
                    "Sicherheits-Logs" to "Nur solange f\u00fcr Sicherheit und Missbrauchspr\u00e4vention notwendig.",
                ),
            ),
            LegalSection(
                title = "Kontakt zum Datenschutz",
                paragraphs = listOf("E-Mail: kontakt@beispielfirma.example. Bitte nenne deinen Benutzernamen, die E-Mail deines Kontos und das gew\u00fcnschte DSGVO-Recht."),
            ),
        ),
        actions = listOf(
            LegalAction(
                title = "Auskunft anfordern",
                subtitle = "Welche personenbezogenen Daten gespeichert sind.",
                subject = "DSGVO Auskunftsantrag",
                body = legalMailBody("Auskunft nach Art. 15 DSGVO"),
                type = LegalActionType.ACCESS,
            ),
            LegalAction(
                title = "Datenexport anfordern",
                subtitle = "Daten in maschinenlesbarem Format erhalten.",
                subject = "DSGVO Datenportabilit\u00e4t",
                body = legalMailBody("Datenportabilit\u00e4t nach Art. 20 DSGVO"),
                type = LegalActionType.EXPORT,
            ),
            LegalAction(
                title = "L\u00f6schung beantragen",
                subtitle = "Konto und personenbezogene Daten l\u00f6schen lassen.",
                subject = "DSGVO L\u00f6schantrag / Konto l\u00f6schen",
                body = legalMailBody("L\u00f6schung nach Art. 17 DSGVO"),
                type = LegalActionType.DELETE,
            ),
            LegalAction(
                title = "Datenschutz kontaktieren",
                subtitle = "Frage, Widerspruch oder Beschwerde senden.",
                subject = "DSGVO Anfrage",
                body = legalMailBody("Datenschutzanfrage"),
                type = LegalActionType.CONTACT,
            ),
        ),
    )
}

/**
 * The topic is inserted into the raw string before `trimIndent`. `trimIndent` then removes the
 * common leading indent and the blank first and last lines, so every line starts at column zero
 * while the inner blank lines stay. The username and account-mail lines end in a colon with
 * nothing after them. When the button builds the mailto URI, `Uri.encode` turns the line breaks
 * into `%0A`.
 */
private fun legalMailBody(topic: String): String = """
    Hallo QuariRix-Team,

    ich möchte folgende DSGVO-Anfrage stellen:
    $topic

    Benutzername:
    Konto-E-Mail:

    Bitte bestätigt den Eingang der Anfrage.

    Viele Grüße
""".trimIndent()
