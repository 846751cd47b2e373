/*
 * Runs the whole editor as one composable. The project lives in a MutableState, and ordinary edits
 * go through aendere, which pushes the previous project onto EditorVerlauf and copies the history
 * size into a counter the undo button watches. Coroutines compute the base image (for a video, a
 * frame), face points and a rendered photo preview away from the main thread. A video plays in an
 * ExoPlayer that is released when it leaves composition. The layout stacks the media, a canvas
 * with effects, layers and the drag gesture, toolbars, and full-screen tools and sheets, each
 * shown by its own state flag.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import android.view.TextureView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EbenenOps
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.editor.Punkt
import de.quaririx.app.ui.editor.entfernen.EntfernenVerlauf
import de.quaririx.app.ui.editor.render.EbenenZeichner
import de.quaririx.app.ui.editor.render.EditorRessourcen
import de.quaririx.app.ui.editor.render.GrundBild
import de.quaririx.app.ui.kamera.AlleEffekteBlatt
import de.quaririx.app.ui.kamera.BeamSendenKnopf
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.PlanetKnopf
import de.quaririx.app.ui.kamera.effekte.EffektZeichner
import de.quaririx.app.ui.kamera.glas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Der Editor für ein Foto oder Video aus der Kamera oder von außen: Vorschau mit Ebenen (Text,
 * Sticker, Ausschnitte; ziehen, drehen, skalieren, in den Mülleimer werfen), Looks, Glow,
 * Anpassen, Orbit-Effekte, Grundbearbeitung (Drehen, Zuschnitt, Kürzen) und Stimmen. Jeder Schritt
 * landet im Rückgängig-Verlauf.
 *
 * [fertigText]/[fertigIcon] beschriften den Abschluss, der das Projekt an [onFertig] gibt;
 * solange [arbeitet] läuft, ist er gesperrt. Beim Beam ([empfaenger] gesetzt) zeigt er die
 * Empfänger. Stimmen auf einem Foto machen es zum Video und gibt es nur, wenn
 * [fotoVideoErlaubt]. [onFotoErsetzt]/[onVideoErsetzt] nehmen ein neues Original an (KI-Entfernen).
 */
@Composable
fun EditorScreen(
    quelle: EditorQuelle,
    startProjekt: EditorProjekt,
    katalog: EditorKatalog,
    repo: KameraRepository,
    gemerkt: Set<String>,
    onMerken: (String) -> Unit,
    empfaenger: List<BeamEmpfaenger>?,
    onEmpfaengerWaehlen: () -> Unit,
    fertigText: String,
    fertigIcon: ImageVector,
    arbeitet: Boolean,
    fotoVideoErlaubt: Boolean,
    onFotoErsetzt: (Bitmap, Boolean) -> Unit,
    onVideoErsetzt: (File) -> Unit,
    onFertig: (EditorProjekt) -> Unit,
    onZurueck: () -> Unit,
) {
    val ctx = LocalContext.current
    val dichte = LocalDensity.current
    val haptik = LocalHapticFeedback.current
    // This scope belongs to this composition, so the cutout save started from the sticker sheet is
    // cancelled when the editor leaves composition.
    val scope = rememberCoroutineScope()

    // ── Projekt und Verlauf ──────────────────────────────────────────────────────────────────────
    val projekt = remember(startProjekt) { mutableStateOf(startProjekt) }
    // The history and its counter are keyed on startProjekt, like the project itself. A new start
    // project therefore gets an empty undo stack instead of one holding states of another project.
    val verlauf = remember(startProjekt) { EditorVerlauf() }
    // Compose reads this counter, not verlauf, to decide whether the undo button shows. Every
    // change to the history must be followed by setting it to verlauf.groesse, as aendern and the
    // undo button both do.
    val verlaufGroesse = remember(startProjekt) { mutableIntStateOf(0) }
    // Holds the project from before the current slider drag. EditorReglerAktion fills it only
    // while it is null, so one whole drag can become one history entry.
    val vorReglerZug = remember { mutableStateOf<EditorProjekt?>(null) }
    // Only one bottom panel can be open because this single value picks it; KEINS means none is
    // open.
    val werkzeug = remember { mutableStateOf(EdWerkzeug.KEINS) }
    // A non-null value opens TextWerkzeug, either with a new empty text or with an existing layer
    // handed in by the drag gesture.
    val textBearbeiten = remember { mutableStateOf<Ebene.Text?>(null) }
    // Holds the uid of the layer being dragged. While it is set, the bars and tool columns are
    // hidden and the trash icon shows.
    val gezogen = remember { mutableStateOf<String?>(null) }
    // True while the dragged layer is over the trash. The layer is then drawn at alpha 110 instead
    // of 255.
    val imMuell = remember { mutableStateOf(false) }
    // Face points belong to one source image. They reset to empty when quelle changes and stay
    // empty until detection finishes.
    val gesichter = remember(quelle) { mutableStateOf<List<GesichtsPunkte>>(emptyList()) }
    val grundOffen = remember { mutableStateOf(false) }
    val grundVorschau = remember(quelle) { mutableStateOf<Bitmap?>(null) }
    val alleEffekte = remember { mutableStateOf(false) }
    var stickerOffen by remember { mutableStateOf(false) }
    var stimmeOffen by remember { mutableStateOf(false) }
    val ausschnittLaedt = remember { mutableStateOf(false) }
    // Keyed on quelle. The DisposableEffect below fills in the player, and StimmeBlatt receives
    // this object only for videos.
    val videoSteuerung = remember(quelle) { VideoSteuerung() }
    // KI-Entfernen auf Fotos; der Verlauf überlebt das ersetzte Foto (für "Vorher").
    val entfernenOffen = remember { mutableStateOf(false) }
    val entfernenVerlauf = remember { EntfernenVerlauf() }
    // KI-Entfernen auf Videos: das fertige Ergebnis ersetzt das Video.
    val entfernenVideoOffen = remember { mutableStateOf(false) }
    val kiUebernahme = remember { mutableStateOf(false) }

    // Shorthand used by the gesture (as ::aendere) and by the text, sticker, voice and effect
    // callbacks. Code that writes projekt.value directly, such as undo, skips the history.
    fun aendere(neu: EditorProjekt) = aendern(verlauf, projekt, verlaufGroesse, neu)

    // Remembered without a key, so the resources are built once per composition. Both painters are
    // rebuilt only if ressourcen changes.
    val ressourcen = remember { EditorRessourcen.von(ctx) }
    val zeichner = remember(ressourcen) { EbenenZeichner(ressourcen) }
    val effektZeichner = remember(ressourcen) { EffektZeichner(ressourcen) }

    // Original-Maße (vor Drehung/Zuschnitt) für die Grundbearbeitung.
    val originalMasse = remember(quelle) {
        // A photo gives its sizes from the bitmap. A video uses the start project's medium sizes
        // instead. Keyed only on quelle, so later edits do not change these values.
        when (quelle) {
            is EditorQuelle.Foto -> quelle.bild.width to quelle.bild.height
            is EditorQuelle.Video -> startProjekt.medium.breite to startProjekt.medium.hoehe
        }
    }

    // Das Grundbild für Grundwerkzeug und Gesichtserkennung: Foto direkt, Video das Bild am Trim-Start.
    LaunchedEffect(quelle) {
        // This effect restarts only when quelle changes, so later edits never refresh the base
        // image here. A failed video frame load leaves the value null.
        grundVorschau.value = when (quelle) {
            is EditorQuelle.Foto -> quelle.bild
            is EditorQuelle.Video -> withContext(Dispatchers.IO) { runCatching { loadVideoFrame(quelle, projekt) }.getOrNull() }
        }
        // Without a base image, face detection is skipped and the face list stays empty.
        val bild = grundVorschau.value ?: return@LaunchedEffect
        // Detection runs on the Default dispatcher. Any exception gives an empty list, so no
        // effect parts are drawn over faces.
        gesichter.value = withContext(Dispatchers.Default) { runCatching { erkenneGesichter(bild) }.getOrDefault(emptyList()) }
    }

    // Die Foto-Vorschau: Grundbearbeitung, dann Glow, Look, Effekt-Farbe und Anpassung.
    var fotoVorschau by remember(quelle) { mutableStateOf<Bitmap?>(null) }
    // Reading projekt.value here makes EditorScreen recompose on every project change. p is the
    // snapshot that this pass renders.
    val p = projekt.value
    // Only these keys re-render the bitmap. Changes to layers, sound or the medium do not, because
    // layers are drawn live on the canvas.
    LaunchedEffect(quelle, p.grund, p.glow, p.look, p.effekt, p.anpassung, gesichter.value) {
        // For a video the effect returns at once, so fotoVorschau stays null.
        val foto = quelle as? EditorQuelle.Foto ?: return@LaunchedEffect
        // The base edit is applied first and the preview is built from its result. A failure sets
        // null, and the display then falls back to the unedited original.
        fotoVorschau = withContext(Dispatchers.Default) {
            runCatching {
                val grund = GrundBild.anwenden(foto.bild, p.grund)
                vorschau(grund, p, katalog, gesichter.value)
            }.getOrNull()
        }
    }

    // Die Video-Vorschau: ExoPlayer in Dauerschleife, am Ende wieder freigegeben.
    val player = remember(quelle) {
        (quelle as? EditorQuelle.Video)?.let { v ->
            ExoPlayer.Builder(ctx).build().apply {
                setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(v.datei)))
                // REPEAT_MODE_ALL loops the clip, and playWhenReady starts playback as soon as
                // prepare completes.
                repeatMode = Player.REPEAT_MODE_ALL
                prepare()
                playWhenReady = true
            }
        }
    }
    // Keyed on the player. onDispose clears videoSteuerung.player only if it still points at this
    // player, so a reference set by another effect stays in place. It then releases the player.
    DisposableEffect(player) {
        videoSteuerung.player = player
        onDispose {
            if (videoSteuerung.player === player) videoSteuerung.player = null
            player?.release()
        }
    }

    // Back first closes text editing, then an open bottom tool, and only then leaves the editor.
    BackHandler {
        when {
            textBearbeiten.value != null -> textBearbeiten.value = null
            werkzeug.value != EdWerkzeug.KEINS -> werkzeug.value = EdWerkzeug.KEINS
            else -> onZurueck()
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // ── Medium mit Ebenen ────────────────────────────────────────────────────────────────────
        val verhaeltnis = (p.medium.breite.toFloat() / p.medium.hoehe.coerceAtLeast(1)).takeIf { it > 0f } ?: (9f / 16f)
        // The frame uses the aspect ratio computed just above: 1080 wide by 1920 high gives
        // 0.5625. The height is raised to at least 1, and a ratio not above 0 falls back to 9/16.
        BoxWithConstraints(
            Modifier.align(Alignment.Center).fillMaxWidth().aspectRatio(verhaeltnis)
                .clip(RoundedCornerShape(12.dp)),
        ) {
            // These are the frame's pixel sizes. Because pointerInput is keyed on them, the drag
            // gesture restarts whenever the frame is resized.
            val mb = with(dichte) { maxWidth.toPx() }
            val mh = with(dichte) { maxHeight.toPx() }
            when (quelle) {
                is EditorQuelle.Foto -> {
                    // The original is shown until the first preview is ready. FillBounds stretches
                    // the image, but the frame already has the medium's aspect ratio.
                    val bild = fotoVorschau ?: quelle.bild
                    Image(bild.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
                }
                is EditorQuelle.Video -> AndroidView(
                    factory = { c -> TextureView(c).also { tv -> player?.setVideoTextureView(tv) } },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Effekt-Teile über den erkannten Gesichtern, dann alle Ebenen (die gezogene zuoberst).
            val effekt = katalog.effekt(p.effekt?.id)
            // Face points are in base-image pixels, so this image supplies the scale to the
            // canvas.
            val grund = grundVorschau.value
            Canvas(
                Modifier.fillMaxSize().pointerInput(mb, mh) {
                    // The gesture gets the project, history, counter and drag states, and commits
                    // its changes through ::aendere.
                    editorZiehGeste(
                        mb, mh, 24.dp.toPx(), viewConfiguration.touchSlop, verlauf,
                        72.dp.toPx(), 28.dp.toPx(), haptik, projekt, zeichner, verlaufGroesse,
                        gezogen, imMuell, textBearbeiten, werkzeug, ::aendere,
                    )
                },
            ) {
                // Drawing order: effect parts first, then every layer except the dragged one, then
                // the dragged layer last so it lies on top.
                drawContext.canvas.nativeCanvas.let { c ->
                    if (effekt != null && grund != null && grund.width > 0) {
                        // Scale from base-image pixels to canvas pixels. For example, a 1080 px
                        // wide image on a 360 px canvas gives sx = 1/3. The width check avoids
                        // dividing by zero.
                        val sx = size.width / grund.width
                        val sy = size.height / grund.height
                        // Points are scaled by sx and sy and lengths by sx only. The third mapper
                        // passes its values through unchanged.
                        val abgebildet = gesichter.value.map { g ->
                            g.abgebildet({ pt -> Punkt(pt.x * sx, pt.y * sy) }, { l -> l * sx }, { w -> w })
                        }
                        effektZeichner.zeichne(c, effekt, abgebildet, size.width, size.height, 0L)
                    }
                    // ausserListe leaves out the dragged layer here, so it is not drawn twice.
                    zeichner.zeichneAlle(c, p.ebenen, size.width, size.height, ausserListe = gezogen.value)
                    p.ebenen.firstOrNull { it.uid == gezogen.value }?.let {
                        // The dragged layer is drawn at alpha 110 while it is over the trash, and
                        // fully opaque otherwise.
                        zeichner.zeichne(c, it, size.width, size.height, if (imMuell.value) 110 else 255)
                    }
                }
            }
        }

        // Mülleimer unten, solange eine Ebene gezogen wird.
        AnimatedVisibility(
            gezogen.value != null,
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 44.dp),
        ) {
            MuellIcon(dichte, imMuell, with(dichte) { 28.dp.toPx() })
        }

        // ── Obere Leiste: zurück, rückgängig, fertig ─────────────────────────────────────────────
        if (gezogen.value == null) {
            // The top bar and the tool columns below are composed only while no layer is being
            // dragged.
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                PlanetKnopf(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.ed_zurueck), onZurueck)
                // The undo button shows only when the counter is above zero.
                if (verlaufGroesse.intValue > 0) {
                    PlanetKnopf(Icons.AutoMirrored.Filled.Undo, stringResource(R.string.ed_zurueck), {
                        // Undo writes projekt directly rather than through aendere, so restoring a
                        // state does not itself add to the history. A null result from zurueck
                        // leaves the project as it is.
                        verlauf.zurueck()?.let { projekt.value = it }
                        // The counter is re-synced after undo so the button hides once the history
                        // is empty.
                        verlaufGroesse.intValue = verlauf.groesse
                    })
                }
                Spacer(Modifier.weight(1f))
                if (empfaenger != null) {
                    // In beam mode, an empty receiver list makes the tap open receiver selection
                    // instead of finishing. The button is disabled while arbeitet is true.
                    BeamSendenKnopf(
                        empfaenger,
                        { if (empfaenger.isEmpty()) onEmpfaengerWaehlen() else onFertig(projekt.value) },
                        beschriftung = fertigText,
                        icon = fertigIcon,
                        enabled = !arbeitet,
                    )
                } else {
                    Row(
                        Modifier.glas(RoundedCornerShape(percent = 50))
                            .background(if (arbeitet) Color.Gray else KameraFarben.lila)
                            .pointerInput(arbeitet) {
                                // pointerInput is keyed on arbeitet, so the handler is rebuilt
                                // when the flag changes. The check inside also ignores taps while
                                // work is running.
                                detectTapGesturesEinfach { if (!arbeitet) onFertig(projekt.value) }
                            }
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // While work is running, a spinner replaces the icon.
                        if (arbeitet) CircularProgressIndicator(Modifier.height(16.dp), color = Color.White, strokeWidth = 2.dp)
                        else Icon(fertigIcon, null, tint = Color.White)
                        Text(fertigText, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    }
                }
            }

            // ── Werkzeuge rechts ─────────────────────────────────────────────────────────────────
            Column(
                Modifier.align(Alignment.CenterEnd).padding(end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // A new empty text opens TextWerkzeug. If it is committed blank, nothing is added.
                PlanetKnopf(Icons.Filled.TextFields, stringResource(R.string.ed_feld), {
                    textBearbeiten.value = Ebene.Text("")
                })
                PlanetKnopf(Icons.Filled.EmojiEmotions, stringResource(R.string.ed_reiter_sticker), { stickerOffen = true })
                PlanetKnopf(Icons.Filled.Crop, stringResource(R.string.ed_bearbeiten), { grundOffen.value = true })
                if (quelle is EditorQuelle.Foto) {
                    // On a photo this button opens removal, and on a video it opens video
                    // replacement.
                    PlanetKnopf(Icons.Filled.AutoFixHigh, stringResource(R.string.ent_titel), { entfernenOffen.value = true })
                } else {
                    PlanetKnopf(Icons.Filled.AutoFixHigh, stringResource(R.string.ent_titel), { entfernenVideoOffen.value = true })
                }
                // The voice button shows for every video, but for a photo only when
                // fotoVideoErlaubt is true.
                if (quelle is EditorQuelle.Video || fotoVideoErlaubt) {
                    PlanetKnopf(Icons.Filled.Mic, stringResource(R.string.ed_vo_titel), { stimmeOffen = true })
                }
            }

            // ── Leisten unten ────────────────────────────────────────────────────────────────────
            Column(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AnimatedVisibility(werkzeug.value == EdWerkzeug.LOOKS) {
                    LooksRingContent(katalog, verlauf, projekt, verlaufGroesse)
                }
                AnimatedVisibility(werkzeug.value == EdWerkzeug.GLOW) {
                    // GlowPanelContent and AnpassenPanelContent return content functions, which
                    // are called here with the AnimatedVisibility scope as receiver. Both receive
                    // vorReglerZug for drag grouping.
                    GlowPanelContent(verlauf, quelle, projekt, vorReglerZug, verlaufGroesse, gesichter)(this)
                }
                AnimatedVisibility(werkzeug.value == EdWerkzeug.ANPASSEN) {
                    AnpassenPanelContent(verlauf, quelle, projekt, vorReglerZug, verlaufGroesse)(this)
                }
                AnimatedVisibility(werkzeug.value == EdWerkzeug.EFFEKTE) {
                    // Receives alleEffekte, the flag that shows AlleEffekteBlatt further down.
                    EffekteKarussellContent(katalog, gemerkt, verlauf, startProjekt, projekt, verlaufGroesse, alleEffekte)
                }
                Row(
                    Modifier.padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Tapping the active tool closes it, and tapping another one switches to it.
                    // For example, with LOOKS open, tapping LOOKS gives KEINS and tapping GLOW
                    // gives GLOW.
                    fun umschalten(w: EdWerkzeug) { werkzeug.value = if (werkzeug.value == w) EdWerkzeug.KEINS else w }
                    PlanetKnopf(Icons.Filled.Wallpaper, stringResource(R.string.kam_looks),
                        { umschalten(EdWerkzeug.LOOKS) }, selected = werkzeug.value == EdWerkzeug.LOOKS,
                        label = stringResource(R.string.kam_looks))
                    PlanetKnopf(Icons.Filled.Face, stringResource(R.string.kam_glow),
                        { umschalten(EdWerkzeug.GLOW) }, selected = werkzeug.value == EdWerkzeug.GLOW,
                        label = stringResource(R.string.kam_glow))
                    PlanetKnopf(Icons.Filled.Tune, stringResource(R.string.kam_anpassen),
                        { umschalten(EdWerkzeug.ANPASSEN) }, selected = werkzeug.value == EdWerkzeug.ANPASSEN,
                        label = stringResource(R.string.kam_anpassen))
                    PlanetKnopf(Icons.Filled.AutoAwesome, stringResource(R.string.kam_orbit_effekte),
                        { umschalten(EdWerkzeug.EFFEKTE) }, selected = werkzeug.value == EdWerkzeug.EFFEKTE,
                        label = stringResource(R.string.kam_orbit_effekte))
                }
            }
        }

        // Later children of the Box draw on top, so this overlay covers the editor but sits below
        // the full-screen tools and sheets that follow.
        if (ausschnittLaedt.value) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = KameraFarben.cyan)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.ed_ausschnitt_laedt), color = Color.White)
                }
            }
        }

        // ── Vollbild-Werkzeuge ───────────────────────────────────────────────────────────────────
        if (grundOffen.value) {
            EditorScreenGrundWerkzeug(quelle, verlauf, originalMasse, grundVorschau, projekt, grundOffen, verlaufGroesse)
        }

        // Both the flag and the source type must match, so a flag left set after the source
        // changes cannot open the wrong tool.
        if (entfernenOffen.value && quelle is EditorQuelle.Foto) {
            EditorScreenEntfernen(quelle, entfernenVerlauf, onFotoErsetzt, projekt, entfernenOffen)
        }
        if (entfernenVideoOffen.value && quelle is EditorQuelle.Video) {
            // The result URI is turned into a File through its path. A URI without a path is
            // ignored.
            EditorScreenVideoErsetzen(
                quelle, ctx, projekt,
                { uri -> uri.path?.let { onVideoErsetzt(File(it)) } },
                scope, kiUebernahme, entfernenVideoOffen,
            )
        }

        // Each commit goes through aendere, so one text edit is one undo step.
        textBearbeiten.value?.let { start ->
            TextWerkzeug(
                start,
                katalog,
                onFertig = { neu ->
                    textBearbeiten.value = null
                    val alt = projekt.value.ebenen.any { it.uid == neu.uid }
                    when {
                        // Blank text removes an existing layer, while blank new text is dropped.
                        // An existing uid is replaced, and anything else is added.
                        neu.text.isBlank() && alt -> aendere(EbenenOps.entfernen(projekt.value, neu.uid))
                        neu.text.isBlank() -> Unit
                        alt -> aendere(EbenenOps.ersetzen(projekt.value, neu))
                        else -> aendere(EbenenOps.hinzufuegen(projekt.value, neu))
                    }
                },
                onAbbrechen = { textBearbeiten.value = null },
            )
        }

        if (stickerOffen) {
            StickerBlatt(
                katalog,
                repo,
                onEbene = { quelleText ->
                    stickerOffen = false
                    // Emojis kommen als Text, Pakete und GIFs als Adresse.
                    val ebene = if (quelleText.startsWith("http") || quelleText.startsWith("/") ||
                        quelleText.startsWith("file:") || quelleText.startsWith("content:")
                    ) {
                        // Text starting with http, /, file: or content: is treated as an address
                        // and also becomes the sticker id.
                        Ebene.Sticker(stickerId = quelleText, url = quelleText)
                    } else {
                        // Any other text is an emoji, and its id gets the prefix "emoji:". For
                        // example, text X gives the id "emoji:X".
                        Ebene.Sticker(stickerId = "emoji:$quelleText", emoji = quelleText)
                    }
                    aendere(EbenenOps.hinzufuegen(projekt.value, ebene))
                },
                onAusschnitt = {
                    stickerOffen = false
                    // Der Ausschnitt wird aus dem aktuellen Foto erstellt.
                    val foto = quelle as? EditorQuelle.Foto ?: return@StickerBlatt
                    ausschnittLaedt.value = true
                    scope.launch {
                        // The current photo is written as a JPEG at quality 95 to a temp file in
                        // the cache on the IO dispatcher. Any failure gives null.
                        val datei = withContext(Dispatchers.IO) {
                            runCatching {
                                File.createTempFile("wb_ausschnitt_", ".jpg", ctx.cacheDir).also { f ->
                                    f.outputStream().use { foto.bild.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                                }
                            }.getOrNull()
                        }
                        // If writing failed, only the loading overlay is removed and no cutout is
                        // made.
                        if (datei == null) {
                            ausschnittLaedt.value = false
                        } else {
                            // The temp file is deleted as soon as ausschnittWahlErstellen returns,
                            // and any error while deleting is swallowed.
                            ausschnittWahlErstellen(ctx, android.net.Uri.fromFile(datei), ausschnittLaedt, projekt, verlauf, verlaufGroesse)
                            runCatching { datei.delete() }
                        }
                    }
                },
                onSchliessen = { stickerOffen = false },
            )
        }

        if (stimmeOffen) {
            // With no sound settings saved yet, the sheet starts from a default TonEinstellung.
            // The project changes only when onTon fires.
            val ton = projekt.value.ton ?: de.quaririx.app.editor.TonEinstellung()
            // The first argument says whether the source is a video. For photos, videoSteuerung is
            // replaced by null.
            StimmeBlatt(
                quelle is EditorQuelle.Video,
                ton,
                projekt.value.medium.dauerMs,
                videoSteuerung.takeIf { quelle is EditorQuelle.Video },
                onTon = { neu -> aendere(projekt.value.copy(ton = neu)) },
                onSchliessen = { stimmeOffen = false },
            )
        }

        if (alleEffekte.value) {
            // A null id clears the effect; any other id is wrapped in EffektWahl. Either way the
            // change goes through aendere.
            AlleEffekteBlatt(
                katalog,
                projekt.value.effekt?.id,
                gemerkt,
                { id -> aendere(projekt.value.copy(effekt = id?.let { de.quaririx.app.editor.EffektWahl(it) })) },
                onMerken,
                { alleEffekte.value = false },
            )
        }
    }
}

/** Einfaches Tippen ohne Doppel- und Langtipp. */
private suspend fun androidx.compose.ui.input.pointer.PointerInputScope.detectTapGesturesEinfach(onTap: () -> Unit) =
    detectTapGestures(onTap = { onTap() })
