/*
 * Upload, template swap, polling and image download run inside one runCatching block. The first
 * failing step skips the rest and reaches the single failure handler at the end. While waiting,
 * progress is fed back through the shared phase state. The finished bitmap goes only to
 * onErgebnis, and no success phase is set here.
 */
package de.quaririx.app.ui.kamera.fototausch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import androidx.compose.runtime.MutableState

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import de.quaririx.app.R
import de.quaririx.app.data.kamera.FunktionNichtVerfuegbar
import de.quaririx.app.data.kamera.KameraRepository

import java.io.File

/**
 * Lädt das Selfie hoch, startet den Fototausch mit der gewählten Vorlage und
 * liefert das fertige Bild als Bitmap; Fehler landen als [FtPhase.Fehler] in der Phase.
 */
internal suspend fun selfieUpload(
    repo: KameraRepository,
    datei: File,
    phase: FtPhase,
    ctx: Context,
    state: MutableState<FtPhase>,
    onErgebnis: (Bitmap) -> Unit) {
    val ergebnis = runCatching {
        val medium = repo.hochladen(datei, "image/jpeg", "selfie.jpg", "fototausch_selfie").getOrThrow();
        // Removes the local selfie as soon as the upload succeeds. A failed delete is swallowed.
        runCatching { datei.delete() };
        // A medium without an asset id counts as a generic failure.
        val assetId = medium.assetId
            ?: throw IllegalStateException("kein_asset")
        // phase must be Selfie. Any other phase throws inside runCatching and ends as Fehler.
        val vorlage = (phase as FtPhase.Selfie).vorlage
        val vorlageId = vorlage.id
        val stand = repo.fototausch(assetId, vorlageId).getOrThrow();
        // Each progress report replaces the phase with Arbeitet, so the UI follows the wait.
        val warteAufFototausch = repo.warteAufFototausch(stand) { fortschritt ->
            state.value = FtPhase.Arbeitet(vorlage, fortschritt)
        }.getOrThrow()
        val req = ImageRequest.Builder(ctx)
            .data(warteAufFototausch.url)
            .allowHardware(false)
            .build();
        val loader = ImageLoader(ctx);
        // A non-success result becomes null and aborts. A drawable that is not a BitmapDrawable
        // fails in mapCatching.
        val erfolg = loader.execute(request = req) as? SuccessResult
        erfolg?.drawable
            ?: throw IllegalStateException("bild")
    }.mapCatching { (it as BitmapDrawable).getBitmap() };
    // Repeats the delete for runs where the upload failed before the first delete. Deleting a file
    // that is already gone only returns false.
    runCatching { datei.delete() };
    // FunktionNichtVerfuegbar selects the "not available" text. Every other error, including cast
    // errors, shows the generic message.
    ergebnis.onSuccess() { bitmap -> onErgebnis.invoke(bitmap) }
        .onFailure { e ->
            state.value = FtPhase.Fehler(
                ctx.getString(if (e is FunktionNichtVerfuegbar) R.string.ft_nicht_verfuegbar else R.string.ft_fehler))
        }
}
