/*
 * Builds the camera screen: a CameraX preview with live colour filtering and face-anchored drawing
 * on top, tool bars, and a shutter that turns taps into photos and holds into videos. The camera
 * is bound only once permission is known, and it is rebound whenever the lens side changes. All
 * use cases are created once and reused across rebinds. The selection in auswahl drives both the
 * view's colour-matrix layer and the Canvas overlay, which maps faces from the analysis image onto
 * the view. Recording state lives in aufnahme: setting it starts a per-frame loop that fills spur,
 * and the Finalize event clears it and delivers or discards the file.
 */
package de.quaririx.app.ui.kamera

import android.Manifest
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.FlipCameraAndroid
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.editor.Anpassung
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.GlowModell
import de.quaririx.app.editor.LookMatrix
import de.quaririx.app.editor.Punkt
import de.quaririx.app.editor.SpurPunkt
import de.quaririx.app.ui.editor.render.EditorRessourcen
import de.quaririx.app.ui.kamera.effekte.EffektZeichner
import de.quaririx.app.ui.kamera.effekte.GlowZeichner
import java.io.File
import kotlin.math.max

/** Die Werkzeug-Leisten über dem Auslöser; höchstens eine ist offen. */
private enum class KameraLeiste { LOOKS, GLOW, ANPASSEN, EFFEKTE }

/**
 * Die Kamera-Oberfläche: Sucher mit Live-Effekten (Orbit-Effekt und Glow über den erkannten
 * Gesichtern), Looks/Glow/Anpassen/Effekte-Leisten, Galerie, Kamera drehen, Blitz und der
 * Auslöser (Tippen für Foto, Halten für Video, mit [nurFoto] nur Fotos).
 *
 * Ergebnisse gehen als [KameraErgebnis] an [onErgebnis]. [empfaenger] ist nur beim Beam gesetzt
 * und zeigt den Beam-Chip, der [onEmpfaengerWaehlen] öffnet. [fototauschMoeglich] blendet den
 * Fototausch-Einstieg ein. [frontStart] wählt die Frontkamera zum Start, ohne [werkzeuge] gibt es
 * weder Leisten noch Galerie (z.B. das Selfie im Fototausch). [modusLeiste] liegt unter dem
 * Auslöser (Story/Reel-Umschalter des Erstellen-Flows).
 */
@Composable
fun WaveKameraScreen(
    katalog: EditorKatalog,
    auswahl: KameraAuswahl,
    gemerkt: Set<String>,
    onMerken: (String) -> Unit,
    empfaenger: List<BeamEmpfaenger>?,
    onEmpfaengerWaehlen: () -> Unit,
    fototauschMoeglich: Boolean,
    onFototausch: () -> Unit,
    onErgebnis: (KameraErgebnis) -> Unit,
    onSchliessen: () -> Unit,
    nurFoto: Boolean = false,
    frontStart: Boolean = true,
    werkzeuge: Boolean = true,
    modusLeiste: @Composable () -> Unit = {},
) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // ── Rechte: Kamera immer, Mikrofon nur wenn Videos möglich sind ──────────────────────────────
    val rechte = remember(nurFoto) {
        // Keyed on nurFoto, so the array, and with it the microphone request, changes only when
        // that flag changes.
        if (nurFoto) arrayOf(Manifest.permission.CAMERA)
        else arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
    // The microphone counts as granted even when it is missing, so only the camera decides whether
    // the preview can start; video then records without sound.
    fun hatRechte() = rechte.all {
        it == Manifest.permission.RECORD_AUDIO ||
            ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED
    }
    // Seeded from the grants at first composition, so a screen opened with the camera already
    // allowed skips the explanation view.
    var rechteDa by remember { mutableStateOf(hatRechte()) }
    // A camera grant in the result is enough; otherwise the grants are checked again, which also
    // covers a camera permission granted earlier and not part of this answer.
    val rechteAnfrage = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { ergebnis -> rechteDa = ergebnis[Manifest.permission.CAMERA] == true || hatRechte() }
    LaunchedEffect(Unit) {
        // The request runs once per composition and asks for the whole set whenever any entry is
        // missing, including only the microphone.
        if (rechte.any { ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED }) {
            rechteAnfrage.launch(rechte)
        }
    }

    // ── Galerie ──────────────────────────────────────────────────────────────────────────────────
    val galerie = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) onErgebnis(KameraErgebnis.Galerie(uri))
    }

    // ── Kamera-Zustand ───────────────────────────────────────────────────────────────────────────
    val steuerung = remember { KameraSteuerung().apply { front = frontStart } }
    // The release result is built from steuerung and is disposed together with the screen.
    DisposableEffect(steuerung) { KameraSteuerungFreigabe(steuerung) }

    var blitz by remember { mutableStateOf(false) }
    var startFehler by remember { mutableStateOf(false) }
    var leiste by remember { mutableStateOf<KameraLeiste?>(null) }
    // Kept as a MutableState object rather than a delegated var, so EffekteLeiste can open the
    // all-effects sheet and the sheet can close it.
    val alleEffekte = remember { mutableStateOf(false) }

    // Created once and reused by every bind, so a camera switch only rebinds these instances.
    val vorschau = remember { Preview.Builder().build() }
    val bildAufnahme = remember { ImageCapture.Builder().build() }
    val videoAufnahme = remember { VideoCapture.withOutput(Recorder.Builder().build()) }
    // Frames are analysed on the main thread; KEEP_ONLY_LATEST drops frames that arrive while one
    // is still being analysed, so face data lags by at most one frame.
    val analyse = remember {
        ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also { it.setAnalyzer(ContextCompat.getMainExecutor(ctx), steuerung.analysierer) }
    }
    // The single PreviewView that AndroidView shows and that the colour-filter effect changes; it
    // stays the same across recompositions.
    val sucher = remember { PreviewView(ctx).apply { scaleType = PreviewView.ScaleType.FILL_CENTER } }

    // Binden an die Lebensdauer; bei jedem Kamerawechsel neu.
    LaunchedEffect(rechteDa, steuerung.front) {
        // Without permission, nothing is bound; the effect restarts when rechteDa turns true.
        if (!rechteDa) return@LaunchedEffect
        // get() waits for the provider future; any failure gives null, which is reported as a
        // start error.
        val anbieter = runCatching { ProcessCameraProvider.getInstance(ctx).get() }.getOrNull()
        // startFehler is true when there is no provider or when any step of the bind throws, and
        // false after a successful bind.
        startFehler = anbieter == null || runCatching {
            // Earlier use cases are unbound first, because the same instances are bound again to
            // the other lens.
            anbieter.unbindAll()
            vorschau.setSurfaceProvider(sucher.surfaceProvider)
            val wahl = if (steuerung.front) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            // Photo-only mode leaves out the video use case; the analysis use case is bound in
            // both modes so face tracking keeps working.
            if (nurFoto) anbieter.bindToLifecycle(lifecycleOwner, wahl, vorschau, bildAufnahme, analyse)
            else anbieter.bindToLifecycle(lifecycleOwner, wahl, vorschau, bildAufnahme, videoAufnahme, analyse)
        }.isFailure
    }
    // Leaving the screen unbinds every use case of the process-wide provider, and a failure there
    // is ignored.
    DisposableEffect(Unit) {
        onDispose { runCatching { ProcessCameraProvider.getInstance(ctx).get().unbindAll() } }
    }
    // Flash applies only to still captures, because only bildAufnahme gets the mode.
    LaunchedEffect(blitz) {
        bildAufnahme.flashMode = if (blitz) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
    }

    // ── Effekt und Animationszeit ────────────────────────────────────────────────────────────────
    val effekt = katalog.effekt(auswahl.effektId)

    // Look, Glow-Farbton, Effekt-Farbe und Anpassung als Farbfilter auf dem Sucher, in derselben
    // Reihenfolge wie beim Backen des Fotos.
    val look = auswahl.look
    val glow = auswahl.glow
    val anpassung = auswahl.anpassung
    // katalog.version is a key, so a reloaded catalogue looks up the look matrix again even when
    // the selection is the same.
    LaunchedEffect(look, glow, effekt, anpassung, katalog.version) {
        // A look with id "none" or strength 0 or below adds no matrix; a look whose id the
        // catalogue lacks also adds nothing.
        val lookMatrix = look?.takeIf { it.id != "none" && it.staerke > 0f }
            ?.let { l -> katalog.look(l.id)?.matrix?.let { LookMatrix.mische(it, l.staerke) } }
        // Missing parts are dropped before chaining, so with no look, effect colour or glow tint
        // only the remaining matrices are combined.
        val m = LookMatrix.kette(
            *listOfNotNull(LookMatrix.glowMatrix(glow), lookMatrix, effekt?.matrix, Anpassung.matrix(anpassung))
                .toTypedArray(),
        )
        // An identity result removes the layer, so an unfiltered preview avoids the hardware
        // layer; any other matrix renders the whole view through a paint carrying the colour
        // filter.
        if (LookMatrix.istIdentitaet(m)) {
            sucher.setLayerType(View.LAYER_TYPE_NONE, null)
        } else {
            sucher.setLayerType(
                View.LAYER_TYPE_HARDWARE,
                Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix(m)) },
            )
        }
    }
    // Animation time for the effect drawing, advanced by WaveKameraZeitLauf; that run restarts
    // whenever the effect changes.
    val zeit = remember { mutableLongStateOf(0L) }
    LaunchedEffect(effekt) { WaveKameraZeitLauf(effekt, zeit) }
    // Renderers are remembered so their state survives recomposition; EffektZeichner is rebuilt
    // only if the resources object changes.
    val ressourcen = remember { EditorRessourcen.von(ctx) }
    val effektZeichner = remember(ressourcen) { EffektZeichner(ressourcen) }
    val glowZeichner = remember { GlowZeichner() }

    // ── Aufnahme ─────────────────────────────────────────────────────────────────────────────────
    var aufnahme by remember { mutableStateOf<Recording?>(null) }
    // -1 marks that no recording is running; 0 and above is the elapsed time shown on the shutter.
    val aufnahmeMs = remember { mutableLongStateOf(-1L) }
    // Wall-clock start of the current recording, used both for the live counter and for the final
    // length check.
    val aufnahmeStart = remember { mutableLongStateOf(0L) }
    // Face track collected during a video; it is copied into the result when the recording
    // finalizes.
    val spur = remember { mutableStateListOf<SpurPunkt>() }

    // Während der Aufnahme: Dauer fortschreiben und die Gesichtsspur für den Effekt sammeln.
    LaunchedEffect(aufnahme) {
        // When aufnahme goes back to null, this effect restarts with that key and returns, which
        // cancels the previous loop.
        if (aufnahme == null) return@LaunchedEffect
        while (true) {
            // Suspends until the next frame, so the counter and the track advance once per drawn
            // frame.
            withFrameMillis { }
            aufnahmeMs.longValue = System.currentTimeMillis() - aufnahmeStart.longValue
            spurAufzeichnen(effekt, steuerung, aufnahmeMs, spur, aufnahmeStart)
        }
    }

    fun foto() {
        // Written to the cache directory; on success the file goes to the caller, and on error it
        // is deleted.
        val datei = File.createTempFile("wb_kamera_", ".jpg", ctx.cacheDir)
        bildAufnahme.takePicture(
            ImageCapture.OutputFileOptions.Builder(datei).build(),
            ContextCompat.getMainExecutor(ctx),
            object : ImageCapture.OnImageSavedCallback {
                // Runs on the main executor, so onErgebnis is called on the UI thread.
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    onErgebnis(KameraErgebnis.Foto(datei))
                }

                // The partial file is removed before the toast, so failed captures leave nothing
                // in the cache.
                override fun onError(exception: ImageCaptureException) {
                    runCatching { datei.delete() }
                    Toast.makeText(ctx, ctx.getString(R.string.kam_foto_fehler), Toast.LENGTH_SHORT).show()
                }
            },
        )
    }

    fun videoStart() {
        // Ignored in photo-only mode and while a recording is already running, so a second hold
        // cannot start a parallel recording.
        if (nurFoto || aufnahme != null) return
        val datei = File.createTempFile("wb_kamera_", ".mp4", ctx.cacheDir)
        // The track and times are reset before start, so the loop and the Finalize handler measure
        // from this recording.
        spur.clear()
        aufnahmeStart.longValue = System.currentTimeMillis()
        aufnahmeMs.longValue = 0L
        val vorbereitet = videoAufnahme.output.prepareRecording(ctx, FileOutputOptions.Builder(datei).build())
        // Checked at start time, so a microphone granted later takes effect with the next
        // recording.
        val mitTon = ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        aufnahme = (if (mitTon) vorbereitet.withAudioEnabled() else vorbereitet)
            .start(ContextCompat.getMainExecutor(ctx)) { ereignis ->
                if (ereignis !is VideoRecordEvent.Finalize) return@start
                // The length is measured by wall clock. For example, a start at 10 000 ms and a
                // Finalize at 10 800 ms give 800, which is under 1000, so the file is deleted with
                // the too-short toast.
                val dauer = System.currentTimeMillis() - aufnahmeStart.longValue
                // The track is copied before the state resets, so the result does not share the
                // live list.
                val punkte = spur.toList()
                // Clearing aufnahme stops the frame loop and turns the shutter white again.
                aufnahme = null
                aufnahmeMs.longValue = -1L
                when {
                    ereignis.hasError() -> {
                        runCatching { datei.delete() }
                        Toast.makeText(ctx, ctx.getString(R.string.kam_render_fehler), Toast.LENGTH_SHORT).show()
                    }
                    // Unter einer Sekunde gilt die Aufnahme als versehentlich.
                    dauer < 1000L -> {
                        runCatching { datei.delete() }
                        Toast.makeText(ctx, ctx.getString(R.string.kam_video_zu_kurz), Toast.LENGTH_SHORT).show()
                    }
                    else -> onErgebnis(KameraErgebnis.Video(datei, dauer, punkte))
                }
            }
    }

    fun videoEnde() {
        // stop() only requests the end; the file is delivered later through the Finalize event.
        // Without a recording, nothing happens.
        aufnahme?.stop()
    }

    // pointerInput is keyed only on nurFoto, so its long-running coroutine reads these holders to
    // call the latest foto, videoStart and videoEnde.
    val tippen = rememberUpdatedState { foto() }
    val halten = rememberUpdatedState { videoStart() }
    val loslassen = rememberUpdatedState { videoEnde() }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Without permission, the preview and overlay are replaced by an explanation, and its
        // button starts the same permission request again.
        if (!rechteDa) {
            Column(
                Modifier.align(Alignment.Center).padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.kam_recht_titel), color = Color.White,
                    fontWeight = FontWeight.Bold, fontSize = 18.sp)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.kam_recht_text), color = Color.White.copy(alpha = 0.8f),
                    textAlign = TextAlign.Center)
                Spacer(Modifier.height(12.dp))
                TextButton(onClick = { rechteAnfrage.launch(rechte) }) {
                    Text(stringResource(R.string.kam_recht_erlauben), color = KameraFarben.cyan)
                }
            }
        } else {
            // The factory hands back the remembered view, so the bound surface provider stays
            // valid.
            AndroidView(factory = { sucher }, modifier = Modifier.fillMaxSize())

            // Live-Effekte über dem Sucher, auf die Sucherfläche abgebildet (FILL_CENTER, Front gespiegelt).
            Canvas(Modifier.fillMaxSize()) {
                // Scale and offset follow FILL_CENTER. For example, a 1080×2340 canvas over a
                // 480×640 analysis image gives the factor max(2.25, 3.656) = 3.656, so dx = (1080
                // − 1755)/2 ≈ −337 and dy = 0. Before the first analysis size is known, the factor
                // stays 1.
                val ab = steuerung.analyseB
                val ah = steuerung.analyseH
                val faktor = if (ab > 0f && ah > 0f) max(size.width / ab, size.height / ah) else 1f
                val dx = (size.width - ab * faktor) / 2f
                val dy = (size.height - ah * faktor) / 2f
                // Points are mirrored across the analysis width for the front camera and then
                // scaled and shifted; lengths are only scaled; the third value changes sign for
                // the front camera to match the mirrored x axis.
                val gesichter = steuerung.gesichter.map { g ->
                    g.abgebildet(
                        { p ->
                            val x = if (steuerung.front) ab - p.x else p.x
                            Punkt(x * faktor + dx, p.y * faktor + dy)
                        },
                        { l -> l * faktor },
                        { w -> if (steuerung.front) -w else w },
                    )
                }
                // Glow is drawn first and the effect second, so the effect lies on top; glow is
                // drawn once per face and only when the chosen glow needs a face.
                drawIntoCanvasNative { c ->
                    if (GlowModell.brauchtGesicht(auswahl.glow)) {
                        gesichter.forEach { glowZeichner.zeichne(c, it, auswahl.glow) }
                    }
                    if (effekt != null) {
                        effektZeichner.zeichne(c, effekt, gesichter, size.width, size.height, zeit.longValue)
                    }
                }
            }

            // The start-error message is drawn over the preview and overlay but under the top and
            // bottom bars.
            if (startFehler) {
                Text(
                    stringResource(R.string.kam_fehler_start),
                    Modifier.align(Alignment.Center).glas().padding(horizontal = 14.dp, vertical = 8.dp),
                    color = Color.White, fontSize = 13.sp,
                )
            }
        }

        // ── Obere Leiste ─────────────────────────────────────────────────────────────────────────
        Row(
            Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PlanetKnopf(Icons.Filled.Close, stringResource(R.string.kam_schliessen), onSchliessen)
            // The beam chip appears only when a recipient list is passed, even when that list is
            // empty.
            if (empfaenger != null) BeamChip(empfaenger, onEmpfaengerWaehlen)
            Spacer(Modifier.weight(1f))
            PlanetKnopf(
                if (blitz) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
                stringResource(R.string.kam_blitz),
                { blitz = !blitz },
                selected = blitz,
            )
            // Switching lenses during a recording is ignored, because the change would rebind all
            // use cases through the effect keyed on steuerung.front.
            PlanetKnopf(Icons.Filled.FlipCameraAndroid, stringResource(R.string.kam_drehen),
                { if (aufnahme == null) steuerung.front = !steuerung.front })
        }

        // ── Untere Leisten und Auslöser ──────────────────────────────────────────────────────────
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Without tools, neither the bars nor their toggle buttons are composed, and only the
            // shutter row remains.
            if (werkzeuge) {
                // Each bar is shown only while leiste holds its value, so at most one bar is open
                // at a time.
                AnimatedVisibility(leiste == KameraLeiste.LOOKS) { WaveKameraLookLeiste(katalog, auswahl)(this) }
                AnimatedVisibility(leiste == KameraLeiste.GLOW) {
                    // The glow bar is told whether the current glow needs a face, the same test
                    // the overlay uses before drawing glow.
                    WaveKameraGlowLeiste(auswahl, GlowModell.brauchtGesicht(auswahl.glow), steuerung)(this)
                }
                AnimatedVisibility(leiste == KameraLeiste.ANPASSEN) { WaveKameraAnpassenLeiste(auswahl)(this) }
                AnimatedVisibility(leiste == KameraLeiste.EFFEKTE) {
                    EffekteLeiste(effekt, steuerung, katalog, auswahl, gemerkt, alleEffekte)
                }
                Row(
                    Modifier.padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Tapping the button of the open bar closes it; tapping another button
                    // switches bars in one step.
                    fun umschalten(l: KameraLeiste) { leiste = if (leiste == l) null else l }
                    PlanetKnopf(Icons.Filled.Wallpaper, stringResource(R.string.kam_looks),
                        { umschalten(KameraLeiste.LOOKS) }, selected = leiste == KameraLeiste.LOOKS,
                        label = stringResource(R.string.kam_looks))
                    PlanetKnopf(Icons.Filled.Face, stringResource(R.string.kam_glow),
                        { umschalten(KameraLeiste.GLOW) }, selected = leiste == KameraLeiste.GLOW,
                        label = stringResource(R.string.kam_glow))
                    PlanetKnopf(Icons.Filled.Tune, stringResource(R.string.kam_anpassen),
                        { umschalten(KameraLeiste.ANPASSEN) }, selected = leiste == KameraLeiste.ANPASSEN,
                        label = stringResource(R.string.kam_anpassen))
                    PlanetKnopf(Icons.Filled.AutoAwesome, stringResource(R.string.kam_orbit_effekte),
                        { umschalten(KameraLeiste.EFFEKTE) }, selected = leiste == KameraLeiste.EFFEKTE,
                        label = stringResource(R.string.kam_orbit_effekte))
                }
            }

            // Photo-only mode gets an empty string rather than no Text, so the layout under it
            // does not shift.
            Text(
                stringResource(R.string.kam_hinweis_ausloeser).takeUnless { nurFoto }.orEmpty(),
                color = Color.White.copy(alpha = 0.75f), fontSize = 12.sp,
            )
            Spacer(Modifier.height(6.dp))

            Row(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 48 dp spacer stands in for the gallery button, so SpaceBetween keeps the
                // shutter centred.
                if (werkzeuge) {
                    PlanetKnopf(Icons.Filled.PhotoLibrary, stringResource(R.string.kam_galerie), {
                        // Photo-only mode limits the picker to images; the picked URI is passed on
                        // as a gallery result.
                        galerie.launch(
                            PickVisualMediaRequest(
                                if (nurFoto) ActivityResultContracts.PickVisualMedia.ImageOnly
                                else ActivityResultContracts.PickVisualMedia.ImageAndVideo,
                            ),
                        )
                    }, size = 48.dp)
                } else {
                    Spacer(Modifier.size(48.dp))
                }

                // Auslöser: Tippen = Foto, Halten = Video (roter Kern während der Aufnahme).
                val nimmtAuf = aufnahme != null
                Box(
                    Modifier.size(78.dp)
                        .border(4.dp, if (nimmtAuf) KameraFarben.rot else Color.White, CircleShape)
                        .padding(8.dp)
                        .background(if (nimmtAuf) KameraFarben.rot else Color.White.copy(alpha = 0.9f), CircleShape)
                        .pointerInput(nurFoto) {
                            // The shutter gesture restarts only when nurFoto changes, and it
                            // reaches the actions through the updated state holders.
                            awaitPointerEventScopeSchleife { ausloeserGeste(nurFoto, tippen, halten, loslassen) }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    if (nimmtAuf) {
                        // Whole seconds, truncated: 2 500 ms shows "2s". The clamp covers the −1
                        // marker in the frame between start and the first update.
                        Text("${aufnahmeMs.longValue.coerceAtLeast(0L) / 1000}s", color = Color.White,
                            fontWeight = FontWeight.Bold)
                    }
                }

                // The right-hand slot uses the same spacer rule as the gallery slot, so the
                // shutter stays centred.
                if (fototauschMoeglich) {
                    PlanetKnopf(Icons.Filled.Face, stringResource(R.string.kam_reiter_fototausch),
                        onFototausch, size = 48.dp)
                } else {
                    Spacer(Modifier.size(48.dp))
                }
            }
            Spacer(Modifier.height(8.dp))
            // The caller's mode bar lies under the shutter, inside the navigation-bar padding.
            modusLeiste()
            Spacer(Modifier.height(8.dp))
        }

        // The sheet is composed last, so it lies above everything else in the Box; choosing an
        // effect writes auswahl.effektId, which also changes the overlay and the colour filter.
        if (alleEffekte.value) {
            AlleEffekteBlatt(
                katalog,
                auswahl.effektId,
                gemerkt,
                { auswahl.effektId = it },
                onMerken,
                { alleEffekte.value = false },
            )
        }
    }
}

/** Zeichnet mit dem Android-Canvas der Zeichenfläche. */
private inline fun androidx.compose.ui.graphics.drawscope.DrawScope.drawIntoCanvasNative(
    block: (android.graphics.Canvas) -> Unit,
) {
    // Hands the platform canvas to the block, so the Android-Canvas renderers can draw straight
    // into this draw pass.
    drawContext.canvas.nativeCanvas.let(block)
}

/** Wiederholt [geste] für jede neue Berührung, solange der Auslöser lebt. */
private suspend fun androidx.compose.ui.input.pointer.PointerInputScope.awaitPointerEventScopeSchleife(
    geste: suspend androidx.compose.ui.input.pointer.AwaitPointerEventScope.() -> Unit,
) {
    // Each pass waits for one complete gesture and then starts again for the next touch; the loop
    // ends only when pointerInput cancels its coroutine.
    while (true) awaitPointerEventScope { geste() }
}
