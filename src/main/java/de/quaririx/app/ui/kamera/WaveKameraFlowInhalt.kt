/*
 * Runs a full-screen camera flow that moves from capture to editing to a destination. A `phase`
 * state chooses between the camera screen, the photo-swap screen and the editor. Once the editor
 * confirms a project, `abschliessen` either bakes a photo, renders a video locally or on the
 * server, or passes the media on unrendered. The result goes to recipients through `vm.beam` or to
 * `onDatei` through `abgeben`. Shared state ties the steps together: `arbeitet` and `fotoRender`
 * drive the progress overlay, `kontaktAnfrage` holds a project until recipients are chosen, and
 * `originalFrage` holds a failed video render for a confirmation dialog.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import de.quaririx.app.R
import de.quaririx.app.data.kamera.BeamInhalt
import de.quaririx.app.data.kamera.FunktionNichtVerfuegbar
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.editor.EditorMedium
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EffektWahl
import de.quaririx.app.editor.MediumTyp
import de.quaririx.app.editor.SpurPunkt
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.editor.EditorQuelle
import de.quaririx.app.ui.editor.EditorScreen
import de.quaririx.app.ui.editor.render.FotoBacken
import de.quaririx.app.ui.editor.videoMasse
import de.quaririx.app.ui.kamera.fototausch.FototauschScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.max

/**
 * Kamera-Einstieg und interner Ablauf: Kamera → Editor → Zielfluss.
 */
@Composable
internal fun WaveKameraFlowInhalt(
    aussenAnsicht: View,
    vm: KameraViewModel,
    start: EditorStart?,
    ziel: KameraZiel,
    renderSpaeter: Boolean,
    onDatei: (FertigeDatei) -> Unit,
    onSchliessen: () -> Unit,
    onGesendet: () -> Unit,
    modusLeiste: @Composable () -> Unit,
) {
    val view = LocalView.current
    // Keyed on the view, so this runs once per view and asks the framework to dispatch window
    // insets to it again.
    LaunchedEffect(view) {
        ViewCompat.requestApplyInsets(view)
    }
    val density = LocalDensity.current

    // Insets der äußeren Ansicht bei jedem Layout-Durchlauf nachführen.
    var insetsW by remember(aussenAnsicht) {
        // Starting snapshot of the outer view's root insets. It is null while that view is not
        // attached, and every later use below falls back to 0 in that case.
        mutableStateOf(ViewCompat.getRootWindowInsets(aussenAnsicht))
    }
    DisposableEffect(aussenAnsicht) {
        // Writes the state only when the insets actually differ, so a layout pass without an inset
        // change triggers no recomposition.
        val li = ViewTreeObserver.OnGlobalLayoutListener {
            val compat = ViewCompat.getRootWindowInsets(aussenAnsicht)
            if (compat != insetsW) insetsW = compat
        }
        aussenAnsicht.viewTreeObserver.addOnGlobalLayoutListener(li)
        // Removing the listener when the outer view changes or this composable leaves keeps the
        // view tree from holding a listener for a composition that no longer exists.
        onDispose { aussenAnsicht.viewTreeObserver.removeOnGlobalLayoutListener(li) }
    }

    // Liefert Compose eine Leiste schon selbst, bleibt die Seite ohne Zusatzabstand;
    // sonst gelten die Insets der äußeren Ansicht.
    val statusOben = WindowInsets.statusBars.getTop(density)
    val navUnten = WindowInsets.navigationBars.getBottom(density)
    // Sides are measured with LayoutDirection.Ltr so that left and right mean physical sides. This
    // matches the absolutePadding applied to the root Box.
    val seiteLinks = max(
        WindowInsets.navigationBars.getLeft(density, LayoutDirection.Ltr),
        WindowInsets.displayCutout.getLeft(density, LayoutDirection.Ltr),
    )
    val seiteRechts = max(
        WindowInsets.navigationBars.getRight(density, LayoutDirection.Ltr),
        WindowInsets.displayCutout.getRight(density, LayoutDirection.Ltr),
    )
    // `getInsets` with a combined type mask returns the union of both inset types on each side.
    // Status bars are paired with the cutout for the top, and navigation bars with the cutout for
    // the bottom and sides.
    val sb = insetsW?.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
    val nb = insetsW?.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
    // Example: if Compose reports a 63 px status bar, topDp is 0. If Compose reports 0 and the
    // outer view reports 63 px at density 2.625, topDp is 24 dp.
    val topDp = if (statusOben > 0) 0.dp else with(density) { (sb?.top ?: 0).toDp() }
    val botDp = if (navUnten > 0) 0.dp else with(density) { (nb?.bottom ?: 0).toDp() }
    // When Compose already sees a left inset, only its cutout part is used, which may be 0 if the
    // inset is purely a navigation bar. Otherwise the outer view's combined navigation and cutout
    // value applies.
    val leftDp = with(density) {
        (if (seiteLinks > 0) WindowInsets.displayCutout.getLeft(density, LayoutDirection.Ltr) else nb?.left ?: 0).toDp()
    }
    val rightDp = with(density) {
        (if (seiteRechts > 0) WindowInsets.displayCutout.getRight(density, LayoutDirection.Ltr) else nb?.right ?: 0).toDp()
    }

    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()

    val katalog by vm.katalog.collectAsState()
    val gemerkt by vm.gemerkt.collectAsState()
    val kontakte by vm.kontakte.collectAsState()
    val kontakteLaden by vm.kontakteLaden.collectAsState()

    /** Geteilte Auswahl von Kamera und Editor. */
    val auswahl = remember { KameraAuswahl() }

    // Taken only from a Beam target's start list, and empty for any other target. Because
    // `remember` has no keys, a later change of `ziel` does not reset it.
    var empfaenger by remember { mutableStateOf((ziel as? KameraZiel.Beam)?.start ?: emptyList()) }
    var kontaktBlattOffen by remember { mutableStateOf(false) }
    // Holds a confirmed project while the contact sheet is open. `onFertig` consumes it and calls
    // `abschliessen` again.
    var kontaktAnfrage by remember { mutableStateOf<EditorProjekt?>(null) }

    // Kamera → Editor → danach Ziel.
    var phase by remember { mutableStateOf<Phase>(Phase.Kamera) }
    // True while a finishing coroutine runs. EditorScreen receives it, and it also gates the
    // progress overlay below.
    var arbeitet by remember { mutableStateOf(false) }
    // Set to true only on the photo-to-video path. The overlay shows for a photo source only while
    // this flag is true.
    var fotoRender by remember { mutableStateOf(false) }
    /** Video, das nicht gerendert werden konnte, samt Projekt für die Rückfrage. */
    var originalFrage by remember { mutableStateOf<Pair<File, EditorProjekt>?>(null) }
    // With an external start, the camera stays hidden behind a spinner until the start effect has
    // tried to open the start media.
    var kameraBereit by remember { mutableStateOf(start == null) }

    // With a `vorlage`, the template is copied with the new medium and marked unbaked. Otherwise a
    // fresh project is built from the current camera selection. Setting `phase` switches the UI to
    // the editor.
    fun fotoEditor(
        bmp: Bitmap,
        kiArt: String? = null,
        vonKamera: Boolean = true,
        vorlage: EditorProjekt? = null,
    ) {
        val medium = EditorMedium(MediumTyp.FOTO, null, bmp.width, bmp.height)
        val quelle = EditorQuelle.Foto(bmp)
        val projekt = vorlage?.copy(medium = medium, gebacken = false)
            ?: EditorProjekt(
                medium,
                auswahl.look,
                auswahl.glow,
                auswahl.effektId?.let { EffektWahl(it) },
                anpassung = auswahl.anpassung,
            )
        phase = Phase.Editor(quelle, projekt, kiArt, vonKamera)
    }

    // `videoMasse` supplies width, height and duration for the medium. The track `spur` only
    // reaches the effect when a fresh project is built; with a template it is ignored.
    fun videoEditor(
        datei: File,
        spur: List<SpurPunkt>,
        vonKamera: Boolean = true,
        vorlage: EditorProjekt? = null,
        kiArt: String? = null,
    ) {
        val (breite, hoehe, dauer) = videoMasse(datei)
        val medium = EditorMedium(MediumTyp.VIDEO, null, breite, hoehe, dauer)
        val quelle = EditorQuelle.Video(datei)
        val projekt = vorlage?.copy(medium = medium, gebacken = false)
            ?: EditorProjekt(
                medium,
                auswahl.look,
                auswahl.glow,
                auswahl.effektId?.let { EffektWahl(it, spur) },
                anpassung = auswahl.anpassung,
            )
        phase = Phase.Editor(quelle, projekt, kiArt, vonKamera)
    }

    // A missing MIME type becomes an empty string and is handled as an image. On any failure a
    // toast appears and `phase` stays unchanged, which the start effect relies on.
    suspend fun galerie(
        uri: Uri,
        vonKamera: Boolean = true,
        vorlage: EditorProjekt? = null,
        kiArt: String? = null,
    ) {
        val typ = ctx.contentResolver.getType(uri) ?: ""
        if (typ.startsWith("video")) {
            // The video is copied to a local file before editing. A null result means the copy
            // failed.
            val datei = VideoExport.kopiere(ctx, uri, "wb_galerie")
            if (datei == null) {
                Toast.makeText(ctx, AppTexte.s(R.string.ed_ausschnitt_fehler), Toast.LENGTH_SHORT).show()
                return
            }
            videoEditor(datei, emptyList(), vonKamera, vorlage, kiArt)
            return
        }
        // Decoding runs off the main thread on Dispatchers.Default.
        val bmp = withContext(Dispatchers.Default) { FotoBacken.ladeAufrecht(ctx, uri) }
        if (bmp == null) {
            Toast.makeText(ctx, AppTexte.s(R.string.ed_ausschnitt_fehler), Toast.LENGTH_SHORT).show()
        } else {
            fotoEditor(bmp, kiArt, vonKamera, vorlage)
        }
    }

    /** Bearbeitete Datei übergeben und ihre KI-Herkunft merken. */
    fun abgeben(datei: FertigeDatei) {
        // The AI origin is recorded under the file's absolute path before the caller receives the
        // file.
        KiHerkunft.merke(datei.datei.absolutePath, datei.kiArt)
        onDatei(datei)
    }

    // Der eigentliche Zielfluss nach einem bestätigten Editor-Ergebnis.
    fun abschliessen(projekt: EditorProjekt) {
        // This only acts while the editor is shown; in any other phase it returns without doing
        // anything.
        val ph = phase as? Phase.Editor ?: return
        val zielBeam = ziel is KameraZiel.Beam
        // The destination accepts video for Beam, or for a file target whose `fotoVideoErlaubt` is
        // true.
        val zielVideo = zielBeam || (ziel as? KameraZiel.Datei)?.fotoVideoErlaubt == true

        // Foto-zu-Video nur, wenn das Ziel Videos annimmt.
        val p = if (ph.quelle is EditorQuelle.Foto && !zielVideo) {
            // Removes the voice entries from the project's sound. A project without sound (`ton`
            // null) stays null.
            projekt.copy(ton = projekt.ton?.copy(stimmen = emptyList()))
        } else {
            projekt
        }

        // Beam ohne Empfänger: erst Kontakte wählen lassen.
        if (zielBeam && empfaenger.isEmpty()) {
            kontaktAnfrage = p
            vm.ladeKontakte()
            kontaktBlattOffen = true
            return
        }

        // Set before launching so the overlay and editor see the busy state for the whole
        // coroutine. Every exit path below sets it back to false.
        arbeitet = true
        scope.launch {
            when (val quelle = ph.quelle) {
                is EditorQuelle.Foto -> if (p.fotoWirdVideo) {
                    // The baked bitmap is written as a JPEG at quality 95 into the cache directory
                    // on the IO dispatcher. Any failure in baking or writing yields null.
                    val jpeg = runCatching {
                        val bmp = FotoBacken.backe(ctx, quelle.bild, p, katalog, ph.kiAktiv)
                        withContext(Dispatchers.IO) {
                            File.createTempFile("wb_", ".jpg", ctx.cacheDir).also { f ->
                                f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                            }
                        }
                    }.getOrNull()
                    if (jpeg == null) {
                        arbeitet = false
                        Toast.makeText(ctx, AppTexte.s(R.string.kam_backen_fehler), Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    // The baked project is used for every handover on this photo-to-video path.
                    val gebacken = p.alsGebacken()
                    // With deferred rendering outside Beam, the baked JPEG is handed over as is
                    // with renderOffen = true. It is therefore not deleted here.
                    if (renderSpaeter && ziel !is KameraZiel.Beam) {
                        arbeitet = false
                        abgeben(
                            FertigeDatei(
                                jpeg, true, gebacken,
                                rohProjekt = gebacken,
                                kiArt = ph.kiArt,
                                renderOffen = true,
                            ),
                        )
                        onSchliessen()
                        return@launch
                    }
                    // Raised before both the beam and the render branch so that the video overlay
                    // also covers a photo source.
                    fotoRender = true
                    if (ziel is KameraZiel.Beam) {
                        arbeitet = false
                        // A Beam target receives the baked JPEG as video content together with the
                        // baked project, and no render happens here.
                        vm.beam(BeamInhalt.Video(jpeg, gebacken, kiArt = ph.kiArt), empfaenger)
                        onGesendet()
                        onSchliessen()
                        return@launch
                    }
                    // The voices are uploaded first, which gives the project `pv`. The JPEG is
                    // then rendered with `pv`. A failure in either step, including `getOrThrow`,
                    // ends up in `ergebnis`.
                    val ergebnis = runCatching { VideoExport.stimmenHochladen(vm.repo, gebacken) }
                        .mapCatching { pv ->
                            VideoExport.rendereZuDatei(ctx, vm.repo, jpeg, pv).getOrThrow() to pv
                        }
                    // The temporary JPEG is deleted after the render attempt, whether it succeeded
                    // or failed.
                    runCatching { jpeg.delete() }
                    arbeitet = false
                    fotoRender = false
                    // On success, the voice files of the unuploaded project `p` are deleted. `pv`
                    // is handed over as both the project and the raw project.
                    ergebnis.onSuccess { (datei, pv) ->
                        p.stimmenDateienLoeschen()
                        abgeben(FertigeDatei(datei, true, pv, rohProjekt = pv, kiArt = ph.kiArt))
                        onSchliessen()
                    }.onFailure {
                        Toast.makeText(ctx, AppTexte.s(R.string.ed_vo_render_fehler), Toast.LENGTH_LONG).show()
                    }
                } else {
                    // This is the plain photo path. It uses the same bake and JPEG write as above,
                    // and null means either step failed.
                    val datei = runCatching {
                        val bmp = FotoBacken.backe(ctx, quelle.bild, p, katalog, ph.kiAktiv)
                        withContext(Dispatchers.IO) {
                            File.createTempFile("wb_", ".jpg", ctx.cacheDir).also { f ->
                                f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                            }
                        }
                    }.getOrNull()
                    // Nach einer KI-Entfernung wird auch das neue Original mitgegeben.
                    val neuesOriginal = if (ziel !is KameraZiel.Beam && ph.entfernt && datei != null) {
                        runCatching {
                            withContext(Dispatchers.IO) {
                                File.createTempFile("wb_", ".jpg", ctx.cacheDir).also { f ->
                                    f.outputStream().use {
                                        quelle.bild.compress(Bitmap.CompressFormat.JPEG, 95, it)
                                    }
                                }
                            }
                        }.getOrNull()
                    } else {
                        null
                    }
                    arbeitet = false
                    // A removed photo for a file target also needs its new original. Example:
                    // `entfernt` is true, `datei` is written, `neuesOriginal` is null; the block
                    // is skipped, `datei` is deleted and the bake error toast is shown.
                    if (datei != null && (ziel is KameraZiel.Beam || !ph.entfernt || neuesOriginal != null)) {
                        if (ziel is KameraZiel.Beam) {
                            // Beam receives the JPEG with the baked project.
                            vm.beam(BeamInhalt.Foto(datei, p.alsGebacken(), kiArt = ph.kiArt), empfaenger)
                            onGesendet()
                            onSchliessen()
                            return@launch
                        }
                        abgeben(
                            FertigeDatei(
                                datei, false, p.alsGebacken(),
                                rohProjekt = p,
                                neuesOriginal = neuesOriginal,
                                kiArt = ph.kiArt,
                            ),
                        )
                        onSchliessen()
                        return@launch
                    }
                    // Reached only when the handover conditions failed. A bake that did succeed is
                    // removed so that no orphaned cache file remains.
                    if (datei != null) runCatching { datei.delete() }
                    Toast.makeText(ctx, AppTexte.s(R.string.kam_backen_fehler), Toast.LENGTH_SHORT).show()
                }

                is EditorQuelle.Video -> {
                    // A Beam target receives the source video with the unrendered project `p`.
                    if (ziel is KameraZiel.Beam) {
                        arbeitet = false
                        vm.beam(BeamInhalt.Video(quelle.datei, p, kiArt = ph.kiArt), empfaenger)
                        onGesendet()
                        onSchliessen()
                        return@launch
                    }
                    // Video mit Asset: auf dem Server rendern.
                    if (start is EditorStart.Video && start.assetId != null) {
                        val ergebnis = runCatching {
                            // After an AI removal, the edited video is uploaded first, and `check`
                            // throws unless the upload has an asset id. The render then targets
                            // that new asset; otherwise it targets the start asset.
                            val medium = if (ph.entfernt) {
                                vm.repo.hochladen(quelle.datei, VideoExport.mime(quelle.datei), kiArt = ph.kiArt)
                                    .getOrThrow()
                                    .also { check(it.assetId != null) { "upload_ohne_asset" } }
                            } else {
                                null
                            }
                            val pv = VideoExport.stimmenHochladen(vm.repo, p)
                            val ergebnisId = VideoExport.rendereZuAsset(
                                vm.repo,
                                medium?.assetId ?: start.assetId,
                                pv,
                            ).getOrThrow()
                            // The upload result is carried along so its asset id and URL can be
                            // handed over as the new original.
                            Triple(ergebnisId, pv, medium)
                        }
                        arbeitet = false
                        // The local source file is handed over together with the server result id,
                        // and `pv` fills both project slots.
                        ergebnis.onSuccess { (ergebnisId, pv, medium) ->
                            p.stimmenDateienLoeschen()
                            abgeben(
                                FertigeDatei(
                                    quelle.datei, true, pv, ergebnisId, pv,
                                    neuesOriginalAssetId = medium?.assetId,
                                    neuesOriginalUrl = medium?.url,
                                    kiArt = ph.kiArt,
                                ),
                            )
                            onSchliessen()
                        }.onFailure {
                            // The error text depends on whether the project has voices.
                            Toast.makeText(
                                ctx,
                                AppTexte.s(if (p.hatStimmen) R.string.ed_vo_render_fehler else R.string.kam_render_fehler),
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                        return@launch
                    }
                    // Deferred rendering marks renderOffen only for an edited video. An unedited
                    // one is passed on as the final file.
                    if (renderSpaeter) {
                        // The file is handed over with `p` and no render. `renderOffen` follows
                        // `hatBearbeitung`.
                        arbeitet = false
                        abgeben(
                            FertigeDatei(
                                quelle.datei, true, p,
                                rohProjekt = p,
                                kiArt = ph.kiArt,
                                renderOffen = p.hatBearbeitung,
                            ),
                        )
                        onSchliessen()
                        return@launch
                    }
                    // The local render uses the same upload-then-render chain as the
                    // photo-to-video path, with the source video as input.
                    val ergebnis = runCatching { VideoExport.stimmenHochladen(vm.repo, p) }
                        .mapCatching { pv ->
                            VideoExport.rendereZuDatei(ctx, vm.repo, quelle.datei, pv).getOrThrow() to pv
                        }
                    arbeitet = false
                    ergebnis.onSuccess { (datei, pv) ->
                        p.stimmenDateienLoeschen()
                        abgeben(FertigeDatei(datei, true, pv, rohProjekt = pv, kiArt = ph.kiArt))
                        onSchliessen()
                    }
                    // On failure, a `FunktionNichtVerfuegbar` error for a project without voices
                    // opens the dialog that offers to hand over the unrendered video. Every other
                    // failure only shows a toast and stays in the editor.
                    ergebnis.exceptionOrNull()?.let { e ->
                        if (e is FunktionNichtVerfuegbar && !p.hatStimmen) {
                            originalFrage = quelle.datei to p
                        } else {
                            Toast.makeText(
                                ctx,
                                AppTexte.s(if (p.hatStimmen) R.string.ed_vo_render_fehler else R.string.kam_render_fehler),
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    }
                }
            }
        }
    }

    // Von außen angeworfener Einstieg: gleich in den Editor. Runs again whenever start changes.
    LaunchedEffect(start) {
        // Without a start there is nothing to open, and `kameraBereit` already began as true.
        if (start == null) return@LaunchedEffect
        when (start) {
            is EditorStart.Bild ->
                galerie(start.uri, vonKamera = false, vorlage = start.vorlage,
                    kiArt = start.kiArt ?: KiHerkunft.art(start.uri.toString()))
            is EditorStart.Video ->
                videoEditor(start.datei, emptyList(), vonKamera = false, vorlage = start.vorlage,
                    kiArt = start.kiArt ?: KiHerkunft.art(start.datei.absolutePath))
        }
        // If opening the start media failed and the phase did not change, the camera is shown
        // instead of the spinner.
        if (phase !is Phase.Editor) kameraBereit = true
    }

    // The inset padding computed above is applied on a black background behind every phase.
    Box(Modifier.fillMaxSize().background(Color.Black).absolutePadding(leftDp, topDp, rightDp, botDp)) {
        when (val p = phase) {
            // With an external start the spinner covers the wait. The camera shows once the start
            // media could not be opened.
            Phase.Kamera -> if (kameraBereit) {
                // Recipients and the photo-swap entry are passed only for a Beam target, and the
                // photo-swap entry only when the catalog has templates. The last flag limits the
                // camera to photos when a file target sets `nurFoto`.
                WaveKameraScreen(
                    katalog,
                    auswahl,
                    gemerkt,
                    vm::merken,
                    if (ziel is KameraZiel.Beam) empfaenger else null,
                    { vm.ladeKontakte(); kontaktBlattOffen = true },
                    ziel is KameraZiel.Beam && katalog.fototauschVorlagen.isNotEmpty(),
                    { phase = Phase.Fototausch },
                    { erg ->
                        when (erg) {
                            is KameraErgebnis.Foto -> scope.launch {
                                // The captured photo is decoded upright off the main thread.
                                val bmp = withContext(Dispatchers.Default) {
                                    FotoBacken.ladeAufrecht(ctx, Uri.fromFile(erg.datei))
                                }
                                // The capture file is deleted whether or not decoding worked,
                                // because the editor only works on the bitmap.
                                runCatching { erg.datei.delete() }
                                if (bmp != null) fotoEditor(bmp)
                                else Toast.makeText(ctx, AppTexte.s(R.string.kam_foto_fehler), Toast.LENGTH_SHORT).show()
                            }
                            is KameraErgebnis.Video -> videoEditor(erg.datei, erg.spur)
                            is KameraErgebnis.Galerie -> scope.launch { galerie(erg.uri) }
                        }
                    },
                    onSchliessen,
                    (ziel as? KameraZiel.Datei)?.nurFoto == true,
                    modusLeiste = modusLeiste,
                )
            } else {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = KameraFarben.cyan)
                }
            }

            // Consent is stored on the view model. A swapped photo opens the editor marked
            // "fototausch", and going back returns to the camera.
            Phase.Fototausch -> FototauschScreen(
                katalog,
                vm.repo,
                vm.fototauschEinwilligung,
                { vm.fototauschEinwilligung = true },
                { bmp -> fotoEditor(bmp, "fototausch") },
                { phase = Phase.Kamera },
            )

            is Phase.Editor -> {
                // The confirm label and icon switch between sending and finishing, depending on
                // the target.
                val istBeam = ziel is KameraZiel.Beam
                EditorScreen(
                    p.quelle,
                    p.projekt,
                    katalog,
                    vm.repo,
                    gemerkt,
                    vm::merken,
                    if (istBeam) empfaenger else null,
                    { vm.ladeKontakte(); kontaktBlattOffen = true },
                    if (istBeam) stringResource(R.string.kam_beam) else stringResource(R.string.ed_fertig),
                    if (istBeam) Icons.AutoMirrored.Filled.Send else Icons.Filled.Check,
                    arbeitet,
                    istBeam || (ziel as? KameraZiel.Datei)?.fotoVideoErlaubt == true,
                    { bmp, entfernt ->
                        val ed = (phase as? Phase.Editor)?.takeIf { it.quelle is EditorQuelle.Foto }
                        if (ed != null) phase = ed.copy(quelle = EditorQuelle.Foto(bmp), entfernt = entfernt)
                    },
                    { f ->
                        val ed = (phase as? Phase.Editor)?.takeIf { it.quelle is EditorQuelle.Video }
                        if (ed != null) phase = ed.copy(quelle = EditorQuelle.Video(f), entfernt = true)
                    },
                    ::abschliessen,
                    {
                        // Eigene Kameraaufnahmen werden beim Verlassen verworfen.
                        val video = p.quelle as? EditorQuelle.Video
                        if (video != null && p.vonKamera) runCatching { video.datei.delete() }
                        // Media from the camera returns to the camera. An external start closes
                        // the whole flow.
                        if (p.vonKamera) {
                            phase = Phase.Kamera
                        } else {
                            onSchliessen()
                        }
                    },
                )
            }
        }

        // Fortschritt über dem Editor, solange ein Video gerendert wird.
        if (arbeitet && phase is Phase.Editor) {
            // The overlay covers video work and the photo-to-video render. A plain photo bake
            // shows no overlay and only passes `arbeitet` to the editor.
            if ((phase as Phase.Editor).quelle is EditorQuelle.Video || fotoRender) {
                Box(
                    Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top) {
                        CircularProgressIndicator(color = KameraFarben.cyan)
                        Spacer(Modifier.height(10.dp))
                        Text(stringResource(R.string.kam_video_wird_vorbereitet),
                            color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }

        // Opened from the camera, from the editor, or by a Beam confirmation without recipients.
        if (kontaktBlattOffen) {
            KontaktAuswahlBlatt(
                titel = stringResource(R.string.kam_beam_an_waehlen),
                kontakte = kontakte,
                laedt = kontakteLaden,
                vorauswahl = empfaenger,
                bestaetigen = stringResource(R.string.kam_uebernehmen),
                onFertig = { l ->
                    empfaenger = l
                    kontaktBlattOffen = false
                    val projekt = kontaktAnfrage
                    if (projekt != null) {
                        kontaktAnfrage = null
                        abschliessen(projekt)
                    }
                },
                onSchliessen = { kontaktBlattOffen = false; kontaktAnfrage = null },
            )
        }

        // Captured in a local value so the destructuring below works on a stable non-null pair.
        val frage = originalFrage
        if (frage != null) {
            val (datei, projekt) = frage
            AlertDialog(
                onDismissRequest = { originalFrage = null },
                confirmButton = {
                    TextButton(onClick = {
                        originalFrage = null
                        abgeben(
                            FertigeDatei(
                                datei, true, projekt,
                                rohProjekt = projekt,
                                kiArt = (phase as? Phase.Editor)?.kiArt,
                            ),
                        )
                        onSchliessen()
                    }) { Text(stringResource(android.R.string.ok)) }
                },
                dismissButton = {
                    TextButton(onClick = { originalFrage = null }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(stringResource(R.string.kam_original_titel)) },
                text = { Text(stringResource(R.string.kam_original_text)) },
                containerColor = Color(0xFF160C2C),
            )
        }
    }
}
