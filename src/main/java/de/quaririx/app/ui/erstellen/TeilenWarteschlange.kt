/*
 * Runs share jobs one at a time, as stories or reels, each bound to the account that was signed in
 * when it was queued. teilen stamps a job with the normalized username and enqueues it. naechster
 * drops queued jobs of other accounts and launches one coroutine that renders if needed, uploads,
 * and maps the outcome into zustand. A Fehler state stops the queue until erneut or quittieren is
 * called. kontoPruefen handles account switches by purging foreign jobs and states, and every
 * terminal path except Fehler deletes the job's files through aufraeumen.
 */
package de.quaririx.app.ui.erstellen

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.qualifiers.ApplicationContext

import de.quaririx.app.R
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.konten.LaufendeUebertragungen
import de.quaririx.app.ui.editor.alsContentUri
import de.quaririx.app.ui.events.FeedRefreshEvents
import de.quaririx.app.ui.screens.shared.FskStufe
import de.quaririx.app.ui.screens.upload.UploadPhase
import de.quaririx.app.ui.screens.upload.UploadViewModel

import java.io.File
import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.collections.ArrayDeque

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.BufferedSink

@Singleton
@StabilityInferred(parameters = 0)
class TeilenWarteschlange @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val api: StreamApiService,
    private val kameraRepo: KameraRepository,
    private val tokenStore: TokenStore,
) {
    /**
     * STORY jobs always end as VEROEFFENTLICHT; only reel can return IN_VERARBEITUNG, when the
     * server reports that publishing is waiting.
     */
    enum class Ergebnis { VEROEFFENTLICHT, IN_VERARBEITUNG }

    /**
     * With SupervisorJob, a failing child such as a progress post does not cancel the scope or the
     * other children; this class never cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Holds only jobs that are waiting, not the running one; its size is reported as the remaining
     * count in every Laeuft state.
     */
    private val offen = ArrayDeque<TeilenAuftrag>()
    private val _zustand = MutableStateFlow<TeilenZustand?>(null)
    val zustand = _zustand.asStateFlow()

    private val _storiesGeteilt = MutableStateFlow(0)
    val storiesGeteilt = _storiesGeteilt.asStateFlow()

    /**
     * Set when a job is launched and cleared when its coroutine finishes, so naechster starts at
     * most one job at a time.
     */
    private var laeuft = false
    /**
     * Maps a job id to its rendered output so that a retry through erneut skips rendering;
     * aufraeumen deletes the entry and the file.
     */
    private val gerendert = HashMap<Long, File>()
    /**
     * Filled by reel from the server's processing status, read once when the result is published,
     * then reset after every job.
     */
    private var verarbeitungsText: String? = null
    /**
     * Normalizes the username, so " Anna " becomes "anna"; a missing or blank name gives null,
     * which no job can match.
     */
    private fun aktuellesKonto(): String? = tokenStore.getUsername()?.trim()?.lowercase()?.ifEmpty { null }

    /**
     * Deletion errors are swallowed, so cleanup never throws. A Fehler state keeps its files until
     * quittieren or an account check discards the job.
     */
    private fun aufraeumen(a: TeilenAuftrag) {
        runCatching { a.datei.delete() }
        gerendert.remove(a.id)?.let { runCatching { it.delete() } }
        a.renderProjekt?.stimmenDateienLoeschen()
    }

    private fun melde(a: TeilenAuftrag, p: Int?, rendert: Boolean) {
        // Null progress means indeterminate, and other values are clamped, so 130 becomes 100.
        _zustand.value = TeilenZustand.Laeuft(a, p?.coerceIn(0, 100), rendert, offen.size)
    }

    companion object {
        /** Render-Fortschritt eines Auftrags, wie der Rückruf an VideoExport.rendereZuDatei. */
        @JvmStatic
        fun aufFortschritt(w: TeilenWarteschlange, a: TeilenAuftrag, p: Int) = w.melde(a, p, true)

        /** Filter in kontoPruefen: true für Aufträge, die nicht dem angemeldeten Konto gehören. */
        @JvmStatic
        fun aufAuftrag(w: TeilenWarteschlange, a: TeilenAuftrag): Boolean = !w.gehoertAktuellemKonto(a)
    }

    fun teilen(auftrag: TeilenAuftrag) {
        val konto = aktuellesKonto()
        // With nobody signed in, the job is not queued and its files are deleted at once.
        if (konto == null) { aufraeumen(auftrag); return }
        offen += auftrag.copy(konto = konto)
        naechster()
    }

    private fun naechster() {
        // The queue does not advance while a job runs or while an error waits for the user.
        if (laeuft || _zustand.value is TeilenZustand.Fehler) return
        // Discards jobs of other accounts from the head until the first job of the current
        // account.
        while (true) {
            val a = offen.firstOrNull() ?: break
            if (gehoertAktuellemKonto(a)) break
            aufraeumen(offen.removeFirst())
        }
        val auftrag = offen.removeFirstOrNull() ?: return
        laeuft = true
        scope.launch {
            // If beginn refuses, the job fails with a message and ende is not called, because the
            // finally belongs only to the try branch.
            val ergebnis = if (!LaufendeUebertragungen.beginn()) {
                Result.failure(IllegalStateException(AppTexte.s(R.string.konten_wechsel_laeuft)))
            } else try {
                if (!gehoertAktuellemKonto(auftrag)) Result.failure(KontoGewechselt())
                else runCatching {
                    // When the watch throws, coroutineScope cancels ausfuehren and rethrows
                    // KontoGewechselt, which runCatching turns into a failure.
                    coroutineScope {
                        // Bricht den Auftrag ab, sobald das angemeldete Konto wechselt.
                        val wache = launch {
                            while (isActive) {
                                delay(300)
                                if (!gehoertAktuellemKonto(auftrag)) throw KontoGewechselt()
                            }
                        }
                        // Cancelling the watch lets coroutineScope finish once the work is done.
                        try { ausfuehren(auftrag) } finally { wache.cancel() }
                    }
                }
            } finally { LaufendeUebertragungen.ende() }
            // Cleared before the state update so that the naechster call at the end can start the
            // next job.
            laeuft = false
            ergebnis.onSuccess { erg ->
                aufraeumen(auftrag)
                if (auftrag.modus == TeilenModus.STORY) {
                    _storiesGeteilt.value += 1
                    _zustand.value = TeilenZustand.Geteilt(auftrag)
                } else if (erg == Ergebnis.VEROEFFENTLICHT) {
                    FeedRefreshEvents.notifyPublished()
                    _zustand.value = TeilenZustand.Geteilt(auftrag)
                } else {
                    _zustand.value = TeilenZustand.InVerarbeitung(
                        auftrag, verarbeitungsText ?: AppTexte.s(R.string.uploadscr_draft_waiting)
                    )
                }
            }.onFailure { t ->
                if (t is KontoGewechselt) { aufraeumen(auftrag); _zustand.value = null }
                else _zustand.value = TeilenZustand.Fehler(auftrag, fehlerText(t, auftrag))
            }
            verarbeitungsText = null
            // Chains to the next job unless this one left a Fehler state.
            if (_zustand.value !is TeilenZustand.Fehler) naechster()
        }
    }

    /**
     * A RenderFehler gives the voice-over text if the project has voices and the render text
     * otherwise; other errors show their own message, or a generic text when it is blank.
     */
    private fun fehlerText(t: Throwable, a: TeilenAuftrag): String = when (t) {
        is RenderFehler -> AppTexte.s(
            if (a.renderProjekt?.hatStimmen == true) R.string.ed_vo_render_fehler else R.string.kam_render_fehler
        )
        else -> t.message?.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.erstellen_fehler)
    }

    class RenderFehler(ursache: Throwable) : Exception(ursache)
    class KontoGewechselt : Exception()

    internal fun gehoertAktuellemKonto(a: TeilenAuftrag): Boolean {
        /**
         * A job without an account never counts as belonging to the current one.
         */
        val k = a.konto ?: return false
        return k == aktuellesKonto()
    }

    private suspend fun ausfuehren(auftrag: TeilenAuftrag): Ergebnis {
        val rp = auftrag.renderProjekt
        // Shows the rendering indicator only when there is a project and no rendered file from an
        // earlier attempt.
        melde(auftrag, null, rp != null && gerendert[auftrag.id]?.exists() != true)

        val rohdatei = gerendert[auftrag.id]?.takeIf { it.exists() }
            ?: if (rp == null) auftrag.datei else {
                // Failures in both the voice upload and the render are wrapped as RenderFehler to
                // select the render error text.
                val cacheStimmen = try { VideoExport.stimmenHochladen(kameraRepo, rp) }
                    catch (ce: Throwable) { throw RenderFehler(ce) }
                try {
                    VideoExport.rendereZuDatei(ctx, kameraRepo, auftrag.datei, cacheStimmen) { f -> melde(auftrag, f, true) }
                        .getOrThrow()
                } catch (e: Throwable) { throw RenderFehler(e) }
            }

        // Checked again because rendering can take long.
        if (!gehoertAktuellemKonto(auftrag)) throw KontoGewechselt()
        // Only a newly rendered file is remembered for retries; the source file is never stored.
        rohdatei.takeIf { it != auftrag.datei }?.let { gerendert[auftrag.id] = it }
        KiHerkunft.merke(rohdatei.absolutePath, auftrag.kiArt)
        melde(auftrag, 0, false)

        return when (auftrag.modus) {
            TeilenModus.STORY -> { story(auftrag, rohdatei); Ergebnis.VEROEFFENTLICHT }
            TeilenModus.REEL -> reel(auftrag, rohdatei)
        }
    }

    /**
     * Each reel drives a fresh UploadViewModel and waits for its final phase.
     */
    private suspend fun reel(auftrag: TeilenAuftrag, rohdatei: File): Ergebnis {
        val vm = UploadViewModel(api)
        vm.setType(if (auftrag.istVideo) "Clip" else "Foto")
        vm.setAgeRating(auftrag.fsk)
        vm.setRightsConfirmed(true)
        vm.setNoThirdParty(true)
        val uri = alsContentUri(ctx, rohdatei).also { KiHerkunft.merke(it.toString(), auftrag.kiArt) }
        // Uses the first non-blank line of the caption, trimmed and cut to 80 characters, so "\n
        // Sunset\nmore" becomes "Sunset"; an empty caption falls back to a default title.
        val titel = auftrag.bildunterschrift.trim()
            .lineSequence().firstOrNull { it.isNotBlank() }
            ?.trim()?.take(80)
            ?: AppTexte.s(if (auftrag.istVideo) R.string.erstellen_titel_video else R.string.erstellen_titel_foto)

        if (!gehoertAktuellemKonto(auftrag)) throw KontoGewechselt()
        vm.uploadFile(ctx, uri, titel, auftrag.bildunterschrift.trim())
        try {
            // Collects until DONE or ERROR and relays upload progress capped at 95, so 100 is
            // never shown before the upload finishes.
            val endstand = vm.state.first { s ->
                when (s.phase) {
                    UploadPhase.UPLOADING, UploadPhase.REQUESTING_URL ->
                        melde(auftrag, s.uploadProgress.coerceAtMost(95), false)
                    UploadPhase.PROCESSING -> melde(auftrag, null, false)
                    else -> Unit
                }
                s.phase == UploadPhase.DONE || s.phase == UploadPhase.ERROR
            }
            if (endstand.phase == UploadPhase.ERROR) {
                // error throws an IllegalStateException whose message becomes the Fehler text.
                error(endstand.error ?: AppTexte.s(R.string.erstellen_fehler))
            }
            return if (endstand.publishWaiting) {
                verarbeitungsText = endstand.processingStatus.takeIf { it.isNotBlank() }
                Ergebnis.IN_VERARBEITUNG
            } else Ergebnis.VEROEFFENTLICHT
        } finally {
            // Runs on success and on failure, so the view model's coroutines do not outlive the
            // job.
            vm.viewModelScope.cancel()
        }
    }

    private suspend fun story(auftrag: TeilenAuftrag, rohdatei: File) {
        // A story needs a valid age rating, or the job fails before anything is uploaded.
        val fsk = FskStufe.zuFsk(auftrag.fsk) ?: error(AppTexte.s(R.string.fsk_pflicht_fehlt))
        // A video whose detected type starts with image is sent as video/mp4, and photos are
        // always sent as JPEG.
        val echtMime = if (auftrag.istVideo) VideoExport.mime(rohdatei).let {
            if (it.startsWith("image")) "video/mp4" else it
        } else "image/jpeg"
        val gesamt = rohdatei.length()
        // The job is captured so that progress posted after the job has ended is dropped.
        val auftragsJob = currentCoroutineContext()[Job]
        // Meldet den Fortschritt beim Schreiben, höchstens bis 95 %.
        val body = object : RequestBody() {
            override fun contentLength() = gesamt
            override fun contentType() = echtMime.toMediaTypeOrNull()
            // Progress comes from bytes written. For 524,288 of 1,000,000 bytes, 524288*95/1000000
            // gives 49; a zero-length file reports no progress.
            override fun writeTo(sink: BufferedSink) {
                var gelesen = 0L
                rohdatei.inputStream().use { ins ->
                    val puffer = ByteArray(256 * 1024)
                    while (true) {
                        val n = ins.read(puffer)
                        if (n == -1) break
                        sink.write(puffer, 0, n)
                        gelesen += n
                        if (gesamt > 0) {
                            val p = (gelesen * 95 / gesamt).toInt().coerceIn(0, 95)
                            // writeTo runs on the HTTP client's thread, so each update is posted
                            // to the main-thread scope.
                            scope.launch { if (auftragsJob?.isActive == true) melde(auftrag, p, false) }
                        }
                    }
                }
            }
        }
        val endung = if (auftrag.istVideo) "story." + VideoExport.endungFuer(echtMime) else "story.jpg"
        val filePart = MultipartBody.Part.createFormData("file", endung, body)
        if (!gehoertAktuellemKonto(auftrag)) throw KontoGewechselt()
        // The upload call runs on the IO dispatcher.
        val resp = withContext(Dispatchers.IO) {
            api.uploadStoryFile(
                filePart,
                KiHerkunft.generiertTeil(auftrag.kiArt),
                KiHerkunft.artTeil(auftrag.kiArt),
                auftrag.bildunterschrift.trim().takeIf { it.isNotEmpty() }?.take(300)?.storyText(),
                fsk.storyText(),
            )
        }
        val antwort = resp.body()
        // Success needs an HTTP success and either an ok flag or a positive id in the body.
        val ok = resp.isSuccessful && ((antwort?.ok == true) || (antwort?.id ?: 0) > 0)
        if (!ok) error(AppTexte.s(R.string.erstellen_fehler_code, resp.code()))
    }

    private fun String.storyText(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())

    fun erneut() {
        // Acts only on a Fehler state. The failed job goes back to the front of the queue and
        // keeps any rendered file.
        val fehler = _zustand.value as? TeilenZustand.Fehler ?: return
        _zustand.value = null
        // A job from another account is discarded, and the queue is purged, instead of being
        // retried.
        if (!gehoertAktuellemKonto(fehler.auftrag)) { aufraeumen(fehler.auftrag); kontoPruefen(); return }
        offen.addFirst(fehler.auftrag)
        naechster()
    }

    fun kontoPruefen() {
        // Deletes the files of foreign jobs before removing them from the queue.
        val entfernt = offen.filter { !gehoertAktuellemKonto(it) }
        entfernt.forEach { aufraeumen(it) }
        offen.removeAll { !gehoertAktuellemKonto(it) }
        when (val z = _zustand.value) {
            is TeilenZustand.Fehler -> if (!gehoertAktuellemKonto(z.auftrag)) {
                aufraeumen(z.auftrag); _zustand.value = null
            }
            is TeilenZustand.Geteilt,
            is TeilenZustand.InVerarbeitung -> if (!gehoertAktuellemKonto(z.auftrag)) _zustand.value = null
            else -> Unit
        }
        // Restarts the queue in case removing a foreign job or clearing a state unblocked it.
        naechster()
    }

    fun quittieren() {
        when (val z = _zustand.value) {
            is TeilenZustand.Fehler -> {
                // Dismissing an error discards the failed job and resumes the queue; success
                // states are only cleared.
                aufraeumen(z.auftrag)
                _zustand.value = null
                naechster()
            }
            is TeilenZustand.Geteilt,
            is TeilenZustand.InVerarbeitung -> _zustand.value = null
            else -> Unit
        }
    }
}
