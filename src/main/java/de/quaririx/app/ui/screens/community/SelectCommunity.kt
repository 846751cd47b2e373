package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.screens.watch.live.CommunityFokus
import kotlinx.coroutines.flow.update

/**
 * generation is checked only after the repository call. The preloaded path applies without that
 * check.
 */
private suspend fun LiteCommunityViewModel.selectCommunity(community: Community, generation: Int) {
    // Kanäle kommen mit den Daten – ohne Fokus kein Nachladen
    val preChannels = community.channels
    // A focus entry for this id forces a fresh load even when channels came preloaded.
    val fokussiert = CommunityFokus.kanalSpaehen(community.id) != null
    if (preChannels.isNotEmpty() && !fokussiert) {
        applySelectedCommunity(community, preChannels)
        return
    }
    // Kanalliste frisch laden; Ergebnisse einer veralteten Auswahl werden verworfen.
    repository.getChannels(community.id).onSuccess { channels ->
        if (generation != auswahlGeneration) return@onSuccess
        applySelectedCommunity(community, channels)
    }.onFailure { throwable ->
        if (generation != auswahlGeneration) return@onFailure
        // The community stays selected, but channels, selection and messages are cleared.
        _state.update {
            it.copy(
                selectedCommunity = community,
                channels = emptyList(),
                selectedChannel = null,
                messages = emptyList(),
                error = throwable.toLiteCommunityError()
            )
        }
    }
}
