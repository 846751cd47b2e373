package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.data.model.BattleOpponent
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.topschenker.TopSchenkerZentrale
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.screens.host.DuellRundenWaechter
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import io.socket.client.Socket
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Socket.IO Client für Mediasoup Signaling.
 */
@Singleton
class MediasoupSignaling @Inject constructor(
    private val liveMod: LiveModStand,
) {
    private val anmeldung = SocketAnmeldung()
    private val _isConnected = MutableStateFlow(false)

    private val _isJoined = MutableStateFlow(false)

    private var socket: Socket? = null
    private var currentRoomId: String? = null

    // Raum, aus dem gekickt wurde → kein Auto-Rejoin
    @Volatile private var gekicktAus: String? = null
    // Anzahl verzögerter join-room-Wiederholungen
    @Volatile private var beitrittWiederholungen = 0
    @Volatile private var stummBis = 0L
    /**
     * SupervisorJob keeps one failing retry coroutine from cancelling the others in this scope.
     */
    private val endeScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _likes = MutableStateFlow(0)

    /**
     * tryEmit never suspends. When the extra buffer is full, the event is dropped instead of
     * blocking the socket thread.
     */
    private val _herzEreignisse = MutableSharedFlow<HerzEreignis>(extraBufferCapacity = 64)

    private val _welleEreignisse = MutableSharedFlow<WelleEreignis>(extraBufferCapacity = 16)

    private val _battleEvent = MutableSharedFlow<BattleSocketEvent>(extraBufferCapacity = 32)

    private val hostPause = HostPauseTracker()

    /**
     * At most five delayed retries are scheduled, each after 3 s. Once the counter reaches 5,
     * further calls only log and return.
     */
    private fun beitrittSpaeter(roomId: String) {
        if (beitrittWiederholungen >= 5) {
            Log.w("MediasoupSignaling", "join-room retry: aufgegeben fuer $roomId")
            return
        }
        beitrittWiederholungen++
        endeScope.launch {
            delay(3_000)
            // nur falls inzwischen weder Beitritt geklappt, der Raum gewechselt noch ein Kick erfolgt ist
            if (currentRoomId != roomId || _isJoined.value || gekicktAus == roomId) return@launch
            // Without a live socket there is no retry here, because onSocketConnected rejoins the
            // current room on reconnect.
            if (socket?.connected() != true) return@launch
            runCatching { joinRoom(roomId) }
        }
    }

    /**
     * Erster bereinigte Wert der angegebenen Schlüssel, der vorhanden und nicht null ist.
     */
    private fun JSONObject.cleanChatString(vararg keys: String): String? {
        for (k in keys) {
            if (!has(k) || isNull(k)) continue
            val raw = opt(k)?.toString()
            val clean = cleanChatMeta(raw)
            if (clean != null) return clean
        }
        return null
    }

    /** Socket verbunden: Status melden und ggf. dem aktuellen Raum erneut beitreten. */
    private fun onSocketConnected() {
        Log.d("MediasoupSignaling", "Socket connected")
        anmeldung.verbunden()
        _isConnected.value = true
        // Without a current room, the connected events carry an empty room id.
        _herzEreignisse.tryEmit(HerzEreignis.Verbunden(currentRoomId ?: ""))
        _welleEreignisse.tryEmit(WelleEreignis.Verbunden(currentRoomId ?: ""))
        TopSchenkerZentrale.anstoss(currentRoomId)
        val roomId = currentRoomId
        // A room the client was kicked from is never rejoined automatically, even after a
        // reconnect.
        if (roomId != null && roomId == gekicktAus) {
            Log.i("MediasoupSignaling", "Kein Auto-Rejoin: gekickt aus $roomId")
            return
        }
        if (roomId != null) {
            Log.d("MediasoupSignaling", "(Re)join room on connect: $roomId")
            // The joined flag is cleared before the delayed rejoin so that nothing treats the room
            // as joined until joinRoom succeeds again.
            _isJoined.value = false
            // The rejoin runs on its own thread, and runBlocking gives joinRoom a coroutine there,
            // so the connect callback returns at once. Any failure is swallowed by runCatching.
            Thread {
                Thread.sleep(600L)
                runCatching {
                    runBlocking { joinRoom(roomId) }
                    Log.d("MediasoupSignaling", "Auto-rejoin done, likes=${_likes.value}")
                }
            }.start()
        }
    }

    /** Socket getrennt: Verbindungs- und Raumstatus zurücksetzen. */
    private fun onSocketDisconnected(args: Array<out Any?>) {
        Log.d("MediasoupSignaling", "Socket disconnected: " + args.firstOrNull())
        _isConnected.value = false
        _isJoined.value = false
        liveModNeueGeneration()
        liveMod.getrennt()
        // Disconnecting clears stummBis and the host pause state, so neither carries over into the
        // next connection.
        stummBis = 0L
        hostPause.reset()
    }

    /** Eingehende Duell-Einladung. */
    private fun onBattleInvite(args: Array<out Any?>) {
        // Without a JSON payload the invite is ignored, whereas a rejection still emits with an
        // empty opponent.
        val data = args.firstOrNull() as? JSONObject ?: return
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "invite-received",
                opponent = data.cleanChatString("challenger", "challengerDisplay", "from") ?: "",
                lobby = data.optString("lobby", "battle"),
                battleId = data.optString("battleId", ""),
            )
        )
    }

    /** Duell-Einladung abgelehnt. */
    private fun onBattleRejected(args: Array<out Any?>) {
        val data = args.firstOrNull() as? JSONObject
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "rejected",
                opponent = data?.cleanChatString("from") ?: "",
            )
        )
    }

    /** Aufwärmphase vor dem Duell. */
    private fun onBattleWarmup(args: Array<out Any?>) {
        val data = args.firstOrNull() as? JSONObject ?: return
        val ownRoom = currentRoomId ?: ""
        val challengerRoom = data.cleanChatString("challengerRoomId") ?: ""
        val challengedRoom = data.cleanChatString("challengedRoomId") ?: ""
        // Gegner: explizit gemeldet, sonst der erste fremde Raum, sonst der herausgeforderte bzw. herausfordernde Raum
        val opponent = data.cleanChatString("opponent")
            ?: listOf(challengerRoom, challengedRoom).firstOrNull {
                // Room ids are compared case-insensitively. For example, with own "a", challenger
                // "A" and challenged "b", the opponent is "b". If both rooms equal the own room,
                // the challenged room is used.
                it.isNotBlank() && !it.equals(ownRoom, ignoreCase = true)
            }
            ?: if (challengedRoom.isNotBlank()) challengedRoom else challengerRoom
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "warmup",
                opponent = opponent,
                lobby = data.optString("lobby", "battle"),
                battleId = data.optString("battleId", ""),
                countdown = data.optInt("countdown", 10),
            )
        )
    }

    /** Intro vor dem Duellstart mit verbleibender Intro-Zeit in Sekunden. */
    private fun onBattleIntro(args: Array<out Any?>) {
        val data = args.firstOrNull() as? JSONObject ?: return
        val ownRoom = currentRoomId ?: ""
        val opponentRoom = data.cleanChatString("opponentRoomId") ?: ""
        val restMs = battleIntroRestMs(data, data.optInt("durationMs", 5000))
        // The remaining time is rounded up to whole seconds. 4200 ms gives 5, a negative rest
        // gives 0, and the countdown is capped at 30.
        val sekunden = ceil(restMs.coerceAtLeast(0L) / 1000.0).toInt()
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "intro",
                opponent = if (opponentRoom.isBlank()) ownRoom else opponentRoom,
                battleId = data.optString("battleId", ""),
                countdown = sekunden.coerceIn(0, 30),
            )
        )
    }

    /** Duell gestartet; verspätete oder bereits beendete Duelle werden verworfen. */
    private fun onBattleStarted(args: Array<out Any?>) {
        val data = args.firstOrNull() as? JSONObject ?: return
        // A start for a battle that OrbitDuellZentrale rejects is discarded before any state
        // changes.
        if (!OrbitDuellZentrale.duellBegonnen(data.optString("battleId", ""))) {
            Log.i(
                "MediasoupSignaling",
                "battle-started fuer beendetes/abgeloestes Duell " + data.optString("battleId", "") + " verworfen",
            )
            return
        }
        val runde = DuellUhr.rundeAus(data, 1)
        val battleId = data.optString("battleId", "")
        // A start whose round fails the round check is treated as late and dropped.
        if (!uhrRunden.pruefen(battleId, runde, true)) {
            Log.i(
                "MediasoupSignaling",
                "battle-started $battleId Runde $runde < ${uhrRunden.runde} verworfen (verspaetet)",
            )
            return
        }
        val ownRoom = currentRoomId ?: ""
        val room1 = data.cleanChatString("room1", "challengerRoomId") ?: ""
        val room2 = data.cleanChatString("room2", "challengedRoomId") ?: ""
        val opponent = data.cleanChatString("opponentRoomId")
            ?: listOf(room1, room2).firstOrNull {
                it.isNotBlank() && !it.equals(ownRoom, ignoreCase = true)
            }
            ?: if (room2.isNotBlank()) room2 else room1
        // durationSeconds takes precedence over durationMs, and milliseconds are truncated, so
        // 90500 gives 90. The default is 300 s, and a negative value becomes 0.
        var dauer = when {
            data.has("durationSeconds") -> data.optInt("durationSeconds", 300)
            data.has("durationMs") -> (data.optLong("durationMs", 300_000L) / 1000L).toInt()
            else -> 300
        }
        if (dauer < 0) dauer = 0
        val teams: Map<String, BattleTeam> = duellTeamsAus(data)
        // Central battle state is updated before subscribers receive the started event.
        DuellZentrale.battleBegonnen(data.optString("battleId", ""), teams)
        orbitStandHolen()
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "started",
                opponent = opponent,
                durationSeconds = dauer,
                battleId = data.optString("battleId", ""),
                round = DuellUhr.rundeAus(data, 1),
                opponents = listOf(BattleOpponent(opponent)),
                teams = teams,
                endsAtLocalMs = duellEndeLokalAus(data, dauer * 1000L),
            )
        )
    }

    /** Duell beendet: Teams und Ende an die Zentralen melden und das Ergebnis zustellen. */
    private fun onBattleEnded(args: Array<out Any?>) {
        val data = args.firstOrNull() as? JSONObject ?: return
        // A JSON null winner, a missing key, or the strings "null" or "undefined" all give an
        // empty winner, which counts as a draw.
        val winner = if (!data.isNull("winner")) {
            data.optString("winner", "").trim().takeUnless {
                it.equals("null", ignoreCase = true) || it.equals("undefined", ignoreCase = true)
            } ?: ""
        } else {
            ""
        }
        val teams: Map<String, BattleTeam> = duellTeamsAus(data)
        // Teams and the battle end are always recorded here. The ended event is delivered only
        // when duellBeendet returns true.
        DuellZentrale.teamsSetzen(data.optString("battleId", ""), teams)
        DuellZentrale.battleBeendet(data.optString("battleId", ""))
        if (OrbitDuellZentrale.duellBeendet(data.optString("battleId", ""))) {
            val unentschieden = data.optBoolean("draw", false) || winner.isEmpty()
            endeZustellen(
                BattleSocketEvent(
                    type = "ended",
                    battleId = data.optString("battleId", ""),
                    winner = winner,
                    isDraw = unentschieden,
                    teams = teams,
                )
            )
        }
    }

    private fun onOrbitEvent(args: Array<out Any?>) {
        orbitEmpfangen(args.firstOrNull() as? JSONObject)
    }

    private fun onLiveEvent(eventName: String, args: Array<out Any?>) {
        OrbitLiveZentrale.ereignis(currentRoomId, eventName, args.firstOrNull())
    }

    private val uhrRunden = DuellRundenWaechter()
}
