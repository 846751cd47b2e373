/*
 * Holds the subtitle editor dialog for a post's media and a helper that shows millisecond
 * durations as seconds with at most one decimal. Each editor row keeps its start, end and text as
 * raw strings, so half-typed input survives recomposition. A row is parsed to milliseconds only
 * when it is checked or converted. The dialog edits a SnapshotStateList that the caller owns and
 * hands back the converted subtitles only once every row passes its check.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import de.quaririx.app.R
import de.quaririx.app.data.planer.Untertitel
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

// ── Dauer-Anzeige ──

/** Sekunden mit 1 Nachkommastelle für Eingabefelder (2000ms → "2"). */
internal fun sekText(ms: Long): String {
    val s = ms / 1000.0
    val r = kotlin.math.round(s * 10).toLong()
    // The value is rounded to tenths of a second with kotlin.math.round, which rounds halves to
    // even, and ".0" is dropped; for example 1260 ms gives 12.6, then 13, then "1.3", and 2000 ms
    // gives 20, then "2".
    return if (r % 10 == 0L) "${r / 10}" else "${r / 10}.${r % 10}"
}

// ── Untertitel-Editor ──────────────────────────────────────────

private data class UntertitelEingabeZeile(val start: String, val ende: String, val text: String) {
    /**
     * Seconds are turned into milliseconds by truncation, so "1.2345" gives 1234.
     */
    fun startMs(): Long? = start.parseSek()?.let { (it * 1000).toLong() }
    fun endeMs(): Long? = ende.parseSek()?.let { (it * 1000).toLong() }

    /**
     * A row is valid only if both times parse, the text is not blank and start is not after end.
     * The end, rounded down to whole 10 ms, must also not exceed the duration; with no duration
     * there is no upper limit. For example, "12.345" with a 12340 ms duration gives 12340, which
     * passes.
     */
    fun gueltig(dauerMs: Long?) =
        startMs() != null && endeMs() != null &&
            text.isNotBlank() &&
            startMs()!! <= endeMs()!! &&
            (endeMs()!! / 10) * 10 <= (dauerMs ?: Long.MAX_VALUE)

    /**
     * Returns null when a time does not parse or the text is blank after cutting it to
     * Untertitel.MAX_LAENGE and trimming. It does not compare start with end; that check comes
     * from gueltig through the enabled OK button.
     */
    fun alsUntertitel(): Untertitel? {
        val s = startMs() ?: return null
        val e = endeMs() ?: return null
        val t = text.take(Untertitel.MAX_LAENGE).trim()
        if (t.isBlank()) return null
        return Untertitel(s, e, t)
    }
}

/**
 * Accepts a comma as the decimal separator, so "1,5" gives 1.5.
 */
private fun String.parseSek(): Double? {
    val v = trim().replace(',', '.').toDoubleOrNull() ?: return null
    if (!v.isFinite() || v < 0) return null
    return v
}

/**
 * Edits change the caller's list in place. Cancel or dismiss only calls onAbbrechen and does not
 * undo earlier edits, so the caller decides whether to keep or discard the list.
 */
@Composable
private fun UntertitelDialog(
    liste: SnapshotStateList<UntertitelEingabeZeile>,
    dauerMs: Long?,
    onAbbrechen: () -> Unit,
    onFertig: (List<Untertitel>) -> Unit,
) {
    Dialog(onDismissRequest = onAbbrechen) {
        Card {
            Column(Modifier.padding(16.dp)) {
                Text(
                    stringResource(R.string.planer_untertitel),
                    color = BwText,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp,
                )
                Text(
                    stringResource(R.string.planer_untertitel_hinweis),
                    color = BwText2,
                    fontSize = 12.sp,
                )
                Spacer(Modifier.height(8.dp))
                // weight(1f) limits the scrolling row area to the space left over, so the Cancel
                // and OK row stays visible with many entries.
                Column(
                    Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    liste.forEachIndexed { i, e ->
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(BwSurface)
                                .padding(8.dp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                OutlinedTextField(
                                    value = e.start,
                                    onValueChange = { liste[i] = e.copy(start = it.take(9)) },
                                    modifier = Modifier.weight(1f),
                                    label = { Text("Start") },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                                    singleLine = true,
                                )
                                OutlinedTextField(
                                    value = e.ende,
                                    onValueChange = { liste[i] = e.copy(ende = it.take(9)) },
                                    modifier = Modifier.weight(1f),
                                    label = { Text("Ende") },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                                    singleLine = true,
                                )
                                // Removing by index shifts every later row down by one.
                                IconButton(onClick = { liste.removeAt(i) }) {
                                    Text("✕")
                                }
                            }
                            OutlinedTextField(
                                value = e.text,
                                onValueChange = { liste[i] = e.copy(text = it.take(300)) },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("Text") },
                            )
                            // The error line is shown for each invalid row while the user types.
                            if (!e.gueltig(dauerMs)) {
                                Text(
                                    stringResource(R.string.planer_untertitel_ungueltig),
                                    color = BwDanger,
                                    fontSize = 11.sp,
                                )
                            }
                        }
                    }
                    // Neuer Eintrag schließt an das Ende des letzten an, 2 s lang
                    TextButton(onClick = {
                        val ab = liste.lastOrNull()?.endeMs() ?: 0L
                        liste.add(UntertitelEingabeZeile(sekText(ab), sekText(ab + 2000), ""))
                    }) {
                        Text("+")
                    }
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(onClick = onAbbrechen) {
                        Text(stringResource(android.R.string.cancel))
                    }
                    // OK is enabled only when every row is valid. An empty list also passes, and
                    // in that case onFertig gets an empty list. mapNotNull then drops any row that
                    // alsUntertitel still rejects.
                    TextButton(
                        onClick = { onFertig(liste.mapNotNull { it.alsUntertitel() }) },
                        enabled = liste.all { it.gueltig(dauerMs) },
                    ) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}
