/*
 * Holds the battle and duet screen state as StateFlows and changes it through calls on
 * StreamApiService. Most public actions launch a coroutine in viewModelScope, set a loading flag,
 * call the API and write the result into the flows. Problems go to the one shared message flow,
 * which the UI clears with clearMessage. Queue state (inQueue, currentLobby, queueMembers) is set
 * by joinQueue and queueAbgleichenJetzt and cleared by the leave methods. currentLobby then picks
 * the lobby for refreshQueue and both invite methods. A lobby-switch offer from zufallsgegner is
 * stored in lobbyAngebot; the UI either passes it back into zufallsgegner or drops it with
 * lobbyAngebotVerwerfen.
 */
package de.quaririx.app.ui.screens.host

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.BattleCandidatesResponse
import de.quaririx.app.data.model.BattleChallengeResponse
import de.quaririx.app.data.model.BattleQueueEntry
import de.quaririx.app.data.model.BattleQueueListResponse
import de.quaririx.app.data.model.BattleQueueResponse
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.parseApiError
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

/**
 * Hilt injects the API service and the token store; the token store is read only for the username
 * that refreshQueue filters out.
 */
@HiltViewModel
class BattleViewModel @Inject constructor(
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
) : ViewModel() {

    /**
     * Lobby-switch offer built from the match response; fskZustimmung holds the server's
     * fskConsentRequired flag and is sent back as fskConfirmed when the offer is accepted.
     */
    data class LobbyAngebot(
        val fromLobby: String,
        val targetLobby: String,
        val gegnerRoomId: String,
        val gegnerName: String,
        val fskZustimmung: Boolean,
    )

    /**
     * True while this user is taken to be waiting in a queue; joinQueue and queueAbgleichenJetzt
     * set it, and the leave methods and a successful match clear it.
     */
    private val _inQueue = MutableStateFlow(false)
    val inQueue: StateFlow<Boolean> = _inQueue.asStateFlow()

    /**
     * Starts as "battle" and serves as the default lobby for refreshQueue and queueAbgleichen and
     * as the lobby sent by both invite methods.
     */
    private val _currentLobby = MutableStateFlow("battle")
    val currentLobby: StateFlow<String> = _currentLobby.asStateFlow()

    /**
     * Other waiting users; refreshQueue removes the current user before storing the list.
     */
    private val _queueMembers = MutableStateFlow<List<BattleQueueEntry>>(emptyList())
    val queueMembers: StateFlow<List<BattleQueueEntry>> = _queueMembers.asStateFlow()

    /**
     * One flag shared by join, match, both invite methods and the duet invite.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Single message slot: each new message replaces the last one until clearMessage sets it back
     * to null.
     */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Set when joining the "lowo" lobby is refused; the UI resets it through dismissLowoAge.
     */
    private val _lowoAgeRequired = MutableStateFlow(false)
    val lowoAgeRequired: StateFlow<Boolean> = _lowoAgeRequired.asStateFlow()

    /**
     * Starts as an empty response and is replaced only by a successful ladeKandidaten call.
     */
    private val _kandidaten = MutableStateFlow(BattleCandidatesResponse())
    val kandidaten: StateFlow<BattleCandidatesResponse> = _kandidaten.asStateFlow()

    private val _kandidatenLaden = MutableStateFlow(false)
    val kandidatenLaden: StateFlow<Boolean> = _kandidatenLaden.asStateFlow()

    /**
     * Non-null while the server's lobby-switch offer waits for the user to decide.
     */
    private val _lobbyAngebot = MutableStateFlow<LobbyAngebot?>(null)
    val lobbyAngebot: StateFlow<LobbyAngebot?> = _lobbyAngebot.asStateFlow()

    fun joinQueue(lobby: String, ageConfirmed: Boolean = false) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val body = mutableMapOf<String, String>("lobby" to lobby)
                // age_confirmed is always sent for lobbies other than "lowo"; for "lowo" it is
                // sent only when ageConfirmed is passed. For example, joinQueue("lowo") sends just
                // the lobby, while joinQueue("battle") sends both keys.
                if (ageConfirmed || lobby != "lowo") body["age_confirmed"] = "true"
                val response = api.joinBattleQueue(body)
                // Success needs both an HTTP 2xx and success == true in the body; only then does
                // the lobby become current and its member list load.
                if (response.isSuccessful && response.body()?.success == true) {
                    _inQueue.value = true
                    _currentLobby.value = lobby
                    refreshQueue(lobby)
                } else {
                    // Prüfen ob es ein LOWO-Altersfehler ist
                    val errorBody = response.errorBody()?.string() ?: ""
                    // An error body containing that code, or any 403 whatever its body, is treated
                    // as the age requirement; any other failure shows the status code.
                    if (errorBody.contains("lowo_age_required") || response.code() == 403) {
                        _lowoAgeRequired.value = true
                    } else {
                        _message.value = AppTexte.s(R.string.battle_vm_server_error, response.code())
                    }
                }
            } catch (e: Exception) {
                _message.value = AppTexte.s(R.string.battle_vm_connection_error, e.message.orEmpty())
            }
            // Reached after success, server error and caught exception alike, so the flag never
            // stays set.
            _isLoading.value = false
        }
    }

    /** Beendet die Suche nur lokal, ohne Serveraufruf. */
    fun sucheLokalBeendet() {
        // The server is not told, so it may still list this user in the queue.
        _inQueue.value = false
        _queueMembers.value = emptyList()
    }

    /** Verlässt die Warteschlange beim App-/Screen-Ende ohne Meldung. */
    fun queueVerlassenBeimEnde() {
        // Returns without a request when nothing is queued locally.
        if (!_inQueue.value) return
        _inQueue.value = false
        _queueMembers.value = emptyList()
        // Uses a new scope on the IO dispatcher instead of viewModelScope, which is cancelled when
        // the ViewModel is cleared, so the request can still go out at screen end; local state was
        // cleared beforehand and errors are ignored.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try { api.leaveBattleQueue() } catch (_: Exception) {}
        }
    }

    /**
     * Local state is cleared only when the request returns without throwing, whatever its status;
     * an exception leaves inQueue true and shows no message.
     */
    fun leaveQueue() {
        viewModelScope.launch {
            try {
                api.leaveBattleQueue()
                _inQueue.value = false
                _queueMembers.value = emptyList()
            } catch (_: Exception) { }
        }
    }

    /**
     * The default lobby is read when the call is made, not when the coroutine runs.
     */
    fun refreshQueue(lobby: String = _currentLobby.value) {
        viewModelScope.launch {
            try {
                val response = api.getBattleQueue(lobby)
                if (response.isSuccessful) {
                    // The stored username is trimmed and lowercased so the comparison below
                    // ignores case and surrounding spaces.
                    val currentUser = tokenStore.getUsername()
                        ?.trim()
                        ?.lowercase()
                    // Drops entries whose roomId or username matches the current user; with no
                    // stored username every entry is kept. Example: stored " Anna " becomes "anna"
                    // and removes an entry with username "ANNA". A failed response or an exception
                    // keeps the previous list.
                    _queueMembers.value = response.body()?.queue.orEmpty().filter { entry ->
                        currentUser.isNullOrEmpty() ||
                            (entry.roomId.trim().lowercase() != currentUser &&
                                entry.username.trim().lowercase() != currentUser)
                    }
                }
            } catch (_: Exception) { }
        }
    }

    /** Sucht einen zufälligen Gegner; bei einem Lobby-Wechsel-Angebot wird [lobbyAngebot] gesetzt. */
    fun zufallsgegner(
        lobby: String,
        angebot: LobbyAngebot? = null,
        altersBestaetigt: Boolean = false,
        onMatch: (gegnerRoomId: String, lobby: String) -> Unit,
    ) {
        // When an offer is passed, its target lobby counts for the age check.
        val effektiveLobby = angebot?.targetLobby ?: lobby
        // If either lobby is "lowo" and age is not confirmed, only a message is set; no request is
        // made and isLoading is not touched.
        if (lobby == "lowo" || effektiveLobby == "lowo") {
            if (!altersBestaetigt) {
                _message.value = AppTexte.s(R.string.battle_vm_lowo_confirm_age)
                return
            }
        }
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // With an offer, the body describes the switch, and "lobby" carries the offer's
                // fromLobby rather than the lobby argument.
                val body = angebot?.let {
                    mapOf(
                        "lobby" to it.fromLobby,
                        "fromLobby" to it.fromLobby,
                        "targetLobby" to it.targetLobby,
                        "targetRoomId" to it.gegnerRoomId,
                        "acceptLobbySwitch" to true,
                        "fskConfirmed" to it.fskZustimmung,
                    )
                } ?: mapOf("lobby" to lobby,
                           "age_confirmed" to (if (!altersBestaetigt && lobby == "lowo") null else "true"))
                // The body mixes strings and booleans, so it is cast to Map<String, Any> for the
                // API call.
                @Suppress("UNCHECKED_CAST")
                val resp = api.matchBattleQueue(body as Map<String, Any>)
                // Success and error bodies are read as raw text in the same way; empty or
                // unparseable text becomes an empty JSONObject, so every lookup below falls back
                // to its default.
                val rawText = (if (resp.isSuccessful) resp.body()
                    else resp.errorBody())?.string().orEmpty()
                val json = runCatching { JSONObject(rawText) }.getOrNull() ?: JSONObject()
                val offer = json.optJSONObject("offer")
                // A match counts only when the HTTP status is successful and "matched" is true.
                if (resp.isSuccessful && json.optBoolean("matched", false)) {
                    val opp = json.optJSONObject("opponent")
                    // The opponent id is the roomId, then the username; the display name falls
                    // back to that id, then to a generic label.
                    val optRoomId = opp?.optString("roomId").orEmpty().ifBlank {
                        opp?.optString("username").orEmpty()
                    }
                    val optName = opp?.optString("display_name").orEmpty().ifBlank { optRoomId }
                    // The lobby falls back from the server's value to the offer's target and then
                    // to the requested lobby.
                    val optLobby = json.optString("lobby").ifBlank {
                        angebot?.targetLobby ?: lobby
                    }
                    // A match discards any pending offer and ends local queue membership.
                    _lobbyAngebot.value = null
                    _inQueue.value = false
                    _message.value = AppTexte.s(
                        R.string.battle_vm_opponent_found,
                        optName.ifBlank { AppTexte.s(R.string.battle_vm_opponent) },
                    )
                    // Without an opponent id, only the message is shown and onMatch is not called.
                    if (optRoomId.isNotBlank()) {
                        onMatch(optRoomId, optLobby)
                    }
                } else if (json.optBoolean("requiresConsent", false) && offer != null) {
                    val opp = offer.optJSONObject("opponent")
                    val rawOpponentId = opp?.optString("roomId").orEmpty()
                    // Only roomId is read here, with no username fallback, so an offer without it
                    // becomes a "no opponent" message.
                    if (rawOpponentId.isBlank()) {
                        _message.value = AppTexte.s(R.string.battle_vm_no_opponent_available)
                    } else {
                        // Missing lobbies in the offer fall back to the requested lobby.
                        val fromLobby = offer.optString("fromLobby").ifBlank { lobby }
                        val targetLobby = offer.optString("targetLobby").ifBlank { lobby }
                        val rawOpponentName = opp?.optString("display_name").orEmpty()
                            .ifBlank { rawOpponentId }
                        val fskRequired = offer.optBoolean("fskConsentRequired", false)
                        _lobbyAngebot.value = LobbyAngebot(
                            fromLobby = fromLobby,
                            targetLobby = targetLobby,
                            gegnerRoomId = rawOpponentId,
                            gegnerName = rawOpponentName,
                            fskZustimmung = fskRequired,
                        )
                    }
                } else {
                    val errorCode = json.optString("error")
                    // The age error gets its own message whatever the HTTP status.
                    if (errorCode == "lowo_age_required") {
                        _message.value = AppTexte.s(R.string.battle_vm_lowo_verified_only)
                    } else {
                        // The isNull check stops an explicit JSON null from showing as the text
                        // "null". The text falls back from message to error to a generic text with
                        // the status code; for example, {"error":"queue_empty"} shows
                        // "queue_empty".
                        val serverMessage = (if (json.isNull("message")) "" else json.optString("message"))
                            .ifBlank { json.optString("error") }
                        _message.value = serverMessage.ifBlank {
                            AppTexte.s(R.string.battle_vm_no_opponent_found, resp.code())
                        }
                    }
                }
            } catch (e: Exception) {
                _message.value = AppTexte.s(R.string.battle_vm_error, e.message.orEmpty())
            }
            _isLoading.value = false
        }
    }

    /**
     * Only hides the age prompt; queue state is not changed.
     */
    fun dismissLowoAge() {
        _lowoAgeRequired.value = false
    }

    /**
     * Lädt die Battle-Kandidatenliste. Eine optionale [suche] wird ab zwei
     * Zeichen an den Server übergeben.
     */
    fun ladeKandidaten(suche: String? = null) {
        viewModelScope.launch {
            _kandidatenLaden.value = true
            try {
                // A trimmed search shorter than two characters is sent as null. For example, " a "
                // sends no query and " ab " sends "ab".
                val q = suche?.trim()?.takeIf { it.length >= 2 }
                val resp = api.getBattleCandidates(q)
                if (resp.isSuccessful) {
                    // A successful response with no body resets the list to an empty response.
                    _kandidaten.value = resp.body() ?: BattleCandidatesResponse()
                } else {
                    // On failure the previous candidate list stays visible.
                    _message.value = AppTexte.s(R.string.battle_vm_list_load_failed, resp.code())
                }
            } catch (e: Exception) {
                _message.value = AppTexte.s(R.string.battle_vm_error, e.message.orEmpty())
            }
            _kandidatenLaden.value = false
        }
    }

    /** Fordert ein Queue-Mitglied heraus; schlägt das fehl, wird direkt eingeladen. */
    fun challengeFromQueue(targetRoomId: String, onSuccess: () -> Unit) {
        // Any failure of the queue challenge, whether HTTP status or success flag, falls back to a
        // direct invite in the same lobby; an exception from the first call skips the fallback.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = api.challengeFromQueue(
                    targetRoomId,
                    mapOf("lobby" to _currentLobby.value),
                )
                if (response.isSuccessful && response.body()?.success == true) {
                    _message.value = AppTexte.s(R.string.battle_vm_invite_sent)
                    onSuccess()
                } else {
                    val direct = api.directBattleInvite(
                        targetRoomId,
                        mapOf("lobby" to _currentLobby.value),
                    )
                    if (direct.isSuccessful && direct.body()?.success == true) {
                        _message.value = AppTexte.s(R.string.battle_vm_direct_invite, targetRoomId)
                        onSuccess()
                    } else {
                        // Prefers the error field of a parsed body, then the parsed error body,
                        // then the default text.
                        _message.value = direct.body()?.error
                            ?: parseApiError(direct.errorBody()?.string(), AppTexte.s(R.string.battle_vm_invite_failed))
                    }
                }
            } catch (e: Exception) {
                _message.value = AppTexte.s(R.string.battle_vm_error, e.message.orEmpty())
            }
            _isLoading.value = false
        }
    }

    /**
     * Invites into currentLobby, read once before the request.
     */
    fun directInvite(targetRoomId: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val lobby = _currentLobby.value
                val response = api.directBattleInvite(
                    targetRoomId,
                    mapOf("lobby" to lobby),
                )
                // Success needs both an HTTP 2xx and success == true in the body.
                if (response.isSuccessful && response.body()?.success == true) {
                    _message.value = AppTexte.s(R.string.battle_vm_invite_sent_to, targetRoomId)
                    onSuccess()
                } else {
                    _message.value = response.body()?.error
                        ?: parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.battle_vm_not_live_or_error))
                }
            } catch (e: Exception) {
                _message.value = AppTexte.s(R.string.battle_vm_error, e.message.orEmpty())
            }
            _isLoading.value = false
        }
    }

    fun clearMessage() { _message.value = null }

    /** Fragt beim Server nach, ob der User noch in der Warteschlange ist. */
    fun queueAbgleichen(
        lobby: String = _currentLobby.value,
        alleLobbys: Boolean = false,
    ) {
        // Fire-and-forget wrapper; the Boolean result of the check is discarded.
        viewModelScope.launch { queueAbgleichenJetzt(lobby, alleLobbys) }
    }

    /**
     * Gleicht den Queue-Zustand mit dem Server ab und liefert true nur bei
     * erfolgreicher Server-Antwort.
     */
    suspend fun queueAbgleichenJetzt(
        lobby: String = _currentLobby.value,
        alleLobbys: Boolean = false,
    ): Boolean {
        // With alleLobbys, every ALL_LOBBIES key is checked, then the given lobby; distinct keeps
        // the first occurrence, so a lobby is never asked twice.
        val lobbies = buildList {
            if (alleLobbys) addAll(ALL_LOBBIES.map { it.key })
            add(lobby)
        }.distinct()
        // Stops at the first lobby that reports the user queued. Any failed response or exception
        // returns false and leaves inQueue unchanged, even if earlier lobbies were already
        // checked.
        for (key in lobbies) {
            try {
                val response = api.getBattleQueueInfo(key)
                val body = response.body()
                if (!response.isSuccessful || body == null || !body.success) return false
                if (body.queued) {
                    // A blank lobby in the response falls back to the key that was asked.
                    _currentLobby.value = body.lobby.ifBlank { key }
                    _inQueue.value = true
                    return true
                }
            } catch (_: Exception) {
                return false
            }
        }
        // Reached only when every lobby answered successfully and none reported the user;
        // currentLobby keeps its value.
        _inQueue.value = false
        return true
    }

    /**
     * Dropping the offer sends nothing to the server.
     */
    fun lobbyAngebotVerwerfen() { _lobbyAngebot.value = null }

    /** Lädt per Nutzername (ohne führendes "@") zum Duett ein. */
    fun duettEinladen(targetUsername: String, onErfolg: () -> Unit = {}) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Trims the name and strips one leading "@"; the success message still shows the
                // name as entered.
                val username = targetUsername.trim().removePrefix("@")
                val resp = api.duetInvite(username)
                // The body is read as a generic map, and success must be exactly the Boolean true.
                val body = resp.body() as? Map<String, Any?>
                if (resp.isSuccessful && body?.get("success") == true) {
                    _message.value = AppTexte.s(R.string.battle_vm_duet_invite_sent, targetUsername)
                    onErfolg()
                } else {
                    _message.value = body?.get("error") as? String
                        ?: parseApiError(resp.errorBody()?.string(), AppTexte.s(R.string.battle_vm_duet_invite_failed, resp.code()))
                }
            } catch (e: Exception) {
                _message.value = AppTexte.s(R.string.battle_vm_error, e.message.orEmpty())
            }
            _isLoading.value = false
        }
    }

    /**
     * The response is not inspected: any call that does not throw shows the accepted or declined
     * message, and onFertig runs on both paths.
     */
    fun duettAntworten(
        duetId: String,
        angenommen: Boolean,
        onFertig: () -> Unit = {},
    ) {
        viewModelScope.launch {
            try {
                api.respondDuetInvite(duetId, mapOf("accepted" to angenommen))
                _message.value = if (angenommen) {
                    AppTexte.s(R.string.battle_vm_duet_starting)
                } else {
                    AppTexte.s(R.string.battle_vm_duet_declined)
                }
            } catch (e: Exception) {
                _message.value = AppTexte.s(R.string.battle_vm_error, e.message.orEmpty())
            }
            onFertig()
        }
    }

    /** Beendet ein aktives Duett serverseitig. */
    fun duettBeenden(duetId: String) {
        // A blank id returns without a request.
        if (duetId.isBlank()) return
        viewModelScope.launch {
            try {
                // Failures are only logged and do not touch the message flow or other state.
                val resp = api.endDuet(duetId)
                if (!resp.isSuccessful) {
                    Log.w("BattleViewModel", "Duett-Ende ${resp.code()} fuer $duetId")
                }
            } catch (e: Exception) {
                Log.w("BattleViewModel", "Duett-Ende fehlgeschlagen: ${e.message}")
            }
        }
    }
}
