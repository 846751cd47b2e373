package de.quaririx.app.trax

import android.app.PendingIntent
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import de.quaririx.app.TraxActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * TraX-Wiedergabe: ein MediaSessionService mit einem ExoPlayer.
 * TraX-Links werden erst beim Öffnen über TraxQuellen in die Medien-URL aufgelöst.
 */
@OptIn(UnstableApi::class)
class TraxPlayerService : MediaSessionService() {

  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  private lateinit var player: ExoPlayer
  private var session: MediaSession? = null
  private var hatteTitel = false  // war die Wiedergabeliste schon einmal gefüllt?

  private lateinit var audio: AudioManager
  private var hatFokus = false
  private var pausiertDurchFokus = false
  private var fokusAnfrage: AudioFocusRequest? = null
  private val neuVersuche = HashMap<String, Long>()

  /**
   * Fokus-Politik gegenüber den eigenen App-Tönen:
   *  • Läuft ein eigener App-Ton, spielt TraX weiter.
   *  • Sonst pausiert TraX bei Fokusverlust; nach kurzem Verlust
   *    setzt es beim Fokusgewinn wieder ein.
   */
  private val fokusHorcher = AudioManager.OnAudioFocusChangeListener { verlust ->
    scope.launch {
      when (verlust) {
        AudioManager.AUDIOFOCUS_GAIN -> {
          hatFokus = true
          if (pausiertDurchFokus) { pausiertDurchFokus = false; player.play() }
        }
        // Kurzer Verlust: pausieren und beim Fokusgewinn fortsetzen.
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
          // While the app's own tone runs, a short loss is ignored and no automatic resume is
          // marked.
          if (eigenerTonAktiv()) return@launch
          if (player.playWhenReady) { pausiertDurchFokus = true; player.pause() }
        }
        // The request sets setWillPauseWhenDucked(false), so playback goes on when ducked.
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {}  // leiser-Fall: Fokus behalten
        AudioManager.AUDIOFOCUS_LOSS -> {
          hatFokus = false
          if (eigenerTonAktiv()) {
            Log.i(TAG, "Fokus an eigenen App-Ton — TraX spielt leiser weiter")
            return@launch
          }
          pausiertDurchFokus = false
          player.pause()
        }
      }
    }
  }

  private fun fokusAbgeben() {
    fokusAnfrage?.let { audio.abandonAudioFocusRequest(it) }
    hatFokus = false
  }

  /** Fordert AUDIOFOCUS_GAIN für TraX an.
   *
   * Ohne Fokus wird pausiert — außer eigeneTons ist gesetzt und ein eigener
   * App-Ton läuft gerade. */
  private fun fokusHolen(eigeneTons: Boolean = true) {
    // The request is built once and reused, so abandonAudioFocusRequest receives the same object
    // that was granted.
    val anfrage = fokusAnfrage ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
      .setAudioAttributes(android.media.AudioAttributes.Builder()
        .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC).build())
      .setWillPauseWhenDucked(false)
      .setOnAudioFocusChangeListener(fokusHorcher)
      .build().also { fokusAnfrage = it }

    hatFokus = audio.requestAudioFocus(anfrage) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    if (!hatFokus) {
      if (eigeneTons && eigenerTonAktiv()) {
        // Eigener App-Ton hält den Fokus — weiterspielen.
        return
      }
      // Fokus verweigert — pausieren.
      Log.i(TAG, "Kein Audiofokus — pausiert")
      player.pause()
    }
  }

  // ── Eigenton-Rampe (siehe AppTonBus) ──
  /** Fokus-Listener-Beschlüsse gelten als "an eigenen Ton" bis zu dieser Zeit. */
  private var schutzBisMs = 0L
  private var rampe: Job? = null
  private var zielLautstaerke = 1f

  /** Läuft WaveBlues eigener Ton gerade oder eben noch? */
  private fun eigenerTonAktiv(): Boolean =
    AppTonBus.fokusSchutz.value || SystemClock.elapsedRealtime() < schutzBisMs

  /** Rampt die ExoPlayer-Lautstärke in 12 Schritten linear aufs Ziel. */
  private fun rampeAuf(ziel: Float, ms: Long) {
    zielLautstaerke = ziel
    // Cancelling the running ramp keeps two ramps from writing the volume at once. Starting from
    // the current volume continues an interrupted ramp without a jump.
    rampe?.cancel()
    rampe = scope.launch {
      val start = player.volume
      val schritte = 12
      repeat(schritte) { i ->
        player.volume = start + (ziel - start) * (i + 1) / schritte
        delay(ms / schritte)
      }
      // The exact target is set at the end, so float rounding in the steps never lingers.
      player.volume = ziel
      Log.i(TAG, "Lautstaerke $ziel")
    }
  }

  override fun onCreate() {
    super.onCreate()
    TraxQuellen.init(this)
    audio = getSystemService(AUDIO_SERVICE) as AudioManager

    val http = DefaultHttpDataSource.Factory()
      .setUserAgent("DemoApp/Android TraX")
      .setConnectTimeoutMs(10_000)
      .setReadTimeoutMs(15_000)
    // TraX-Links werden erst beim Öffnen über TraxQuellen in die Medien-URL aufgelöst.
    val daten = ResolvingDataSource.Factory(DefaultDataSource.Factory(this, http)) { spec ->
      val pid = TraxQuellen.pidAus(spec.uri)
      // Links with no TraX id pass through unchanged. TraX links are resolved again on every open.
      if (pid == null) spec
      else spec.withUri(Uri.parse(TraxQuellen.aufloesen(pid).url))
    }
    player = ExoPlayer.Builder(this)
      .setMediaSourceFactory(
        DefaultMediaSourceFactory(daten)
          .setLoadErrorHandlingPolicy(OhneWiederholungBeiAblauf()))
      .setAudioAttributes(AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
        // TraX macht die Fokuspolitik selbst (siehe fokusHorcher).
        false)
      .setHandleAudioBecomingNoisy(true)
      .setWakeMode(C.WAKE_MODE_NETWORK)
      .build()

    // Horcher: Fokus bei Wiedergabe, Fehlerbehandlung, Dienstende bei leerer Liste.
    player.addListener(horcher)

    // Ein Tipp auf die TraX-Benachrichtigung öffnet direkt den Programm-Player.
    val öffnen = PendingIntent.getActivity(
      this, 0,
      Intent(this, TraxActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    session = MediaSession.Builder(this, player)
      .setSessionActivity(öffnen)
      .setCallback(SitzungsRueckruf())
      .setBitmapLoader(CacheBitmapLoader(DataSourceBitmapLoader(this)))
      .build()

    // Eigener App-Ton laut → TraX leiser (Rampe), nicht pausieren.
    scope.launch {
      AppTonBus.laut.collect { laut ->
        if (laut) rampeAuf(0.2f, 250)    // Ansage: deutlich leiser
        else rampeAuf(1f, 400)           // Ansage vorbei: langsam hoch
      }
    }
    // Endet der Fokusschutz: kurze Schonfrist setzen und, falls TraX spielen
    // soll, den Fokus erneut holen.
    scope.launch {
      // vorher holds the previous value, so only a change from true to false acts. An initial
      // false does nothing.
      var vorher = false
      AppTonBus.fokusSchutz.collect { hoch ->
        if (!hoch && vorher) {
          // For 1500 ms after the protection ends, eigenerTonAktiv() stays true, so late focus
          // callbacks still count as caused by the app's own tone.
          schutzBisMs = SystemClock.elapsedRealtime() + 1500  // Nachschwing-Schonfrist
          // eigeneTons is false because the grace period just set would otherwise make a denied
          // request count as the own tone's and skip the pause.
          if (player.playWhenReady && !hatFokus) fokusHolen(eigeneTons = false)
        }
        vorher = hoch
      }
    }

    Log.i(TAG, "Dienst gestartet")
  }

  /** Dienstende: Coroutinen, Fokus, Player und Sitzung freigeben. */
  override fun onDestroy() {
    // Cancelling first stops the ramps and collectors before the player is released.
    scope.cancel()
    fokusAbgeben()
    // The player is released before the session that wraps it, and only when a session exists.
    session?.run { player.release(); release() }; session = null
    TraxSteuerung.dienstBeendet()
    Log.i(TAG, "Dienst beendet")
    super.onDestroy()
  }

  override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

  // Wird die Liste nach vorherigen Titeln leer und der Player steht, endet der Dienst.
  // Wiedergabefehler werden hier behandelt oder an TraxSteuerung gemeldet.
  private val horcher = object : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
      // hatteTitel stops the service from ending before the first item has ever been added.
      if (player.mediaItemCount > 0) {
        hatteTitel = true
      } else if (hatteTitel && player.playbackState == Player.STATE_IDLE) {
        // Liste geleert und Player gestoppt: Fokus abgeben und Dienst beenden.
        hatteTitel = false
        fokusAbgeben()
        stopSelf()
      }
    }

    override fun onPlayWhenReadyChanged(playWhen: Boolean, reason: Int) {
      if (playWhen) {
        // Nicht durch Fokusverlust ausgelöst — die fokusbedingte Automatik
        // gilt nicht mehr.
        if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS)
          pausiertDurchFokus = false
        if (!hatFokus) {
          // Fokus erneut anfordern.
          fokusHolen()
        }
      }
    }

    override fun onPlayerError(error: PlaybackException) {
      val static = player as ExoPlayer
      val id = static.currentMediaItem?.mediaId
      val code = httpCode(error)
      Log.w(TAG, "Fehler $id: ${error.errorCodeName} http=$code")

      // Abgelaufenes/abgelehntes Ticket: Quelle verwerfen und an gleicher
      // Stelle neu laden — höchstens einmal pro Minute und Titel.
      if (id != null && code in setOf(401, 403, 404, 410)) {
        val jetzt = SystemClock.elapsedRealtime()
        val letzter = neuVersuche[id]
        // This allows at most one reload per media id per 60 s. For example, errors at 10 s and 50
        // s give one reload and then a report; a further error at 71 s reloads again.
        if (letzter == null || jetzt - letzter > 60_000) {
          neuVersuche[id] = jetzt
          TraxQuellen.verwerfen(id)
          // The position is read before prepare() so the reloaded item resumes where the error
          // hit, not at its start.
          val stelle = static.currentPosition
          static.prepare()
          static.seekTo(stelle)
          static.play()
          return
        }
      }
      // Sonst: Fehler mit HTTP-Code oder Fehlername an die Steuerung melden.
      TraxSteuerung.fehlerMelden(id, code?.toString() ?: error.errorCodeName)
    }
  }

  /** Sucht in der Ursachenkette den HTTP-Statuscode einer abgelehnten Antwort. */
  private fun httpCode(error: Throwable?): Int? {
    var cause: Throwable? = error
    while (cause != null) {
      if (cause is HttpDataSource.InvalidResponseCodeException) {
        return cause.responseCode
      }
      cause = cause.cause
    }
    return null
  }

  // App aus der Übersicht gewischt: Dienst nur beenden, wenn nichts spielt.
  override fun onTaskRemoved(rootIntent: Intent?) {
    val player = session?.player
    // The service keeps running only while it should play and has items; otherwise it stops.
    if (player != null && player.playWhenReady && player.mediaItemCount != 0) return
    stopSelf()
  }

  /**
   * Bei abgelaufenen oder abgelehnten Tickets (401/403/404/410) wird nicht
   * erneut geladen; onPlayerError holt dann eine frische Quelle.
   */
  class OhneWiederholungBeiAblauf : DefaultLoadErrorHandlingPolicy() {
    override fun getRetryDelayMsFor(info: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
      val code = (info.exception as? HttpDataSource.InvalidResponseCodeException)?.responseCode
      // Andere Fehler (z. B. 5xx) werden wie gewohnt wiederholt.
      if (code in setOf(401, 403, 404, 410)) return C.TIME_UNSET // sofort aufgeben
      return super.getRetryDelayMsFor(info)
    }

    override fun onLoadTaskConcluded(loadTaskId: Long) {}
  }

  /**
   * Sitzungs-Callback: fremde Controller dürfen die Wiedergabeliste nicht ändern.
   */
  inner class SitzungsRueckruf : MediaSession.Callback {
    override fun onConnect(
      session: MediaSession, controller: MediaSession.ControllerInfo,
    ): MediaSession.ConnectionResult {
      val basis = super.onConnect(session, controller)
      // The app's own package keeps every command, including editing the playlist.
      if (controller.packageName == packageName) return basis
      val erlaubt = Player.Commands.Builder()
        .addAll(basis.availablePlayerCommands)
        .remove(Player.COMMAND_SET_MEDIA_ITEM)
        .remove(Player.COMMAND_CHANGE_MEDIA_ITEMS)
        .build()
      return MediaSession.ConnectionResult.accept(basis.availableSessionCommands, erlaubt)
    }

    /**
     * Prüft die PIDs und setzt Medien-URI und MIME-Typ; ungültige Einträge
     * fallen weg.
     */
    override fun onAddMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo,
                                 mediaItems: MutableList<MediaItem>): ListenableFuture<MutableList<MediaItem>> {
      val aufgelöst = mediaItems.mapNotNull { item ->
        val pid = TraxBasis.gueltigePid(item.mediaId) ?: return@mapNotNull null
        // A missing extras bundle or key gives version 0.
        val version = item.requestMetadata.extras?.getInt("trax_version", 0) ?: 0
        item.buildUpon()
          .setUri(TraxQuellen.medienUri(pid, version))
          .setMimeType(MimeTypes.AUDIO_MP4)
          .build()
      }
      return Futures.immediateFuture(aufgelöst.toMutableList())
    }
  }

  companion object {
    private const val TAG = "TraxPlayer"
  }
}
