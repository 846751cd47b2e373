/*
 * Builds the opponent and user picker dialogs for battle and duet invites, and each list row
 * inside them. GegnerWahlDialog picks the battle or duet title and footer and hands off to
 * NutzerWahlDialog, which frames NutzerWahlInhalt in a capped-height dialog. NutzerWahlInhalt owns
 * the search text and the selection list, reports debounced queries through onSuche, and renders
 * the candidate groups it receives back as GegnerZeile rows. Without onMehrfach a row tap calls
 * onWahl at once. With onMehrfach, taps toggle a checkbox and a bottom button passes all picked
 * usernames.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleCandidate
import de.quaririx.app.data.model.BattleCandidatesResponse
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import kotlinx.coroutines.delay

/** Sektions-Überschrift. */
@Composable
internal fun GegnerAbschnitt(titel: String) {
    // The title is uppercased and dimmed so that it reads as a section label and not as a row.
    Text(
        titel.uppercase(), color = Color.White.copy(0.45f), fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 4.dp))
}

/**
 * Gegner-Wählblick fürs Battle/Duet. Sucht frei oder wählt aus den vier Gruppen.
 * Übergibt den gewählten `username`.
 */
@Composable
fun GegnerWahlDialog(
    kandidaten: BattleCandidatesResponse,
    laden: Boolean,
    onSuche: (String) -> Unit,
    onWahl: (String) -> Unit,
    onDismiss: () -> Unit,
    /** True: Duet- statt Battle-Texte. */
    sendet: Boolean = false,
) {
    // The flag only switches between the duet and battle strings here. Because onMehrfach is not
    // passed on, this dialog always runs in single-pick mode.
    val hinweis = if (sendet) stringResource(R.string.gegnerwahl_title_duet)
        else stringResource(R.string.gegnerwahl_title_battle)
    val fuss = if (sendet) stringResource(R.string.gegnerwahl_footer_duet)
        else stringResource(R.string.gegnerwahl_footer_battle)
    NutzerWahlDialog(
        titel = hinweis,
        kandidaten = kandidaten,
        laden = laden,
        onSuche = onSuche,
        onWahl = onWahl,
        onDismiss = onDismiss,
        fussnote = fuss)
}

/** Eine Kandidaten-Zeile (Avatar + Name + Status). Tippen ⇒ [onClick]; mit [auswahl] ≠ null erscheint ein Haken. */
@Composable
internal fun GegnerZeile(k: BattleCandidate, auswahl: Boolean? = null, onClick: () -> Unit) {
    // A null or blank display name falls back to the username, so the initials and the title line
    // are never empty.
    val name = k.displayName?.takeIf { it.isNotBlank() } ?: k.username
    // parseColor throws on a malformed string, so any bad avatarColor ends up as the same fixed
    // accent as a missing one.
    val accent = try {
        Color(android.graphics.Color.parseColor(k.avatarColor ?: "#6C63FF"))
    } catch (_: Throwable) { Color(0xFF6C63FF) }
    // Absolute http or https values are kept as they are. Relative paths get a fixed base
    // prefixed, with a slash inserted when missing, so "img/a.png" and "/img/a.png" give the same
    // address.
    val avatarUrl = k.avatarUrl?.trim()?.takeIf { it.isNotEmpty() }?.let {
        if (it.startsWith("http")) it else "https://app.example".plus(if (it.startsWith("/")) it else "/$it")
    }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 2dp padding sits between the border and the clip. This keeps the pink live ring
        // outside the filled circle, and non-live users get a transparent ring of the same size.
        Box(
            modifier = Modifier.size(40.dp)
                .border(2.dp, if (k.live) Color(0xFFFF2D7A) else Color.Transparent, CircleShape)
                .padding(2.dp)
                .clip(CircleShape).background(accent), contentAlignment = Alignment.Center,
        ) {
            // The initials are laid out under the image in the same Box, so they stay visible
            // wherever no image is drawn over them.
            Text(name.take(2).uppercase(), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            if (avatarUrl != null) {
                AsyncImage(model = avatarUrl, contentDescription = null,
                    modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text("@${k.username}", color = Color.White.copy(0.45f), fontSize = 11.sp, maxLines = 1)
        }
        // The checks run in order, so live beats any online value. For example, 12 viewers gives
        // "◉ LIVE · 12", while 0 viewers drops the count. The online flag has three states: true
        // is online, null is unknown and false is offline.
        val (txt, farbe) = when {
            k.live -> "◉ LIVE ${if (k.viewers > 0) "· ${k.viewers}" else ""}" to Color(0xFFFF2D7A)
            k.online == true -> stringResource(R.string.gegnerwahl_state_online) to Color(0xFF22C55E)
            k.online == null -> stringResource(R.string.gegnerwahl_state_unknown) to Color.White.copy(alpha = 0.4f)
            else -> stringResource(R.string.gegnerwahl_state_offline) to Color.White.copy(alpha = 0.4f)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(txt, color = farbe, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            // In single-pick mode (auswahl null) an invite pill stands in for the checkbox.
            if (auswahl == null) {
                Spacer(Modifier.height(4.dp))
                Text(stringResource(R.string.gegnerwahl_invite), color = Color.White, fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.background(Color(0xFF6C63FF), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 4.dp))
            }
        }
        if (auswahl != null) {
            Spacer(Modifier.width(6.dp))
            // The new checked value is ignored and onClick runs instead, so tapping the box and
            // tapping the row do the same toggle.
            Checkbox(checked = auswahl, onCheckedChange = { onClick() },
                colors = CheckboxDefaults.colors(checkedColor = Color(0xFF6C63FF),
                    uncheckedColor = Color.White.copy(alpha = 0.45f), checkmarkColor = Color.White))
        }
    }
}

/**
 * Allgemeiner Nutzer-Wählblick (Single- oder Mehrfachauswahl). Mit [onMehrfach]
 * wird ein Haken je Zeile sichtbar und ein Schalter unten übergibt die Auswahl.
 */
@Composable
fun NutzerWahlDialog(
    titel: String,
    kandidaten: BattleCandidatesResponse,
    laden: Boolean,
    onSuche: (String) -> Unit,
    onWahl: (String) -> Unit = {},
    onDismiss: () -> Unit,
    /** Texte parametrisierbar; die Defaults beschreiben den Battle-Fall. */
    leerText: String = AppTexte.s(R.string.gegnerwahl_empty),
    fussnote: String = AppTexte.s(R.string.gegnerwahl_footer_battle),
    onMehrfach: ((List<String>) -> Unit)? = null,
    maxAuswahl: Int = 20,
    sendet: Boolean = false,
) {
    // The 560dp height cap is what lets the list's weight(1f) fill the rest of the column and
    // scroll within the dialog.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth().heightIn(max = 560.dp),
            shape = RoundedCornerShape(18.dp), color = Color(0xFF12121A),
        ) {
            Column(Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(titel, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f))
                    Text("✕", color = Color.White.copy(alpha = 0.6f),
                        modifier = Modifier.clickable { onDismiss() }.padding(4.dp))
                }
                // The content is a ColumnScope extension so that it can use weight inside this
                // Column.
                NutzerWahlInhalt(kandidaten, laden, onSuche, onWahl,
                    leerText, fussnote, onMehrfach, maxAuswahl, sendet)
            }
        }
    }
}

/**
 * Holds the search and selection state for one dialog lifetime. The selection is not keyed to the
 * query, so picked usernames stay selected while the search text and the shown lists change.
 */
@Composable
fun ColumnScope.NutzerWahlInhalt(
    kandidaten: BattleCandidatesResponse,
    laden: Boolean,
    onSuche: (String) -> Unit,
    onWahl: (String) -> Unit,
    leerText: String,
    fussnote: String?,
    onMehrfach: ((List<String>) -> Unit)?,
    maxAuswahl: Int,
    /** True während gesendet wird: der Knopf zeigt eine Ladeanzeige und ist gesperrt. */
    sendet: Boolean,
) {
    var such by remember { mutableStateOf("") }
    val sel = remember { mutableStateListOf<String>() }

    // Asks for the unfiltered candidate list once on entry.
    LaunchedEffect(Unit) { onSuche("") }
    // Suche entprellt.
    LaunchedEffect(such) { delay(320); onSuche(such) }

    Spacer(Modifier.height(8.dp))
    OutlinedTextField(value = such, onValueChange = { such = it }, modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.gegnerwahl_search_hint)) },
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White,
            unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF6C63FF),
            unfocusedBorderColor = Color.White.copy(alpha = 0.18f)))
    Spacer(Modifier.height(10.dp))

    // Empty counts only when all four groups are empty. One non-empty group is enough to show the
    // list.
    val keine = kandidaten.treffer.isEmpty() && kandidaten.live.isEmpty()
        && kandidaten.online.isEmpty() && kandidaten.recent.isEmpty()
    // The spinner appears only while loading with nothing to show. While a new search loads, the
    // previous lists stay visible.
    if (laden && keine) {
        Box(Modifier.fillMaxWidth().height(120.dp), Alignment.Center) {
            CircularProgressIndicator(Modifier.size(24.dp), color = Color(0xFF6C63FF), strokeWidth = 2.dp)
        }
    } else if (keine) {
        Text(leerText,
            color = Color.White.copy(0.55f), fontSize = 12.sp,
            modifier = Modifier.padding(vertical = 20.dp))
    } else {
        LazyColumn(Modifier.weight(1f)) {
            // Search results replace the grouped view entirely. The live, online and recent
            // sections show only when treffer is empty, each in that order and each skipped when
            // empty.
            if (kandidaten.treffer.isNotEmpty()) {
                item { GegnerAbschnitt(stringResource(R.string.gegnerwahl_section_results)) }
                items(kandidaten.treffer) { k ->
                    val h = sel.contains(k.username)
                    // Selection is keyed by username, so a user listed in two groups shares one
                    // checked state across both rows.
                    GegnerZeile(k, if (onMehrfach != null) h else null) {
                        if (onMehrfach != null) {
                            // Unchecking always works. A new pick is ignored once the limit is
                            // reached, so with maxAuswahl 20 and 20 picked, a tap on the 21st
                            // unchecked row does nothing.
                            if (h) sel.remove(k.username)
                            else if (sel.size < maxAuswahl) sel.add(k.username)
                        } else onWahl(k.username)
                    }
                }
            } else {
                if (kandidaten.live.isNotEmpty()) {
                    item { GegnerAbschnitt(stringResource(R.string.gegnerwahl_section_live)) }
                    items(kandidaten.live) { k ->
                        val h = sel.contains(k.username)
                        GegnerZeile(k, if (onMehrfach != null) h else null) {
                            if (onMehrfach != null) {
                                if (h) sel.remove(k.username)
                                else if (sel.size < maxAuswahl) sel.add(k.username)
                            } else onWahl(k.username)
                        }
                    }
                }
                if (kandidaten.online.isNotEmpty()) {
                    item { GegnerAbschnitt(stringResource(R.string.gegnerwahl_section_online)) }
                    items(kandidaten.online) { k ->
                        val h = sel.contains(k.username)
                        GegnerZeile(k, if (onMehrfach != null) h else null) {
                            if (onMehrfach != null) {
                                if (h) sel.remove(k.username)
                                else if (sel.size < maxAuswahl) sel.add(k.username)
                            } else onWahl(k.username)
                        }
                    }
                }
                if (kandidaten.recent.isNotEmpty()) {
                    item { GegnerAbschnitt(stringResource(R.string.gegnerwahl_section_recent)) }
                    items(kandidaten.recent) { k ->
                        val h = sel.contains(k.username)
                        GegnerZeile(k, if (onMehrfach != null) h else null) {
                            if (onMehrfach != null) {
                                if (h) sel.remove(k.username)
                                else if (sel.size < maxAuswahl) sel.add(k.username)
                            } else onWahl(k.username)
                        }
                    }
                }
            }
        }
    }
    // A null footnote drops the footer together with its spacer.
    fussnote?.let {
        Spacer(Modifier.height(6.dp))
        Text(it, color = Color.White.copy(alpha = 0.42f), fontSize = 10.sp)
    }

    // Mehrfachauswahl: "n einladen"-Schalter.
    if (onMehrfach != null) {
        Spacer(Modifier.height(10.dp))
        // The button needs at least one pick and no send in progress, which also blocks repeated
        // sends while the spinner shows.
        val aktiv = sel.isNotEmpty() && !sendet
        // toList passes a snapshot, so later toggles do not change the list already handed to the
        // callback.
        AktionsKnopf(onClick = { onMehrfach(sel.toList()) },
            modifier = Modifier.fillMaxWidth().height(46.dp),
            enabled = aktiv,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
        ) {
            if (sendet) {
                CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Text(
                    stringResource(R.string.gegnerwahl_invite_n, sel.size),
                    color = Color.White, fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
