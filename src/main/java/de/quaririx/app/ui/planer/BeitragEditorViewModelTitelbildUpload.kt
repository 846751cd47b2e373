/*
 * Turns a bitmap into a temporary cache JPEG and uploads it under the shared lock. On success it
 * stamps the matching media row with the timestamp and the returned URL, showing a busy text
 * meanwhile.
 */
package de.quaririx.app.ui.planer

import android.graphics.Bitmap
import de.quaririx.app.R
import de.quaririx.app.data.planer.UploadQuelle
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Ersatztitelbild hochladen ([PlanerRepository.hochladen]). Der gewählte
 * Zeitpunkt wird als `bearbeitung.titelbild_ms` am betroffenen Medium vermerkt.
 */
internal suspend fun BeitragEditorViewModel.titelbild(
    bild: Bitmap,
    fsk: String,
    zeile: MediumZeile,
    ms: Long,
) {
    _s.update { it.copy(arbeitet = AppTexte.s(R.string.planer_titelbild_laedt)) }
    runCatching {
        val datei = withContext(Dispatchers.IO) {
            val dir = File(ctx.cacheDir, "planer").apply { mkdirs() }
            // The file name carries the current milliseconds, e.g. titelbild_1700000000000.jpg.
            File(dir, "titelbild_${System.currentTimeMillis()}.jpg").also {
                FileOutputStream(it).use { out -> bild.compress(Bitmap.CompressFormat.JPEG, 90, out) }
            }
        }
        // Uploads laufen nacheinander über die gemeinsame Upload-Sperre.
        try {
            uploadSperre.withLock {
                repo.hochladen(UploadQuelle.Datei(datei, "image/jpeg"), fsk) { }
            }
        } finally {
            // Runs whether or not the upload throws, so the temporary JPEG is removed either way.
            datei.delete()
        }
    }.onSuccess { url ->
        // Nur das Medium mit passendem Schlüssel erhält den Zeitpunkt und die neue Bild-URL.
        medienAendern { liste -> liste.map { m ->
            val ml = m.medium
            // Rows without a medium stay untouched even if their key matches.
            if (m.schluessel == zeile.schluessel && ml != null) {
                // Copies the existing edit JSON so the old medium object is not mutated. Without
                // any, default edits serve as the base.
                val b = (ml.bearbeitung?.deepCopy()
                    ?: GrundBearbeitung().alsBearbeitungJson())
                b.addProperty("titelbild_ms", ms)
                m.copy(medium = ml.copy(
                    bearbeitung = b,
                    titelbildAssetId = url,
                ))
            } else m
        } }
        melde(AppTexte.s(R.string.planer_titelbild_ok))
    }.onFailure { melde(PlanerFehlerText.text(it)) }
    // Cleared after success and failure alike.
    _s.update { it.copy(arbeitet = null) }
}
