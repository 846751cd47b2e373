/*
 * Builds the editor for a single post: it binds a Hilt view model chosen by vmSchluessel, starts
 * it once with the post id and start day, and renders its state in a scaffold with a top bar, a
 * bottom bar and a body. User actions go straight to the view model, while its one-shot events
 * come back through a flow and become snackbars or navigation callbacks. The screen holds a few
 * pieces of local state: the row waiting for a replacement pick, the cover-image and subtitle
 * choices, and the delete and campaign flags. Which dialogs and sheets appear depends on those
 * flags together with ui.dialog, ui.profilInhalte and ui.entwuerfe. The smaller composables below
 * supply the section cards, the summary, the selection sheet rows and the dialog for a new
 * campaign.
 */
package de.quaririx.app.ui.planer

import android.app.DatePickerDialog
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.editor.rememberWaveEditor
import de.quaririx.app.ui.screens.shared.FskWahlDialog
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.launch

@Composable
fun BeitragEditorScreen(
    beitragId: Long?,
    startTag: LocalDate?,
    vmSchluessel: String,
    onZurueck: () -> Unit,
    onOeffnen: (Long) -> Unit,
    onGeplant: () -> Unit,
) {
    // Compose uses the key to tell view models apart within the same store owner, so two entries
    // with different vmSchluessel values get separate editors, and equal keys share one.
    val vm: BeitragEditorViewModel = hiltViewModel(key = vmSchluessel)
    // Keyed on Unit, so this runs only once per entry into composition. A later change to
    // beitragId or startTag does not call start again.
    LaunchedEffect(Unit) { vm.start(beitragId, startTag) }
    // The State object is kept as well as the delegated value because the body receives the State
    // itself and reads it there.
    val uiState = vm.state.collectAsState()
    val ui by uiState
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The host is remembered so the snackbar queue survives recomposition.
    val snackbar = remember { SnackbarHostState() }

    // The editor starter is handed to imEditorBearbeiten when a media row is opened for editing.
    val starter = rememberWaveEditor()
    // The image picker's result callback only receives a Uri, so the row whose medium is being
    // replaced has to be held here until the result comes back.
    var ersetzungZiel by remember { mutableStateOf<MediumZeile?>(null) }
    // Titelbild-Wahl: Zeile und Datei, aus der das Titelbild gewählt wird.
    var titelbildWahl by remember { mutableStateOf<Pair<MediumZeile, File>?>(null) }
    // Untertitel-Wahl: Zeile und Zeitangabe für den Untertitel-Dialog.
    var untertitelWahl by remember { mutableStateOf<Pair<MediumZeile, Long>?>(null) }
    // Local flag for the delete confirmation dialog at the end of the screen.
    var showLoeschen by remember { mutableStateOf(false) }
    // This is kept as a MutableState object rather than only a delegate so that the body can
    // receive it and set it. The campaign dialog below reads the same state through showKampagne.
    val showKampagneState = remember { mutableStateOf(false) }
    var showKampagne by showKampagneState

    // Collects events for as long as the screen is composed. showSnackbar suspends until the
    // snackbar goes away, so any events after a Meldung wait until it is dismissed.
    LaunchedEffect(Unit) {
        vm.ereignisse.collect { ereignis ->
            when (ereignis) {
                is EditorEreignis.Meldung -> snackbar.showSnackbar(ereignis.text)
                is EditorEreignis.Oeffnen -> onOeffnen(ereignis.id)
                // A successfully scheduled post hands control to the caller through onGeplant.
                EditorEreignis.Geplant -> onGeplant()
                // After a deletion the screen leaves the same way the back arrow would.
                EditorEreignis.Geloescht -> onZurueck()
            }
        }
    }
    // System back is routed through the view model, with onZurueck passed in as the callback,
    // exactly as the top-bar arrow does.
    BackHandler { vm.verlassen(onZurueck) }

    // The multiple-media picker returns an empty list on cancel, and that list is still passed on
    // to galerieGewaehlt.
    val galerieLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(),
    ) { uris -> vm.galerieGewaehlt(uris) }
    // The single-media picker delivers null when the user cancels.
    val ersetzenLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        val ziel = ersetzungZiel
        // The target is cleared before the check, so a cancelled pick also discards it. A
        // replacement only happens when both the Uri and the target are present.
        ersetzungZiel = null
        if (uri != null && ziel != null) {
            vm.ersetzen(ziel, uri)
        }
    }

    // Editing is blocked only for the statuses "laeuft" and "veroeffentlicht". Any other status
    // counts as editable, and so does a missing beitrag, which is the case for a new post. For
    // example, "abgelaufen" gives true and "laeuft" gives false.
    val bearbeitbar = ui.beitrag?.status?.let { it != "laeuft" && it != "veroeffentlicht" } ?: true

    // The row callbacks are passed by position. Each one receives the row z, and the last two
    // receive a text and a from/to pair. Editing in the external editor, picking a cover image and
    // picking a subtitle time all run in the screen's coroutine scope because their view-model
    // calls are suspending.
    val aktionen = MedienAktionen(
        { z -> scope.launch { vm.imEditorBearbeiten(z, starter) } },
        { z ->
            if (vm.darfHochladen()) {
                // The target has to be stored before the picker launches so the result callback
                // can find it. If darfHochladen is false, nothing opens.
                ersetzungZiel = z
                ersetzenLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo),
                )
            }
        },
        { z -> vm.entfernen(z) },
        { z -> vm.hochladen(z.schluessel) },
        { z -> vm.aufOriginal(z) },
        { z ->
            scope.launch {
                // When the view model supplies no file, no dialog opens. Otherwise setting
                // titelbildWahl shows TitelbildDialog.
                val datei = vm.titelbildDatei(z) ?: return@launch
                titelbildWahl = z to datei
            }
        },
        { z ->
            scope.launch {
                // The same pattern as for the cover image: a null time leaves the subtitle dialog
                // closed.
                val ms = vm.untertitelZeitpunkt(z) ?: return@launch
                untertitelWahl = z to ms
            }
        },
        { z, t -> vm.alt(z, t) },
        { von, nach -> vm.verschieben(von, nach) },
    )

    Scaffold(
        containerColor = BwBackground,
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 4.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Uses the same path as system back, so both ways out of the screen behave alike.
                IconButton(onClick = { vm.verlassen(onZurueck) }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = BwText)
                }
                // The heading depends on whether an id was passed in, not on whether a post has
                // loaded yet.
                Text(
                    stringResource(if (beitragId == null) R.string.planer_beitrag_neu else R.string.planer_beitrag_bearbeiten),
                    modifier = Modifier.weight(1f),
                    color = BwText, fontSize = 17.sp, fontWeight = FontWeight.Bold,
                )
                // Delete is offered only for an existing id whose post has already loaded.
                if (beitragId != null && ui.beitrag != null) {
                    IconButton(onClick = { showLoeschen = true }) {
                        Icon(Icons.Default.Delete, contentDescription = null, tint = BwDanger)
                    }
                }
            }
        },
        // Schon veröffentlicht: nur der Hinweis; sonst Bestätigen mit Hinweis und Upload-Status.
        bottomBar = { BestaetigenLeisteContent(ui.beitrag?.status in setOf("laeuft", "veroeffentlicht", "abgelaufen"), ui, vm) },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { innen ->
        // Hints, then the sections: media, text, FSK, target, schedule, lifetime, campaign and
        // the summary. Editing controls follow bearbeitbar.
        BeitragEditorScreenBody(
            uiState,
            vm,
            bearbeitbar,
            aktionen,
            galerieLauncher,
            context,
            showKampagneState,
            innen,
        )
    }

    // At most one view-model dialog is shown at a time, chosen by ui.dialog. A null value shows
    // none.
    when (val d = ui.dialog) {
        is EditorDialog.FskZuerst -> {
            // The positional callbacks are the chosen FSK, which is forwarded to
            // fskZuerstGewaehlt, and the dismissal.
            FskWahlDialog(
                { vm.fskZuerstGewaehlt(it) },
                { vm.dialogZu() },
            )
        }
        is EditorDialog.MehrereMedien -> {
            // Shown when several media were picked. "Individually" is always offered, and a
            // carousel only when karussellMoeglich is true.
            AlertDialog(
                onDismissRequest = { vm.dialogZu() },
                confirmButton = {
                    Row {
                        // The full Uri list is passed along, so the choice applies to every picked
                        // medium.
                        TextButton(onClick = { vm.mehrereEinzeln(d.uris) }) {
                            Text(stringResource(R.string.planer_mehrere_einzeln), color = BwAccent)
                        }
                        if (d.karussellMoeglich) {
                            TextButton(onClick = { vm.mehrereKarussell(d.uris) }) {
                                Text(stringResource(R.string.planer_mehrere_karussell), color = BwAccent)
                            }
                        }
                    }
                },
                title = {
                    Text(stringResource(R.string.planer_mehrere_titel, d.uris.size), color = BwText)
                },
                text = {
                    Text(
                        stringResource(
                            if (d.karussellMoeglich) R.string.planer_mehrere_text else R.string.planer_mehrere_nur_einzeln,
                        ),
                        color = BwText2,
                    )
                },
                containerColor = BwCard,
            )
        }
        is EditorDialog.TerminBelegt -> {
            // The slot is taken. The confirm button only exists when naechster is non-null, so
            // without a free slot the only action is choosing another time.
            AlertDialog(
                onDismissRequest = { vm.dialogZu() },
                confirmButton = {
                    d.naechster?.let { naechster ->
                        TextButton(onClick = { vm.terminUebernehmen(naechster) }) {
                            // Accepting passes that exact instant back to terminUebernehmen.
                            Text(stringResource(R.string.planer_naechster_uebernehmen), color = BwAccent)
                        }
                    }
                },
                dismissButton = {
                    TextButton(onClick = { vm.andereZeitWaehlen(context) }) {
                        // Context is passed along because choosing another time needs one,
                        // presumably for a picker.
                        Text(stringResource(R.string.planer_andere_zeit_waehlen), color = BwText2)
                    }
                },
                title = { Text(stringResource(R.string.planer_termin_belegt), color = BwText) },
                text = {
                    val frei = d.naechster?.let {
                        // The next free slot is formatted in the editor's zone, ui.zone.
                        stringResource(R.string.planer_naechster_frei, PlanerZeit.termin(it, ui.zone))
                    }
                    Text(frei ?: stringResource(R.string.planer_andere_zeit_waehlen_text), color = BwText2)
                },
                containerColor = BwCard,
            )
        }
        is EditorDialog.EndeVorVeroeffentlichung -> {
            // An information dialog only: its single button just closes it. The title depends on
            // whether the end comes from the campaign.
            AlertDialog(
                onDismissRequest = { vm.dialogZu() },
                confirmButton = {
                    TextButton(onClick = { vm.dialogZu() }) {
                        Text(stringResource(R.string.planer_ok), color = BwAccent)
                    }
                },
                title = {
                    Text(
                        stringResource(
                            if (d.kampagne) R.string.planer_fehler_kampagne_vor else R.string.planer_fehler_ende_vor,
                        ),
                        color = BwText,
                    )
                },
                text = { Text(stringResource(R.string.planer_fehler_ende_hinweis), color = BwText2) },
                containerColor = BwCard,
            )
        }
        // Nothing is drawn when no view-model dialog is pending.
        null -> {}
    }

    // The sheet stays open as long as profilInhalte is non-null. The "nothing found" notice
    // appears only when the list is empty and no work is running, so an empty list that is still
    // loading shows no notice.
    ui.profilInhalte?.let { profilInhalte ->
        AuswahlBlatt(
            stringResource(R.string.planer_quelle_profil),
            profilInhalte.isEmpty() && ui.arbeitet == null,
            vm::profilInhalteZu,
        ) {
            // Keys join type and id, so the same id under two types still yields two list keys.
            // For example, typ "a" with id 7 gives "a7".
            items(profilInhalte, key = { "${it.typ}${it.id}" }) { p ->
                AuswahlZeile(p.vorschau, p.text, p.typ) { vm.profilInhaltGewaehlt(p) }
            }
        }
    }

    ui.entwuerfe?.let { entwuerfe ->
        AuswahlBlatt(
            stringResource(R.string.planer_quelle_entwuerfe),
            entwuerfe.isEmpty() && ui.arbeitet == null,
            vm::entwuerfeZu,
        ) {
            // The shown title falls back to the plain text when the payload has no titel.
            items(entwuerfe, key = { it.id }) { b ->
                AuswahlZeile(b.vorschaubild, b.payload.titel ?: b.text, b.status) { vm.entwurfGewaehlt(b) }
            }
        }
    }

    // The dialog opens at the earlier chosen time. That is 0 when the entry is missing or is not a
    // JSON primitive, or when asLong throws, for example on a non-numeric string, which
    // runCatching absorbs.
    titelbildWahl?.let { (zeile, datei) ->
        // Bisher gewählter Zeitpunkt des Titelbilds, sonst der Anfang.
        val ms = zeile.medium?.bearbeitung?.get("titelbild_ms")
            ?.takeIf { it.isJsonPrimitive }
            ?.let { runCatching { it.asLong }.getOrNull() }
            ?: 0L
        // Each of the callbacks clears titelbildWahl first, so the dialog closes whether a frame
        // was chosen or not.
        TitelbildDialog(
            datei,
            ms,
            { bmp, zeitMs ->
                titelbildWahl = null
                // The chosen bitmap and its time in milliseconds go to the view model for this
                // row.
                vm.titelbild(zeile, bmp, zeitMs)
            },
            { titelbildWahl = null },
        )
    }

    untertitelWahl?.let { (zeile, ms) ->
        UntertitelDialog(
            zeile.medium?.untertitel.orEmpty(),
            ms,
            { liste ->
                untertitelWahl = null
                // Entries for which alsUntertitel returns null are dropped before the list reaches
                // the view model.
                vm.untertitel(zeile, liste.mapNotNull { it.alsUntertitel() })
            },
            { untertitelWahl = null },
        )
    }

    // Confirming only calls loeschen. Leaving the screen is handled by the Geloescht event
    // collected above.
    if (showLoeschen) {
        AlertDialog(
            onDismissRequest = { showLoeschen = false },
            confirmButton = {
                TextButton(onClick = {
                    showLoeschen = false
                    vm.loeschen()
                }) {
                    // The confirm label uses the danger colour to mark the action as destructive.
                    Text(stringResource(R.string.planer_loeschen), color = BwDanger)
                }
            },
            dismissButton = {
                TextButton(onClick = { showLoeschen = false }) {
                    Text(stringResource(R.string.planer_abbrechen), color = BwText2)
                }
            },
            title = { Text(stringResource(R.string.planer_loeschen_titel), color = BwText) },
            text = { Text(stringResource(R.string.planer_loeschen_text), color = BwText2) },
            containerColor = BwCard,
        )
    }

    // The flag is reset before kampagneAnlegen, so the dialog closes straight away. The end
    // instant may be null.
    if (showKampagne) {
        NeueKampagneDialog(
            ui.zone,
            { n, ende ->
                showKampagne = false
                vm.kampagneAnlegen(n, ende)
            },
            { showKampagne = false },
        )
    }
}

/**
 * A rounded card column with 8 dp spacing. The heading is drawn only when titel is non-null.
 */
@Composable
internal fun Abschnitt(titel: String?, inhalt: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(BwCard)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (titel != null) {
            Text(titel, color = BwText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        inhalt()
    }
}

/**
 * Draws the text in farbe on a background of the same colour at 10% alpha.
 */
@Composable
internal fun Hinweis(text: String, farbe: Color) {
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(farbe.copy(alpha = 0.1f))
            .padding(10.dp),
        color = farbe,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )
}

/**
 * An outlined button with a small accent icon placed before the label.
 */
@Composable
internal fun QuellenKnopf(icon: ImageVector, text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = BwAccent)
        Spacer(Modifier.width(6.dp))
        Text(text, color = BwText, fontSize = 13.sp)
    }
}

/**
 * Resolves the lifetime against ui.standard. Without a publication instant, as when ui.sofort is
 * set and terminUtc is null, neither the end nor the check is computed, so the summary shows no
 * end and no error.
 */
@Composable
internal fun Zusammenfassung(ui: BeitragEditorUi) {
    val termin = ui.terminUtc
    val lebensdauer = ui.ld.konkret(ui.standard)
    val ende = termin?.let { LebensdauerRechner.berechneEnde(lebensdauer, it, ui.kampagneEnde) }
    val pruefung = termin?.let { LebensdauerRechner.pruefeTermin(lebensdauer, it, ui.kampagneEnde) }

    // "Immediately" takes precedence over any stored terminUtc. Otherwise the time is formatted in
    // the zone with a zone suffix, or a "missing" text is shown.
    val veroeffentlichung = if (ui.sofort) {
        stringResource(R.string.planer_termin_sofort)
    } else {
        termin?.let { PlanerZeit.termin(it, ui.zone) + PlanerZeit.zonenZusatz(ui.zeitzone) }
            ?: stringResource(R.string.planer_termin_fehlt)
    }
    Zeile(stringResource(R.string.planer_vs_veroeffentlichung), veroeffentlichung)

    // The mode comes from the resolved lifetime. "relativ" shows a duration from sek seconds, for
    // example 3600 becomes dauerText(3600); "fest" shows the fixed end; any other mode counts as
    // permanent. A missing value shows "–".
    val sichtbar = when (lebensdauer.modus) {
        "relativ" -> lebensdauer.sek?.let { dauerText(it.toLong()) } ?: "–"
        "fest" -> lebensdauer.endeFest?.let {
            stringResource(R.string.planer_ld_bis, PlanerZeit.termin(it, ui.zone))
        } ?: "–"
        else -> stringResource(R.string.planer_ld_dauerhaft)
    }
    // The suffix checks the unresolved ui.ld, so it marks values taken over from the default.
    val standardZusatz = if (ui.ld.modus == "standard") " " + stringResource(R.string.planer_vs_standard) else ""
    Zeile(stringResource(R.string.planer_vs_sichtbar), sichtbar + standardZusatz)

    // The end carries a suffix when the computed reason is "kampagne", meaning the campaign end
    // cut it short.
    val endeText = ende?.ende?.let { e ->
        PlanerZeit.termin(e, ui.zone) +
            if (ende.grund == "kampagne") " " + stringResource(R.string.planer_vs_kampagnenende) else ""
    }
    // With no computed end, the row shows a "no end" text.
    Zeile(stringResource(R.string.planer_vs_ende), endeText ?: stringResource(R.string.planer_kein_ende))
    // The "afterwards" row shows the archive text only when an end exists. Otherwise the post
    // stays.
    Zeile(
        stringResource(R.string.planer_vs_danach),
        stringResource(if (ende?.ende != null) R.string.planer_vs_archiv else R.string.planer_vs_bleibt),
    )

    // Shown only when a check was made and it failed. The code is turned into text without any
    // extra argument.
    if (pruefung != null && !pruefung.ok) {
        Text(
            PlanerFehlerText.codeText(pruefung.code, null),
            color = BwDanger, fontSize = 12.sp, fontWeight = FontWeight.Bold,
        )
    }
    // A fixed note shown when the post contains a video.
    if (ui.hatVideo) {
        Text(
            stringResource(R.string.planer_videolaenge_vs_lebensdauer),
            color = BwText2, fontSize = 11.sp, lineHeight = 14.sp,
        )
    }
}

/**
 * Labels take a fixed 150 dp and values fill the rest, so rows line up.
 */
@Composable
internal fun Zeile(label: String, wert: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Text(label, modifier = Modifier.width(150.dp), color = BwText2, fontSize = 13.sp)
        Text(wert, color = BwText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
    }
}

/**
 * The confirm button is disabled for the statuses "laeuft", "veroeffentlicht" and "abgelaufen",
 * and also while ui.arbeitet is non-null.
 */
@Composable
internal fun BestaetigenLeiste(ui: BeitragEditorUi, vm: BeitragEditorViewModel) {
    val status = ui.beitrag?.status
    // Laufende, veröffentlichte und abgelaufene Beiträge lassen sich nicht mehr bestätigen.
    val gesperrt = status == "laeuft" || status == "veroeffentlicht" || status == "abgelaufen"
    Surface(color = BwSurface, tonalElevation = 4.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Button(
                onClick = { vm.bestaetigen() },
                enabled = !gesperrt && ui.arbeitet == null,
                modifier = Modifier.weight(1f),
            ) {
                Text(stringResource(R.string.planer_bestaetigen))
            }
        }
    }
}

/**
 * A sheet with a title, an optional empty notice and a lazy list that the caller fills. The list
 * is limited to 520 dp in height.
 */
@Composable
private fun AuswahlBlatt(
    titel: String,
    leer: Boolean,
    onDismiss: () -> Unit,
    inhalt: LazyListScope.() -> Unit,
) {
    // Dismissing the sheet calls onDismiss, which the screen maps to the matching "close" method
    // on the view model.
    LichtvorhangBlatt(onDismiss, containerColor = BwSurface) {
        Text(
            titel,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = BwText, fontSize = 17.sp, fontWeight = FontWeight.Bold,
        )
        if (leer) {
            Text(stringResource(R.string.planer_nichts_gefunden), modifier = Modifier.padding(16.dp), color = BwText2)
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 520.dp),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = inhalt,
        )
    }
}

/**
 * A clickable card row showing a 56 dp preview, a title of at most two lines and a secondary line.
 */
@Composable
internal fun AuswahlZeile(bild: String?, titel: String, untertitel: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(BwCard)
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Vorschau(bild, titel, Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)))
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(titel, color = BwText, fontSize = 13.sp, maxLines = 2)
            Text(untertitel, color = BwText2, fontSize = 11.sp)
        }
    }
}

/**
 * Collects a campaign name and an optional end. The name is trimmed on confirm, and confirming is
 * disabled while the name is blank.
 */
@Composable
private fun NeueKampagneDialog(
    zone: ZoneId,
    onFertig: (String, Instant?) -> Unit,
    onAbbrechen: () -> Unit,
) {
    val context = LocalContext.current
    // Name and end live only in this dialog and are lost when it closes.
    var name by remember { mutableStateOf("") }
    var ende by remember { mutableStateOf<Instant?>(null) }
    AlertDialog(
        onDismissRequest = onAbbrechen,
        confirmButton = {
            TextButton(onClick = { onFertig(name.trim(), ende) }, enabled = name.isNotBlank()) {
                Text(stringResource(R.string.planer_anlegen), color = BwAccent)
            }
        },
        dismissButton = {
            TextButton(onClick = onAbbrechen) {
                Text(stringResource(R.string.planer_abbrechen), color = BwText2)
            }
        },
        title = { Text(stringResource(R.string.planer_kampagne_neu), color = BwText) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    singleLine = true,
                    label = { Text(stringResource(R.string.planer_kampagne_name)) },
                )
                // Optionales Ende der Kampagne über den Datumswähler des Systems.
                TextButton(onClick = {
                    val heute = LocalDate.now(zone)
                    DatePickerDialog(
                        context,
                        { _, jahr, monat, tag ->
                            ende = LocalDate.of(jahr, monat + 1, tag).atStartOfDay(zone).toInstant()
                        },
                        heute.year, heute.monthValue - 1, heute.dayOfMonth,
                    ).show()
                }) {
                    // The button label shows the picked end formatted in the zone, or a "no end"
                    // text. The date picker's month is zero-based, which is why it starts at
                    // monthValue - 1 and adds 1 on return: picking March gives monat 2, which
                    // becomes LocalDate month 3, stored as the start of that day in the zone.
                    Text(
                        ende?.let { PlanerZeit.termin(it, zone) } ?: stringResource(R.string.planer_kein_ende),
                        color = BwAccent,
                    )
                }
            }
        },
        containerColor = BwCard,
    )
}
