/*
 * Loads and holds the state of a public profile screen, exposing each piece as a read-only
 * StateFlow backed by a private MutableStateFlow. load fetches the profile and then the user's
 * media in one coroutine, turning the loosely typed profile map into a PublicProfile through
 * parseProfile. The follow, block and civ-invite actions each launch in viewModelScope and write
 * back into the same flows. Follow changes are applied optimistically and restored on failure, and
 * a successful block also clears the following state. Messages in hinweis and civFeedback stay set
 * until the matching dismiss function clears them.
 */
package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.parseProfileCard
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.domain.repository.ChatRepository
import de.quaririx.app.domain.repository.CivInviteException
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.premiumTierOf
import de.quaririx.app.ui.screens.chats.CivInviteFeedback
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt injects both collaborators: the API service for profile, media and follow requests, and the
 * chat repository for block state and civ invites.
 */
@HiltViewModel
class PublicProfileViewModel @Inject constructor(
    private val api: StreamApiService,
    private val chatRepository: ChatRepository
) : ViewModel() {
    /**
     * Stays null until a profile request succeeds with a body; a failed or throwing request leaves
     * the previous value untouched.
     */
    private val _profile = MutableStateFlow<PublicProfile?>(null)
    val profile: StateFlow<PublicProfile?> = _profile.asStateFlow()

    /**
     * Starts true, so the screen shows loading before load is called; it only turns false in the
     * finally block after the media request.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * Kept apart from profile.isFollowing so follow and block logic can read it even when no
     * profile has loaded.
     */
    private val _isFollowing = MutableStateFlow(false)
    val isFollowing: StateFlow<Boolean> = _isFollowing.asStateFlow()

    private val _mediaItems = MutableStateFlow<List<Clip>>(emptyList())
    val mediaItems: StateFlow<List<Clip>> = _mediaItems.asStateFlow()

    /** Block-Status; beim Laden zuerst lokal aus [ChatRepository] gelesen. */
    private val _isBlocked = MutableStateFlow(false)
    val isBlocked: StateFlow<Boolean> = _isBlocked.asStateFlow()

    /**
     * While true, setBlocked ignores further calls, so only one block or unblock request runs at a
     * time.
     */
    private val _blockBusy = MutableStateFlow(false)
    val blockBusy: StateFlow<Boolean> = _blockBusy.asStateFlow()

    /**
     * Localized result text from block and unblock; null means no message is pending.
     */
    private val _hinweis = MutableStateFlow<String?>(null)
    val hinweis: StateFlow<String?> = _hinweis.asStateFlow()

    private val _civInviteSending = MutableStateFlow(false)
    val civInviteSending: StateFlow<Boolean> = _civInviteSending.asStateFlow()

    /**
     * Outcome of the last civ invite, either Sent with the username or Failed with server text.
     */
    private val _civFeedback = MutableStateFlow<CivInviteFeedback?>(null)
    val civFeedback: StateFlow<CivInviteFeedback?> = _civFeedback.asStateFlow()

    fun dismissCivFeedback() {
        _civFeedback.value = null
    }

    fun dismissHinweis() {
        _hinweis.value = null
    }

    /**
     * The block flag is read synchronously from the repository before the coroutine starts, so it
     * is set before either network call. The profile and media requests run one after the other;
     * an exception in the first is swallowed and does not skip the second.
     */
    fun load(username: String) {
        _isBlocked.value = chatRepository.isBlockedLocally(username)
        viewModelScope.launch {
            _loading.value = true
            try {
                val res = api.getPublicProfile(username)
                val body = res.body()
                if (res.isSuccessful && body != null) {
                    // The raw response map goes to KosmetikSpeicher before it is parsed.
                    KosmetikSpeicher.ausProfil(username, body)
                    val profile = parseProfile(body)
                    _profile.value = profile
                    // Seeds the follow flag from the parsed profile, so later toggles start from
                    // the server's value.
                    _isFollowing.value = profile.isFollowing
                }
            } catch (_: Exception) {}

            try {
                // Only the first page is requested: at most 48 clips from offset 0.
                val mediaRes = api.getUserMedia(username, limit = 48, offset = 0)
                if (mediaRes.isSuccessful) {
                    // A successful response with a null body becomes an empty list, which replaces
                    // any earlier items.
                    val items = mediaRes.body()?.clips.orEmpty()
                        .filter { it.isDisplayableInProfileMedia }
                    _mediaItems.value = items
                }
            } catch (_: Exception) {
            } finally {
                // Runs whether media succeeds, fails or throws, so loading always ends once this
                // coroutine reaches here.
                _loading.value = false
            }
        }
    }

    /**
     * Blank names and calls made while an invite is still sending return at once without a
     * request.
     */
    fun sendCivInvite(username: String) {
        if (username.isBlank() || _civInviteSending.value) return
        viewModelScope.launch {
            _civInviteSending.value = true
            chatRepository.sendCivInvite(username)
                .onSuccess {
                    _civFeedback.value = CivInviteFeedback.Sent(username)
                }
                .onFailure { e ->
                    _civFeedback.value = CivInviteFeedback.Failed(
                        (e as? CivInviteException)?.serverText.orEmpty()
                    )
                }
            // Cleared after either outcome, so a new invite can be sent.
            _civInviteSending.value = false
        }
    }

    /**
     * Blank names and calls made while blockBusy is set are ignored.
     */
    fun setBlocked(username: String, block: Boolean) {
        if (username.isBlank() || _blockBusy.value) return
        viewModelScope.launch {
            _blockBusy.value = true
            val result = chatRepository.setBlocked(username, block)
            // The repository's returned state, not the requested flag, decides what isBlocked
            // becomes and which message is shown.
            result.onSuccess { blocked ->
                _isBlocked.value = blocked
                if (blocked) {
                    val prev = _profile.value
                    // The follower count only drops when the user was following and a profile is
                    // loaded; coerceAtLeast keeps 0 at 0 instead of going to -1.
                    if (_isFollowing.value && prev != null) {
                        _profile.value = prev.copy(
                            isFollowing = false,
                            stats = prev.stats.copy(
                                followers = (prev.stats.followers - 1).coerceAtLeast(0)
                            )
                        )
                    }
                    _isFollowing.value = false
                }
                _hinweis.value = if (blocked) {
                    AppTexte.s(R.string.pubprofile_blocked_msg, username)
                } else {
                    AppTexte.s(R.string.pubprofile_unblocked_msg, username)
                }
            }.onFailure {
                // No resulting state exists on failure, so the requested action picks the message.
                _hinweis.value = if (block) {
                    AppTexte.s(R.string.pubprofile_block_failed)
                } else {
                    AppTexte.s(R.string.pubprofile_unblock_failed)
                }
            }
            _blockBusy.value = false
        }
    }

    /**
     * The UI flips at once and the request runs afterwards. Example: was false with 10 followers
     * gives isFollowing true and 11 followers; if the follow call fails, both go back to the
     * snapshot taken before the change.
     */
    fun toggleFollow(username: String) {
        viewModelScope.launch {
            val was = _isFollowing.value
            val prev = _profile.value
            // Optimistic
            _isFollowing.value = !was
            // With no loaded profile, prev is null and the profile stays null; only the follow
            // flag changes.
            _profile.value = prev?.copy(
                isFollowing = !was,
                stats = prev.stats.copy(followers = (prev.stats.followers + if (!was) 1 else -1).coerceAtLeast(0))
            )
            try {
                val res = if (was) api.unfollowUser(username) else api.followUser(username)
                // A non-success HTTP status is turned into an exception, so the single catch block
                // handles both bad responses and thrown errors.
                if (!res.isSuccessful) throw IllegalStateException("follow update failed")
            } catch (_: Exception) {
                // Rollback optimistic state if request failed.
                _isFollowing.value = was
                _profile.value = prev
            }
        }
    }

    /**
     * Each field is looked up under several key spellings, first at the top level and then in the
     * nested "user" map. Numbers are read as Double or Int.
     */
    private fun parseProfile(body: Map<String, Any>): PublicProfile {
        val user = body["user"] as? Map<*, *>
        val statsMap = body["stats"] as? Map<*, *>

        // Every key is tried at the top level before any key in "user". Values are trimmed and
        // blanks count as missing. Example: str("a", "b") with top-level b="x" and user a="y"
        // returns "x".
        fun str(vararg keys: String): String? {
            for (key in keys) {
                val direct = (body[key] as? String)?.trim()
                if (!direct.isNullOrBlank()) return direct
            }
            for (key in keys) {
                val nested = (user?.get(key) as? String)?.trim()
                if (!nested.isNullOrBlank()) return nested
            }
            return null
        }
        // For each key a Double is tried before an Int, and a Double is truncated by toInt; 0 is
        // returned when nothing matches.
        fun int(vararg keys: String): Int {
            for (key in keys) {
                ((body[key] as? Double)?.toInt() ?: (body[key] as? Int))?.let { return it }
            }
            for (key in keys) {
                ((user?.get(key) as? Double)?.toInt() ?: (user?.get(key) as? Int))?.let { return it }
            }
            return 0
        }
        // Returns false when no key holds a Boolean at either level.
        fun bool(vararg keys: String): Boolean {
            for (key in keys) {
                (body[key] as? Boolean)?.let { return it }
            }
            for (key in keys) {
                (user?.get(key) as? Boolean)?.let { return it }
            }
            return false
        }
        // Same trimmed, non-blank lookup as str, but on any map and with no fallback to "user".
        fun mapStr(m: Map<*, *>, vararg keys: String): String? {
            for (key in keys) {
                val v = (m[key] as? String)?.trim()
                if (!v.isNullOrBlank()) return v
            }
            return null
        }

        // A nested "civ" object wins, and its missing fields become empty strings. Otherwise flat
        // civilization fields are used, with the name falling back to the id. No civ is set when
        // neither form is present.
        val civObj = body["civ"] as? Map<*, *>
        val civ = if (civObj != null) {
            CivInfo(
                id = civObj["id"] as? String ?: "",
                name = civObj["name"] as? String ?: "",
                emoji = civObj["emoji"] as? String ?: "🌌",
                color = civObj["color"] as? String ?: "#6C63FF"
            )
        } else {
            val civId = str("civilization_id", "civilization", "faction")
            if (civId != null) {
                CivInfo(
                    id = civId,
                    name = str("civilization_name") ?: civId,
                    emoji = str("civilization_emoji") ?: "🌌",
                    color = str("civilization_color_primary", "color_primary") ?: "#6C63FF"
                )
            } else {
                null
            }
        }

        // With a "stats" map only Double values are read, and level defaults to 1. Without it, the
        // flat int lookups are used and a level of 0 or less becomes 1.
        val baseStats = if (statsMap != null) {
            ProfileStats(
                followers = (statsMap["followers"] as? Double)?.toInt() ?: 0,
                following = (statsMap["following"] as? Double)?.toInt() ?: 0,
                totalLikes = (statsMap["totalLikes"] as? Double)?.toInt() ?: 0,
                clipsCount = (statsMap["clipsCount"] as? Double)?.toInt() ?: 0,
                credits = (statsMap["credits"] as? Double)?.toInt() ?: 0,
                level = (statsMap["level"] as? Double)?.toInt() ?: 1,
                xp = (statsMap["xp"] as? Double)?.toInt() ?: 0,
                videosCount = (statsMap["videosCount"] as? Double)?.toInt() ?: 0,
            )
        } else {
            ProfileStats(
                followers = int("followers", "followers_count"),
                following = int("following", "following_count"),
                totalLikes = int("totalLikes", "total_likes", "likes", "likes_count"),
                clipsCount = int("clipsCount", "clips_count"),
                credits = int("credits"),
                level = int("level").let { if (it > 0) it else 1 },
                xp = int("xp"),
                videosCount = int("videosCount", "videos_count"),
            )
        }
        // Profile card values override the base stats where present. Clip count only overrides
        // when it is above 0. Example: card clips 0 with base clipsCount 5 keeps 5.
        val card = parseProfileCard(body)
        val stats = baseStats.copy(
            followers = card.counts?.followers ?: baseStats.followers,
            following = card.counts?.following ?: baseStats.following,
            clipsCount = card.counts?.clips?.takeIf { it > 0 } ?: baseStats.clipsCount,
            level = card.level?.level ?: baseStats.level,
            xp = card.level?.xp ?: baseStats.xp,
        )

        // Entries that are not maps are dropped, and missing badge fields become empty strings.
        val badges = (body["badges"] as? List<*>)?.mapNotNull {
            val b = it as? Map<*, *> ?: return@mapNotNull null
            BadgeInfo(
                badge_slug = b["badge_slug"] as? String ?: "",
                badge_icon = b["badge_icon"] as? String ?: "",
                badge_name = b["badge_name"] as? String ?: ""
            )
        } ?: emptyList()

        // Creator links follow the badge pattern: entries that are not maps are dropped and
        // missing fields become empty strings.
        val links = (body["creatorLinks"] as? List<*>)?.mapNotNull {
            val l = it as? Map<*, *> ?: return@mapNotNull null
            LinkInfo(
                platform = l["platform"] as? String ?: "",
                label = l["label"] as? String ?: "",
                url = l["url"] as? String ?: ""
            )
        } ?: emptyList()

        // Any non-null "topClips" value wins, even if it is not a list; in that case the result is
        // empty and "top_clips" is never read.
        val topClipsRaw = (body["topClips"] ?: body["top_clips"]) as? List<*>
        val topClips = topClipsRaw?.mapNotNull { item ->
                val clip = item as? Map<*, *> ?: return@mapNotNull null
                // View count tries Double under both key spellings before Int, and defaults to 0.
                // The clip id falls back through three spellings to an empty string.
                ClipPreview(
                    clip_id = mapStr(clip, "clip_id", "clipId", "id").orEmpty(),
                    title = mapStr(clip, "title").orEmpty(),
                    thumbnail_url = mapStr(
                        clip,
                        "thumbnail_url",
                        "thumbnailUrl",
                        "thumbnail",
                        "thumb_url",
                        "poster_url",
                        "preview_url"
                    ),
                    view_count = (clip["view_count"] as? Double)?.toInt()
                        ?: (clip["viewCount"] as? Double)?.toInt()
                        ?: (clip["view_count"] as? Int)
                        ?: (clip["viewCount"] as? Int)
                        ?: 0,
                    duration = (clip["duration"] as? Double)?.toInt() ?: (clip["duration"] as? Int) ?: 0
                )
            }
            ?: emptyList()

        // Media URLs go through absoluteProfileMediaUrl. Empty fields get defaults: avatar colour
        // "#0066CC", rank "normal" and presence "offline". Background keys list the effective
        // values first, then the user value, then the civilization value.
        return PublicProfile(
            id = int("id"),
            username = str("username").orEmpty(),
            displayName = str("displayName", "display_name"),
            bio = str("bio").orEmpty(),
            avatarUrl = absoluteProfileMediaUrl(
                str("avatarUrl", "avatar_url", "avatar")
            ),
            avatarColor = str("avatarColor", "avatar_color").orEmpty().ifBlank { "#0066CC" },
            bannerUrl = absoluteProfileMediaUrl(
                str("bannerUrl", "banner_url")
            ),
            // API-Backgrounds sind bereits effektiv (User oder Zivilisations-Default).
            profileBackgroundUrl = absoluteProfileMediaUrl(
                str(
                    "effectiveProfileBackgroundUrl",
                    "effective_profile_background_url",
                    "profileBackgroundUrl",
                    "profile_background_url",
                    "civilization_profile_background_url"
                )
            ),
            avatarBackgroundUrl = absoluteProfileMediaUrl(
                str(
                    "effectiveAvatarBackgroundUrl",
                    "effective_avatar_background_url",
                    "civilizationAvatarBackgroundUrl",
                    "civilization_avatar_background_url"
                )
            ),
            isVerified = bool("isVerified", "is_verified"),
            streamerRank = str("streamerRank", "streamer_rank") ?: "normal",
            cosmeticIcon = str("cosmeticIcon", "cosmetic_icon"),
            nameColor = str("nameColor"),
            civ = civ,
            stats = stats,
            presence = str("presence", "status") ?: "offline",
            isFollowing = bool("isFollowing", "is_following"),
            badges = badges,
            creatorLinks = links,
            topClips = topClips,
            websiteUrl = str("websiteUrl", "website_url"),
            location = str("location"),
            createdAt = str("createdAt", "created_at").orEmpty(),
            premiumTier = premiumTierOf(
                premiumTier = str("premium_tier", "premiumTier"),
                role = str("db_role", "dbRole", "role")
            ),
            card = card,
        )
    }
}
