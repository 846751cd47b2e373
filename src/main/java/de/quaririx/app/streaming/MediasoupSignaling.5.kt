package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.duelllikes.DuellLikeZentrale
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.herzleiste.HerzleisteParser
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachenParser
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Singleton

@Singleton
class MediasoupSignaling {

    companion object {
        private const val TAG = "MediasoupSignaling"
    }

    // ========== State Flows ==========

    private var currentRoomId: String? = null

    /**
     * These fields are marked volatile so writes from the socket callbacks are visible to other
     * threads without locking.
     */
    @Volatile
    private var gekicktAus: String? = null

    @Volatile
    private var letzteOverlayConfig: JSONObject? = null

    @Volatile
    private var letztesWatchLayout: String? = null

    /** Zeitpunkt (ms), bis zu dem dieses Geraet stummgeschaltet ist; 0 = nicht stumm. */
    @Volatile
    private var stummBis: Long = 0L

    private val _peers = MutableStateFlow<List<PeerInfo>>(emptyList())

    private val _viewerCount = MutableStateFlow(0)

    /** Herzleiste-Ereignisse (Stand/Puls/Top). */
    private val _herzEreignisse = MutableSharedFlow<HerzEreignis>(
        extraBufferCapacity = 64, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )

    /** „Wellen machen“-Ereignisse. */
    private val _welleEreignisse = MutableSharedFlow<WelleEreignis>(
        extraBufferCapacity = 16, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )

    private val liveMod = LiveModStand()

    private val _viewerJoinEvents = MutableSharedFlow<ViewerJoinEvent>(
        extraBufferCapacity = 16, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )

    /**
     * replay = 1 lets a collector that subscribes after the end still receive the last end event.
     * Only the newest one is kept.
     */
    private val _streamEnded = MutableSharedFlow<StreamEndedEvent>(replay = 1,
        extraBufferCapacity = 1, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)

    private val hostPause = HostPauseTracker()

    private val _aktiveAnordnung = MutableStateFlow("")

    private val _aktiveMaske = MutableStateFlow("")

    private val _offenerBeitritt = MutableStateFlow(false)

    private val _geschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    private val _gastLikes = MutableStateFlow<Map<String, Int>>(emptyMap())

    private val _offenerBeitrittAbgelehnt = MutableSharedFlow<String>(
        extraBufferCapacity = 1, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )

    private val _gastAutoBeigetreten = MutableSharedFlow<GastAutoBeigetreten>(
        extraBufferCapacity = 1, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )

    private val _hostFilter = MutableStateFlow<HostFilterInfo?>(null)

    private val _kicked = MutableSharedFlow<KickedEvent>(
        extraBufferCapacity = 1, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )

    private val _chatError = MutableSharedFlow<String>(
        extraBufferCapacity = 8, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
    )

    // ========== Event Handlers ==========

    private fun handleViewerCount(os: Array<Any?>) {
        val o = os.firstOrNull()
        // Zahl aus einem fremden Raum verwerfen; fehlt die Raumangabe, wird sie angenommen.
        if (o is JSONObject) {
            val room = cleanChatString(o, "roomId", "room")
            val mine = currentRoomId
            // Room ids are compared ignoring case here, while gift sums and guest likes compare
            // exactly.
            if (room != null && mine != null && !room.equals(mine, ignoreCase = true)) return
        }
        val count = when (o) {
            is Number -> o.toInt()
            is String -> o.toIntOrNull()
            is JSONObject -> zuschauerZahlAus(o)
            else -> null
        }
        // Negative counts and non-numeric strings leave the current count unchanged.
        if (count != null && count >= 0) {
            _viewerCount.value = count
        }
    }

    /**
     * Einzelner Zuschauer-Beitritt: aktualisiert die Zuschauerzahl (nur fuer den eigenen
     * Raum) und meldet den Beitritt, sofern er nicht vom Host stammt.
     */
    private fun handleViewerJoin(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject ?: return
        // Zahl nur aus dem eigenen Raum uebernehmen; fehlt die Raumangabe, wird sie angenommen.
        val room = cleanChatString(data, "roomId", "room")
        val mine = currentRoomId
        if (room == null || mine == null || room.equals(mine, ignoreCase = true)) {
            // A null count leaves the current value in place. A missing room on either side is
            // treated as matching.
            zuschauerZahlAus(data, unentschluesseltVerwerfen = false)?.let { _viewerCount.value = it }
        }
        val event = parseViewerJoinEvent(data)
        // Host-Beitritte werden nicht als Zuschauer-Beitritt gemeldet.
        if (event != null && event.role != "host") {
            _viewerJoinEvents.tryEmit(event)
        }
    }

    /** Peer-Liste als JSONArray; nicht lesbare Eintraege werden uebersprungen. */
    private fun handlePeerList(os: Array<Any?>) {
        try {
            val arr = os.firstOrNull() as? JSONArray ?: return
            val list = mutableListOf<PeerInfo>()
            for (i in 0 until arr.length()) {
                // getJSONObject throws for an entry that is not an object. That aborts the whole
                // loop, and the catch leaves the previous peer list unchanged. Only entries that
                // parsePeerJson rejects are actually skipped.
                val obj = arr.getJSONObject(i)
                parsePeerJson(obj)?.let { list.add(it) }
            }
            // The list replaces the previous one entirely, so an empty array clears all peers.
            _peers.value = list
        } catch (e: Exception) {
        }
    }

    /** Stream beendet: Host-Pause zuruecksetzen und das Ende-Ereignis melden. */
    private fun handleStreamEnded(os: Array<Any?>) {
        // The pause tracker is reset before the end event is emitted.
        hostPause.reset()
        _streamEnded.tryEmit(parseStreamEndedEvent(os))
    }

    /** Host-Warnung an den Pause-Tracker weiterreichen. */
    private fun handleHostWarning(os: Array<Any?>) {
        hostPause.onWarning(os.firstOrNull())
    }

    private fun handleHostResume(os: Array<Any?>) {
        hostPause.reset()
    }

    /**
     * Moduswechsel: uebernimmt Anordnung, Overlay-Konfiguration, Watch-Layout und Maske
     * und spiegelt den Open-Join-Zustand.
     */
    private fun handleModeChanged(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject
        val overlay = data?.optJSONObject("overlay_config")
            ?: data?.optJSONObject("overlayConfig")
        val arrangement = overlay?.let { cleanChatString(it, "arrangement") }.orEmpty()
        // A blank arrangement clears the active arrangement only when an overlay object came
        // along. Without an overlay, the previous arrangement is kept.
        if (arrangement.isNotBlank()) {
            _aktiveAnordnung.value = arrangement
        } else if (overlay != null) {
            _aktiveAnordnung.value = ""
        }
        // The last overlay config is replaced only when a new one arrives, never cleared.
        if (overlay != null) letzteOverlayConfig = overlay
        data?.let { cleanChatString(it, "watch_layout", "watchLayout") }?.let { letztesWatchLayout = it }

        val aktuellerRaum = currentRoomId
        // "(keine)" is used only for the log line; the state flows never receive it.
        val maskeFuerAnzeige = if (arrangement.isNotBlank()) arrangement else "(keine)"
        val streamMode = data?.let { cleanChatString(it, "stream_mode", "streamMode") }
        val changedBy = data?.let { cleanChatString(it, "changed_by") }
        Log.i(
            "HostAnordnung",
            "mode-changed raum=$aktuellerRaum anordnung=$maskeFuerAnzeige " +
                "maske=$streamMode von=$changedBy",
        )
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
        val data = os.firstOrNull() as? JSONObject
        val reason = data?.let { cleanChatString(it, "reason") }.orEmpty()
        _offenerBeitrittAbgelehnt.tryEmit(reason)
    }

    /** Automatischer Gast-Beitritt (offener Beitritt). */
    private fun handleGastAutoBeigetreten(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject ?: return
        val username = cleanChatString(data, "username").orEmpty()
        val identity = cleanChatString(data, "identity").orEmpty()
        _gastAutoBeigetreten.tryEmit(GastAutoBeigetreten(username, identity))
    }

    /** Host-Filter: leere oder "none"-Kennung entfernt den Filter. */
    private fun handleHostFilter(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject
        val filterId = data?.let { cleanChatString(it, "filterId") }.orEmpty()
        // Blank or "none" clears the filter. A blank name falls back to the id, and a blank emoji
        // falls back to a fixed default.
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

    private fun handleEintritt(os: Array<Any?>) {
        EintrittBus.ausSocket(os, currentRoomId)
    }

    private fun handleEintrittShow(os: Array<Any?>) {
        EintrittBus.ausShowSocket(os, currentRoomId)
    }

    private fun handleGeschenkFehler(os: Array<Any?>) {
        val text = EintrittBus.geschenkFehler(os.firstOrNull() as? JSONObject)
        if (text != null) EintrittBus.melden(text)
    }

    /** Eigener Live-Mod-Status: Stummzeit uebernehmen, bei Ernennungsrecht die Mod-Liste laden. */
    private fun handleLiveModStatus(os: Array<Any?>) {
        val stand = liveMod.statusAus(os.firstOrNull(), currentRoomId) ?: return
        // The status overwrites any end time set by an earlier mute event, including resetting it
        // to 0.
        stummBis = stand.stummBisMs
        // The mod list is requested only when this device may appoint mods.
        if (stand.darfErnennen) liveModListeLaden()
    }

    private fun handleLiveModChanged(os: Array<Any?>) {
        liveMod.geaendertAus(os.firstOrNull(), currentRoomId)
    }

    private fun handleLiveModList(os: Array<Any?>) {
        liveMod.listeAus(os.firstOrNull(), currentRoomId)
    }

    private fun handlePinAus(os: Array<Any?>) {
        liveMod.pinAus(os.firstOrNull())
    }

    private fun handlePinWeg(os: Array<Any?>) {
        liveMod.pinWeg()
    }

    /** Stummschaltung fuer den eigenen Raum; Dauer in Sekunden (1 s bis 24 h, Standard 600). */
    private fun handleStumm(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject
        if (!LiveModParser.raumPasst(data?.optString("roomId").orEmpty(), currentRoomId)) return
        // The duration is in seconds and clamped to 1 s..24 h before conversion to an absolute end
        // time in ms. For example, duration 30 gives now + 30000, 0 gives now + 1000, 100000 gives
        // now + 86400000, and a missing value gives now + 600000.
        stummBis = (data?.optInt("duration", 600) ?: 600).coerceIn(1, 86400) * 1000L +
            System.currentTimeMillis()
        _chatError.tryEmit(AppTexte.s(R.string.livemod_stumm))
    }

    /** Aufhebung der Stummschaltung; nur gemeldet, wenn dieses Geraet stumm war. */
    private fun handleEntstumm(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject
        // Only a non-zero end time counts as muted, so a repeated unmute produces no second
        // message.
        if (!LiveModParser.raumPasst(data?.optString("roomId").orEmpty(), currentRoomId) || stummBis == 0L) return
        stummBis = 0L
        _chatError.tryEmit(AppTexte.s(R.string.livemod_entstummt))
    }

    /**
     * Rauswurf: ein Mod-Kick gilt nur fuer den eigenen Raum und wird sonst verworfen;
     * ein anderer Kick wird ohne Raum gemeldet.
     */
    private fun handleKicked(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject
        val reason = data?.let { cleanChatString(it, "reason") }.orEmpty()
        Log.d(TAG, "kicked: $reason")
        val raum = currentRoomId
        // With a mod-kick code, the kick counts only if it names the current room; without a
        // current room it is dropped. Without the code, the kick is reported regardless of room
        // and carries no room.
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
        HerzleisteParser.stand(os.firstOrNull(), currentRoomId)?.let {
            _herzEreignisse.tryEmit(it)
        }
        // The ClubHerzBus is notified even when the parser yields no state for this room.
        de.quaririx.app.club.ClubHerzBus.melde(currentRoomId)
    }
    private fun handleHerzPuls(os: Array<Any?>) {
        _herzEreignisse.tryEmit(HerzleisteParser.puls(os.firstOrNull(), currentRoomId))
        de.quaririx.app.club.ClubHerzBus.melde(currentRoomId)
    }
    private fun handleHerzTop(os: Array<Any?>) {
        HerzleisteParser.top(os.firstOrNull(), currentRoomId)?.let {
            _herzEreignisse.tryEmit(it)
        }
    }

    /** Wellen-Schwung fuer den aktuellen Raum. */
    private fun handleWelleSchwung(os: Array<Any?>) {
        WelleMachenParser.schwung(os.firstOrNull(), currentRoomId)?.let {
            _welleEreignisse.tryEmit(it)
        }
    }

    private fun handleGastLike(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject ?: return
        gastLikeStandAus(
            roomId = data.optString("roomId"),
            username = data.optString("username"),
            count = data.takeIf { it.has("count") }?.optInt("count", -1),
        )?.let { stand ->
            // Nur Likes ohne Raumangabe oder aus dem aktuellen Raum uebernehmen.
            if (stand.roomId.isBlank() || currentRoomId == null || stand.roomId == currentRoomId) {
                // Adding the pair replaces the user's previous count, so the latest value wins
                // rather than being summed.
                _gastLikes.value = _gastLikes.value + (stand.username to stand.count)
            }
        }
    }

    private fun handleGiftSum(os: Array<Any?>) {
        val data = os.firstOrNull() as? JSONObject
        val summe = parseGeschenkSumme(data) ?: return
        // Summen aus einem fremden Raum verwerfen.
        if (summe.roomId.isNotBlank() && currentRoomId != null && summe.roomId != currentRoomId) return
        // The total replaces the user's previous sum; it is not added to it.
        _geschenkSummen.value = _geschenkSummen.value + (summe.username to summe.total)
    }
}
