package de.quaririx.app.data.editor

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import de.quaririx.app.editor.entfernen.VideoEntfernenAusnahme
import de.quaririx.app.editor.entfernen.VideoEntfernenFehler
import de.quaririx.app.editor.entfernen.VideoEntfernenStand
import java.io.File
import kotlinx.coroutines.delay

/**
 * Arbeitet einen lokalen Auftrag der KI-Videoobjektentfernung ab: reicht ihn ein, falls er
 * noch keine Server-Kennung hat, fragt den Stand ab, bis er fertig oder gescheitert ist, und
 * lädt das Ergebnis in den Auftragsordner. Vorübergehende Fehler lassen den WorkManager es
 * später erneut versuchen.
 */
class VideoEntfernenWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    companion object {
        /** Eindeutiger Arbeitsname je Auftrag. */
        fun name(id: String): String = "entfernen_video_$id"

        // Abstand zwischen zwei Standabfragen.
        private const val ABFRAGE_MS = 5_000L
    }

    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val id = inputData.getString("id") ?: return Result.failure()
        val repo = EntryPointAccessors.fromApplication(ctx, VideoEntfernenRepository.Einstieg::class.java)
            .videoEntfernenRepository()
        var a = VideoEntfernenAuftraege.hole(ctx, id) ?: return Result.success()
        // Finished or failed jobs have nothing left to do.
        if (!a.laeuft) return Result.success()
        // A job of another account is left alone until that account is signed in again.
        if (!VideoEntfernenAuftraege.gehoert(a, repo.konto)) return Result.success()
        return try {
            // Noch nicht eingereicht: aus der Vorschau oder mit Video und Maske starten.
            if (a.auftrag == null) {
                val start = a.vorschau?.let { repo.ausVorschau(it) }
                    ?: repo.video(
                        File(a.video ?: throw VideoEntfernenAusnahme(VideoEntfernenFehler.VIDEO_DEFEKT)),
                        File(a.maske ?: throw VideoEntfernenAusnahme(VideoEntfernenFehler.MASKE_LEER)).readBytes(),
                        a.zeitMs,
                    )
                VideoEntfernenAuftraege.kontingentSetzen(ctx, a.konto, start.kontingent)
                a = VideoEntfernenAuftraege.aendern(ctx, id) {
                    it.copy(auftrag = start.auftrag, status = VideoAuftrag.WARTET, geschaetztMin = start.geschaetztMin)
                } ?: return Result.success()
            }
            val auftrag = a.auftrag ?: return Result.success()
            // Stand abfragen, bis der Server fertig oder gescheitert meldet.
            var stand = repo.stand(auftrag)
            while (!stand.fertig && !stand.gescheitert) {
                VideoEntfernenAuftraege.aendern(ctx, id) {
                    it.copy(
                        status = if (stand.status == VideoEntfernenStand.LAEUFT) VideoAuftrag.LAEUFT else VideoAuftrag.WARTET,
                        fortschritt = stand.fortschritt,
                        position = stand.position,
                        geschaetztMin = stand.geschaetztMin ?: it.geschaetztMin,
                    )
                } ?: return Result.success()
                delay(ABFRAGE_MS)
                stand = repo.stand(auftrag)
            }
            if (stand.gescheitert) {
                val fehler = VideoEntfernenFehler.ausCode(stand.fehler) ?: VideoEntfernenFehler.ALLGEMEIN
                VideoEntfernenAuftraege.aendern(ctx, id) {
                    it.copy(status = VideoAuftrag.FEHLER, fehler = fehler.name, endgueltig = fehler.endgueltig)
                }
                return Result.success()
            }
            val url = stand.url ?: throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
            VideoEntfernenAuftraege.aendern(ctx, id) { it.copy(status = VideoAuftrag.LADEN, fortschritt = 1f, position = null) }
                ?: return Result.success()
            val ziel = File(VideoEntfernenAuftraege.ordner(ctx), "${id}_ergebnis.mp4")
            repo.ladeNach(url, ziel)
            val fertig = VideoEntfernenAuftraege.aendern(ctx, id) {
                it.copy(status = VideoAuftrag.FERTIG, ergebnis = ziel.absolutePath, fehler = null)
            }
            // Video und Maske werden nach dem Ergebnis nicht mehr gebraucht.
            fertig?.let { VideoEntfernenAuftraege.dateienWeg(it, mitErgebnis = false) }
            Result.success()
        } catch (e: VideoEntfernenAusnahme) {
            VideoEntfernenAuftraege.kontingentSetzen(ctx, a.konto, e.kontingent)
            if (!e.fehler.endgueltig) return Result.retry()
            VideoEntfernenAuftraege.aendern(ctx, id) {
                it.copy(status = VideoAuftrag.FEHLER, fehler = e.fehler.name, endgueltig = true)
            }
            Result.success()
        } catch (e: java.io.IOException) {
            Result.retry()
        }
    }
}
