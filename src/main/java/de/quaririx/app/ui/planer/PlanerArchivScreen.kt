/*
 * Shows the planner archive screen and its three dialogs. The scaffold body is drawn by
 * PlanerArchivScreenContent. It receives the three MutableState<ArchivEintrag?> holders and fills
 * one of them to ask for the reason dialog, the repeat dialog or the delete confirmation. Each
 * dialog is composed only while its holder is non-null and clears the holder when it closes.
 * Messages and open requests come from the ViewModel as flows and are collected once per visit.
 * ErneutDialog gathers an LdWahl, an FSK level and an optional publication time before vm.erneut
 * runs.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.data.planer.ArchivEintrag
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.screens.shared.FskStufe
import java.time.LocalDateTime
import kotlinx.coroutines.launch

private val `lambda-1`: @Composable () -> Unit = { PlanerLustrationSmile(tone = 1f, sizeDp = 150f) }

private val `lambda-2`: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.planer_zurueck)) }

private val `lambda-3`: @Composable RowScope.() -> Unit = { Text(text = "Publish") }

private val `lambda-4`: @Composable RowScope.() -> Unit = { Text(text = "Update") }

private val `lambda-5`: @Composable RowScope.() -> Unit = { Text(text = "Keep editing") }

private val `lambda-6`: @Composable () -> Unit = { Text(text = stringResource(R.string.planerarchivscreen_kt_305134013)) }

private val `lambda-7`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_verwerfen)) }

private val `lambda-8`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_weiter_bearbeiten)) }

private val `lambda-9`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_beitrag_loeschen)) }

private val `lambda-10`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_archiv_deren_zunahem)) }

private val `lambda-11`: @Composable () -> Unit = { PlanerLustrationSmile(tone = 0.6f, sizeDp = 150f) }

private val `lambda-12`: @Composable () -> Unit = { Text(text = stringResource(R.string.planer_archiv_erfolge), fontWeight = FontWeight.SemiBold) }

private val `lambda-13`: @Composable RowScope.() -> Unit = { Text("Abbrechen") }

private val `lambda-14`: @Composable RowScope.() -> Unit = { Text("Alle löschen", color = MaterialTheme.colorScheme.error) }

private val `lambda-15`: @Composable () -> Unit = { Text(text = stringResource(R.string.planerarchivscreen_kt_1043805040)) }

private val `lambda-16`: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.planer_loeschen)) }

/**
 * Entry point of the archive: onZurueck is wired to the back arrow, and onOeffnen receives every
 * id the ViewModel emits on its oeffnen flow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanerArchivScreen(
    onZurueck: () -> Unit,
    onOeffnen: (Long) -> Unit,
) {
    val vm: PlanerArchivViewModel = hiltViewModel()
    // The State object itself is passed on to PlanerArchivScreenContent rather than being
    // unwrapped here.
    val uiState = vm.state.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    // Each dialog request has a holder and a delegated var. The holder goes to the content so rows
    // can open a dialog, and the var is used below to read and clear it. Plain remember does not
    // survive configuration changes, so an open dialog closes after a rotation, for example.
    val grundEintragState = remember { mutableStateOf<ArchivEintrag?>(null) }
    var grundEintrag by grundEintragState
    val erneutEintragState = remember { mutableStateOf<ArchivEintrag?>(null) }
    var erneutEintrag by erneutEintragState
    val loeschenEintragState = remember { mutableStateOf<ArchivEintrag?>(null) }
    var loeschenEintrag by loeschenEintragState

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves. collect does not return while the flow is active, so the messages are
    // collected in a child coroutine; otherwise the oeffnen collection below would never start.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the current snackbar is gone, so the collector takes the
        // next message only afterwards.
        launch { vm.meldungen.collect { snackbar.showSnackbar(it) } }
        // Because the key never changes, this uses the onOeffnen passed at the first composition,
        // even if a caller later supplies another lambda.
        vm.oeffnen.collect { onOeffnen(it) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.planer_archiv_titel)) },
                navigationIcon = {
                    IconButton(onClick = onZurueck) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = bwText)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = bwBackground,
                    titleContentColor = bwText,
                ),
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = bwBackground,
    ) { innerPadding ->
        // Fortschritt, Hinweis, Fehler mit erneutem Laden, Leer-Text oder die Liste.
        PlanerArchivScreenContent(vm, uiState, grundEintragState, erneutEintragState, loeschenEintragState)(innerPadding)
    }

    // Ablehnungs-/Beendigungsgrund eines Eintrags
    val grund = grundEintrag
    // Copied into a local val so the compiler can smart-cast it to non-null; a delegated var
    // cannot be smart-cast.
    if (grund != null) {
        // OK and a tap outside both just clear the request. The title comes from grundText of the
        // entry's reason, and the body comes from ArchivEintragContent.
        AlertDialog(
            onDismissRequest = { grundEintrag = null },
            confirmButton = {
                TextButton(onClick = { grundEintrag = null }) { Text("OK") }
            },
            title = { Text(grundText(grund.grund), color = bwText) },
            text = { ArchivEintragContent(grund) },
            containerColor = bwCard,
        )
    }

    val erneut = erneutEintrag
    // Clearing the request before calling vm.erneut closes the dialog on the same tap, whatever
    // the ViewModel then does with the entry.
    if (erneut != null) {
        ErneutDialog(
            eintrag = erneut,
            onBestaetigen = { ld, fsk, termin ->
                erneutEintrag = null
                vm.erneut(erneut, ld, fsk, termin)
            },
            onNein = { erneutEintrag = null },
        )
    }

    val loeschen = loeschenEintrag
    // Only the confirm button calls vm.loeschen; cancel, a tap outside and the back gesture just
    // drop the request.
    if (loeschen != null) {
        AlertDialog(
            onDismissRequest = { loeschenEintrag = null },
            confirmButton = {
                TextButton(onClick = {
                    loeschenEintrag = null
                    vm.loeschen(loeschen)
                }) { Text(stringResource(R.string.planer_menue_loeschen)) }
            },
            dismissButton = {
                TextButton(onClick = { loeschenEintrag = null }) { Text("Abbrechen") }
            },
            title = { Text(stringResource(R.string.planer_menue_loeschen), color = bwText) },
            text = { Text(stringResource(R.string.planer_archiv_loeschen_frage), color = bwText2) },
            containerColor = bwCard,
        )
    }
}

/**
 * One archive row. A tap on the card calls onClick, and the overflow menu offers preview, edit,
 * duplicate and delete, where preview reuses onClick. Every menu item closes the menu before
 * calling its callback.
 */
@Composable
internal fun ArchivZeile(
    eintrag: ArchivEintrag,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDuplicate: () -> Unit,
    onDelete: () -> Unit,
) {
    // Menu visibility is local to this row, so opening one row's menu leaves the others closed.
    var menuOpen by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bwCard)
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Vorschau(eintrag.vorschaubild, eintrag.text, Modifier.size(60.dp).clip(RoundedCornerShape(8.dp)))
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column all the width left after the preview, which pushes the
        // menu button to the end of the row.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The chip label is the fixed value "abgelaufen" for every row drawn here; the entry's
            // own reason is shown two lines below.
            StatusChip("abgelaufen")
            // ifBlank also covers whitespace-only text, which shows the placeholder instead;
            // longer text is cut to one line with an ellipsis.
            Text(
                text = eintrag.text.ifBlank { stringResource(R.string.planer_ohne_text) },
                color = bwText,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = stringResource(R.string.planer_archiv_grund, grundText(eintrag.grund)),
                color = bwText2,
                fontSize = 11.sp,
            )
            ArchivZeiten(eintrag)
        }
        Box(contentAlignment = Alignment.TopStart) {
            IconButton(onClick = { menuOpen = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = null, tint = bwText2)
            }
            // The menu sits in the same Box as the button, so it opens anchored at the button.
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                DropdownMenuItem(text = { Text(stringResource(R.string.planer_menue_vorschau)) },
                    onClick = { menuOpen = false; onClick() })
                DropdownMenuItem(text = { Text(stringResource(R.string.planer_menue_bearbeiten)) },
                    onClick = { menuOpen = false; onEdit() })
                DropdownMenuItem(text = { Text(stringResource(R.string.planer_menue_duplizieren)) },
                    onClick = { menuOpen = false; onDuplicate() })
                DropdownMenuItem(text = { Text(stringResource(R.string.planer_menue_loeschen)) },
                    onClick = { menuOpen = false; onDelete() })
            }
        }
    }
}

/** Zeiten eines Archiv-Eintrags im Geraete-Zeitraum. */
@Composable
internal fun ArchivZeiten(eintrag: ArchivEintrag) {
    // Both times are formatted in the device zone, not in any zone stored with the entry.
    val z = PlanerZeit.geraeteZone
    // The published line appears only when publishedAt is set; with neither time set, the function
    // draws nothing.
    eintrag.publishedAt?.let {
        Text(text = stringResource(R.string.planer_archiv_veroeffentlicht_am, PlanerZeit.termin(it, z)),
            color = bwText2, fontSize = 12.sp)
    }
    (eintrag.ende ?: eintrag.archivedAt)?.let {
        // The end line prefers ende and falls back to archivedAt. For example, an entry with ende
        // null and archivedAt set shows archivedAt as its end. With both null, no end line is
        // drawn.
        Text(text = stringResource(R.string.planer_archiv_beendet_am, PlanerZeit.termin(it, z)),
            color = bwText2, fontSize = 12.sp)
    }
}

/**
 * Asks in three steps within the same dialog: the LD choice, then the FSK level, then an optional
 * publication time. The step shown follows from which values are still null, and the only way back
 * to an earlier step is cancelling. Because the caller removes the dialog from composition when it
 * closes, reopening starts again at the first step.
 */
@Composable
private fun ErneutDialog(
    eintrag: ArchivEintrag,
    onBestaetigen: (LdWahl, String, LocalDateTime?) -> Unit,
    onNein: () -> Unit,
) {
    val context = LocalContext.current
    var ld: LdWahl? by remember { mutableStateOf(null) }
    var fsk: String? by remember { mutableStateOf(null) }
    // The holder, not its value, is handed to DatumZeitWahlAktion below; the var reads the same
    // state for display and confirmation.
    val veroeffentlichungState = remember { mutableStateOf<LocalDateTime?>(null) }
    var veroeffentlichung: LocalDateTime? by veroeffentlichungState
    val geraeteZone = PlanerZeit.geraeteZone

    // Schrittweise Abfrage: erst LD, dann FSK, dann der Veroeffentlichungstermin.
    AlertDialog(
        onDismissRequest = onNein,
        confirmButton = {
            TextButton(
                onClick = {
                    val wahl = ld
                    val stufe = fsk
                    if (wahl != null && stufe != null) {
                        // The null checks repeat the enabled condition and give smart-cast values.
                        // The time stays optional and is passed as null when none was chosen.
                        onBestaetigen(wahl, stufe, veroeffentlichung)
                    }
                },
                enabled = ld != null && fsk != null,
            ) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onNein) { Text("Abbrechen") } },
        title = { Text(stringResource(R.string.planer_erneut_titel), color = bwText) },
        text = {
            when {
                // First step: choosing either answer sets ld, and the next recomposition moves the
                // dialog to the FSK step.
                ld == null -> Column {
                    Text(stringResource(R.string.planer_erneut_dialog_ld_frage), color = bwText2)
                    TextButton(onClick = { ld = LdWahl.mitgefuehrt(eintrag) }) {
                        Text(stringResource(R.string.planer_erneut_antwort_mitgefuehrt), color = bwText)
                    }
                    TextButton(onClick = { ld = LdWahl.NEU }) {
                        Text(stringResource(R.string.planer_erneut_antwort_neu), color = bwText)
                    }
                }
                fsk == null -> Column {
                    Text(
                        text = stringResource(R.string.planer_erneut_dialog_fsk_frage),
                        color = bwText2,
                        fontSize = 12.sp,
                    )
                    // One button per entry of FskStufe.ALLE; the chosen string becomes fsk and
                    // leads to the time step.
                    FskStufe.ALLE.forEach { stufe ->
                        TextButton(onClick = { fsk = stufe }) { Text(stufe, color = bwText) }
                    }
                }
                else -> Column {
                    Text(
                        text = stringResource(R.string.planer_veroeffentlichung_feld),
                        color = bwText2,
                        fontSize = 12.sp,
                    )
                    // Datum und Uhrzeit ueber die Android-Picker im Geraete-Zeitraum waehlen
                    // (DatumZeitWahlAktion, id 0: erneutDialogTerminWaehlen).
                    TextButton(onClick = DatumZeitWahlAktion(context, geraeteZone, veroeffentlichungState, 0)) {
                        Text(
                            text = veroeffentlichung?.let {
                                // The picked LocalDateTime is read as a device-zone time and
                                // turned into an Instant for PlanerZeit.termin. Until a time is
                                // picked, the button shows the field label.
                                PlanerZeit.termin(it.atZone(geraeteZone).toInstant(), geraeteZone)
                            } ?: stringResource(R.string.planer_veroeffentlichung_feld),
                            color = bwText,
                        )
                    }
                }
            }
        },
        containerColor = bwCard,
    )
}
