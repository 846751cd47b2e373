/*
 * Switches the DJ/recording mode through the view model, shows a short toast when recording is
 * unavailable or has just been switched on, and then passes every setup state unchanged to
 * goLiveNow to start the stream. As a suspend function it must be launched from a coroutine, and
 * goLiveNow is called only after setze has returned.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import de.quaririx.app.R
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.Fsk18ShowWerte
import de.quaririx.app.data.model.TicketShowWerte
import de.quaririx.app.i18n.AppTexte

/**
 * Go live asynchron — erst wird der DJ-/Aufnahme-Modus gesetzt,
 * dann startet der Stream.
 */
internal suspend fun goLiveAfterSetup(
    djViewModel: DjAufnahmeViewModel,
    aktiv: Boolean,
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
    // Wartet, bis der Modus gesetzt ist, bevor der Stream startet.
    val hinweis = if (!djViewModel.setze(aktiv)) {
        // A false result from setze shows the unavailable text whether aktiv was true or false.
        AppTexte.s(R.string.streamsetup_recording_unavailable)
    } else if (aktiv) {
        // Only a successful switch to active recording gets a confirmation; a successful switch
        // off yields null, so no toast is shown.
        AppTexte.s(R.string.streamsetup_set_recording)
    } else null
    hinweis?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    // The stream is started on every path, including when setze returned false.
    goLiveNow(
        context, onGoLive, isStartingLive, streamVisibility, selectedCommunityId,
        selectedLiveMode, djModus, selectedStreamMode, showFuerStart, ticketFuerStart,
        selectedSound, beautyEnabled, selectedSetupFilter, activeCreatorEffect,
        title, selectedCategory, selectedRating, selectedLobby
    )
}
