/*
 * Records a stitch reply to a clip. The parent clip loops in an ExoPlayer at the top, and the
 * front camera's preview and video capture are bound through CameraX below. Recording needs camera
 * and audio permission, a camera that started, and a chosen age rating. Each attempt writes to a
 * new temporary MP4 in the cache directory. When a recording finalizes, its file is either deleted
 * (cancelled, failed or empty) or kept and passed to vm.uploadStitch. While a Recording object
 * exists the screen shows the Recording state; otherwise it shows vm.state. Leaving the screen
 * stops any recording as discarded, unbinds the camera and resets the ViewModel.
 */
package de.quaririx.app.ui.screens.stitch

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.navigation.LocalWbBottomBarTopPx
import de.quaririx.app.ui.screens.shared.FskAuswahlLeiste
import de.quaririx.app.ui.screens.watch.clipPlaybackUrl
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwBorder
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwText
import kotlinx.coroutines.delay
import java.io.File

/**
 * Stitch (Route `stitch/{clipId}`): oben läuft der Eltern-Clip, darunter der Kamera-Sucher.
 * Erst die Altersfreigabe wählen, dann aufnehmen; nach dem Stopp wird die Aufnahme als Stitch zu
 * [clipId] hochgeladen ([StitchViewModel.uploadStitch]).
 */
@Composable
fun StitchScreen(
    clipId: String,
    onBack: () -> Unit,
    vm: StitchViewModel = hiltViewModel(),
) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val state by vm.state.collectAsState()

    // ── Rechte ───────────────────────────────────────────────────────────────────────────────────
    val rechte = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // Permissions are read fresh on every call instead of being cached.
    fun hatRechte() = rechte.all { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
    var rechteDa by remember { mutableStateOf(hatRechte()) }
    val rechteAnfrage = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // The launcher's result map is ignored and the real permission state is re-read. When it
        // turns true, the camera effect keyed on rechteDa runs again.
        rechteDa = hatRechte()
    }
    // Without both permissions, the request is made once when the screen first composes.
    LaunchedEffect(Unit) { if (!rechteDa) rechteAnfrage.launch(rechte) }

    // ── Eltern-Clip ──────────────────────────────────────────────────────────────────────────────
    // Nur die Id ist bekannt; clipPlaybackUrl fällt dann auf den Clip-Endpunkt zurück.
    val elternUrl = remember(clipId) { clipPlaybackUrl(Clip(id = clipId)) }
    // A blank URL yields no player, and the upper box then stays black. REPEAT_MODE_ONE plays the
    // parent clip in a loop.
    val eltern = remember(elternUrl) {
        elternUrl.takeIf { it.isNotBlank() }?.let { url ->
            ExoPlayer.Builder(ctx).build().apply {
                setMediaItem(MediaItem.fromUri(url))
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = true
                prepare()
            }
        }
    }
    // The player is released when the URL changes and when the screen leaves composition.
    DisposableEffect(eltern) {
        onDispose { eltern?.release() }
    }

    // ── Kamera ───────────────────────────────────────────────────────────────────────────────────
    var startFehler by remember { mutableStateOf(false) }
    // The use cases and the PreviewView are remembered, so the same instances survive
    // recomposition. The AndroidView below shows this same sucher.
    val vorschau = remember { Preview.Builder().build() }
    val videoAufnahme = remember { VideoCapture.withOutput(Recorder.Builder().build()) }
    val sucher = remember { PreviewView(ctx) }
    LaunchedEffect(rechteDa) {
        if (!rechteDa) return@LaunchedEffect
        // The provider future is awaited here. Any failure turns into null, which marks the start
        // as failed.
        val anbieter = runCatching { ProcessCameraProvider.getInstance(ctx).get() }.getOrNull()
        // unbindAll clears earlier bindings before binding only preview and capture to the front
        // camera. bindToLifecycle ties the camera to this lifecycle owner, and an exception at any
        // step sets startFehler.
        startFehler = anbieter == null || runCatching {
            anbieter.unbindAll()
            vorschau.setSurfaceProvider(sucher.surfaceProvider)
            anbieter.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, vorschau, videoAufnahme)
        }.isFailure
    }

    // ── Aufnahme ─────────────────────────────────────────────────────────────────────────────────
    var fsk by remember { mutableStateOf<String?>(null) }
    var aufnahme by remember { mutableStateOf<Recording?>(null) }
    // Gesetzt von „Abbrechen“: die laufende Aufnahme wird verworfen statt hochgeladen.
    var verwerfen by remember { mutableStateOf(false) }
    // Die zuletzt aufgenommene Datei; „Erneut versuchen“ lädt sie noch einmal hoch.
    var datei by remember { mutableStateOf<File?>(null) }
    val aufnahmeStart = remember { mutableLongStateOf(0L) }
    var sekunden by remember { mutableLongStateOf(0L) }

    // With permissions missing, a tap only asks for them. Starting is refused after a camera
    // failure, while a recording already runs, or before an age rating is picked.
    fun starten() {
        if (!rechteDa) { rechteAnfrage.launch(rechte); return }
        if (startFehler || aufnahme != null || fsk == null) return
        // Each attempt gets its own temporary file in the cache directory.
        val ziel = File.createTempFile("stitch_aufnahme_", ".mp4", ctx.cacheDir)
        // Clearing the flag keeps an earlier cancel from discarding this new recording.
        verwerfen = false
        aufnahmeStart.longValue = System.currentTimeMillis()
        sekunden = 0L
        val vorbereitet = videoAufnahme.output.prepareRecording(ctx, FileOutputOptions.Builder(ziel).build())
        // The listener runs on the main executor, so the state writes inside it happen on the main
        // thread. Only the Finalize event matters here.
        aufnahme = vorbereitet.withAudioEnabled().start(ContextCompat.getMainExecutor(ctx)) { ereignis ->
            if (ereignis !is VideoRecordEvent.Finalize) return@start
            // Clearing aufnahme switches the display back to the ViewModel state and unmutes the
            // parent clip through the effect keyed on it.
            aufnahme = null
            // A cancelled recording, a finalize error and a zero-byte file all lead to deletion
            // and no upload.
            if (verwerfen || ereignis.hasError() || ziel.length() == 0L) {
                runCatching { ziel.delete() }
            } else {
                // The file is kept so that Error's retry can upload it again. The rating is read
                // when the recording finalizes, not when it starts.
                datei = ziel
                vm.uploadStitch(ctx, ziel, clipId, fsk.orEmpty())
            }
        }
    }

    // verwerfen is set before stop(), so the later Finalize callback deletes the file instead of
    // uploading it. A kept file from an earlier attempt is deleted as well, and the ViewModel is
    // reset.
    fun abbrechen() {
        val laufend = aufnahme
        if (laufend != null) {
            verwerfen = true
            laufend.stop()
        }
        datei?.let { runCatching { it.delete() } }
        datei = null
        vm.reset()
    }

    // Laufzeit anzeigen, solange aufgenommen wird; der Eltern-Clip ist dabei stumm, damit das
    // Mikrofon ihn nicht mit aufnimmt.
    LaunchedEffect(aufnahme) {
        // The parent clip is muted exactly while aufnahme is non-null.
        eltern?.volume = if (aufnahme != null) 0f else 1f
        while (aufnahme != null) {
            // The elapsed time is recomputed from the start time every 250 ms. At 65,300 ms that
            // gives 65 seconds, shown as "1:05".
            sekunden = (System.currentTimeMillis() - aufnahmeStart.longValue) / 1000
            delay(250)
        }
    }

    LaunchedEffect(state) {
        // After a successful upload the kept file is no longer needed for a retry.
        if (state is StitchState.Success) {
            datei?.let { runCatching { it.delete() } }
            datei = null
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // A recording still running on exit is marked for discard, so its file is deleted when
            // it finalizes.
            aufnahme?.let { verwerfen = true; it.stop() }
            runCatching { ProcessCameraProvider.getInstance(ctx).get().unbindAll() }
            // Das ViewModel kann das der Route sein (Clips-Feed): der nächste Stitch beginnt wieder bei der Altersfreigabe.
            vm.reset()
        }
    }

    // Back during a recording cancels it instead of leaving the screen.
    BackHandler {
        if (aufnahme != null) abbrechen() else onBack()
    }

    // Das ViewModel kennt die Aufnahme nicht; solange sie läuft, gilt Recording.
    val anzeige = if (aufnahme != null) StitchState.Recording else state

    // Wie in LiteCommunityScreen hält die Spalte die darüberliegende Leiste der App frei, damit der Aufnahme-Knopf erreichbar bleibt.
    val leisteOben = LocalWbBottomBarTopPx.current.value
    var unten by remember { mutableStateOf(0f) }
    // The padding is the overlap between the column's bottom and the bar's top. A bottom at 2400
    // px and a bar top at 2200 px give 200 px, converted to dp.
    val freiUnten = if (leisteOben > 0f) with(LocalDensity.current) { (unten - leisteOben).coerceAtLeast(0f).toDp() } else 0.dp
    Column(
        Modifier
            .fillMaxSize()
            .background(BwBackground)
            .onGloballyPositioned { unten = it.boundsInWindow().bottom }
            .padding(bottom = freiUnten),
    ) {
        Row(
            Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Behaves like the system back: cancel while recording, otherwise leave.
            IconButton(onClick = { if (aufnahme != null) abbrechen() else onBack() }, content = stitchZurueckIcon)
            Spacer(Modifier.weight(1f))
            if (aufnahme != null) {
                Row(
                    Modifier.background(BwDanger.copy(alpha = 0.8f), RoundedCornerShape(50))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(Modifier.size(8.dp).background(Color.White, CircleShape))
                    Spacer(Modifier.size(6.dp))
                    // Minutes, then seconds padded to two digits: 65 gives "1:05".
                    Text("%d:%02d".format(sekunden / 60, sekunden % 60), color = Color.White, fontSize = 13.sp)
                }
            }
        }

        // Oben: der Eltern-Clip.
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color.Black),
        ) {
            if (eltern != null) {
                AndroidView(
                    factory = { c ->
                        PlayerView(c).apply {
                            player = eltern
                            useController = false
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // Unten: die eigene Aufnahme.
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(BwCard),
        ) {
            // The viewfinder appears only with permissions granted and a camera that started.
            if (rechteDa && !startFehler) {
                AndroidView(factory = { sucher }, modifier = Modifier.fillMaxSize())
            }
            if (startFehler) {
                // Die Kamera ließ sich nicht starten: kein Sucher, der Aufnahme-Knopf bleibt gedimmt.
                Text(
                    stringResource(R.string.stitch_scr_error),
                    Modifier.align(Alignment.Center).padding(24.dp),
                    color = BwText, textAlign = TextAlign.Center,
                )
            }
            // The overlay depends on anzeige, so during a recording Recording wins over whatever
            // the ViewModel reports.
            when (val s = anzeige) {
                StitchState.Idle -> Unit
                StitchState.Recording -> Row(
                    Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    TextButton(onClick = { abbrechen() }, content = stitchAbbrechenLabel)
                    // Stopping here leaves verwerfen false, so the finalized file goes on to
                    // upload.
                    Box(
                        Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .background(BwDanger)
                            .clickable { aufnahme?.stop() },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Filled.Stop, null, tint = Color.White, modifier = Modifier.size(30.dp))
                    }
                }
                StitchState.Processing -> Column(
                    Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(color = BwAccent)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.common_loading), color = BwText)
                }
                StitchState.Success -> Column(
                    Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(Icons.Filled.CheckCircle, null, tint = BwSuccess, modifier = Modifier.size(48.dp))
                    Spacer(Modifier.height(12.dp))
                    // Success offers only leaving the screen.
                    Button(
                        onClick = onBack,
                        colors = ButtonDefaults.buttonColors(containerColor = BwAccent),
                        content = stitchZurueckZuClipsLabel,
                    )
                }
                is StitchState.Error -> Column(
                    Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)).padding(20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.stitch_scr_error), color = BwDanger, fontSize = 16.sp)
                    Spacer(Modifier.height(4.dp))
                    Text(s.msg, color = BwText, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(12.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        OutlinedButton(onClick = { abbrechen() }, content = stitchAbbrechenLabel)
                        // The retry reads the current rating, so one changed in the bar below is
                        // used.
                        Button(
                            onClick = {
                                // Mit Datei erneut hochladen (etwa nach nachgeholter FSK-Wahl),
                                // sonst zurück zur Aufnahme.
                                val d = datei
                                if (d != null && d.exists()) vm.uploadStitch(ctx, d, clipId, fsk.orEmpty())
                                else vm.reset()
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = BwAccent),
                            content = stitchErneutVersuchenLabel,
                        )
                    }
                }
            }
        }

        // Altersfreigabe und Aufnahme-Knopf.
        if (anzeige is StitchState.Idle || anzeige is StitchState.Error) {
            Column(
                Modifier.fillMaxWidth().padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The rating bar shows in Idle and in Error, so the rating can still be changed
                // before a retry.
                FskAuswahlLeiste(fsk, { fsk = it })
                if (anzeige is StitchState.Idle) {
                    // Ohne gewählte Altersfreigabe bleibt der Knopf gedimmt und ohne Wirkung.
                    val bereit = fsk != null && !startFehler
                    // The button is tappable when ready, and also without permissions so that a
                    // tap asks for them. Otherwise taps do nothing.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(BwCard)
                            .border(1.dp, BwBorder, RoundedCornerShape(14.dp))
                            .alpha(if (bereit) 1f else 0.5f)
                            .clickable(enabled = bereit || !rechteDa) { starten() },
                    ) {
                        stitchAufnahmeStartenInhalt()
                    }
                }
            }
        } else {
            // Outside Idle and Error only a fixed gap stays below the camera box.
            Spacer(Modifier.height(12.dp))
        }
    }
}
