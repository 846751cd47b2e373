package de.quaririx.app.data.kamera

import android.content.Context
import android.net.Uri

import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.konten.LaufendeUebertragungen

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Laedt Medien hoch, laesst das Projekt auf dem Server rendern und holt dann die
 * fertige Datei (fuer lokale Nutzung) bzw. gibt ihre assetId zurueck.
 */
object VideoExport {

    /**
     * Null or unknown MIME types fall back to mp4.
     */
    fun endungFuer(mime: String?): String = when (mime?.lowercase()) {
        "video/quicktime" -> "mov"
        "video/x-msvideo", "video/avi" -> "avi"
        "video/x-matroska", "video/mkv" -> "mkv"
        "video/webm" -> "webm"
        else -> "mp4"
    }

    /** Kopiert den Inhalt von [uri] in den lokalen Cache-Ordner camera_uploads;
     *  null bei einem Fehler oder einer leeren Datei. */
    suspend fun kopiere(context: Context, uri: Uri, praefix: String): File? =
        withContext(Dispatchers.IO) {
            // A null input stream leaves the file unwritten, so the length check turns it into
            // null, just as any exception does.
            runCatching {
                val endung = endungFuer(context.contentResolver.getType(uri))
                val ordner = File(context.cacheDir, "camera_uploads").apply { mkdirs() }
                // The millisecond suffix keeps repeated copies with the same prefix from
                // overwriting each other, as in praefix_<millis>.mov.
                val ziel = File(ordner, "${praefix}_${System.currentTimeMillis()}.$endung")
                context.contentResolver.openInputStream(uri)?.use { input ->
                    ziel.outputStream().use { input.copyTo(it) }
                }
                ziel
            }.getOrNull()?.takeIf { it.length() > 0 }
        }

    /**
     * Unknown extensions are treated as video/mp4.
     */
    fun mime(datei: File): String = when (datei.extension.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "mov" -> "video/quicktime"
        "avi" -> "video/x-msvideo"
        "mkv" -> "video/x-matroska"
        "webm" -> "video/webm"
        else -> "video/mp4"
    }

    /** Laedt jede lokale Stimme hoch und ersetzt sie durch eine mit assetId + url. */
    suspend fun stimmenHochladen(repository: KameraRepository, projekt: EditorProjekt): EditorProjekt {
        // A project without sound settings, or with every voice uploaded, is returned as is.
        val einstellung = projekt.ton ?: return projekt
        if (einstellung.alleHochgeladen) return projekt
        val stimmen = einstellung.stimmen.map { stimme ->
            if (stimme.assetId != null) stimme
            else {
                // A voice without assetId must have a local path. A missing path or a failed
                // upload aborts the whole call, so no voice is replaced.
                val datei = File(stimme.lokalerPfad ?: throw IllegalStateException("stimme_ohne_datei"))
                val asset = repository.hochladen(datei, "audio/mp4", "voiceover.m4a").getOrThrow()
                stimme.copy(assetId = asset.assetId ?: throw IllegalStateException("stimme_ohne_asset"), url = asset.url)
            }
        }
        return projekt.copy(ton = einstellung.copy(stimmen = stimmen))
    }

    /**
     * One client is shared by all downloads. The call timeout covers the whole call, body reading
     * included, up to five minutes.
     */
    private val http by lazy {
        OkHttpClient.Builder()
            .callTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(LaufendeUebertragungen.interceptor)
            .build()
    }

    /**
     * Laesst [projekt] auf dem Server rendern und liefert die assetId des Ergebnisses,
     * ohne es lokal herunterzuladen. [assetId] ist das bisherige Asset des Mediums;
     * ohne Bearbeitung wird es unveraendert zurueckgegeben.
     */
    suspend fun rendereZuAsset(
        repository: KameraRepository,
        assetId: String,
        projekt: EditorProjekt,
        onFortschritt: (Int?) -> Unit = {},
    ): Result<String> = runCatching {
        // Without edits nothing is uploaded or rendered, and the given asset comes back unchanged.
        if (!projekt.hatBearbeitung) return@runCatching assetId

        val hochgeladenStimmen = stimmenHochladen(repository, projekt)
        // The medium points to the existing server asset, so the render needs no local file.
        val medium = projekt.medium.copy(assetId = assetId)
        val hochgeladen = hochgeladenStimmen.copy(
            medium = medium,
            ebenen = projekt.ebenen.map { ebene ->
                if (ebene is Ebene.Ausschnitt && ebene.assetId == null && ebene.lokalerPfad != null) {
                    // A failed upload aborts the render, so no layer is sent without its asset.
                    ebene.copy(assetId = repository.hochladen(File(ebene.lokalerPfad), "image/png", "ausschnitt.png").getOrThrow().assetId)
                } else ebene
            },
        )
        val renderId = repository.rendern(hochgeladen).getOrThrow()
        val ergebnis = repository.warteAufRenderAsset(renderId, onFortschritt).getOrThrow()
        // This path needs only the assetId of the result, while rendereZuDatei needs its url.
        ergebnis.assetId ?: throw IllegalStateException("render_ohne_asset")
    }

    /**
     * Laedt [datei] hoch, laesst [projekt] auf dem Server rendern und laedt das
     * fertige Ergebnis lokal herunter.
     *
     * [onFortschritt] wird an warteAufRender weitergereicht.
     */
    suspend fun rendereZuDatei(
        context: Context,
        repository: KameraRepository,
        datei: File,
        projekt: EditorProjekt,
        onFortschritt: (Int?) -> Unit = {},
    ): Result<File> = runCatching {
        // Without edits the input file itself is returned, not a copy.
        if (!projekt.hatBearbeitung) return@runCatching datei

        val hochgeladen = repository.hochladen(datei, mime(datei)).getOrThrow()
        val mitStimmen = stimmenHochladen(repository, projekt)
        val ohneLokalePfade = mitStimmen.copy(
            medium = projekt.medium.copy(assetId = hochgeladen.assetId),
            ebenen = projekt.ebenen.map { ebene ->
                if (ebene is Ebene.Ausschnitt && ebene.assetId == null && ebene.lokalerPfad != null) {
                    ebene.copy(assetId = repository.hochladen(File(ebene.lokalerPfad), "image/png", "ausschnitt.png").getOrThrow().assetId)
                } else ebene
            },
        )

        val renderId = repository.rendern(ohneLokalePfade).getOrThrow()
        val ergebnis = repository.warteAufRender(renderId, onFortschritt).getOrThrow()
        val url = ergebnis.url ?: throw IllegalStateException("render_ohne_url")

        withContext(Dispatchers.IO) {
            val ordner = File(context.cacheDir, "camera_uploads").apply { mkdirs() }
            // The name always ends in .mp4, whatever the source format was.
            val ziel = File(ordner, "wb_render_${System.currentTimeMillis()}.mp4")
            http.newCall(Request.Builder().url(url).build()).execute().use { antwort ->
                if (!antwort.isSuccessful) throw IllegalStateException("download_${antwort.code}")
                antwort.body?.byteStream()?.use { input ->
                    ziel.outputStream().use { input.copyTo(it) }
                }
            }
            ziel
        }
    }
}
