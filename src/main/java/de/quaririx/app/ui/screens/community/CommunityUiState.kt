/*
 * Holds everything the community screen shows as one immutable snapshot: community and channel
 * navigation, chat messages, voice state, posts, the community feed and its composer, the
 * managed-feed editor, progression, clan creation, members and pinned messages. Each section has
 * its own loading or saving flag, so one section can load while others stay visible. The defaults
 * describe a first screen with nothing selected, the channel picker open and nothing loading.
 * Because it is a data class, a change means building a new snapshot with copy, not editing fields
 * in place.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.ClipComment
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.CommunityPost
import de.quaririx.app.data.model.CommunityProgressionHighlights
import de.quaririx.app.data.model.CommunityProgressionProfile

/**
 * Editor inputs stay as raw text: managedEditorPriceCredits starts as "0", the start and expiry
 * times start empty, and postTags is one String rather than a list. Visibility and status values
 * are plain strings, with defaults of "public" and "approved".
 */
data class CommunityUiState(
    val communities: List<Community> = emptyList(),
    val selectedCommunity: Community? = null,
    val channels: List<Channel> = emptyList(),
    val selectedChannel: Channel? = null,
    val messages: List<ChannelMessage> = emptyList(),
    val isLoadingCommunities: Boolean = false,
    val isLoadingMessages: Boolean = false,
    val messageText: String = "",
    val showChannelPicker: Boolean = true,
    val showGlobe: Boolean = false,
    val typingUsers: List<String> = emptyList(),
    val error: String? = null,
    val currentUsername: String = "",
    val currentCivId: String? = null,
    val voiceChannelActive: Boolean = false,
    val voiceChannelName: String? = null,
    val voiceMicMuted: Boolean = false,
    val posts: List<CommunityPost> = emptyList(),
    val isLoadingPosts: Boolean = false,
    val communityFeedItems: List<CommunityFeedItem> = emptyList(),
    val isLoadingCommunityFeed: Boolean = false,
    val communityFeedLocked: Boolean = false,
    val feedComposerTitle: String = "",
    val feedComposerBody: String = "",
    val feedComposerVisibility: String = "public",
    val isPostingCommunityFeed: Boolean = false,
    val managedFeedTab: String = "published",
    val managedFeedItems: List<CommunityFeedItem> = emptyList(),
    val selectedManagedFeedItem: CommunityFeedItem? = null,
    val managedFeedComments: List<ClipComment> = emptyList(),
    val isLoadingManagedFeed: Boolean = false,
    val isSavingManagedFeed: Boolean = false,
    val managedEditorTitle: String = "",
    val managedEditorBody: String = "",
    val managedEditorVisibility: String = "public",
    val managedEditorStatus: String = "approved",
    val managedEditorStartsAt: String = "",
    val managedEditorExpiresAt: String = "",
    val managedEditorPriceCredits: String = "0",
    val managedEditorIsNew: Boolean = false,
    val communityProgression: CommunityProgressionProfile? = null,
    val communityProgressionHighlights: CommunityProgressionHighlights = CommunityProgressionHighlights(),
    val isLoadingCommunityProgression: Boolean = false,
    val clanComposerName: String = "",
    val isCreatingClan: Boolean = false,
    val replyTo: ChannelMessage? = null,
    val members: List<CommunityMemberInsight> = emptyList(),
    val pinnedMessages: List<ChannelMessage> = emptyList(),
    val showMembers: Boolean = false,
    val postAttachments: List<String> = emptyList(),
    val postForumChannelId: String = "",
    val postTags: String = "",
) {
    // Ids of the community and channel on screen, as the table socket reports them.
    val activeCommunityId: Int? get() = selectedCommunity?.id
    // These getters are computed again on each read from the selected objects, so they can never
    // disagree with the selection. For example, when selectedChannel is null, activeChannelId is
    // null as well.
    val activeChannelId: Int? get() = selectedChannel?.id
}
