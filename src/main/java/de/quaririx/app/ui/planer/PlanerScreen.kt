/*
 * Builds the planner's Compose screens. PlanerRoot keeps a saveable stack of PlanerSeite entries
 * with the calendar at the bottom and composes only the top entry. Each page changes the stack
 * through callbacks: it pushes an entry to open another page or pops one to go back, and returning
 * to the calendar reloads the shared view model. PlanerKalenderScreen collects the view model's
 * state and messages, turns messages into snackbars, sends drag-and-drop results on, and owns the
 * day, menu and remove-appointment dialogs. LeerHinweis is a plain hint for empty lists.
 */
package de.quaririx.app.ui.planer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText2
import java.time.LocalDate

// Einstieg in den Planer: die inneren Seiten liegen als wiederherstellbarer
// Stapel vor; die Zurück-Taste nimmt jeweils die oberste Seite herunter.
@Composable
fun PlanerRoot(ziel: String?, onZurueck: () -> Unit) {
    // The stack is saved with STAPEL_SAVER. The initializer runs only when nothing is restored, so
    // ziel only shapes the first composition.
    val stapel = rememberSaveable(saver = PlanerSeite.STAPEL_SAVER) {
        mutableStateListOf<PlanerSeite>(PlanerSeite.Kalender).apply {
            // A null or unknown ziel leaves just the calendar. For example, "archiv" gives
            // [Kalender, Archiv], so going back from the archive lands on the calendar instead of
            // leaving the planer.
            when (ziel) {
                "archiv" -> add(PlanerSeite.Archiv)
                "neu" -> add(PlanerSeite.Editor(id = null))
                "einstellungen" -> add(PlanerSeite.Einstellungen)
            }
        }
    }
    // One view model is fetched here so that the calendar page and the reload in zurueck act on
    // the same instance.
    val vm: PlanerViewModel = hiltViewModel()

    // Back action: the dispatcher class runs planerZurueck(stapel, vm, onZurueck) below.
    @Suppress("UNCHECKED_CAST")
    val zurueck = PlanerZurueckAktion(
        stapel as SnapshotStateList<Any>,
        vm,
        object : kotlin.jvm.functions.Function0<Any?> { override fun invoke(): Any? = onZurueck() },
        0,
    )

    // On the bottom page this handler is disabled, so the system back press passes on to outer
    // handlers and is not handled here.
    BackHandler(enabled = stapel.size > 1) { zurueck() }

    Box(Modifier.fillMaxSize().background(bwBackground)) {
        // Only the top entry is composed. Lower pages leave composition, and any plain remember
        // state they held is rebuilt when they reappear.
        when (val seite = stapel.last()) {
            PlanerSeite.Kalender -> PlanerKalenderScreen(
                vm = vm,
                onZurueck = onZurueck,
                onNeu = { tag -> stapel.add(PlanerSeite.Editor(id = null, tag = tag)) },
                onOeffnen = { b -> stapel.add(PlanerSeite.Editor(id = b.id)) },
                onArchiv = { stapel.add(PlanerSeite.Archiv) },
                onEinstellungen = { stapel.add(PlanerSeite.Einstellungen) },
            )
            is PlanerSeite.Editor -> key(seite.schluessel) {
                // The string built from schluessel differs per editor entry. The surrounding key()
                // discards the old editor's composition when a different Editor entry replaces it,
                // so no state carries over between beitrags.
                BeitragEditorScreen(
                    seite.id,
                    seite.tag,
                    "planer_editor_${seite.schluessel}",
                    { zurueck() },
                    { id ->
                        // Der Editor ersetzt sich selbst durch den neuen Beitrag.
                        stapel.removeAt(stapel.lastIndex)
                        // Replacing the entry instead of pushing means back from the saved beitrag
                        // goes to the page beneath, not to an empty new-beitrag editor.
                        stapel.add(PlanerSeite.Editor(id = id))
                    },
                    { zurueck() },
                )
            }
            // An editor opened from the archive is pushed on top of it, so back returns to the
            // archive.
            PlanerSeite.Archiv -> PlanerArchivScreen(
                { zurueck() },
                { id -> stapel.add(PlanerSeite.Editor(id = id)) },
            )
            PlanerSeite.Einstellungen -> PlanerEinstellungenScreen({ zurueck() })
        }
    }
}

// Eine Seite zurück; zurück im Kalender wird neu geladen. Auf der
// untersten Seite verlässt die Taste den Planer.
internal fun planerZurueck(
    stapel: SnapshotStateList<Any>,
    vm: PlanerViewModel,
    onZurueck: kotlin.jvm.functions.Function0<Any?>,
) {
    // Popping only while more than one entry remains keeps the calendar at the bottom, so the
    // stack is never empty and stapel.last() cannot fail.
    if (stapel.size > 1) {
        stapel.removeAt(stapel.lastIndex)
        // The reload runs only when the page now on top is the calendar. Closing an editor
        // that was opened from the archive returns to the archive without reloading.
        if (stapel.last() == PlanerSeite.Kalender) {
            vm.laden()
        }
        return
    }
    onZurueck.invoke()
}

@Composable
fun PlanerKalenderScreen(
    vm: PlanerViewModel,
    onZurueck: () -> Unit,
    onNeu: (LocalDate) -> Unit,
    onOeffnen: (Beitrag) -> Unit,
    onArchiv: () -> Unit,
    onEinstellungen: () -> Unit,
) {
    val stateHolder = vm.state.collectAsState()
    val state by stateHolder
    val snackbar = remember { SnackbarHostState() }
    // These values use remember, not rememberSaveable. They reset whenever the calendar re-enters
    // composition, so the Ablage is folded again each time.
    val zieh = rememberZiehZustand()
    val wurzelOffset = remember { mutableStateOf(Offset.Zero) }
    val tagesDialogState = remember { mutableStateOf<LocalDate?>(null) }
    var tagesDialog by tagesDialogState
    val menueOffen = remember { mutableStateOf(false) }
    val ablageBestaetigenState = remember { mutableStateOf<Beitrag?>(null) }
    var ablageBestaetigen by ablageBestaetigenState
    val ablageOffen = remember { mutableStateOf(false) }
    // The actions get a setter for ablageBestaetigen, so they can raise the same
    // remove-appointment confirmation as a drop into the Ablage.
    val aktionen = rememberBeitragAktionen(vm, onOeffnen) { ablageBestaetigen = it }

    // Labels are resolved during composition because the coroutine below cannot call
    // stringResource.
    val rueckgaengigText = stringResource(R.string.planer_rueckgaengig)
    val uebernehmenText = stringResource(R.string.planer_uebernehmen)

    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar closes, so messages are shown one after
        // another.
        // Undo and take-over offers run their action only when the snackbar action is tapped.
        vm.meldungen.collect(PlanerKalenderCollector(snackbar, rueckgaengigText, vm, uebernehmenText))
    }

    // Ein gezogener Beitrag landet entweder auf einem Tag oder in der Ablage;
    // aus der Ablage wird ein terminierter Beitrag erst nach Rückfrage genommen
    // (PlanerKalenderInhalt.ablegen).
    Scaffold(
        topBar = {
            // Back, view switch, refresh and the menu with pause/resume all, Archiv and
            // Einstellungen.
            PlanerKalenderScreenContent(onZurueck, vm, stateHolder, menueOffen, onArchiv, onEinstellungen)
        },
        snackbarHost = { SnackbarHost(snackbar) },
        floatingActionButton = {
            FloatingActionButton(onClick = { onNeu(LocalDate.now()) }) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        },
        containerColor = bwBackground,
    ) { innenAbstand ->
        // The drag state zieh is shared between the Ablage, the grid and the list, which start
        // drags and report drops, and the drag ghost drawn on top of them. wurzelOffset holds the
        // content's root position, which onGloballyPositioned updates on every layout.
        PlanerKalenderInhalt(
            wurzelOffset,
            zieh,
            vm,
            aktionen,
            onNeu,
            stateHolder,
            ablageOffen,
            ablageBestaetigenState,
            tagesDialogState,
        )(innenAbstand)
    }

    // The local copy allows a smart cast from the delegated var. The lambda also keeps this day
    // after tagesDialog is cleared.
    val offenerTag = tagesDialog
    if (offenerTag != null) {
        TagesAnsicht(
            offenerTag,
            state,
            aktionen,
            {
                // The dialog is closed before the editor is pushed for that day.
                tagesDialog = null
                onNeu(offenerTag)
            },
            { tagesDialog = null },
        )
    }

    // The same local-copy pattern applies. The confirm button clears the dialog and then calls
    // aufheben; dismissing only clears it.
    val beitrag = ablageBestaetigen
    if (beitrag != null) {
        AlertDialog(
            onDismissRequest = { ablageBestaetigen = null },
            confirmButton = { AufhebenJaButton(vm, beitrag, ablageBestaetigenState).Content() },
            dismissButton = { AufhebenAbbrechenButton(ablageBestaetigenState).Content() },
            icon = { Icon(Icons.Default.DateRange, contentDescription = null) },
            title = { Text(stringResource(R.string.planer_aufheben_titel)) },
            text = { Text(stringResource(R.string.planer_aufheben_text)) },
            containerColor = bwCard,
        )
    }

    // The actions' own dialogs are composed last, after the screen's other content.
    aktionen.Dialoge()
}

// Hinweis für leere Listen, optional mit einer Schaltfläche darunter.
@Composable
fun LeerHinweis(text: String, onAktion: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = bwText2, fontSize = 14.sp, textAlign = TextAlign.Center)
        // The button appears only when a handler is given. It shows just the add icon with no text
        // or description.
        if (onAktion != null) {
            Spacer(Modifier.height(12.dp))
            OutlinedButton(onClick = onAktion) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }
    }
}
