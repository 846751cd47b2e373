/*
 * Shows a channel's forum from the state of a ForumViewModel: a topic list while no topic is open,
 * otherwise that topic's thread with paging, an error line and a reply field, plus a dialog for
 * creating a topic. Each channel id gets its own ViewModel, which is shown on lifecycle ON_START
 * and hidden on ON_STOP or disposal. All data arrives through vm.state, and every user action goes
 * back as a call on the ViewModel. In the thread, effects scroll to the newest post or to a
 * requested anchor post, and report the last visible post through onEvent.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.clickable
import androidx.compose.material3.Surface
import de.quaririx.app.data.model.ForumThema
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.wbAccent
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary

private const val BEITRAEGE_SEITE = 100
private const val THEMEN_SEITE = 50

/**
 * Forum eines Kanals. Ohne offenes Thema die Themenliste, mit offenem
 * Thema der Thread samt Antwortfeld; neue Themen entstehen im Dialog.
 */
@Composable
fun ForumKanal(
    channel: Channel,
    currentUsername: String,
    modifier: Modifier = Modifier,
    /** Antwortzeile mit `imePadding` ueber der Tastatur halten. */
    imePadding: Boolean = true,
    /** Meldet den zuletzt sichtbaren Beitrag des offenen Themas. */
    onEvent: (channelId: Int, themaId: Int, beitragId: Int) -> Unit = { _, _, _ -> },
) {
    // Je Kanal eine eigene ViewModel-Instanz
    val vm: ForumViewModel = hiltViewModel(key = "forum-${channel.id}")
    // The lifecycle owner is a key of the effect below, so a new owner re-registers the observer
    // on the new lifecycle.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Each new state value recomposes the whole screen, including the dialog at the end, which
    // reads the same state.
    val state by vm.state.collectAsState()

    // Anzeigen/Verbergen folgt dem Lebenszyklus
    androidx.compose.runtime.DisposableEffect(channel.id, lifecycleOwner) {
        // Maps the two lifecycle events onto the ViewModel: ON_START calls anzeigen with this
        // channel's id, ON_STOP calls verbergen, and every other event is ignored.
        val beobachter = androidx.lifecycle.LifecycleEventObserver { _, ereignis ->
            when (ereignis) {
                androidx.lifecycle.Lifecycle.Event.ON_START -> vm.anzeigen(channel.id)
                androidx.lifecycle.Lifecycle.Event.ON_STOP -> vm.verbergen()
                else -> Unit
            }
        }
        // Bereits gestartet: addObserver liefert ON_START nach, der Beobachter ruft anzeigen
        lifecycleOwner.lifecycle.addObserver(beobachter)
        // Disposal runs when the screen leaves composition or when channel.id changes. It hides
        // the ViewModel captured by this run even if no ON_STOP arrives, before a restarted effect
        // registers its own observer.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(beobachter)
            vm.verbergen()
        }
    }

    // The dialog further down sits outside this Column, so it is shown on top of whichever view is
    // active.
    Column(
        modifier
            .fillMaxSize(),
        Arrangement.Top,
        Alignment.Start,
    ) {
        // Whether a topic is open is the only thing that chooses between the list view and the
        // thread view.
        val thema = state.offenesThema

        // No open topic means the topic list is shown.
        if (thema == null) {
            // THEMENLISTEN-Ansicht
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the title all the remaining width, which pushes the new-topic
                // button to the right edge.
                Text(
                    stringResource(R.string.forum_themen),
                    modifier = Modifier.weight(1f),
                    color = wbTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                AktionsKnopf(
                    onClick = ForumKanalKtExternalSyntheticLambda2(vm, 0),
                    colors = ButtonDefaults.buttonColors(containerColor = wbNeonBlue),
                ) {
                    Text(
                        stringResource(R.string.forum_neues_thema),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            // The spinner replaces the list only on a load with nothing yet shown. When more
            // topics are loading and some are already listed, the list stays visible and only the
            // more-button changes its label.
            if (state.ladeThemen && state.themen.isEmpty()) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = wbNeonBlue,
                    )
                }
            } else if (state.themen.isEmpty()) {
                // Reached only when loading has finished with no topics, so an empty forum shows
                // this placeholder instead of an endless spinner.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("🗂", fontSize = 40.sp)
                        Spacer(Modifier.height(8.dp))
                        Text(
                            stringResource(R.string.forum_leer),
                            color = wbTextTertiary,
                            fontSize = 14.sp,
                        )
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                ) {
                    // Keying rows by topic id keeps each row's identity when more topics are
                    // appended or the list is refreshed.
                    items(state.themen, key = { it.id }) { item ->
                        ThemaZeile(item) { vm.themaOeffnen(item) }
                    }
                    // The extra entry uses a String key, which cannot collide with the topic ids
                    // used as keys of the rows above.
                    if (state.themenHatMehr) {
                        item(key = "mehr-themen") {
                            // Disabling the button while topics load stops repeated taps from
                            // starting overlapping requests.
                            Button(
                                onClick = ForumKanalKtExternalSyntheticLambda2(vm, 1),
                                enabled = !state.ladeThemen,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 48.dp)
                                    .padding(vertical = 6.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = wbAccent.copy(alpha = 0.12f),
                                    contentColor = wbNeonBlue,
                                ),
                                elevation = ButtonDefaults.buttonElevation(0.dp),
                            ) {
                                // While a load is running, the label becomes an ellipsis instead
                                // of the resource text.
                                Text(
                                    if (state.ladeThemen) "…" else stringResource(R.string.feed_erneut),
                                    fontWeight = FontWeight.SemiBold,
                                    fontSize = 13.sp,
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // THREAD-Ansicht
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back button sits in the thread header, which only exists while a topic is
                // open.
                IconButton(onClick = ForumKanalKtExternalSyntheticLambda2(vm, 2)) {
                    Text("←", color = wbTextPrimary, fontSize = 18.sp)
                }
                // A long title is cut to one line with an ellipsis so that the back button keeps
                // its place.
                Text(
                    thema.title,
                    modifier = Modifier.weight(1f),
                    color = wbTextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // This list state is remembered inside the thread branch. Going back to the topic list
            // drops it, so a reopened thread starts with a fresh scroll position.
            val beitraegeListe = rememberLazyListState()
            // Ein Listenplatz mehr, wenn oben der "Aeltere laden"-Eintrag steht
            val upPin = if (state.beitraegeHatAeltere) 1 else 0
            // Bei neuem letzten Beitrag ans Ende springen
            val lastBeitragId = state.beitraege.lastOrNull()?.id
            // Keyed on the last post's id, not on the list size. Prepending older posts leaves
            // that id unchanged and does not jump, while an appended reply changes it and scrolls
            // to the end.
            LaunchedEffect(lastBeitragId) {
                if (lastBeitragId != null) {
                    // The index is computed from the state read when the effect starts, together
                    // with the upPin of that same composition.
                    beitraegeListe.scrollToItem(state.beitraege.size - 1 + upPin)
                }
            }
            // Meldet den zuletzt sichtbaren Beitrag des offenen Themas
            androidx.compose.runtime.LaunchedEffect(beitraegeListe, channel.id) {
                // snapshotFlow emits only when the last visible key differs from the previous one,
                // so plain scrolling within the same last item reports nothing.
                androidx.compose.runtime.snapshotFlow {
                    beitraegeListe.layoutInfo.visibleItemsInfo.lastOrNull()?.key
                }.collect { key ->
                    val themaId = vm.state.value.offenesThema?.id ?: return@collect
                    // Only Int keys pass here, so the String key of the older-posts entry is never
                    // reported as a post.
                    val beitragId = key as? Int ?: return@collect
                    onEvent(channel.id, themaId, beitragId)
                }
            }

            // Zum Anker-Beitrag springen und den Anker danach zuruecksetzen
            val anker = state.anker
            // Example: anchor 42 found at index 5 with the older entry shown scrolls to item 6.
            LaunchedEffect(anker) {
                if (anker == null) return@LaunchedEffect
                val index = state.beitraege.indexOfFirst { it.id == anker }
                // A missing anchor (-1) skips scrolling. upPin shifts the index past the "older"
                // entry.
                if (index >= 0) {
                    beitraegeListe.scrollToItem(index + upPin)
                }
                // The anchor is cleared even when the post was not found. The same anchor id can
                // then be set again later and will restart this effect.
                vm.ankerErledigt()
            }

            // As in the topic list, the spinner shows only while the first page of posts loads and
            // no posts are shown yet.
            if (state.ladeBeitraege && state.beitraege.isEmpty()) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = wbNeonBlue,
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = beitraegeListe,
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    // The older-posts entry is the first list item, which is why upPin shifts
                    // every post index by one while it is present.
                    if (state.beitraegeHatAeltere) {
                        item(key = "aeltere-beitraege") {
                            Button(
                                onClick = ForumKanalKtExternalSyntheticLambda2(vm, 3),
                                enabled = !state.ladeAeltere,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 48.dp)
                                    .padding(vertical = 6.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = wbAccent.copy(alpha = 0.12f),
                                    contentColor = wbNeonBlue,
                                ),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                            ) {
                                Text(
                                    if (state.ladeAeltere) "…"
                                    else stringResource(R.string.forum_aeltere),
                                    fontWeight = FontWeight.SemiBold,
                                    fontSize = 13.sp,
                                )
                            }
                        }
                    }
                    // Posts are keyed by id, which is also the key the visibility effect above
                    // casts to Int and reports.
                    items(state.beitraege, key = { it.id }) { beitrag ->
                        MessageRow(
                            msg = beitrag,
                            currentUsername = currentUsername,
                            onEdit = { },
                            onDelete = DeleteMessageAction(vm),
                            onReact = { m, emoji -> vm.reagieren(m, emoji) },
                        )
                    }
                }
            }

            // fehler holds a string resource id and is shown only in the thread view, between the
            // posts and the reply area.
            state.fehler?.let {
                Text(
                    stringResource(it),
                    color = bwDanger,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }

            // Replies are offered only for the status "open"; any other status shows the archived
            // notice instead.
            if (thema.status == "open") {
                // Entwurf gilt je Thema
                val antwort = androidx.compose.runtime.remember(thema.id) {
                    androidx.compose.runtime.mutableStateOf("")
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .then(if (imePadding) Modifier.imePadding() else Modifier)
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    OutlinedTextField(
                        value = antwort.value,
                        onValueChange = { antwort.value = it.take(2000) },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(stringResource(R.string.forum_antwort_hint)) },
                        maxLines = 4,
                        enabled = !state.sendet,
                    )
                    IconButton(
                        onClick = { vm.antworten(antwort.value) { antwort.value = "" } },
                        enabled = antwort.value.isNotBlank() && !state.sendet,
                    ) {
                        Text(
                            "➤", color = wbNeonBlue,
                            fontWeight = FontWeight.Bold, fontSize = 18.sp,
                        )
                    }
                }
            } else {
                Text(
                    stringResource(R.string.forum_fehler_archiviert),
                    color = wbTextTertiary,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }

    // Dialog fuer ein neues Thema
    if (state.zeigeNeuesThema) {
        // These drafts are remembered only while the dialog is in composition, so they survive
        // recomposition but every reopening starts with empty fields.
        val titel = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
        val inhalt = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
        // Tapping outside the dialog or pressing back does nothing while a send is running, so a
        // pending creation cannot be dismissed.
        AlertDialog(
            onDismissRequest = { if (!state.sendet) vm.neuesThemaZeigen(false) },
            title = { androidx.compose.material3.Text(stringResource(R.string.compose_neues_forum)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Unlike the reply field, the title field is single-line and puts no limit on
                    // its length.
                    OutlinedTextField(
                        value = titel.value,
                        onValueChange = { titel.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        enabled = !state.sendet,
                    )
                    OutlinedTextField(
                        value = inhalt.value,
                        onValueChange = { inhalt.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        minLines = 3,
                        maxLines = 6,
                        enabled = !state.sendet,
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        // Success closes the dialog, which drops both drafts.
                        vm.themaAnlegen(titel.value, inhalt.value)
                    },
                    enabled = titel.value.isNotBlank() && inhalt.value.isNotBlank() && !state.sendet,
                ) {
                    // Sending stays disabled until both title and content hold non-blank text, and
                    // while a send is running.
                    androidx.compose.material3.Text(stringResource(R.string.forum_senden))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = ForumKanalKtExternalSyntheticLambda2(vm, 4),
                    enabled = !state.sendet,
                ) {
                    // The cancel button is disabled during a send, matching the blocked dismiss
                    // request above.
                    androidx.compose.material3.Text(stringResource(R.string.forum_abbrechen))
                }
            },
        )
    }
}

/** Ein Thema der Themenliste: Titel, Ersteller und Zahl der Beiträge; ein Klick öffnet es. */
@Composable
private fun ThemaZeile(thema: ForumThema, onClick: () -> Unit) {
    // The padding comes before clickable, so the outer 4 dp gap between rows does not react to
    // taps.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = wbAccent.copy(alpha = 0.08f),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(
                thema.title,
                color = wbTextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // Without a creator name, the "@name · " prefix is left out entirely.
            val ersteller = thema.createdByUsername
            // Example: a closed topic with 12 posts and no creator shows "12 💬 · 🔒". The lock is
            // appended for any status other than "open".
            Text(
                (if (ersteller != null) "@$ersteller · " else "") + "${thema.messageCount} 💬" +
                    if (thema.status != "open") " · 🔒" else "",
                color = wbTextTertiary,
                fontSize = 12.sp,
            )
        }
    }
}
