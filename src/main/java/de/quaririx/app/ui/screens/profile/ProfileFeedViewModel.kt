/*
 * Loads the signed-in user's profile library into per-tab clip lists and edits, deletes, hides and
 * reposts items from those lists. The tab lists, loaded and loading flags and per-tab errors live
 * in one immutable state held in a StateFlow. Clip lists are also kept in the shared
 * ClipsPreloadCache as "my clips" and "feed clips". A tab load marks the tab as loading, fetches
 * on the IO dispatcher, writes the list and error, and clears the loading flag. If a reload was
 * requested in the meantime through nachLaufendemLadenErneut, it then loads the tab again. The
 * delete, visibility and saved-removal methods snapshot state or caches first, change them at
 * once, then restore the snapshot if the server call fails.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipUpdateRequest
import de.quaririx.app.data.model.PostUpdateRequest
import de.quaririx.app.data.model.ProfilePostUpdateRequest
import de.quaririx.app.data.model.repostTarget
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.toggleRepost
import de.quaririx.app.i18n.AppTexte
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt supplies both dependencies; appContext is used only to locate the offline clip file under
 * the app's private files directory.
 */
@HiltViewModel
class ProfileFeedViewModel @Inject constructor(
    private val api: StreamApiService,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * Loaders change this with update {}, which is atomic. The rollback paths assign .value
     * directly, replacing the whole state with a snapshot.
     */
    private val _libraryState = MutableStateFlow(ProfileClipLibraryState())
    val libraryState: StateFlow<ProfileClipLibraryState> = _libraryState.asStateFlow()

    // Tabs that must be loaded again once their running load has finished.
    private val nachLaufendemLadenErneut = ConcurrentHashMap.newKeySet<String>()

    /**
     * This tab survives invalidation of the other owner tabs. It also keeps its list when a
     * successful edit drops the other loaded tabs. "Alle" is the tab that loadTab fills from
     * uploads plus image posts.
     */
    var currentTab: String = "Alle"

    /**
     * Drops the list and the loaded flag of every OWNER_TABS entry other than currentTab, so the
     * next loadTab fetches them again. loadingTabs and errors stay as they are, so a load already
     * in flight still writes its result afterwards.
     */
    private fun invalidateOtherOwnerTabs() {
        val otherTabs = OWNER_TABS - currentTab
        _libraryState.update { state ->
            state.copy(
                clipsByTab = state.clipsByTab - otherTabs,
                loadedTabs = state.loadedTabs - otherTabs
            )
        }
    }

    /**
     * Asks for up to 60 items of the given kind. A non-2xx status throws with the code, and the
     * tab loaders turn that into the tab's error text. A success with a null body yields an empty
     * list.
     */
    private suspend fun loadLibraryClips(kind: String): List<Clip> {
        val response = api.getMeLibrary(kind, 60)
        if (!response.isSuccessful) throw Exception("HTTP ${response.code()}")
        return response.body()?.clipsFor(kind) ?: emptyList()
    }

    /**
     * Runs synchronously and reads the whole file. A missing file gives an empty list. Array
     * entries that are not objects are skipped. A malformed file throws a JSONException to the
     * calling loader.
     */
    private fun loadOfflineClips(): List<Clip> {
        val file = File(appContext.filesDir, "quaririx_offline_clips/offline_clips.json")
        if (!file.isFile) return emptyList()
        val array = JSONArray(file.readText())
        return buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                // optString gives an empty string for absent keys, so id, title, videoUrl and
                // createdAt may be empty. Blank thumbnail and username become null, and missing
                // numbers become 0.
                add(
                    Clip(
                        id = obj.optString("id"),
                        title = obj.optString("title"),
                        thumbnailUrl = obj.optString("thumbnailUrl").takeIf { it.isNotBlank() },
                        videoUrl = obj.optString("videoUrl"),
                        duration = obj.optInt("duration", 0),
                        views = obj.optInt("views", 0),
                        username = obj.optString("username").takeIf { it.isNotBlank() },
                        createdAt = obj.optString("createdAt")
                    )
                )
            }
        }
    }

    /**
     * Requests up to 60 of the user's own posts and maps each one to a Clip. A non-2xx status
     * throws.
     */
    private suspend fun loadOwnPosts(): List<Clip> {
        val response = api.getProfilePosts("mine", 60)
        if (!response.isSuccessful) throw Exception("HTTP ${response.code()}")
        return response.body()?.posts.orEmpty().map { it.toProfileClip() }
    }

    /**
     * Besides returning the uploads, this overwrites ClipsPreloadCache.myClips with the full
     * unfiltered list, even when the caller only wants the "Clips" or "Videos" subset.
     */
    private suspend fun loadUploadedMedia(): List<Clip> {
        val clips = loadLibraryClips("uploaded")
        ClipsPreloadCache.setMyClips(clips)
        return clips
    }

    /**
     * Builds the "Alle" tab from uploads plus image-only posts. A failing upload request throws to
     * the caller. A failing posts request is caught by runCatching: uploads are still returned and
     * the failure comes back as the second value.
     */
    private suspend fun loadUploadsMitBildern(): Pair<List<Clip>, String?> {
        val uploads = loadUploadedMedia()
        val bildBeitraege = runCatching { loadOwnPosts().filter { it.isImageOnly } }
        val beitraege = bildBeitraege.getOrDefault(emptyList())
        // Normalised keys of every image post's static image and media URLs, used to spot uploads
        // that duplicate a post.
        val beitragsMedien = beitraege.flatMap { post ->
            (listOfNotNull(post.bestStaticImageUrl) + post.mediaUrls).map { profilMedienSchluessel(it) }
        }.toSet()
        // Image-only uploads that already appear as a post are left out.
        val eigeneUploads = uploads.filterNot { clip ->
            clip.isImageOnly &&
                listOfNotNull(clip.bestStaticImageUrl, clip.imageUrl, clip.thumbnailUrl)
                    .any { profilMedienSchluessel(it) in beitragsMedien }
        }
        // Posts come first, so when a post and an upload share an id, distinctBy keeps the post.
        // The result is ordered by createdAt, newest first.
        val zusammen = (beitraege + eigeneUploads)
            .distinctBy { it.id }
            .sortedByDescending { it.createdAt }
        // A null second value means the posts part loaded. Otherwise it holds the exception
        // message, or the generic load-failed text when the message is null.
        val fehler = bildBeitraege.exceptionOrNull()?.let {
            it.message ?: AppTexte.s(R.string.proffeed_load_failed)
        }
        return zusammen to fehler
    }

    /**
     * Filters matching items out of every tab's list, including tabs other than the visible one.
     * It reads then writes .value instead of using update, so it is not atomic against a
     * concurrent loader write.
     */
    private fun removeClipFromLibraryState(clipId: String, mediaAssetId: String? = null) {
        val state = _libraryState.value
        _libraryState.value = state.copy(
            clipsByTab = _libraryState.value.clipsByTab.mapValues { (_, clips) ->
                clips.filterNot { matchesLibraryDeleteTarget(it, clipId, mediaAssetId) }
            }
        )
    }

    /**
     * Takes the "error" field from a JSON error body. A null body becomes "", which JSONObject
     * rejects, so null, non-JSON, a missing field or a blank field all fall back to "HTTP <code>".
     * For example, a body with an empty error string and status 403 gives "HTTP 403".
     */
    private fun serverFehler(body: String?, code: Int): String =
        try {
            JSONObject(body ?: "").optString("error").takeIf { it.isNotBlank() } ?: "HTTP $code"
        } catch (e: Exception) {
            "HTTP $code"
        }

    /**
     * Adds or removes the tab in loadingTabs in one atomic update; other fields are untouched.
     */
    private fun setTabLoading(tab: String, loading: Boolean) {
        _libraryState.update { state ->
            state.copy(loadingTabs = if (loading) state.loadingTabs + tab else state.loadingTabs - tab)
        }
    }

    /**
     * Applies transform only to items whose id equals clipId, in both caches. If no item matches,
     * both lists are set again with unchanged content.
     */
    private fun updateClipInCaches(clipId: String, transform: (Clip) -> Clip) {
        ClipsPreloadCache.setMyClips(
            ClipsPreloadCache.myClips.value.map { if (it.id == clipId) transform(it) else it }
        )
        ClipsPreloadCache.setFeedClips(
            ClipsPreloadCache.feedClips.value.map { if (it.id == clipId) transform(it) else it }
        )
    }

    fun loadTab(tab: String) {
        // Set inside update so the decision matches the state actually written. If update retries
        // its lambda under contention, the last run's value is the one used.
        var needsLoad = false
        _libraryState.update { current ->
            needsLoad = tab !in current.loadedTabs && tab !in current.loadingTabs
            if (needsLoad) current.copy(loadingTabs = current.loadingTabs + tab) else current
        }
        // A tab that is already loaded or already loading gets no second request.
        if (!needsLoad) return
        viewModelScope.launch(Dispatchers.IO) {
            val (clips, fehler) = try {
                // "Alle" uses the combined loader, which can return a partial error. Other tabs go
                // through clipsFuerTab and report no error on success.
                if (tab == "Alle") loadUploadsMitBildern() else clipsFuerTab(tab) to null
            } catch (e: Exception) {
                // Any failure yields an empty list plus a message. The tab is still marked loaded
                // below, so it is not fetched again until refreshTab clears it.
                emptyList<Clip>() to (e.message ?: AppTexte.s(R.string.proffeed_load_failed))
            }
            _libraryState.update { state ->
                state.copy(
                    clipsByTab = state.clipsByTab + (tab to clips),
                    loadedTabs = state.loadedTabs + tab,
                    errors = if (fehler != null) state.errors + (tab to fehler) else state.errors - tab
                )
            }
            // The loading flag is cleared in a separate update after the result is written, so
            // observers briefly see the tab as both loaded and loading.
            setTabLoading(tab, false)
            // remove returns true only once per request. This runs a single extra refresh even if
            // several reloads were asked for during this load.
            if (nachLaufendemLadenErneut.remove(tab)) refreshTab(tab)
        }
    }

    /**
     * Edits title, text, visibility and optionally media of a clip or profile post. onResult
     * receives success, an optional message and a third flag. That flag is true when nothing
     * changed, when the server confirmed the save, and on timeouts, and false otherwise.
     */
    fun bearbeiten(
        clip: Clip,
        titel: String,
        text: String,
        sicht: String,
        mediaAssetId: String?,
        onResult: (Boolean, String?, Boolean) -> Unit
    ) {
        // A post id selects the profile-post endpoint; otherwise the clip endpoint is used.
        val postId = profilePostIdOrNull(clip)
        // Posts compare against their own post title, clips against the clip title. Only the
        // current value is trimmed, so an incoming "A " differs from a stored "A".
        val aktuellerTitel = (if (postId != null) clip.beitragTitel.orEmpty() else clip.title).trim()
        val aktuellerText = clip.description.orEmpty().trim()
        // A post's own visibility wins; otherwise it is derived from isPublic.
        val aktuelleSicht = clip.beitragSicht ?: if (clip.isPublic) "public" else "private"
        val keineInhaltsaenderung = titel == aktuellerTitel &&
            text == aktuellerText &&
            mediaAssetId == null
        // Clips only know public or not. Any value other than "public" counts as unchanged for a
        // clip that is not public.
        val keineSichtaenderung = if (postId != null) {
            sicht == aktuelleSicht
        } else {
            (sicht == "public") == clip.isPublic
        }
        // Nothing to send, so success is reported immediately without a network call.
        if (keineInhaltsaenderung && keineSichtaenderung) {
            onResult(true, null, false)
            return
        }

        viewModelScope.launch {
            if (postId == null) {
                val clipUpdate = ClipUpdateRequest(
                    title = titel,
                    description = text,
                    clipVisibility = sicht,
                    mediaAssetId = mediaAssetId
                )
                try {
                    val response = api.updateClip(clip.id, clipUpdate)
                    // The server's echo is checked first as a public flag, then as a visibility
                    // string. If neither is present, visibilityPersisted is null and is not
                    // treated as a failure.
                    val confirmedPublic = response.body()?.clip?.confirmedPublicVisibility()
                    val confirmedSichtbarkeit = response.body()?.clip?.confirmedSichtbarkeit()
                    val visibilityPersisted = confirmedPublic?.let { it == (sicht == "public") }
                        ?: confirmedSichtbarkeit?.let { it == sicht }
                    val responseTitle = response.body()?.clip?.title
                    // A response without a title leaves titlePersisted null, which also passes.
                    val titlePersisted = responseTitle?.let { it == titel }
                    val serverClip = response.body()?.clip
                    // With a new media asset, the save counts as persisted if the returned clip
                    // carries any media field: URLs, a single filename, mixed media or a static
                    // image.
                    val mediaPersisted = mediaAssetId == null || (
                        serverClip?.mediaUrls.orEmpty().isNotEmpty() ||
                        !serverClip?.filenamesSingle.isNullOrBlank() ||
                        serverClip?.hasMixedMedia == true ||
                        serverClip?.bestStaticImageUrl != null
                    )
                    // Only a 2xx status passes this check.
                    val formalOk = response.isSuccessful
                    // Only an explicit false fails a check; unknown (null) results pass as long as
                    // the status is 2xx.
                    val serverPersisted = when {
                        !formalOk -> false
                        visibilityPersisted == false -> false
                        titlePersisted == false -> false
                        mediaAssetId != null && !mediaPersisted -> false
                        else -> true
                    }
                    // Caches are changed only after the server confirmed the save; nothing is
                    // changed optimistically on this path.
                    if (serverPersisted) {
                        updateClipInCaches(clip.id) {
                            it.copy(title = titel, description = text, isPublic = sicht == "public")
                        }
                        // Any visibility other than "public" takes the clip out of the feed cache.
                        if (sicht != "public") {
                            ClipsPreloadCache.setFeedClips(
                                ClipsPreloadCache.feedClips.value.filter { it.id != clip.id }
                            )
                        }
                        // A public clip that is not yet in the feed cache is added to it.
                        if (sicht == "public" && ClipsPreloadCache.feedClips.value.none { it.id == clip.id }) {
                            // The appended entry is the passed-in clip with the new values, not
                            // the server's returned clip.
                            ClipsPreloadCache.setFeedClips(
                                ClipsPreloadCache.feedClips.value + clip.copy(
                                    title = titel,
                                    description = text,
                                    isPublic = true
                                )
                            )
                        }
                    }
                    // The third flag mirrors serverPersisted. On failure the message comes from
                    // schnittSaveFailureMessage based on which check failed.
                    onResult(
                        serverPersisted,
                        if (serverPersisted) {
                            null
                        } else {
                            schnittSaveFailureMessage(
                                visibility = sicht,
                                titlePersisted = titlePersisted,
                                hadMediaChange = mediaAssetId != null,
                                mediaPersisted = mediaPersisted
                            )
                        },
                        serverPersisted
                    )
                } catch (e: SocketTimeoutException) {
                    // SocketTimeoutException is a subclass of IOException, so it must be caught
                    // first or timeouts would be reported as offline.
                    onResult(false, AppTexte.s(R.string.proffeed_save_timeout), true)
                } catch (e: IOException) {
                    onResult(false, AppTexte.s(R.string.proffeed_save_offline), false)
                } catch (e: Exception) {
                    onResult(false, AppTexte.s(R.string.proffeed_save_failed, e.message ?: ""), false)
                }
                // The clip path ends here; the rest of the coroutine handles posts.
                return@launch
            }

            // Network errors end the post path with the same messages and flags as the clip path.
            val response = try {
                api.updatePost(
                    postId,
                    ProfilePostUpdateRequest(
                        title = titel,
                        description = text,
                        visibility = sicht,
                        mediaAssetId = mediaAssetId
                    )
                )
            } catch (e: SocketTimeoutException) {
                onResult(false, AppTexte.s(R.string.proffeed_save_timeout), true)
                return@launch
            } catch (e: IOException) {
                onResult(false, AppTexte.s(R.string.proffeed_save_offline), false)
                return@launch
            } catch (e: Exception) {
                onResult(false, AppTexte.s(R.string.proffeed_save_failed, e.message ?: ""), false)
                return@launch
            }
            val body = response.body()
            val ok = response.isSuccessful
            // Values the server does not return default to the requested ones, so absent fields
            // count as persisted.
            val resolvedVisibility = body?.resolvedVisibility() ?: sicht
            val resolvedTitle = body?.resolvedTitle() ?: titel
            val resolvedDescription = body?.resolvedDescription() ?: text
            val bodyMediaAssetId = body?.mediaAssetId
            val titlePersisted = resolvedTitle == titel
            val descriptionPersisted = resolvedDescription == text
            // A media change needs the returned asset id to equal the requested one and at least
            // one media field present.
            val mediaPersisted = mediaAssetId == null || (bodyMediaAssetId == mediaAssetId && (
                body?.hasMixedMedia == true ||
                !body?.filenamesSingle.isNullOrBlank() ||
                body?.bestStaticImageUrl() != null ||
                body?.mediaUrls.orEmpty().isNotEmpty()
            ))
            // Visibility is not compared here; the cache below takes whatever visibility the
            // server resolved.
            val serverPersisted = ok && titlePersisted && descriptionPersisted && mediaPersisted
            if (serverPersisted) {
                updateClipInCaches(clip.id) {
                    it.copy(
                        title = resolvedTitle,
                        description = resolvedDescription,
                        isPublic = resolvedVisibility == "public",
                        beitragSicht = resolvedVisibility,
                        assetId = when {
                            // With a media change, the asset id comes from the server and falls
                            // back to the cached one; otherwise the cached id is kept.
                            ok && mediaAssetId != null -> bodyMediaAssetId ?: it.assetId
                            else -> it.assetId
                        }
                    )
                }
                // A post that resolved to public and is missing from the feed cache is appended as
                // a public copy.
                if (resolvedVisibility == "public" && ClipsPreloadCache.feedClips.value.none { it.id == clip.id }) {
                    ClipsPreloadCache.setFeedClips(
                        ClipsPreloadCache.feedClips.value + clip.copy(
                            title = resolvedTitle,
                            description = resolvedDescription,
                            isPublic = true,
                            beitragSicht = "public",
                            assetId = bodyMediaAssetId ?: clip.assetId
                        )
                    )
                }
            }
            onResult(
                serverPersisted,
                if (serverPersisted) {
                    null
                } else if (!ok) {
                    // A non-2xx status reports the server's error text; a 2xx that failed a check
                    // reports which part was not saved.
                    serverFehler(response.errorBody()?.string(), response.code())
                } else {
                    schnittSaveFailureMessage(
                        visibility = sicht,
                        titlePersisted = titlePersisted,
                        hadMediaChange = mediaAssetId != null,
                        mediaPersisted = mediaPersisted
                    )
                },
                serverPersisted
            )
        }
    }

    /**
     * Removes the item from both caches and all tabs at once, then deletes it on the server. The
     * media asset id is used when present, otherwise the clip id.
     */
    fun deleteClip(clip: Clip, onResult: (Boolean, String?) -> Unit) {
        val clipId = clip.id.trim()
        val mediaAssetId = mediaAssetIdOrNull(clip)
        // At least one usable id is required; a blank clip id alone is enough only when an asset
        // id exists.
        if (clipId.isBlank() && mediaAssetId == null) {
            onResult(false, AppTexte.s(R.string.proffeed_no_id))
            return
        }
        // Snapshots are taken before the optimistic removal so they can be restored on failure.
        // Restoring overwrites any state change made in the meantime, such as a finished tab load.
        val previousState = _libraryState.value
        val previousMine = ClipsPreloadCache.myClips.value
        val previousFeed = ClipsPreloadCache.feedClips.value
        ClipsPreloadCache.setMyClips(previousMine.filterNot { matchesLibraryDeleteTarget(it, clipId, mediaAssetId) })
        ClipsPreloadCache.setFeedClips(previousFeed.filterNot { matchesLibraryDeleteTarget(it, clipId, mediaAssetId) })
        removeClipFromLibraryState(clipId, mediaAssetId)
        viewModelScope.launch {
            try {
                val response = if (mediaAssetId != null) {
                    api.deleteMediaAsset(mediaAssetId)
                } else {
                    api.deleteClip(clipId)
                }
                if (response.isSuccessful) {
                    // Other owner tabs may still list the deleted item, so they are dropped to be
                    // fetched again when opened.
                    invalidateOtherOwnerTabs()
                    onResult(true, null)
                    return@launch
                }
                _libraryState.value = previousState
                ClipsPreloadCache.setMyClips(previousMine)
                ClipsPreloadCache.setFeedClips(previousFeed)
                onResult(false, deleteFailureReason(response))
            } catch (e: Exception) {
                _libraryState.value = previousState
                ClipsPreloadCache.setMyClips(previousMine)
                ClipsPreloadCache.setFeedClips(previousFeed)
                onResult(false, deleteExceptionReason(e))
            }
        }
    }

    /**
     * Deletes a profile post. Only the library state is changed optimistically; the preload caches
     * are left as they are.
     */
    fun deleteProfilePost(clip: Clip, onResult: (Boolean, String?) -> Unit) {
        val postId = profilePostIdOrNull(clip)
        if (postId == null) {
            onResult(false, AppTexte.s(R.string.proffeed_no_post_id))
            return
        }
        val previousState = _libraryState.value
        removeClipFromLibraryState(clip.id)
        viewModelScope.launch {
            try {
                val response = api.deletePost(postId)
                val body = response.body()
                // A 2xx alone is not enough: the body must report deleted, success, ok or already
                // deleted, otherwise the removal is rolled back.
                val confirmed = body?.deleted == true || body?.success == true || body?.ok == true
                if (response.isSuccessful && (confirmed || body?.alreadyDeleted == true)) {
                    invalidateOtherOwnerTabs()
                    onResult(true, null)
                    return@launch
                }
                _libraryState.value = previousState
                onResult(
                    false,
                    if (response.isSuccessful) {
                        // A 2xx without confirmation reports the server's error field, or a
                        // generic not-deleted text.
                        body?.error ?: AppTexte.s(R.string.proffeed_server_not_deleted)
                    } else {
                        deleteFailureReason(response)
                    }
                )
            } catch (e: Exception) {
                _libraryState.value = previousState
                onResult(false, deleteExceptionReason(e))
            }
        }
    }

    /**
     * Tabs among OWNER_TABS plus the given tab that are loading right now are marked for reload,
     * because their running load may return stale data. Then the other owner tabs are dropped and
     * this tab is refreshed.
     */
    fun nachSchnittNeuLaden(tab: String) {
        val loadingTabs = _libraryState.value.loadingTabs
        (OWNER_TABS + tab).filter { it in loadingTabs }.forEach { nachLaufendemLadenErneut.add(it) }
        invalidateOtherOwnerTabs()
        refreshTab(tab)
    }

    /**
     * Clears the tab's list, loaded flag and error, then calls loadTab. If the tab is still
     * loading, loadTab sends no new request and the cleared list stays empty until that load
     * writes.
     */
    fun refreshTab(tab: String) {
        _libraryState.update { state ->
            state.copy(
                clipsByTab = state.clipsByTab - tab,
                loadedTabs = state.loadedTabs - tab,
                errors = state.errors - tab
            )
        }
        loadTab(tab)
    }

    /**
     * Removes the clip from the "Gespeichert" list at once and calls saveClip with its id. A
     * non-2xx status or an exception restores the earlier state.
     */
    fun removeSavedClip(clip: Clip, onResult: (Boolean) -> Unit) {
        val clipId = clip.id.trim()
        if (clipId.isBlank()) {
            onResult(false)
            return
        }
        val previousState = _libraryState.value
        val mediaAssetId = mediaAssetIdOrNull(clip)
        val saved = previousState.clipsByTab["Gespeichert"].orEmpty()
        _libraryState.value = previousState.copy(
            clipsByTab = previousState.clipsByTab +
                ("Gespeichert" to saved.filterNot { matchesLibraryDeleteTarget(it, clipId, mediaAssetId) })
        )
        viewModelScope.launch {
            try {
                if (api.saveClip(clipId).isSuccessful) {
                    onResult(true)
                    return@launch
                }
                _libraryState.value = previousState
                onResult(false)
            } catch (e: Exception) {
                _libraryState.value = previousState
                onResult(false)
            }
        }
    }

    /**
     * A clip without a repost target reports null and makes no request. Otherwise the server's
     * reposted value, possibly null, is passed on.
     */
    fun repostClip(clip: Clip, onResult: (Boolean?) -> Unit) {
        val target = clip.repostTarget()
        if (target == null) {
            onResult(null)
            return
        }
        viewModelScope.launch {
            val reposted = api.toggleRepost(target)?.reposted
            onResult(reposted)
            // The Reposts tab is refreshed only if it was already loaded and the toggle returned a
            // result.
            if (reposted != null && "Reposts" in _libraryState.value.loadedTabs) {
                refreshTab("Reposts")
            }
        }
    }

    /**
     * Changes isPublic in both preload caches at once and restores both cache snapshots if the
     * request fails. The library tab state is not touched.
     */
    fun setClipVisibility(clip: Clip, isPublic: Boolean, onResult: (Boolean) -> Unit) {
        val clipId = clip.id.trim()
        if (clipId.isBlank()) {
            onResult(false)
            return
        }
        val previousMine = ClipsPreloadCache.myClips.value
        val previousFeed = ClipsPreloadCache.feedClips.value
        updateClipInCaches(clipId) { it.copy(isPublic = isPublic) }
        // Making a clip public also appends it to the feed cache when it is missing there.
        if (isPublic && ClipsPreloadCache.feedClips.value.none { it.id == clipId }) {
            ClipsPreloadCache.setFeedClips(
                ClipsPreloadCache.feedClips.value + listOf(clip.copy(isPublic = true))
            )
        }
        viewModelScope.launch {
            try {
                // The request body carries the single key "is_public".
                if (api.setClipVisibility(clipId, mapOf("is_public" to isPublic)).isSuccessful) {
                    onResult(true)
                    return@launch
                }
                ClipsPreloadCache.setMyClips(previousMine)
                ClipsPreloadCache.setFeedClips(previousFeed)
                onResult(false)
            } catch (e: Exception) {
                ClipsPreloadCache.setMyClips(previousMine)
                ClipsPreloadCache.setFeedClips(previousFeed)
                onResult(false)
            }
        }
    }

    /**
     * Suspending edit variant that runs in the caller's coroutine. Title and text are sent only
     * when they differ from the given old values, visibility only when it changed, and the age
     * rating always.
     */
    internal suspend fun bearbeiten(
        entityId: Int?,
        clip: Clip,
        titel: String,
        text: String,
        sicht: String,
        fskKlasse: String,
        onResult: (Boolean, String?, Boolean) -> Unit,
        alterTitel: String,
        alterText: String
    ) {
        try {
            // takeIf yields null for unchanged values, so the request carries null in place of an
            // unchanged title or text.
            val neuerTitel = titel.takeIf { it != alterTitel }
            val neuerText = text.takeIf { it != alterText }

            // An entity id selects the post endpoint. Both branches yield success, error text and
            // the age-rating info from the body.
            val (ok, error, fsk) = if (entityId != null) {
                val alt = clip.beitragSicht ?: if (clip.isPublic) "public" else "private"
                val neueSicht = sicht.takeIf { it != alt }
                val response = api.updatePost(
                    entityId,
                    PostUpdateRequest(neuerTitel, neuerText, neueSicht, fskKlasse)
                )
                val body = response.body()
                // Success needs both a 2xx status and ok == true in the body.
                val success = response.isSuccessful && body?.ok == true
                if (success) {
                    // Posts sit in the caches under "post:<id>", for example "post:42" for entity
                    // id 42.
                    val cacheId = "post:$entityId"
                    // Only "private" removes the post from the feed cache; other non-public values
                    // leave it there.
                    if (sicht == "private") {
                        ClipsPreloadCache.setFeedClips(
                            ClipsPreloadCache.feedClips.value.filter { it.id != cacheId }
                        )
                    }
                    updateClipInCaches(cacheId) {
                        it.copy(
                            description = text,
                            beitragTitel = titel,
                            beitragSicht = sicht
                        )
                    }
                }
                Triple(
                    success,
                    if (response.isSuccessful) body?.error else serverFehler(response.errorBody()?.string(), response.code()),
                    body?.fsk
                )
            } else {
                val cacheId = clip.id.trim()
                // Items without an id or whose id starts with "asset:" cannot be edited here. The
                // method reports failure and returns before the reload step.
                if (cacheId.isBlank() || cacheId.startsWith("asset:")) {
                    onResult(false, AppTexte.s(R.string.wbmb_nicht_bearbeitbar), false)
                    return
                }
                val istPublic = sicht == "public"
                val response = api.updateClip(
                    cacheId,
                    ClipUpdateRequest(
                        title = neuerTitel,
                        description = neuerText,
                        isPublic = istPublic.takeIf { it != clip.isPublic },
                        ageRating = fskKlasse
                    )
                )
                val body = response.body()
                // The clip endpoint confirms with either ok or success in the body.
                val success = response.isSuccessful && (body?.ok == true || body?.success == true)
                if (success) {
                    updateClipInCaches(cacheId) { fresh ->
                        fresh.copy(
                            title = titel,
                            description = text,
                            isPublic = istPublic
                        )
                    }
                    if (!istPublic) {
                        ClipsPreloadCache.setFeedClips(
                            ClipsPreloadCache.feedClips.value.filter { it.id != cacheId }
                        )
                    }
                }
                Triple(
                    success,
                    if (response.isSuccessful) body?.error else serverFehler(response.errorBody()?.string(), response.code()),
                    body?.fsk
                )
            }

            // After a successful edit, tabs still loading are marked to load again after they
            // finish. Every loaded tab except currentTab is dropped, and the refresh then runs
            // through nachSchnittNeuLaden.
            if (ok) {
                nachLaufendemLadenErneut.addAll(_libraryState.value.loadingTabs)
                // Keep only the current tab loaded; all other tabs are dropped and reloaded later
                _libraryState.update { zustand ->
                    val entfernt = zustand.loadedTabs - currentTab
                    zustand.copy(
                        clipsByTab = zustand.clipsByTab - entfernt,
                        loadedTabs = zustand.loadedTabs - entfernt
                    )
                }
                nachSchnittNeuLaden(currentTab)
            }
            // A failure without any error text gets the generic unknown-error message.
            val errorResolved = if (ok) null else (error ?: AppTexte.s(R.string.proffeed_unknown_error))
            // true while the age rating is still pending review
            val alterschonMarkiert = fsk?.pruefung == true || fsk?.fskStatus == "offen"
            onResult(ok, errorResolved, alterschonMarkiert)
        } catch (e: Exception) {
            // Any exception, network errors included, reports its message with the third flag
            // false.
            onResult(false, e.message ?: AppTexte.s(R.string.proffeed_unknown_error), false)
        }
    }

    /**
     * Performs a delete whose optimistic removal happened before the call. It expects the state
     * and cache snapshots from before that change and restores them on any failure.
     */
    internal suspend fun deleteClipResult(
        assetId: String?,
        clipId: String,
        onResult: (Boolean, String?) -> Unit,
        vorherZustand: ProfileClipLibraryState,
        vorherEigeneClips: List<Clip>,
        vorherFeedClips: List<Clip>
    ) {
        try {
            val response = if (assetId != null) api.deleteMediaAsset(assetId) else api.deleteClip(clipId)
            val body = response.body()
            // Same confirmation rule as deleteProfilePost: 2xx plus deleted, success, ok or
            // alreadyDeleted.
            val erfolg = body?.deleted == true || body?.success == true || body?.ok == true
            if (response.isSuccessful && (erfolg || body?.alreadyDeleted == true)) {
                invalidateOtherOwnerTabs()
                onResult(true, null)
            } else {
                _libraryState.value = vorherZustand
                ClipsPreloadCache.setMyClips(vorherEigeneClips)
                ClipsPreloadCache.setFeedClips(vorherFeedClips)
                onResult(false, if (response.isSuccessful) body?.error ?: AppTexte.s(R.string.proffeed_server_not_deleted) else deleteFailureReason(response))
            }
        } catch (e: Exception) {
            _libraryState.value = vorherZustand
            ClipsPreloadCache.setMyClips(vorherEigeneClips)
            ClipsPreloadCache.setFeedClips(vorherFeedClips)
            onResult(false, deleteExceptionReason(e))
        }
    }

    /**
     * Suspending tab load run in the caller's coroutine. It never sets the loading flag itself,
     * but updateLibraryTab clears it.
     */
    internal suspend fun loadTabContent(tab: String) {
        try {
            val result = if (tab == "Alle") {
                loadUploadsMitBildern()
            } else {
                val clips = clipsFuerTab(tab)
                Pair(clips, null)
            }
            // A tab that came back with an error message is not marked as loaded.
            updateLibraryTab(
                tab = tab,
                clips = result.first,
                loaded = result.second == null,
                error = result.second
            )
        } catch (error: Exception) {
            // Unlike an error returned with the result, a thrown failure marks the tab loaded, so
            // later loadTab calls do not retry until refreshTab.
            updateLibraryTab(
                tab = tab,
                clips = emptyList(),
                loaded = true,
                error = error.message ?: AppTexte.s(R.string.proffeed_load_failed)
            )
        } finally {
            // Reload once more if a refresh was requested while this load was running.
            if (nachLaufendemLadenErneut.remove(tab)) refreshTab(tab)
        }
    }

    /**
     * Maps a tab name to its source. "Beitraege" and "Bilder" each make their own posts request.
     * "Clips" keeps uploads that are neither videos nor image-only. Unknown names give an empty
     * list with no request.
     */
    private suspend fun clipsFuerTab(tab: String): List<Clip> =
                when (tab) {
                    "Beitraege"  -> loadOwnPosts()
                    "Bilder"     -> loadOwnPosts().filter { it.isImageOnly }
                    "Clips"      -> loadUploadedMedia().filter { !it.isUploadedVideo && !it.isImageOnly }
                    "Videos"     -> loadUploadedMedia().filter { it.isUploadedVideo }
                    "Geliked"      -> loadLibraryClips("liked")
                    "Gespeichert"  -> loadLibraryClips("saved")
                    "Reposts"   -> loadLibraryClips("reposted")
                    "Offline"  -> loadOfflineClips()
                    else         -> emptyList()
                }

    /**
     * Writes list, loaded flag and error, and clears the loading flag, all in one atomic update. A
     * null error removes any earlier error for the tab.
     */
    private fun updateLibraryTab(
        tab: String,
        clips: List<Clip>,
        loaded: Boolean,
        error: String?
    ) {
        _libraryState.update { current ->
            current.copy(
                clipsByTab = current.clipsByTab + (tab to clips),
                loadedTabs = if (loaded) current.loadedTabs + tab else current.loadedTabs - tab,
                loadingTabs = current.loadingTabs - tab,
                errors = if (error == null) current.errors - tab else current.errors + (tab to error)
            )
        }
    }
}
