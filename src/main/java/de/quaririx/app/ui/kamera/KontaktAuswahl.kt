/*
 * Shows a searchable contact picker in a bottom sheet and returns the chosen contacts through
 * onFertig. The selection is a map keyed by contact id. It is seeded once from vorauswahl and
 * afterwards changes only when a row is tapped. The search text filters a merged list of loaded
 * and preselected contacts. A spinner appears only while loading with nothing to show yet, and the
 * confirm button stays disabled until at least one contact is selected.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt

/** Kontaktwahl als Blatt mit Suche; mit [mehrfach] lassen sich mehrere Kontakte waehlen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KontaktAuswahlBlatt(
    titel: String,
    kontakte: List<BeamEmpfaenger>,
    laedt: Boolean,
    vorauswahl: List<BeamEmpfaenger>,
    bestaetigen: String,
    onFertig: (List<BeamEmpfaenger>) -> Unit,
    onSchliessen: () -> Unit,
    mehrfach: Boolean = true,
    zusatz: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // Remembered without keys, so a later change to vorauswahl does not reset what the user
    // picked. If vorauswahl repeats an id, associateBy keeps the last entry.
    val auswahl = remember { androidx.compose.runtime.mutableStateOf(vorauswahl.associateBy { it.id }) }
    val suche = remember { androidx.compose.runtime.mutableStateOf("") }
    // Preselected contacts are appended so they stay visible and can be deselected even when
    // kontakte lacks them. distinctBy keeps the first occurrence, so for a shared id the entry
    // from kontakte wins. For example, kontakte [A, B] and vorauswahl [B', C] give [A, B, C].
    val liste = remember(kontakte, vorauswahl) { (kontakte + vorauswahl).distinctBy { it.id } }
    // Recomputed only when the merged list or the query changes.
    val gefiltert = remember(liste, suche.value) {
        // Trimming and lowercasing make the match case-insensitive and ignore surrounding spaces.
        // A query of "  Ann " becomes "ann" and matches "Joanna". A blank query shows the whole
        // list.
        val q = suche.value.trim().lowercase()
        if (q.isEmpty()) liste else liste.filter { it.username.lowercase().contains(q) }
    }
    LichtvorhangBlatt(
        onDismissRequest = onSchliessen,
        containerColor = Color(0xFF120A24),
        contentColor = Color.White,
    ) {
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 16.dp)) {
            Text(titel, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.height(10.dp))
            // Caller-supplied content is drawn between the title and the search field.
            if (zusatz != null) zusatz()
            OutlinedTextField(
                value = suche.value, onValueChange = { suche.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.kam_kontakt_suche)) },
                leadingIcon = { Icon(Icons.Filled.Search, null) },
                singleLine = true,
                shape = RoundedCornerShape(18.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White, unfocusedTextColor = Color.White,
                    focusedBorderColor = KameraFarben.lilaHell, unfocusedBorderColor = KameraFarben.glasRand,
                    cursorColor = KameraFarben.cyan,
                ),
            )
            Spacer(Modifier.height(8.dp))

            // The spinner shows only while loading and the merged list is empty. Once any contact
            // exists, even a preselected one, the list is shown instead. The empty-result text
            // covers both a search with no match and a finished load with no contacts.
            when {
                laedt && liste.isEmpty() -> Box(Modifier.fillMaxWidth().height(120.dp), Alignment.Center) {
                    CircularProgressIndicator(color = KameraFarben.lilaHell)
                }
                gefiltert.isEmpty() -> Text(
                    stringResource(R.string.kam_kontakt_keine),
                    modifier = Modifier.padding(vertical = 24.dp),
                    color = Color.White.copy(alpha = 0.6f),
                )
            }
            // Height is capped so the confirm button stays reachable. Rows are keyed by id, which
            // is why the merged list must be distinct by id: LazyColumn rejects duplicate keys.
            LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
                items(gefiltert, key = { it.id }) { k ->
                    val gewaehlt = k.id in auswahl.value
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .clickable {
                                // In single mode the whole map is replaced by the tapped contact,
                                // so tapping the already selected one keeps it selected. In multi
                                // mode a tap toggles the contact. Every branch assigns a new map
                                // rather than mutating the old one, so the state write triggers
                                // recomposition.
                                if (!mehrfach) auswahl.value = mapOf(k.id to k)
                                else if (gewaehlt) auswahl.value = auswahl.value - k.id
                                else auswahl.value = auswahl.value + (k.id to k)
                            }
                            .padding(horizontal = 6.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier.size(40.dp).clip(CircleShape).background(KameraFarben.lila),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Without an avatar URL, the first letter of the username is shown
                            // uppercased. An empty username yields an empty circle.
                            if (k.avatarUrl != null) {
                                AsyncImage(model = k.avatarUrl, contentDescription = null,
                                    modifier = Modifier.size(40.dp).clip(CircleShape))
                            } else {
                                Text(k.username.take(1).uppercase(), fontWeight = FontWeight.Bold)
                            }
                        }
                        Spacer(Modifier.width(12.dp))
                        Text(k.username, modifier = Modifier.weight(1f), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                        // Selection marker: a filled circle with a cyan border and a check mark
                        // when chosen, otherwise an outlined ring.
                        Box(
                            modifier = Modifier.size(24.dp).clip(CircleShape)
                                .background(if (gewaehlt) KameraFarben.lila else Color.Transparent)
                                .border(2.dp, if (gewaehlt) KameraFarben.cyan else KameraFarben.glasRand, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (gewaehlt) Icon(Icons.Filled.Check, null, modifier = Modifier.size(16.dp))
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // Returns the selected map's values in insertion order: preselected contacts first,
            // then taps in order. Contacts hidden by the current search are still included.
            AktionsKnopf(
                onClick = { onFertig(auswahl.value.values.toList()) },
                enabled = auswahl.value.isNotEmpty(),
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(25.dp),
                colors = ButtonDefaults.buttonColors(containerColor = KameraFarben.lila),
            ) {
                // The count appears only for more than one selection. With bestaetigen "OK", three
                // picks read "OK (3)" and a single pick reads just "OK".
                val n = auswahl.value.size
                Text(
                    if (n > 1) "$bestaetigen ($n)" else bestaetigen,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
