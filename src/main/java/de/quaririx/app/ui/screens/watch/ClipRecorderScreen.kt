/*
 * Runs the clip flow in two phases, chosen by whether RecordingViewModel holds a recording file.
 * Without a file, the screen shows a CameraX preview; recording starts and stops when the view
 * model's isRecording flag changes, and a gallery import is also offered. Both paths end in
 * setRecordingFile. With a file, a form takes a title, an age rating and an optional effect and
 * calls uploadClip; success deletes the file and closes the screen. Dispose handlers unregister
 * the screen, unbind the camera and delete the file unless an upload or render is running.
 */
package de.quaririx.app.ui.screens.watch

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FlipCameraAndroid
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.ui.screens.shared.FskAuswahlLeiste
import de.quaririx.app.ui.viewmodel.RecordingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * Clip-Aufnahme (Route `clip-recorder`): Kamera-Sucher, gestartet und gestoppt über den
 * Aufnahme-Knopf der unteren Leiste ([RecordingViewModel.isRecording]); alternativ ein Video aus
 * der Galerie importieren. Danach Titel und Altersfreigabe wählen und als Clip veröffentlichen
 * (`POST api/video/upload` über [ClipsFeedViewModel.uploadClip]; mit gewähltem Creator-Effekt danach als
 * Studio-Projekt mit Effekt-Ebene gerendert) oder verwerfen und neu aufnehmen.
 */
@Composable
fun ClipRecorderScreen(
    onClose: () -> Unit,
    recordingViewModel: RecordingViewModel = hiltViewModel(),
    clipsFeedViewModel: ClipsFeedViewModel = hiltViewModel(),
) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The import copy runs in this scope, so it is cancelled when the screen leaves the
    // composition.
    val scope = rememberCoroutineScope()

    val isRecording by recordingViewModel.isRecording.collectAsState()
    // A null recordingFile shows the camera phase, and a non-null file shows the publish form.
    val recordingFile by recordingViewModel.recordingFile.collectAsState()
    val uploadState by clipsFeedViewModel.uploadState.collectAsState()

    // Der Aufnahme-Knopf der unteren Leiste gilt nur, solange dieser Schirm sichtbar ist.
    DisposableEffect(recordingViewModel) {
        // Marks the screen as active on first composition; the matching exit call runs on dispose.
        recordingViewModel.enterRecorderScreen()
        onDispose {
            recordingViewModel.exitRecorderScreen()
            // Reads the flow's current value when the dispose runs. While the state is Uploading
            // or Rendering the file is kept, because the upload was given this file's Uri.
            val uploadLaeuft = clipsFeedViewModel.uploadState.value.let { it is UploadState.Uploading || it is UploadState.Rendering }
            if (!uploadLaeuft) recordingViewModel.recordingFile.value?.let { runCatching { it.delete() } }
            // The reset comes after the delete, because the delete reads recordingFile first.
            recordingViewModel.resetRecording()
        }
    }

    // ── Rechte ───────────────────────────────────────────────────────────────────────────────────
    val rechte = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // Both camera and microphone must be granted; one missing permission makes the result false.
    fun hatRechte() = rechte.all { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
    var rechteDa by remember { mutableStateOf(hatRechte()) }
    // The callback ignores the result map and asks the system again, so rechteDa always reflects
    // the actual grants.
    val rechteAnfrage = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        rechteDa = hatRechte()
    }
    // Asks once, on first composition, and only when a permission is missing.
    LaunchedEffect(Unit) { if (!rechteDa) rechteAnfrage.launch(rechte) }

    // ── Kamera ───────────────────────────────────────────────────────────────────────────────────
    var front by remember { mutableStateOf(false) }
    // Set to true when the camera provider could not be obtained or binding threw.
    var startFehler by remember { mutableStateOf(false) }
    // Preview, capture and PreviewView are remembered, so a camera flip rebinds the same use cases
    // to the same view.
    val vorschau = remember { Preview.Builder().build() }
    val videoAufnahme = remember { VideoCapture.withOutput(Recorder.Builder().build()) }
    val sucher = remember { PreviewView(ctx) }
    // Keyed on rechteDa and front, so binding reruns when permission arrives or the user flips the
    // camera.
    LaunchedEffect(rechteDa, front) {
        if (!rechteDa) return@LaunchedEffect
        // get() waits for the provider; any failure becomes null.
        val anbieter = runCatching { ProcessCameraProvider.getInstance(ctx).get() }.getOrNull()
        // The null check short-circuits, so the binding block only runs with a provider, and any
        // exception inside it sets startFehler.
        startFehler = anbieter == null || runCatching {
            // Unbinding first releases the previous camera; without it, switching between the
            // front and back camera would try to bind a second camera.
            anbieter.unbindAll()
            vorschau.setSurfaceProvider(sucher.surfaceProvider)
            anbieter.bindToLifecycle(
                lifecycleOwner,
                if (front) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA,
                vorschau,
                videoAufnahme,
            )
        }.isFailure
    }
    // The camera is unbound when the screen leaves the composition, apart from the lifecycle
    // binding.
    DisposableEffect(Unit) {
        onDispose { runCatching { ProcessCameraProvider.getInstance(ctx).get().unbindAll() } }
    }

    // ── Aufnahme: folgt dem Knopf der unteren Leiste ─────────────────────────────────────────────
    var aufnahme by remember { mutableStateOf<Recording?>(null) }
    // The start time is kept in a state object so the timer loop below reads the current value.
    val aufnahmeStart = remember { mutableLongStateOf(0L) }
    var sekunden by remember { mutableLongStateOf(0L) }
    // A new recording starts only when the flag turns on, no recording is running and no file
    // exists yet.
    LaunchedEffect(isRecording) {
        if (isRecording && aufnahme == null && recordingFile == null) {
            // Without permission or a working camera, the flag is turned back off and the
            // permission dialog opens instead.
            if (!rechteDa || startFehler) {
                recordingViewModel.requestStopRecording()
                rechteAnfrage.launch(rechte)
                return@LaunchedEffect
            }
            // The temporary file in the cache directory is deleted on failure, on discard, after a
            // successful upload, or when the screen is left while no upload is running.
            val datei = File.createTempFile("clip_aufnahme_", ".mp4", ctx.cacheDir)
            aufnahmeStart.longValue = System.currentTimeMillis()
            val vorbereitet = videoAufnahme.output.prepareRecording(ctx, FileOutputOptions.Builder(datei).build())
            // Events arrive on the main executor; only the Finalize event is handled.
            aufnahme = vorbereitet.withAudioEnabled().start(ContextCompat.getMainExecutor(ctx)) { ereignis ->
                if (ereignis !is VideoRecordEvent.Finalize) return@start
                // Clearing aufnahme ends the timer loop and re-enables the flip, import and effect
                // buttons.
                aufnahme = null
                // Turns off the bottom bar flag even when the recording ends without a button
                // press, for example on an error.
                recordingViewModel.requestStopRecording()
                // An empty file counts as a failure, even without an error flag.
                if (ereignis.hasError() || datei.length() == 0L) {
                    runCatching { datei.delete() }
                    Toast.makeText(ctx, ctx.getString(R.string.cliprec_save_error), Toast.LENGTH_SHORT).show()
                } else {
                    recordingViewModel.setRecordingFile(datei)
                }
            }
            // Laufzeit anzeigen, solange aufgenommen wird.
            while (aufnahme != null) {
                // Whole seconds since the start; for example, 61500 ms gives 61, shown as 1:01.
                sekunden = (System.currentTimeMillis() - aufnahmeStart.longValue) / 1000
                // When isRecording changes, this effect is cancelled at the delay and restarted
                // with the new key, so the stop branch runs in that new run.
                delay(250)
            }
        } else if (!isRecording) {
            // Stopping triggers the Finalize event, which clears aufnahme and stores or deletes
            // the file. When no recording is active, nothing happens.
            aufnahme?.stop()
        }
    }

    // ── Import aus der Galerie ───────────────────────────────────────────────────────────────────
    var importLaeuft by remember { mutableStateOf(false) }
    // A null Uri means nothing was picked, and it is ignored.
    val galerie = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        importLaeuft = true
        // The spinner flag is cleared once the copy is done, and before the result is checked.
        scope.launch {
            val datei = VideoExport.kopiere(ctx, uri, "clip_import")
            importLaeuft = false
            // A null copy result shows the same save-error toast as a failed recording.
            if (datei != null) recordingViewModel.setRecordingFile(datei)
            else Toast.makeText(ctx, ctx.getString(R.string.cliprec_save_error), Toast.LENGTH_SHORT).show()
        }
    }

    // ── Veröffentlichen ──────────────────────────────────────────────────────────────────────────
    var titel by remember { mutableStateOf("") }
    // The rating stays null until one is chosen and is sent as an empty string.
    var fsk by remember { mutableStateOf<String?>(null) }
    // Der Creator-Effekt der Aufnahme: mit ihm geht der Clip als Studio-Entwurf (Effekt-Ebene) ins Rendern.
    val effekt = remember { mutableStateOf<EffectManifest?>(null) }
    // Reacts only to Success while a file is present: it shows a toast, deletes the file, resets
    // the recording and closes the screen.
    LaunchedEffect(uploadState) {
        if (uploadState is UploadState.Success && recordingFile != null) {
            Toast.makeText(ctx, ctx.getString(R.string.cliprec_uploaded_body), Toast.LENGTH_LONG).show()
            recordingFile?.let { runCatching { it.delete() } }
            recordingViewModel.resetRecording()
            onClose()
        }
    }

    // Clears the file, title and rating; the chosen effect is kept for the next clip.
    fun verwerfen() {
        recordingFile?.let { runCatching { it.delete() } }
        recordingViewModel.resetRecording()
        titel = ""
        fsk = null
    }

    // Back during a recording only stops it; otherwise the screen closes.
    BackHandler {
        if (aufnahme != null) recordingViewModel.requestStopRecording() else onClose()
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // A local copy lets the null check smart-cast the file, which is used later in the upload
        // call.
        val datei = recordingFile
        if (datei == null) {
            if (rechteDa) {
                // The factory returns the remembered PreviewView, so recompositions keep the one
                // view the camera is bound to.
                AndroidView(factory = { sucher }, modifier = Modifier.fillMaxSize())
                if (startFehler) {
                    Text(
                        stringResource(R.string.kam_fehler_start),
                        Modifier.align(Alignment.Center).padding(24.dp),
                        color = Color.White, textAlign = TextAlign.Center,
                    )
                }
            } else {
                // Shown instead of the preview until both permissions are granted.
                Column(
                    Modifier.align(Alignment.Center).padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.cliprec_perm_title), color = Color.White,
                        fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.cliprec_perm_body), color = Color.White.copy(alpha = 0.8f),
                        textAlign = TextAlign.Center)
                    Spacer(Modifier.height(12.dp))
                    Button(onClick = { rechteAnfrage.launch(rechte) }) { Text(stringResource(R.string.cliprec_perm_grant)) }
                }
            }

            // Obere Leiste: zurück, Laufzeit, Kamera drehen, Import.
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onClose) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.cliprec_back_to_clips), tint = Color.White)
                }
                Spacer(Modifier.weight(1f))
                // The timer pill appears only while recording; the second spacer keeps it centred
                // between the back button and the tools.
                if (aufnahme != null) {
                    Row(
                        Modifier.background(Color.Red.copy(alpha = 0.8f), RoundedCornerShape(50))
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(Modifier.size(8.dp).background(Color.White, CircleShape))
                        Spacer(Modifier.size(6.dp))
                        // Minutes and zero-padded seconds; for example, 75 seconds give 1:15.
                        Text("%d:%02d".format(sekunden / 60, sekunden % 60), color = Color.White, fontSize = 13.sp)
                    }
                    Spacer(Modifier.weight(1f))
                }
                // Effects can only be changed while no recording is running.
                ClipRecorderEffekt(enabled = aufnahme == null, aktiv = effekt)
                // Flipping is ignored during a recording; a change to front triggers the rebind
                // effect above.
                IconButton(onClick = { if (aufnahme == null) front = !front }) {
                    Icon(Icons.Filled.FlipCameraAndroid, stringResource(R.string.cliprec_tool_flip), tint = Color.White)
                }
                // Import is ignored during a recording, and the picker offers videos only.
                IconButton(onClick = {
                    if (aufnahme == null) {
                        galerie.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                    }
                }) {
                    Icon(Icons.Filled.VideoLibrary, stringResource(R.string.cliprec_import), tint = Color.White)
                }
            }

            // Covers the preview while a gallery video is being copied.
            if (importLaeuft) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = Color.White)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.cliprec_processing_video), color = Color.White)
                }
            }
        } else {
            // Nach der Aufnahme: Titel, Altersfreigabe, veröffentlichen oder neu.
            Column(
                Modifier.fillMaxSize().statusBarsPadding().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Closing from the form disposes the screen, which deletes the file unless an
                    // upload or render is running.
                    IconButton(onClick = onClose) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.cliprec_back_to_clips), tint = Color.White)
                    }
                    Text(stringResource(R.string.cliprec_publish), color = Color.White,
                        fontWeight = FontWeight.Bold, fontSize = 20.sp)
                }
                OutlinedTextField(
                    value = titel,
                    onValueChange = { titel = it.take(120) },
                    label = { Text(stringResource(R.string.cliprec_clip_title)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                FskAuswahlLeiste(fsk, { fsk = it })

                // A Rendering state shows its own message when it has one; otherwise the generic
                // processing text is shown.
                when (val s = uploadState) {
                    is UploadState.Uploading, is UploadState.Rendering -> Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                        Spacer(Modifier.size(10.dp))
                        Text(
                            (s as? UploadState.Rendering)?.message ?: stringResource(R.string.cliprec_processing_video),
                            color = Color.White,
                        )
                    }
                    is UploadState.Error -> Text(
                        stringResource(R.string.cliprec_upload_failed) + ": " + s.msg,
                        color = Color(0xFFFF6B6B),
                    )
                    else -> Unit
                }

                Spacer(Modifier.weight(1f))
                // While busy, both buttons are disabled, so a second upload or a discard cannot
                // start during an upload.
                val beschaeftigt = uploadState is UploadState.Uploading || uploadState is UploadState.Rendering
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxWidth()) {
                    OutlinedButton(
                        onClick = { verwerfen() },
                        enabled = !beschaeftigt,
                        modifier = Modifier.weight(1f),
                    ) { Text(stringResource(R.string.cliprec_new)) }
                    // Without an effect the draft is null and the clip is uploaded plainly; with
                    // an effect the draft carries the effect's id and name.
                    Button(
                        onClick = {
                            // durationMs 0: die Ebenen nehmen die Länge des Clips.
                            val entwurf = effekt.value?.let { CreatorClipStudioDraft(durationMs = 0, effectId = it.id, effectName = it.name) }
                            clipsFeedViewModel.uploadClip(ctx, Uri.fromFile(datei), titel, fsk.orEmpty(), entwurf)
                        },
                        enabled = !beschaeftigt,
                        modifier = Modifier.weight(1f),
                    ) {
                        // After an error the label reads "retry", and pressing it uploads the same
                        // file again.
                        Text(
                            stringResource(
                                if (uploadState is UploadState.Error) R.string.cliprec_retry else R.string.cliprec_publish,
                            ),
                        )
                    }
                }
                // Leaves the form the same way as the back arrow; the file is cleaned up on
                // dispose.
                TextButton(onClick = onClose, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Text(stringResource(R.string.cliprec_back_to_clips), color = Color.White.copy(alpha = 0.7f))
                }
            }
        }
    }
}
