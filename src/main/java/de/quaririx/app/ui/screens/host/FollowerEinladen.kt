/*
 * Builds the bottom sheet for inviting people to a stream, with a tool entry that opens it and two
 * tabs: the follower list and a username search. Both tabs read state flows from
 * StreamEinladungViewModel and trigger its loads and invites, so loading, error and sending flags
 * come from the view model and not from local state. The follower tab keeps its query and
 * selection in local Compose state. It reloads the list through a debounced effect, and it can
 * invite the selected usernames or, after a confirmation dialog, every follower that can be
 * invited. The search tab hands its flows and callbacks to NutzerWahlInhalt. Each row is drawn by
 * FollowerZeile and reports clicks back through a toggle callback.
 */
package de.quaririx.app.ui.screens.host

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwAccent
import kotlinx.coroutines.delay
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.Close
import de.quaririx.app.ui.theme.bwAccent

/* Follower einladen: ein Lichtvorhang-Blatt mit zwei Reitern,
 * Follower und Suche (Username). */
@Composable
fun followerEinladenWerkzeug(onOeffnen: () -> Unit): LiveTool =
    LiveTool(Icons.Filled.GroupAdd, stringResource(R.string.follower_einladen_menue),
        Color(0xFF5CE8FF), onOeffnen)

/**
 * Background of the sheet and of the confirmation dialog; it also outlines the online dot so the
 * dot stands out from the avatar.
 */
private val BlattFlaeche = Color(0xFF12121A)
private val LiveRosa = Color(0xFFFF2D7A)
private val OnlineGruen = Color(0xFF22C55E)

/**
 * Only the selected tab's content is composed, so state made with remember inside a tab, such as
 * the follower query and selection, is lost when the user switches tabs.
 */
@Composable
fun StreamEinladenBlatt(
    onDismiss: () -> Unit,
    vm: StreamEinladungViewModel = hiltViewModel()
) {
    // 0 = Follower, 1 = Suche
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // The same onDismiss is passed to the sheet and to both tabs, so a successful invite closes
    // the sheet in the same way as dismissing it.
    LichtvorhangBlatt(onDismiss, containerColor = BlattFlaeche, contentColor = Color.White) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.follower_einladen_titel), fontWeight = FontWeight.Bold,
                color = Color.White, fontSize = 16.sp)
            Spacer(Modifier.height(14.dp))
            // Reiter: Follower · Suche
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(50))
                    .background(Color.White.copy(alpha = 0.06f)).padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Each button sets tab directly. Because tab uses rememberSaveable, the chosen tab
                // survives configuration changes.
                ReiterKnopf(stringResource(R.string.follower_einladen_reiter_follower),
                    tab == 0) { tab = 0 }
                ReiterKnopf(stringResource(R.string.follower_einladen_reiter_suche),
                    tab == 1) { tab = 1 }
            }
            Spacer(Modifier.height(10.dp))
            // Any value other than 0 falls to the search tab.
            when (tab) {
                0 -> FollowerReiter(vm, onDismiss)
                else -> SuchReiter(vm, onDismiss)
            }
        }
    }
}

/**
 * Follower-Reiter: Follower-Liste mit Suche, Mehrfachauswahl und
 * einem Knopf, der alle einladbaren Follower auf einmal einlaedt.
 */
@Composable
private fun ColumnScope.FollowerReiter(vm: StreamEinladungViewModel, onSchliessen: () -> Unit) {
    // The list content, the totals for "invite all" and the loading, error and sending flags all
    // come from the view model and recompose this tab when they change.
    val daten by vm.follower.collectAsState()
    val gesamt by vm.followerGesamt.collectAsState()
    val fehler by vm.followerFehler.collectAsState()
    val laden by vm.followerLaden.collectAsState()
    val sendet by vm.sendet.collectAsState()
    val alleSendet by vm.alleSendet.collectAsState()
    val ctx = LocalContext.current
    // The selection is keyed by username and is not cleared when the query changes. Names picked
    // under one search stay selected, and are sent, even after they leave the visible list.
    var suche by remember { mutableStateOf("") }
    // Ausgewaehlte Usernamen fuer den Einladen-Knopf unten
    val auswahl = remember { mutableStateListOf<String>() }
    // Bestaetigung fuer "alle einladen"
    var allesDlg by remember { mutableStateOf(false) }
    val header = Modifier.fillMaxWidth()
    // Remembered per Context, so the toast callback given to ladeFollower keeps the same identity
    // across recompositions.
    val toast: (String) -> Unit = remember(ctx) { { t -> Toast.makeText(ctx, t, Toast.LENGTH_SHORT).show() } }
    // Auto-Load: zuerst ohne Suche, danach pro Eingabe mit 320ms Debounce;
    // ein Key-Wechsel cancelt den Vorgaenger.
    LaunchedEffect(suche) {
        // An empty query loads right away; clearing the field therefore reloads the full list
        // without waiting.
        if (suche.isNotEmpty()) delay(320)
        vm.ladeFollower(suche, toast)
    }
    // Copied into a local val so the null check before the dialog can smart-cast it; the delegated
    // gesamt property cannot be smart-cast.
    val alleBasis = gesamt
    // Der Knopf fuer alle Follower steht oben, ohne Scrollen erreichbar.
    Spacer(Modifier.height(10.dp))
    // Disabled while no totals have arrived (null), when the totals do not allow inviting
    // everyone, or while an invite-all request is running.
    AktionsKnopf(onClick = { allesDlg = true },
        modifier = header.height(46.dp), enabled = alleBasis?.alleMoeglich == true && !alleSendet,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = BwAccent),
    ) {
        // While the invite-all request runs, a spinner replaces the icon and label, so the button
        // keeps its size.
        if (alleSendet) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        else {
            Icon(Icons.Filled.GroupAdd, null, Modifier.size(18.dp), tint = Color.White)
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.follower_einladen_alle), fontWeight = FontWeight.Bold, color = Color.White)
        }
    }
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(
        value = suche, onValueChange = { suche = it }, singleLine = true,
        modifier = header,
        placeholder = { Text(stringResource(R.string.follower_einladen_suche_hinweis)) },
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White,
            unfocusedTextColor = Color.White, focusedBorderColor = BwAccent,
            unfocusedBorderColor = Color.White.copy(alpha = 0.18f)))
    Spacer(Modifier.height(6.dp))
    // A null result is treated like an empty list here; the branches below tell "not loaded yet"
    // apart from "loaded but empty" by checking daten == null.
    val eintraege = daten?.eintraege ?: emptyList()
    // The order of the branches matters. The error hint shows only when nothing is loading, and an
    // empty list after a finished load falls through to the empty text.
    when {
        // Fehler ohne Zeilen: Hinweis und erneut laden
        eintraege.isEmpty() && fehler && !laden -> Column(
            Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.follower_einladen_laden_fehler),
                fontSize = 12.sp, color = Color.White.copy(alpha = 0.6f))
            // Retry uses the current query without a debounce, going straight to the view model.
            TextButton(onClick = { vm.ladeFollower(suche, toast) }, content = followerEinladenLambda3)
        }
        // Laden geht vor der Leerantwort: solange noch nichts da ist, waere "keine" falsch.
        eintraege.isEmpty() && (laden || daten == null) -> Box(
            Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center
        ) { CircularProgressIndicator(Modifier.size(24.dp), color = BwAccent, strokeWidth = 2.dp) }
        // Example: the query "ab" with no rows and fehltNoch not true shows the no-match text. The
        // query "a", or only spaces, shows the general empty text, because the trimmed length is
        // under 2.
        eintraege.isEmpty() -> Text(
            // Suche ohne Treffer ≠ Leerzustand
            if (suche.trim().length >= 2 && daten?.fehltNoch != true) stringResource(R.string.follower_einladen_kein_treffer)
            else stringResource(R.string.follower_einladen_leer),
            Modifier.padding(vertical = 20.dp), fontSize = 12.sp,
            color = Color.White.copy(alpha = 0.55f))
        else -> LazyColumn(Modifier.weight(1f, fill = false)) {
            item {
                Column(Modifier.fillMaxWidth()) { }
            }
            // Rows are keyed by schluessel, so Compose keeps row identity when the list reloads or
            // reorders, while the selection check uses the username.
            items(eintraege, key = { it.schluessel }) { k ->
                val gewaehlt = k.username in auswahl
                // Tapping a selected row removes its username, and tapping any other row adds it,
                // so each username is in the list at most once.
                FollowerZeile(k, gewaehlt) {
                    if (gewaehlt) auswahl.remove(k.username) else auswahl.add(k.username)
                }
            }
        }
    }
    Spacer(Modifier.height(6.dp))
    Text(stringResource(R.string.follower_einladen_fussnote), fontSize = 10.sp,
        color = Color.White.copy(alpha = 0.42f))
    // The button appears only once something is selected, and its label carries the count; with
    // three names selected the formatted string gets 3.
    if (auswahl.isNotEmpty()) {
        Spacer(Modifier.height(8.dp))
        // toList() takes a snapshot, so toggles made while the request is running do not change
        // which names are sent.
        AktionsKnopf(onClick = {
            vm.einladen(auswahl.toList()) { ok, meldung ->
                Toast.makeText(ctx, meldung, Toast.LENGTH_LONG).show()
                // On failure the toast shows the message and the sheet stays open with the
                // selection intact, so the user can try again.
                if (ok) onSchliessen()
            }
        },
            modifier = Modifier.fillMaxWidth().height(46.dp), enabled = !sendet,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = BwAccent),
        ) {
            if (sendet) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
            else Text(stringResource(R.string.gegnerwahl_invite_n, auswahl.size), fontWeight = FontWeight.Bold,
                color = Color.White)
        }
    }
    // The dialog needs both the flag and the totals; its text inserts einladbarText from the same
    // totals that enabled the button.
    if (allesDlg && alleBasis != null) AlertDialog(
        onDismissRequest = { allesDlg = false },
        confirmButton = {
            TextButton(onClick = {
                allesDlg = false
                vm.alleFollowerEinladen { ok, meldung ->
                    Toast.makeText(ctx, meldung, Toast.LENGTH_LONG).show()
                    // As with single invites, the sheet closes only on success; on failure the
                    // message toast appears and the sheet stays open.
                    if (ok) onSchliessen()
                }
            }) { Text(stringResource(R.string.follower_einladen_alle)) }
        },
        dismissButton = { TextButton(onClick = { allesDlg = false }, content = ComposableSingletonsFollowerEinladenKt.lambda_6) },
        title = { Text(stringResource(R.string.follower_einladen_alle)) },
        text = {
            Text(stringResource(R.string.follower_einladen_alle_text, alleBasis.einladbarText),
                color = Color.White.copy(alpha = 0.8f))
        },
        containerColor = BlattFlaeche)
}

/**
 * Draws one follower row: an avatar with a status ring or online dot, the names, a status label
 * and a checkbox. Both the row click and the checkbox call the same toggle, and both are disabled
 * when the follower is not waehlbar.
 */
@Composable
internal fun FollowerZeile(k: FollowerKandidat, gewaehlt: Boolean, toggle: () -> Unit) {
    // Avatarfarbe vom Server; ist sie nicht lesbar, die Standardfarbe
    val baseColor = runCatching {
        // A null avatarColor uses the default string, and an unparsable one makes parseColor
        // throw, which runCatching turns into the same default, so both cases end in one color.
        Color(android.graphics.Color.parseColor(k.avatarColor ?: "#6C63FF"))
    }.getOrDefault(Color(0xFF6C63FF))
    Row(
        Modifier.fillMaxWidth().clickable(enabled = k.waehlbar) { toggle() }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rosa Ring: schaut gerade zu oder ist selbst live
        val ring: Color = when {
            // schautZu is checked first; both cases give the same pink ring, and every other row
            // gets a transparent 2 dp border, so all avatars keep the same size.
            k.schautZu -> LiveRosa
            k.live -> LiveRosa
            else -> Color.Transparent
        }
        Box(
            Modifier.size(40.dp).border(2.dp, ring, CircleShape).padding(2.dp).clip(CircleShape)
                .background(baseColor),
            contentAlignment = Alignment.Center
        ) {
            // Initials are the first two characters uppercased, for example "maria" gives "MA".
            // When an avatar image is set, it is drawn on top of them.
            Text(k.anzeigeName.take(2).uppercase(), color = Color.White, fontSize = 12.sp,
                fontWeight = FontWeight.Bold)
            // Relative Avatar-Pfade an den Web-Host anhaengen
            val bild = k.avatarUrl?.let { if (it.startsWith("http")) it else "https://app.example${if (it.startsWith("/")) it else "/$it"}" }
            // bild is null only when avatarUrl is null. A value starting with "http" is used as it
            // is; otherwise a leading slash is added if missing, so "u/1.png" and "/u/1.png" lead
            // to the same address.
            if (bild != null) AsyncImage(bild, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // Online-Punkt nur, wo kein Zuschauer-Ring ist
            if (k.online == true && !k.schautZu) Box(
                Modifier.align(Alignment.BottomEnd).size(10.dp).clip(CircleShape)
                    .background(OnlineGruen).border(1.5.dp, BlattFlaeche, CircleShape)
            )
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(k.anzeigeName, color = Color.White, fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp, maxLines = 1)
            Text("@${k.username}", color = Color.White.copy(alpha = 0.45f), fontSize = 11.sp, maxLines = 1)
        }
        // Priority is schautZu, then eingeladen, then online. An invited follower who is also
        // online therefore shows the invited label, and an empty label hides the text.
        val (label, farbe) = when {
            k.schautZu -> stringResource(R.string.follower_einladen_status_dabei) to LiveRosa
            k.eingeladen -> stringResource(R.string.follower_einladen_status_eingeladen) to Color.White.copy(alpha = 0.55f)
            k.online == true -> stringResource(R.string.gegnerwahl_state_online) to OnlineGruen
            else -> "" to Color.Transparent
        }
        if (label.isNotEmpty()) Text(label, color = farbe, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.width(4.dp))
        Checkbox(
            checked = gewaehlt,
            onCheckedChange = { toggle() },
            enabled = k.waehlbar,
            colors = CheckboxDefaults.colors(checkedColor = BwAccent, uncheckedColor = Color.White.copy(alpha = 0.45f),
                checkmarkColor = Color.White, disabledUncheckedColor = Color.White.copy(alpha = 0.15f))
        )
    }
}

/**
 * weight(1f) gives each tab button an equal share of the row's width.
 */
@Composable
private fun RowScope.ReiterKnopf(text: String, aktiv: Boolean, onClick: () -> Unit) {
    Box(
        Modifier.weight(1f).clip(RoundedCornerShape(50)).background(if (aktiv) BwAccent else Color.Transparent)
            .clickable(onClick = onClick).padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) { Text(text, color = if (aktiv) Color.White else Color.White.copy(alpha = 0.6f), fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
}

/**
 * Suche-Reiter: Nutzersuche per Username; die gewaehlten Namen werden
 * direkt eingeladen.
 */
@Composable
private fun ColumnScope.SuchReiter(vm: StreamEinladungViewModel, onSchliessen: () -> Unit) {
    val daten by vm.kandidaten.collectAsState()
    val laden by vm.laden.collectAsState()
    val sendet by vm.sendet.collectAsState()
    val ctx = LocalContext.current
    // NutzerWahlInhalt handles this tab's search and selection. This tab supplies the candidate
    // list, the loading and sending flags, a loader that shows messages as short toasts, and an
    // invite callback that closes the sheet only on success.
    NutzerWahlInhalt(
        daten, laden,
        { q -> vm.ladeKandidaten(q) { t -> Toast.makeText(ctx, t, Toast.LENGTH_SHORT).show() } },
        {},
        stringResource(R.string.hostscr_invite_empty),
        stringResource(R.string.hostscr_invite_footnote),
        { namen ->
            vm.einladen(namen) { ok, nachricht ->
                Toast.makeText(ctx, nachricht, Toast.LENGTH_LONG).show()
                if (ok) onSchliessen()
            }
        },
        20,
        sendet,
    )
}

/**
 * A close icon with a localized content description, tinted semi-transparent white, as a
 * composable slot.
 */
internal val followerEinladenLambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.common_close),
        tint = Color.White.copy(alpha = 0.65f),
    )
}

/**
 * A faint placeholder label for a filter field, taken from the follower_einladen_filtern string.
 */
internal val followerEinladenLambda2: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.follower_einladen_filtern),
        color = Color.White.copy(alpha = 0.32f),
    )
}

/**
 * The bold accent-colored "try again" label used by the retry button in the follower tab's error
 * state.
 */
internal val followerEinladenLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.follower_einladen_nochmal),
        color = bwAccent,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Passes the follower tab's label as the title of a GegnerAbschnitt inside a lazy list item.
 */
internal val followerEinladenLambda4: @Composable LazyItemScope.() -> Unit = {
    GegnerAbschnitt(
        titel = stringResource(R.string.follower_einladen_reiter_follower),
    )
}

/**
 * A bold accent-colored confirmation label for a row-scoped button, taken from the
 * follower_einladen_alle_ja string.
 */
internal val followerEinladenLambda5: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.follower_einladen_alle_ja),
        color = bwAccent,
        fontWeight = FontWeight.Bold,
    )
}
