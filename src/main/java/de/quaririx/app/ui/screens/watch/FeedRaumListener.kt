/*
 * Applies one socket event for a chat room to StreamFeedViewModel; classId picks the branch, and s
 * holds the room the listener was registered for. Most branches drop the event unless
 * model.currentChatRoomId still equals that room, so a room the viewer has left cannot change
 * state. chat-history, host-filter-change, chat-message, gift-alert, guest-cam-add,
 * guest-cam-remove and cam-granted skip that check, and kicked and cam-denied only partly apply
 * it. Results go into the model's flows, such as _chatMessages (capped at 50), _guestPips (capped
 * at 12) and _feedDuett, or to shared objects such as DuellZentrale, EintrittBus and ClubHerzBus.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.quaririx.app.R
import de.quaririx.app.club.ClubHerzBus
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.duellEndeLokalAus
import de.quaririx.app.streaming.duellTeamsAus
import de.quaririx.app.streaming.parseGeschenkSumme
import de.quaririx.app.streaming.parseLaufendesDuett
import de.quaririx.app.ui.components.duelllikes.DuellLikeZentrale
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.herzleiste.HerzleisteParser
import de.quaririx.app.ui.components.topschenker.TopSchenkerZentrale
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachenParser
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielZentrale
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisSocket
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * One instance is created per registered event, with s as its room id. The same model is shared by
 * all instances, so every branch writes to state that the other listeners also read.
 */
class FeedRaumListener(
    val model: StreamFeedViewModel,
    val s: String,
    val classId: Int,
) : Emitter.Listener {
    /**
     * Each branch reads only args.firstOrNull(). Payloads of the wrong type are dropped by the
     * `as?` casts, and a `return` inside a branch ends the whole call.
     */
    override fun call(vararg args: Any?) {
        // classId 0 through 28 maps to the listeners below in the order StreamFeedSwitchChatRoom
        // registers them. Any other value, including 29 and negatives, goes to cam-denied.
        val roomId = s
        when (classId) {
            // chat-history
            0 -> {
                // The raw first argument is passed on unchecked, and there is no room check here.
                model.replaceStreamChatHistory(args.firstOrNull())
            }
            // host-filter-change
            1 -> {
                val json = args.firstOrNull() as? JSONObject
                // optString gives "" for a missing key, so a missing, blank or "none" filterId
                // sets the filter to null.
                val filterId = (json?.optString("filterId") ?: "").trim()
                model._hostFilter.value = if (filterId.isNotBlank() && filterId != "none") {
                    // Example: {"filterId":"blur"} with no name or emoji gives
                    // HostFilterInfo("blur", "blur", the default emoji).
                    val name = (json?.optString("filterName") ?: "").ifBlank { filterId }
                    val emoji = (json?.optString("filterEmoji") ?: "").ifBlank { "\u2728" }
                    MediasoupSignaling.HostFilterInfo(filterId, name, emoji)
                } else {
                    null
                }
            }
            // stream-warning
            2 -> {
                // Warnings from a room that is no longer current are ignored, so they cannot pause
                // the stream now on screen.
                if (model.currentChatRoomId == roomId) model.hostPause.onWarning(args.firstOrNull())
            }
            // fsk18:denied
            3 -> {
                // arrayOf(*args) copies the vararg into a new array, which is handed on together
                // with the room id.
                if (model.currentChatRoomId == roomId) EintrittBus.ausSocket(arrayOf(*args), roomId)
            }
            // live-mod:geaendert
            4 -> {
                if (model.currentChatRoomId == roomId) model.feedMod.geaendertAus(args.firstOrNull(), roomId)
            }
            // live-mod:liste
            5 -> {
                if (model.currentChatRoomId == roomId) model.feedMod.listeAus(args.firstOrNull(), roomId)
            }
            // pin-chat
            6 -> {
                if (model.currentChatRoomId == roomId) model.feedMod.pinAus(args.firstOrNull())
            }
            // kicked
            7 -> {
                // A missing or blank reason falls back to the localized kicked text.
                val grund = ((args.firstOrNull() as? JSONObject)?.optString("reason") ?: "").trim()
                // Every kick is emitted, even one for a room that is no longer current.
                model._kicked.tryEmit(grund.ifBlank { AppTexte.s(R.string.sfeedvm_kicked) })
                // feedGekickt runs only when the room is current and LiveModParser.istModKick
                // accepts the payload for this room.
                if (model.currentChatRoomId == roomId && LiveModParser.istModKick(args.firstOrNull(), roomId)) {
                    model.feedGekickt(roomId)
                }
            }
            // chat-message
            8 -> {
                (args.firstOrNull() as? JSONObject)
                    ?.let { model.parseStreamChatMessage(it) }
                    ?.let { model.appendStreamChatMessage(it) }
            }
            // viewer-joined-stream
            9 -> {
                if (model.currentChatRoomId != roomId) return
                val json = (args.firstOrNull() as? JSONObject) ?: return
                // Hosts are skipped, matched on "host" in either the role or streamRole field,
                // ignoring case.
                if ((json.optSocialString("role", "streamRole") ?: "").equals("host", ignoreCase = true)) return
                val benutzer = json.optSocialString("username", "name") ?: return
                // Your own join is skipped. The name is compared ignoring case, after trimming
                // eigenerBenutzername, and a null name becomes "".
                if (benutzer.equals(model.eigenerBenutzername?.trim() ?: "", ignoreCase = true)) return
                // The display name falls back to the username when neither display field is
                // present.
                model.beitrittsDrossel.beigetreten(
                    benutzer,
                    json.optSocialString("displayName", "display_name") ?: benutzer
                )
            }
            // like-line
            10 -> {
                if (model.currentChatRoomId != roomId) return
                val json = (args.firstOrNull() as? JSONObject) ?: return
                val ereignis = LiveErlebnisSocket.parseLikeLine(json) ?: return
                // An event with a blank roomId is accepted. Otherwise its roomId must match this
                // room, ignoring case.
                if (ereignis.roomId.isBlank() || ereignis.roomId.equals(roomId, ignoreCase = true)) {
                    // takeLast(50) keeps the newest 50 messages. With 50 already stored, adding
                    // the like line drops the oldest one.
                    model._chatMessages.value =
                        (model._chatMessages.value + LiveErlebnisSocket.likeZeile(ereignis)).takeLast(50)
                }
            }
            // duell-like
            11 -> {
                // Duel likes also need feedSichtbar(roomId), so a current room that is not visible
                // drops them.
                if (model.currentChatRoomId == roomId && model.feedSichtbar(roomId)) {
                    DuellLikeZentrale.ausSocket(args.firstOrNull())
                }
            }
            // like-update
            12 -> {
                if (model.currentChatRoomId != roomId) return
                // stand may return null, and then nothing is emitted. ClubHerzBus.melde runs
                // either way.
                HerzleisteParser.stand(args.firstOrNull(), roomId)?.let { model._herzEreignisse.tryEmit(it) }
                ClubHerzBus.melde(roomId)
            }
            // like-pulse
            13 -> {
                if (model.currentChatRoomId != roomId) return
                // puls returns a value that is always emitted, unlike stand and top.
                model._herzEreignisse.tryEmit(HerzleisteParser.puls(args.firstOrNull(), roomId))
                ClubHerzBus.melde(roomId)
            }
            // like-top
            14 -> {
                if (model.currentChatRoomId != roomId) return
                HerzleisteParser.top(args.firstOrNull(), roomId)?.let { model._herzEreignisse.tryEmit(it) }
            }
            // welle-schwung
            15 -> {
                if (model.currentChatRoomId != roomId) return
                WelleMachenParser.schwung(args.firstOrNull(), roomId)?.let { model._welleEreignisse.tryEmit(it) }
            }
            // welle
            16 -> {
                if (model.currentChatRoomId != roomId) return
                WelleMachenParser.welle(args.firstOrNull(), roomId)?.let { model._welleEreignisse.tryEmit(it) }
            }
            // top-gifters
            17 -> {
                if (model.currentChatRoomId != roomId) return
                // anstoss runs before the payload is checked, so even a malformed top-gifters
                // event reaches TopSchenkerZentrale.
                TopSchenkerZentrale.anstoss(roomId)
                val json = (args.firstOrNull() as? JSONObject) ?: return
                val ereignis = LiveErlebnisSocket.parseTopGifters(json) ?: return
                // A blank roomId in the parsed event is replaced by this listener's room.
                model._liveTopGifters.tryEmit(ereignis.copy(roomId = ereignis.roomId.ifBlank { roomId }))
            }
            // geschenk-spiel
            18 -> {
                if (model.currentChatRoomId != roomId) return
                GeschenkSpielZentrale.ausSocket(roomId, args.firstOrNull())
            }
            // superfan-joined
            19 -> {
                if (model.currentChatRoomId != roomId) return
                val json = (args.firstOrNull() as? JSONObject) ?: return
                val ereignis = LiveErlebnisSocket.parseSuperfanJoined(json) ?: return
                model._liveSuperfanJoined.tryEmit(ereignis.copy(roomId = ereignis.roomId.ifBlank { roomId }))
            }
            // gift-alert
            20 -> {
                val json = (args.firstOrNull() as? JSONObject) ?: return
                // fromUsername falls back to from. A blank sender drops the whole alert.
                val von = json.optString("fromUsername", json.optString("from", ""))
                if (von.isBlank()) return
                // A missing icon falls back to the gift emoji. A missing itemName falls back to
                // name and then to the localized gift word.
                val icon = json.optString("itemIcon", json.optString("icon", "\ud83c\udf81"))
                val text = AppTexte.s(
                    R.string.sfeedvm_gift_sent,
                    icon,
                    json.optString("itemName", json.optString("name", AppTexte.s(R.string.sfeedvm_gift)))
                )
                // The sender name fills both of the first two fields, and the gift emoji is passed
                // as the last one.
                val nachricht = ChatMessage(
                    von, von, text, System.currentTimeMillis(), null, null, null, null, "\ud83c\udf81"
                )
                // This uses the same 50-message cap as like lines, and there is no room check
                // here.
                model._chatMessages.value = (model._chatMessages.value + nachricht).takeLast(50)
            }
            // stream-gift-totals
            21 -> {
                // The payload is parsed before the room check, so a payload that cannot be parsed
                // returns early.
                val summe = parseGeschenkSumme(args.firstOrNull() as? JSONObject) ?: return
                // A blank roomId in the total is accepted; otherwise it must match this room,
                // ignoring case.
                if (model.currentChatRoomId != roomId ||
                    (summe.roomId.isNotBlank() && !summe.roomId.equals(roomId, ignoreCase = true))
                ) return
                // Adding a pair replaces any earlier total for that username. Example: {userA=10}
                // plus (userA to 25) gives {userA=25}.
                model._feedGeschenkSummen.value = model._feedGeschenkSummen.value + (summe.username to summe.total)
            }
            // guest-cam-add
            22 -> {
                val json = (args.firstOrNull() as? JSONObject) ?: return
                // The first of five avatar keys that is neither blank nor the literal text "null"
                // wins. If none qualifies, avatar is null.
                val avatar = listOf(
                    json.optString("avatarUrl"),
                    json.optString("avatar_url"),
                    json.optString("avatar"),
                    json.optString("profileImageUrl"),
                    json.optString("profile_image_url")
                ).firstOrNull { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
                val pip = GuestPip(json.optString("peerId"), json.optString("username"), avatar)
                // Any existing pip with the same id is removed before the new one is appended, so
                // a re-added guest moves to the end. take(12) keeps the first twelve, so if twelve
                // other pips already exist, the new one falls off.
                model._guestPips.value = (model._guestPips.value.filter { it.id != pip.id } + pip).take(12)
                Log.d("StreamFeedVM", "guest-cam-add: ${pip.username}")
            }
            // stream:mode-changed
            23 -> {
                if (model.currentChatRoomId != roomId) return
                val json = (args.firstOrNull() as? JSONObject) ?: return
                (json.optJSONObject("overlay_config") ?: json.optJSONObject("overlayConfig"))?.let {
                    // The arrangement is read only when an overlay config object is present under
                    // either key. Without one, the old arrangement stays.
                    model._feedAnordnung.value = model.feedText(it, "arrangement")
                }
                // A blank stream mode leaves _feedMaske unchanged.
                model.feedText(json, "stream_mode", "streamMode")
                    .takeIf { it.isNotBlank() }
                    ?.let { model._feedMaske.value = it }
                Log.i(
                    "HostAnordnung",
                    "Feed mode-changed raum=$roomId anordnung=${model._feedAnordnung.value.ifBlank { "(keine)" }} " +
                        "maske=${model._feedMaske.value}"
                )
            }
            // duet-started
            24 -> {
                if (model.currentChatRoomId != roomId) return
                // A payload that cannot be parsed leaves the current duet as it is.
                val duett = parseLaufendesDuett(args.firstOrNull() as? JSONObject, roomId) ?: return
                model._feedDuett.value = duett
                Log.i("HostAnordnung", "Feed duet-started raum=$roomId partner=${duett.partner.map { it.room }}")
            }
            // duet-updated
            25 -> {
                if (model.currentChatRoomId != roomId) return
                val json = (args.firstOrNull() as? JSONObject) ?: return
                // A parsed duet always replaces the old one. If parsing fails, the old duet is
                // cleared only when the ids match or either id is blank. Example: stored "d1" and
                // incoming "d2" keeps "d1".
                val duett = parseLaufendesDuett(json, roomId)
                val bisher = model._feedDuett.value
                val duetId = model.feedText(json, "duetId", "duet_id", "id")
                if (duett != null) {
                    model._feedDuett.value = duett
                } else if (bisher != null &&
                    (duetId.isBlank() || bisher.duetId.isBlank() || duetId == bisher.duetId)
                ) {
                    model._feedDuett.value = null
                }
                Log.i(
                    "HostAnordnung",
                    "Feed duet-updated raum=$roomId partner=${duett?.partner?.map { it.room } ?: "-"}"
                )
            }
            // duet-ended
            26 -> {
                if (model.currentChatRoomId != roomId) return
                // The same id rule as duet-updated applies, but only the duetId key is read.
                val duetId = model.feedText(args.firstOrNull() as? JSONObject, "duetId")
                val bisher = model._feedDuett.value
                if (bisher != null &&
                    (duetId.isBlank() || bisher.duetId.isBlank() || duetId == bisher.duetId)
                ) {
                    model._feedDuett.value = null
                    Log.i("HostAnordnung", "Feed duet-ended raum=$roomId id=$duetId")
                }
            }
            // guest-cam-remove
            27 -> {
                val json = (args.firstOrNull() as? JSONObject) ?: return
                val peerId = json.optString("peerId")
                // A missing peerId reads as "", which removes only pips whose id is empty.
                model._guestPips.value = model._guestPips.value.filter { it.id != peerId }
                Log.d("StreamFeedVM", "guest-cam-remove: $peerId")
            }
            // cam-granted
            28 -> {
                // Without a livekit object, nothing changes.
                val livekit = (args.firstOrNull() as? JSONObject)?.optJSONObject("livekit") ?: return
                val token = livekit.optString("token")
                // If the url key is missing, the url comes from server(...).
                val url = livekit.optString("url", de.quaririx.app.data.remote.server("wss://chat.example/livekit"))
                val room = livekit.optString("room")
                val identity = livekit.optString("identity")
                // A token is stored only when both token and room are non-blank. Otherwise the
                // earlier grant stays.
                if (token.isNotBlank() && room.isNotBlank()) {
                    model._camGranted.value = StreamFeedViewModel.GuestCamToken(token, url, room, identity)
                    Log.d("StreamFeedVM", "cam-granted: room=$room identity=$identity")
                }
            }
            // cam-denied
            else -> {
                // Any value of classId that is not handled above lands here. The stored grant is
                // cleared regardless of room.
                model._camGranted.value = null
                val json = args.firstOrNull() as? JSONObject
                // Guest mode is switched off only for the exact reason "guest-mode-disabled" on
                // the current room.
                if (json?.optString("reason") == "guest-mode-disabled" && model.currentChatRoomId == roomId) {
                    model._gaesteErlaubt.value = false
                }
                // DuellZentrale is told about every denial, with a null payload if the first
                // argument is not a JSONObject.
                DuellZentrale.camDenied(args.firstOrNull() as? JSONObject)
                Log.d("StreamFeedVM", "cam-denied")
            }
        }
    }
}
