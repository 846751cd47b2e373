/*
 * Keeps a poll or event draft in saveable state and shows one of two forms, chosen by the tab row
 * at the top. Every field uses rememberSaveable, so a draft survives configuration changes and
 * recreation. The answer list needs a listSaver that turns it into a plain list and back. A submit
 * passes trimmed values to onUmfrageAnlegen or onTerminAnlegen and then clears only that form's
 * text, so a draft on the other tab stays. The only validation is the enabled check on each submit
 * button.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Karte zum Anlegen einer Umfrage (Frage, zwei bis zehn Antworten, Mehrfachauswahl, Ergebnis erst
 * am Ende) oder eines Termins (Titel, Beschreibung, Beginn; leer bleibt der Beginn offen). Die
 * Eingaben werden nach dem Absenden geleert; Erfolg und Fehler meldet die Community selbst.
 */
@Composable
internal fun UmfrageUndTerminComposer(
    onUmfrageAnlegen: (question: String, answers: List<String>, multipleChoice: Boolean, hideResultsUntilEnd: Boolean) -> Unit,
    onTerminAnlegen: (title: String, description: String, startDate: String) -> Unit,
) {
    // false shows the poll form and true shows the event form; the card opens on the poll form.
    var termin by rememberSaveable { mutableStateOf(false) }
    var frage by rememberSaveable { mutableStateOf("") }
    // The saver stores a plain List<String> and rebuilds a SnapshotStateList on restore, so
    // editing one entry still triggers recomposition after a restore. The list starts with two
    // empty answers, the fewest the remove buttons allow.
    val antworten = rememberSaveable(
        saver = listSaver<SnapshotStateList<String>, String>(save = { it.toList() }, restore = { it.toMutableStateList() }),
    ) { mutableStateListOf("", "") }
    var mehrfach by rememberSaveable { mutableStateOf(false) }
    var ergebnisAmEnde by rememberSaveable { mutableStateOf(false) }
    var titel by rememberSaveable { mutableStateOf("") }
    var beschreibung by rememberSaveable { mutableStateOf("") }
    var beginn by rememberSaveable { mutableStateOf("") }

    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color.White.copy(alpha = 0.05f)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The tabs are built from (isEvent, label) pairs. A tab is active when its flag equals
        // termin, so exactly one of the two is highlighted, and tapping a tab sets termin to its
        // flag.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf(
                false to stringResource(R.string.comscr_poll_tab),
                true to stringResource(R.string.comscr_event_tab),
            ).forEach { (istTermin, label) ->
                val aktiv = termin == istTermin
                Text(
                    label,
                    color = if (aktiv) Color.White else wbTextSecondary,
                    fontSize = 12.sp,
                    fontWeight = if (aktiv) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp))
                        .background(if (aktiv) WbNeonBlue else Color.White.copy(alpha = 0.06f))
                        .clickable { termin = istTermin }
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                )
            }
        }
        if (!termin) {
            OutlinedTextField(
                value = frage,
                onValueChange = { frage = it },
                label = { Text(stringResource(R.string.comscr_your_question)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Each row writes back into its own slot by index. The label shows index + 1, so the
            // first answer reads as number 1.
            antworten.forEachIndexed { index, antwort ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = antwort,
                        onValueChange = { antworten[index] = it },
                        label = { Text(stringResource(R.string.comscr_answer_n) + " ${index + 1}") },
                        singleLine = true,
                        modifier = Modifier.weight(1f),
                    )
                    // Zwei Antworten bleiben immer stehen.
                    if (antworten.size > 2) {
                        // Removing by index shifts the later answers up one place, and their
                        // fields then show the shifted values.
                        TextButton(onClick = { antworten.removeAt(index) }) {
                            Text("✕", color = wbTextSecondary)
                        }
                    }
                }
            }
            // The add button hides at ten answers, which caps the list at 10: with 9 answers one
            // more can be added, and then the button is gone.
            if (antworten.size < 10) {
                TextButton(onClick = { antworten.add("") }) {
                    Text(stringResource(R.string.comscr_add_answer), color = WbNeonBlue, fontSize = 12.sp)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = mehrfach, onCheckedChange = { mehrfach = it })
                Text(stringResource(R.string.comscr_multi_choice), color = wbTextPrimary, fontSize = 12.sp)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = ergebnisAmEnde, onCheckedChange = { ergebnisAmEnde = it })
                Text(stringResource(R.string.comscr_results_at_end), color = wbTextPrimary, fontSize = 12.sp)
            }
            // Leere Antworten fallen weg; eine Umfrage braucht eine Frage und zwei Antworten.
            val optionen = antworten.map { it.trim() }.filter { it.isNotEmpty() }
            // The enabled check counts answers after trimming and dropping blanks, so ["A", " ",
            // "B"] gives two options and enables the button, while ["A", ""] does not. After the
            // callback the list is refilled with two empty entries rather than left empty, which
            // keeps the two-row minimum. mehrfach and ergebnisAmEnde keep their values for the
            // next poll.
            TextButton(
                onClick = {
                    onUmfrageAnlegen(frage.trim(), optionen, mehrfach, ergebnisAmEnde)
                    frage = ""
                    antworten.clear()
                    antworten.addAll(listOf("", ""))
                },
                enabled = frage.isNotBlank() && optionen.size >= 2,
            ) {
                Text(stringResource(R.string.comscr_start_poll), color = WbNeonBlue, fontWeight = FontWeight.Bold)
            }
        } else {
            OutlinedTextField(
                value = titel,
                onValueChange = { titel = it },
                label = { Text(stringResource(R.string.comscr_field_title)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = beschreibung,
                onValueChange = { beschreibung = it },
                label = { Text(stringResource(R.string.comscr_event_description)) },
                minLines = 2,
                maxLines = 5,
                modifier = Modifier.fillMaxWidth(),
            )
            // The start is free text and is not parsed here. Empty input is passed on as an empty
            // string after trimming.
            OutlinedTextField(
                value = beginn,
                onValueChange = { beginn = it },
                label = { Text(stringResource(R.string.comscr_event_start_optional)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(stringResource(R.string.comscr_local_time_hint), color = wbTextSecondary, fontSize = 11.sp)
            // Only a non-blank title is required; description and start may be empty. After the
            // callback all three event fields are cleared.
            TextButton(
                onClick = {
                    onTerminAnlegen(titel.trim(), beschreibung.trim(), beginn.trim())
                    titel = ""
                    beschreibung = ""
                    beginn = ""
                },
                enabled = titel.isNotBlank(),
            ) {
                Text(stringResource(R.string.comscr_create_event), color = WbNeonBlue, fontWeight = FontWeight.Bold)
            }
        }
    }
}
