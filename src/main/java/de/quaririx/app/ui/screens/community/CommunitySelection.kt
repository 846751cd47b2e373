/*
 * Selects a community and writes it and its channels into the view model state. A non-empty
 * channel list already on the community is used without any repository call. An empty list counts
 * as not loaded and triggers a fetch by community id.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community
import kotlinx.coroutines.flow.update

internal class CommunitySelection(
    private val community: Community,
    private val model: CommunityViewModel,
){

    suspend operator fun invoke() {
        val preloadedChannels = community.channels
        if (preloadedChannels.isNotEmpty()) {
            model.applySelectedCommunity(community, preloadedChannels)
            return
        }

        val loadedChannels = model.repository.getChannels(community.id)
        loadedChannels.onSuccess { channels ->
            model.applySelectedCommunity(community, channels)
        }
        // On failure the community is still selected, but channels, members, typing users and the
        // channel selection are reset, loading ends, and the model maps the error.
        loadedChannels.onFailure { throwable ->
            model._state.update {
                it.copy(
                    isLoadingCommunities = false,
                    selectedCommunity = community,
                    channels = emptyList(),
                    selectedChannel = null,
                    members = emptyList(),
                    typingUsers = emptyList(),
                    error = with(model) { throwable.toCommunityError() },
                )
            }
        }
    }
}
