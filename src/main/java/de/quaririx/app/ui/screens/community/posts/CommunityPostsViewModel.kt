/*
 * Holds the whole state of a community's post screen in one MutableStateFlow of CpUiState and
 * changes it only through copies, so the UI observes one immutable snapshot. bind and refresh
 * start separate coroutines for feed, stories, people suggestions, video reels and insights. These
 * are not awaited, so they finish in any order; before writing, each checks that the community id,
 * the filter or a request counter still matches, which drops late answers. Likes, bookmarks,
 * reposts and follows are written at once through patch or patchAuthor, which rewrite every loaded
 * list. If the repository call throws, the change is reversed and a message is shown.
 */
package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.CpErrorTexts
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.CpStoriesUser
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ViewModel der Community Posts.

@HiltViewModel
class CommunityPostsViewModel @Inject constructor(
    val repo: CommunityPostsRepository,
) : ViewModel() {

    /**
     * Every write goes through update, which retries on conflict, so coroutines finishing at the
     * same time do not overwrite each other's fields.
     */
    internal val _state = MutableStateFlow(CpUiState())
    val state: StateFlow<CpUiState> = _state.asStateFlow()

    /**
     * Cancelled when the feed is reset, so a page from an older request cannot land after the
     * fresh one; paging with reset=false does not cancel it.
     */
    private var feedJob: Job? = null
    private var profilJob: Job? = null
    /**
     * Each openProfile increments this and remembers the value; a result is written only if the
     * counter is unchanged, so closing or reopening discards it even if cancellation comes too
     * late.
     */
    private var profilAnfrage = 0
    private var gespeichertJob: Job? = null
    private var gespeichertAnfrage = 0
    /**
     * One job per post id; a new toggle cancels the previous request for the same post.
     */
    private val likeJobs = mutableMapOf<Long, Job>()

    // Binden + Daten laden

    /**
     * Bindet den Screen an eine Community. Lädt nur neu, wenn sich die Community geändert hat
     * oder noch nichts geladen ist.
     */
    fun bind(communityId: Int) {
        // Non-positive ids are ignored and leave the current state untouched.
        if (communityId <= 0) return
        val s = _state.value
        // Same community with posts shown or a load running keeps the state. With the same id, no
        // posts and nothing loading (for example after an error), it reloads.
        if (s.communityId == communityId && (s.posts.isNotEmpty() || s.loading)) return
        // Replaces the whole state and keeps only the filter, so lists, cursors, profile and saved
        // items of the previous community are dropped.
        _state.value = CpUiState(communityId = communityId, filter = s.filter)
        refreshAll()
    }

    /** Feed, Stories, Vorschläge, Reels und Insights neu laden. */
    fun refreshAll() {
        loadFeed(reset = true)
        loadStories()
        loadSuggestions()
        loadSuggestedReels()
        loadInsights()
    }

    fun setFilter(filter: CpFilter) {
        if (_state.value.filter == filter) return
        _state.update { it.copy(filter = filter, posts = emptyList(), nextCursor = null, hasMore = false) }
        loadFeed(reset = true)
    }

    fun refresh() {
        // The refreshing flag is cleared by loadFeed on both success and failure.
        _state.update { it.copy(refreshing = true) }
        refreshAll()
    }

    /** Feed laden / nachladen (Cursor-Pagination). */
    fun loadFeed(reset: Boolean) {
        val s = _state.value
        if (s.communityId <= 0) return
        // Paging needs no page already loading, hasMore true and a cursor; a reset skips these
        // checks.
        if (!reset && (s.loadingMore || !s.hasMore || s.nextCursor == null)) return
        if (reset) feedJob?.cancel()
        val cursor = if (reset) null else s.nextCursor
        val filter = s.filter
        _state.update {
            // On reset, the full-screen spinner shows only when no posts are visible; existing
            // posts stay until the new page replaces them.
            if (reset) it.copy(
                loading = it.posts.isEmpty(),
                error = null,
            ) else it.copy(
                loadingMore = true,
            )
        }
        feedJob = viewModelScope.launch {
            try {
                // Uses the community id, filter and cursor captured before launch, not values read
                // after suspension.
                val page = repo.feed(s.communityId, filter.api, cursor)
                _state.update {
                    // A page for a filter that has since been changed is discarded and the state
                    // is returned unchanged.
                    if (it.filter != filter) return@update it // Filter schon gewechselt
                    // Duplicates by key keep their first, already shown occurrence: posts [a,b]
                    // plus page [b,c] give [a,b,c].
                    val merged = if (reset) page.items
                    else (it.posts + page.items).distinctBy { p -> p.key }
                    it.copy(
                        posts = merged,
                        nextCursor = page.nextCursor,
                        hasMore = page.hasMore && page.nextCursor != null,
                        loading = false,
                        loadingMore = false,
                        refreshing = false,
                        canPost = page.canPost,
                        postPolicy = page.postPolicy,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // Cancellation from a reset is rethrown, so a cancelled older request never writes
                // an error.
                if (e is CancellationException) throw e
                _state.update {
                    it.copy(
                        loading = false, loadingMore = false, refreshing = false,
                        error = e.friendly(),
                    )
                }
            }
        }
    }

    // Stories
    private fun loadStories() {
        val cid = _state.value.communityId
        viewModelScope.launch {
            // Any failure keeps the existing story groups and writes nothing.
            val stories = try { repo.stories(cid) } catch (_: Throwable) { return@launch }
            val me = repo.currentUsername
            fun map(u: CpStoriesUser) = StoryGroup(
                username = u.user.username, avatarUrl = u.user.avatarUrl,
                avatarColor = u.user.avatarColor, stories = u.stories,
            )
            // The own group is found by the isSelf flag or by a case-insensitive match with the
            // current username; with no username, only the flag counts.
            val own = stories.firstOrNull {
                it.user.isSelf || (me != null && it.user.username.equals(me, ignoreCase = true))
            }?.let(::map)
            // Every group with the own username is left out. sortedBy on a Boolean puts false
            // first and is stable, so groups with any unseen story come first in server order.
            // Example: [A all seen, B one unseen] becomes [B, A].
            val others = stories.map(::map)
                .filter { own == null || it.username != own.username }
                .sortedBy { g -> g.stories.all { it.seen } }
            _state.update {
                if (it.communityId != cid) return@update it // die Community hat inzwischen gewechselt
                it.copy(storyGroups = others, ownStory = own)
            }
        }
    }

    fun storiesNeuLaden() { loadStories() }

    fun markStorySeen(storyId: Int) {
        // Marks the story seen locally in every group, own one included, before the server call.
        fun flip(g: StoryGroup) = g.copy(stories = g.stories.map { st -> if (st.id == storyId) st.copy(seen = true) else st })
        _state.update { s -> s.copy(storyGroups = s.storyGroups.map(::flip), ownStory = s.ownStory?.let(::flip)) }
        viewModelScope.launch { repo.markStorySeen(storyId) }
    }

    /** Personenvorschläge laden (ohne den eigenen Nutzer). */
    private fun loadSuggestions() {
        val cid = _state.value.communityId
        viewModelScope.launch {
            val sugg = try { repo.suggestions(cid) } catch (_: Throwable) { return@launch }
            _state.update {
                if (it.communityId != cid) return@update it
                it.copy(
                    suggestedPeople = sugg.people.filter { p -> !p.isSelf },
                )
            }
        }
    }

    fun dismissSuggestion(username: String) {
        // Removed locally first. A server failure is swallowed by runCatching, so the person stays
        // hidden.
        _state.update { it.copy(suggestedPeople = it.suggestedPeople.filterNot { p -> p.username == username }) }
        viewModelScope.launch { runCatching { repo.dismissSuggestion(username) } }
    }

    /** Vorgeschlagene Reels laden (nur Beiträge mit Video). */
    private fun loadSuggestedReels() {
        val cid = _state.value.communityId
        viewModelScope.launch {
            // Requests the first VIDEO page with 10 as fourth argument and keeps only posts with
            // hasVideo.
            val page = try { repo.feed(cid, CpFilter.VIDEO.api, null, 10) } catch (_: Throwable) { return@launch }
            _state.update {
                if (it.communityId != cid) return@update it
                it.copy(suggestedReels = page.items.filter { p -> p.hasVideo })
            }
        }
    }

    /** Insights der aktuellen Community laden. */
    private fun loadInsights() {
        val cid = _state.value.communityId
        viewModelScope.launch {
            val data = repo.insights(cid)
            // An answer for a community that is no longer bound is discarded.
            _state.update { if (it.communityId != cid) it else it.copy(insights = data) }
        }
    }
    fun reloadInsights() { loadInsights() }

    // Like / Bookmark / Repost / Aufrufe
    /** Kommentarzahl eines Beitrags setzen (nie negativ). */
    fun setCommentsCount(postId: Long, count: Int) = patch(postId) { it.copy(commentsCount = count.coerceAtLeast(0)) }

    /** Gefällt mir umschalten (optimistisch); ein noch laufender Request wird abgebrochen. */
    fun toggleLike(post: CpPost) {
        // The loaded copy is preferred over the passed post, which may be stale. Liked false gives
        // target true; a second tap finds true and gives false.
        val now = findPost(post.postId)?.liked ?: post.liked
        val target = !now
        applyLike(post.postId, target) // optimistisch sofort
        // The earlier request for this post is cancelled, so only the latest target goes to the
        // server.
        likeJobs[post.postId]?.cancel()
        likeJobs[post.postId] = viewModelScope.launch {
            try {
                performToggleLike(post, target)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Reverses only this request's optimistic change.
                applyLike(post.postId, !target)
                showMessage(e.friendly())
            }
        }
    }

    /** Nur „Gefällt mir" setzen, nie entfernen. */
    fun likeOnly(post: CpPost) {
        // Uses the loaded copy so an existing like is not applied twice.
        val now = findPost(post.postId) ?: post
        if (!now.liked) applyLike(post.postId, true)
        viewModelScope.launch {
            try {
                LikeOnlyCoroutine(this@CommunityPostsViewModel, post, now)()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Restores the earlier like state; if the post was already liked, applyLike
                // changes nothing.
                applyLike(post.postId, now.liked)
                showMessage(e.friendly())
            }
        }
    }

    fun toggleBookmark(post: CpPost) {
        // Target is the inverse of the loaded bookmark state, or of the passed post when none is
        // loaded.
        val target = !(findPost(post.postId)?.bookmarked ?: post.bookmarked)
        patch(post.postId) { it.copy(bookmarked = target) }
        viewModelScope.launch {
            try {
                performToggleBookmark(post, target)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                patch(post.postId) { it.copy(bookmarked = !target) }
                showMessage(e.friendly())
            }
        }
    }

    fun toggleRepost(post: CpPost) {
        // canRepost is read from the passed post, while repostBlocked and reposted come from the
        // loaded copy.
        if (!post.canRepost) return
        val now = findPost(post.postId) ?: post
        if (now.repostBlocked) {
            showMessage(CpErrorTexts.friendly("source_private", null, 403))
            return
        }
        val target = !now.reposted
        patch(post.postId) {
            // The count moves by one in the target direction and is clamped at 0.
            it.copy(repostsCount = (it.repostsCount + if (target) 1 else -1).coerceAtLeast(0), reposted = target)
        }
        viewModelScope.launch {
            try {
                toggleRepostRequest(post, target)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                patch(post.postId) {
                    // Applies the opposite delta and restores the previous reposted flag.
                    it.copy(repostsCount = (it.repostsCount + if (target) -1 else 1).coerceAtLeast(0), reposted = !target)
                }
                showMessage(e.friendly())
            }
        }
    }

    /** Aufruf eines Beitrags zählen. */
    fun countView(post: CpPost) {
        // Failures of view counting are ignored.
        viewModelScope.launch { runCatching { CountViewCoroutine(post, this@CommunityPostsViewModel)() } }
    }

    /** Reels mit einem vorhandenen Feed vorbelegen und danach frisch vom Server ergänzen. */
    fun primeReels(from: List<CpPost>) {
        // Primes only once: when reels are still empty and the given list has items.
        if (_state.value.reels.isNotEmpty() || from.isEmpty()) return
        // reelsHasMore is true but the cursor is still null, so loadReels(false) stops at its
        // guard until the server result sets a cursor.
        _state.update { it.copy(reels = from, reelsHasMore = true) }
        viewModelScope.launch {
            runCatching {
                val cid = _state.value.communityId
                val ergebnis = repo.feed(cid, CpFilter.VIDEO.api, null)
                _state.update { s ->
                    if (s.communityId != cid) return@update s // die Community hat inzwischen gewechselt
                    // Primed items stay first, server items are appended, and duplicates by key
                    // are dropped.
                    val gemischt = (s.reels + ergebnis.items).distinctBy { it.key }
                    s.copy(reels = gemischt, reelsCursor = ergebnis.nextCursor,
                        reelsHasMore = ergebnis.hasMore && ergebnis.nextCursor != null)
                }
            }
        }
    }

    /** Beitrag aus allen Listen entfernen. */
    fun dropPost(postId: Long) { removeEverywhere(postId) }

    /** Reels laden / nachladen (Cursor-Pagination). */
    fun loadReels(reset: Boolean) {
        val s = _state.value
        // One reels request at a time, resets included, whereas loadFeed cancels the running
        // request on reset.
        if (s.reelsLoading) return
        // Paging needs hasMore and a cursor, mirroring the feed guard.
        if (!reset && (!s.reelsHasMore || s.reelsCursor == null)) return
        _state.update { it.copy(reelsLoading = true) }
        viewModelScope.launch {
            try {
                val page = repo.feed(s.communityId, CpFilter.VIDEO.api, if (reset) null else s.reelsCursor)
                _state.update { cur ->
                    if (cur.communityId != s.communityId) return@update cur // die Community hat inzwischen gewechselt
                    val merged = if (reset) page.items
                    else (cur.reels + page.items).distinctBy { it.key }
                    cur.copy(reels = merged, reelsCursor = page.nextCursor,
                        reelsHasMore = page.hasMore && page.nextCursor != null,
                        reelsLoading = false)
                }
            } catch (e: Exception) {
                // Any failure clears reelsLoading and shows the error text.
                _state.update { it.copy(reelsLoading = false, message = e.friendly()) }
            }
        }
    }

    // Erstellen / Bearbeiten / Löschen
    /** Beitrag veröffentlichen; der Composer zeigt den Fortschritt. */
    fun submitPost(caption: String, uris: List<Uri>, visibility: String, ageRating: String) {
        val cid = _state.value.communityId
        // A busy composer ignores further submits, which prevents double posting.
        if (_state.value.composer.busy) return
        // Needs a non-blank caption or at least one media Uri.
        if (caption.isBlank() && uris.isEmpty()) { showMessage(AppTexte.s(R.string.cpostsvm_write_or_pick)); return }
        _state.update {
            it.copy(composer = CpComposerState(busy = true, progress = 0f, stage = AppTexte.s(R.string.cpostsvm_preparing)))
        }
        viewModelScope.launch {
            try {
                performSubmitPost(uris, cid, caption, visibility, ageRating)
                // After publishing succeeds, the feed is reloaded from the first page.
                loadFeed(reset = true)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // On failure the composer returns to its default state and the error is shown.
                _state.update { it.copy(composer = CpComposerState(), message = e.friendly()) }
            }
        }
    }

    fun resetComposer() { _state.update { it.copy(composer = CpComposerState()) } }

    fun edit(post: CpPost, content: String, onDone: (CpPost?) -> Unit) {
        viewModelScope.launch {
            try {
                // The server returns the new caption, which is patched into every list. onDone
                // then gets the patched post, or null if no list holds it.
                val updated = repo.editPost(post.postId, content)
                patch(post.postId) { it.copy(caption = updated) }
                onDone(findPost(post.postId))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                showMessage(e.friendly())
                onDone(null)
            }
        }
    }

    fun delete(post: CpPost) {
        viewModelScope.launch {
            try {
                // Removed locally only after the server confirms, not optimistically.
                repo.deletePost(post.postId)
                removeEverywhere(post.postId)
                showMessage(AppTexte.s(R.string.cpostsvm_post_deleted))
            } catch (e: Exception) {
                showMessage(e.friendly())
            }
        }
    }

    // Melden / Profil / Gespeichert
    /** Beitrag / Reel melden. */
    fun report(post: CpPost, reason: String, details: String?) {
        viewModelScope.launch {
            try {
                repo.report(post.postId, reason, details)
                showMessage(AppTexte.s(R.string.cpostsvm_report_thanks))
            } catch (e: Throwable) { showMessage(e.friendly()) }
        }
    }

    fun openProfile(username: String, tab: String = "posts") {
        // Trims and removes one leading @: " @anna " becomes "anna"; blank input is ignored.
        val u = username.trim().removePrefix("@")
        if (u.isBlank()) return
        _state.update {
            it.copy(
                profileLoading = true, profileTab = tab,
                profile = it.profile?.takeIf { p -> p.user.username.equals(u, ignoreCase = true) }
                    ?: CpProfile(CpUser(username = u), 0, 0, 0, null, emptyList()),
            )
        }
        val anfrage = ++profilAnfrage
        profilJob?.cancel()
        profilJob = viewModelScope.launch {
            try {
                val p = repo.memberProfile(_state.value.communityId, u, tab)
                // Only the latest request writes; older ones see a changed counter.
                if (anfrage == profilAnfrage) _state.update { it.copy(profile = p, profileLoading = false) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (anfrage == profilAnfrage) _state.update { it.copy(profileLoading = false, message = e.friendly()) }
            }
        }
    }

    fun closeProfile() {
        // Incrementing before cancelling also drops a result whose request already returned.
        profilAnfrage++          // alles danach verworfen
        profilJob?.cancel()      // der Abruf laeuft noch
        _state.update { it.copy(profile = null, profileLoading = false) }
    }

    fun openSaved() {
        // A null saved list becomes empty, so the saved view is open while loading; an existing
        // list stays visible.
        _state.update { it.copy(saved = it.saved ?: emptyList(), savedLoading = true) }
        val anfrage = ++gespeichertAnfrage
        gespeichertJob?.cancel()
        gespeichertJob = viewModelScope.launch {
            try {
                val items = repo.saved()
                if (anfrage == gespeichertAnfrage) _state.update { it.copy(saved = items, savedLoading = false) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (anfrage == gespeichertAnfrage) _state.update { it.copy(savedLoading = false, message = e.friendly()) }
            }
        }
    }

    fun closeSaved() {
        gespeichertAnfrage++     // alles danach verworfen
        gespeichertJob?.cancel() // der Abruf laeuft noch
        // A null saved list means the saved view is closed.
        _state.update { it.copy(saved = null, savedLoading = false) }
    }

    // Folgen (optimistisch, bei Fehler zurückgesetzt)
    fun setFollow(username: String, follow: Boolean) {
        if (username.isBlank()) return
        // Optimistic: authors, profile and suggestions change before the request.
        patchAuthor(username, follow)
        viewModelScope.launch {
            try {
                repo.follow(username, follow)
            } catch (e: Exception) {
                // Reverts with the opposite value, which also undoes the follower count change in
                // the profile.
                patchAuthor(username, !follow)
                showMessage(e.friendly())
            }
        }
    }

    /** Teilen eines Beitrags erfassen. */
    fun recordShare(post: CpPost, platform: String) {
        // Failures of share recording are ignored.
        viewModelScope.launch { runCatching { RecordShareCoroutine(this@CommunityPostsViewModel, post, platform)() } }
    }

    // Story hochladen
    fun uploadStory(uri: Uri) {
        _state.update { it.copy(storyUploading = true) }
        viewModelScope.launch {
            val result = runCatching { repo.uploadStory(uri) }
            // A thrown error gives its friendly text; otherwise the Boolean result picks the
            // success or failure text. getOrThrow cannot throw here.
            val msg = result.exceptionOrNull()?.let { it.friendly() }
                ?: if (result.getOrThrow()) AppTexte.s(R.string.cpostsvm_story_published)
                else AppTexte.s(R.string.cpostsvm_story_upload_failed)
            _state.update { it.copy(storyUploading = false, message = msg) }
            // Stories are reloaded whatever the outcome.
            loadStories()
        }
    }

    // Mini-Helfer
    fun clearMessage() { _state.update { it.copy(message = null) } }
    fun showMessage(text: String) { _state.update { it.copy(message = text) } }

    /** Sucht einen Beitrag in allen geladenen Listen. */
    private fun findPost(postId: Long): CpPost? {
        val s = _state.value
        // Search order is posts, reels, suggested reels, saved, profile items; the first match
        // wins.
        return (s.posts + s.reels + s.suggestedReels + (s.saved ?: emptyList()) + (s.profile?.items ?: emptyList()))
            .firstOrNull { it.postId == postId }
    }

    /** Setzt den Like-Zustand und passt die Zahl an (nie negativ). */
    internal fun applyLike(postId: Long, liked: Boolean) = patch(postId) {
        // No change when the state already matches, so the count never moves twice. Count 5,
        // unliked, liked → 6; liking again stays 6.
        if (it.liked == liked) it
        else it.copy(likesCount = (it.likesCount + if (liked) 1 else -1).coerceAtLeast(0), liked = liked)
    }

    /** Ändert einen Beitrag in allen Listen. */
    internal fun patch(postId: Long, change: (CpPost) -> CpPost) {
        // change runs on every matching entry; saved and profile stay null when null.
        fun p(list: List<CpPost>) = list.map { if (it.postId == postId) change(it) else it }
        _state.update { s ->
            s.copy(
                posts = p(s.posts),
                suggestedReels = p(s.suggestedReels),
                reels = p(s.reels),
                saved = s.saved?.let { p(it) },
                profile = s.profile?.let { it.copy(items = p(it.items)) },
            )
        }
    }

    /** Entfernt einen Beitrag aus allen Listen. */
    private fun removeEverywhere(postId: Long) {
        // Covers the same lists as patch, so a removed post disappears everywhere it is loaded.
        fun r(list: List<CpPost>) = list.filter { it.postId != postId }
        _state.update { s ->
            s.copy(
                posts = r(s.posts),
                suggestedReels = r(s.suggestedReels),
                reels = r(s.reels),
                saved = s.saved?.let { r(it) },
                profile = s.profile?.let { it.copy(items = r(it.items)) },
            )
        }
    }

    /** Setzt den Folgen-Zustand eines Autors überall, inkl. Profil und Vorschlägen. */
    private fun patchAuthor(username: String, follow: Boolean) {
        // Authors are matched case-insensitively, so every post by that user is updated.
        fun p(list: List<CpPost>) = list.map { post ->
            if (post.author.username.equals(username, ignoreCase = true))
                post.copy(author = post.author.copy(isFollowing = follow))
            else post
        }
        _state.update { s ->
            val profile = s.profile?.let { pr ->
                val same = pr.user.username.equals(username, ignoreCase = true)
                val user = if (same) pr.user.copy(isFollowing = follow) else pr.user
                // Followers change only when the profile's follow state actually changes: 10
                // followers, follow → 11, revert → 10; repeating a follow adds nothing.
                val followers = if (same && pr.user.isFollowing != follow)
                    (pr.followersCount + if (follow) 1 else -1).coerceAtLeast(0)
                else pr.followersCount
                pr.copy(user = user, followersCount = followers, items = p(pr.items))
            }
            s.copy(
                posts = p(s.posts),
                suggestedReels = p(s.suggestedReels),
                reels = p(s.reels),
                saved = s.saved?.let { p(it) },
                suggestedPeople = if (follow)
                    s.suggestedPeople.filterNot { it.username.equals(username, ignoreCase = true) }
                else s.suggestedPeople,
                profile = profile,
            )
        }
    }

}
