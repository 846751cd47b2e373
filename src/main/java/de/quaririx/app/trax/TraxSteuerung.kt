package de.quaririx.app.trax

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Steuert den [TraxPlayerService] über einen MediaController.
 */
object TraxSteuerung {

    private const val TAG = "TraxSteuerung"
    private const val EXTRA_SEITE = "trax_seite"
    private const val EXTRA_LIKED = "trax_liked"
    /** Version des MediaItems, erhöht bei jedem Neuladen eines Eintrags */
    internal const val EXTRA_VERSION = "trax_version"

    private val haupt = Handler(Looper.getMainLooper())
    /**
     * Main.immediate runs launched work right away when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private lateinit var app: Context
    internal var controller: MediaController? = null
    private var zukunft: ListenableFuture<MediaController>? = null
    /** Befehle, die ankamen, während der Controller noch verbindet */
    private val warten = ArrayList<(MediaController) -> Unit>()
    private var takt: Job? = null
    /** Likes je pid; haben Vorrang vor EXTRA_LIKED der Queue */
    internal val likes = HashMap<String, Boolean>()

    /** Gesamter Titel-Zustand für die Oberfläche. */
    data class Anzeige(
        val pid: String,
        val titel: String,
        val interpret: String?,
        val coverUrl: String?,
        /** Spielt, oder soll spielen und puffert gerade */
        val spielt: Boolean,
        val positionMs: Long,
        val dauerMs: Long,
        val vorschau: Boolean,
        /** Position in der Warteschlange */
        val index: Int,
        /** Gemerkt? */
        val liked: Boolean
    )

    private val _anzeige = MutableStateFlow<Anzeige?>(null)
    val anzeige: StateFlow<Anzeige?> = _anzeige.asStateFlow()

    /** Was die Oberfläche sonst erfahren soll. */
    sealed interface Ereignis {
        /** Titel lief zu Ende */
        data class Ende(val pid: String) : Ereignis
        /** Fehler des Dienstes zu einem Titel */
        data class Fehler(val pid: String?, val code: String) : Ereignis
    }

    /**
     * Events are dropped when nobody collects or when 16 remain unconsumed. tryEmit never
     * suspends.
     */
    private val _ereignisse =
        MutableSharedFlow<Ereignis>(extraBufferCapacity = 16)
    val ereignisse: SharedFlow<Ereignis> = _ereignisse.asSharedFlow()

    fun init(context: Context) {
        // Only the application context is kept. The first call wins, while TraxQuellen.init runs
        // on every call.
        if (!::app.isInitialized) app = context.applicationContext
        TraxQuellen.init(app)
    }

    /** Queue bauen und sofort starten. */
    fun laden(context: Context, liste: List<Titel>, start: Int, startMs: Long) {
        init(context)
        if (liste.isEmpty()) return
        // For example, start 7 with 5 titles gives index 4, and start -1 gives 0.
        val index = start.coerceIn(0, liste.lastIndex)
        // Quelle des Starttitels vorab festlegen
        val start = liste[index]
        TraxQuellen.vorgabeSetzen(start.pid, start.url, start.vorschau)
        // Likes des geladenen Sets merken
        for (t in liste) likes[t.pid] = t.liked
        // Alle Einträge der Queue beginnen mit Version 0
        val items = liste.map { alsMediaItem(it, 0) }
        // Negative Startposition auf 0 begrenzen
        val pos = if (startMs < 0) 0L else startMs
        mitController { c ->
            c.setMediaItems(items, index, pos)
            c.prepare()
            c.play()
        }
    }

    fun play() = mitController { c ->
        if (c.playbackState == Player.STATE_IDLE) c.prepare()
        c.play()
    }
    fun pause() = mitController { it.pause() }
    /**
     * On the last title this does nothing.
     */
    fun weiter() = mitController { if (it.hasNextMediaItem()) it.seekToNextMediaItem() }
    fun zurueck() = mitController { it.seekToPrevious() }
    fun umschalten() = mitController { c ->
        if (c.isPlaying || c.playWhenReady) c.pause() else {
            if (c.playbackState == Player.STATE_IDLE) c.prepare()
            c.play()
        }
    }
    /** Beim Kontoende alle Quellen verwerfen und den Player stoppen. */
    fun kontoEnde() {
        TraxQuellen.allesVerwerfen()
        // stopp() touches the controller directly without switching threads, so it is posted to
        // the main thread.
        haupt.post { stopp() }
    }

    fun stopp() {
        val c = controller
        if (c == null) {
            warten.clear()
            // The pending future is released. Its listener then finds zukunft no longer matching
            // and releases once more.
            zukunft?.let(MediaController::releaseFuture)
            zukunft = null
            takt?.cancel()
            _anzeige.value = null
            return
        }
        c.stop()
        c.clearMediaItems()
        _anzeige.value = null
        // The ticker is stopped before release so it never reads a released controller.
        takt?.cancel()
        c.release()
        // A null controller makes the next command connect again.
        controller = null
        zukunft = null
    }

    fun suchen(positionMs: Long) = mitController {
        it.seekTo(if (positionMs < 0) 0L else positionMs)
    }

    /**
     * Die Adresse eines Titels ersetzen: alte Quelle verwerfen, neue
     * Vorgabe setzen und den Eintrag in der Queue neu laden.
     */
    fun ersetzeUrl(pid: String, url: String?, vorschau: Boolean) {
        TraxQuellen.verwerfen(pid)
        TraxQuellen.vorgabeSetzen(pid, url, vorschau)
        // Passing the negation means a switch to the full recording restarts from 0, while a
        // switch to a preview keeps the position.
        neuLaden(pid, vorschau = !vorschau)
    }

    /** Für den Titel nur die Vorschau zulassen und ihn neu laden. */
    fun nurVorschau(pid: String) {
        TraxQuellen.nurVorschauSetzen(pid)
        neuLaden(pid, vorschau = false)
    }

    /** Like umschalten: sofort anzeigen, bei Fehlschlag zurücknehmen. */
    fun likeUmschalten() {
        // Without a displayed title there is nothing to toggle.
        val jetzt = _anzeige.value ?: return
        val neu = !jetzt.liked
        // sofort merken und anzeigen
        likes[jetzt.pid] = neu
        _anzeige.value = jetzt.copy(liked = neu)
        scope.launch {
            if (!TraxQuellen.like(jetzt.pid, neu)) {
                // fehlgeschlagen: Merker und Anzeige zurück
                likes[jetzt.pid] = !neu
                val aktuell = _anzeige.value
                // The like store is always rolled back. The display is only rolled back if the
                // same title is still shown.
                if (aktuell != null && aktuell.pid == jetzt.pid) {
                    _anzeige.value = aktuell.copy(liked = !neu)
                }
            }
        }
    }

    /** Den Eintrag mit neuer Version austauschen; läuft er gerade, ihn neu
     *  ansteuern und abspielen (von vorn, wenn [vorschau] gesetzt ist,
     *  sonst an der bisherigen Position). */
    fun neuLaden(pid: String, vorschau: Boolean) {
        mitController { c ->
            for (i in 0 until c.mediaItemCount) {
                val item = c.getMediaItemAt(i)
                if (item.mediaId != pid) continue
                val version = item.requestMetadata.extras
                    ?.getInt(EXTRA_VERSION, 0) ?: 0
                val neu = item.buildUpon()
                    .setRequestMetadata(
                        MediaItem.RequestMetadata.Builder()
                            .setExtras(
                                Bundle(item.requestMetadata.extras ?: Bundle())
                                    .apply { putInt(EXTRA_VERSION, version + 1) }
                            ).build()
                    ).build()
                // Index and position are read before replaceMediaItem changes the playlist.
                val spielt = i == c.currentMediaItemIndex
                val pos = c.currentPosition
                c.replaceMediaItem(i, neu)
                if (spielt) {
                    c.seekTo(i, if (vorschau) 0L else pos)
                    c.play()
                }
            }
        }
    }

    /** Befehl sofort ausführen oder vormerken und mit dem Controller verbinden. */
    private fun mitController(befehl: (MediaController) -> Unit) {
        // warten, controller and zukunft are only touched on the main thread. Calls from other
        // threads are re-posted rather than run in place.
        if (!Looper.getMainLooper().isCurrentThread) {
            haupt.post { mitController(befehl) }
            return
        }
        controller?.let { befehl(it); return }
        if (!::app.isInitialized) {
            Log.w(TAG, "nicht initialisiert")
            return
        }
        warten.add(befehl)
        // Only one connection attempt runs at a time. Later commands just join warten and run once
        // it completes.
        if (zukunft != null) return
        val token = SessionToken(app, ComponentName(app, TraxPlayerService::class.java))
        val f = MediaController.Builder(app, token).buildAsync()
        zukunft = f
        f.addListener({ zukunftFertig(f) }, MoreExecutors.directExecutor())
    }

    private fun zukunftFertig(f: ListenableFuture<MediaController>) {
        // stopp() may drop or replace the pending future before it completes. A controller that
        // arrives for a future that is no longer current is released here and never installed.
        if (zukunft !== f) {
            // aufgegeben, Controller kommt nachträglich an
            MediaController.releaseFuture(f)
            return
        }
        runCatching { f.get() }
            .onSuccess { c ->
                controller = c
                c.addListener(controllerHorcher)
                // Copy and clear first, so a command that calls stopp() cannot clear the list
                // while it is being iterated.
                val ausstehend = ArrayList(warten)
                warten.clear()
                ausstehend.forEach { res ->
                    runCatching { res(c) }.onFailure {
                        Log.w(TAG, "Befehl: ${it.message}")
                    }
                }
                // Connecting fires no player event for the state already present, so the display
                // is filled here.
                aktualisieren()
            }
            .onFailure {
                Log.w(TAG, "Verbindung zum Player fehlgeschlagen: ${it.javaClass.simpleName}")
                // Clearing zukunft lets the next command start a fresh connection. Commands queued
                // for this attempt are dropped.
                zukunft = null
                warten.clear()
            }
    }

    private val controllerHorcher = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) = aktualisieren()

        override fun onMediaItemTransition(item: MediaItem?, reason: Int) {
            // Automatischer Titelwechsel: der vorige Titel ist zu Ende
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                // onEvents, and with it anzeigeAus, runs after this callback, so vorigerPid still
                // holds the title that just finished.
                vorigerPid?.let { _ereignisse.tryEmit(Ereignis.Ende(it)) }
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_ENDED) {
                val pid = controller?.currentMediaItem?.mediaId
                // At STATE_ENDED the last item is still current, so its pid is the one that ended.
                if (pid != null) _ereignisse.tryEmit(Ereignis.Ende(pid))
            }
        }
    }

    // zuletzt angezeigte pid, für das Ende-Ereignis beim automatischen Titelwechsel
    private var vorigerPid: String? = null

    internal fun dienstBeendet() {
        // The controller is only forgotten here, not released. The next command reconnects.
        haupt.post {
            controller = null
            zukunft = null
            takt?.cancel()
            _anzeige.value = null
        }
    }

    /** Fehler des Dienstes an die Oberfläche melden. */
    internal fun fehlerMelden(pid: String?, code: String) {
        _ereignisse.tryEmit(Ereignis.Fehler(pid, code))
    }

    private fun aktualisieren() {
        val c = controller ?: return
        val item = c.currentMediaItem
        if (item == null || c.mediaItemCount == 0) {
            _anzeige.value = null
            takt?.cancel()
            return
        }
        _anzeige.value = anzeigeAus(c, item)
        // Fortschritt wandert, Player-Events kommen aber nur bei
        // Zustandswechseln — also selbst nachziehen, solange gespielt wird.
        if (c.isPlaying && takt?.isActive != true) {
            takt = scope.launch {
                while (isActive) {
                    val cc = controller ?: break
                    val mi = cc.currentMediaItem ?: break
                    _anzeige.value = anzeigeAus(cc, mi)
                    if (!cc.isPlaying) break
                    // 250 ms gives four position updates per second.
                    delay(250)
                }
            }
        }
    }

    private fun anzeigeAus(c: MediaController, item: MediaItem): Anzeige {
        // This also records the pid for the Ende event of the next automatic transition.
        vorigerPid = item.mediaId
        val md = item.mediaMetadata
        // Dauer vom Player, sonst aus den Extras, sonst 0
        val dauer = c.duration.takeIf { it > 0 }
            ?: md.extras?.getLong("trax_dauer", 0L)
            ?: 0L
        // In spielt, && binds tighter than ||: playing, or meant to play while buffering.
        return Anzeige(
            pid = item.mediaId,
            titel = md.title?.toString().orEmpty(),
            interpret = md.artist?.toString(),
            coverUrl = md.artworkUri?.toString(),
            spielt = c.isPlaying || c.playWhenReady && c.playbackState == Player.STATE_BUFFERING,
            positionMs = c.currentPosition.coerceAtLeast(0),
            dauerMs = dauer,
            vorschau = TraxQuellen.istVorschau(item.mediaId) ?: false,
            index = c.currentMediaItemIndex,
            // gemerkter Like hat Vorrang vor den Extras der Queue
            liked = likes[item.mediaId]
                ?: md.extras?.getBoolean(EXTRA_LIKED, false)
                ?: false
        )
    }

    /**
     * Titel als MediaItem bauen: Metadaten mit Extras für Seite, Like
     * und Dauer, dazu die Version in den RequestMetadata.
     */
    private fun alsMediaItem(t: Titel, version: Int): MediaItem {
        val md = MediaMetadata.Builder()
            .setTitle(t.titel)
            .setArtist(t.interpret)
            .setAlbumTitle("TraX")
            .setArtworkUri(TraxBasis.medienUrl(t.coverUrl)?.let(Uri::parse))
            .setIsPlayable(true)
            .setIsBrowsable(false)
            .setExtras(Bundle().apply {
                putString(EXTRA_SEITE, t.seiteUrl)
                putBoolean(EXTRA_LIKED, t.liked)
                // Read back in anzeigeAus when the player reports no duration yet.
                putLong("trax_dauer", t.dauerMs)
            })
            .build()
        val rm = MediaItem.RequestMetadata.Builder()
            .setExtras(Bundle().apply {
                putInt(EXTRA_VERSION, version)
            })
            .build()
        return MediaItem.Builder()
            .setMediaId(t.pid)
            .setUri(TraxQuellen.medienUri(t.pid, version))
            .setMediaMetadata(md)
            .setRequestMetadata(rm)
            .build()
    }

    data class Titel(
        val pid: String,
        val titel: String,
        val interpret: String?,
        val coverUrl: String?,
        /** Dauer in ms */
        val dauerMs: Long,
        /** Adresse der Aufnahme */
        val url: String?,
        val vorschau: Boolean,
        /** Adresse der Titelseite */
        val seiteUrl: String?,
        /** Gemerkt? */
        val liked: Boolean = false
    )
}
