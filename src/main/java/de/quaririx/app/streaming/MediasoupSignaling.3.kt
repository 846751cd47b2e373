package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.ui.screens.host.DuellRundenWaechter
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.DuellZentrale
import io.socket.client.Socket
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

@Singleton
class MediasoupSignaling @Inject constructor() {
    companion object {
        private const val TAG = "MediasoupSignaling"
    }

    private var socket: Socket?         = null
    private var currentRoomId: String?  = null

    // ── State ──────────────────────────────────────────────
    private val _isConnected = MutableStateFlow(false)

    // ── Guest Cam Socket-Events vom Server ─────────────────
    private val _guestCamRequests  = MutableSharedFlow<GuestCamRequest>(extraBufferCapacity = 16)
    private val _guestVoiceRequests = MutableSharedFlow<GuestVoiceRequest>(extraBufferCapacity = 16)
    private val _camGranted        = MutableSharedFlow<CamGrantedToken>(extraBufferCapacity = 8)
    private val _camRevoked        = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    /**
     * Guests count as allowed until the server says otherwise.
     */
    private val _gaesteErlaubt     = MutableStateFlow(true)
    private val _battleEvent       = MutableSharedFlow<BattleSocketEvent>(extraBufferCapacity = 32)
    private val _handRaisedEvents  = MutableSharedFlow<HandRaisedEvent>(extraBufferCapacity = 16)

    // Host-seitige Pause; wird bei Verbindungsfehlern zurückgesetzt
    private val hostPause = HostPauseTracker()

    /** Socket-Anmeldung; behandelt Verbindungsfehler. */
    private val anmeldung = SocketAnmeldung(this)

    /** Tick-Slots je Runde — filtert parallele Battles. */
    private val uhrRunden = DuellRundenWaechter()


    private fun onScores(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val duellTeams = duellTeamsAus(payload)
                        DuellZentrale.teamsSetzen(
                            battleId = payload.optString("battleId"),
                            teams = duellTeams
                        )
                        // Teams are always pushed to DuellZentrale, but a score event is emitted
                        // only when a "scores" object is present.
                        payload.optJSONObject("scores")?.let { scores ->
                            val result = mutableMapOf<String, Int>()
                            val keys = scores.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                // JSONObject.opt returns JSONObject.NULL rather than null for an
                                // explicit JSON null; that falls to the else branch and becomes 0.
                                val value = scores.opt(key)
                                // Punkte als Zahl, als Objekt (total/score/points) oder als Text
                                result[key] = when (value) {
                                    is Number -> value.toInt()
                                    is JSONObject -> value.optInt("total", value.optInt("score", value.optInt("points", 0)))
                                    null -> 0
                                    else -> value.toString().toDoubleOrNull()?.toInt() ?: 0
                                }
                            }
                            signaling._battleEvent.tryEmit(
                                BattleSocketEvent(
                                    type = "score",
                                    scores = result,
                                    battleId = payload.optString("battleId"),
                                    teams = duellTeams
                                )
                            )
                        }
                    }
                }
            }
    

    private fun onTeams(os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        DuellZentrale.teamsSetzen(
                            battleId = payload.optString("battleId"),
                            teams = duellTeamsAus(payload)
                        )
                    }
                }
            }
    

    private fun onInvite(os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let(DuellZentrale::einladungAus)
                }
            }
    

    private fun onRejected(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val username = signaling.cleanChatString(payload, "username").orEmpty()
                        // A rejection without a usable username is ignored.
                        if (username.isNotBlank()) DuellZentrale.abgelehnt(username)
                    }
                }
            }
    

    private fun onBoost(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type            = "boost",
                                battleId        = payload.optString("battleId"),
                                fromUsername    = payload.optString("fromUsername"),
                                opponentPenalty = payload.optInt("opponentPenalty", 0)
                            )
                        )
                    }
                }
            }
    

    private fun onTaunt(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type            = "taunt",
                                fromUsername    = payload.optString("fromUsername"),
                                opponentPenalty = payload.optInt("showAmount", 0)
                            )
                        )
                    }
                }
            }
    

    private fun onBonusStart(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val duration = payload.optLong("durationMs", 20_000)
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type          = "bonus-start",
                                battleId      = payload.optString("battleId"),
                                secondsLeft   = (duration / 1000).toInt(),
                                multiplier    = payload.optDouble("multiplier", 2.0).toFloat()
                            )
                        )
                    }
                }
            }
    

    private fun onBonusEnd(signaling: MediasoupSignaling, os: Array<Any?>) {
                // The payload is not read; this event only ends the bonus phase.
                signaling._battleEvent.tryEmit(BattleSocketEvent(type = "bonus-end"))
            }
    

    private fun onCivBonus(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type       = "civ-bonus",
                                civName    = listOf(
                                    signaling.cleanChatString(payload, "civName").orEmpty(),
                                    signaling.cleanChatString(payload, "label", "specialAbility", "trigger").orEmpty()
                                ).filter { it.isNotBlank() }.joinToString(": "),
                                battleId   = payload.optString("battleId")
                            )
                        )
                    }
                }
            }
    

    private fun onTimer(signaling: MediasoupSignaling, os: Array<Any?>) {
                val payload = os.firstOrNull() as? JSONObject ?: return
                val runde = DuellUhr.rundeAus(payload, 1)
                // Timer ticks are dropped unless uhrRunden accepts this battleId and round (round
                // defaults to 1), so ticks from a parallel battle or an already-passed round never
                // reach the UI.
                if (!signaling.uhrRunden.pruefen(payload.optString("battleId"), runde, false)) return
                // "secondsLeft" wins over "remainingSeconds"; when both are missing, 30 is used.
                val sec = payload.optInt("secondsLeft", payload.optInt("remainingSeconds", 30))
                signaling._battleEvent.tryEmit(
                    BattleSocketEvent(
                        type       = "timer",
                        battleId   = payload.optString("battleId"),
                        secondsLeft = sec,
                        roundNumber = DuellUhr.rundeAus(payload, 1),
                        canExtend  = payload.optBoolean("canExtend", false),
                        duelEndeLokal = duellEndeLokalAus(payload, sec * 1000L)
                    )
                )
            }
    

    private fun onExtended(signaling: MediasoupSignaling, os: Array<Any?>) {
                val payload = os.firstOrNull() as? JSONObject ?: return
                // An extension without a round number is treated as round 2, and it must pass the
                // same round filter as timer ticks before it is emitted.
                if (!signaling.uhrRunden.pruefen(payload.optString("battleId"), DuellUhr.rundeAus(payload, 2), false)) return
                signaling._battleEvent.tryEmit(
                    BattleSocketEvent(
                        type        = "extended",
                        battleId    = payload.optString("battleId"),
                        roundNumber = DuellUhr.rundeAus(payload, 2),
                        maxRounds   = payload.optInt("maxRounds", 5),
                        duelEndeLokal = duellEndeLokalAus(payload, payload.optLong("durationMs", 300_000))
                    )
                )
            }
    

    private fun onSnapshot(signaling: MediasoupSignaling, os: Array<Any?>) {
                val payload = os.firstOrNull() as? JSONObject ?: return
                // A snapshot goes through the same round filter, so a late snapshot of an older
                // round cannot overwrite newer scores.
                if (!signaling.uhrRunden.pruefen(payload.optString("battleId"), DuellUhr.rundeAus(payload, 1), istCivDefense = false)) return
                val scores = payload.optJSONObject("scores")
                val parsedScores = mutableMapOf<String, Int>()
                scores?.keys()?.let { keys ->
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = scores.opt(key)
                        // Same score rules as onScores; a snapshot without "scores" still emits
                        // with an empty map.
                        parsedScores[key] = when (value) {
                            is Number -> value.toInt()
                            is JSONObject -> value.optInt("total", value.optInt("score", value.optInt("points", 0)))
                            null -> 0
                            else -> value.toString().toDoubleOrNull()?.toInt() ?: 0
                        }
                    }
                }
                signaling._battleEvent.tryEmit(
                    BattleSocketEvent(
                        type     = "snapshot",
                        battleId = payload.optString("battleId"),
                        roundNumber = DuellUhr.rundeAus(payload, 1),
                        scores   = parsedScores,
                        teams    = duellTeamsAus(payload),
                        duelEndeLokal = duellEndeLokalAus(payload, payload.optLong("timeLeftMs", 0L))
                    )
                )
            }
    

    private fun onGuestCamRequest(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val socketId = signaling.cleanChatString(payload, "socketId", "socket_id", "peerId", "id").orEmpty()
                        // Requests without any socket id are dropped because there is nothing to
                        // answer. A missing name falls back to "Gast".
                        if (socketId.isNotBlank()) {
                            signaling._guestCamRequests.tryEmit(
                                GuestCamRequest(
                                    socketId = socketId,
                                    username = signaling.cleanChatString(payload, "username", "name") ?: "Gast"
                                )
                            )
                        }
                    }
                }
            }
    

    private fun onSocketConnectError(signaling: MediasoupSignaling, socket: Socket, os: Array<Any?>) {
                Log.e(TAG, "Socket connect error: ${os.firstOrNull()}")
                // Mark the connection down and clear the host pause before delegating, so whatever
                // anmeldung decides already sees the reset state.
                signaling._isConnected.value = false
                signaling.hostPause.reset()
                signaling.anmeldung.verbindungsfehler(socket, os) { isCurrentSocket(signaling, socket) }
            }
    

    /**
     * This compares by reference, and the lambda is evaluated only when anmeldung calls it, so an
     * error from a socket that has since been replaced no longer counts as current.
     */
    private fun isCurrentSocket(signaling: MediasoupSignaling, socket: Socket) = signaling.socket === socket
    

    private fun onGuestVoiceRequest(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val socketId = signaling.cleanChatString(payload, "socketId", "socket_id", "peerId", "id").orEmpty()
                        // Same rule as cam requests: no socket id means no voice request.
                        if (socketId.isNotBlank()) {
                            signaling._guestVoiceRequests.tryEmit(
                                GuestVoiceRequest(
                                    socketId = socketId,
                                    username = signaling.cleanChatString(payload, "username", "name") ?: "Gast"
                                )
                            )
                        }
                    }
                }
            }
    

    private fun onHandRaised(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val socketId = signaling.cleanChatString(payload, "socketId", "socket_id", "peerId", "id").orEmpty()
                        val name = signaling.cleanChatString(payload, "name", "username") ?: "Gast"
                        val message = signaling.cleanChatString(payload, "message") ?: "✋"
                        signaling._handRaisedEvents.tryEmit(
                            HandRaisedEvent(
                                socketId = socketId,
                                name = name,
                                message = message
                            )
                        )
                    }
                }
            }
    

    private fun onCamGranted(signaling: MediasoupSignaling, os: Array<Any?>) {
                // An event without a JSON payload is logged and ignored.
                val payload = os.firstOrNull() as? JSONObject ?: run {
                    Log.w(TAG, "cam-granted ignored: missing payload")
                    return
                }
                // Token fields may sit in a nested "livekit" or "liveKit" object, or else at the
                // top level of the payload.
                val data = payload.optJSONObject("livekit")
                    ?: payload.optJSONObject("liveKit")
                    ?: payload
                val token = signaling.cleanChatString(data, "token", "liveKitToken", "livekit_token").orEmpty()
                val url = signaling.cleanChatString(data, "url", "liveKitUrl", "livekit_url")
                    ?: "wss://streaming.example/livekit"
                val room = signaling.cleanChatString(data, "room", "roomId", "room_id") ?: signaling.currentRoomId.orEmpty()
                val identity = signaling.cleanChatString(data, "identity").orEmpty()

                // Without a token no grant is emitted. A missing url uses the fixed fallback, and
                // a missing room uses currentRoomId or "".
                if (token.isBlank()) {
                    Log.w(TAG, "cam-granted ignored: missing LiveKit token")
                    return
                }

                signaling._camGranted.tryEmit(
                    CamGrantedToken(
                        livekitToken = token,
                        livekitUrl   = url,
                        roomId       = room,
                        identity     = identity
                    )
                )
                Log.d("Signaling", "cam-granted: room=$room identity=$identity")
            }
    

    /**
     * The flag changes only when "allowed" or "enabled" is present; "allowed" takes precedence
     * over "enabled".
     */
    private fun onGuestAllowed(signaling: MediasoupSignaling, os: Array<Any?>) {
                (os.firstOrNull() as? JSONObject)
                    ?.takeIf { it.has("allowed") || it.has("enabled") }
                    ?.let { data ->
                        signaling._gaesteErlaubt.value = data.optBoolean("allowed", data.optBoolean("enabled", true))
                    }
            }
    

    private fun onCamDenied(signaling: MediasoupSignaling, os: Array<Any?>) {
                (os.firstOrNull() as? JSONObject)?.let { payload ->
                    if (payload.optString("reason") == "guest-mode-disabled") {
                        // Only this reason turns guest mode off. Any other denial leaves the flag
                        // unchanged.
                        signaling._gaesteErlaubt.value = false
                    }
                }
                // DuellZentrale may receive null here, and the revoke signal is emitted for every
                // denial, even one without a payload.
                DuellZentrale.camDenied(os.firstOrNull() as? JSONObject)
                signaling._camRevoked.tryEmit(Unit)
            }
    
}
