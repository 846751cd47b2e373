/*
 * Keeps a single Socket.IO connection to the streaming signaling server for the room the app is
 * in, turns incoming server events into StateFlow state or one-shot SharedFlow events, and sends
 * the app's requests as emits. connect() creates the socket and registers its listeners,
 * joinRoom() records currentRoomId, resets per-room state on a room change and applies the join
 * acknowledgement, and disconnect() removes the listeners and resets session state. Handlers read
 * the first socket argument, clean strings through cleanChatMeta, and several drop payloads naming
 * another room. Requests either emit without waiting or suspend on an acknowledgement through
 * emitAck, which yields null while the socket is disconnected.
 */
package de.quaririx.app.streaming

import java.time.Instant
import de.quaririx.app.ui.screens.host.parseBattleTeams
import android.content.Context
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.edit
import de.quaririx.app.BuildConfig
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.BattleOpponent
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.advent.AdventAntwort
import de.quaririx.app.ui.components.advent.AdventParser
import de.quaririx.app.ui.components.advent.AdventTuer
import de.quaririx.app.ui.components.duelllikes.DuellLikeZentrale
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.herzleiste.HerzleisteParser
import de.quaririx.app.ui.components.premiumTierOf
import de.quaririx.app.ui.components.topschenker.TopSchenkerZentrale
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachenParser
import de.quaririx.app.ui.components.wellemachen.WelleTippAntwort
import de.quaririx.app.ui.gifts.StreamFxZentrale
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.host.DuellRundenWaechter
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielZentrale
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisSocket
import de.quaririx.app.ui.screens.watch.live.LiveLikeLineEvent
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One shared instance holds all signaling state, so every screen observes the same flows; per-room
 * values are reset in joinRoom on a room change and per-session values in disconnect, not when a
 * screen goes away.
 */
@Singleton
class MediasoupSignaling @Inject constructor(
    private val tokenStore: TokenStore,
) {
    /**
     * The handlers here receive the instance as an explicit parameter and are bound to socket
     * events in connect(); each looks only at the first socket argument and returns quietly when
     * it is missing or of the wrong type, so a malformed payload does not reach the flows.
     */
    companion object {
        private const val TAG = "MediasoupSignaling"

        /**
         * Appends the parsed peer to the list; a payload without a usable peerId or username is
         * rejected by parsePeerJson and ignored. No duplicate check is made here, and the whole
         * list is replaced later by peers-updated or by the peers array of a join acknowledgement.
         */
        private fun onPeerJoined(signaling: MediasoupSignaling, os: Array<Any?>) {
            val peer = signaling.parsePeerEvent(os) ?: return
            signaling._peers.value = signaling._peers.value + peer
        }

        /**
         * Removes every entry with the given peerId; a missing, blank or null-like id leaves the
         * list untouched.
         */
        private fun onPeerLeft(signaling: MediasoupSignaling, os: Array<Any?>) {
            val peerId = (os.firstOrNull() as? JSONObject)?.let { signaling.cleanChatString(it, "peerId") } ?: return
            signaling._peers.value = signaling._peers.value.filter { it.peerId != peerId }
        }

        /**
         * A missing payload or a payload without a muted field counts as muted, so a bare
         * force-mute event mutes; only an explicit false unmutes.
         */
        private fun onForceMuted(signaling: MediasoupSignaling, os: Array<Any?>) {
            val muted = (os.firstOrNull() as? JSONObject)?.optBoolean("muted", true) ?: true
            signaling._forceMuted.tryEmit(muted)
        }

        /**
         * The payload is not read; every cam-revoked event, like cam-denied further down, emits
         * the same Unit signal.
         */
        private fun onCamRevoked(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling._camRevoked.tryEmit(Unit)
        }

        /**
         * Accepts either an object holding an identities array or a bare array; an object without
         * that array is ignored. Entries that clean to nothing are dropped, for example ["a", " ",
         * "null"] yields ["a"], and an empty array still emits an empty list.
         */
        private fun onActiveGuestCams(signaling: MediasoupSignaling, os: Array<Any?>) {
            val arr = when (val first = os.firstOrNull()) {
                is JSONObject -> first.optJSONArray("identities")
                is JSONArray -> first
                else -> null
            } ?: return
            val ids = (0 until arr.length()).mapNotNull { i -> cleanChatMeta(arr.optString(i, "")) }
            signaling._activeGuestCams.tryEmit(ids)
        }

        /**
         * Maps the payload to tiles, stage, orbit or off through normalizeGuestLayer; an unknown
         * or missing layer becomes off, so this event can also switch the guest layer off.
         */
        private fun onGuestLayer(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling._guestLayer.value = signaling.parseGuestLayerPayload(os.firstOrNull())
            Log.i("GastSicht", "Signaling guest-layer → ${signaling._guestLayer.value} (raum=${signaling.currentRoomId})")
        }

        /**
         * Same parsing as guest-layer; both events overwrite the same guestLayer state, and
         * whichever arrives last wins.
         */
        private fun onGuestLayerChanged(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling._guestLayer.value = signaling.parseGuestLayerPayload(os.firstOrNull())
            Log.i("GastSicht", "Signaling guest-layer-changed → ${signaling._guestLayer.value} (raum=${signaling.currentRoomId})")
        }

        /**
         * Emits only a non-blank identity; a missing payload or identity is ignored.
         */
        private fun onLkGuestCamEnded(signaling: MediasoupSignaling, os: Array<Any?>) {
            val identity = (os.firstOrNull() as? JSONObject)?.let { signaling.cleanChatString(it, "identity") } ?: ""
            if (identity.isNotBlank()) signaling._lkGuestCamEnded.tryEmit(identity)
        }

        /**
         * Needs a non-blank identity. The display name comes from name or username, else from the
         * identity with its guest_cam_ prefix removed, else Gast; for example identity
         * guest_cam_lisa without a name gives lisa.
         */
        private fun onGuestCamLive(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            val identity = signaling.cleanChatString(obj, "identity") ?: ""
            val displayName = signaling.cleanChatString(obj, "name", "username")
                ?: identity.removePrefix("guest_cam_").ifBlank { "Gast" }
            if (identity.isNotBlank()) {
                signaling._guestCamLive.tryEmit(GuestCamLiveEvent(identity, displayName))
            }
        }

        /**
         * Reuses the battle event stream with type intro for a duet. The opponent is picked by
         * comparing the left player's username with the own room id, ignoring case: a match means
         * the opponent is the right player, otherwise the left player is taken, which also happens
         * when both names are empty.
         */
        private fun onDuetIntroStarted(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            val playersObj = obj.optJSONObject("players")
            val rightName = playersObj?.optJSONObject("right")?.optString("username") ?: ""
            val leftName = playersObj?.optJSONObject("left")?.optString("username") ?: ""
            val ownRoom = signaling.currentRoomId ?: ""
            val opponentRoom = if (leftName.equals(ownRoom, ignoreCase = true)) rightName else leftName
            // Verbleibende Intro-Zeit in ganzen Sekunden
            val introRestMs = obj.battleIntroRestMs(obj.optInt("durationMs", 5000))
            // Rest time is rounded up to whole seconds and clamped: 2300 ms left gives ceil(2.3) =
            // 3, a past end gives a negative rest that is raised to 0, and 45000 ms gives 45,
            // which the clamp below caps to 30.
            val countdownSek = ceil(introRestMs.coerceAtLeast(0L) / 1000.0).toInt()
            signaling._battleEvent.tryEmit(BattleSocketEvent("intro", opponentRoom,
                secondsLeft = countdownSek.coerceIn(0, 30)))
        }

        /**
         * like-update both moves the like counter, falling back to +1 when no count is found, and
         * emits a pulse tagged like-update; connect() also binds handleHerzStand to the same
         * event.
         */
        private fun onLikeUpdate(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling.applyLikePayload(os, true)
            signaling.emitLikePulse(os, "like-update")
        }

        /**
         * Used for the many like aliases in connect(): only a valid count is applied, with no +1
         * fallback and no pulse, so these broadcasts never raise the total without a number.
         */
        private fun onLikeSilent(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling.applyLikePayload(os, false)
        }

        /**
         * Missing fields default to level 1, count 0 and max 10.
         */
        private fun onHypeTrain(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            signaling._hypeTrain.tryEmit(HypeTrainData(obj.optInt("level", 1), obj.optInt("count", 0), obj.optInt("max", 10)))
        }

        /**
         * The start event always uses max 10, whatever max the payload carries; later
         * hype-train-update events can change it.
         */
        private fun onHypeTrainStart(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            signaling._hypeTrain.tryEmit(HypeTrainData(obj.optInt("level", 1), obj.optInt("count", 0), 10))
        }

        /**
         * The raider comes from from or fromUsername; a blank name is not emitted.
         */
        private fun onRaidIncoming(signaling: MediasoupSignaling, os: Array<Any?>) {
            val from = (os.firstOrNull() as? JSONObject)?.let { signaling.cleanChatString(it, "from", "fromUsername") } ?: ""
            if (from.isNotBlank()) signaling._raidIncoming.tryEmit(from)
        }

        /**
         * Duett-Einladung von einem Partnerraum.
         * @param os Socket-Argumente: JSONObject mit duetId/fromUsername/fromRoom.
         */
        private fun onDuetInvite(signaling: MediasoupSignaling, os: Array<Any?>) {
            // Missing fields become empty strings and the invite is emitted even when all three
            // are empty, so collectors cannot rely on a non-blank duetId.
            val obj = os.firstOrNull() as? JSONObject ?: return
            val duetId = signaling.cleanChatString(obj, "duetId") ?: ""
            val fromUsername = signaling.cleanChatString(obj, "fromUsername", "from") ?: ""
            val fromRoom = signaling.cleanChatString(obj, "fromRoom") ?: ""
            signaling._duetInvite.tryEmit(DuetInvite(duetId, fromUsername, fromRoom))
        }

        /**
         * Duett gestartet.
         * @param os Socket-Argumente: JSONObject mit duetId/partnerRoom/partnerUsername.
         */
        private fun onDuetStarted(signaling: MediasoupSignaling, os: Array<Any?>) {
            // The raw event is emitted before the local duet is parsed, so collectors of
            // duetStarted see it even when no partner can be derived. If parseLaufendesDuett finds
            // no room other than the own one, the running duet state is left as it was rather than
            // cleared.
            val obj = os.firstOrNull() as? JSONObject ?: return
            val duetId = signaling.cleanChatString(obj, "duetId") ?: ""
            val partnerRoom = signaling.cleanChatString(obj, "partnerRoom") ?: ""
            val partnerUsername = signaling.cleanChatString(obj, "partnerUsername") ?: ""
            val ev = DuetStarted(duetId, partnerRoom, partnerUsername)
            signaling._duetStarted.tryEmit(ev)
            // Laufendes Duett merken.
            val ownRoom = signaling.currentRoomId ?: ""
            val parsed = parseLaufendesDuett(obj, ownRoom)
            if (parsed != null) {
                signaling._laufendesDuett.value = parsed
                Log.i("HostAnordnung", "duet-started raum=$ownRoom partner=${parsed.partner.map { it.room }} id=${parsed.duetId}")
            } else {
                Log.w("HostAnordnung", "duet-started verworfen raum=$ownRoom partner=${ev.partnerRoom}")
            }
        }

        /**
         * Duett-Anordnung geändert.
         *
         * @param os Socket-Argumente: JSONObject mit Partnerdaten, `reason`
         *   und `changed`.
         */
        private fun onDuetUpdated(signaling: MediasoupSignaling, os: Array<Any?>) {
            // Three outcomes: a payload with a partner replaces the running duet; a payload
            // without one clears the running duet only when that duet has no id, the incoming id
            // is blank or the ids match; otherwise nothing changes. For example a running duet d1
            // and a partnerless update for d2 keeps d1.
            val obj = os.firstOrNull() as? JSONObject ?: return
            val ownRoom = signaling.currentRoomId ?: ""
            val parsed = parseLaufendesDuett(obj, ownRoom)
            val previous = signaling._laufendesDuett.value

            // Gültige Partner → neu setzen, sonst Duett lokal beenden, sofern die duetId passt.
            if (parsed != null) {
                signaling._laufendesDuett.value = parsed
            } else if (previous != null) {
                if (previous.duetId.isNotBlank()) {
                    // The id is looked up under three alternative field names; duettText returns
                    // an empty string, never null, when none is usable.
                    val incomingId = obj.duettText("duetId", "duet_id", "id")
                    if (incomingId.isBlank() || incomingId == previous.duetId) {
                        signaling._laufendesDuett.value = null
                    }
                } else {
                    signaling._laufendesDuett.value = null
                }
            }

            val grund = obj.duettText("reason")
            // changed may be an object naming a user or room, or a plain string; the object form
            // is tried first.
            val wer = (obj.opt("changed") as? JSONObject)
                ?.let { it.duettText("username", "room") }
                ?: obj.duettText("changed")
            Log.i(
                "HostAnordnung",
                "duet-updated raum=$ownRoom grund=${grund.ifBlank { "-" }} wer=${wer.ifBlank { "-" }} partner=${parsed?.partner?.map { it.room } ?: "-"} layout=${parsed?.layout}",
            )

            // Hinweise für Aktionen anderer Teilnehmer.
            if (wer.isNotBlank() && !wer.equals(ownRoom, ignoreCase = true) && parsed != null) {
                when (grund) {
                    "joined" -> if (parsed.partner.any { it.username == wer || it.room == wer }) {
                        signaling._duettHinweis.tryEmit(AppTexte.s(R.string.ms_signaling_duet_joined, wer))
                    }
                    "left" -> signaling._duettHinweis.tryEmit(AppTexte.s(R.string.ms_signaling_duet_left, wer))
                    "offline" -> signaling._duettHinweis.tryEmit(AppTexte.s(R.string.ms_signaling_duet_offline, wer))
                }
            }
        }

        /** Duett beendet. @param os Socket-Argumente: JSONObject mit duetId/endedBy/reason. */
        private fun onDuetEnded(signaling: MediasoupSignaling, os: Array<Any?>) {
            // duetEnded is always emitted; the local duet is dropped when either id is blank or
            // both match, so an end for another known duet leaves the running one in place.
            val obj = os.firstOrNull() as? JSONObject ?: return
            val ev = DuetEnded(
                signaling.cleanChatString(obj, "duetId") ?: "",
                signaling.cleanChatString(obj, "endedBy") ?: "",
                signaling.cleanChatString(obj, "reason") ?: "",
            )
            signaling._duetEnded.tryEmit(ev)
            // Laufendes Duett verwerfen, wenn die duetId passt.
            val laufendes = signaling._laufendesDuett.value
            if (laufendes != null && (ev.duetId.isBlank() || laufendes.duetId.isBlank() || ev.duetId == laufendes.duetId)) {
                signaling._laufendesDuett.value = null
                Log.i("HostAnordnung", "duet-ended raum=${signaling.currentRoomId} id=${ev.duetId} von=${ev.endedBy} grund=${ev.reason.ifBlank { "-" }}")
            }
        }

        /** Duett-Einladung/beitritt abgelehnt — als Hinweistext. */
        private fun onDuetError(signaling: MediasoupSignaling, os: Array<Any?>) {
            // Chooses one hint: code duet_full gives a warning sign plus the server error or the
            // built-in full text, any other error text is wrapped in the generic error string, and
            // no error at all gives the invite-failed text. The hint is emitted even without a
            // payload.
            val obj = os.firstOrNull() as? JSONObject
            val error = obj?.let { signaling.cleanChatString(it, "error") } ?: ""
            val code = obj?.let { signaling.cleanChatString(it, "code") } ?: ""
            Log.w("HostAnordnung", "duet-error code=${code.ifBlank { "-" }} fehler=$error")
            val hinweis = when {
                code == "duet_full" -> "⚠️ " + error.ifBlank { AppTexte.s(R.string.ms_signaling_duet_full) }
                error.isNotBlank() -> AppTexte.s(R.string.ms_signaling_duet_error, error)
                else -> AppTexte.s(R.string.ms_signaling_duet_invite_failed)
            }
            signaling._duettHinweis.tryEmit(hinweis)
        }

        /**
         * Annahme einer Duett-Einladung, die noch aussteht — gibt dem
         * Einladenden einen Hinweis.
         */
        private fun onDuetInviteAccepted(signaling: MediasoupSignaling, os: Array<Any?>) {
            // Emitted even without a payload; the hint names the accepting user when from or
            // fromUsername is present and uses the plain accepted text otherwise.
            val obj = os.firstOrNull() as? JSONObject
            val from = obj?.let { signaling.cleanChatString(it, "from", "fromUsername") } ?: ""
            val duetId = obj?.let { signaling.cleanChatString(it, "duetId") } ?: ""
            Log.i("HostAnordnung", "duet-invite-accepted-pending id=${duetId.ifBlank { "" }} von=$from")
            signaling._duettHinweis.tryEmit(
                if (from.isNotBlank()) AppTexte.s(R.string.ms_signaling_duet_accepted_by, from)
                else AppTexte.s(R.string.ms_signaling_duet_accepted),
            )
        }
        /**
         * WelleMachenParser decides what the payload means for the current room; a null result
         * emits nothing.
         */
        private fun handleWelle(signaling: MediasoupSignaling, os: Array<Any?>) {
            WelleMachenParser.welle(os.firstOrNull(), signaling.currentRoomId)?.let { signaling._welleEreignisse.tryEmit(it) }
        }

        /**
         * Same pattern for advent doors: the parser receives the current room and a null result
         * means no event.
         */
        private fun handleAdvent(signaling: MediasoupSignaling, os: Array<Any?>) {
            AdventParser.tuer(os.firstOrNull(), signaling.currentRoomId)?.let { signaling._adventEreignisse.tryEmit(it) }
        }

        /**
         * Emits the sender name, or an empty string when neither from nor username is usable; only
         * a non-object payload is ignored.
         */
        private fun handleHeartbeat(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling._heartbeatEvents.tryEmit(
                signaling.cleanChatString(json, "from", "username").orEmpty()
            )
        }

        /**
         * Reads price before amount, and itemSlug before slug. The slug drops a gift_ prefix and
         * falls back to heart: gift_rose gives rose, and gift_ alone gives an empty text that
         * becomes heart. emitGiftOnce suppresses repeats, and a suppressed or dropped alert
         * returns here before credits or chat are touched.
         */
        private fun handleGift(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val amount      = json.optInt("price", json.optInt("amount", 0))
            val slug        = (signaling.cleanChatString(json, "itemSlug", "slug") ?: "heart").removePrefix("gift_").ifBlank { "heart" }
            val icon        = signaling.cleanChatString(json, "itemIcon", "icon") ?: "🎁"
            val fromUser    = signaling.cleanChatString(json, "fromUsername", "from").orEmpty()
            val toUser      = signaling.cleanChatString(json, "toUsername", "to").orEmpty()
            if (amount <= 0 && slug.isBlank()) return
            // First usable identifier among the listed spellings; when all are absent, the empty
            // eventKey makes dedupKey fall back to sender, recipient and amount.
            val eventId = signaling.cleanChatString(json, "eventId", "event_id", "giftId", "gift_id", "transactionId", "transaction_id", "idempotencyKey", "idempotency_key", "id").orEmpty()
            val itemName = signaling.cleanChatString(json, "itemName", "name").orEmpty()
            val gift = GiftAlertData(slug, icon, fromUser, toUser, amount, eventId, itemName)
            if (!signaling.emitGiftOnce(gift)) return

            // The amount is scaled by 0.7 and truncated before adding: 10 adds 7, 3 adds 2, and 1
            // adds 0. This running sum is replaced by creditsEarned from the next join
            // acknowledgement that carries it.
            if (amount > 0) signaling._hostCreditsEarned.value += (amount * 0.7).toInt()
            // Geschenk auch in den Chat-Stream spiegeln (nur wenn ein Absender vorhanden ist)
            if (fromUser.isNotBlank()) {
                val displayedName = itemName.ifBlank { AppTexte.s(R.string.ms_signaling_gift) }
                signaling._chatMessages.tryEmit(
                    ChatMessage(
                        username = fromUser,
                        displayName = fromUser,
                        message = AppTexte.s(R.string.ms_signaling_sent_gift, icon, displayedName),
                        timestamp = System.currentTimeMillis(),
                    )
                )
            }
        }

        /**
         * The follower name comes from username or follower; blank names are skipped.
         */
        private fun handleFollower(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val username = signaling.cleanChatString(json, "username", "follower").orEmpty()
            if (username.isNotBlank()) signaling._newFollower.tryEmit(username)
        }

        /**
         * History can arrive as an object with a messages array or as a bare array.
         */
        private fun handleChatHistory(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling.emitChatHistory(os.firstOrNull())
        }

        /**
         * parseStreamChatMessage returns null without message text, so such entries are dropped.
         */
        private fun handleChatMessage(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling.parseStreamChatMessage(json)?.let { signaling._chatMessages.tryEmit(it) }
        }

        /**
         * Message text is taken from message, then error, then a built-in text, so a chat-error
         * without payload still produces a visible error; the code is only logged.
         */
        private fun handleChatError(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject
            val message = json?.let { signaling.cleanChatString(it, "message") }
                ?: json?.let { signaling.cleanChatString(it, "error") }
                ?: AppTexte.s(R.string.ms_signaling_message_send_failed)
            val code = json?.let { signaling.cleanChatString(it, "code") }.orEmpty()
            Log.w("MediasoupSignaling", "Server lehnte Chatnachricht ab: code=$code $message")
            signaling._chatError.tryEmit(message)
        }

        /**
         * Only a non-blank username is emitted; missing payloads are ignored.
         */
        private fun handleShoutout(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject
            val username = json?.let { signaling.cleanChatString(it, "username") }.orEmpty()
            if (username.isNotBlank()) signaling._shoutout.tryEmit(username)
        }

        /**
         * Same rule as shoutout, applied to the gifter field.
         */
        private fun handleGiftThanks(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject
            val gifter = json?.let { signaling.cleanChatString(it, "gifter") }.orEmpty()
            if (gifter.isNotBlank()) signaling._giftThanks.tryEmit(gifter)
        }

        /**
         * Defaults fill in a source of drop and the built-in received text, so any object payload
         * yields an award event.
         */
        private fun handleChest(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling._chestAwarded.tryEmit(
                ChestAwardedData(
                    source  = signaling.cleanChatString(json, "source") ?: "drop",
                    message = signaling.cleanChatString(json, "message") ?: AppTexte.s(R.string.ms_signaling_chest_received),
                )
            )
        }

        /**
         * Bound to gift-alert. A non-blank username becomes lastGifter. A positive amount also
         * raises a gift alert with the heart slug and an empty recipient; it goes through
         * emitGiftOnce, so a gift and a gift-alert sharing an event id within the window produce
         * one alert. Unlike handleGift, no host credits are added and no chat line is written
         * here.
         */
        private fun handleLastGifter(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val username = signaling.cleanChatString(json, "username").orEmpty()
            val amount = json.optLong("amount", 0L)
            if (username.isNotBlank()) signaling._lastGifter.value = username
            if (amount > 0L) {
                val eventId = signaling.cleanChatString(json, "eventId", "event_id", "giftId", "gift_id", "transactionId", "transaction_id", "idempotencyKey", "idempotency_key", "id").orEmpty()
                signaling.emitGiftOnce(
                    GiftAlertData("heart", "🎁", username, "", amount.toInt(), eventId),
                )
            }
        }

        /**
         * The payload roomId is preferred and the current room used when it is blank;
         * TopSchenkerZentrale is notified even when the list itself cannot be parsed.
         */
        private fun handleTopGifters(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            TopSchenkerZentrale.anstoss(json.optString("roomId").ifBlank { signaling.currentRoomId })
            LiveErlebnisSocket.parseTopGifters(json)?.let { signaling._liveTopGifters.tryEmit(it) }
        }

        /**
         * LiveErlebnisSocket parses like lines, and a null result is dropped; superfan events
         * below follow the same rule.
         */
        private fun handleLikeLine(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            LiveErlebnisSocket.parseLikeLine(json)?.let { signaling._liveLikeLines.tryEmit(it) }
        }

        private fun handleSuperfan(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            LiveErlebnisSocket.parseSuperfanJoined(json)?.let { signaling._liveSuperfanJoined.tryEmit(it) }
        }

        /**
         * GeschenkSpielZentrale receives the current room and the raw payload, whatever its type.
         */
        private fun handleGeschenkSpiel(signaling: MediasoupSignaling, os: Array<Any?>) {
            GeschenkSpielZentrale.ausSocket(signaling.currentRoomId, os.firstOrNull())
        }

        /**
         * A payload without a top3 array keeps the previous list; otherwise the list is rebuilt.
         * Non-object entries are skipped, rank defaults to position + 1 and points default to
         * count, so an entry with count 4 at index 2 gives rank 3 and 4 points.
         */
        private fun handleTop3(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json   = os.firstOrNull() as? JSONObject ?: return
            val arr    = json.optJSONArray("top3") ?: return
            signaling._contributionTop3.value = buildList {
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { obj ->
                        add(ContribEntry(
                            rank     = obj.optInt("rank", i + 1),
                            username = signaling.cleanChatString(obj, "username") ?: "?",
                            count    = obj.optInt("count", 0),
                            medal    = signaling.cleanChatString(obj, "medal") ?: "",
                            points    = obj.optInt("points", obj.optInt("count", 0)),
                        ))
                    }
                }
            }
        }

        /**
         * poll-started replaces the current poll; a payload without a poll object leaves it
         * unchanged.
         */
        private fun handlePoll(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val obj = json.optJSONObject("poll") ?: return
            signaling._currentPoll.value = signaling.parsePoll(obj)
        }

        /**
         * Same handling as poll-started; each update replaces the whole poll state.
         */
        private fun handlePollUpdate(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val obj = json.optJSONObject("poll") ?: return
            signaling._currentPoll.value = signaling.parsePoll(obj)
        }

        /**
         * The final poll is kept for display but marked inactive whatever its own active flag
         * says.
         */
        private fun handlePollEnded(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val obj = json.optJSONObject("poll") ?: return
            signaling._currentPoll.value = signaling.parsePoll(obj).copy(active = false)
        }

        /**
         * Unlike polls, a payload without a goal object clears the current goal.
         */
        private fun handleGoal(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling._currentGoal.value = json.optJSONObject("goal")?.let { signaling.parseGoal(it) }
        }

        /**
         * StreamFxZentrale receives a missing or non-object payload as null together with the
         * current room.
         */
        private fun handleStreamFx(signaling: MediasoupSignaling, os: Array<Any?>) {
            StreamFxZentrale.ausNutzlast(os.firstOrNull() as? JSONObject, signaling.currentRoomId)
        }

        /**
         * Requires an effectId or id. Duration is clamped to 900..10000 ms and intensity to 1..3,
         * so durationMs 20000 becomes 10000 and intensity 0 becomes 1. Without an eventId one is
         * built from the effect id and the current time, so two identical effects get distinct
         * ids.
         */
        private fun handleStreamEffect(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val effectId = signaling.cleanChatString(json, "effectId", "id") ?: return
            signaling._streamEffects.tryEmit(
                StreamEffectData(
                    effectId = effectId,
                    label = signaling.cleanChatString(json, "label") ?: effectId,
                    icon = signaling.cleanChatString(json, "icon", "emoji") ?: "✨",
                    colorHex = signaling.cleanChatString(json, "colorHex") ?: "#1BA1FF",
                    durationMs = json.optInt("durationMs", 2200).coerceIn(900, 10000),
                    intensity = json.optInt("intensity", 1).coerceIn(1, 3),
                    fromUsername = signaling.cleanChatString(json, "fromUsername", "from") ?: "",
                    platformStickerSlug = signaling.cleanChatString(json, "platformStickerSlug", "stickerSlug"),
                    eventId = signaling.cleanChatString(json, "eventId") ?: "${effectId}_${System.currentTimeMillis()}",
                ),
            )
        }

        /**
         * Missing fields default to an empty user, multiplier 1 and win amount 0.
         */
        private fun handleLucky(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling._luckyResult.tryEmit(
                LuckyResult(
                    username   = signaling.cleanChatString(json, "username") ?: "",
                    multiplier = json.optInt("multiplier", 1),
                    winAmount  = json.optLong("winAmount", 0L),
                    emoji      = signaling.cleanChatString(json, "emoji") ?: "🎰",
                ),
            )
        }

        /**
         * Missing fields default to an empty user, the knight tier and a shield badge.
         */
        private fun handleGuardian(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling._guardianEvent.tryEmit(
                GuardianEvent(
                    username = signaling.cleanChatString(json, "username") ?: "",
                    tier     = signaling.cleanChatString(json, "tier") ?: "knight",
                    badge    = signaling.cleanChatString(json, "badge") ?: "🛡️",
                ),
            )
        }
        private const val LOG = "MediasoupSignaling"
        /**
         * Window within which emitGiftOnce treats a repeated dedup key as the same gift.
         */
        private const val RECENT_GIFT_WINDOW_MS = 3_500L
        /**
         * Window within which emitLikePulse drops a pulse repeating the previous key.
         */
        private const val RECENT_LIKE_WINDOW_MS = 450L
        /** Token-Endpoint fuer den Auth-Call. */
        private const val CORE_TOKEN_URL = "${BuildConfig.CORE_BASE_URL}/api/mediasoup/token"

        /** Default-Signaling-URL aus der {@code SIGNALING_URL}-BuildConfig. */
        val DEFAULT_SIGNALING_URL: String = BuildConfig.SIGNALING_URL

        // ── Audio-Encoding ──
        private const val AUDIO_MAX_AVG_BITRATE = 128_000

        // ── H.264-Codec-Optionen ──
        private const val VIDEO_MAX_BITRATE = 2_500_000
        private const val VIDEO_FRAMERATE = 60
    }

    /**
     * Follows the socket's connect, disconnect and connect-error events; connected does not mean
     * joined.
     */
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()
    /**
     * True only after a join acknowledgement; set false on each connect before the automatic
     * rejoin and on disconnect, and read by istImRaum, sendChatMessage and the orbit sender.
     */
    private val _isJoined = MutableStateFlow(false)
    val isJoined: StateFlow<Boolean> = _isJoined.asStateFlow()
    /**
     * Replaced by peers-updated and by the peers array of a join acknowledgement, edited by
     * peer-joined and peer-left, emptied by disconnect.
     */
    private val _peers = MutableStateFlow<List<PeerInfo>>(emptyList())
    val peers: StateFlow<List<PeerInfo>> = _peers.asStateFlow()
    /**
     * Written by viewer-count, viewer-joined-stream and the join acknowledgement; zeroed on room
     * change and on disconnect.
     */
    private val _viewerCount = MutableStateFlow(0)
    val viewerCount: StateFlow<Int> = _viewerCount.asStateFlow()
    /**
     * Like events only raise this value, but a join acknowledgement with likeCount sets it
     * directly, disconnect resets it to 0, and emitSendLike adds one locally.
     */
    private val _likes = MutableStateFlow(0)
    val likes: StateFlow<Int> = _likes.asStateFlow()
    /**
     * For these MutableSharedFlows with extraBufferCapacity and the default overflow policy,
     * tryEmit returns false and drops the value when a slow collector leaves the buffer full; with
     * no collectors at all the value is discarded at once. Events sent before a screen starts
     * collecting are therefore not replayed.
     */
    private val _likePulseEvents = kotlinx.coroutines.flow.MutableSharedFlow<LikePulseData>(extraBufferCapacity = 64)
    val likePulseEvents: kotlinx.coroutines.flow.SharedFlow<LikePulseData> = _likePulseEvents.asSharedFlow()
    private val _herzEreignisse = kotlinx.coroutines.flow.MutableSharedFlow<de.quaririx.app.ui.components.herzleiste.HerzEreignis>(extraBufferCapacity = 128)
    val herzEreignisse: kotlinx.coroutines.flow.SharedFlow<de.quaririx.app.ui.components.herzleiste.HerzEreignis> = _herzEreignisse.asSharedFlow()
    private val _welleEreignisse = kotlinx.coroutines.flow.MutableSharedFlow<WelleEreignis>(extraBufferCapacity = 64)
    val welleEreignisse: kotlinx.coroutines.flow.SharedFlow<WelleEreignis> = _welleEreignisse.asSharedFlow()
    private val _adventEreignisse = kotlinx.coroutines.flow.MutableSharedFlow<AdventTuer>(extraBufferCapacity = 32)
    val adventEreignisse: kotlinx.coroutines.flow.SharedFlow<AdventTuer> = _adventEreignisse.asSharedFlow()
    /**
     * Set from creditsEarned in the join acknowledgement and raised by handleGift; reset by
     * disconnect.
     */
    private val _hostCreditsEarned = MutableStateFlow(0)
    val hostCreditsEarned: StateFlow<Int> = _hostCreditsEarned.asStateFlow()
    /**
     * Maps each gift dedupKey to the time it was last accepted, in insertion order; only
     * emitGiftOnce touches it, inside a block synchronized on the map.
     */
    private val recentGiftEvents = LinkedHashMap<String, Long>()
    /**
     * Key of the last emitted like pulse; paired with lastLikePulseAt further down for a one-entry
     * dedup.
     */
    private var lastLikePulseKey = ""
    private val _guestCamRequests = kotlinx.coroutines.flow.MutableSharedFlow<GuestCamRequest>(extraBufferCapacity = 16)
    val guestCamRequests: kotlinx.coroutines.flow.SharedFlow<GuestCamRequest> = _guestCamRequests.asSharedFlow()
    private val _guestVoiceRequests = kotlinx.coroutines.flow.MutableSharedFlow<GuestVoiceRequest>(extraBufferCapacity = 16)
    val guestVoiceRequests: kotlinx.coroutines.flow.SharedFlow<GuestVoiceRequest> = _guestVoiceRequests.asSharedFlow()
    private val _camGranted = kotlinx.coroutines.flow.MutableSharedFlow<CamGrantedToken>(extraBufferCapacity = 4)
    val camGranted: kotlinx.coroutines.flow.SharedFlow<CamGrantedToken> = _camGranted.asSharedFlow()
    private val _camRevoked = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    private val _forceMuted = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>(extraBufferCapacity = 4)
    val forceMuted: kotlinx.coroutines.flow.SharedFlow<Boolean> = _forceMuted.asSharedFlow()
    val camRevoked: kotlinx.coroutines.flow.SharedFlow<Unit> = _camRevoked.asSharedFlow()
    private val _activeGuestCams = kotlinx.coroutines.flow.MutableSharedFlow<List<String>>(extraBufferCapacity = 4)
    val activeGuestCams: kotlinx.coroutines.flow.SharedFlow<List<String>> = _activeGuestCams.asSharedFlow()
    /**
     * Holds one of tiles, stage, orbit or off after normalizeGuestLayer; reset to off on every
     * joinRoom and on disconnect until the server reports a layer.
     */
    private val _guestLayer = MutableStateFlow("off")
    val guestLayer: StateFlow<String> = _guestLayer.asStateFlow()
    private val _lkGuestCamEnded = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val lkGuestCamEnded: SharedFlow<String> = _lkGuestCamEnded.asSharedFlow()
    private val _guestCamLive = kotlinx.coroutines.flow.MutableSharedFlow<GuestCamLiveEvent>(extraBufferCapacity = 8)
    val guestCamLive: kotlinx.coroutines.flow.SharedFlow<GuestCamLiveEvent> = _guestCamLive.asSharedFlow()
    private val _chatMessages = kotlinx.coroutines.flow.MutableSharedFlow<ChatMessage>(extraBufferCapacity = 64)
    val chatMessages: kotlinx.coroutines.flow.SharedFlow<ChatMessage> = _chatMessages.asSharedFlow()
    /**
     * Holds live-moderation status, roles and the pinned message; only its read-only flows are
     * exposed here.
     */
    private val liveMod = LiveModStand()
    val liveModStatus: StateFlow<LiveModStatus> = liveMod.status
    val liveRollen: StateFlow<Map<String, String>> = liveMod.rollen
    val livePin: StateFlow<LivePin?> = liveMod.pin
    /**
     * Generation counter for live-moderation acknowledgements: raised on disconnect and room
     * change, captured when a request is sent, and compared in liveModAckGilt so answers for an
     * older room or socket are discarded.
     */
    private val liveModGen = java.util.concurrent.atomic.AtomicInteger(0)
    private val _heartbeatEvents = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 16)
    val heartbeatEvents: kotlinx.coroutines.flow.SharedFlow<String> = _heartbeatEvents.asSharedFlow()
    private val _viewerJoinEvents = kotlinx.coroutines.flow.MutableSharedFlow<ViewerJoinEvent>(extraBufferCapacity = 32)
    val viewerJoinEvents: kotlinx.coroutines.flow.SharedFlow<ViewerJoinEvent> = _viewerJoinEvents.asSharedFlow()
    private val _liveTopGifters = kotlinx.coroutines.flow.MutableSharedFlow<LiveTopGiftersEvent>(extraBufferCapacity = 8)
    val liveTopGifters: kotlinx.coroutines.flow.SharedFlow<LiveTopGiftersEvent> = _liveTopGifters.asSharedFlow()
    private val _liveLikeLines = kotlinx.coroutines.flow.MutableSharedFlow<LiveLikeLineEvent>(extraBufferCapacity = 32)
    val liveLikeLines: kotlinx.coroutines.flow.SharedFlow<LiveLikeLineEvent> = _liveLikeLines.asSharedFlow()
    private val _liveSuperfanJoined = kotlinx.coroutines.flow.MutableSharedFlow<LiveSuperfanEvent>(extraBufferCapacity = 8)
    val liveSuperfanJoined: kotlinx.coroutines.flow.SharedFlow<LiveSuperfanEvent> = _liveSuperfanJoined.asSharedFlow()
    private val _contributionTop3 = MutableStateFlow<List<ContribEntry>>(emptyList())
    val contributionTop3: StateFlow<List<ContribEntry>> = _contributionTop3.asStateFlow()
    private val _currentPoll = MutableStateFlow<PollState?>(null)
    val currentPoll: StateFlow<PollState?> = _currentPoll.asStateFlow()
    private val _currentGoal = MutableStateFlow<GoalState?>(null)
    val currentGoal: StateFlow<GoalState?> = _currentGoal.asStateFlow()
    private val _streamEnded = kotlinx.coroutines.flow.MutableSharedFlow<StreamEndedEvent>(extraBufferCapacity = 8)
    val streamEnded: kotlinx.coroutines.flow.SharedFlow<StreamEndedEvent> = _streamEnded.asSharedFlow()

    /**
     * Tracks host-away warnings; reset on resume, stream end, connect errors, disconnects and room
     * changes.
     */
    private val hostPause = HostPauseTracker()
    val hostPaused: StateFlow<Boolean> = hostPause.paused

    /**
     * Empty means no arrangement is known; set from join acknowledgements, mode-changed events and
     * set-stream-mode answers.
     */
    private val _aktiveAnordnung = MutableStateFlow("")
    val aktiveAnordnung: StateFlow<String> = _aktiveAnordnung.asStateFlow()
    /**
     * Stream mask name; empty until a join acknowledgement, mode change or setzeMaske reports one,
     * and cleared on room change.
     */
    private val _aktiveMaske = MutableStateFlow("")
    val aktiveMaske: StateFlow<String> = _aktiveMaske.asStateFlow()
    /**
     * Running duet with the partners other than the own room; null when none is known.
     */
    private val _laufendesDuett = MutableStateFlow<LaufendesDuett?>(null)
    val laufendesDuett: StateFlow<LaufendesDuett?> = _laufendesDuett.asStateFlow()

    /**
     * Open-join flag: handleModeChanged and setzeMaske force it to false for any mask other than
     * cohost8, while join acknowledgements and setzeOffenerBeitritt set it from the server.
     */
    private val _offenerBeitritt = MutableStateFlow(false)
    val offenerBeitritt: StateFlow<Boolean> = _offenerBeitritt.asStateFlow()
    /**
     * Guests are assumed allowed until the server says otherwise; reset to true on room change and
     * on disconnect.
     */
    private val _gaesteErlaubt = MutableStateFlow(true)
    val gaesteErlaubt: StateFlow<Boolean> = _gaesteErlaubt.asStateFlow()
    /**
     * Gift totals keyed by lowercased username without @; handleGiftSum overwrites single users,
     * geschenkSummenUebernehmen merges by maximum.
     */
    private val _geschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())
    val geschenkSummen: StateFlow<Map<String, Long>> = _geschenkSummen.asStateFlow()
    /**
     * Like counts per guest username, normalized by gastLikeStandAus.
     */
    private val _gastLikes = MutableStateFlow<Map<String, Int>>(emptyMap())
    val gastLikes: StateFlow<Map<String, Int>> = _gastLikes.asStateFlow()
    private val _offenerBeitrittAbgelehnt = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 4)
    val offenerBeitrittAbgelehnt: kotlinx.coroutines.flow.SharedFlow<String> = _offenerBeitrittAbgelehnt.asSharedFlow()
    private val _gastAutoBeigetreten = kotlinx.coroutines.flow.MutableSharedFlow<GastAutoBeigetreten>(extraBufferCapacity = 8)
    val gastAutoBeigetreten: kotlinx.coroutines.flow.SharedFlow<GastAutoBeigetreten> = _gastAutoBeigetreten.asSharedFlow()

    /**
     * Null means no host filter is active.
     */
    private val _hostFilter = MutableStateFlow<HostFilterInfo?>(null)
    val hostFilter: StateFlow<HostFilterInfo?> = _hostFilter.asStateFlow()

    /** Status der für einen Raum angeforderten Clips ("clip-status"). */
    private val _clipStatus = MutableSharedFlow<de.quaririx.app.ws.ClipStatusPayload>(extraBufferCapacity = 8)
    val clipStatus: SharedFlow<de.quaririx.app.ws.ClipStatusPayload> = _clipStatus.asSharedFlow()

    /**
     * Kick events; a roomId marks a moderation kick for the own room, which also blocks automatic
     * rejoin.
     */
    private val _kicked = MutableSharedFlow<KickedEvent>(extraBufferCapacity = 8)
    val kicked: SharedFlow<KickedEvent> = _kicked.asSharedFlow()

    private val _luckyResult = MutableSharedFlow<LuckyResult>(extraBufferCapacity = 8)
    val luckyResult: SharedFlow<LuckyResult> = _luckyResult.asSharedFlow()
    private val _guardianEvent = MutableSharedFlow<GuardianEvent>(extraBufferCapacity = 8)
    val guardianEvent: SharedFlow<GuardianEvent> = _guardianEvent.asSharedFlow()
    /**
     * Single stream for battle updates and duet intros, told apart by the type field.
     */
    private val _battleEvent = MutableSharedFlow<BattleSocketEvent>(extraBufferCapacity = 8)
    val battleEvent: SharedFlow<BattleSocketEvent> = _battleEvent.asSharedFlow()
    private val _handRaisedEvents = MutableSharedFlow<HandRaisedEvent>(extraBufferCapacity = 16)
    val handRaisedEvents: SharedFlow<HandRaisedEvent> = _handRaisedEvents.asSharedFlow()
    private val _raidIncoming = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val raidIncoming: SharedFlow<String> = _raidIncoming.asSharedFlow()
    private val _hypeTrain = MutableSharedFlow<HypeTrainData>(extraBufferCapacity = 4)
    val hypeTrain: SharedFlow<HypeTrainData> = _hypeTrain.asSharedFlow()
    private val _streamEffects = kotlinx.coroutines.flow.MutableSharedFlow<StreamEffectData>(extraBufferCapacity = 16)
    val streamEffects: SharedFlow<StreamEffectData> = _streamEffects.asSharedFlow()
    private val _duetInvite = MutableSharedFlow<DuetInvite>(extraBufferCapacity = 4)
    private val _duetStarted = MutableSharedFlow<DuetStarted>(extraBufferCapacity = 4)
    val duetInvite: SharedFlow<DuetInvite> = _duetInvite.asSharedFlow()
    val duetStarted: SharedFlow<DuetStarted> = _duetStarted.asSharedFlow()
    private val _duettHinweis = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val duettHinweis: SharedFlow<String> = _duettHinweis.asSharedFlow()
    private val _duetEnded = MutableSharedFlow<DuetEnded>(extraBufferCapacity = 4)
    val duetEnded: SharedFlow<DuetEnded> = _duetEnded.asSharedFlow()

    /**
     * Remembers the latest battle id and round, so start, timer, extension and snapshot events
     * from an older round can be rejected.
     */
    private val uhrRunden = DuellRundenWaechter()

    // Token fuer die Socket-Anmeldung: bevorzugt das Stream-JWT, sonst das Access-Token.
    private val anmeldung = SocketAnmeldung {
        tokenStore.streamJwt?.takeIf { it.isNotBlank() }
            ?: tokenStore.accessToken?.takeIf { it.isNotBlank() }
    }

    /**
     * Scope for delayed join retries and for battle-ended deliveries that must wait for buffer
     * space; SupervisorJob keeps one failed coroutine from cancelling the others.
     */
    private val endeScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)

    private val _shoutout = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val shoutout: kotlinx.coroutines.flow.SharedFlow<String> = _shoutout.asSharedFlow()
    private val _chatError = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val chatError: SharedFlow<String> = _chatError.asSharedFlow()
    /**
     * Last gifter name; null until the first gift-alert with a username.
     */
    private val _lastGifter = MutableStateFlow<String?>(null)
    val lastGifter: StateFlow<String?> = _lastGifter.asStateFlow()
    /**
     * Gift alerts accepted by emitGiftOnce; with a full buffer a further alert is dropped although
     * its key is already recorded as seen.
     */
    private val _giftReceived = kotlinx.coroutines.flow.MutableSharedFlow<GiftAlertData>(extraBufferCapacity = 128)
    val giftReceived: kotlinx.coroutines.flow.SharedFlow<GiftAlertData> = _giftReceived.asSharedFlow()
    private val _giftThanks = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val giftThanks: kotlinx.coroutines.flow.SharedFlow<String> = _giftThanks.asSharedFlow()
    private val _chestAwarded = kotlinx.coroutines.flow.MutableSharedFlow<ChestAwardedData>(extraBufferCapacity = 4)
    val chestAwarded: kotlinx.coroutines.flow.SharedFlow<ChestAwardedData> = _chestAwarded.asSharedFlow()
    private val _newFollower = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val newFollower: kotlinx.coroutines.flow.SharedFlow<String> = _newFollower.asSharedFlow()

    // Ein gueltiger Zaehlerstand laesst die Likes nur steigen; ohne Zahl zaehlt optional +1.
    private fun applyLikePayload(args: Array<out Any?>, incrementFallback: Boolean) {
        // The count can be a JSON object searched by extractLikeCount, a number or numeric text;
        // anything else counts as missing.
        val count: Int? = when (val first = args.firstOrNull()) {
            is JSONObject -> extractLikeCount(first)
            is Number -> first.toInt()
            is String -> first.toIntOrNull()
            else -> null
        }
        // Worked cases: current 120 and payload 100 keep 120; payload 130 sets 130; a missing or
        // negative count adds 1 only when incrementFallback is set.
        if (count != null && count >= 0) {
            val current = _likes.value
            _likes.value = if (count < current) current else count
            return
        }
        if (incrementFallback) {
            _likes.value = _likes.value + 1
        }
    }
    /**
     * The one live socket; connect() creates it, disconnect() clears it, and callbacks compare
     * against it to tell a replaced socket apart.
     */
    private var socket: Socket? = null
    /**
     * Room the app is in or is joining; set at the start of joinRoom before the acknowledgement
     * arrives and cleared only by disconnect, so it survives a dropped connection for the
     * automatic rejoin.
     */
    private var currentRoomId: String? = null

    // Raum, aus dem gekickt wurde → kein Auto-Rejoin
    @Volatile private var gekicktAus: String? = null
    // Laufender Auto-Rejoin; wird beim Trennen abgebrochen
    @Volatile private var rejoinJob: kotlinx.coroutines.Job? = null
    // Anzahl verzögerter join-room-Wiederholungen
    @Volatile private var beitrittWiederholungen = 0
    /**
     * Epoch milliseconds until which chat sending is blocked locally; 0 means not muted. Set from
     * live-mod status and chat-muted, cleared on unmute, room change and disconnects.
     */
    @Volatile private var stummBis = 0L
    /**
     * Schedules one more join attempt 3 s later, at most five per room: the counter is reset on a
     * room change or an accepted join. The delayed attempt is skipped when the room changed, the
     * join already worked, the client was kicked from that room, or the socket is down. A sixth
     * retry request only logs.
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
            if (socket?.connected() != true) return@launch
            // Failures are swallowed; a further retry answer inside this joinRoom call schedules
            // the next attempt through the same counter.
            runCatching { joinRoom(roomId) }
        }
    }

    /**
     * Erster bereinigte Wert der angegebenen Schlüssel, der vorhanden und nicht null ist.
     */
    @JvmName("cleanChatStringOf")
    private fun JSONObject.cleanChatString(vararg keys: String): String? {
        // Keys are tried in order; an absent key or explicit JSON null is skipped, and any other
        // value is turned into text and cleaned. With keys a, b and {a: " ", b: "x"} the result is
        // x, while {a: "undefined"} alone gives null. Numbers come back as their text form.
        for (k in keys) {
            if (!has(k) || isNull(k)) continue
            val raw = opt(k)?.toString()
            val clean = cleanChatMeta(raw)
            if (clean != null) return clean
        }
        return null
    }

    /**
     * Plain-parameter form so the companion handlers can call the extension on this instance.
     */
    private fun cleanChatString(json: JSONObject, vararg keys: String): String? = json.cleanChatString(*keys)

    /** Socket verbunden: Status melden und ggf. dem aktuellen Raum erneut beitreten. */
    private fun onSocketConnected() {
        // Runs on every connect, including the client's automatic reconnects.
        Log.d("MediasoupSignaling", "Socket connected")
        anmeldung.verbunden()
        _isConnected.value = true
        // Connect events go out even without a room, carrying an empty room id.
        _herzEreignisse.tryEmit(HerzEreignis.Verbunden(currentRoomId ?: ""))
        _welleEreignisse.tryEmit(WelleEreignis.Verbunden(currentRoomId ?: ""))
        TopSchenkerZentrale.anstoss(currentRoomId)
        val roomId = currentRoomId
        // A moderation kick recorded for this room stops the automatic rejoin until a later join
        // for this room is accepted.
        if (roomId != null && roomId == gekicktAus) {
            Log.i("MediasoupSignaling", "Kein Auto-Rejoin: gekickt aus $roomId")
            return
        }
        if (roomId != null) {
            Log.d("MediasoupSignaling", "(Re)join room on connect: $roomId")
            // Marked not joined before the rejoin, so istImRaum and sendChatMessage treat the room
            // as not joined until the new acknowledgement arrives.
            _isJoined.value = false
            // The join waits for an acknowledgement, so it runs on its own thread after a 600 ms
            // pause rather than blocking inside this connect callback.
            Thread {
                Thread.sleep(600L)
                runCatching {
                    runBlocking {
                        // Stores the runBlocking job so onSocketDisconnected can cancel a rejoin
                        // that is still waiting.
                        rejoinJob = coroutineContext[kotlinx.coroutines.Job]
                        joinRoom(roomId)
                    }
                    Log.d("MediasoupSignaling", "Auto-rejoin done, likes=${_likes.value}")
                }
            }.start()
        }
    }

    /** Socket getrennt: Verbindungs- und Raumstatus zurücksetzen. */
    private fun onSocketDisconnected(args: Array<out Any?>) {
        // Unlike disconnect(), keeps currentRoomId and the room data, so the next connect can
        // rejoin the same room.
        Log.d("MediasoupSignaling", "Socket disconnected: " + args.firstOrNull())
        _isConnected.value = false
        _isJoined.value = false
        rejoinJob?.cancel()
        // A new generation makes live-mod acknowledgements from before the drop count as stale.
        liveModNeueGeneration()
        liveMod.getrennt()
        stummBis = 0L
        hostPause.reset()
    }

    /** Eingehende Duell-Einladung. */
    private fun onBattleInvite(args: Array<out Any?>) {
        // The challenger name comes from the first usable of three fields; lobby defaults to
        // battle.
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
        // Emitted even without a payload, with an empty opponent.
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
        // Opponent precedence: an explicit opponent field, then the first non-blank room of
        // challenger and challenged that differs from the own room, then the challenged room, then
        // the challenger room. With own room anna, challenger anna and challenged ben this gives
        // ben. The countdown defaults to 10 seconds.
        val data = args.firstOrNull() as? JSONObject ?: return
        val ownRoom = currentRoomId ?: ""
        val challengerRoom = data.cleanChatString("challengerRoomId") ?: ""
        val challengedRoom = data.cleanChatString("challengedRoomId") ?: ""
        // Gegner: explizit gemeldet, sonst der erste fremde Raum, sonst der herausgeforderte bzw. herausfordernde Raum
        val opponent = data.cleanChatString("opponent")
            ?: listOf(challengerRoom, challengedRoom).firstOrNull {
                it.isNotBlank() && !it.equals(ownRoom, ignoreCase = true)
            }
            ?: if (challengedRoom.isNotBlank()) challengedRoom else challengerRoom
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "warmup",
                opponent = opponent,
                lobby = data.optString("lobby", "battle"),
                battleId = data.optString("battleId", ""),
                secondsLeft = data.optInt("countdown", 10),
            )
        )
    }

    /** Intro vor dem Duellstart mit verbleibender Intro-Zeit in Sekunden. */
    private fun onBattleIntro(args: Array<out Any?>) {
        // Rest time as in onDuetIntroStarted, rounded up to seconds and clamped to 0..30; without
        // an opponentRoomId the own room is reported as opponent.
        val data = args.firstOrNull() as? JSONObject ?: return
        val ownRoom = currentRoomId ?: ""
        val opponentRoom = data.cleanChatString("opponentRoomId") ?: ""
        val restMs = data.battleIntroRestMs(data.optInt("durationMs", 5000))
        val sekunden = ceil(restMs.coerceAtLeast(0L) / 1000.0).toInt()
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "intro",
                opponent = if (opponentRoom.isBlank()) ownRoom else opponentRoom,
                battleId = data.optString("battleId", ""),
                secondsLeft = sekunden.coerceIn(0, 30),
            )
        )
    }

    /** Duell gestartet; verspätete oder bereits beendete Duelle werden verworfen. */
    private fun onBattleStarted(args: Array<out Any?>) {
        // Two gates run first: OrbitDuellZentrale must accept the battle id as begun, and
        // uhrRunden must accept the round as a start; either refusal drops the event.
        val data = args.firstOrNull() as? JSONObject ?: return
        if (!OrbitDuellZentrale.duellBegonnen(data.optString("battleId", ""))) {
            Log.i(
                "MediasoupSignaling",
                "battle-started fuer beendetes/abgeloestes Duell " + data.optString("battleId", "") + " verworfen",
            )
            return
        }
        val runde = DuellUhr.rundeAus(data, 1)
        val battleId = data.optString("battleId", "")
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
        // Duration precedence: durationSeconds, then durationMs divided by 1000, then 300 s; a
        // negative value becomes 0. For example durationMs 90500 gives 90.
        var dauer = when {
            data.has("durationSeconds") -> data.optInt("durationSeconds", 300)
            data.has("durationMs") -> (data.optLong("durationMs", 300_000L) / 1000L).toInt()
            else -> 300
        }
        if (dauer < 0) dauer = 0
        // Teams are handed to DuellZentrale and the orbit state is requested before the started
        // event is emitted.
        val teams: Map<String, BattleTeam> = duellTeamsAus(data)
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
                endeLokal = duellEndeLokalAus(data, dauer * 1000L),
            )
        )
    }

    /** Duell beendet: Teams und Ende an die Zentralen melden und das Ergebnis zustellen. */
    private fun onBattleEnded(args: Array<out Any?>) {
        // An absent winner, JSON null, or the texts null or undefined all become empty, which also
        // makes the result a draw. DuellZentrale is always told about teams and end; the ended
        // event is delivered only when OrbitDuellZentrale.duellBeendet returns true for the battle
        // id.
        val data = args.firstOrNull() as? JSONObject ?: return
        val winner = if (!data.isNull("winner")) {
            data.optString("winner", "").trim().takeUnless {
                it.equals("null", ignoreCase = true) || it.equals("undefined", ignoreCase = true)
            } ?: ""
        } else {
            ""
        }
        val teams: Map<String, BattleTeam> = duellTeamsAus(data)
        DuellZentrale.teamsSetzen(data.optString("battleId", ""), teams)
        DuellZentrale.battleBeendet(data.optString("battleId", ""))
        if (OrbitDuellZentrale.duellBeendet(data.optString("battleId", ""))) {
            val unentschieden = data.optBoolean("draw", false) || winner.isEmpty()
            endeZustellen(
                BattleSocketEvent(
                    type = "ended",
                    battleId = data.optString("battleId", ""),
                    winner = winner,
                    draw = unentschieden,
                    teams = teams,
                )
            )
        }
    }

    /**
     * Orbit state can also carry a final score; orbitEmpfangen then delivers the end itself.
     */
    private fun onOrbitEvent(args: Array<out Any?>) {
        orbitEmpfangen(args.firstOrNull() as? JSONObject)
    }

    /**
     * Forwards the event name too, since one listener shape serves orbit-komet, schwarzes-loch and
     * schwarzes-loch-moment.
     */
    private fun onLiveEvent(eventName: String, args: Array<out Any?>) {
        OrbitLiveZentrale.ereignis(currentRoomId, eventName, args.firstOrNull())
    }

    /**
     * Teams go to DuellZentrale whenever the payload is an object; the score event is emitted only
     * when a scores object is present.
     */
    private fun onScores(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val duellTeams = duellTeamsAus(payload)
                        DuellZentrale.teamsSetzen(
                            battleId = payload.optString("battleId"),
                            teams = duellTeams
                        )
                        payload.optJSONObject("scores")?.let { scores ->
                            signaling._battleEvent.tryEmit(
                                BattleSocketEvent(
                                    type = "score",
                                    scores = duellPunkteAus(scores),
                                    battleId = payload.optString("battleId"),
                                    teams = duellTeams
                                )
                            )
                        }
                    }
                }
            }
    

    /**
     * Team updates only reach DuellZentrale; no battle event is emitted.
     */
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
    

    /**
     * The object payload is passed on unchanged to DuellZentrale.einladungAus.
     */
    private fun onInvite(os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let(DuellZentrale::einladungAus)
                }
            }
    

    /**
     * Only a non-blank username is reported as declined.
     */
    private fun onRejected(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val username = signaling.cleanChatString(payload, "username").orEmpty()
                        if (username.isNotBlank()) DuellZentrale.abgelehnt(username)
                    }
                }
            }
    

    /**
     * scoreDelta carries opponentPenalty, 0 when missing.
     */
    private fun onBoost(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type            = "boost",
                                battleId        = payload.optString("battleId"),
                                actor    = payload.optString("fromUsername"),
                                scoreDelta = payload.optInt("opponentPenalty", 0)
                            )
                        )
                    }
                }
            }
    

    /**
     * scoreDelta carries showAmount; no battle id is read from this payload.
     */
    private fun onTaunt(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type            = "taunt",
                                actor    = payload.optString("fromUsername"),
                                scoreDelta = payload.optInt("showAmount", 0)
                            )
                        )
                    }
                }
            }
    

    /**
     * durationMs defaults to 20000 and is truncated to seconds, so 7500 gives 7. The multiplier
     * defaults to 2.0.
     */
    private fun onBonusStart(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val duration = payload.optLong("durationMs", 20_000)
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type          = "bonus-start",
                                battleId      = payload.optString("battleId"),
                                secondsLeft   = (duration / 1000).toInt(),
                                bonusMultiplier    = payload.optDouble("multiplier", 2.0).toFloat()
                            )
                        )
                    }
                }
            }
    

    /**
     * The payload is not read.
     */
    private fun onBonusEnd(signaling: MediasoupSignaling, os: Array<Any?>) {
                signaling._battleEvent.tryEmit(BattleSocketEvent(type = "bonus-end"))
            }
    

    /**
     * The opponent field carries civName and the first usable of label, specialAbility and
     * trigger, joined by a colon with blanks removed: Rome and Legion give Rome: Legion, and a
     * missing label gives just Rome.
     */
    private fun onCivBonus(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        signaling._battleEvent.tryEmit(
                            BattleSocketEvent(
                                type       = "civ-bonus",
                                opponent    = listOf(
                                    signaling.cleanChatString(payload, "civName").orEmpty(),
                                    signaling.cleanChatString(payload, "label", "specialAbility", "trigger").orEmpty()
                                ).filter { it.isNotBlank() }.joinToString(": "),
                                battleId   = payload.optString("battleId")
                            )
                        )
                    }
                }
            }
    

    /**
     * Rejected when uhrRunden sees an older round. Seconds come from secondsLeft, then
     * remainingSeconds, then 30.
     */
    private fun onTimer(signaling: MediasoupSignaling, os: Array<Any?>) {
                val payload = os.firstOrNull() as? JSONObject ?: return
                val runde = DuellUhr.rundeAus(payload, 1)
                if (!signaling.uhrRunden.pruefen(payload.optString("battleId"), runde, false)) return
                val sec = payload.optInt("secondsLeft", payload.optInt("remainingSeconds", 30))
                signaling._battleEvent.tryEmit(
                    BattleSocketEvent(
                        type       = "timer",
                        battleId   = payload.optString("battleId"),
                        secondsLeft = sec,
                        round = DuellUhr.rundeAus(payload, 1),
                        kannVerlaengern  = payload.optBoolean("canExtend", false),
                        endeLokal = duellEndeLokalAus(payload, sec * 1000L)
                    )
                )
            }
    

    /**
     * Older rounds are rejected first. Round defaults to 2, maxRounds to 5 and the duration handed
     * to duellEndeLokalAus to 300000 ms.
     */
    private fun onExtended(signaling: MediasoupSignaling, os: Array<Any?>) {
                val payload = os.firstOrNull() as? JSONObject ?: return
                if (!signaling.uhrRunden.pruefen(payload.optString("battleId"), DuellUhr.rundeAus(payload, 2), false)) return
                signaling._battleEvent.tryEmit(
                    BattleSocketEvent(
                        type        = "extended",
                        battleId    = payload.optString("battleId"),
                        round = DuellUhr.rundeAus(payload, 2),
                        maxRounds   = payload.optInt("maxRounds", 5),
                        endeLokal = duellEndeLokalAus(payload, payload.optLong("durationMs", 300_000))
                    )
                )
            }
    

    /**
     * Scores accept numbers, objects or text through duellPunkteAus; a missing scores object gives
     * an empty map.
     */
    private fun onSnapshot(signaling: MediasoupSignaling, os: Array<Any?>) {
                val payload = os.firstOrNull() as? JSONObject ?: return
                if (!signaling.uhrRunden.pruefen(payload.optString("battleId"), DuellUhr.rundeAus(payload, 1), false)) return
                val parsedScores = duellPunkteAus(payload.optJSONObject("scores"))
                signaling._battleEvent.tryEmit(
                    BattleSocketEvent(
                        type     = "snapshot",
                        battleId = payload.optString("battleId"),
                        round = DuellUhr.rundeAus(payload, 1),
                        scores   = parsedScores,
                        teams    = duellTeamsAus(payload),
                        endeLokal = duellEndeLokalAus(payload, payload.optLong("timeLeftMs", 0L))
                    )
                )
            }
    

    /**
     * Needs a socket id from one of four fields; the name defaults to Gast.
     */
    private fun onGuestCamRequest(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val socketId = signaling.cleanChatString(payload, "socketId", "socket_id", "peerId", "id").orEmpty()
                        if (socketId.isNotBlank()) {
                            signaling._guestCamRequests.tryEmit(
                                GuestCamRequest(
                                    peerId = socketId,
                                    username = signaling.cleanChatString(payload, "username", "name") ?: "Gast"
                                )
                            )
                        }
                    }
                }
            }
    

    /**
     * The lambda lets anmeldung check whether the failing socket is still the current one.
     */
    private fun onSocketConnectError(signaling: MediasoupSignaling, socket: Socket, os: Array<Any?>) {
                Log.e(TAG, "Socket connect error: ${os.firstOrNull()}")
                signaling._isConnected.value = false
                signaling.hostPause.reset()
                signaling.anmeldung.verbindungsfehler(socket, os) { isCurrentSocket(signaling, socket) }
            }
    

    /**
     * Reference identity, not equality.
     */
    private fun isCurrentSocket(signaling: MediasoupSignaling, socket: Socket) = signaling.socket === socket
    

    /**
     * Same rules as cam requests, on the voice-request stream.
     */
    private fun onGuestVoiceRequest(signaling: MediasoupSignaling, os: Array<Any?>) {
                os.firstOrNull()?.let { data ->
                    (data as? JSONObject)?.let { payload ->
                        val socketId = signaling.cleanChatString(payload, "socketId", "socket_id", "peerId", "id").orEmpty()
                        if (socketId.isNotBlank()) {
                            signaling._guestVoiceRequests.tryEmit(
                                GuestVoiceRequest(
                                    peerId = socketId,
                                    username = signaling.cleanChatString(payload, "username", "name") ?: "Gast"
                                )
                            )
                        }
                    }
                }
            }
    

    /**
     * Unlike cam and voice requests, a hand raise is emitted even with a blank socket id; the name
     * defaults to Gast and the message to a hand sign.
     */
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
    

    /**
     * LiveKit credentials may sit under livekit, liveKit or directly in the payload. Without a
     * token the grant is dropped; the url falls back to a configured server address and the room
     * to the current room.
     */
    private fun onCamGranted(signaling: MediasoupSignaling, os: Array<Any?>) {
                val payload = os.firstOrNull() as? JSONObject ?: run {
                    Log.w(TAG, "cam-granted ignored: missing payload")
                    return
                }
                val data = payload.optJSONObject("livekit")
                    ?: payload.optJSONObject("liveKit")
                    ?: payload
                val token = signaling.cleanChatString(data, "token", "liveKitToken", "livekit_token").orEmpty()
                val url = signaling.cleanChatString(data, "url", "liveKitUrl", "livekit_url")
                    ?: de.quaririx.app.data.remote.server("wss://streaming.example/livekit")
                val room = signaling.cleanChatString(data, "room", "roomId", "room_id") ?: signaling.currentRoomId.orEmpty()
                val identity = signaling.cleanChatString(data, "identity").orEmpty()

                if (token.isBlank()) {
                    Log.w(TAG, "cam-granted ignored: missing LiveKit token")
                    return
                }

                signaling._camGranted.tryEmit(
                    CamGrantedToken(
                        token = token,
                        url   = url,
                        room       = room,
                        identity     = identity
                    )
                )
                Log.d("Signaling", "cam-granted: room=$room identity=$identity")
            }
    

    /**
     * Only acts when allowed or enabled is present; allowed wins, so {enabled: false} gives false
     * and {allowed: true, enabled: false} gives true.
     */
    private fun onGuestAllowed(signaling: MediasoupSignaling, os: Array<Any?>) {
                (os.firstOrNull() as? JSONObject)
                    ?.takeIf { it.has("allowed") || it.has("enabled") }
                    ?.let { data ->
                        signaling._gaesteErlaubt.value = data.optBoolean("allowed", data.optBoolean("enabled", true))
                    }
            }
    

    /**
     * Only the reason guest-mode-disabled turns guests off locally; every cam-denied is still
     * forwarded to DuellZentrale and signalled as a revoked cam.
     */
    private fun onCamDenied(signaling: MediasoupSignaling, os: Array<Any?>) {
                (os.firstOrNull() as? JSONObject)?.let { payload ->
                    if (payload.optString("reason") == "guest-mode-disabled") {
                        signaling._gaesteErlaubt.value = false
                    }
                }
                DuellZentrale.camDenied(os.firstOrNull() as? JSONObject)
                signaling._camRevoked.tryEmit(Unit)
            }
    

    /**
     * Last overlay config from the server; setzeAnordnung and setzeMaske copy it as the base of
     * their request, and joinRoom drops it on room change.
     */
    @Volatile
    private var letzteOverlayConfig: JSONObject? = null

    /**
     * Last watch layout from the server, sent back by setzeAnordnung; also dropped on room change.
     */
    @Volatile
    private var letztesWatchLayout: String? = null

    // ========== Event Handlers ==========

    private fun handleViewerCount(os: Array<Any?>) {
        // A count tagged with another room is ignored and an untagged one accepted. The count can
        // be a number, numeric text or an object, where count is read first; negative values are
        // ignored.
        val o = os.firstOrNull()
        // Zahl aus einem fremden Raum verwerfen; fehlt die Raumangabe, wird sie angenommen.
        if (o is JSONObject) {
            val room = cleanChatString(o, "roomId", "room")
            val mine = currentRoomId
            if (room != null && mine != null && !room.equals(mine, ignoreCase = true)) return
        }
        val count = when (o) {
            is Number -> o.toInt()
            is String -> o.toIntOrNull()
            is JSONObject -> zuschauerZahlAus(o)
            else -> null
        }
        if (count != null && count >= 0) {
            _viewerCount.value = count
        }
    }

    /**
     * Einzelner Zuschauer-Beitritt: aktualisiert die Zuschauerzahl (nur fuer den eigenen
     * Raum) und meldet den Beitritt, sofern er nicht vom Host stammt.
     */
    private fun handleViewerJoin(os: Array<Any?>) {
        // Uses the non-primary field list, so the payload's count field is not taken as viewer
        // count. The join event itself is emitted even for another room; only a host role is left
        // out.
        val data = os.firstOrNull() as? JSONObject ?: return
        // Zahl nur aus dem eigenen Raum uebernehmen; fehlt die Raumangabe, wird sie angenommen.
        val room = cleanChatString(data, "roomId", "room")
        val mine = currentRoomId
        if (room == null || mine == null || room.equals(mine, ignoreCase = true)) {
            zuschauerZahlAus(data, primaer = false)?.let { _viewerCount.value = it }
        }
        val event = parseViewerJoinEvent(data)
        // Host-Beitritte werden nicht als Zuschauer-Beitritt gemeldet.
        if (event != null && event.role != "host") {
            _viewerJoinEvents.tryEmit(event)
        }
    }

    /** Peer-Liste als JSONArray; nicht lesbare Eintraege werden uebersprungen. */
    private fun handlePeerList(os: Array<Any?>) {
        // Every entry is read with getJSONObject, which throws for a non-object entry; the catch
        // then keeps the previous list. Entries that parse to null are left out.
        try {
            val arr = os.firstOrNull() as? JSONArray ?: return
            val list = mutableListOf<PeerInfo>()
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                parsePeerJson(obj)?.let { list.add(it) }
            }
            _peers.value = list
        } catch (e: Exception) {
        }
    }

    /** Stream beendet: Host-Pause zuruecksetzen und das Ende-Ereignis melden. */
    private fun handleStreamEnded(os: Array<Any?>) {
        // Both stream-ended and host-stream-ended arrive here.
        hostPause.reset()
        _streamEnded.tryEmit(parseStreamEndedEvent(os))
    }

    /** Host-Warnung an den Pause-Tracker weiterreichen. */
    private fun handleHostWarning(os: Array<Any?>) {
        // The raw first argument goes to the tracker.
        hostPause.onWarning(os.firstOrNull())
    }

    /**
     * Any resume clears the pause state; the payload is not read.
     */
    private fun handleHostResume(os: Array<Any?>) {
        hostPause.reset()
    }

    /**
     * Moduswechsel: uebernimmt Anordnung, Overlay-Konfiguration, Watch-Layout und Maske
     * und spiegelt den Open-Join-Zustand.
     */
    private fun handleModeChanged(os: Array<Any?>) {
        // Arrangement: a non-blank value replaces it, an overlay without one clears it, and no
        // overlay leaves it. A non-blank mask is stored, and a mask other than cohost8 forces open
        // join off and returns early; only with cohost8 or no mask does the overlay's open_join
        // apply.
        val data = os.firstOrNull() as? JSONObject
        val overlay = data?.optJSONObject("overlay_config")
            ?: data?.optJSONObject("overlayConfig")
        val arrangement = overlay?.let { cleanChatString(it, "arrangement") }.orEmpty()
        if (arrangement.isNotBlank()) {
            _aktiveAnordnung.value = arrangement
        } else if (overlay != null) {
            _aktiveAnordnung.value = ""
        }
        if (overlay != null) letzteOverlayConfig = overlay
        data?.let { cleanChatString(it, "watch_layout", "watchLayout") }?.let { letztesWatchLayout = it }

        val aktuellerRaum = currentRoomId
        val maskeFuerAnzeige = if (arrangement.isNotBlank()) arrangement else "(keine)"
        val streamMode = data?.let { cleanChatString(it, "stream_mode", "streamMode") }
        val changedBy = data?.let { cleanChatString(it, "changed_by") }
        Log.i(
            "HostAnordnung",
            "mode-changed raum=$aktuellerRaum anordnung=$maskeFuerAnzeige " +
                "maske=$streamMode von=$changedBy",
        )
        // The mask is read again, now for the state rather than the log.
        val maskeRoh = data?.let { cleanChatString(it, "stream_mode", "streamMode") }.orEmpty()
        if (maskeRoh.isNotBlank()) _aktiveMaske.value = maskeRoh
        // Jede gesetzte Maske ausser cohost8 schliesst den offenen Beitritt.
        if (maskeRoh.isNotBlank() && maskeRoh != "cohost8") {
            _offenerBeitritt.value = false
            return
        }
        if (overlay != null && overlay.has("open_join")) {
            _offenerBeitritt.value = overlay.optBoolean("open_join", false)
        }
    }

    /** Abgelehnter offener Beitritt; meldet den Grund (leer, wenn keiner kam). */
    private fun handleJoinRejected(os: Array<Any?>) {
        // The reason is emitted as an empty string when none came.
        val data = os.firstOrNull() as? JSONObject
        val reason = data?.let { cleanChatString(it, "reason") }.orEmpty()
        _offenerBeitrittAbgelehnt.tryEmit(reason)
    }

    /** Automatischer Gast-Beitritt (offener Beitritt). */
    private fun handleGastAutoBeigetreten(os: Array<Any?>) {
        // Emitted even when username and identity are empty.
        val data = os.firstOrNull() as? JSONObject ?: return
        val username = cleanChatString(data, "username").orEmpty()
        val identity = cleanChatString(data, "identity").orEmpty()
        _gastAutoBeigetreten.tryEmit(GastAutoBeigetreten(username, identity))
    }

    /** Host-Filter: leere oder "none"-Kennung entfernt den Filter. */
    private fun handleHostFilter(os: Array<Any?>) {
        // A blank id or none clears the filter; otherwise the name defaults to the id and the
        // emoji to a sparkle sign.
        val data = os.firstOrNull() as? JSONObject
        val filterId = data?.let { cleanChatString(it, "filterId") }.orEmpty()
        val info = if (filterId.isNotBlank() && filterId != "none") {
            HostFilterInfo(
                filterId,
                data?.let { cleanChatString(it, "filterName") }.orEmpty().ifBlank { filterId },
                data?.let { cleanChatString(it, "filterEmoji") }.orEmpty().ifBlank { "\u2728" },
            )
        } else {
            null
        }
        _hostFilter.value = info
    }

    private fun handleClipStatus(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject ?: return
        // A message without a status carries nothing to show.
        val status = cleanChatString(data, "status") ?: return
        // Host, url and error each come from the first usable of their listed fields; progress
        // defaults to 0.
        _clipStatus.tryEmit(
            de.quaririx.app.ws.ClipStatusPayload(
                status = status,
                hostUsername = cleanChatString(data, "hostUsername", "host", "roomId", "room"),
                url = cleanChatString(data, "url", "videoUrl", "video_url"),
                progress = data.optInt("progress", 0),
                error = cleanChatString(data, "error", "message"),
            )
        )
    }

    /**
     * Entry checks and show starts are handed to EintrittBus with the current room.
     */
    private fun handleEintritt(os: Array<Any?>) {
        EintrittBus.ausSocket(os, currentRoomId)
    }

    private fun handleEintrittShow(os: Array<Any?>) {
        EintrittBus.ausShowSocket(os, currentRoomId)
    }

    /**
     * Only a gift error that EintrittBus turns into text is reported.
     */
    private fun handleGeschenkFehler(os: Array<Any?>) {
        val text = EintrittBus.geschenkFehler(os.firstOrNull() as? JSONObject)
        if (text != null) EintrittBus.melden(text)
    }

    /** Eigener Live-Mod-Status: Stummzeit uebernehmen, bei Ernennungsrecht die Mod-Liste laden. */
    private fun handleLiveModStatus(os: Array<Any?>) {
        // A null status from LiveModStand is ignored; otherwise the mute deadline is taken over
        // and, when appointing is allowed, the mod list is fetched.
        val stand = liveMod.statusAus(os.firstOrNull(), currentRoomId) ?: return
        stummBis = stand.stummBisMs
        if (stand.darfErnennen) liveModListeLaden()
    }

    private fun handleLiveModChanged(os: Array<Any?>) {
        liveMod.geaendertAus(os.firstOrNull(), currentRoomId)
    }

    private fun handleLiveModList(os: Array<Any?>) {
        liveMod.listeAus(os.firstOrNull(), currentRoomId)
    }

    /**
     * Pin events touch only liveMod; the unpin payload is not read.
     */
    private fun handlePinAus(os: Array<Any?>) {
        liveMod.pinAus(os.firstOrNull())
    }

    private fun handlePinWeg(os: Array<Any?>) {
        liveMod.pinWeg()
    }

    /** Stummschaltung fuer den eigenen Raum; Dauer in Sekunden (1 s bis 24 h, Standard 600). */
    private fun handleStumm(os: Array<Any?>) {
        // Applies only when LiveModParser accepts the room. Duration in seconds is clamped to
        // 1..86400: 120 sets the end 120000 ms from now, 0 becomes 1 s, and a missing value means
        // 600 s.
        val data = os.firstOrNull() as? JSONObject
        if (!LiveModParser.raumPasst(data?.optString("roomId").orEmpty(), currentRoomId)) return
        stummBis = (data?.optInt("duration", 600) ?: 600).coerceIn(1, 86400) * 1000L +
            System.currentTimeMillis()
        _chatError.tryEmit(AppTexte.s(R.string.livemod_stumm))
    }

    /** Aufhebung der Stummschaltung; nur gemeldet, wenn dieses Geraet stumm war. */
    private fun handleEntstumm(os: Array<Any?>) {
        // Ignored unless the room matches and a mute is active, so repeated unmute events produce
        // one notice.
        val data = os.firstOrNull() as? JSONObject
        if (!LiveModParser.raumPasst(data?.optString("roomId").orEmpty(), currentRoomId) || stummBis == 0L) return
        stummBis = 0L
        _chatError.tryEmit(AppTexte.s(R.string.livemod_entstummt))
    }

    /**
     * Rauswurf: ein Mod-Kick gilt nur fuer den eigenen Raum und wird sonst verworfen;
     * ein anderer Kick wird ohne Raum gemeldet.
     */
    private fun handleKicked(os: Array<Any?>) {
        // With a mod-kick code, only a kick for the current room counts: it is recorded to stop
        // automatic rejoin and emitted with the room. A kick without such a code is emitted
        // without room and does not block rejoin.
        val data = os.firstOrNull() as? JSONObject
        val reason = data?.let { cleanChatString(it, "reason") }.orEmpty()
        Log.d(TAG, "kicked: $reason")
        val raum = currentRoomId
        if (LiveModParser.hatModKickCode(os.firstOrNull())) {
            if (raum != null && LiveModParser.istModKick(os.firstOrNull(), raum)) {
                gekicktAus = raum
                _kicked.tryEmit(KickedEvent(reason, raum))
            } else {
                Log.i(TAG, "kicked (live_kicked) fuer fremden Raum verworfen")
            }
        } else {
            _kicked.tryEmit(KickedEvent(reason))
        }
    }

    /** Like-Puls weiterreichen. */
    private fun handleLikePulse(os: Array<Any?>) = emitLikePulse(os, "like-pulse")

    /** Duell-Likes an die DuellLikeZentrale weiterreichen. */
    private fun handleDuellLike(os: Array<Any?>) =
        DuellLikeZentrale.ausSocket(os.firstOrNull())

    /** Herzleiste-Stand fuer den aktuellen Raum; meldet zusaetzlich an den ClubHerzBus. */
    private fun handleHerzStand(os: Array<Any?>) {
        // ClubHerzBus is notified for the room even when the parser yields nothing.
        HerzleisteParser.stand(os.firstOrNull(), currentRoomId)?.let {
            _herzEreignisse.tryEmit(it)
        }
        de.quaririx.app.club.ClubHerzBus.melde(currentRoomId)
    }
    /**
     * Pulses are emitted whatever the parser returns; the club bus is notified as well.
     */
    private fun handleHerzPuls(os: Array<Any?>) {
        _herzEreignisse.tryEmit(HerzleisteParser.puls(os.firstOrNull(), currentRoomId))
        de.quaririx.app.club.ClubHerzBus.melde(currentRoomId)
    }
    /**
     * Top events only go to the heart stream.
     */
    private fun handleHerzTop(os: Array<Any?>) {
        HerzleisteParser.top(os.firstOrNull(), currentRoomId)?.let {
            _herzEreignisse.tryEmit(it)
        }
    }

    /** Wellen-Schwung fuer den aktuellen Raum. */
    private fun handleWelleSchwung(os: Array<Any?>) {
        // A null result from the parser emits nothing.
        WelleMachenParser.schwung(os.firstOrNull(), currentRoomId)?.let {
            _welleEreignisse.tryEmit(it)
        }
    }

    /**
     * A payload without count gives null likes, which gastLikeStandAus rejects. The stored count
     * is replaced, not maxed, so a lower server value wins here, unlike in gastLikeMelden.
     */
    private fun handleGastLike(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject ?: return
        gastLikeStandAus(
            roomId = data.optString("roomId"),
            username = data.optString("username"),
            likes = data.takeIf { it.has("count") }?.optInt("count", -1),
        )?.let { stand ->
            // Nur Likes ohne Raumangabe oder aus dem aktuellen Raum uebernehmen.
            if (stand.roomId.isBlank() || currentRoomId == null || stand.roomId == currentRoomId) {
                _gastLikes.value = _gastLikes.value + (stand.username to stand.count)
            }
        }
    }

    /**
     * Replaces one user's total; an untagged total is accepted and one for another room dropped.
     * Unlike geschenkSummenUebernehmen, a lower value overwrites.
     */
    private fun handleGiftSum(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject
        val summe = parseGeschenkSumme(data) ?: return
        // Summen aus einem fremden Raum verwerfen.
        if (summe.roomId.isNotBlank() && currentRoomId != null && summe.roomId != currentRoomId) return
        _geschenkSummen.value = _geschenkSummen.value + (summe.username to summe.total)
    }

    /**
     * Time of the last emitted like pulse, used with lastLikePulseKey.
     */
    private var lastLikePulseAt = 0L
    /**
     * Echo for a sent invite; the opponent is the challenged, target or to field.
     */
    private fun onBattleInviteSent(args: Array<out Any?>) {
        val payload = args.firstOrNull() as? JSONObject ?: return
        val opponent = cleanChatString(payload, "challenged", "target", "to") ?: ""
        val battleId = payload.optString("battleId", "")
        val lobby = payload.optString("lobby", "battle")
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "invite-sent",
                opponent = opponent,
                lobby = lobby,
                battleId = battleId
            )
        )
    }

    /**
     * The opponent field carries the opponent, or the reason when no opponent is given.
     */
    private fun onWarmupCancelled(args: Array<out Any?>) {
        val payload = args.firstOrNull() as? JSONObject
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "warmup-cancelled",
                opponent = payload?.let { cleanChatString(it, "opponent", "reason") } ?: "",
                battleId = payload?.optString("battleId", "") ?: ""
            )
        )
    }

    /**
     * The opponent comes from opponent, roomId or from.
     */
    private fun onOpponentDisconnected(args: Array<out Any?>) {
        val payload = args.firstOrNull() as? JSONObject
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "opponent-disconnected",
                opponent = payload?.let { cleanChatString(it, "opponent", "roomId", "from") } ?: "",
                battleId = payload?.optString("battleId", "") ?: ""
            )
        )
    }

    /**
     * Sends a payload-less event only while connected and reports whether it was sent.
     */
    private fun emitIfConnected(ereignis: String): Boolean {
        val s = socket
        if (s != null && s.connected()) {
            s.emit(ereignis)
            return true
        }
        return false
    }

    /**
     * Liefert ein `battle-ended` an den Empfaenger — ist der Puffer voll, wird per
     * Coroutine nachgeliefert.
     */
    private fun endeZustellen(event: BattleSocketEvent) {
        // Marked delivered before sending. If tryEmit finds the buffer full, a coroutine waits
        // with emit, so this end may reach collectors after events emitted later.
        OrbitDuellZentrale.endeZugestellt(event.battleId)
        // Puffer voll → Zustellung per suspendierendem emit statt Verwerfen.
        if (_battleEvent.tryEmit(event)) {
            return
        }
        Log.i(LOG, "battle ended ${event.battleId}: Puffer voll → Zustellung wartet")
        endeScope.launch { _battleEvent.emit(event) }
    }

    /** Ack per Rueckruf; null, wenn der Socket nicht verbunden ist. */
    private fun emitAck(ackEvent: String, data: JSONObject, onAck: (JSONObject?) -> Unit) {
        val s = socket
        if (s?.connected() == true) {
            s.emit(ackEvent, arrayOf(data), Ack { args -> onAck(args.filterIsInstance<JSONObject>().firstOrNull() ?: JSONObject()) })
        } else {
            onAck(null)
        }
    }

    /** Ack als JSONObject; null, wenn der Socket nicht verbunden ist. */
    private suspend fun emitAck(event: String, payload: JSONObject): JSONObject? =
        suspendCancellableCoroutine { cont ->
            val s = socket
            // Suspending form with the same rules; it has no timeout of its own, so callers that
            // must not wait forever wrap it in withTimeoutOrNull. Cancelling only logs; the
            // emitted request is not withdrawn.
            if (s?.connected() == true) {
                s.emit(event, arrayOf(payload), Ack { args ->
                    cont.resume(args.filterIsInstance<JSONObject>().firstOrNull() ?: JSONObject())
                })
                cont.invokeOnCancellation { Log.w(LOG, "$event: Emit-Callback dropped (socket torn down before ack)") }
            } else {
                Log.e(LOG, "emitAck($event): socket not connected")
                cont.resume(null) { }
            }
        }

    /**
     * Each history entry is parsed with posterIsHost true and emitted one by one; if a collector
     * lags, entries beyond the 64-slot chat buffer are dropped by tryEmit.
     */
    private fun emitChatHistory(payload: Any?) {
        val messages = when (payload) {
            is JSONObject -> payload.optJSONArray("messages")
            is JSONArray -> payload
            else -> null
        } ?: return
        for (idx in 0 until messages.length()) {
            val obj = messages.optJSONObject(idx) ?: continue
            parseStreamChatMessage(obj, true)?.let { _chatMessages.tryEmit(it) }
        }
    }

    /** Suppresses a gift event whose dedup key was already seen within the last 3.5 s. */
    private fun emitGiftOnce(data: GiftAlertData): Boolean {
        val key = data.dedupKey
        val now = System.currentTimeMillis()
        synchronized(recentGiftEvents) {
            val iter = recentGiftEvents.entries.iterator()
            while (iter.hasNext()) {
                if (now - iter.next().value > RECENT_GIFT_WINDOW_MS) iter.remove()
            }
            val previous = recentGiftEvents[key]
            if (previous != null && now - previous <= RECENT_GIFT_WINDOW_MS) {
                Log.d(LOG, "Duplicate gift event suppressed: $key")
                return false
            }
            recentGiftEvents[key] = now
        }
        return _giftReceived.tryEmit(data)
    }

    /**
     * Emits a like pulse. Missing fields fall back to the current like count and empty
     * strings; without an event id the key is built from room, sender and count.
     */
    private fun emitLikePulse(args: Array<out Any?>, source: String) {
        val payload = args.firstOrNull() as? JSONObject
        val countFromArgs = when (val first = args.firstOrNull()) {
            is JSONObject -> extractLikeCount(first)
            is Number -> first.toInt()
            is String -> first.toIntOrNull()
            else -> null
        }
        val count = countFromArgs ?: _likes.value
        val from = payload?.let { cleanChatString(it, "from", "fromUsername", "username") } ?: ""
        val roomId = payload?.let { cleanChatString(it, "roomId", "room") } ?: ""
        val eventId = payload?.let { cleanChatString(it, "eventId", "event_id", "clientMessageId", "client_message_id") }
            ?: "${roomId.lowercase()}:${from.lowercase()}:$count"

        // The same pulse arriving again within a short window is dropped.
        val now = System.currentTimeMillis()
        if (eventId.isNotBlank() && eventId == lastLikePulseKey && now - lastLikePulseAt < RECENT_LIKE_WINDOW_MS) {
            return
        }
        lastLikePulseKey = eventId
        lastLikePulseAt = now
        _likePulseEvents.tryEmit(
            LikePulseData(
                from,
                count.coerceAtLeast(0),
                roomId,
                source
            )
        )
    }

    /**
     * Scans the listed fields in order, then the nested data, payload, stats and room objects
     * recursively, so {data: {likes: "42"}} gives 42. A negative number returns null at once,
     * while negative or non-numeric text moves on to the next field.
     */
    private fun extractLikeCount(obj: JSONObject): Int? {
        for (key in arrayOf("count", "likes", "likeCount", "liveLikeCount", "totalLikes", "total_likes", "like_count")) {
            if (!obj.has(key) || obj.isNull(key)) continue
            when (val value = obj.opt(key)) {
                is Number -> return value.toInt().takeIf { it >= 0 }
                is String -> value.toIntOrNull()?.takeIf { it >= 0 }?.let { return it }
            }
        }
        for (key in arrayOf("data", "payload", "stats", "room")) {
            obj.optJSONObject(key)?.let { nested -> extractLikeCount(nested)?.let { return it } }
        }
        return null
    }

    /**
     * The normalized layer is sent under three field names.
     */
    private fun guestLayerPayload(layer: String): JSONObject {
        val safeLayer = normalizeGuestLayer(layer)
        return JSONObject()
            .put("layer", safeLayer)
            .put("layout", safeLayer)
            .put("mode", safeLayer)
    }

    /** Ein Live-Mod-Ack gilt nur fuer dieselbe Generation, denselben Socket und denselben Raum. */
    private fun liveModAckGilt(gen: Int, ackSocket: Socket, roomId: String?): Boolean {
        return liveModGen.get() == gen && this.socket === ackSocket && roomId != null && currentRoomId == roomId
    }

    /**
     * Requests the mod list for the current room; the answer is applied only while liveModAckGilt
     * still holds for the captured generation, socket and room.
     */
    private fun liveModListeLaden() {
        val s = socket ?: return
        val roomId = currentRoomId ?: return
        val gen = liveModGen.get()
        s.emit("live-mod:liste", arrayOf<Any>(JSONObject()), Ack { args ->
            if (liveModAckGilt(gen, s, roomId)) {
                liveMod.listeAus(args.firstOrNull(), roomId)
            }
        })
    }

    /**
     * Invalidates every pending live-mod acknowledgement.
     */
    private fun liveModNeueGeneration() {
        liveModGen.incrementAndGet()
    }

    /**
     * Fetches the own live-mod status while connected; a valid answer sets the mute deadline and,
     * with appointing rights, loads the mod list.
     */
    private fun liveModStatusHolen() {
        val s = socket
        if (s == null || !s.connected()) return
        val roomId = currentRoomId ?: return
        val gen = liveModGen.get()
        s.emit("live-mod:status", arrayOf<Any>(JSONObject()), Ack { args ->
            if (liveModAckGilt(gen, s, roomId)) {
                val status = liveMod.statusAus(args.firstOrNull(), roomId)
                if (status != null) {
                    stummBis = status.stummBisMs
                    if (status.darfErnennen) {
                        liveModListeLaden()
                    }
                }
            }
        })
    }

    /**
     * Trims, lowercases and maps aliases, so Bühne gives stage and split gives tiles; anything
     * else, blank or null-like becomes off.
     */
    private fun normalizeGuestLayer(raw: String?): String {
        return when (cleanChatMeta(raw)?.lowercase()) {
            "tiles", "tile", "kachel", "kacheln", "split" -> "tiles"
            "buehne", "bühne", "stage" -> "stage"
            "orbit", "circle", "circles", "orbital" -> "orbit"
            else -> "off"
        }
    }

    // Orbit-Zustand in den Store; liefert er einen Endstand ohne battle-ended,
    // wird das Ende hier nachgeholt.
    private fun orbitEmpfangen(obj: JSONObject?) {
        val endstand = OrbitDuellZentrale.empfangen(obj) ?: return
        Log.i(LOG, "Orbit-Endstand ${endstand.battleId} (${endstand.phase}) ohne battle-ended → Ende nachgeholt")
        DuellZentrale.battleBeendet(endstand.battleId)
        val sieger = endstand.ehrenSieger ?: endstand.ergebnisSieger ?: ""
        endeZustellen(BattleSocketEvent(
            type = "ended",
            battleId = endstand.battleId,
            winner = sieger,
            // Ohne Sieger gilt das Ende als Unentschieden.
            draw = endstand.draw || sieger.isEmpty()
        ))
    }
    /**
     * Registers a sender that emits only while the socket is connected, joined and still in this
     * room, returning false otherwise; the ack callback receives the first ack argument.
     */
    private fun orbitLiveAnbinden(roomId: String) {
        OrbitLiveZentrale.anbinden("signal", roomId, object : OrbitLiveZentrale.Sender {
          override fun senden(event: String?, payload: JSONObject?, ack: (Any?) -> Unit): Boolean {
            val sock = socket
            if (sock != null && sock.connected() && _isJoined.value && currentRoomId == roomId) {
                sock.emit(event, arrayOf(payload)) { args ->
                    ack(args.firstOrNull())
                }
                return true
            } else {
                return false
            }
          }
        })
    }

    /** Fragt den aktuellen Orbit-Duell-Stand für den Raum ab. */
    private fun orbitStandHolen() {
        val sock = socket ?: return
        val roomId = currentRoomId?.takeIf { it.isNotBlank() } ?: return
        if (!sock.connected()) return
        runCatching {
            val payload = JSONObject().put("roomId", roomId)
            OrbitDuellZentrale.letztesDuell()?.let { payload.put("battleId", it) }
            sock.emit("orbit-duell-stand", arrayOf<Any>(payload)) { ackArgs ->
                val json = ackArgs.firstOrNull() as? JSONObject ?: return@emit
                if (currentRoomId != roomId) return@emit
                orbitEmpfangen(json)
            }
        }.onFailure { e ->
            Log.w("MediasoupSignaling", "orbit-duell-stand: ${e.message}")
        }
    }

    /**
     * Field precedence is targetAmount then target and currentAmount then current; the currency
     * defaults to CREDITS.
     */
    private fun parseGoal(json: JSONObject): GoalState {
        return GoalState(
            text = json.optString("text", ""),
            // targetAmount/currentAmount, sonst target/current
            targetAmount = json.optLong("targetAmount", json.optLong("target", 0L)),
            currentAmount = json.optLong("currentAmount", json.optLong("current", 0L)),
            currency = json.optString("currency", "CREDITS")
        )
    }

    /**
     * An object is searched for layer, layout or mode; any other value is turned into text, and
     * null gives off.
     */
    private fun parseGuestLayerPayload(data: Any?): String = normalizeGuestLayer(
        when (data) {
            is JSONObject -> cleanChatString(data, "layer", "layout", "mode")
            null -> null
            else -> data.toString()
        }
    )

    /**
     * Returns null without message text. The timestamp is read as epoch milliseconds, else as an
     * ISO-8601 instant, else as the receive time. KosmetikSpeicher sees every parsed message
     * before the result is built. Ranks are clamped: streamGiftRank to 0..3 and fanLevel to 0..10.
     */
    private fun parseStreamChatMessage(json: JSONObject, posterIsHost: Boolean = false): ChatMessage? {
        val username = cleanChatString(json, "username", "from") ?: "User"
        val message = cleanChatString(json, "message", "text", "body")
            ?: return null
        val timestampKey = cleanChatString(json, "timestamp", "createdAt", "created_at")
        val timestamp = timestampKey?.let { raw ->
            raw.toLongOrNull() ?: runCatching { java.time.Instant.parse(raw).toEpochMilli() }.getOrNull()
        } ?: System.currentTimeMillis()
        KosmetikSpeicher.ausChat(username, json)

        return ChatMessage(
            username = username,
            displayName = cleanChatString(json, "displayName", "display_name", "username", "from") ?: username,
            message = message,
            timestamp = timestamp,
            avatarUrl = cleanChatString(
                json,
                "avatarUrl",
                "avatar_url",
                "avatar",
                "profileImageUrl",
                "profile_image_url",
                "creatorAvatarUrl",
                "creator_avatar_url"
            ),
            role = cleanChatString(json, "role"),
            subTier = cleanChatString(json, "sub_tier", "subTier"),
            cosmeticIcon = cleanChatString(json, "cosmetic_icon", "cosmeticIcon"),
            giftBadge = cleanChatString(json, "giftBadge", "gift_badge"),
            level = json.optInt("level", 0),
            chatBadgeMode = cleanChatString(json, "chatBadgeMode", "chat_badge_mode") ?: "all",
            schenkerLevel = json.optInt(
                "schenkerLevel",
                json.optInt("schenker_level", json.optInt("giftLevel", json.optInt("gift_level", 0)))
            ),
            schenkerBadge = cleanChatString(json, "schenkerBadge", "schenker_badge"),
            guardianBadge = cleanChatString(json, "guardianBadge", "guardian_badge"),
            clanTag = cleanChatString(json, "clanTag", "clan_tag"),
            whaleBadge = cleanChatString(json, "whaleBadge", "whale_badge"),
            civilization = cleanChatString(json, "civilization"),
            battleFrom = cleanChatString(json, "battle_from", "battleFrom"),
            isHost = posterIsHost,
            premiumTier = premiumTierOf(
                premiumTier = cleanChatString(json, "premium_tier", "premiumTier"),
                role = cleanChatString(json, "db_role", "dbRole", "role")
            ),
            streamGiftRank = json.optInt("streamGiftRank", 0).coerceIn(0, 3),
            fanLevel = json.optInt("fanLevel", 0).coerceIn(0, 10),
            superFan = json.optBoolean("superFan", false),
            beschuetzer = json.optBoolean("beschuetzer", false),
            guardianTier = cleanChatString(json, "guardianTier"),
            streamRolle = LiveModParser.rolle(cleanChatString(json, "streamRolle", "stream_rolle"))
        )
    }

    /**
     * Room precedence is roomId, room, hostUsername, host, then the current room; a missing
     * payload still gives an event.
     */
    private fun parseStreamEndedEvent(args: Array<out Any?>): StreamEndedEvent {
        val json = args.firstOrNull() as? JSONObject
        val roomId = json?.let { cleanChatString(it, "roomId", "room", "hostUsername", "host") }.orEmpty()
            .ifBlank { currentRoomId.orEmpty() }
        val reason = json?.let { cleanChatString(it, "reason") }.orEmpty()
        return StreamEndedEvent(roomId = roomId, reason = reason)
    }

    /**
     * Payload von `viewer-joined`; fehlende Felder werden mit Fallbacks gefüllt.
     */
    private fun parseViewerJoinEvent(json: JSONObject): ViewerJoinEvent? {
        // The display name falls back to the username or Gast, and the username to the display
        // name. Role defaults to viewer, viewerCount to the current count, and joinedAt to
        // joinedAt, joined_at, ts or the current time.
        val usernameRaw = cleanChatString(json, "username", "name").orEmpty()
        val displayName = cleanChatString(json, "displayName", "display_name", "username", "name")
            ?: usernameRaw.ifBlank { "Gast" }
        if (displayName.isBlank()) return null
        val socketId = cleanChatString(json, "socketId", "socket_id", "id").orEmpty()
        val username = usernameRaw.ifBlank { displayName }
        return ViewerJoinEvent(
            socketId = socketId,
            username = username,
            displayName = displayName,
            avatarUrl = cleanChatString(json, "avatarUrl", "avatar_url", "avatar"),
            avatarColor = cleanChatString(json, "avatarColor", "avatar_color"),
            role = cleanChatString(json, "role", "streamRole", "stream_role").orEmpty().ifBlank { "viewer" },
            platform = cleanChatString(json, "platform"),
            viewerCount = json.optInt("viewerCount", json.optInt("viewer_count", _viewerCount.value)),
            joinedAt = json.optLong("joinedAt", json.optLong("joined_at", json.optLong("ts", System.currentTimeMillis())))
        )
    }

    /**
     * Non-object options are kept as empty entries with 0 votes, so positions stay aligned with
     * the server's option list that votePoll indexes. active defaults to false.
     */
    private fun parsePoll(json: JSONObject): PollState {
        val optionsArr = json.optJSONArray("options") ?: JSONArray()
        val options = ArrayList<PollOption>()
        for (i in 0 until optionsArr.length()) {
            val optJson = optionsArr.optJSONObject(i)
            options.add(
                PollOption(
                    text = optJson?.optString("text") ?: "",
                    votes = optJson?.optInt("votes") ?: 0
                )
            )
        }
        return PollState(
            question = json.optString("question", ""),
            options = options,
            active = json.optBoolean("active", false),
            endsAt = json.optLong("endsAt", 0L)
        )
    }

    /**
     * Requires both a peer id and a username; displayName falls back to username. Any exception is
     * logged and treated as an unreadable peer.
     */
    private fun parsePeerJson(json: JSONObject): PeerInfo? {
        return try {
            val peerId = cleanChatString(json, "peerId", "id") ?: ""
            val username = cleanChatString(json, "username", "name") ?: ""
            if (peerId.isBlank() || username.isBlank()) {
                null
            } else {
                PeerInfo(
                    peerId = peerId,
                    username = username,
                    displayName = cleanChatString(json, "displayName", "display_name", "name", "username") ?: username,
                    isMuted = json.optBoolean("isMuted", false),
                    hasCam = json.optBoolean("hasCam", false),
                    isMod = json.optBoolean("isMod", false),
                    role = cleanChatString(json, "role").orEmpty(),
                    ipAddress = cleanChatString(
                        json,
                        "ipAddress",
                        "ip_address",
                        "ip",
                        "remoteIp",
                        "remote_ip",
                        "clientIp",
                        "client_ip"
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("MediasoupSignaling", "parsePeerJson error", e)
            null
        }
    }

    private fun parsePeerEvent(args: Array<out Any?>): PeerInfo? {
        val json = args.firstOrNull() as? JSONObject ?: return null
        return parsePeerJson(json)
    }

    /**
     * Sendet die Chat-Nachricht; ist der Raum noch nicht betreten, wird zuerst
     * `join-room` gesendet und die Nachricht nach dessen Bestätigung verschickt.
     */
    private fun sendChatMessageEmitAfterJoin(
        streamRoomId: String?,
        chatPayload: JSONObject
    ) {
        // Without a socket the message is dropped. With no room or an existing join it is sent
        // directly; otherwise join-room is emitted and the message goes out in the acknowledgement
        // callback, which marks the room joined whatever the answer says.
        val sock = socket ?: return
        if (streamRoomId.isNullOrBlank() || _isJoined.value) {
            sock.emit("chat-message", chatPayload)
            return
        }
        val joinPayload = JSONObject().put("roomId", streamRoomId)
        sock.emit("join-room", arrayOf<Any>(joinPayload), Ack {
            _isJoined.value = true
            sock.emit("chat-message", chatPayload)
        })
    }

    /**
     * The id is sent under three names; a cleaned target name is added under two.
     */
    private fun targetPeerPayload(targetSocketId: String, targetName: String? = null): JSONObject {
        val payload = JSONObject()
            .put("targetSocketId", targetSocketId)
            .put("peerId", targetSocketId)
            .put("socketId", targetSocketId)
        val cleanTargetName = cleanChatMeta(targetName)
        if (cleanTargetName != null) {
            payload.put("targetName", cleanTargetName)
            payload.put("name", cleanTargetName)
        }
        return payload
    }

    /** Duett annehmen (`accept-duet`). */
    fun acceptDuet(duetId: String) {
        // Sent without waiting for an answer; nothing happens without a socket.
        socket?.emit("accept-duet", JSONObject().put("duetId", duetId))
    }

    /** Bühnen-Einladung annehmen (`accept-stage-invite`). */
    suspend fun acceptStageInvite(): JSONObject? =
        emitAck("accept-stage-invite", JSONObject())

    /** Wort zum Stream-Wortfilter hinzufügen (`add-badword`). */
    suspend fun addBadword(word: String): JSONObject? =
        emitAck("add-badword", JSONObject().put("word", word))

    /** Adventstürchen im Raum öffnen (`advent-oeffnen`). */
    fun adventOeffnen(raum: String, antwort: (AdventAntwort) -> Unit) {
        // Answers KeineVerbindung at once when not connected, the room is blank or the emit
        // throws; otherwise the answer waits for the acknowledgement, parsed by AdventParser.
        val sock = socket
        val roomId = raum.trim()
        if (sock != null && sock.connected() && roomId.isNotBlank()) {
            runCatching {
                sock.emit("advent-oeffnen", arrayOf<Any>(JSONObject().put("roomId", roomId))) { args ->
                    antwort(AdventParser.ack(args.firstOrNull()))
                }
            }.onFailure { e ->
                Log.w("MediasoupSignaling", "advent-oeffnen: ${e.message}")
                antwort(AdventAntwort.KeineVerbindung)
            }
            return
        }
        antwort(AdventAntwort.KeineVerbindung)
    }

    /** Advents-Zähler des Raums abfragen (`advent-zaehler`); ohne Verbindung `null`. */
    fun adventZaehler(raum: String, antwort: (JSONObject?) -> Unit) {
        // Same shape as adventOeffnen, but failures answer null and the raw ack object is passed
        // on.
        val sock = socket
        val roomId = raum.trim()
        if (sock != null && sock.connected() && roomId.isNotBlank()) {
            runCatching {
                sock.emit("advent-zaehler", arrayOf<Any>(JSONObject().put("roomId", roomId))) { args ->
                    antwort(args.firstOrNull() as? JSONObject)
                }
            }.onFailure {
                antwort(null)
            }
            return
        }
        antwort(null)
    }

    /** Moderator-Rolle vergeben (`appoint-moderator`). */
    suspend fun appointModerator(targetSocketId: String): JSONObject? =
        emitAck(
            "appoint-moderator",
            JSONObject().put("targetSocketId", targetSocketId)
        )

    /** Subnetz bannen (`ban-subnet`). */
    suspend fun banSubnet(subnet: String): JSONObject? =
        emitAck("ban-subnet", JSONObject().put("subnet", subnet))

    /** Nutzer sperren (`ban-user`). */
    suspend fun banUser(username: String): JSONObject? =
        emitAck("ban-user", JSONObject().put("username", username))

    /**
     * Synchronized so two callers cannot build two sockets. A connected socket returns at once; an
     * existing but disconnected socket only gets the fresh token and is handed to
     * anmeldung.wiederAnmelden; only without any socket is a new one built.
     */
    @Synchronized
    fun connect() {
        try {
            val socket = this.socket
            if (socket != null && socket.connected()) {
                return
            }
            val sock = this.socket
            // Prefer a non-blank stream JWT, fall back to a non-blank access token, else empty.
            val streamJwt = tokenStore.getStreamJwt()
            // A null or blank JWT falls through to the access token, and a non-blank JWT is used;
            // with neither, an empty token is stored.
            val token = (if (streamJwt == null || !streamJwt.isBlank()) streamJwt else null)
                ?: (tokenStore.getAccessToken()?.takeIf { !it.isBlank() } ?: "")
            anmeldung.authDaten["token"] = token
            if (sock != null) {
                anmeldung.wiederAnmelden(sock)
                return
            }
            // Reconnects without limit, waiting from 0.5 s up to 5 s with a randomization factor
            // of 0.5; connection attempts time out after 20 s, and only the websocket transport is
            // used.
            val options = IO.Options()
            options.forceNew = true
            options.reconnection = true
            options.reconnectionAttempts = Int.MAX_VALUE
            options.reconnectionDelay = 500L
            options.reconnectionDelayMax = 5000L
            options.randomizationFactor = 0.5
            options.timeout = 20000L
            options.auth = anmeldung.authDaten
            options.transports = arrayOf("websocket")
            // The orbit sender reads the current socket at call time and reports true whenever a
            // socket object exists, connected or not.
            OrbitDuellZentrale.sender = { event -> this.socket?.emit(event) != null }
            val socket2 = IO.socket(de.quaririx.app.data.remote.socketServer("https://signal.example"), options)
            socket2.on(Socket.EVENT_CONNECT, Emitter.Listener { args -> onSocketConnected() })
            socket2.on(Socket.EVENT_DISCONNECT, Emitter.Listener { args -> onSocketDisconnected(args) })
            socket2.on(Socket.EVENT_CONNECT_ERROR, Emitter.Listener { args -> onSocketConnectError(this, socket2, args) })
            // Listener objects shared by several event names below.
            val likeUpdateListener = Emitter.Listener { args -> onLikeUpdate(this, args) }
            val likeSilentListener = Emitter.Listener { args -> onLikeSilent(this, args) }
            socket2.on("peer-joined", Emitter.Listener { args -> onPeerJoined(this, args) })
            socket2.on("peer-left", Emitter.Listener { args -> onPeerLeft(this, args) })
            socket2.on("viewer-count", Emitter.Listener { args -> handleViewerCount(args) })
            socket2.on("viewer-joined-stream", Emitter.Listener { args -> handleViewerJoin(args) })
            socket2.on("peers-updated", Emitter.Listener { args -> handlePeerList(args) })
            val streamEndedListener = Emitter.Listener { args -> handleStreamEnded(args) }
            socket2.on("stream-ended", streamEndedListener)
            socket2.on("host-stream-ended", streamEndedListener)
            socket2.on("stream-warning", Emitter.Listener { args -> handleHostWarning(args) })
            socket2.on("stream-resumed", Emitter.Listener { args -> handleHostResume(args) })
            socket2.on("stream:mode-changed", Emitter.Listener { args -> handleModeChanged(args) })
            socket2.on("open-join-denied", Emitter.Listener { args -> handleJoinRejected(args) })
            socket2.on("stream-gift-totals", Emitter.Listener { args -> handleGiftSum(args) })
            socket2.on("guest-liked", Emitter.Listener { args -> handleGastLike(args) })
            socket2.on("guest-auto-joined", Emitter.Listener { args -> handleGastAutoBeigetreten(args) })
            socket2.on("host-filter-change", Emitter.Listener { args -> handleHostFilter(args) })
            socket2.on("clip-status", Emitter.Listener { args -> handleClipStatus(args) })
            socket2.on("fsk18:denied", Emitter.Listener { args -> handleEintritt(args) })
            socket2.on("show:gestartet", Emitter.Listener { args -> handleEintrittShow(args) })
            socket2.on("gift-error", Emitter.Listener { args -> handleGeschenkFehler(args) })
            socket2.on("live-mod:status", Emitter.Listener { args -> handleLiveModStatus(args) })
            socket2.on("live-mod:geaendert", Emitter.Listener { args -> handleLiveModChanged(args) })
            socket2.on("live-mod:liste", Emitter.Listener { args -> handleLiveModList(args) })
            socket2.on("pin-chat", Emitter.Listener { args -> handlePinAus(args) })
            socket2.on("unpin-chat", Emitter.Listener { args -> handlePinWeg(args) })
            socket2.on("chat-muted", Emitter.Listener { args -> handleStumm(args) })
            socket2.on("chat-unmuted", Emitter.Listener { args -> handleEntstumm(args) })
            socket2.on("kicked", Emitter.Listener { args -> handleKicked(args) })
            // These aliases update the counter silently; only like-update uses the +1 fallback and
            // emits a pulse.
            socket2.on("room-likes", likeSilentListener)
            socket2.on("like-update", likeUpdateListener)
            socket2.on("stream.like", likeSilentListener)
            socket2.on("stream-like", likeSilentListener)
            socket2.on("room-like", likeSilentListener)
            socket2.on("likes-updated", likeSilentListener)
            socket2.on("live-like", likeSilentListener)
            socket2.on("chat-like", likeSilentListener)
            socket2.on("like-pulse", Emitter.Listener { args -> handleLikePulse(args) })
            socket2.on("duell-like", Emitter.Listener { args -> handleDuellLike(args) })
            // Second listeners for like-update and like-pulse: the emitter calls every listener of
            // an event, so these events drive both the counter and the heart bar.
            socket2.on("like-update", Emitter.Listener { args -> handleHerzStand(args) })
            socket2.on("like-pulse", Emitter.Listener { args -> handleHerzPuls(args) })
            socket2.on("like-top", Emitter.Listener { args -> handleHerzTop(args) })
            socket2.on("welle-schwung", Emitter.Listener { args -> handleWelleSchwung(args) })
            socket2.on("welle", Emitter.Listener { args -> handleWelle(this, args) })
            socket2.on("advent-tuer", Emitter.Listener { args -> handleAdvent(this, args) })
            socket2.on("heartbeat", Emitter.Listener { args -> handleHeartbeat(this, args) })
            socket2.on("gift-alert", Emitter.Listener { args -> handleLastGifter(this, args) })
            socket2.on("new-follower", Emitter.Listener { args -> handleFollower(this, args) })
            socket2.on("chat-history", Emitter.Listener { args -> handleChatHistory(this, args) })
            socket2.on("chat-message", Emitter.Listener { args -> handleChatMessage(this, args) })
            socket2.on("chat-error", Emitter.Listener { args -> handleChatError(this, args) })
            socket2.on("shoutout", Emitter.Listener { args -> handleShoutout(this, args) })
            socket2.on("gift-thanks", Emitter.Listener { args -> handleGiftThanks(this, args) })
            socket2.on("chest-awarded", Emitter.Listener { args -> handleChest(this, args) })
            socket2.on("gift", Emitter.Listener { args -> handleGift(this, args) })
            socket2.on("top-gifters", Emitter.Listener { args -> handleTopGifters(this, args) })
            socket2.on("like-line", Emitter.Listener { args -> handleLikeLine(this, args) })
            socket2.on("superfan-joined", Emitter.Listener { args -> handleSuperfan(this, args) })
            socket2.on("geschenk-spiel", Emitter.Listener { args -> handleGeschenkSpiel(this, args) })
            socket2.on("contribution-update", Emitter.Listener { args -> handleTop3(this, args) })
            socket2.on("poll-started", Emitter.Listener { args -> handlePoll(this, args) })
            socket2.on("poll-update", Emitter.Listener { args -> handlePollUpdate(this, args) })
            socket2.on("poll-ended", Emitter.Listener { args -> handlePollEnded(this, args) })
            socket2.on("goal-update", Emitter.Listener { args -> handleGoal(this, args) })
            socket2.on("stream-fx-stand", Emitter.Listener { args -> handleStreamFx(this, args) })
            socket2.on("stream-effect", Emitter.Listener { args -> handleStreamEffect(this, args) })
            socket2.on("lucky-result", Emitter.Listener { args -> handleLucky(this, args) })
            socket2.on("guardian-joined", Emitter.Listener { args -> handleGuardian(this, args) })
            socket2.on("battle-invite-sent", Emitter.Listener { args -> onBattleInviteSent(args) })
            socket2.on("battle-warmup-cancelled", Emitter.Listener { args -> onWarmupCancelled(args) })
            socket2.on("battle-opponent-disconnected", Emitter.Listener { args -> onOpponentDisconnected(args) })
            socket2.on("battle-invite-received", Emitter.Listener { args -> onBattleInvite(args) })
            socket2.on("battle-invite-declined", Emitter.Listener { args -> onBattleRejected(args) })
            socket2.on("battle-warmup", Emitter.Listener { args -> onBattleWarmup(args) })
            socket2.on("battle-intro-started", Emitter.Listener { args -> onBattleIntro(args) })
            socket2.on("battle-started", Emitter.Listener { args -> onBattleStarted(args) })
            socket2.on("battle-ended", Emitter.Listener { args -> onBattleEnded(args) })
            socket2.on("orbit-duell", Emitter.Listener { args -> onOrbitEvent(args) })
            // One listener per name, each passing its own event name on.
            for (event in arrayOf("orbit-komet", "schwarzes-loch", "schwarzes-loch-moment")) {
                socket2.on(event, Emitter.Listener { args -> onLiveEvent(event, args) })
            }
            socket2.on("battle-score-update", Emitter.Listener { args -> onScores(this, args) })
            socket2.on("battle-team-update", Emitter.Listener { args -> onTeams(args) })
            socket2.on("battle-cohost-invited", Emitter.Listener { args -> onInvite(args) })
            socket2.on("battle-cohost-declined", Emitter.Listener { args -> onRejected(this, args) })
            socket2.on("battle-boost", Emitter.Listener { args -> onBoost(this, args) })
            socket2.on("battle-taunt", Emitter.Listener { args -> onTaunt(this, args) })
            socket2.on("battle-bonus-start", Emitter.Listener { args -> onBonusStart(this, args) })
            socket2.on("battle-bonus-end", Emitter.Listener { args -> onBonusEnd(this, args) })
            socket2.on("civilization-bonus-triggered", Emitter.Listener { args -> onCivBonus(this, args) })
            socket2.on("battle-timer-warning", Emitter.Listener { args -> onTimer(this, args) })
            socket2.on("battle-extended", Emitter.Listener { args -> onExtended(this, args) })
            socket2.on("battle-state-snapshot", Emitter.Listener { args -> onSnapshot(this, args) })
            socket2.on("cam-request", Emitter.Listener { args -> onGuestCamRequest(this, args) })
            socket2.on("voice-request", Emitter.Listener { args -> onGuestVoiceRequest(this, args) })
            socket2.on("hand-raised", Emitter.Listener { args -> onHandRaised(this, args) })
            socket2.on("cam-granted", Emitter.Listener { args -> onCamGranted(this, args) })
            socket2.on("guest-mode", Emitter.Listener { args -> onGuestAllowed(this, args) })
            socket2.on("cam-denied", Emitter.Listener { args -> onCamDenied(this, args) })
            socket2.on("cam-revoked", Emitter.Listener { args -> onCamRevoked(this, args) })
            socket2.on("active-guest-cams", Emitter.Listener { args -> onActiveGuestCams(this, args) })
            socket2.on("guest-layer", Emitter.Listener { args -> onGuestLayer(this, args) })
            socket2.on("guest-layer-changed", Emitter.Listener { args -> onGuestLayerChanged(this, args) })
            socket2.on("lk-guest-cam-ended", Emitter.Listener { args -> onLkGuestCamEnded(this, args) })
            socket2.on("guest-cam-live", Emitter.Listener { args -> onGuestCamLive(this, args) })
            socket2.on("force-mute", Emitter.Listener { args -> onForceMuted(this, args) })
            socket2.on("raid-incoming", Emitter.Listener { args -> onRaidIncoming(this, args) })
            socket2.on("hype-train-update", Emitter.Listener { args -> onHypeTrain(this, args) })
            socket2.on("hype-train-start", Emitter.Listener { args -> onHypeTrainStart(this, args) })
            socket2.on("duet-invite", Emitter.Listener { args -> onDuetInvite(this, args) })
            socket2.on("duet-intro-started", Emitter.Listener { args -> onDuetIntroStarted(this, args) })
            socket2.on("duet-started", Emitter.Listener { args -> onDuetStarted(this, args) })
            socket2.on("duet-updated", Emitter.Listener { args -> onDuetUpdated(this, args) })
            socket2.on("duet-ended", Emitter.Listener { args -> onDuetEnded(this, args) })
            socket2.on("duet-error", Emitter.Listener { args -> onDuetError(this, args) })
            socket2.on("duet-invite-accepted-pending", Emitter.Listener { args -> onDuetInviteAccepted(this, args) })
            anmeldung.anbinden(socket2)
            socket2.connect()
            // The new socket becomes current only after connect() has started, and isCurrentSocket
            // checks compare against it from then on.
            this.socket = socket2
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Sends the DTLS parameters for a transport; null when disconnected.
     */
    suspend fun connectTransport(
        transportId: String,
        dtlsParameters: JSONObject
    ): JSONObject? {
        val json = JSONObject()
        json.put("transportId", transportId)
        json.put("dtlsParameters", dtlsParameters)
        return emitAck("connect-transport", json)
    }

    /**
     * Requests a consumer of the producer on the given transport with the given RTP capabilities.
     */
    suspend fun consume(
        transportId: String,
        producerId: String,
        rtpCapabilities: JSONObject
    ): JSONObject? {
        val json = JSONObject()
        json.put("transportId", transportId)
        json.put("producerId", producerId)
        json.put("rtpCapabilities", rtpCapabilities)
        return emitAck("consume", json)
    }

    /**
     * Asks the server to create a transport for the given direction.
     */
    suspend fun createTransport(direction: String): JSONObject? {
        val json = JSONObject()
        json.put("direction", direction)
        return emitAck("create-transport", json)
    }

    /**
     * Sent without waiting; nothing is sent without a socket.
     */
    fun declineDuet(duetId: String) {
        try {
            val socket = this.socket ?: return
            val json = JSONObject()
            json.put("duetId", duetId)
            socket.emit("decline-duet", json)
        } catch (e: Throwable) {
            throw e
        }
    }

    suspend fun declineStageInvite(): JSONObject? {
        return emitAck("decline-stage-invite", JSONObject())
    }

    /**
     * The target is sent under all three id names through targetPeerPayload.
     */
    suspend fun denyCam(targetSocketId: String): JSONObject? {
        return emitAck("deny-cam", targetPeerPayload(targetSocketId))
    }

    /**
     * Unlike denyCam, only targetSocketId is sent.
     */
    suspend fun denyVoice(targetSocketId: String): JSONObject? {
        try {
            return emitAck("deny-voice", JSONObject().put("targetSocketId", targetSocketId))
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Stops the login helper, invalidates live-mod answers, removes every listener from the old
     * socket and resets connection and room values. Arrangement, mask, duet, poll and goal are not
     * reset here; because currentRoomId becomes null, the next joinRoom always runs the
     * room-change reset.
     */
    @Synchronized
    fun disconnect() {
        anmeldung.stoppen()
        liveModNeueGeneration()
        liveMod.raumWechsel()
        stummBis = 0L
        socket?.disconnect()
        socket?.off()
        socket = null
        _isConnected.value = false
        _isJoined.value = false
        _peers.value = emptyList()
        _viewerCount.value = 0
        _likes.value = 0
        _hostCreditsEarned.value = 0
        _guestLayer.value = "off"
        _geschenkSummen.value = emptyMap()
        _gastLikes.value = emptyMap()
        _gaesteErlaubt.value = true
        hostPause.reset()
        currentRoomId = null
        Log.d(TAG, "Disconnected and cleaned up")
    }

    /**
     * Answer to a co-host invite, sent without waiting.
     */
    fun duellCoHostAntworten(
        battleId: String,
        roomId: String,
        accepted: Boolean
    ) {
        try {
            val socket = this.socket ?: return
            socket.emit(
                "battle-cohost-respond",
                JSONObject().put("battleId", battleId).put("roomId", roomId).put("accepted", accepted)
            )
        } catch (e: Throwable) {
            throw e
        }
    }
    /**
     * Returns null when no answer comes within 8 s or the socket is down.
     */
    suspend fun duellCoHostEinladen(username: String): JSONObject? = withTimeoutOrNull(8000L) {
        emitAck("battle-cohost-invite", JSONObject().put("username", username))
    }

    fun duellCoHostEntfernen(username: String) {
        socket?.emit("battle-cohost-remove", JSONObject().put("username", username))
    }

    // Clears the local duet unless a different, known duet id is running
    fun duettLokalVergessen(duetId: String) {
        // With a running duet d1, the id d2 keeps it, while d1, an empty id, or a running duet
        // without id clears it.
        val value = _laufendesDuett.value
        if (value == null || (duetId.isNotBlank() && value.duetId.isNotBlank() && value.duetId != duetId)) {
            return
        }
        _laufendesDuett.value = null
        Log.i("HostAnordnung", "Duett lokal geschlossen id=$duetId")
    }

    @Throws(JSONException::class)
    fun emitBattleArmyJoin(side: String) {
        socket?.emit("battle-army-join", JSONObject().put("side", side))
    }

    /**
     * battleId and roomId are included only when non-blank.
     */
    fun emitBattleCancelWarmup(battleId: String) {
        val payload = JSONObject()
        if (battleId.isNotBlank()) {
            payload.put("battleId", battleId)
        }
        currentRoomId?.takeIf { it.isNotBlank() }?.let { payload.put("roomId", it) }
        socket?.emit("battle-cancel-warmup", payload)
    }

    fun emitBattleEnd(battleId: String) {
        socket?.emit("battle-end", JSONObject().put("battleId", battleId))
    }

    /**
     * Returns false without sending when there is no connected socket.
     */
    fun emitBattleExtendVote(battleId: String, vote: Boolean): Boolean {
        val s = socket ?: return false
        if (!s.connected()) return false
        s.emit("battle-extend-vote", JSONObject().put("battleId", battleId).put("vote", vote))
        return true
    }

    /**
     * Sent without waiting; the caller is not told whether a socket was present.
     */
    fun emitBattleInviteResponse(battleId: String, challenger: String, accepted: Boolean) {
        socket?.emit(
            "battle-invite-response",
            JSONObject().put("battleId", battleId).put("challenger", challenger).put("accepted", accepted),
        )
    }

    /**
     * The side is trimmed and lowercased with the root locale, and a blank side sends nothing. The
     * room goes under both room and roomId.
     */
    fun emitBattleSideJoin(side: String, battleId: String) {
        val normalized = side.trim().lowercase(Locale.ROOT)
        if (normalized.isBlank()) return
        val payload = JSONObject().put("side", normalized)
        currentRoomId?.takeIf { it.isNotBlank() }?.let { payload.put("roomId", it).put("room", it) }
        if (battleId.isNotBlank()) {
            payload.put("battleId", battleId)
        }
        socket?.emit("battle-side-join", payload)
    }

    @Throws(JSONException::class)
    fun emitChatLike(roomId: String) {
        socket?.emit("chat-like", JSONObject().put("roomId", roomId))
    }

    fun emitClearGoal() {
        socket?.emit("clear-goal", JSONObject())
    }

    /**
     * Options are sent in list order, which is the order votePoll indexes.
     */
    fun emitCreatePoll(question: String, options: List<String>, durationSeconds: Int) {
        val array = JSONArray()
        for (option in options) {
            array.put(option)
        }
        socket?.emit(
            "create-poll",
            JSONObject().put("question", question).put("options", array).put("durationSeconds", durationSeconds),
        )
    }

    fun emitEndPoll() {
        socket?.emit("end-poll", JSONObject())
    }

    @Throws(JSONException::class)
    fun emitFollowEvent(follower: String, host: String, roomId: String) {
        socket?.emit(
            "viewer-followed-host",
            JSONObject().put("follower", follower).put("host", host).put("roomId", roomId),
        )
    }

    /**
     * The roomId parameter is sent as targetUsername, with CREDITS as currency.
     */
    @Throws(JSONException::class)
    fun emitGiftSocket(roomId: String, slug: String, icon: String, name: String, amount: Int) {
        socket?.emit(
            "send-gift",
            JSONObject().put("slug", slug).put("icon", icon).put("name", name).put("amount", amount)
                .put("currency", "CREDITS").put("targetUsername", roomId),
        )
    }

    fun emitGiftThanks(gifterUsername: String) {
        socket?.emit("gift-thanks", JSONObject().put("gifter", gifterUsername))
    }

    /**
     * The room goes under both field names, empty when not in a room.
     */
    fun emitGuestCamEnded() {
        val room = currentRoomId ?: ""
        socket?.emit("guest-cam-ended", JSONObject().put("roomId", room).put("room", room))
    }

    /**
     * Adds the stored username under two names, empty when unknown.
     */
    @Throws(JSONException::class)
    fun emitGuestCamStarted(identity: String) {
        val room = currentRoomId ?: ""
        val username = tokenStore.getUsername() ?: ""
        socket?.emit(
            "guest-cam-started",
            JSONObject().put("identity", identity).put("roomId", room).put("room", room)
                .put("username", username).put("name", username),
        )
    }

    fun emitHeartbeat(from: String) {
        socket?.emit("heartbeat", JSONObject().put("from", from))
    }

    /**
     * Reports the host going to the background with a timeoutMs of 20000; host-foreground below is
     * the counterpart without a timeout.
     */
    fun emitHostBackground(source: String) {
        val room = currentRoomId ?: ""
        socket?.emit(
            "host-background",
            JSONObject().put("roomId", room).put("room", room).put("timeoutMs", 20000).put("source", source),
        )
    }

    fun emitHostFilterChange(filterId: String, filterName: String, filterEmoji: String) {
        socket?.emit(
            "host-filter-change",
            JSONObject().put("filterId", filterId).put("filterName", filterName).put("filterEmoji", filterEmoji),
        )
    }

    fun emitHostForeground(source: String) {
        val room = currentRoomId ?: ""
        socket?.emit(
            "host-foreground",
            JSONObject().put("roomId", room).put("room", room).put("source", source),
        )
    }

    /**
     * Common payload shape for hand and request events: username, platform android, source
     * android-watch and the room under two names.
     */
    fun emitLowerHand() {
        val s = socket ?: return
        val payload = JSONObject()
            .put("username", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("lower-hand", payload)
    }

    fun emitRaiseHand(message: String) {
        val s = socket ?: return
        val payload = JSONObject().put("message", message)
            .put("username", tokenStore.getUsername() ?: "")
            .put("name", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("raise-hand", payload)
    }

    /**
     * Cam requests also carry the name and requestType beam.
     */
    fun emitRequestCam() {
        val s = socket ?: return
        val payload = JSONObject()
            .put("username", tokenStore.getUsername() ?: "")
            .put("name", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("requestType", "beam")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("request-cam", payload)
    }

    @Throws(JSONException::class)
    fun emitRequestVoice() {
        val s = socket ?: return
        val payload = JSONObject()
            .put("username", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("request-voice", payload)
    }

    /**
     * The local counter rises even when no socket exists.
     */
    fun emitSendLike() {
        _likes.value = _likes.value + 1
        socket?.emit("send-like", JSONObject())
    }

    /**
     * Duel likes carry the side and do not touch the local counter.
     */
    fun emitSendLikeDuell(seite: String) {
        socket?.emit("send-like", JSONObject().put("duellSeite", seite))
    }

    fun emitSetGoal(text: String, targetAmount: Long, currency: String) {
        socket?.emit(
            "set-goal",
            JSONObject().put("text", text).put("targetAmount", targetAmount).put("currency", currency),
        )
    }

    fun emitSetPassword(password: String?) {
        socket?.emit("set-room-password", JSONObject().put("password", password ?: ""))
    }

    fun emitShoutout(username: String) {
        socket?.emit("shoutout", JSONObject().put("username", username))
    }

    fun emitStreamEffect(
        effectId: String,
        label: String,
        icon: String,
        colorHex: String,
        durationMs: Int,
        intensity: Int,
        platformStickerSlug: String?,
    ) {
        // Same clamps as incoming effects; a blank sticker slug is left out.
        val payload = JSONObject().put("effectId", effectId).put("label", label).put("icon", icon)
            .put("colorHex", colorHex).put("durationMs", durationMs.coerceIn(900, 10000))
            .put("intensity", intensity.coerceIn(1, 3))
        if (platformStickerSlug != null && platformStickerSlug.isNotBlank()) {
            payload.put("platformStickerSlug", platformStickerSlug)
        }
        socket?.emit("stream-effect", payload)
    }

    /**
     * The title is cut to 120 characters; delay is always 0.
     */
    fun emitStreamMeta(title: String, game: String) {
        socket?.emit(
            "stream-meta",
            JSONObject().put("delay", 0).put("game", game).put("title", title.take(120)),
        )
    }

    fun gastLikeMelden(username: String, likes: Int) {
        val stand = gastLikeStandAus(null, username, likes) ?: return
        val current = _gastLikes.value
        val bisher = _gastLikes.value[stand.username]
        _gastLikes.value = current + (stand.username to maxOf(likes, bisher ?: 0))
    }

    /**
     * Ignored for another room, compared trimmed and ignoring case; totals are merged by per-user
     * maximum.
     */
    fun geschenkSummenUebernehmen(roomId: String, summen: Map<String, Long>) {
        val room = currentRoomId
        if (room != null && !room.equals(roomId.trim(), ignoreCase = true)) {
            return
        }
        _geschenkSummen.value = geschenkSummenVereinen(_geschenkSummen.value, summen)
    }
    private val _liveModStatus = MutableStateFlow(LiveModStatus())
    private val _liveRollen = MutableStateFlow<Map<String, String>>(emptyMap())
    private val _livePin = MutableStateFlow<LivePin?>(null)
    private val _hostPaused = MutableStateFlow(false)
    /**
     * Null after 5 s without an answer.
     */
    suspend fun getAdminData(): JSONObject? =
        withTimeoutOrNull(5000L) { emitAck("get-admin-data", JSONObject()) }

    suspend fun getAdsConfig(): JSONObject? = emitAck("get-ads-config", JSONObject())

    /**
     * Read-only view of the current room.
     */
    val aktuellerRaum: String? get() = currentRoomId

    suspend fun getInviteCode(): JSONObject? = emitAck("get-invite-code", JSONObject())

    suspend fun getRouterRtpCapabilities(): JSONObject? =
        emitAck("get-router-rtp-capabilities", JSONObject())

    suspend fun getSecurityStatus(): JSONObject? = emitAck("get-security-status", JSONObject())

    /**
     * With guests off, the layer is first switched to orbit locally and on the server. The kind
     * argument is sent as the target name.
     */
    suspend fun grantCam(producerId: String, kind: String): JSONObject? {
        if (_guestLayer.value == "off") setGuestLayer("orbit")
        return emitAck("grant-cam", targetPeerPayload(producerId, kind))
    }

    suspend fun grantVoice(producerId: String): JSONObject? =
        emitAck("grant-voice", targetPeerPayload(producerId))

    /** Ist der Socket verbunden und der Join fuer diesen Raum schon durch? */
    fun istImRaum(roomId: String): Boolean =
        socket?.connected() == true && _isJoined.value &&
            currentRoomId == roomId.trim()

    /** true solange die Socket-Verbindung steht. */
    fun istVerbunden(): Boolean = socket?.connected() == true

    /**
     * Order matters: the pin is cleared, room-bound state is reset on a room change, currentRoomId
     * is set before the request so events arriving meanwhile are filtered for the new room, and
     * the guest layer drops to off until the acknowledgement reports one. A null acknowledgement
     * leaves the room not joined.
     */
    suspend fun joinRoom(roomId: String): JSONObject? {
        liveMod.pinWeg()
        if (currentRoomId != roomId) {
            // Raumwechsel: neue Live-Mod-Generation, damit Antworten des alten Raums verworfen werden.
            liveModNeueGeneration(); liveMod.raumWechsel()
            stummBis = 0L
            beitrittWiederholungen = 0
            DuellZentrale.teamsLeeren()
            OrbitDuellZentrale.leeren()
            _aktiveAnordnung.value = ""
            _aktiveMaske.value = ""
            _offenerBeitritt.value = false
            _gaesteErlaubt.value = true
            _laufendesDuett.value = null
            _geschenkSummen.value = emptyMap()
            _gastLikes.value = emptyMap()
            _viewerCount.value = 0
            // Overlay-Config und Watch-Layout gehören zum alten Raum.
            letzteOverlayConfig = null
            letztesWatchLayout = null
            hostPause.reset()
        }
        currentRoomId = roomId
        // Lokalen Layer-State zurücksetzen, bis der Join-Ack den aktuellen Stand liefert.
        _guestLayer.value = "off"
        val ack = emitAck("join-room", JSONObject().apply { put("roomId", roomId) })
        // An acknowledgement that EintrittBus reads as an entry check is handed back without
        // marking the room joined.
        if (ack != null && EintrittBus.ausJson(ack, roomId) != null) {
            EintrittBus.pruefe(ack, roomId)
            return ack
        }
        // kicked records the room and reports a kick; retry schedules a delayed attempt. Both
        // return without joining.
        when (LiveModParser.beitrittFehler(ack)) {
            "kicked" -> {
                Log.i("MediasoupSignaling", "join-room abgelehnt: gekickt aus $roomId")
                gekicktAus = roomId
                _kicked.tryEmit(KickedEvent(AppTexte.s(R.string.livemod_gekickt), roomId))
                return ack
            }
            "retry" -> {
                beitrittSpaeter(roomId)
                return ack
            }
        }
        if (ack != null) {
            // Nur wenn der Raum inzwischen nicht gewechselt hat, endet der Kick-Schutz.
            if (currentRoomId == roomId) {
                gekicktAus = null
                beitrittWiederholungen = 0
            }
            // Joined on any other non-null acknowledgement, even one whose success field is false.
            _isJoined.value = true
            // -1 marks an absent value, so only fields present in the acknowledgement overwrite
            // the counters; viewers are looked up directly, then inside liveStats.
            val likes = ack.optInt("likeCount", -1)
            // Zuschauerzahl direkt oder aus `liveStats`; -1 heißt: unverändert lassen.
            val viewers = zuschauerZahlAus(ack, false)
                ?: ack.optJSONObject("liveStats")?.let { zuschauerZahlAus(it, false) } ?: -1
            val credits = ack.optInt("creditsEarned", -1)
            if (likes >= 0) _likes.value = likes
            if (viewers >= 0) _viewerCount.value = viewers
            if (credits >= 0) _hostCreditsEarned.value = credits
            // Goal and poll are replaced with null when the acknowledgement lacks them.
            _currentGoal.value = ack.optJSONObject("goal")?.let { parseGoal(it) }
            _currentPoll.value = ack.optJSONObject("currentPoll")?.let { parsePoll(it) }
            // Fehlt der Layer im Ack, bleibt der Ausgangswert unberührt.
            val gastLayer = cleanChatString(ack, "guestLayer", "layer", "layout")
            gastLayer?.let {
                _guestLayer.value = normalizeGuestLayer(it)
            }
            if (ack.has("guestsAllowed")) _gaesteErlaubt.value = ack.optBoolean("guestsAllowed", true)
            android.util.Log.i("GastSicht", "Signaling join-room-Ack raum=$roomId guestLayer=${gastLayer ?: "(fehlt)"} → ${_guestLayer.value}")
            cleanChatString(ack, "stream_mode", "streamMode")?.let {
                if (it.isNotBlank()) _aktiveMaske.value = it
            }
            // The overlay config is stored for later mode changes; its arrangement, or empty,
            // becomes the active arrangement.
            val overlayConfig = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            overlayConfig?.let { config ->
                letzteOverlayConfig = config
                _aktiveAnordnung.value = cleanChatString(config, "arrangement") ?: ""
            }
            val watchLayout = cleanChatString(ack, "watch_layout", "watchLayout")
            watchLayout?.let { letztesWatchLayout = it }
            // A duet key holding null or no partner clears the running duet.
            if (ack.has("duet")) _laufendesDuett.value = parseLaufendesDuett(ack.optJSONObject("duet"), roomId)
            GeschenkSpielZentrale.ausJoinAck(roomId, ack)
            orbitStandHolen()
            // Orbit sending and the live-mod status request need success not to be false and the
            // room unchanged; the stream-fx request needs only the unchanged room.
            if (currentRoomId == roomId && ack.optBoolean("success", true)) orbitLiveAnbinden(roomId)
            if (currentRoomId == roomId) streamFxStandHolen(roomId)
            if (currentRoomId == roomId && ack.optBoolean("success", true)) liveModStatusHolen()
            android.util.Log.i("HostAnordnung", "join-Ack raum=$roomId maske=${cleanChatString(ack, "stream_mode", "streamMode")} anordnung=${_aktiveAnordnung.value.ifBlank { "(keine)" }} duett=${_laufendesDuett.value?.partner?.map { it.room } ?: "-"}")
            // `open_join` liegt in der `overlay_config` des Acks.
            val config = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            config?.takeIf { it.has("open_join") }?.let {
                _offenerBeitritt.value = it.optBoolean("open_join", false)
            }
            // When present, the peers array replaces the peer list.
            ack.optJSONArray("peers")?.let { arr ->
                val list = mutableListOf<PeerInfo>()
                for (i in 0 until arr.length()) {
                    val p = arr.getJSONObject(i)
                    parsePeerJson(p)?.let { list.add(it) }
                }
                _peers.value = list
            }
        }
        return ack
    }

    // --- Moderator Controls ---

    suspend fun kickPeer(peerId: String?): JSONObject? {
        // A null peerId leaves the field out, since JSONObject.put with a null value removes the
        // key.
        return emitAck("kick-peer", JSONObject().apply { put("peerId", peerId) })
    }

    /** Stream-Rolle, die der Host einem Zuschauer gibt; [label] ist der angezeigte Name. */
    enum class GuestRole(val wire: String, val label: Int) {
        /**
         * wire values are the texts exchanged with the server, and von compares against them.
         */
        VIEWER("viewer", R.string.commtable_viewer),
        GUEST("guest", R.string.hostscr_role_guest),
        MOD("mod", R.string.livemod_badge_mod);

        /**
         * von trims and ignores case, so " MOD " gives MOD, while null or an unknown text gives
         * VIEWER.
         */
        companion object {
            /** Rolle aus dem Rollen-Text eines Peers; Unbekanntes gilt als Zuschauer. */
            fun von(role: String?): GuestRole =
                entries.firstOrNull { it.wire.equals(role?.trim(), ignoreCase = true) } ?: VIEWER
        }
    }

    /** Setzt die Stream-Rolle eines Nutzers; die Antwort des Servers kommt zurück. */
    suspend fun setGuestRole(username: String, role: GuestRole): JSONObject? =
        emitAck("set-guest-role", JSONObject().put("username", username).put("role", role.wire))

    /**
     * Captures room, generation and socket before sending and waits at most 10 s. The callback
     * sits in an AtomicReference that is cleared on cancellation, leaving nothing to resume. The
     * answer, or null on timeout or without connection, is applied to liveMod only while
     * liveModAckGilt still holds; it is returned either way.
     */
    suspend fun liveModAktion(aktion: String, username: String, sekunden: Int): JSONObject? {
        val ziel = currentRoomId
        val generation = liveModGen.get()
        val socket = this.socket
        val ack = withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<JSONObject?> { cont ->
                val socket = this@MediasoupSignaling.socket
                if (socket != null && socket.connected()) {
                    val reference = AtomicReference<((JSONObject) -> Unit)?>({ antwort: JSONObject ->
                        cont.resume(antwort) { }
                    })
                    cont.invokeOnCancellation { reference.set(null) }
                    socket.emit(
                        "live-mod:aktion",
                        arrayOf<Any?>(LiveModParser.aktionNutzlast(aktion, username, sekunden)),
                        LiveModParser.ack(reference),
                    )
                } else {
                    cont.resume(null) { }
                }
            }
        }
        // Antworten eines alten Raums oder eines anderen Sockets werden nicht übernommen.
        if (socket != null && liveModAckGilt(generation, socket, ziel))
            liveMod.ackAus(aktion, username, ack)
        return ack
    }

    /**
     * Sent without waiting, for all guests at once.
     */
    fun muteAllGuests(muted: Boolean) {
        socket?.emit("mute-all-guests", JSONObject().apply { put("muted", muted) })
    }

    /**
     * Sends targetSocketId and muted without waiting; mutePeer below is the acknowledged form
     * keyed by peerId.
     */
    fun muteGuest(targetSocketId: String, muted: Boolean) {
        socket?.emit("mute-peer", JSONObject().apply {
            put("targetSocketId", targetSocketId)
            put("muted", muted)
        })
    }

    suspend fun mutePeer(peerId: String?): JSONObject? {
        return emitAck("mute-peer", JSONObject().apply { put("peerId", peerId) })
    }

    @Throws(JSONException::class)
    suspend fun produce(transportId: String?, kind: String?, rtpParameters: JSONObject?): JSONObject? {
        val payload = JSONObject().apply {
            put("transportId", transportId)
            put("kind", kind)
            put("rtpParameters", rtpParameters)
        }
        return emitAck("produce", payload)
    }

    /**
     * Calls connect() when no connected socket exists; connect() then either re-logs in the
     * existing socket or builds a new one.
     */
    fun reconnectIfNeeded() {
        if (socket?.connected() != true) {
            Log.d("MediasoupSignaling", "reconnectIfNeeded: re-connecting")
            connect()
        }
    }

    /** Host: Gast-Kamera für die angegebene Identity entziehen. */
    fun revokeLkGuestCam(identity: String) {
        socket?.emit("revoke-lk-guest-cam", JSONObject().put("identity", identity))
    }

    /** Sendet eine Chat-Nachricht; verbindet bzw. wartet auf den Join, falls nötig. */
    fun sendChatMessage(message: String) {
        // A local mute deadline in the future blocks sending with an error text. Connected and
        // joined sends directly. Otherwise connect() is started; when the socket is still not
        // connected right after, the message waits for the next connect event and then goes
        // through sendChatMessageEmitAfterJoin, which joins first if needed.
        if (stummBis > System.currentTimeMillis()) {
            _chatError.tryEmit(AppTexte.s(R.string.livemod_stumm))
            return
        }
        val rid = currentRoomId
        val data = JSONObject().apply {
            put("message", message)
            put("roomId", rid)
            put("username", tokenStore.getUsername() ?: "")
        }
        if (socket?.connected() == true && _isJoined.value) {
            socket?.emit("chat-message", data)
            return
        }
        if (socket?.connected() != true) connect()
        if (socket?.connected() == true) {
            sendChatMessageEmitAfterJoin(rid, data)
        } else {
            // Noch nicht verbunden: Nachricht beim nächsten connect-Event zustellen.
            socket?.once(Socket.EVENT_CONNECT) {
                sendChatMessageEmitAfterJoin(rid, data)
            }
        }
    }

    /** Host: Stream-Metadaten senden und bis zu 5 s auf die Bestätigung des Servers warten. */
    suspend fun sendeStreamMetaBestaetigt(title: String, game: String): Boolean {
        // The listeners are attached before emitting so a quick reply is not missed, and removed
        // in finally. Success needs a stream-meta-update with exactly the sent, truncated title;
        // any stream-meta-error gives false, and 5 s without either also gives false.
        val socket = this.socket ?: return false
        if (!socket.connected()) return false
        val titel = title.take(120)
        val deferred = CompletableDeferred<Boolean>()
        val updateListener = Emitter.Listener { args ->
            val data = args.firstOrNull() as? JSONObject
            if (data?.optString("title") == titel) deferred.complete(true)
        }
        val errorListener = Emitter.Listener { deferred.complete(false) }
        socket.on("stream-meta-update", updateListener)
        socket.on("stream-meta-error", errorListener)
        try {
            emitStreamMeta(titel, game)
            return withTimeoutOrNull(5000L) { deferred.await() } ?: false
        } finally {
            socket.off("stream-meta-update", updateListener)
            socket.off("stream-meta-error", errorListener)
        }
    }

    /** Host: Wort von der Badword-Liste entfernen. */
    suspend fun removeBadword(word: String): JSONObject? =
        emitAck("remove-badword", JSONObject().put("word", word))

    /** Consumer auf dem Server fortsetzen. */
    @Throws(JSONException::class)
    suspend fun resumeConsumer(consumerId: String): JSONObject? =
        emitAck("resume-consumer", JSONObject().put("consumerId", consumerId))

    /** Host: Moderatorrechte des angegebenen Sockets entziehen. */
    suspend fun revokeModerator(targetSocketId: String): JSONObject? =
        emitAck("revoke-moderator", JSONObject().put("targetSocketId", targetSocketId))

    /** Host: Gäste-Rechte für den Raum setzen. */
    suspend fun setGuestMode(allowed: Boolean): JSONObject? =
        emitAck("set-guest-mode", JSONObject().put("enabled", allowed).put("allowed", allowed))

    /** Host wählt die Gäste-Ebene. */
    suspend fun setGuestLayer(layer: String): JSONObject? {
        // The layer is set locally before the server answers and is not rolled back when the
        // request fails.
        val key = normalizeGuestLayer(layer)
        _guestLayer.value = key
        return emitAck("set-guest-layer", guestLayerPayload(key))
    }

    /** Host: Maske und Anordnung setzen; ohne positive Bestätigung wird die vorherige Anordnung wiederhergestellt. */
    suspend fun setzeAnordnung(modus: String, maskeStr: String): Result<String> {
        // The previous arrangement is kept to restore it when the server does not confirm. The
        // mask falls back to the active mask, then normal.
        val alt = _aktiveAnordnung.value
        val maske = maskeStr.ifBlank { _aktiveMaske.value }.ifBlank { "normal" }
        val letzteConfig = letzteOverlayConfig
        // Kopie der zuletzt bekannten Overlay-Konfiguration
        val oc = try {
            // Copies the last overlay through its text form, so changes to oc do not alter
            // letzteOverlayConfig; an unreadable copy starts empty.
            JSONObject(letzteConfig?.toString() ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        oc.put("arrangement", modus)  // Layer-Kennung wandert immer mit
        val payload = JSONObject()
            .put("stream_mode", maske)
            .put("overlay_config", oc)
        // The known watch layout, scoreboard, sponsor, shop and restream targets are sent along
        // with the new arrangement.
        letztesWatchLayout?.let { payload.put("watch_layout", it) }
        // Overlays zusätzlich einzeln mitsenden
        letzteConfig?.let { oc2 ->
            oc2.optJSONObject("scoreboard")?.let { payload.put("scoreboard_config", it) }
            oc2.optJSONObject("sponsor")?.let { payload.put("sponsor_config", it) }
            oc2.optJSONObject("shop")?.let { payload.put("shop_config", it) }
            oc2.optJSONArray("restream_targets")?.let { payload.put("restream_targets", it) }
        }
        Log.i("HostAnordnung",
            "sende set-stream-mode anordnung=$modus maske=$maske vorher=${alt.ifBlank { "(keine)" }}")
        // Optimistisch direkt setzen
        _aktiveAnordnung.value = if (modus == "aus") "" else modus
        // Waits at most 8 s. Only success true counts, and then the server's overlay arrangement
        // and mask replace the local values. A timeout or failure restores the previous
        // arrangement, leaves the mask as it was, and returns the error text or keine_antwort.
        val ack = withTimeoutOrNull(8000) { emitAck("set-stream-mode", payload) }
        if (ack != null && ack.optBoolean("success", false)) {
            (ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig"))?.let {
                letzteOverlayConfig = it
                _aktiveAnordnung.value = it.cleanChatString("arrangement") ?: ""
            }
            ack.cleanChatString("stream_mode", "streamMode")?.let { _aktiveMaske.value = it }
            Log.i("HostAnordnung",
                "Ack ok anordnung=${_aktiveAnordnung.value.ifBlank { "(keine)" }} maske=${_aktiveMaske.value}")
            return Result.success(_aktiveAnordnung.value)
        }
        val err = ack?.cleanChatString("error") ?: "keine_antwort"
        Log.w("HostAnordnung",
            "Ack FEHLER anordnung=$modus fehler=$err → zurueck auf ${alt.ifBlank { "(keine)" }}")
        _aktiveAnordnung.value = alt
        return Result.failure(IllegalStateException(err))
    }

    /** Single-Scope Verbindungs-Coroutinen, CoroutineExceptionHandler. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO +
            CoroutineExceptionHandler { _, t ->
                Log.w(TAG, "Mediasoup-Layer-Fehler: ${t.message}", t)
            })







    /** Aktueller mediasoup-Raum (fuer Reconnect-Anfragen). */
    private var currentRaum: String? = null



    // ── Status-Flows ──

    private val _verbindung = MutableStateFlow<Verbindungsstatus>(Verbindungsstatus.Getrennt)
    /** Mediasoup-Verbindungsstatus. */
    val verbindung: StateFlow<Verbindungsstatus> = _verbindung

    val verbindungsstatus: StateFlow<Verbindungsstatus> = _verbindung

    private val _publisherAnzahl = MutableStateFlow(0)
    val publisherAnzahl: StateFlow<Int> = _publisherAnzahl

    private val _zuschauer = MutableStateFlow(0)
    val zuschauer: StateFlow<Int> = _zuschauer

    /** Chat-Stream. */
    private val _chat = MutableSharedFlow<ChatNachricht>(extraBufferCapacity = 32)
    val chat: SharedFlow<ChatNachricht> = _chat


    /** Zugangsdaten nach Host-Genehmigung einer Cam-Anfrage. */
    data class CamGrantedToken(
        val token: String,
        val url: String,
        val room: String,
        val identity: String = ""
    )

    /** Token nach Host-Genehmigung einer Anfrage. */
    private val _camErteilt = MutableSharedFlow<CamGrantedToken>(
        extraBufferCapacity = 8,
    )
    val neueCamErteiltTokens: SharedFlow<CamGrantedToken> = _camErteilt

    private val statMsgCodecMutex = Mutex()

    @Volatile var statMasterOeffentlich: String = ""

    @Volatile var statMasterPrivatChat: Boolean = false

    private val _statMsgFuerPrivatChat = MutableStateFlow<String?>(null)
    val statMsgFuerPrivatChat: StateFlow<String?> = _statMsgFuerPrivatChat

    private val _bauSpeed = MutableStateFlow(6L)
    val bauSpeed: StateFlow<Long> = _bauSpeed

    private val _obsMeldung = MutableSharedFlow<String>(extraBufferCapacity = 32)
    /** Nicht-leerer Text fuer Snackbar kommt hier heraus. */
    val obsMeldung: SharedFlow<String> = _obsMeldung

    private val _guestenTimer = MutableStateFlow(false)
    val guestenTimer: StateFlow<Boolean> = _guestenTimer

    private val _pkPunkte = MutableStateFlow(0L)
    val pkPunkte: StateFlow<Long> = _pkPunkte

    private val _nextChestIn = MutableStateFlow(0L)
    /** Zeitspanne bis zum naechsten Chest-Spawn. */
    val nextChestIn: StateFlow<Long> = _nextChestIn

    private val _chestSpawned = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val chestSpawned: SharedFlow<String> = _chestSpawned

    /**
     * Source defaults to drop in handleChest.
     */
    data class ChestAwardedData(val source: String, val message: String)

    /**
     * Alias of chestAwarded.
     */
    val chestAwardedFlow: SharedFlow<ChestAwardedData> = _chestAwarded


    /** Host entfernt einen Gast aus dem Mesh. */
    fun kickCohost(targetSocketId: String) {
        val s = socket ?: return
        if (!s.connected()) return
        try {
            s.emit("cohost-kick", JSONObject().put("targetSocketId", targetSocketId))
        } catch (e: Exception) {
            Log.w(TAG, "cohost-kick fehlgeschlagen: ${e.message}")
        }
    }

    /** Verbindung aktiv? (einfacher Sugar fuer "jetzt sprechbar"). */
    val verbunden: Boolean get() = _verbindung.value is Verbindungsstatus.Verbunden

    /** Status des Service-Lebenszyklus fuer die UI. */
    sealed class Verbindungsstatus {
        data object Getrennt : Verbindungsstatus()
        data object Verbindung : Verbindungsstatus()
        data class Verbunden(val raum: String) : Verbindungsstatus()
        data class Schaltfehler(val nachricht: String) : Verbindungsstatus()
    }

    /** Eine Chat-Nachricht im Host-Raum. */
    data class ChatNachricht(
        val username: String,
        val message: String,
        val timestamp: Long
    )

    // ── Cam-Anfragen (Cam-Fenster frei) ──

    fun anfragenCamAnmelden(consumerKey: String) {
        /**
         * Sent through the callback form with an empty callback; without a connection nothing is
         * sent.
         */
        emitAck(
            "anfrage-cohost-anmelden",
            org.json.JSONObject().apply { put("consumerKey", consumerKey) }
        ) { }
    }


    /** Host startet die Cam fuer genau einen eingeloggten Watch-Consumer. */
    fun startePublicWatchCam(consumerKey: String, antwort: (JSONObject?) -> Unit) {
        // The key is trimmed and cut to 180 characters; an empty key answers a local ok false
        // error without emitting. Otherwise antwort receives the acknowledgement, or null at once
        // when disconnected.
        val key = consumerKey.trim().take(180)
        if (key.isEmpty()) {
            antwort(JSONObject().apply {
                put("ok", false)
                put("error", "consumerKey fehlt.")
            })
            return
        }
        emitAck(
            ackEvent = "start-public-cohost",
            data = JSONObject().apply { put("consumerKey", key) },
            onAck = antwort
        )
    }

    /**
     * Re-registers cohost requests with a payload-less event; exceptions are logged.
     */
    fun anfragenCamRestanmelden() {
        val s = socket ?: return
        try {
            s.emit("anfrage-cohost-register")
            Log.d(TAG, "Cohost-Anfragen nach Reconnect neu registriert.")
        } catch (e: Exception) {
            Log.w(TAG, "Cohost-Neuregistrierung fehlgeschlagen: ${e.message}")
        }
    }

    // ── Verbindungs-Lifecycle ──









    /**
     * Sendet den Audience-Measurement-Key an den Server; ein leerer Wert
     * wird als {@code null} gesendet.
     */
    fun audienceMesstasteSetzen(messtaste: String?) {
        // Requires a connected socket. A null or blank key is sent as JSON null rather than an
        // empty text.
        val s = socket ?: return
        if (!s.connected()) return
        try {
            val data = JSONObject().apply {
                if (messtaste.isNullOrBlank()) put("audienceMeasurementKey", JSONObject.NULL)
                else put("audienceMeasurementKey", messtaste)
            }
            s.emit("set-audience-measurement", data)
            Log.d(TAG, "audience-measurement=${messtaste.orEmpty().ifBlank { "null" }} an Server gesendet.")
        } catch (e: Exception) {
            Log.w(TAG, "audience-measurement senden fehlgeschlagen: ${e.message}")
        }
    }

    /** Schaltet den Gaeste-Timer serverseitig um. */
    suspend fun setzeGuestenTimer(an: Boolean): Result<Boolean> = suspendCancellableCoroutine { cont ->
        val payload = JSONObject().apply {
            // Without a connection the result is keine_antwort at once; otherwise the coroutine
            // waits for the acknowledgement with no timeout. ok true gives the server's an flag,
            // defaulting to the requested one; ok false gives the server error or fehler.
            put("an", an)
            // 5 Stunden (18_000_000 ms) ueber den Guesten-Timer-Toggle.
            put("dauerMs", 18_000_000L)
        }
        emitAck("guesten-timer-setzen", payload) { response ->
            if (response == null) {
                cont.resume(Result.failure(IllegalStateException("keine_antwort")))
            } else if (response.optBoolean("ok", false)) {
                cont.resume(Result.success(response.optBoolean("an", an)))
            } else {
                cont.resume(
                    Result.failure(
                        IllegalStateException(
                            response.optString("error").ifBlank { "fehler" }
                        )
                    )
                )
            }
        }
    }

    /**
     * Setzt die Stream-Maske samt Overlay-Konfiguration; wartet hoechstens
     * 8 Sekunden auf die Server-Bestaetigung.
     */
    suspend fun setzeMaske(maske: String): Result<String> {
        // open_join is sent true only when the mask stays cohost8 and open join is already on, so
        // switching into cohost8 sends false. The current arrangement is carried over or removed.
        // On success the server's overlay, layout and mask win, and open join becomes true only
        // for cohost8 with the server's open_join, defaulting to the sent value. A failure or
        // timeout changes nothing locally.
        var neueMaske = maske.trim().ifBlank { "normal" }
        val vorherigeConfig = letzteOverlayConfig
        val overlay = try {
            JSONObject(vorherigeConfig?.toString() ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        overlay.remove("stream_mode")
        overlay.put(
            "open_join",
            neueMaske == "cohost8" && _aktiveMaske.value == "cohost8" && _offenerBeitritt.value
        )
        val anordnung = _aktiveAnordnung.value
        if (anordnung.isNotBlank()) {
            overlay.put("arrangement", anordnung)
        } else {
            overlay.remove("arrangement")
        }
        val payload = JSONObject().put("stream_mode", neueMaske).put("overlay_config", overlay)
        vorherigeConfig?.optJSONObject("scoreboard")?.let { payload.put("scoreboard_config", it) }
        vorherigeConfig?.optJSONObject("sponsor")?.let { payload.put("sponsor_config", it) }
        vorherigeConfig?.optJSONObject("shop")?.let { payload.put("shop_config", it) }
        vorherigeConfig?.optJSONArray("restream_targets")?.let { payload.put("restream_targets", it) }
        val vorher = _aktiveMaske.value
        Log.i("HostAnordnung", "sende set-stream-mode maske=$neueMaske (vorher=${vorher.ifBlank { "?" }})")
        val ack = withTimeoutOrNull(8000L) { emitAck("set-stream-mode", payload) }
        if (ack != null && ack.optBoolean("success", false)) {
            val serverOverlay = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            if (serverOverlay != null) {
                letzteOverlayConfig = serverOverlay
                _aktiveAnordnung.value = cleanChatString(serverOverlay, "arrangement") ?: ""
            }
            cleanChatString(ack, "watch_layout", "watchLayout")?.let { letztesWatchLayout = it }
            cleanChatString(ack, "stream_mode", "streamMode")?.let { neueMaske = it }
            _aktiveMaske.value = neueMaske
            val antwortOverlay = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            val gesendetOffen = overlay.optBoolean("open_join", false)
            _offenerBeitritt.value = neueMaske == "cohost8" &&
                (antwortOverlay?.optBoolean("open_join", gesendetOffen) ?: gesendetOffen)
            return Result.success(neueMaske)
        }
        val fehler = ack?.let { cleanChatString(it, "error") } ?: "keine_antwort"
        return Result.failure(IllegalStateException(fehler))
    }

    /** Oeffnet oder schliesst den freien Beitritt; der Server kann den Wert korrigieren. */
    suspend fun setzeOffenerBeitritt(offen: Boolean): Result<Boolean> {
        // No timeout; a disconnected socket fails at once. With ok, the server's open_join wins
        // over the requested value.
        val ack = emitAck("set-open-join", JSONObject().put("open", offen))
            ?: return Result.failure(IllegalStateException("keine_antwort"))
        if (ack.optBoolean("ok", false)) {
            val bestaetigt = if (ack.has("open_join")) ack.optBoolean("open_join", offen) else offen
            _offenerBeitritt.value = bestaetigt
            return Result.success(bestaetigt)
        }
        val fehler = cleanChatString(ack, "error").orEmpty()
        return Result.failure(IllegalStateException(fehler.ifBlank { "fehler" }))
    }

    fun startDuet(targetUsername: String) {
        socket?.emit("start-duet", JSONObject().put("targetUsername", targetUsername))
    }

    /**
     * The target name is sent as targetRoom.
     */
    fun startRaid(targetUsername: String) {
        socket?.emit("start-raid", JSONObject().put("targetRoom", targetUsername))
    }

    /**
     * The config object is sent unchanged.
     */
    suspend fun startRestream(config: JSONObject): JSONObject? = emitAck("start-restream", config)

    suspend fun stopRestream(config: JSONObject): JSONObject? = emitAck("stop-restream", config)

    /**
     * The acknowledgement is only logged.
     */
    fun streamFxSchalten(an: Boolean) {
        val s = socket ?: return
        runCatching {
            s.emit(
                "stream-fx-schalter",
                arrayOf<Any>(JSONObject().put("an", an)),
                Ack { args -> Log.d(TAG, "stream-fx-schalter ack: ${args.firstOrNull()}") }
            )
        }.onFailure { e ->
            Log.w(TAG, "stream-fx-schalter: ${e.message}")
        }
    }

    /**
     * Requested after each join; a blank room sends nothing, and the acknowledgement is only
     * logged.
     */
    fun streamFxStandHolen(raum: String) {
        val s = socket ?: return
        if (raum.isBlank()) return
        runCatching {
            s.emit(
                "stream-fx-stand",
                arrayOf<Any>(JSONObject().put("roomId", raum)),
                Ack { args -> Log.d(TAG, "stream-fx-stand $raum: ${args.firstOrNull()}") }
            )
        }.onFailure { e ->
            Log.w(TAG, "stream-fx-stand: ${e.message}")
        }
    }

    suspend fun unbanSubnet(subnet: String): JSONObject? =
        emitAck("unban-subnet", JSONObject().put("subnet", subnet))

    /**
     * Unlike unbanSubnet, this does not wait for an answer.
     */
    fun unbanUser(username: String) {
        socket?.emit("unban-user", JSONObject().put("username", username))
    }

    /**
     * Wraps the slot id and config in one payload.
     */
    suspend fun updateAd(slotId: String, config: JSONObject): JSONObject? {
        val payload = JSONObject()
        payload.put("slotId", slotId)
        payload.put("config", config)
        return emitAck("update-ad", payload)
    }

    /**
     * The index refers to the option order of the current poll.
     */
    fun votePoll(optionIndex: Int) {
        socket?.emit("vote-poll", JSONObject().put("optionIndex", optionIndex))
    }

    /** Sendet einen Wellen-Tipp; ohne Verbindung wird sofort KeineVerbindung gemeldet. */
    fun welleTipp(raum: String, antwort: (WelleTippAntwort) -> Unit) {
        // No connection, a blank room or an emit exception answers KeineVerbindung at once; an
        // unreadable acknowledgement also maps to KeineVerbindung.
        val s = socket
        val ziel = raum.trim()
        if (s != null && s.connected() && ziel.isNotBlank()) {
            runCatching {
                s.emit(
                    "welle-tipp",
                    arrayOf<Any>(JSONObject().put("roomId", ziel).put("room", ziel)),
                    Ack { args -> antwort(WelleMachenParser.ack(args.firstOrNull()) ?: WelleTippAntwort.KeineVerbindung) }
                )
            }.onFailure { e ->
                Log.w(TAG, "welle-tipp: ${e.message}")
                antwort(WelleTippAntwort.KeineVerbindung)
            }
            return
        }
        antwort(WelleTippAntwort.KeineVerbindung)
    }

    // ── Raum-Events ──────────────────────────────────────────────

    data class VipRoomKickedEvent(val reason: String)

    data class VipRoomBannedEvent(val reason: String)

    data class VipRoomUnbannedEvent(val room: String)

    // ── VIP-Raum Events ───────────────────────────────────────────

    data class VipRoomInfoEvent(
        val room: String,
        val maxUsers: Int,
        val expiresAt: String?,
        val createdAt: String?,
    )

    data class VipRoomInviteReceivedEvent(
        val fromUsername: String,
        val fromRealname: String,
        val room: String,
    )

    data class VipRoomCreatedEvent(val room: String?, val error: String?)

    data class VipRoomInviteSentEvent(val room: String, val target: String)

    data class VipRoomInviteRevokedEvent(val room: String, val target: String)

    data class VipRoomKnocksUpdateEvent(
        val room: String,
        val knocks: List<JSONObject>,
    )

    data class VipRoomKnockReceivedEvent(
        val fromUsername: String,
        val fromRealname: String,
        val room: String,
    )

    data class VipRoomDeletedEvent(val room: String)

    data class VipRoomYouAreInvitedEvent(
        val fromUsername: String,
        val fromRealname: String,
        val room: String,
    )

    data class GuestCamLiveEvent(val identity: String, val name: String)

    data class GastAutoBeigetreten(val username: String, val identity: String)

    data class DuetInvite(val duetId: String, val fromUsername: String, val fromRoom: String)

    data class DuetStarted(val duetId: String, val partnerRoom: String, val partnerUsername: String)

    /**
     * reason defaults to empty; onDuetEnded fills every field from the payload or with empty text.
     */
    data class DuetEnded(val duetId: String, val endedBy: String, val reason: String = "")

    // ── Event Data Classes ────────────────────────────────────────

    data class GiftAlertData(
        val slug: String,
        val icon: String,
        val fromUsername: String,
        val toUsername: String,
        val amount: Int,
        val eventKey: String = "",
        val name: String = ""
    ) {
        // Falls kein eventKey vorhanden ist, wird aus Absender, Empfänger und Menge ein Schlüssel gebildet
        val dedupKey: String
            get() = eventKey.trim().takeIf { it.isNotBlank() } ?: listOf(
                fromUsername.trim().lowercase(),
                toUsername.trim().lowercase(),
                amount.toString()
            ).joinToString("|")
    }

    data class HostFilterInfo(
        val filterId: String = "",
        val name: String = "",
        val emoji: String = ""
    )

    /** Hype-Train-Stand */
    data class HypeTrainData(val level: Int, val count: Int, val max: Int = 10)

    /** Stream effect event */
    data class StreamEffectData(
        val effectId:   String,
        val label:      String,
        val icon:       String,
        val colorHex:   String,   // e.g. "#EF4444"
        val durationMs: Int = 2200,
        val intensity:  Int = 1,
        val fromUsername: String = "",
        val platformStickerSlug: String? = null,
        val eventId:    String = "${effectId}_${System.currentTimeMillis()}",
    )

    /** Stream beendet */
    data class StreamEndedEvent(
        val roomId: String = "",
        val reason: String = "",
    )

    /** Kick-Ereignis */
    data class KickedEvent(
        val reason: String = "",
        val roomId: String? = null,   // 👈 nullable
    )

    /** Neuer Viewer tritt bei */
    data class ViewerJoinEvent(
        val socketId:    String,
        val username:    String,
        val displayName: String,
        val avatarUrl:   String? = null,
        val avatarColor: String? = null,
        val role:        String  = "viewer",
        val platform:    String? = null,
        val viewerCount: Int     = 0,
        val joinedAt:    Long    = System.currentTimeMillis(),
    )

}

/**
 * Compared after trimming and lowercasing in cleanChatMeta, so " Undefined " counts as missing.
 */
private val NullishChatValues = setOf("null", "(null)", "undefined", "nil", "none")
/**
 * A numeric endsAt above the bound is taken as an epoch-millisecond end; other values are tried as
 * an ISO-8601 instant; otherwise fallbackMs is used. With endsAt 4200 ms ahead the result is 4200,
 * which callers round up to 5 s; a past end gives a negative value that callers clamp to 0.
 */
private fun JSONObject.battleIntroRestMs(fallbackMs: Int): Long {
    val endUnixMs = optLong("endsAt", 0L)
    if (endUnixMs > 1_000_000_000_000L) return endUnixMs - System.currentTimeMillis()
    val endsAtText = optString("endsAt", "")
    if (endsAtText.isNotBlank()) {
        val parsed = runCatching { Instant.parse(endsAtText).toEpochMilli() }.getOrNull()
        if (parsed != null) return parsed - System.currentTimeMillis()
    }
    return fallbackMs.toLong()
}

/**
 * Trimmed, lowercased mode; missing or unknown values become all.
 */
fun chatBadgeMode(message: ChatMessage): String {
    val mode = cleanChatMeta(message.chatBadgeMode)?.lowercase() ?: "all"
    return if (mode in setOf("all", "gift", "level", "off")) mode else "all"
}

/**
 * off denies everything, all allows every kind, and any other mode allows only its own kind.
 */
fun chatBadgeModeAllows(mode: String, kind: String): Boolean =
    mode != "off" && (mode == "all" || mode == kind)

/**
 * Collects badges in a fixed order, drops duplicates and joins them with spaces; null when nothing
 * remains or the mode is off. Mode level shows only the level text, so level 12 gives 12L; mode
 * gift shows only the gift-level and gift badges.
 */
fun chatBadgeText(message: ChatMessage): String? {
    val mode = chatBadgeMode(message)
    if (mode == "off") return null
    val includeAll = mode == "all"
    val includeGift = mode == "all" || mode == "gift"
    val includeLevel = mode == "all" || mode == "level"
    return listOfNotNull(
        if (includeAll) cleanChatMeta(message.whaleBadge) else null,
        if (includeAll) cleanChatMeta(message.clanTag)?.let { "[$it]" } else null,
        if (includeAll) cleanChatMeta(message.guardianBadge) else null,
        if (includeLevel && message.level > 0) "${message.level}L" else null,
        if (includeGift) message.chatSchenkerBadgeText() else null,
        if (includeGift) cleanChatMeta(message.giftBadge) else null,
        if (includeAll) cleanChatMeta(message.cosmeticIcon) else null,
        if (includeAll) cleanChatMeta(message.subTier)?.let {
            // Known sub tiers get a sign; any other tier text is shown as it is.
            when (it) {
                "vip" -> "👑"
                "premium" -> "💜"
                "supporter" -> "⭐"
                else -> it
            }
        } else null,
        if (includeAll && cleanChatMeta(message.battleFrom) != null) "⚔" else null,
    ).distinct().joinToString(" ").ifBlank { null }
}

/**
 * Falls back from display name to username to User.
 */
fun chatDisplayName(message: ChatMessage): String =
    cleanChatMeta(message.displayName)
        ?: cleanChatMeta(message.username)
        ?: "User"

fun chatMessageText(message: ChatMessage): String =
    cleanChatMeta(message.message) ?: ""

/**
 * Level is clamped to 0..5 and 0 gives no badge. The message's own schenkerBadge wins; otherwise
 * the list entry for the level is used, so level 9 becomes 5, takes the last entry and ends in G5.
 */
private fun ChatMessage.chatSchenkerBadgeText(): String? {
    val level = schenkerLevel.coerceIn(0, 5)
    if (level <= 0) return null
    val icon = cleanChatMeta(schenkerBadge) ?: listOf("", "🎁", "💙", "🔥", "💎", "👑").getOrElse(level) { "🎁" }
    return "$icon" + "G" + "$level"
}

/**
 * Profile badges show only in mode all.
 */
fun chatShowsProfileBadges(message: ChatMessage): Boolean = chatBadgeMode(message) == "all"

/**
 * Trims, turns blank into null and treats null-like words in any case as missing: "  Anna " gives
 * Anna and "NULL" gives null.
 */
fun cleanChatMeta(value: String?): String? {
    val cleaned = value?.trim().orEmpty()
    if (cleaned.isBlank()) return null
    return cleaned.takeUnless { it.lowercase() in NullishChatValues }
}

/**
 * The teams object is passed on as text; a missing object gives an empty map.
 */
fun duellTeamsAus(json: JSONObject?): Map<String, BattleTeam> =
    json?.optJSONObject("teams")?.let { parseBattleTeams(it.toString()) }.orEmpty()

/**
 * Punkte als Zahl, als Objekt (total/score/points) oder als Text. JSONObject.opt returns JSONObject.NULL
 * rather than null for an explicit JSON null; that falls to the else branch and becomes 0.
 */
private fun duellPunkteAus(scores: JSONObject?): Map<String, Int> =
    scores?.let { s -> s.keys().asSequence().associateWith { key ->
        when (val value = s.opt(key)) {
            is Number -> value.toInt()
            is JSONObject -> value.optInt("total", value.optInt("score", value.optInt("points", 0)))
            // Worked cases: 12.5 gives 12, {score: 7} gives 7, the text 8.9 gives 8, and the text
            // abc gives 0.
            null -> 0
            else -> value.toString().toDoubleOrNull()?.toInt() ?: 0
        }
    } }.orEmpty()

/**
 * A missing endsAt or serverZeit is passed as 0 and left to DuellUhr.
 */
fun duellEndeLokalAus(json: JSONObject, receivedAt: Long): Long =
    DuellUhr.endeLokal(json.optLong("endsAt", 0), json.optLong("serverZeit", 0), receivedAt, DuellUhr.jetzt())

fun gastLikeStandAus(roomId: String?, username: String?, likes: Int?): GastLikeStand? {
    val name = (username ?: "").trim().removePrefix("@").trim().lowercase()
    if (name.isBlank() || name == "null" || likes == null || likes < 0) return null
    val raum = (roomId ?: "").trim().takeUnless { it == "null" } ?: ""
    return GastLikeStand(raum, name, likes)
}

/**
 * Checks count (when primaer), viewerCount, viewer_count and viewers in that order; a non-numeric
 * or negative value moves on to the next field, so {count: "x", viewers: 5} gives 5.
 */
fun zuschauerZahlAus(json: JSONObject, primaer: Boolean = true): Int? {
    val feldnamen = buildList {
        if (primaer) add("count")
        add("viewerCount")
        add("viewer_count")
        add("viewers")
    }
    for (feld in feldnamen) {
        if (json.has(feld) && !json.isNull(feld)) {
            val n = json.optInt(feld, -1)
            if (n >= 0) return n
        }
    }
    return null
}
/**
 * Returns the first trimmed non-blank value that is not the text null, or an empty string; it also
 * works on a null receiver.
 */
private fun JSONObject?.duettText(vararg felder: String): String {
    for (feld in felder) {
        if (this != null && has(feld) && !isNull(feld)) {
            val wert = optString(feld).trim()
            if (wert.isNotBlank() && wert != "null") return wert
        }
    }
    return ""
}

/**
 * Members come from members or participants, as objects or plain names; a member without a room
 * uses its name as room. Without members, partnerRoom and partnerUsername are used. Rooms are
 * deduplicated ignoring case, the own room is removed, and null is returned when no partner
 * remains. With members anna (own), ben and Ben the partner list is ben and the own position 0.
 */
fun parseLaufendesDuett(teilnehmer: JSONObject?, eigenerRaum: String): LaufendesDuett? {
    val daten = teilnehmer ?: return null
    val arr = daten.optJSONArray("members") ?: daten.optJSONArray("participants")
    val mitglieder = ArrayList<DuettMitglied>()

    if (arr != null) {
        for (index in 0 until arr.length()) {
            val eintrag = arr.opt(index)
            val mitglied = when (eintrag) {
                is JSONObject -> {
                    val raumFeld = eintrag.duettText("room", "roomId", "room_id", "partnerRoom")
                    val name = eintrag.duettText("username", "user", "name", "displayName")
                    // Ohne Raumangabe dient der Name als Raum.
                    val raum = raumFeld.ifBlank { name }
                    if (raum.isBlank()) null else DuettMitglied(
                        username = name.ifBlank { raum },
                        room = raum,
                        istEinladender = eintrag.optBoolean("isInitiator", false),
                    )
                }
                is String -> eintrag.trim().takeUnless { it.isBlank() || it == "null" }?.let {
                    DuettMitglied(username = it, room = it)
                }
                else -> null
            }
            if (mitglied != null) mitglieder += mitglied
        }
    }

    // Ohne Mitgliederliste: Rückgriff auf partnerRoom/partnerUsername.
    if (mitglieder.isEmpty()) {
        val partnerRaum = daten.duettText("partnerRoom")
        if (partnerRaum.isNotBlank()) {
            val partnerName = daten.duettText("partnerUsername").ifBlank { partnerRaum }
            mitglieder += DuettMitglied(partnerName, partnerRaum)
        }
    }

    val eindeutig = mitglieder.distinctBy { it.room.lowercase() }
    val anderePlatzer = eindeutig.filterNot { it.room.equals(eigenerRaum, ignoreCase = true) }
    if (anderePlatzer.isEmpty()) return null
    return LaufendesDuett(
        duetId = daten.duettText("duetId", "duet_id", "id"),
        partner = anderePlatzer,
        layout = daten.duettText("layout"),
        eigenePosition = eindeutig.indexOfFirst { it.room.equals(eigenerRaum, ignoreCase = true) }.coerceAtLeast(0),
        initiatorUsername = daten.duettText("initiatorUsername"),
    )
}
/**
 * Reads the totals object; names are trimmed, stripped of @ and lowercased, and non-positive
 * totals dropped.
 */
fun parseGeschenkSummen(json: JSONObject?): Map<String, Long> {
    val fuer = json?.optJSONObject("totals") ?: return emptyMap()
    val summen = mutableMapOf<String, Long>()
    val keys = fuer.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val name = key.trim().removePrefix("@").lowercase()
        val summe = fuer.optLong(key, 0L)
        if (name.isNotBlank() && summe > 0L) summen[name] = summe
    }
    return summen
}

/**
 * Needs a usable username; a missing total counts as 0 and a room text of null becomes empty.
 */
fun parseGeschenkSumme(json: JSONObject?): GeschenkSumme? {
    if (json == null) return null
    val user = json.optString("username").trim().removePrefix("@").lowercase()
    if (user.isBlank() || user == "null") return null
    return GeschenkSumme(
        roomId = json.optString("roomId").trim().takeUnless { it == "null" } ?: "",
        username = user,
        total = json.optLong("total", 0L),
    )
}

/**
 * Union of both maps with the larger value per user: {a: 5} and {a: 3, b: 2} give {a: 5, b: 2}.
 */
fun geschenkSummenVereinen(alt: Map<String, Long>, neu: Map<String, Long>): Map<String, Long> = (alt.keys + neu.keys).associateWith { user -> maxOf(alt[user] ?: 0L, neu[user] ?: 0L) }
