/*
 * Builds the host's pre-live screen: a front-camera preview behind a bottom panel where title,
 * category, FSK rating, lobby, effect, sound and DJ mode are chosen. Pressing Go Live checks
 * camera and microphone permission and requests it if needed. Once permission is granted, a
 * checklist dialog opens. Confirming it runs the show and DJ-recording preparation in a coroutine
 * and then hands all remembered state to goLiveAfterSetup, whose callback calls onStart.
 * isStartingLive and liveStartMessungAus are raised on confirm and lowered again on every abort. A
 * lobby that has rules is first staged in pendingLobby and only becomes selectedLobby after the
 * host confirms its rules dialog. Helper functions bind the CameraX preview, build the lobby list
 * and forward sound picks.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import android.content.Context
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.ui.components.CreatorEffectTarget
import de.quaririx.app.ui.components.CreatorEffectWahl
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import de.quaririx.app.data.model.Fsk18ShowWerte
import de.quaririx.app.data.model.TicketShowWerte
import de.quaririx.app.streaming.PegelMesser
import kotlinx.coroutines.launch

// Stream-Setup-Checkliste vor dem Go-Live: Composable-Slot-Lambdas der Buttons.
private val lambda1: @Composable RowScope.() -> Unit = {
                    Text(stringResource(R.string.streamsetup_understood_enter), color = Color(0xFFFF4400), fontWeight = FontWeight.Bold)
                }

private val lambda10: @Composable RowScope.() -> Unit = {
          Text(stringResource(R.string.streamsetup_understood), color = Color(0xFF1BA1FF))
        }

/**
 * Label of the checklist's confirm button; its SetupRed matches the container of the Go Live
 * button.
 */
private val lambda11: @Composable RowScope.() -> Unit = {
          Text(stringResource(R.string.streamsetup_go_live_now_red), color = SetupRed, fontWeight = FontWeight.Bold)
        }

/** Zusammenfassung der Setup-Wahl: kleine Beschriftung über dem gewählten Wert. */
@Composable
internal fun SetupSummaryChip(label: String, value: String) {
    // Only the value is capped at one line; the label above it may wrap.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(label, color = Color.White.copy(alpha = 0.55f), fontSize = 10.sp)
        Text(value, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/**
 * Kamera-Vorschau im Stream-Setup: holt den CameraX-Provider und bindet, sobald er bereit ist, die
 * Vorschau der Frontkamera an die PreviewView (auf dem Main-Thread).
 */
internal fun streamSetupPreviewBind(context: Context, owner: LifecycleOwner, view: PreviewView) {
    @Suppress("UNCHECKED_CAST")
    val future = ProcessCameraProvider.getInstance(context) as ListenableFuture<Any?>
    // The listener is registered on the main executor, so the work it triggers runs on the main
    // thread once the provider future completes, or right away if it is already done.
    future.addListener(CameraBindRunnable(future, owner, view, 1), ContextCompat.getMainExecutor(context))
}

/**
 * Bindet die Vorschau an den Lebenszyklus von [owner]; vorher gebundene Anwendungsfälle werden
 * gelöst. Ohne passende Kamera bleibt die Vorschau leer, der Fehler wird nur protokolliert.
 */
internal fun streamSetupBind(future: ListenableFuture<Any?>, owner: LifecycleOwner, view: PreviewView) {
    val provider = future.get() as ProcessCameraProvider
    // The surface provider is set before binding, so preview frames go to this PreviewView as soon
    // as the camera starts.
    val preview = Preview.Builder().build().also { it.setSurfaceProvider(view.surfaceProvider) }
    try {
        // Removes every use case bound earlier, for example by an earlier call for a recreated
        // view, so only this preview stays bound to the camera.
        provider.unbindAll()
        // The camera then follows the owner's lifecycle: it runs while the owner is started and
        // stops with it.
        provider.bindToLifecycle(owner, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
    } catch (e: Exception) {
        // Only the message is logged; the screen stays usable with an empty preview.
        Log.w("StreamSetup", "Kamera-Vorschau nicht gebunden: ${e.message}")
    }
}

/**
 * Lobbys zur Wahl vor dem Go-Live: „Ohne Lobby“ zuerst, dann die Battle-Lobbys aus [ALL_LOBBIES]
 * mit ihrer Beschreibung als Regeltext.
 */
internal fun setupLobbies(): List<LobbyItem> =
    listOf(LobbyItem(id = "", name = "Ohne Lobby", emoji = "🎥", mode = "normal", rules = "")) +
        ALL_LOBBIES.map { LobbyItem(id = it.key, name = it.label, emoji = it.icon, mode = it.key, rules = it.desc) }

/**
 * Stream-Setup vor dem Go-Live: Kamera-Vorschau, Titel, Kategorie, FSK und Lobby. „Jetzt live
 * gehen“ prüft Kamera- und Mikrofonrecht, zeigt die Checkliste und gibt die Wahl an [onStart]
 * (Titel, Kategorie, FSK, Lobby-Id, Lobby-Modus).
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun StreamSetupScreen(
    onStart: (String, String, String, String, String) -> Unit,
    onBack: () -> Unit,
    onPremium: () -> Unit,
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Kept across "Premium Plus holen" and back (the setup leaves the composition meanwhile).
    val title = rememberSaveable { mutableStateOf("") }
    // adminCategories must return at least one pair, because first() supplies the initial
    // selection and throws on an empty list.
    val categories = remember { adminCategories() }
    val selectedCategory = remember { mutableStateOf(categories.first().first) }
    val selectedRating = remember { mutableStateOf(AdminFskOptions.first()) }
    val lobbies = remember { setupLobbies() }
    // setupLobbies always puts "Ohne Lobby" first, so the default lobby has an empty id and mode
    // "normal".
    val selectedLobby = remember { mutableStateOf(lobbies.first()) }
    // A tapped lobby can wait here until its rules dialog is confirmed; the dialog further down
    // either commits it to selectedLobby or discards it.
    val pendingLobby = remember { mutableStateOf<LobbyItem?>(null) }
    val showLobbyRules = remember { mutableStateOf(false) }
    // Raised by onGoLive or by a granted permission result; the checklist dialog below is shown
    // while it is true.
    val showChecklist = remember { mutableStateOf(false) }
    // Set when a permission request ends with any denial; it shows the grant button in the panel
    // until a later request succeeds.
    val permissionDenied = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Sound-Blatt: gewählter Sound (anfangs „Kein Sound“) und die Sound-Liste des Servers.
    val soundViewModel: HostSoundViewModel = hiltViewModel()
    val soundState = soundViewModel.state.collectAsState()
    val selectedSound = remember { mutableStateOf(getSoundOptions().first()) }
    val showSoundSheet = remember { mutableStateOf(false) }
    // DJ-Modus (gemerkt unter PREF_DJ_MODUS), Pegel des Eingangs und die FSK-/Ticket-Show-Wahl.
    val setupPrefs = remember { context.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE) }
    // Read from the preferences only on first composition; afterwards the DJ chip changes this
    // state and writes it back.
    val djModus = remember { mutableStateOf(setupPrefs.getBoolean(PREF_DJ_MODUS, false)) }
    // Remembered, so one level meter built on the application context lasts across recompositions.
    val pegelMesser = remember { PegelMesser(context.applicationContext) }
    val setupPermissions = rememberMultiplePermissionsState(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    // Two separate choices: showWahl holds the FSK show and ticketWahl the ticket show, and both
    // go to fskShowVorLiveGehen at start.
    val showWahl = remember { ShowWahl() }
    val ticketWahl = remember { ShowWahl() }
    val showVm: FskShowViewModel = hiltViewModel()
    // True from the checklist confirm until the start is aborted; while it is set, the DJ chip
    // ignores taps.
    val isStartingLive = remember { mutableStateOf(false) }
    val liveStartMessungAus = remember { mutableStateOf(false) }
    // Was goLiveAfterSetup außerdem nimmt: Sichtbarkeit, Community, Modus, die bestätigten
    // Show-Werte (Preis 0: keine Show), Beauty, Filter und Effekt; das Setup zeigt davon nur den Effekt.
    val djViewModel: DjAufnahmeViewModel = hiltViewModel()
    val djFrage = remember { DjAufnahmeFrage() }
    // Composed on every pass with the same remembered djFrage that the start sequence queries
    // through fragen.
    DjAufnahmeFrageDialog(djFrage, onPremium)
    // None of these values can be edited on this screen, so goLiveAfterSetup receives the
    // defaults: public, no community, no live mode, mode "normal", empty show values, beauty off
    // and the first app filter.
    val streamVisibility = remember { mutableStateOf("public") }
    val selectedCommunityId = remember { mutableStateOf<Int?>(null) }
    val selectedLiveMode = remember { mutableStateOf<LiveModeOption?>(null) }
    val selectedStreamMode = remember { mutableStateOf("normal") }
    val showFuerStart = remember { mutableStateOf(Fsk18ShowWerte()) }
    val ticketFuerStart = remember { mutableStateOf(TicketShowWerte()) }
    val beautyEnabled = remember { mutableStateOf(false) }
    val selectedSetupFilter = remember { mutableStateOf(ALL_APP_FILTERS.first()) }
    val activeCreatorEffect = remember { mutableStateOf<EffectManifest?>(null) }
    // Die Creator-Effekt-Leiste (Ziel: Live-Vorschau) setzt activeCreatorEffect.
    val effectViewModel: EffectSystemViewModel = viewModel()
    // Opened from SetupEffektChip and read by CreatorEffectWahl further down.
    val showEffectTray = remember { mutableStateOf(false) }
    // A blank title goes live under the placeholder the checklist shows.
    val titlePlaceholder = stringResource(R.string.streamsetup_title_placeholder)

    // The preview's camera is released when the setup screen leaves the composition.
    DisposableEffect(context) { CameraProviderDisposer(context) }

    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        // Live needs both camera and microphone; anything less keeps the host on this screen.
        if (result.values.all { it }) {
            // Cleared so the grant button disappears once both permissions are granted.
            permissionDenied.value = false
            showChecklist.value = true
        } else {
            permissionDenied.value = true
        }
    }
    // Permissions are checked at tap time, so a permission revoked in the system settings is
    // requested again; when both are granted, the checklist opens without a request.
    val onGoLive: () -> Unit = {
        val granted = permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (granted) showChecklist.value = true else permissionLauncher.launch(permissions)
    }

    // Children are drawn in order: the preview fills the screen, and the back button and the
    // bottom panel lie on top of it.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            // Bound once when the view is created; recompositions leave the running preview alone.
            factory = { ctx -> PreviewView(ctx).also { streamSetupPreviewBind(ctx, owner, it) } },
            modifier = Modifier.fillMaxSize(),
        )

        IconButton(onClick = onBack, modifier = Modifier.statusBarsPadding().padding(8.dp)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.streamsetup_close), tint = Color.White)
        }

        // The gradient runs from transparent to 85% black at the bottom, so the controls stay
        // readable over the camera image; the navigation-bar inset is applied before the inner
        // padding.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))))
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Every edit is cut to its first 80 characters, so pasting 100 characters keeps only
            // 80; the title is rememberSaveable and survives a trip to the premium screen.
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it.take(80) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.streamsetup_title_placeholder), color = Color.White.copy(alpha = 0.5f)) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = Color(0xFF1BA1FF),
                    unfocusedBorderColor = Color.White.copy(alpha = 0.25f),
                ),
            )

            // The selection stores the key, while the chip shows the second element of each pair.
            SetupChoiceRow(categories.map { it.first to it.second }, selectedCategory)
            // FSK options are plain strings, so each chip uses the same string as key and label.
            SetupChoiceRow(AdminFskOptions.map { it to it }, selectedRating)

            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // LobbyItemContent returns a lambda that is called with this item scope and the
                // index; it receives the selected lobby, the staged lobby and the rules flag for
                // the dialog below.
                items(lobbies.size) { index ->
                    LobbyItemContent(lobbies, selectedLobby, pendingLobby, showLobbyRules)(this, index)
                }
            }

            // A key with no matching category is shown as is, the same fallback that
            // categoryLabelFor applies in the checklist.
            val categoryLabel = categories.firstOrNull { it.first == selectedCategory.value }?.second ?: selectedCategory.value
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item { CategoryChipItem(categoryLabel)(this) }
                item { RatingChipItem(selectedRating.value)(this) }
                item { LobbyChipItem(selectedLobby.value.name)(this) }
                item { SetupEffektChip(activeCreatorEffect, showEffectTray) }
                item {
                    // Clipped before clickable, so the tap ripple follows the chip's rounded
                    // corners.
                    Box(modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable { showSoundSheet.value = true }) {
                        SetupSummaryChip(stringResource(R.string.uploadscr_music), selectedSound.value.title)
                    }
                }
                item {
                    Box(
                        modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable(enabled = !isStartingLive.value) {
                            djModus.value = !djModus.value
                            // Each toggle is written at once with apply, so the choice is kept for
                            // the next setup.
                            setupPrefs.edit().putBoolean(PREF_DJ_MODUS, djModus.value).apply()
                        },
                    ) {
                        SetupSummaryChip(
                            stringResource(R.string.djmodus_title),
                            stringResource(if (djModus.value) R.string.settings_value_on else R.string.settings_value_off),
                        )
                    }
                }
            }

            // DJ-Eingang (nur im DJ-Modus), FSK-Show und Ticket-Show.
            StreamSetupControls(
                pegelMesser = pegelMesser,
                permissionsState = setupPermissions,
                showWahl = showWahl,
                ticketWahl = ticketWahl,
                showVm = showVm,
                onOpenPremium = onPremium,
                djModus = djModus,
                isStartingLive = isStartingLive,
                liveStartMessungAus = liveStartMessungAus,
            )

            // Relaunches the same request for both permissions; its result again goes through the
            // launcher callback above.
            if (permissionDenied.value) {
                TextButton(onClick = { permissionLauncher.launch(permissions) }) {
                    Text(stringResource(R.string.streamsetup_grant_permission), color = Color(0xFF1BA1FF))
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onPremium) {
                    Text(stringResource(R.string.premlive_premium_features), color = Color.White.copy(alpha = 0.7f))
                }
                // The weighted spacer takes the free width and pushes the Go Live button to the
                // right edge.
                Spacer(Modifier.weight(1f))
                Button(
                    onClick = onGoLive,
                    colors = ButtonDefaults.buttonColors(containerColor = SetupRed),
                    shape = RoundedCornerShape(14.dp),
                ) {
                    Text(stringResource(R.string.streams_go_live_now), color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    if (showSoundSheet.value) {
        ModalBottomSheet(onDismissRequest = { showSoundSheet.value = false }, containerColor = Color(0xFF101018)) {
            // SoundPickerContent returns a lambda that is called with the sheet's column scope; a
            // dismiss of the sheet itself clears showSoundSheet.
            SoundPickerContent(soundViewModel, selectedSound, soundState, showSoundSheet)(this)
        }
    }

    // Die Wahl geht über den Pick-Handler (effectManifestPicked), der sie für den Start ablegt.
    val gewaehlteEffekte = remember { mutableStateListOf<EffectManifest>() }
    // The pick action is built once and holds the list, the preferences and activeCreatorEffect
    // for every later pick.
    val effektGewaehlt = remember { SetupEffectFilterPickAction(gewaehlteEffekte, setupPrefs, activeCreatorEffect, 0) }
    CreatorEffectWahl(showEffectTray, CreatorEffectTarget.LivePreview, effectViewModel, activeCreatorEffect) { effektGewaehlt(it) }

    // LoWo and other rule-bound lobbies are only taken after the host has read their rules.
    val staged = pendingLobby.value
    // staged is read into a local value, so the null check holds inside the dialog lambdas;
    // confirming commits it, and both dismiss and cancel clear it without changing selectedLobby.
    // Blank rules fall back to the LoWo body text.
    if (showLobbyRules.value && staged != null) {
        AlertDialog(
            onDismissRequest = { showLobbyRules.value = false; pendingLobby.value = null },
            title = { Text("${staged.emoji} ${staged.name}") },
            text = { Text(staged.rules.ifBlank { stringResource(R.string.blobby_lowo_body) }) },
            confirmButton = {
                TextButton(onClick = {
                    selectedLobby.value = staged
                    showLobbyRules.value = false
                    pendingLobby.value = null
                }, content = lambda1)
            },
            dismissButton = {
                TextButton(onClick = { showLobbyRules.value = false; pendingLobby.value = null }, content = streamSetupCancelLabel)
            },
        )
    }

    // Checkliste vor dem Go-Live: erst nach der Bestätigung startet der Stream.
    if (showChecklist.value) {
        AlertDialog(
            onDismissRequest = { showChecklist.value = false },
            title = { Text(stringResource(R.string.streams_start_stream)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(title.value.ifBlank { stringResource(R.string.streamsetup_title_placeholder) }, fontWeight = FontWeight.SemiBold)
                    // Shows the category label rather than the stored key, with the same fallback
                    // to the key as the panel chip.
                    Text(stringResource(R.string.streamsetup_category) + ": " + categoryLabelFor(selectedCategory.value, categories))
                    Text("FSK: ${selectedRating.value}")
                    Text("Lobby: ${selectedLobby.value.name}")
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    showChecklist.value = false
                    // Die Pegelmessung gibt das Mikrofon frei; fskShowVorLiveGehen prüft die
                    // gewählte Show (ohne Wahl meldet FskShowViewModel.vorLive den Gang live),
                    // goLiveAfterSetup setzt die DJ-Aufnahme und startet über goLiveNow.
                    isStartingLive.value = true
                    liveStartMessungAus.value = true
                    scope.launch {
                        val vorbereitung = fskShowVorLiveGehen(showWahl, showVm, context, ticketWahl)
                        // A null preparation cancels the start: both flags are lowered so the DJ
                        // chip and the level measurement return, and the stream does not start.
                        if (vorbereitung == null) {
                            isStartingLive.value = false
                            liveStartMessungAus.value = false
                            return@launch
                        }
                        // Missing show or ticket values become default instances.
                        showFuerStart.value = vorbereitung.werte ?: Fsk18ShowWerte()
                        ticketFuerStart.value = vorbereitung.ticket ?: TicketShowWerte()
                        // Aufnahme nur im DJ-Modus, nach der Frage vor dem Start; abgebrochen geht es nicht live.
                        val aufnahme = if (!djModus.value) false else djFrage.fragen(djViewModel) ?: run {
                            isStartingLive.value = false
                            liveStartMessungAus.value = false
                            return@launch
                        }
                        // The callback replaces a blank title with the placeholder and prefixes
                        // the rating, so a value of 12 reaches onStart as "FSK12". Sound and
                        // category go in as new state objects holding the values at confirm time.
                        goLiveAfterSetup(
                            djViewModel, aufnahme, context,
                            { titel, kategorie, fsk, lobbyId, lobbyModus ->
                                onStart(titel.ifBlank { titlePlaceholder }, kategorie, "FSK$fsk", lobbyId, lobbyModus)
                            },
                            isStartingLive, streamVisibility, selectedCommunityId, selectedLiveMode, djModus,
                            selectedStreamMode, showFuerStart, ticketFuerStart, mutableStateOf<SoundOption?>(selectedSound.value),
                            beautyEnabled, selectedSetupFilter, activeCreatorEffect, title,
                            mutableStateOf<String?>(selectedCategory.value), selectedRating, selectedLobby,
                        )
                    }
                }, content = lambda11)
            },
            dismissButton = { TextButton(onClick = { showChecklist.value = false }, content = streamSetupCancelLabel) },
        )
    }
}

/** Anzeigename einer Kategorie; unbekannte Schlüssel erscheinen unverändert. */
private fun categoryLabelFor(key: String, categories: List<Pair<String, String>>): String =
    categories.firstOrNull { it.first == key }?.second ?: key

/** Reihe wählbarer Chips (Schlüssel, Anzeige); der gewählte ist blau hinterlegt. */
@Composable
private fun SetupChoiceRow(options: List<Pair<String, String>>, selected: MutableState<String>) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(options.size) { index ->
            val (key, label) = options[index]
            // Activity is plain key equality, so if two options shared a key, both would be
            // highlighted.
            val active = selected.value == key
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(if (active) Color(0xFF1BA1FF).copy(alpha = 0.24f) else Color.White.copy(alpha = 0.09f))
                    .border(1.dp, if (active) Color(0xFF1BA1FF).copy(alpha = 0.62f) else Color.White.copy(alpha = 0.10f), RoundedCornerShape(14.dp))
                    .clickable { selected.value = key }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Text(label, color = Color.White, fontSize = 12.sp, fontWeight = if (active) FontWeight.Bold else FontWeight.Normal)
            }
        }
    }
}


/** Wählt [sound] im Sound-Blatt: reicht ihn an [onSelect] weiter. */
internal fun selectSound(onSelect: Function1<*, *>, sound: SoundOption) {
    // The unchecked cast needs onSelect to accept a SoundOption; a lambda with another parameter
    // type fails only when it is invoked.
    @Suppress("UNCHECKED_CAST")
    (onSelect as (SoundOption) -> Any?).invoke(sound)
}

/** Spielt [sound] zur Probe an: reicht ihn an [onPreview] weiter. */
internal fun previewSound(onPreview: Function1<*, *>, sound: SoundOption) {
    // Same cast rule as selectSound, applied to the preview callback.
    @Suppress("UNCHECKED_CAST")
    (onPreview as (SoundOption) -> Any?).invoke(sound)
}
