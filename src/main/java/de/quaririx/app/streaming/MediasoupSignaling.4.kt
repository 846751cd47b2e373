package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.ceil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

@Singleton
class MediasoupSignaling @Inject constructor() {

    private val _peers = MutableStateFlow<List<PeerInfo>>(emptyList())
    private var currentRoomId: String? = null
    private val _camRevoked            = MutableSharedFlow<Unit>(replay = 0)
    private val _forceMuted            = MutableSharedFlow<Boolean>(replay = 0)
    /**
     * Replay 1 lets a collector that subscribes later still get the last camera list.
     */
    private val _activeGuestCams       = MutableSharedFlow<List<String>>(replay = 1)
    /**
     * Starts as "zuschauer". Because this is a StateFlow, setting an equal layer again does not
     * notify collectors.
     */
    private val _guestLayer            = MutableStateFlow("zuschauer")
    /** Gast-Kamera endete — Identität wie in activeGuestCams. */
    private val _lkGuestCamEnded       = MutableSharedFlow<String>(replay = 0)
    private val _guestCamLive          = MutableSharedFlow<GuestCamLiveEvent>(replay = 0)
    /**
     * Laufendes Duett des eigenen Raums (oder null wenn keines).
     * Wird aus `duet-started` / `duet-updated` befüllt und bei Beendigung
     * zurückgesetzt.
     */
    private val _laufendesDuett        = MutableStateFlow<LaufendesDuett?>(null)
    private val _battleEvent           = MutableSharedFlow<BattleSocketEvent>(replay = 0)
    private val _raidIncoming          = MutableSharedFlow<String>(replay = 0)
    private val _hypeTrain             = MutableSharedFlow<HypeTrainData>(replay = 1)
    /** Eingehende Duett-Anfragen. */
    private val _duetInvite            = MutableSharedFlow<DuetInvite>(replay = 0)
    private val _duetStarted           = MutableSharedFlow<DuetStarted>(replay = 0)
    /** Hinweistexte zum Duett. */
    private val _duettHinweis          = MutableSharedFlow<String>(replay = 0)
    private val _duetEnded             = MutableSharedFlow<DuetEnded>(replay = 0)

    companion object {

        private fun onPeerJoined(signaling: MediasoupSignaling, os: Array<Any?>) {
            val peer = signaling.parsePeerEvent(os) ?: return
            // Appends without checking for an existing peerId, so a repeated join yields a second
            // entry. onPeerLeft removes every entry with that id.
            signaling._peers.value = signaling._peers.value + peer
        }

        private fun onPeerLeft(signaling: MediasoupSignaling, os: Array<Any?>) {
            val peerId = (os.firstOrNull() as? JSONObject)?.let { signaling.cleanChatString(it, "peerId") } ?: return
            signaling._peers.value = signaling._peers.value.filter { it.peerId != peerId }
        }

        private fun onForceMuted(signaling: MediasoupSignaling, os: Array<Any?>) {
            // A missing payload, a non-object payload or a missing muted key counts as muted.
            val muted = (os.firstOrNull() as? JSONObject)?.optBoolean("muted", true) ?: true
            signaling._forceMuted.tryEmit(muted)
        }

        private fun onCamRevoked(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling._camRevoked.tryEmit(Unit)
        }

        private fun onActiveGuestCams(signaling: MediasoupSignaling, os: Array<Any?>) {
            // Accepts either an object with an identities array or a bare array. Any other shape
            // emits nothing, while an empty array emits an empty list.
            val arr = when (val first = os.firstOrNull()) {
                is JSONObject -> first.optJSONArray("identities")
                is JSONArray -> first
                else -> null
            } ?: return
            val ids = (0 until arr.length()).mapNotNull { i -> cleanChatMeta(arr.optString(i, "")) }
            signaling._activeGuestCams.tryEmit(ids)
        }

        private fun onGuestLayer(signaling: MediasoupSignaling, os: Array<Any?>) {
            // guest-layer and guest-layer-changed set the same state in the same way.
            signaling._guestLayer.value = signaling.parseGuestLayerPayload(os.firstOrNull())
            Log.i("GastSicht", "Signaling guest-layer → ${signaling._guestLayer.value} (raum=${signaling.currentRoomId})")
        }

        private fun onGuestLayerChanged(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling._guestLayer.value = signaling.parseGuestLayerPayload(os.firstOrNull())
            Log.i("GastSicht", "Signaling guest-layer-changed → ${signaling._guestLayer.value} (raum=${signaling.currentRoomId})")
        }

        private fun onLkGuestCamEnded(signaling: MediasoupSignaling, os: Array<Any?>) {
            val identity = (os.firstOrNull() as? JSONObject)?.let { signaling.cleanChatString(it, "identity") } ?: ""
            // Blank or missing identities are dropped without an event.
            if (identity.isNotBlank()) signaling._lkGuestCamEnded.tryEmit(identity)
        }

        private fun onGuestCamLive(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            val identity = signaling.cleanChatString(obj, "identity") ?: ""
            val displayName = signaling.cleanChatString(obj, "name", "username")
                ?: identity.removePrefix("guest_cam_").ifBlank { "Gast" }
            if (identity.isNotBlank()) {
                signaling._guestCamLive.tryEmit(GuestCamLiveEvent(identity, displayName))
            }
        }

        private fun onBattleEvent(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            val playersObj = obj.optJSONObject("players")
            val rightName = playersObj?.optJSONObject("right")?.optString("username") ?: ""
            val leftName = playersObj?.optJSONObject("left")?.optString("username") ?: ""
            val ownRoom = signaling.currentRoomId ?: ""
            // The opponent's name is picked here. If the left username equals currentRoomId
            // ignoring case, the right one is used, otherwise the left. With no room set, ownRoom
            // is empty, so only an empty left name selects the right side.
            val winnerRoom = if (leftName.equals(ownRoom, ignoreCase = true)) rightName else leftName
            // Verbleibende Intro-Zeit in ganzen Sekunden
            val introRestMs = battleIntroRestMs(obj, obj.optInt("durationMs", 5000))
            // Rounds up and clamps: 4200 ms remaining gives 5, a negative rest gives 0, and 45000
            // ms is capped to 30 below. The 5000 passed in is the fallback when durationMs is
            // absent.
            val countdownSek = ceil(introRestMs.coerceAtLeast(0L) / 1000.0).toInt()
            signaling._battleEvent.tryEmit(BattleSocketEvent("intro", winnerRoom, duetId = obj.optString("duetId", ""),
                introCountdown = countdownSek.coerceIn(0, 30)))
        }

        private fun onLikeUpdate(signaling: MediasoupSignaling, os: Array<Any?>) {
            // Only like-update passes true and emits a pulse, while like-silent applies the
            // payload without one.
            signaling.applyLikePayload(os, true)
            signaling.emitLikePulse(os, "like-update")
        }

        private fun onLikeSilent(signaling: MediasoupSignaling, os: Array<Any?>) {
            signaling.applyLikePayload(os, false)
        }

        private fun onHypeTrain(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            // Missing fields default to level 1, count 0 and max 10. With replay 1, a late
            // collector receives the last train state.
            signaling._hypeTrain.tryEmit(HypeTrainData(obj.optInt("level", 1), obj.optInt("count", 0), obj.optInt("max", 10)))
        }

        private fun onHypeTrainDefaultMax(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            // Same as hype-train, but any max in the payload is ignored and 10 is used.
            signaling._hypeTrain.tryEmit(HypeTrainData(obj.optInt("level", 1), obj.optInt("count", 0), 10))
        }

        private fun onRaidIncoming(signaling: MediasoupSignaling, os: Array<Any?>) {
            val from = (os.firstOrNull() as? JSONObject)?.let { signaling.cleanChatString(it, "from", "fromUsername") } ?: ""
            if (from.isNotBlank()) signaling._raidIncoming.tryEmit(from)
        }

        /**
         * Duett-Einladung von einem Partnerraum.
         * @param os Socket-Argumente: JSONObject mit duetId/fromUsername/fromRoom.
         */
        private fun onDuetInvite(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            val duetId = signaling.cleanChatString(obj, "duetId") ?: ""
            val fromUsername = signaling.cleanChatString(obj, "fromUsername", "from") ?: ""
            val fromRoom = signaling.cleanChatString(obj, "fromRoom") ?: ""
            // Emitted even when fields are missing, which then arrive as empty strings.
            signaling._duetInvite.tryEmit(DuetInvite(duetId, fromUsername, fromRoom))
        }

        /**
         * Duett gestartet.
         * @param os Socket-Argumente: JSONObject mit duetId/partnerRoom/partnerUsername.
         */
        private fun onDuetStarted(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject ?: return
            val duetId = signaling.cleanChatString(obj, "duetId") ?: ""
            val partnerRoom = signaling.cleanChatString(obj, "partnerRoom") ?: ""
            val partnerUsername = signaling.cleanChatString(obj, "partnerUsername") ?: ""
            val ev = DuetStarted(duetId, partnerRoom, partnerUsername)
            // Emitted even when parseLaufendesDuett rejects the payload, and in that case the
            // previous running duet stays set.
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
            val obj = os.firstOrNull() as? JSONObject ?: return
            val ownRoom = signaling.currentRoomId ?: ""
            val parsed = parseLaufendesDuett(obj, ownRoom)
            val previous = signaling._laufendesDuett.value

            // Gültige Partner → neu setzen, sonst Duett lokal beenden, sofern die duetId passt.
            if (parsed != null) {
                signaling._laufendesDuett.value = parsed
            } else if (previous != null) {
                if (previous.duetId.isNotBlank()) {
                    val incomingId = duettText(obj, "duetId", "duet_id", "id")
                    if (incomingId.isBlank() || incomingId == previous.duetId) {
                        signaling._laufendesDuett.value = null
                    }
                } else {
                    signaling._laufendesDuett.value = null
                }
            }

            val grund = duettText(obj, "reason")
            // changed may be an object, where username is preferred over room, or a plain string.
            val wer = (obj.opt("changed") as? JSONObject)
                ?.let { duettText(it, "username", "room") }
                ?: duettText(obj, "changed")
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
            val obj = os.firstOrNull() as? JSONObject ?: return
            val ev = DuetEnded(
                signaling.cleanChatString(obj, "duetId") ?: "",
                signaling.cleanChatString(obj, "endedBy") ?: "",
                signaling.cleanChatString(obj, "reason") ?: "",
            )
            signaling._duetEnded.tryEmit(ev)
            // Laufendes Duett verwerfen, wenn die duetId passt.
            val laufendes = signaling._laufendesDuett.value
            // Clears when either id is blank or both match. The ended event above is emitted
            // whether or not this check passes.
            if (laufendes != null && (ev.duetId.isBlank() || laufendes.duetId.isBlank() || ev.duetId == laufendes.duetId)) {
                signaling._laufendesDuett.value = null
                Log.i("HostAnordnung", "duet-ended raum=${signaling.currentRoomId} id=${ev.duetId} von=${ev.endedBy} grund=${ev.reason.ifBlank { "-" }}")
            }
        }

        /** Duett-Einladung/beitritt abgelehnt — als Hinweistext. */
        private fun onDuetError(signaling: MediasoupSignaling, os: Array<Any?>) {
            val obj = os.firstOrNull() as? JSONObject
            val error = obj?.let { signaling.cleanChatString(it, "error") } ?: ""
            val code = obj?.let { signaling.cleanChatString(it, "code") } ?: ""
            Log.w("HostAnordnung", "duet-error code=${code.ifBlank { "-" }} fehler=$error")
            val hinweis = when {
                // Only duet_full gets the warning prefix, using the server text when present.
                // Otherwise a non-blank error is wrapped, and an empty one falls back to the
                // generic invite failure text.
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
            val obj = os.firstOrNull() as? JSONObject
            val from = obj?.let { signaling.cleanChatString(it, "from", "fromUsername") } ?: ""
            val duetId = obj?.let { signaling.cleanChatString(it, "duetId") } ?: ""
            Log.i("HostAnordnung", "duet-invite-accepted-pending id=${duetId.ifBlank { "" }} von=$from")
            signaling._duettHinweis.tryEmit(
                if (from.isNotBlank()) AppTexte.s(R.string.ms_signaling_duet_accepted_by, from)
                else AppTexte.s(R.string.ms_signaling_duet_accepted),
            )
        }
    }
}
