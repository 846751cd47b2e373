package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.StoryGroup

/**
 * Gebündelter UI-State des Community-Posts-Features.
 * Steuert: Feed, Stories (Ausstrahlungen), Vorschläge, Reels, Profil-Panel.
 */
data class CpUiState(
	val communityId: Int = 0,

	// Feed
	val filter: CpFilter = CpFilter.ALL,
	val posts: List<CpPost> = emptyList(),
	val nextCursor: String? = null,
	val hasMore: Boolean = false,
	val loading: Boolean = false,
	val loadingMore: Boolean = false,
	val refreshing: Boolean = false,
	val error: String? = null,
	val canPost: Boolean = false,
	val postPolicy: String? = null,

	// Stories (Ausstrahlungen)
	val storyGroups: List<StoryGroup> = emptyList(),
	val ownStory: StoryGroup? = null,
	val storyUploading: Boolean = false,

	// Vorschläge
	val suggestedPeople: List<CpUser> = emptyList(),
	val suggestedReels: List<CpPost> = emptyList(),

	// Reels
	val reels: List<CpPost> = emptyList(),
	val reelsCursor: String? = null,
	val reelsHasMore: Boolean = false,
	val reelsLoading: Boolean = false,

	// Profil-Panel
	val profile: CpProfile? = null,
	val profileTab: String = "posts",
	val profileLoading: Boolean = false,
	val saved: List<CpPost>? = null,
	val savedLoading: Boolean = false,
	val insights: CpInsights? = null,

	// Composer
	val composer: CpComposerState = CpComposerState(),

	val message: String? = null
)
