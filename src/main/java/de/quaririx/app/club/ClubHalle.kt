/*
 * Shows a full-screen club hall over a room, for the host and for viewers, but only once data
 * loaded through ClubViewModel marks the room as a DJ set. ClubHalleKern works out whether the
 * hall is active from a stored opt-out flag, picture-in-picture and a lifecycle-driven visibility
 * state. While the hall is active, two main-thread loops check once per second and attach a video
 * renderer and, for viewers only, an audio sink to the current tracks. Both are published on a
 * per-room ClubEingang, which the GL view and overlay share with the heart counter. ClubProbe
 * builds the same views from fixed data, a test picture and timed hearts.
 */
package de.quaririx.app.club

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import de.quaririx.app.R
import de.quaririx.app.pip.rememberImPip
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.shared.istRealityRaumHost
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import livekit.org.webrtc.JavaI420Buffer
import livekit.org.webrtc.VideoFrame

/**
 * SharedPreferences file that ausGewaehlt reads and ausMerken writes, both under the key "aus".
 */
private const val PREFS = "wb_club"

@Composable
fun ClubHalleHost(session: StreamSession) {
    // Die Raum-ID wird jede Sekunde neu gelesen.
    val raum by produceState(initialValue = session.currentRoomId.orEmpty(), session) {
        // The loop restarts when session changes, and a missing room id becomes blank, so the host
        // sees nothing until the session has a room.
        while (true) {
            value = session.currentRoomId.orEmpty()
            delay(1_000L)
        }
    }
    // The host gets no audio provider, so the bass effect never attaches anything, and no video
    // key, so track changes reach the renderer only through the one-second poll.
    ClubHalleKern(
        raum = raum,
        isHost = true,
        modifier = Modifier.fillMaxSize(),
        videoProvider = ClubVideoQuelle(session, 1),
        videoSchluessel = null,
        audioProvider = { null },
    )
}

@Composable
fun ClubHalleZuschauer(
    raum: String,
    track: VideoTrack?,
    room: Room?,
    modifier: Modifier = Modifier,
) {
    // Passing the track as videoSchluessel restarts the video effect as soon as a different track
    // instance arrives, rather than waiting for the next poll.
    ClubHalleKern(
        raum = raum,
        isHost = false,
        modifier = modifier,
        videoProvider = ClubVideoQuelle(track, 0),
        videoSchluessel = track,
        audioProvider = {
            room?.remoteParticipants?.values?.firstOrNull {
                // The audio comes from the first remote participant that istRealityRaumHost
                // accepts, then from that participant's first audio publication; any missing step
                // or a track of another type yields null.
                istRealityRaumHost(it.identity?.value, raum, it.name)
            }?.trackPublications?.values?.firstOrNull {
                it.kind == Track.Kind.AUDIO
            }?.track as? RemoteAudioTrack
        },
    )
}

@Composable
private fun ClubHalleKern(
    raum: String,
    isHost: Boolean,
    modifier: Modifier,
    videoProvider: () -> VideoTrack?,
    videoSchluessel: Any?,
    audioProvider: () -> RemoteAudioTrack?,
) {
    // A blank room returns before any effect is registered.
    if (raum.isBlank()) return
    val context = LocalContext.current
    // The updated states let runnables that live across recompositions call the newest provider
    // lambdas without restarting their effects.
    val videoState = rememberUpdatedState(videoProvider)
    val audioState = rememberUpdatedState(audioProvider)
    val vm: ClubViewModel = hiltViewModel()
    // Keyed on raum, so switching rooms clears the data and hides the hall until the new load
    // finishes.
    var daten by remember(raum) { mutableStateOf<MengeDaten?>(null) }
    // Daten neu laden, sobald der Bildschirm wieder gestartet ist.
    val owner = LocalLifecycleOwner.current
    LaunchedEffect(raum, owner) {
        // vm.laden runs again each time the lifecycle reaches STARTED and is cancelled when it
        // drops below, so coming back to the screen reloads.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            daten = vm.laden(raum)
        }
    }
    val set = daten
    // The loading effect above is already registered, so the data keeps refreshing while nothing
    // is shown.
    if (set == null || !set.dj) return // kein DJ-Set → keine Halle
    val imPip = rememberImPip()
    // Vom Nutzer ausgeschaltet — gemerkt in den Einstellungen.
    var ausGemerkt by remember { mutableStateOf(ausGewaehlt(context)) }
    var gestartet by remember(raum) { mutableStateOf(false) }
    // Nur aktiv, solange der Lebenszyklus mindestens STARTED ist.
    val sichtbarState = remember { mutableStateOf(true) }
    val sichtbar by sichtbarState
    DisposableEffect(owner.lifecycle) {
        val lc = owner.lifecycle
        val obs = ClubLebenszyklusBeobachter(0, lc, sichtbarState)
        lc.addObserver(obs)
        onDispose { lc.removeObserver(obs) }
    }
    // With no opt-out, no picture-in-picture and a visible screen, aktiv is true; entering
    // picture-in-picture makes it false, which disposes both track effects (aktiv is one of their
    // keys) and fades the view out.
    val aktiv = !ausGemerkt && !gestartet && !imPip && sichtbar

    val eingang = remember(raum) { ClubEingang(raum) }
    // Systemweit abgeschaltete Animationen erkennen.
    val animationsAus = remember {
        // Read once per composition; a scale of 0 means the user switched animator animations off,
        // and any failure here counts as animations on.
        try {
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f,
            ) == 0f
        } catch (e: Exception) {
            false
        }
    }

    // Runs again on each new data value, including null.
    LaunchedEffect(daten) { eingang.mengeSetzen(daten) }

    // Herzen aus dem Bus, nur für diesen Raum.
    LaunchedEffect(raum) {
        // Collects until raum changes or the hall leaves composition; hearts for other rooms are
        // ignored.
        ClubHerzBus.fluss.collect {
            if (it == raum) {
                eingang.herzen.incrementAndGet()
            }
        }
    }

    // Video-Senke an die aktuelle Spur hängen, solange die Halle aktiv ist.
    DisposableEffect(raum, aktiv, videoSchluessel) {
        val kern = ClubVideoSenke()
        val senke = Ref.ObjectRef<VideoTrack?>()
        // The flag is false when the effect starts inactive and after dispose, which stops any run
        // that was already posted.
        val kontextDa = Ref.BooleanRef().also { it.element = aktiv }
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                if (!kontextDa.element) return
                val spur = videoState.value.invoke()
                // Comparison is by identity, so the renderer moves only when the provider returns
                // another track object, and a null result just detaches.
                if (spur !== senke.element) {
                    senke.element?.removeRenderer(kern)
                    spur?.addRenderer(kern)
                    senke.element = spur
                }
                // The runnable reschedules itself every second for as long as the flag stays true.
                handler.postDelayed(this, 1_000L)
            }
        }
        if (kontextDa.element) {
            eingang.video = kern
            runnable.run()
        }
        // The flag is cleared first, then pending runs are removed, the renderer detached and the
        // shared slot emptied.
        onDispose {
            kontextDa.element = false
            handler.removeCallbacks(runnable)
            senke.element?.removeRenderer(kern)
            senke.element = null
            eingang.video = null
        }
    }

    // Bass nur beim Zuschauer.
    DisposableEffect(raum, aktiv, isHost) {
        val bass = ClubBass()
        val senke = Ref.ObjectRef<RemoteAudioTrack?>()
        // Hosts start with the flag false, so no bass sink is attached and eingang.bass stays
        // null.
        val kontextDa = Ref.BooleanRef().also { it.element = aktiv && !isHost }
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                if (!kontextDa.element) return
                val spur = audioState.value.invoke()
                if (spur !== senke.element) {
                    senke.element?.removeSink(bass)
                    spur?.addSink(bass)
                    senke.element = spur
                }
                handler.postDelayed(this, 1_000L)
            }
        }
        if (kontextDa.element) {
            eingang.bass = bass
            runnable.run()
        }
        onDispose {
            kontextDa.element = false
            handler.removeCallbacks(runnable)
            senke.element?.removeSink(bass)
            senke.element = null
            eingang.bass = null
        }
    }

    // The 800 ms fade keeps the view composed while it fades out after aktiv turns false.
    val alpha by animateFloatAsState(
        targetValue = if (aktiv) 1f else 0f,
        animationSpec = tween(durationMillis = 800),
        label = "club",
    )
    val leerHost = stringResource(R.string.club_leer_host)
    val leerZuschauer = stringResource(R.string.club_leer_zuschauer)

    BoxWithConstraints(modifier) {
        // Once inactive and fully faded, the AndroidView leaves composition; reactivation builds
        // new views through the factory.
        if (aktiv || alpha > 0f) {
            AndroidView(
                factory = { c ->
                    val ueberlagerung = ClubUeberlagerung(
                        c, eingang, isHost, animationsAus, leerHost, leerZuschauer,
                    )
                    val ansicht = ClubGlAnsicht(c, eingang, animationsAus) {
                        // The GL view's off callback hides the hall at once and stores the opt-out
                        // for later launches.
                        ausGemerkt = true
                        ausMerken(context, true)
                    }
                    ansicht.ueberlagerung = ueberlagerung
                    FrameLayout(c).apply {
                        // -1 is MATCH_PARENT; the overlay is added second, so it draws above the
                        // GL view.
                        addView(ansicht, FrameLayout.LayoutParams(-1, -1))
                        addView(ueberlagerung, FrameLayout.LayoutParams(-1, -1))
                    }
                },
                modifier = Modifier.fillMaxSize().alpha(alpha),
            )
        }
    }
}

@Composable
fun ClubProbe() {
    val offenState = remember { mutableStateOf(true) }
    val offen by offenState
    if (!offen) return
    // Back goes through ClubZustandSetzen with offenState; once offen is false, the preview
    // composes nothing.
    BackHandler(onBack = ClubZustandSetzen(offenState, 0))
    val eingang = remember {
        // Fixed sample data with six faces, each built from a single name.
        ClubEingang("quaririx").also { e ->
            e.mengeSetzen(
                MengeDaten(
                    true,
                    40,
                    listOf("mila", "jonas", "ava", "kemal", "lea", "noah").map { Gesicht(it, null, it) },
                ),
            )
        }
    }
    LaunchedEffect(Unit) {
        while (true) {
            // Adds one heart every 1.5 seconds.
            delay(1_500L)
            eingang.herzen.incrementAndGet()
        }
    }
    // Testbild: vier farbige Quadranten als I420-Rahmen, zehnmal pro Sekunde.
    LaunchedEffect(Unit) {
        // Returns three component values for a pixel chosen by quadrant: index 0 fills the Y
        // plane, 1 the U plane and 2 the V plane.
        fun farbe(hoehe: Int, breite: Int, x: Int, y: Int): IntArray =
            if (y < hoehe / 2) {
                if (x < breite / 2) intArrayOf(81, 90, 240) else intArrayOf(145, 54, 34)
            } else {
                if (x < breite / 2) intArrayOf(41, 240, 110) else intArrayOf(235, 128, 128)
            }

        val senke = ClubVideoSenke()
        eingang.video = senke
        val breite = 640
        val hoehe = 480
        while (true) {
            // A new 640×480 buffer is made for each frame; for example, pixel (400, 100) lies in
            // the top-right quadrant because 100 < 240 and 400 ≥ 320.
            val buffer = JavaI420Buffer.allocate(breite, hoehe)
            val dataY = buffer.dataY
            val dataU = buffer.dataU
            val dataV = buffer.dataV
            for (y in 0 until hoehe) {
                for (x in 0 until breite) {
                    // Rows are addressed through the stride, since a plane row can be wider than
                    // the picture.
                    dataY.put(buffer.strideY * y + x, farbe(hoehe, breite, x, y)[0].toByte())
                }
            }
            // Chroma planes are half size in each direction; each sample takes the colour of the
            // top-left pixel (x*2, y*2) of its 2×2 block.
            for (y in 0 until hoehe / 2) {
                for (x in 0 until breite / 2) {
                    val f = farbe(hoehe, breite, x * 2, y * 2)
                    dataU.put(buffer.strideU * y + x, f[1].toByte())
                    dataV.put(buffer.strideV * y + x, f[2].toByte())
                }
            }
            // The rotation argument is 90 and the timestamp is System.nanoTime.
            val frame = VideoFrame(buffer, 90, System.nanoTime())
            senke.onFrame(frame)
            // Releases the reference held since the frame was created, after the sink has received
            // it.
            frame.release()
            delay(100L)
        }
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { c ->
                val ueberlagerung = ClubUeberlagerung(c, eingang, false, false, "", "")
                val ansicht = ClubGlAnsicht(c, eingang, false, ClubZustandSetzen(offenState, 2))
                ansicht.ueberlagerung = ueberlagerung
                FrameLayout(c).apply {
                    addView(ansicht, FrameLayout.LayoutParams(-1, -1))
                    addView(ueberlagerung, FrameLayout.LayoutParams(-1, -1))
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * A missing key counts as not switched off.
 */
private fun ausGewaehlt(context: Context): Boolean =
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("aus", false)

internal fun ausMerken(context: Context, aus: Boolean) {
    // apply writes in the background; the in-memory state was already set by the caller.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("aus", aus).apply()
}
