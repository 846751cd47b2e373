package de.quaririx.app.streaming

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.advent.AdventParser
import de.quaririx.app.ui.components.advent.AdventTuer
import de.quaririx.app.ui.components.topschenker.TopSchenkerZentrale
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachenParser
import de.quaririx.app.ui.gifts.StreamFxZentrale
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielZentrale
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisSocket
import de.quaririx.app.ui.screens.watch.live.LiveLikeLineEvent
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * Echtzeit-Verbindung zum Signaling-Server.
 */
@StabilityInferred(parameters = 0)
@Singleton
class MediasoupSignaling {

    companion object {
        /**
         * The parser returns null for payloads it rejects, and nothing is emitted then.
         */
        private fun handleWelle(signaling: MediasoupSignaling, os: Array<Any?>) {
            WelleMachenParser.welle(os.firstOrNull(), signaling.currentRoomId)?.let { signaling._welleEreignisse.tryEmit(it) }
        }

        private fun handleAdvent(signaling: MediasoupSignaling, os: Array<Any?>) {
            AdventParser.tuer(os.firstOrNull(), signaling.currentRoomId)?.let { signaling._adventEreignisse.tryEmit(it) }
        }

        private fun handleHeartbeat(signaling: MediasoupSignaling, os: Array<Any?>) {
            // Non-object payloads are ignored. A heartbeat without a sender name is still emitted,
            // as an empty string.
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling._heartbeatEvents.tryEmit(
                signaling.cleanChatString(json, "from", "username").orEmpty()
            )
        }

        private fun handleGift(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            // "price" wins over "amount". If both are missing, the amount is 0.
            val amount      = json.optInt("price", json.optInt("amount", 0))
            // The "gift_" prefix is stripped and a blank result falls back to "heart": "gift_rose"
            // becomes "rose", and "gift_" becomes "heart".
            val slug        = (signaling.cleanChatString(json, "itemSlug", "slug") ?: "heart").removePrefix("gift_").ifBlank { "heart" }
            val icon        = signaling.cleanChatString(json, "itemIcon", "icon") ?: "🎁"
            val fromUser    = signaling.cleanChatString(json, "fromUsername", "from").orEmpty()
            val toUser      = signaling.cleanChatString(json, "toUsername", "to").orEmpty()
            if (amount <= 0 && slug.isBlank()) return
            // Several spellings of an id field are accepted. The id is empty when none is present.
            val eventId = signaling.cleanChatString(json, "eventId", "event_id", "giftId", "gift_id", "transactionId", "transaction_id", "idempotencyKey", "idempotency_key", "id").orEmpty()
            val itemName = signaling.cleanChatString(json, "itemName", "name").orEmpty()
            val gift = GiftAlertData(slug, icon, fromUser, toUser, amount, eventId, itemName)
            // When emitGiftOnce returns false, neither the credit update nor the chat mirror below
            // runs.
            if (!signaling.emitGiftOnce(gift)) return

            // The host share is 70% of the amount, truncated by toInt(): 100 gives 70, 15 gives 10
            // (10.5 cut down). It is only reached after emitGiftOnce returned true, so a rejected
            // repeat adds no credits.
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
                        emoji = "🎁",
                    )
                )
            }
        }

        private fun handleFollower(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val username = signaling.cleanChatString(json, "username", "follower").orEmpty()
            if (username.isNotBlank()) signaling._newFollower.tryEmit(username)
        }

        private fun handleChatHistory(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling.emitChatHistory(os.firstOrNull())
        }

        private fun handleChatMessage(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling.parseStreamChatMessage(json)?.let { signaling._chatMessages.tryEmit(it) }
        }

        private fun handleChatError(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject
            // The text shown is "message", else "error", else the localized send-failure string. A
            // missing payload still produces an error event.
            val message = json?.let { signaling.cleanChatString(it, "message") }
                ?: json?.let { signaling.cleanChatString(it, "error") }
                ?: AppTexte.s(R.string.ms_signaling_message_send_failed)
            val code = json?.let { signaling.cleanChatString(it, "code") }.orEmpty()
            Log.w("MediasoupSignaling", "Server lehnte Chatnachricht ab: code=$code $message")
            signaling._chatError.tryEmit(message)
        }

        private fun handleShoutout(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject
            val username = json?.let { signaling.cleanChatString(it, "username") }.orEmpty()
            if (username.isNotBlank()) signaling._shoutout.tryEmit(username)
        }

        private fun handleGiftThanks(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject
            val gifter = json?.let { signaling.cleanChatString(it, "gifter") }.orEmpty()
            if (gifter.isNotBlank()) signaling._giftThanks.tryEmit(gifter)
        }

        private fun handleChest(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            signaling._chestAwarded.tryEmit(
                ChestAwardedData(
                    source  = signaling.cleanChatString(json, "source") ?: "drop",
                    message = signaling.cleanChatString(json, "message") ?: AppTexte.s(R.string.ms_signaling_chest_received),
                )
            )
        }

        private fun handleLastGifter(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val username = signaling.cleanChatString(json, "username").orEmpty()
            val amount = json.optLong("amount", 0L)
            // A blank username does not overwrite the previous last gifter. The alert below is
            // still sent if amount is positive.
            if (username.isNotBlank()) signaling._lastGifter.value = username
            if (amount > 0L) {
                val eventId = signaling.cleanChatString(json, "eventId", "event_id", "giftId", "gift_id", "transactionId", "transaction_id", "idempotencyKey", "idempotency_key", "id").orEmpty()
                // The return value is ignored here. Unlike handleGift, this path adds no host
                // credits and sends no chat message. Slug and icon are fixed defaults.
                signaling.emitGiftOnce(
                    GiftAlertData("heart", "🎁", username, "", amount.toInt(), eventId),
                )
            }
        }

        private fun handleTopGifters(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            // A blank roomId in the payload falls back to currentRoomId, which may itself be null.
            TopSchenkerZentrale.anstoss(json.optString("roomId").ifBlank { signaling.currentRoomId })
            LiveErlebnisSocket.parseTopGifters(json)?.let { signaling._liveTopGifters.tryEmit(it) }
        }

        private fun handleLikeLine(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            LiveErlebnisSocket.parseLikeLine(json)?.let { signaling._liveLikeLines.tryEmit(it) }
        }

        private fun handleSuperfan(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            LiveErlebnisSocket.parseSuperfanJoined(json)?.let { signaling._liveSuperfanJoined.tryEmit(it) }
        }

        private fun handleGeschenkSpiel(signaling: MediasoupSignaling, os: Array<Any?>) {
            GeschenkSpielZentrale.ausSocket(signaling.currentRoomId, os.firstOrNull())
        }

        private fun handleTop3(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json   = os.firstOrNull() as? JSONObject ?: return
            val arr    = json.optJSONArray("top3") ?: return
            // The whole list is replaced on each event. A payload without a "top3" array leaves
            // the previous list untouched.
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

        private fun handlePoll(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val obj = json.optJSONObject("poll") ?: return
            signaling._currentPoll.value = signaling.parsePoll(obj)
        }

        private fun handlePollUpdate(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val obj = json.optJSONObject("poll") ?: return
            signaling._currentPoll.value = signaling.parsePoll(obj)
        }

        private fun handlePollCopy(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            val obj = json.optJSONObject("poll") ?: return
            // Same parsing as a poll update, but the stored poll is always marked inactive.
            signaling._currentPoll.value = signaling.parsePoll(obj).copy(isActive = false)
        }

        private fun handleGoal(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            // A payload without a "goal" object clears the goal to null. Polls, by contrast, keep
            // their previous state when "poll" is missing.
            signaling._currentGoal.value = json.optJSONObject("goal")?.let { signaling.parseGoal(it) }
        }

        private fun handleStreamFx(signaling: MediasoupSignaling, os: Array<Any?>) {
            StreamFxZentrale.ausNutzlast(os.firstOrNull() as? JSONObject, signaling.currentRoomId)
        }

        private fun handleStreamEffect(signaling: MediasoupSignaling, os: Array<Any?>) {
            val json = os.firstOrNull() as? JSONObject ?: return
            // Effects without "effectId" or "id" are dropped.
            val effectId = signaling.cleanChatString(json, "effectId", "id") ?: return
            signaling._streamEffects.tryEmit(
                StreamEffectData(
                    effectId = effectId,
                    nameDE = signaling.cleanChatString(json, "label") ?: effectId,
                    emoji = signaling.cleanChatString(json, "icon", "emoji") ?: "✨",
                    colorHex = signaling.cleanChatString(json, "colorHex") ?: "#1BA1FF",
                    durationMs = json.optInt("durationMs", 2200).coerceIn(900, 10000),
                    tier = json.optInt("intensity", 1).coerceIn(1, 3),
                    triggeredBy = signaling.cleanChatString(json, "fromUsername", "from") ?: "",
                    animationType = signaling.cleanChatString(json, "platformStickerSlug", "stickerSlug"),
                    eventId = signaling.cleanChatString(json, "eventId") ?: "${effectId}_${System.currentTimeMillis()}",
                ),
            )
        }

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
    }

    /**
     * Null until a room is known. It is passed to the parsers and zentrale calls as the room
     * context.
     */
    private var currentRoomId: String? = null
    private val _welleEreignisse = kotlinx.coroutines.flow.MutableSharedFlow<WelleEreignis>(
        replay = 0,
        extraBufferCapacity = 24,
    )

    /**
     * None of these shared flows replay, so events sent while nobody collects are lost. tryEmit
     * returns false once a subscriber falls more than the extra buffer behind, so a slow chat
     * collector loses messages beyond 100.
     */
    private val _chatMessages = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 100)
    private val _adventEreignisse = MutableSharedFlow<AdventTuer>(extraBufferCapacity = 24)
    /**
     * Accumulates the host share of all gifts accepted by handleGift. It is never reset in this
     * class.
     */
    private val _hostCreditsEarned = MutableStateFlow(0)
    private val _heartbeatEvents = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private val _liveTopGifters = MutableSharedFlow<LiveTopGiftersEvent>(extraBufferCapacity = 64)
    private val _liveLikeLines = MutableSharedFlow<LiveLikeLineEvent>(extraBufferCapacity = 64)
    private val _liveSuperfanJoined = MutableSharedFlow<LiveSuperfanEvent>(extraBufferCapacity = 64)
    private val _contributionTop3 = MutableStateFlow<List<ContribEntry>>(emptyList())
    private val _currentPoll = MutableStateFlow<PollState?>(null)
    private val _currentGoal = MutableStateFlow<GoalState?>(null)
    private val _luckyResult = MutableSharedFlow<LuckyResult>(extraBufferCapacity = 64)
    private val _guardianEvent = MutableSharedFlow<GuardianEvent>(extraBufferCapacity = 64)
    private val _streamEffects = MutableSharedFlow<StreamEffectData>(extraBufferCapacity = 64)
    private val _shoutout = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private val _chatError = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private val _lastGifter = MutableStateFlow<String?>(null)
    private val _giftThanks = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private val _chestAwarded = MutableSharedFlow<ChestAwardedData>(extraBufferCapacity = 64)
    private val _newFollower = MutableSharedFlow<String>(extraBufferCapacity = 64)

}
