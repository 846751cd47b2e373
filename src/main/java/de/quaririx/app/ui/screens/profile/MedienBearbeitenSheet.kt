/*
 * Shows a modal bottom sheet for editing one's own media item, either a clip or a post, holding
 * title, description, visibility and FSK rating as local Compose state seeded from the given Clip.
 * Nothing is persisted here: the save button checks the input and hands the trimmed values to
 * onSpeichern, while the caller owns the speichert and fehler flags that are fed back in. While
 * speichert is true, every input and button is disabled, the save button shows a spinner, and the
 * sheet refuses to be swiped away. Closing and the separate view action are passed straight
 * through to the caller.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip

/**
 * Gemeinsames Bearbeiten-Sheet für eigene Medien, für Clips UND Beiträge (`istBeitrag`):
 * - Beschreibung für ALLE Medien (Clip + Beitrag);
 * - Titel für Clips verpflichtend, für Beiträge optional;
 * - Sicht wählbar: Clips öffentlich/privat, Beiträge zusätzlich Follower;
 * - FSK-Stufe wählbar (oder keine Angabe).
 *
 * Die Aktion "Ansehen" ist getrennt von "Speichern".
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MedienBearbeitenSheet(
    clip: Clip,
    istBeitrag: Boolean,
    /** Nur die Sicht "privat" ist wählbar. */
    nurPrivat: Boolean = false,
    speichert: Boolean,
    fehler: String?,
    onAnsehen: () -> Unit,
    onSpeichern: (titel: String, beschreibung: String, sicht: String, fsk: String?) -> Unit,
    onSchliessen: () -> Unit,
) {
    // rememberModalBottomSheetState keeps the confirmValueChange lambda from its first
    // composition, so the lambda reads this updated state holder; reading speichert directly would
    // keep checking the initial value.
    val speichertAktuell by rememberUpdatedState(speichert)
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        // Während des Speicherns lässt sich das Sheet nicht wegwischen.
        confirmValueChange = { ziel -> ziel != SheetValue.Hidden || !speichertAktuell },
    )

    // Keyed on clip.id, unlike the other fields keyed on the whole clip, so a new Clip instance
    // with the same id keeps the title being typed. Posts start from beitragTitel or an empty
    // string, clips from title.
    var titel by remember(clip.id) { mutableStateOf(if (istBeitrag) clip.beitragTitel ?: "" else clip.title) }
    var beschreibung by remember(clip) { mutableStateOf(clip.description ?: "") }
    // With nurPrivat it starts as "private". Otherwise, for posts, beitragSicht wins. Without it,
    // and always for clips, isPublic maps to "public" or "private".
    var sicht by remember(clip, nurPrivat) { mutableStateOf(if (nurPrivat) "private" else if (istBeitrag) (clip.beitragSicht ?: if (clip.isPublic) "public" else "private") else if (clip.isPublic) "public" else "private") }
    // Starts at null, the no-rating choice, and goes back to null whenever clip changes; it is not
    // seeded from the clip.
    var fsk by remember(clip) { mutableStateOf<String?>(null) }
    // Set only by the save button when a clip title is blank; typing in the title field clears it
    // again.
    var titelFehlt by remember(clip) { mutableStateOf(false) }

    // Dismissing through the sheet calls onSchliessen directly; this composable never closes
    // itself after saving, so hiding the sheet is up to the caller.
    ModalBottomSheet(onDismissRequest = onSchliessen, sheetState = sheetState) {
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .navigationBarsPadding()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(if (istBeitrag) R.string.wbmb_titel_beitrag else R.string.wbmb_titel_clip),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            // Input is cut to 180 characters, so pasting 200 characters keeps the first 180.
            OutlinedTextField(
                value = titel,
                onValueChange = { titel = it.take(180); titelFehlt = false },
                modifier = Modifier.fillMaxWidth(), enabled = !speichert, singleLine = true,
                label = { Text(stringResource(R.string.wbmb_titel)) },
                isError = titelFehlt,
            )
            // Descriptions are capped at 2200 characters the same way, and blank ones are allowed
            // for both clips and posts.
            OutlinedTextField(
                value = beschreibung,
                onValueChange = { beschreibung = it.take(2200) },
                modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp), enabled = !speichert,
                label = { Text(stringResource(R.string.wbmb_beschreibung)) },
            )

            // Sichtbarkeit. Beiträge dürfen zusätzlich Follower sein.
            Text(stringResource(R.string.wbmb_feld_sicht), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Yields only private when nurPrivat is set, public and private for a clip, and
                // public, followers and private for a post; the first string of each pair is the
                // value handed to onSpeichern.
                val optionen = buildList {
                    if (!nurPrivat) add("public" to R.string.wbmb_sicht_oeffentlich)
                    if (istBeitrag && !nurPrivat) add("followers" to R.string.wbmb_sicht_follower)
                    add("private" to R.string.wbmb_sicht_privat)
                }
                optionen.forEach { (wert, res) ->
                    FilterChip(selected = sicht == wert, onClick = { sicht = wert }, label = { Text(stringResource(res)) }, enabled = !speichert)
                }
            }

            // FSK-Auswahl; null steht für keine Angabe.
            Text(stringResource(R.string.wbmb_feld_fsk), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = fsk == null, onClick = { fsk = null }, label = { Text(stringResource(R.string.wbmb_fsk_unbekannt)) }, enabled = !speichert)
                // Each level is stored and passed on as its plain number string, for example "16",
                // and only the chip label adds the FSK prefix.
                listOf("0", "12", "16", "18").forEach { stufe ->
                    FilterChip(selected = fsk == stufe, onClick = { fsk = stufe }, label = { Text("FSK $stufe") }, enabled = !speichert)
                }
            }
            Text(stringResource(R.string.wbmb_fsk_hinweis), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)

            // Local validation message, separate from the caller-supplied fehler shown below it.
            if (titelFehlt) Text(stringResource(R.string.wbmb_titel_pflicht), color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            // Null, empty and whitespace-only errors are all hidden.
            if (!fehler.isNullOrBlank()) Text(fehler, color = MaterialTheme.colorScheme.error, fontSize = 13.sp)

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Viewing does not save pending edits; it is disabled during a save like
                // everything else.
                OutlinedButton(
                    onClick = onAnsehen,
                    modifier = Modifier.weight(1f),
                    enabled = !speichert,
                ) { Text(stringResource(R.string.wbmb_anschauen)) }
                // Only clips need a title: a clip title of "   " counts as blank, so titelFehlt is
                // set and onSpeichern is not called. A post with the same title saves with an
                // empty title. Title and description are trimmed before the handoff, while sicht
                // and fsk are passed unchanged.
                Button(
                    onClick = {
                        if (!istBeitrag && titel.isBlank()) {
                            titelFehlt = true
                            return@Button
                        }
                        onSpeichern(titel.trim(), beschreibung.trim(), sicht, fsk)
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !speichert,
                ) {
                    // The spinner replaces the label for as long as the caller reports speichert,
                    // and the max height of 18 dp keeps it inside the button.
                    if (speichert) {
                        CircularProgressIndicator(Modifier.padding(2.dp).heightIn(max = 18.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(R.string.wbmb_speichern))
                    }
                }
            }
        }
    }
}
