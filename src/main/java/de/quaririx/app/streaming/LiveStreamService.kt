package de.quaririx.app.streaming

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import de.quaririx.app.MainActivity
import de.quaririx.app.R
import de.quaririx.app.pip.PipLogik
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Vordergrund-Dienst für laufende Live-Sendungen, damit Kamera/Mikrofon
 * weiterlaufen, wenn die App verlassen wird — mit sichtbarer Benachrichtigung.
 *
 * Lebenslauf:
 *  - beobachtet [StreamSession.state]; verlässt die Sendung die Live-ähnlichen
 *    Zustände, endet der Dienst nach kurzer Wartezeit.
 *  - über die Benachrichtigung kann die Sendung beendet werden.
 */
@AndroidEntryPoint(Service::class)
class LiveStreamService : Hilt_LiveStreamService() {

    @Inject lateinit var streamSession: StreamSession

    /**
     * Main.immediate runs the state collection and the end logic on the main thread, without an
     * extra dispatch when already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var beobachter: Job? = null
    /** Notbremse gegen „Ende tut nichts": bleibt ein Beenden über
     *  [NOTBREMSE_MS] ohne Rückkehr in einen stillen Zustand, baut der
     *  Dienst die Medien lokal ab. */
    private var notbremse: Job? = null

    /** Einheitlicher Beenden-Weg (Benachrichtigung):
     *  erst den [beendenHandler], Fehlschlag oder kein Handler ⇒ Lokal-Beendigung. */
    private fun beenden(grund: String) {
        Log.i(TAG, "Live beenden ($grund)")
        // Media is switched off at once, before any handler runs and whether or not it succeeds.
        runCatching { streamSession.liveKitHost.medienSofortAus() }
        val weg = beendenHandler
        if (weg != null && runCatching { weg() }.isSuccess) {
            // Bleibt das Ende über 30 s aus, räumt die Notbremse lokal auf.
            if (notbremse == null) notbremse = scope.launch {
                delay(NOTBREMSE_MS)
                // Media is torn down locally only if the state is still live-like after
                // NOTBREMSE_MS. If the stream ended normally in the meantime, nothing happens.
                if (streamSession.state.value in AKTIV) {
                    Log.w(TAG, "Ende haengt (Server) → Medien lokal abbauen")
                    streamSession.endStream(true)
                }
            }
            return
        }
        streamSession.endStream()
        // A running observer stops the service itself once the state leaves AKTIV. Without one,
        // stop directly.
        if (beobachter == null) stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cleared before the scope is cancelled, so beendenAnfordern uses the handler from now on.
        laeuft = false
        scope.cancel()
        runCatching { stopForeground(STOP_FOREGROUND_REMOVE) }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The end action also reaches an already running service through startService. It returns
        // before startForeground, so it never rebuilds the notification.
        if (intent?.action == ACTION_BEENDEN) { beenden("benachrichtigung"); return START_NOT_STICKY }
        val kamera = erlaubt(Manifest.permission.CAMERA)
        val mikro = erlaubt(Manifest.permission.RECORD_AUDIO)
        val typen = PipLogik.dienstArten(kamera, mikro)
        val arten = run {
            // The camera and microphone service types exist only from Android 11 (R), so older
            // versions pass no type bits.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return@run 0
            var schnitt = 0
            if ("camera" in typen) schnitt = schnitt or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
            if ("microphone" in typen) schnitt = schnitt or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            schnitt
        }
        // The types come only from granted permissions, because declaring camera or microphone
        // without its permission makes startForeground throw on newer Android. With neither
        // granted there is nothing to declare, so the service stops instead.
        if (typen.isEmpty()) {
            // Ohne Kamera und Mikrofon ist kein Vordergrunddienst erlaubt.
            Log.w(TAG, "Weder Kamera- noch Mikrofon-Berechtigung — kein Vordergrunddienst")
            stopSelf()
            return START_NOT_STICKY
        }

        try {
            kanalAnlegen()
            val benachrichtigung = benachrichtigung()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(NOTIFICATION_ID, benachrichtigung, arten)
            } else {
                // The camera type is 64 and the microphone type is 128, so both fit inside 0xFF
                // and the mask leaves them unchanged.
                startForeground(NOTIFICATION_ID, benachrichtigung, arten and 0xFF)
            }
            laeuft = true
            Log.i(TAG, "Vordergrunddienst laeuft (arten=$typen)")
        } catch (e: Exception) {
            // Defensiv: kein Absturz, wenn der Dienst-Start scheitert.
            // Der Stream selbst bleibt unberührt — nur das Weitermachen entfällt.
            Log.w(TAG, "Vordergrunddienst nicht startbar: ${e.javaClass.simpleName}: ${e.message}")
            // Cleared so that beendenAnfordern falls back to the handler instead of addressing a
            // service that is not in the foreground.
            laeuft = false; stopSelf(); return START_NOT_STICKY
        }

        // The observer is created once per service instance. collectLatest cancels a pending grace
        // delay when the state returns to a live-like value within two seconds, for example on a
        // quick reconnect.
        if (beobachter == null) beobachter = scope.launch {
            streamSession.state.collectLatest { s ->
                if (s !in AKTIV) {
                    delay(AUSTRITT_GRACE_MS)
                    Log.i(TAG, "Stream nicht mehr live ($s) → Dienst endet")
                    stopSelf()
                }
            }
        }
        return START_NOT_STICKY
    }

    /** Aufgabenleiste weggewischt: laufende Sendung beenden,
     *  sonst nur den Dienst stoppen. */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Only a service that actually reached the foreground ends the stream. Otherwise just the
        // service stops.
        if (laeuft && streamSession.state.value in AKTIV) {
            Log.i(TAG, "Live beenden (aufgabe_entfernt)")
            streamSession.endStream()
        } else stopSelf()
    }

    private fun kanalAnlegen() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is kept as it is, so user changes to its settings stay untouched.
        if (manager.getNotificationChannel(KANAL) != null) return
        val kanal = NotificationChannel(
            KANAL, getString(R.string.livedienst_kanal), NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = getString(R.string.livedienst_kanal_info)
            setShowBadge(false)
        }
        manager.createNotificationChannel(kanal)
    }

    private fun benachrichtigung(): Notification =
        NotificationCompat.Builder(this, KANAL)
            .setSmallIcon(R.drawable.ic_pip_live)
            .setContentTitle(getString(R.string.livedienst_titel))
            .setContentText(getString(R.string.livedienst_text))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .setContentIntent(zurueckIntent(this))
            .addAction(
                R.drawable.ic_pip_beenden, getString(R.string.pip_beenden),
                PendingIntent.getService(
                    this, 0x5160,
                    android.content.Intent(this, LiveStreamService::class.java)
                        .setAction(ACTION_BEENDEN),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .build()

    private fun erlaubt(berechtigung: String): Boolean =
        ContextCompat.checkSelfPermission(this, berechtigung) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED

    companion object {
        private const val TAG = "LiveStreamService"
        private const val KANAL = "live_dienst"
        private const val NOTIFICATION_ID = 0x5157
        /** Wartezeit, bevor der Dienst nach Verlassen der Live-ähnlichen
         *  Zustände endet. */
        private const val AUSTRITT_GRACE_MS = 2_000L
        /** Ende-Haenger-Bremse: blieb ein Beenden über diese Zeit ohne
         *  Rückkehr in einen stillen Zustand, baut der Dienst die Medien
         *  lokal ab. */
        private const val NOTBREMSE_MS = 30_000L

        /** Ob ein Dienst-Lauf aktiv ist. */
        @Volatile
        var laeuft = false
            private set

        /** Beenden-Weg beim Dienst-Beenden, von außen gesetzt. */
        @Volatile
        var beendenHandler: (() -> Unit)? = null

        /** Aktion im Benachrichtigungs-Beenden-Knopf. */
        const val ACTION_BEENDEN = "de.quaririx.app.live.BEENDEN"

        /** Extra: „nach vorn" normal wiederherstellen (Benachrichtigung tippen). */
        const val EXTRA_ZURUECK = "wb_live_zurueck"

        /** Stream-Zustände, die ein „noch Live-ähnliches Element" signalisieren. */
        private val AKTIV = setOf(
            StreamSession.StreamState.LIVE,
            StreamSession.StreamState.CONNECTING,
            StreamSession.StreamState.RECONNECTING,
        )

        /**
         * Dienst starten, sofern Kamera ODER Mikrofon erteilt sind.
         * Ein abgelehnter Start wird nur protokolliert.
         */
        fun starten(context: Context) {
            val habtKamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
            val habtMikro = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
            // Same condition as in onStartCommand. Without either permission, the service would
            // stop again without going to the foreground.
            if (!habtKamera && !habtMikro) return
            runCatching {
                context.startForegroundService(Intent(context, LiveStreamService::class.java))
            }.onFailure { e ->
                Log.w(TAG, "Start abgelehnt: ${e.javaClass.simpleName}: ${e.message}")
            }
        }

        fun stoppen(context: Context) {
            runCatching { context.stopService(Intent(context, LiveStreamService::class.java)) }
        }

        /**
         * Beenden anfordern: läuft der Dienst, über den Dienst; sonst oder
         * wenn das scheitert, über den [beendenHandler].
         */
        fun beendenAnfordern(context: Context) {
            // The service path is used only while the foreground run is active. A failed or
            // skipped start falls through to the handler.
            if (laeuft) {
                val ok = runCatching {
                    context.startService(Intent(context, LiveStreamService::class.java).setAction(ACTION_BEENDEN))
                }.isSuccess
                if (ok) return
            }
            beendenHandler?.invoke()
        }

        /** PendingIntent, das die Activity wieder nach vorn holt. */
        fun zurueckIntent(context: Context): PendingIntent =
            PendingIntent.getActivity(
                context, 0x5161,
                Intent(context, de.quaririx.app.MainActivity::class.java)
                    .putExtra(EXTRA_ZURUECK, true)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
    }
}
