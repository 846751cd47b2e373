package de.quaririx.app.ui.screens.host

import android.content.Context

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.Fsk18ShowWerte
import de.quaririx.app.data.model.TicketShowWerte
import de.quaririx.app.streaming.DjTon

/**
 * Go live jetzt: legt die Wahl des Setups unter den pending-Schlüsseln ab, die
 * `StreamSession.goLive` beim Start liest (Sichtbarkeit, Community, Modus, DJ-Ton, Mikrofon, FSK-
 * und Ticket-Show), und ruft dann [onGoLive] mit Titel, Kategorie, FSK als Zahl, Lobby-Id und
 * Lobby-Modus. Mit DJ-Modus startet der Stream im Modus "dj" mit DJ-Ton. Sound und Filter liest der
 * Start nicht; den Creator-Effekt legt seine Wahl ab (effectManifestPicked), ohne Wahl fällt er hier weg.
 */
@Suppress("UNUSED_PARAMETER")
internal fun goLiveNow(
    context: Context,
    onGoLive: (String, String, Int, String, String) -> Unit,
    isStartingLive: MutableState<Boolean>,
    streamVisibility: MutableState<String>,
    selectedCommunityId: MutableState<Int?>,
    selectedLiveMode: MutableState<LiveModeOption?>,
    djModus: MutableState<Boolean>,
    selectedStreamMode: MutableState<String>,
    showFuerStart: MutableState<Fsk18ShowWerte>,
    ticketFuerStart: MutableState<TicketShowWerte>,
    selectedSound: MutableState<SoundOption?>,
    beautyEnabled: MutableState<Boolean>,
    selectedSetupFilter: MutableState<AppFilter>,
    activeCreatorEffect: MutableState<EffectManifest?>,
    title: MutableState<String>,
    selectedCategory: MutableState<String?>,
    selectedRating: MutableState<String>,
    selectedLobby: MutableState<LobbyItem>
) {
    isStartingLive.value = true
    val edit = context.getSharedPreferences("quaririx_prefs", Context.MODE_PRIVATE).edit()
        .putString("pending_stream_visibility", streamVisibility.value)
        .putString("pending_stream_mode", if (djModus.value) "dj" else selectedStreamMode.value)
        .putBoolean(DjTon.PREF_PENDING, djModus.value)
        .putBoolean("pending_stream_initial_mic_muted", false)
    selectedCommunityId.value?.let { edit.putInt("pending_community_id", it) } ?: edit.remove("pending_community_id")
    if (activeCreatorEffect.value == null) edit.remove(PREF_PENDING_EFFEKT)
    // Ein Preis von 0 (keine Show) verwirft FskShowPrefs.nehmen beim Start.
    FskShowPrefs.schreiben(edit, showFuerStart.value)
    FskShowPrefs.schreibenTicket(edit, ticketFuerStart.value)
    // commit: der Start liest die Schlüssel gleich nach dem Wechsel zum Host-Bildschirm.
    edit.commit()
    onGoLive(
        title.value.trim(),
        selectedCategory.value ?: "normal",
        selectedRating.value.removePrefix("FSK").toIntOrNull() ?: 0,
        selectedLobby.value.id,
        selectedLobby.value.mode,
    )
}
