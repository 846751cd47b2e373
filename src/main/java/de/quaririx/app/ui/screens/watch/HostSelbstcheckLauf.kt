/*
 * Runs one host self-check pass. It builds a list of checks, each pairing a probe with a healing
 * action, and hands them to Selbstcheck.lauf together with a waiting time and a report reason
 * taken from SelbstcheckLogik. The socket and room probes share a wrapper that records when their
 * connection verdict is null. After the run, that flag and the reason go to
 * SelbstcheckLogik.folgeLauf, and a non-null result is published on nachlaufNoetig. LiveKit checks
 * are added only for the LIVEKIT engine, and duel checks always come last.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.runtime.State

import de.quaririx.app.streaming.LiveKitHostSession
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.Selbstcheck
import de.quaririx.app.streaming.SelbstcheckLogik
import de.quaririx.app.streaming.SelbstcheckPruefung
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.flow.MutableSharedFlow

internal class HostSelbstcheckLauf(
    private val ctx: Context,
    private val raum: String,
    private val streamSession: StreamSession,
    private val gegner: State<String?>,
    private val nachlaufNoetig: MutableSharedFlow<String>,
    private val sig: MediasoupSignaling,
    private val lkHost: LiveKitHostSession,
) {
    /**
     * The flag and the probes are local, so every call starts with a fresh flag that is set to
     * false.
     */
    suspend operator fun invoke(anlass: String) {
        // Set when the socket check gives no verdict; decides whether a follow-up run is needed.
        val socketGetrennt = booleanArrayOf(false)
        // With anlass "nach_beitritt" this is false, so hostVerbindung always gets false as its
        // second argument, whatever sozialBeitrittLaeuft says.
        val sozialMoeglich = anlass != "nach_beitritt"
        // Returns the verdict of SelbstcheckLogik unchanged; any null verdict latches the flag for
        // the rest of this call.
        val sockVerbindung: (istConnected: Boolean) -> Boolean? = { istConnected ->
            val erg = SelbstcheckLogik.hostVerbindung(
                istConnected,
                sozialMoeglich && streamSession.sozialBeitrittLaeuft,
            )
            if (erg == null) socketGetrennt[0] = true
            erg
        }
        val hinweis = hinweisZeigen(ctx)
        val wartenMs = SelbstcheckLogik.wartenMs(anlass)
        val meldeAnlass = SelbstcheckLogik.meldeAnlass(anlass)
        // The opponent test and the check list are lambdas. Gegner, the engine and the connection
        // state are therefore read whenever Selbstcheck.lauf calls them, not once at this point.
        Selbstcheck.lauf(
            anlass,
            raum,
            true,
            { !gegner.value.isNullOrBlank() },
            { pruefungen(streamSession.engine.value, sockVerbindung) },
            701,
            wartenMs,
            aufraeumen = hinweis,
            zusatz = meldeAnlass,
        )
        // This is read only after lauf returns, so it reflects a null verdict from any socket or
        // room probe evaluated during the run.
        val nachlaufMs = SelbstcheckLogik.folgeLauf(anlass, socketGetrennt[0])
        if (nachlaufMs != null) {
            // tryEmit never suspends. Its false result, when there is no room to emit, is ignored
            // and the value is lost.
            nachlaufNoetig.tryEmit(nachlaufMs)
        }
    }

    /**
     * Each check carries a name, a probe that yields true, false or null, and a suspending healing
     * action.
     */
    private fun pruefungen(
        engine: StreamSession.StreamEngine,
        sockVerbindung: (istConnected: Boolean) -> Boolean?,
    ): List<SelbstcheckPruefung> = buildList {
        // Both connection probes use the shared wrapper, so a null verdict here marks the socket
        // as having given no verdict.
        add(
            SelbstcheckPruefung(
                "sock",
                { sockVerbindung(sig.isConnected.value) },
                sockPruefung(streamSession, sig),
            ),
        )
        add(
            SelbstcheckPruefung(
                "raum",
                { sockVerbindung(sig.istImRaum(raum)) },
                raumPruefung(sig, raum, streamSession),
            ),
        )
        if (engine == StreamSession.StreamEngine.LIVEKIT) {
            add(SelbstcheckPruefung("lk", { lkHost.selbstcheckStand().verbunden }, lkPruefung(streamSession)))
            add(
                SelbstcheckPruefung(
                    "pub_a",
                    {
                        // While LiveKit is disconnected the audio probe gives no verdict. Its
                        // healing pulls only the audio track.
                        val stand = lkHost.selbstcheckStand()
                        if (!stand.verbunden) {
                            null
                        } else {
                            SelbstcheckLogik.eigeneSpurOk(stand.tonVeroeffentlicht, stand.tonStumm, stand.micAusGewollt)
                        }
                    },
                    { lkHost.selbstcheckSpurenNachziehen(true, false) },
                ),
            )
            add(
                SelbstcheckPruefung(
                    "pub_v",
                    {
                        // A disconnected LiveKit session also yields null here.
                        val stand = lkHost.selbstcheckStand()
                        // Reality streams send no own video track.
                        if (stand.verbunden && !stand.reality) {
                            SelbstcheckLogik.eigeneSpurOk(stand.bildVeroeffentlicht, stand.bildStumm, stand.kameraAusGewollt)
                        } else {
                            null
                        }
                    },
                    pubVPruefung(lkHost),
                ),
            )
        }
        // Duel checks are built from the opponent value current when the list is built.
        addAll(duellPruefungen(gegner.value))
    }
}

/** Heilung der Socket-Prüfung: die Sitzung verbindet sich neu. */
private fun sockPruefung(streamSession: StreamSession, sig: MediasoupSignaling): suspend () -> Unit = {
    if (!sig.isConnected.value) streamSession.handleReconnect(force = true) else sig.reconnectIfNeeded()
}

/** Heilung der Raum-Prüfung: dem Raum erneut beitreten, solange die Sitzung noch in ihm ist. */
private fun raumPruefung(sig: MediasoupSignaling, raum: String, streamSession: StreamSession): suspend () -> Unit = {
    if (streamSession.currentRoomId == raum) sig.joinRoom(raum)
}

/** Heilung der LiveKit-Prüfung: die Sitzung heilt ihre LiveKit-Verbindung selbst. */
private fun lkPruefung(streamSession: StreamSession): suspend () -> Unit = {
    streamSession.selbstheilungLiveKit()
}

/** Heilung der eigenen Bildspur: nur das Bild wird nachgezogen. */
private fun pubVPruefung(lkHost: LiveKitHostSession): suspend () -> Unit = {
    lkHost.selbstcheckSpurenNachziehen(false, true)
}
