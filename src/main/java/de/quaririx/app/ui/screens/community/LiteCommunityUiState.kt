/*
 * Holds the immutable state of the community screen: the loaded communities, the selected
 * community and its channels, the selected channel and its messages, loading flags, the draft
 * text, an error and the voice-channel status.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.Community

/**
 * Every field has a default, so LiteCommunityUiState() is an empty state with nothing selected,
 * nothing loading and the mic unmuted.
 */
data class LiteCommunityUiState(
    val communities: List<Community> = emptyList(),
    val selectedCommunity: Community? = null,
    val channels: List<Channel> = emptyList(),
    val selectedChannel: Channel? = null,
    val messages: List<ChannelMessage> = emptyList(),
    val isLoadingCommunities: Boolean = false,
    val isLoadingMessages: Boolean = false,
    val messageText: String = "",
    val error: String? = null,
    val currentUsername: String = "",
    val voiceChannelActive: Boolean = false,
    val voiceChannelName: String? = null,
    val voiceMicMuted: Boolean = false,
)
