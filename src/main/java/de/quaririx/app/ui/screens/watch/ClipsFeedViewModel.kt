/*
 * Holds the clip feed as a StateFlow that is seeded from ClipsPreloadCache and then refreshed, and
 * loads it page by page from the mixed-media feed, falling back to the plain clips endpoint
 * whenever that call is not successful. Every list write runs through dedupePulseMirrors or a
 * filter, and most writes also push the result back into the preload cache so both stay in step.
 * An upload copies the picked URI into a temp file and sends it as multipart; with a studio draft
 * it then builds a Creator Studio project, starts a render and polls it while uploadState moves
 * Uploading → Rendering → Success or Error. Social actions forward to StreamApiService and answer
 * through callbacks; deletion removes the clip optimistically and restores the snapshot on
 * failure. loadMoreClips relies on currentPage and hasMore as set by init or loadClips.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.CacheDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipUpdateRequest
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.CreatorStudioCanvas
import de.quaririx.app.data.model.CreatorStudioLayer
import de.quaririx.app.data.model.CreatorStudioProject
import de.quaririx.app.data.model.CreatorStudioSafety
import de.quaririx.app.data.model.CreatorStudioSource
import de.quaririx.app.data.model.CreatorStudioTimeline
import de.quaririx.app.data.model.CreatorStudioTransform
import de.quaririx.app.data.model.RepostTarget
import de.quaririx.app.data.model.StudioSound
import de.quaririx.app.data.model.UploadClipResponse
import de.quaririx.app.data.model.postIdFromFeedId
import de.quaririx.app.data.model.publicFeedClips
import de.quaririx.app.data.remote.ClipCommentRequest
import de.quaririx.app.data.remote.CommentRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.StudioCaptionsRequest
import de.quaririx.app.data.remote.StudioProjectRequest
import de.quaririx.app.data.remote.StudioRenderRequest
import de.quaririx.app.data.remote.StudioTtsRequest
import de.quaririx.app.data.remote.server
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.premiumTierOf
import de.quaririx.app.ui.screens.shared.FskStufe
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt-injected view model; each public StateFlow is a read-only view of a MutableStateFlow, and
 * the internal ones can also be written by code elsewhere in the module.
 */
@HiltViewModel
class ClipsFeedViewModel @Inject constructor(
    internal val api: StreamApiService,
    internal val tokenStore: TokenStore,
    @ApplicationContext private val appContext: Context,
    val cacheDataSourceFactory: CacheDataSource.Factory,
) : ViewModel() {
    /**
     * The list shown on screen; writers replace it as a whole new list, so collectors only ever
     * see complete snapshots.
     */
    internal val _clips = MutableStateFlow<List<Clip>>(emptyList())
    val clips: StateFlow<List<Clip>> = _clips.asStateFlow()

    /**
     * Starts true so the first frame shows loading; init clears it at once when the preload cache
     * already has clips.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Upload progress: Idle, Uploading, Rendering (only on the studio path), then Success or
     * Error; isBusy() blocks a second upload while Uploading or Rendering.
     */
    internal val _uploadState = MutableStateFlow<UploadState>(UploadState.Idle)
    val uploadState: StateFlow<UploadState> = _uploadState.asStateFlow()

    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    /**
     * Cleared when a raw page comes back short or empty; loadMoreClips does nothing while this is
     * false.
     */
    private val _hasMore = MutableStateFlow(true)
    val hasMore: StateFlow<Boolean> = _hasMore.asStateFlow()

    /**
     * Number of pages already in _clips; the next offset is currentPage * pageSize, so after one
     * full page the next request uses offset 20.
     */
    private var currentPage = 0
    private val pageSize = 20

    /**
     * Ids whose delete request is still running; deleteClip adds an id before launching and
     * removes it in finally, so a repeated tap on the same clip does not send a second request.
     */
    internal val deletingClipIds = mutableSetOf<String>()

    private val _studioSounds = MutableStateFlow<List<StudioSound>>(emptyList())
    val studioSounds: StateFlow<List<StudioSound>> = _studioSounds.asStateFlow()

    private val _musicAllowed = MutableStateFlow(false)
    val musicAllowed: StateFlow<Boolean> = _musicAllowed.asStateFlow()

    private val _premiumAccess = MutableStateFlow(false)
    val premiumAccess: StateFlow<Boolean> = _premiumAccess.asStateFlow()

    /**
     * True while a sounds request is running, so repeated calls return early; it is reset in
     * finally, so a later call loads again.
     */
    private var soundsLaden = false

    /**
     * Falls back to an empty string when no username is stored.
     */
    val myUsername: String get() = tokenStore.getUsername() ?: ""

    /**
     * Cached clips are shown immediately and currentPage is set to 1 as if they were the first
     * page; loadClips still runs and then replaces them with fresh data.
     */
    init {
        val cached = ClipsPreloadCache.feedClips.value
        if (cached.isNotEmpty()) {
            _clips.value = cached.publicFeedClips().dedupePulseMirrors()
            _isLoading.value = false
            currentPage = 1
        }
        loadClips()
    }

    /**
     * Reloads from the first page and replaces the list rather than merging into it; the spinner
     * appears only when nothing is shown yet, so a refresh keeps the old list visible until new
     * data arrives.
     */
    fun loadClips() {
        viewModelScope.launch {
            _isLoading.value = _clips.value.isEmpty()
            currentPage = 0
            _hasMore.value = true
            try {
                var response = api.getMixedMediaFeed(
                    limit = pageSize,
                )
                if (!response.isSuccessful) response = api.getClips(limit = pageSize)
                if (response.isSuccessful) {
                    val loaded = response.body()?.clips.orEmpty()
                    val merged = loaded.publicFeedClips().dedupePulseMirrors()
                    _clips.value = merged
                    ClipsPreloadCache.setFeedClips(merged)
                    // Example: 20 clips loaded leaves hasMore true and sets currentPage to 1; 12
                    // loaded sets hasMore to false and currentPage stays 0. The raw count is used
                    // because filtering can shrink a full page.
                    if (loaded.size < pageSize) _hasMore.value = false
                    else currentPage = 1
                }
            } catch (_: Exception) { }
            // Runs after both success and failure, so the loading flag never stays stuck on.
            _isLoading.value = false
        }
    }

    /**
     * Appends the next page; it returns at once while a load is already running or when the feed
     * has ended.
     */
    fun loadMoreClips() {
        if (_isLoadingMore.value || !_hasMore.value) return

        viewModelScope.launch {
            _isLoadingMore.value = true
            try {
                val offset = currentPage * pageSize
                var response = api.getMixedMediaFeed(
                    limit = pageSize,
                    offset = offset,
                )
                if (!response.isSuccessful) response = api.getClips(limit = pageSize, offset = offset)
                if (response.isSuccessful) {
                    val loaded = response.body()?.clips.orEmpty()
                    val filtered = loaded.publicFeedClips().dedupePulseMirrors()
                    // Only an empty raw page ends paging here; a page that filters down to nothing
                    // still advances the offset.
                    if (loaded.isEmpty()) {
                        _hasMore.value = false
                    } else {
                        // Drops clips whose id is already shown, then dedupes the combined list
                        // again, because a mirror pair can fall on two different pages.
                        val newClips = filtered.filter { it.id !in _clips.value.map { c -> c.id } }
                        if (newClips.isNotEmpty()) {
                            _clips.value = (_clips.value + newClips).dedupePulseMirrors()
                        }
                        // Advances even when every clip was a duplicate; for example, a full page
                        // of known clips moves currentPage from 1 to 2, so the next request uses
                        // offset 40.
                        currentPage++
                        _hasMore.value = loaded.size >= pageSize
                    }
                }
            } catch (_: Exception) { }
            _isLoadingMore.value = false
        }
    }

    /**
     * Rejects the upload before any I/O when the age rating does not map to an FSK value;
     * Uploading is set on the calling thread, so isBusy() already blocks a second call before the
     * coroutine starts.
     */
    fun uploadClip(
        context: Context,
        uri: Uri,
        title: String,
        ageRating: String,
        studioDraft: CreatorClipStudioDraft? = null,
    ) {
        if (_uploadState.value.isBusy()) return
        val fsk = FskStufe.zuFsk(ageRating)
        if (fsk == null) {
            _uploadState.value = UploadState.Error(AppTexte.s(R.string.fsk_pflicht_fehlt))
            return
        }

        _uploadState.value = UploadState.Uploading
        viewModelScope.launch {
            try {
                // The copy, the upload and any studio render polling all run on the IO dispatcher;
                // state updates from here go straight into the MutableStateFlows.
                withContext(Dispatchers.IO) {
                    val contentResolver = context.contentResolver
                    // The temp file sits in the app cache dir and is deleted in the finally below
                    // only after the upload and any render polling have finished.
                    val tempFile = File.createTempFile("clip_", ".mp4", context.cacheDir)
                    try {

                    // When openInputStream returns null nothing is copied, and the empty-file
                    // check below turns that into an error.
                    contentResolver.openInputStream(uri)?.use { input ->
                        tempFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }

                    if (!tempFile.exists() || tempFile.length() == 0L) {
                        throw IllegalStateException(AppTexte.s(R.string.clipsfeed_no_file))
                    }

                    // Uses video/mp4 when the resolver reports no type.
                    val mimeType = contentResolver.getType(uri) ?: "video/mp4"
                    val requestBody = tempFile.asRequestBody(mimeType.toMediaTypeOrNull())
                    val multipart = MultipartBody.Part.createFormData("video", tempFile.name, requestBody)
                    // A blank title is replaced by a default text before sending.
                    val titleBody = title.ifBlank { "Neuer Clip" }.toRequestBody("text/plain".toMediaTypeOrNull())
                    val ageBody = fsk.toRequestBody("text/plain".toMediaTypeOrNull())

                    val response = api.uploadClip(multipart, titleBody, "1".toRequestBody("text/plain".toMediaTypeOrNull()), ageBody)

                    if (response.isSuccessful) {
                        val clip = response.body()
                        // With a draft, Success is set only after the render completes; without a
                        // draft, or when the response body is null, the upload counts as done and
                        // the feed is reloaded.
                        if (studioDraft != null && clip != null) {
                            queueCreatorStudioRender(clip, title, studioDraft)
                        } else {
                            _uploadState.value = UploadState.Success
                            loadClips()
                        }
                    } else {
                        // Reading the error body is best-effort; a failure there only shortens the
                        // message.
                        val errorBody = try { response.errorBody()?.string() } catch (_: Exception) { null }
                        _uploadState.value = UploadState.Error(
                            AppTexte.s(R.string.clipsfeed_upload_http, response.code()) +
                                (if (errorBody != null) ": $errorBody" else ""),
                        )
                    }

                    } finally {
                        tempFile.delete()
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates; every other exception, including
                // the IllegalStateExceptions from the studio steps, becomes an Error state
                // carrying its message.
                throw e
            } catch (e: Exception) {
                _uploadState.value = UploadState.Error(e.message ?: AppTexte.s(R.string.clipsfeed_unknown_error))
            }
        }
    }

    /**
     * Builds a Creator Studio timeline from the draft, creates the project, starts a "clip" render
     * and polls it. Required steps throw IllegalStateException, which uploadClip turns into an
     * Error state; captions and TTS are optional and fail silently.
     */
    internal suspend fun queueCreatorStudioRender(
        response: UploadClipResponse,
        title: String,
        draft: CreatorClipStudioDraft,
    ) {
        // An id of 0 or below counts as having no source asset, so the studio path aborts.
        val assetId = response.id.takeIf { it > 0 }?.toString()
            ?: throw IllegalStateException(AppTexte.s(R.string.clipsfeed_clip_source_missing))
        val clipTitle = title.ifBlank { response.title.ifBlank { "Mein Clip" } }
        // The server duration is in seconds: 12 becomes 12_000 ms, and 0 falls back to 15_000 ms.
        // A positive draft duration overrides both.
        val clipDurationMs = response.duration.takeIf { it > 0 }?.times(1000L) ?: 15_000L
        val durationMs = draft.durationMs.takeIf { it > 0L } ?: clipDurationMs
        // The video layer always comes first, and every layer spans from 0 to durationMs.
        val layers = mutableListOf<CreatorStudioLayer>(
            CreatorStudioLayer(
                id = "video_1",
                type = "video",
                assetId = assetId,
                startMs = 0L,
                durationMs = durationMs,
                transform = CreatorStudioTransform(
                    fit = draft.videoFit,
                    scale = draft.videoScale,
                    x = draft.videoX,
                    y = draft.videoY,
                ),
            ),
        )

        // The trimmed text decides both the text layer and TTS; blank text adds neither.
        val text = draft.text.trim()
        if (text.isNotBlank()) {
            layers += CreatorStudioLayer(
                id = "text_1",
                type = "text",
                startMs = 0L,
                durationMs = durationMs,
                text = text,
                style = buildMap {
                    put("preset", "bold_white_shadow")
                    put("color", draft.textColor)
                    put("font", draft.textFont)
                    put("x", draft.textX)
                    put("y", draft.textY)
                    // fontSize is omitted unless positive.
                    if (draft.textSize > 0) put("fontSize", draft.textSize)
                },
            )
        }

        draft.sticker?.takeIf { it.isNotBlank() }?.let { sticker ->
            layers += CreatorStudioLayer(
                id = "sticker_1",
                type = "sticker",
                startMs = 0L,
                durationMs = durationMs,
                text = sticker,
                style = mapOf("preset" to "quaririx_badge"),
            )
        }

        // The effect layer's display name falls back to its id when the draft has no name.
        draft.effectId?.takeIf { it.isNotBlank() }?.let { effectId ->
            layers += CreatorStudioLayer(
                id = "effect_1",
                type = "effect",
                startMs = 0L,
                durationMs = durationMs,
                effectId = effectId,
                style = mapOf("name" to (draft.effectName ?: effectId)),
            )
        }

        if (draft.requestCaptions) {
            // runCatching covers both thrown exceptions and non-success responses; either way the
            // result is null and no caption layers are added. Captions use the overlay text, or
            // the clip title when the text is blank.
            val captions = api.runCatching {
                createStudioCaptions(
                    StudioCaptionsRequest(
                        text = text.ifBlank { clipTitle },
                        durationMs = durationMs,
                    ),
                )
            }.getOrNull()?.takeIf { it.isSuccessful }?.body()?.layers
            if (!captions.isNullOrEmpty()) layers += captions
        }

        // TTS needs non-blank text; any failure leaves the layers unchanged.
        if (draft.requestTts && text.isNotBlank()) {
            api.runCatching {
                createStudioTts(StudioTtsRequest(text = text, startMs = 0L, durationMs = durationMs))
            }.getOrNull()?.takeIf { it.isSuccessful }?.body()?.layer?.let { layers += it }
        }

        // Music is added when either a sound id or a sound URL is present
        val musicAssetId = draft.musicSoundId?.takeIf { it.isNotBlank() }
            ?: draft.musicUrl?.takeIf { it.isNotBlank() }
        // The music layer passes both soundId and url exactly as the draft holds them, so one of
        // them may be null.
        if (musicAssetId != null) {
            layers += CreatorStudioLayer(
                id = "music_1",
                type = "music",
                startMs = 0L,
                durationMs = durationMs,
                soundId = draft.musicSoundId,
                url = draft.musicUrl,
                volume = draft.musicVolume,
                loop = true,
            )
        }

        // The canvas is sent only when both dimensions are positive; otherwise it is null.
        val project = CreatorStudioProject(
            source = CreatorStudioSource(type = "clip_upload", assetId = assetId),
            timeline = CreatorStudioTimeline(
                durationMs = durationMs,
                canvas = if (draft.canvasW > 0 && draft.canvasH > 0) {
                    CreatorStudioCanvas(w = draft.canvasW, h = draft.canvasH)
                } else {
                    null
                },
                layers = layers,
            ),
            renderTargets = listOf("draft_preview", "clip"),
            safety = CreatorStudioSafety(false, "pending"),
            renderStatus = "queued",
            renderQuality = draft.renderQuality,
        )

        val projectResponse = api.createStudioProject(
            StudioProjectRequest(project, clipTitle),
        )
        // A failed project creation aborts with the HTTP code in the message.
        if (!projectResponse.isSuccessful) {
            throw IllegalStateException(
                AppTexte.s(R.string.clipsfeed_studio_project_failed, projectResponse.code()),
            )
        }
        val projectId = projectResponse.body()?.project?.projectId.orEmpty()
        if (projectId.isBlank()) {
            throw IllegalStateException(AppTexte.s(R.string.clipsfeed_studio_project_no_id))
        }

        // Rendering is set before the render request, so the UI leaves Uploading even when the
        // start fails.
        _uploadState.value = UploadState.Rendering(AppTexte.s(R.string.clipsfeed_render_job_starting))
        val renderResponse = api.startStudioRender(
            projectId,
            StudioRenderRequest("clip"),
        )
        if (!renderResponse.isSuccessful) {
            throw IllegalStateException(
                AppTexte.s(R.string.clipsfeed_render_start_failed, renderResponse.code()),
            )
        }
        val renderId = renderResponse.body()?.render?.effectiveRenderId.orEmpty()
        if (renderId.isBlank()) {
            throw IllegalStateException(AppTexte.s(R.string.clipsfeed_render_job_no_id))
        }
        pollStudioRender(renderId)
    }

    /**
     * Polls up to 90 times with a 2 s delay each, about 180 s in all. Network errors and
     * non-success responses just lead to the next attempt; "ready" ends with Success and a feed
     * reload, "failed" or "blocked" throws with the server message, and any other status keeps
     * waiting.
     */
    private suspend fun pollStudioRender(renderId: String) {
        repeat(90) { attempt ->
            _uploadState.value = UploadState.Rendering(
                if (attempt < 2) AppTexte.s(R.string.clipsfeed_rendering)
                else AppTexte.s(R.string.clipsfeed_rendering_secs, attempt * 2),
            )
            delay(2_000)
            val response = api.runCatching { getStudioRender(renderId) }.getOrNull()
            if (response?.isSuccessful == true) {
                val job = response.body()?.render
                when (job?.status) {
                    "ready" -> {
                        _uploadState.value = UploadState.Success
                        loadClips()
                        return
                    }
                    "failed", "blocked" -> throw IllegalStateException(
                        job?.errorMessage ?: AppTexte.s(R.string.clipsfeed_render_failed),
                    )
                    else -> Unit
                }
            }
        }
        // Reached only when no poll returned a final status.
        throw IllegalStateException(AppTexte.s(R.string.clipsfeed_render_too_long))
    }

    /**
     * Ids with the post: prefix are not saved as clips and report false without a request;
     * otherwise the callback gets the server's saved flag, or false on any failure.
     */
    fun saveClip(clipId: String, onResult: (Boolean) -> Unit = {}) {
        if (clipId.startsWith("post:")) {
            onResult(false)
            return
        }
        viewModelScope.launch {
            val saved = try {
                val response = api.saveClip(clipId)
                if (response.isSuccessful) response.body()?.saved ?: false else false
            } catch (_: Exception) { false }
            onResult(saved)
        }
    }

    /**
     * The local list and the cache are patched only after the server accepts the change.
     */
    fun setClipVisibility(clipId: String, isPublic: Boolean, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val ok = try {
                val response = api.setClipVisibility(clipId, mapOf("is_public" to isPublic))
                if (response.isSuccessful) {
                    _clips.value = _clips.value.map { clip ->
                        if (clip.id == clipId) clip.copy(isPublic = isPublic) else clip
                    }
                    ClipsPreloadCache.setFeedClips(_clips.value)
                    true
                } else {
                    false
                }
            } catch (_: Exception) { false }
            onResult(ok)
        }
    }

    /**
     * undo picks the unlike endpoint; the callback gets the response body, or null for a blank id,
     * an HTTP error or an exception.
     */
    fun likeClip(clipId: String, undo: Boolean = false, onResult: (ClipSocialActionResponse?) -> Unit = {}) {
        if (clipId.isBlank()) {
            onResult(null)
            return
        }
        viewModelScope.launch {
            try {
                val response = if (undo) api.unlikeClip(clipId) else api.likeClip(clipId)
                if (response.isSuccessful) {
                    onResult(response.body())
                } else {
                    onResult(null)
                }
            } catch (_: Exception) { onResult(null) }
        }
    }

    /**
     * following == true sends unfollow, while null or false sends follow. On success the callback
     * gets the new state (null becomes true); on a blank name or any failure it gets the input
     * back unchanged, so the caller keeps its state.
     */
    fun toggleFollow(username: String, following: Boolean? = null, onResult: (Boolean?) -> Unit = {}) {
        val cleanUsername = username.trim()
        if (cleanUsername.isBlank()) {
            onResult(following)
            return
        }
        viewModelScope.launch {
            try {
                val response = if (following == true) api.unfollowUser(cleanUsername)
                else api.followUser(cleanUsername)
                if (response.isSuccessful) {
                    onResult(!(following ?: false))
                } else {
                    onResult(following)
                }
            } catch (_: Exception) { onResult(following) }
        }
    }

    /**
     * Reads "following" from an untyped map; a missing or non-Boolean value, an HTTP error and an
     * exception all return false, so failure looks the same as not following.
     */
    suspend fun checkFollow(username: String): Boolean {
        return try {
            val response = api.checkFollowState(username)
            if (response.isSuccessful) {
                (response.body()?.get("following") as? Boolean) ?: false
            } else {
                false
            }
        } catch (_: Exception) { false }
    }

    /**
     * Only video clips with an id are saved; others report false at once. The download and file
     * writes run on IO, and the callback is switched back to Main.
     */
    fun saveClipOffline(clip: Clip, onResult: (Boolean) -> Unit = {}) {
        if (clip.id.isBlank() || clip.isImageOnly || clip.isStatusOnly) {
            onResult(false)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val saved = runCatching {
                val dir = File(appContext.filesDir, "quaririx_offline_clips").apply { mkdirs() }
                // Replaces every character outside letters, digits, _ and - with an underscore, so
                // "a/b:1" becomes "a_b_1"; different ids can therefore map to the same file.
                val safeId = clip.id.replace(Regex("[^A-Za-z0-9_-]"), "_")
                val target = File(dir, "$safeId.mp4")
                // A new client with redirects enabled is built for each download.
                val client = OkHttpClient.Builder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build()
                val request = Request.Builder()
                    .url(server("https://clips.example/api/clip/${clip.id}"))
                    .get()
                    .build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("Download fehlgeschlagen")
                    val body = response.body ?: throw IllegalStateException("Leerer Download")
                    target.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
                }
                // Checked after the copy so an empty body does not get a metadata entry.
                if (!target.isFile || target.length() == 0L) {
                    throw IllegalStateException("Offline-Datei leer")
                }
                // The index stores the local file URI as videoUrl, not the remote address.
                writeOfflineClipMetadata(dir, clip, target.toURI().toString())
            }.onFailure { Log.w("ClipsFeedVM", "Offline save failed: " + it.message) }.isSuccess
            withContext(Dispatchers.Main) { onResult(saved) }
        }
    }

    /**
     * Reads the whole JSON index, drops any entry with the same id and any non-object item,
     * appends the new entry at the end and writes the file back, so saving a clip again moves it
     * to the end. Null text fields are stored as empty strings.
     */
    private fun writeOfflineClipMetadata(dir: File, clip: Clip, videoUrl: String) {
        val index = File(dir, "offline_clips.json")
        val arr = if (index.isFile) JSONArray(index.readText()) else JSONArray()
        val next = JSONArray()
        for (i in 0 until arr.length()) {
            val item = arr.optJSONObject(i)
            if (item != null && item.optString("id") != clip.id) next.put(item)
        }
        next.put(
            JSONObject()
                .put("id", clip.id)
                .put("title", clip.title)
                .put("thumbnailUrl", clip.bestThumbnailUrl ?: "")
                .put("videoUrl", videoUrl)
                .put("duration", clip.duration)
                .put("views", clip.views)
                .put("username", clip.username ?: "")
                .put("createdAt", clip.createdAt),
        )
        index.writeText(next.toString())
    }

    fun toggleRepost(
        target: RepostTarget,
        onResult: (ClipSocialActionResponse?) -> Unit = {},
    ) {
        viewModelScope.launch {
            try {
                // The sealed target type picks the clip or post repost endpoint; the callback gets
                // the body, or null on an HTTP error or exception.
                val response = when (target) {
                    is RepostTarget.Clip -> api.repostClip(target.clipId)
                    is RepostTarget.Post -> api.repostPost(target.postId)
                }
                if (response.isSuccessful) {
                    onResult(response.body())
                } else {
                    onResult(null)
                }
            } catch (_: Exception) {
                onResult(null)
            }
        }
    }

    /**
     * A parsed post id makes a post repost; any other non-blank id without the post: prefix makes
     * a clip repost; a post: id that does not parse reports false with no request.
     */
    fun repostClip(clipId: String, onResult: (Boolean) -> Unit = {}) {
        val postId = postIdFromFeedId(clipId)
        val target = when {
            postId != null -> RepostTarget.Post(postId)
            clipId.isNotBlank() && !clipId.startsWith("post:") -> RepostTarget.Clip(clipId)
            else -> null
        }
        if (target == null) {
            onResult(false)
            return
        }
        // A null response or a missing reposted flag becomes false.
        toggleRepost(target) { response -> onResult(response?.reposted ?: false) }
    }

    /**
     * Values are replaced only on a successful response with a body; a failure keeps the previous
     * sounds and flags.
     */
    fun loadStudioSounds() {
        if (soundsLaden) return
        soundsLaden = true
        viewModelScope.launch {
            try {
                val response = api.runCatching { getStudioSounds() }.getOrNull()
                if (response?.isSuccessful == true) {
                    response.body()?.let { body ->
                        _musicAllowed.value = body.musicAllowed
                        _premiumAccess.value = body.premiumAccess
                        _studioSounds.value = body.sounds
                    }
                }
            } finally {
                soundsLaden = false
            }
        }
    }

    /**
     * Returns the body whatever the status, so an HTTP error gives null just as an exception does.
     */
    suspend fun getClipById(clipId: String): Clip? {
        return try {
            api.getClipById(clipId).body()
        } catch (_: Exception) { null }
    }

    /**
     * Post comments count as sent only when the body reports success == true; clip comments only
     * need a successful HTTP status.
     */
    fun postComment(
        clipId: String,
        text: String,
        onResult: (Boolean) -> Unit = {},
    ) {
        val cleanText = text.trim()
        if (clipId.isBlank() || cleanText.isBlank()) {
            onResult(false)
            return
        }
        val postId = postIdFromFeedId(clipId)
        viewModelScope.launch {
            try {
                if (postId != null) {
                    val response = api.commentPost(
                        postId = postId,
                        body = CommentRequest(text = cleanText),
                    )
                    onResult(response.isSuccessful && response.body()?.success == true)
                } else {
                    val response = api.postClipComment(
                        clipId = clipId,
                        body = ClipCommentRequest(comment = cleanText),
                    )
                    onResult(response.isSuccessful)
                }
            } catch (_: Exception) {
                onResult(false)
            }
        }
    }

    /**
     * Both comment sources are flattened into maps with the keys username, text and premium_tier,
     * with missing values as empty strings; an HTTP error body or an exception gives an empty
     * list.
     */
    suspend fun loadComments(clipId: String): List<Map<String, String>> {
        if (clipId.isBlank()) return emptyList()
        val postId = postIdFromFeedId(clipId)
        return try {
            if (postId != null) {
                api.getPostComments(postId).body()?.comments?.map { comment ->
                    mapOf(
                        "username" to comment.effectiveUsername,
                        "text" to comment.effectiveText,
                        "premium_tier" to premiumTierOf(
                            comment.premiumTier ?: comment.author?.premiumTier,
                            comment.premiumRole ?: comment.author?.premiumRole,
                        ).orEmpty(),
                    )
                } ?: emptyList()
            } else {
                api.getClipComments(clipId).body()?.comments?.map { comment ->
                    mapOf(
                        "username" to comment.username.orEmpty(),
                        "text" to comment.text.orEmpty(),
                        "premium_tier" to premiumTierOf(comment.premiumTier, comment.premiumRole).orEmpty(),
                    )
                } ?: emptyList()
            }
        } catch (_: Exception) { emptyList() }
    }

    /**
     * The callback gets the deleted count from an untyped map read as a Double (3.0 becomes 3), 0
     * when it is missing, and -1 on an HTTP error or exception.
     */
    fun deleteClipComments(clipId: String, onResult: (Int) -> Unit) {
        viewModelScope.launch {
            try {
                val response = api.deleteClipComments(clipId)
                if (response.isSuccessful) {
                    onResult((response.body()?.get("deleted") as? Double)?.toInt() ?: 0)
                } else onResult(-1)
            } catch (_: Exception) { onResult(-1) }
        }
    }

    /**
     * A blank id fails at once with a message; on success the callback gets the updated clip from
     * the body, which may be null. The age is sent as its decimal string, and cancellation is
     * rethrown.
     */
    fun updateClip(
        clipId: String,
        title: String,
        description: String,
        isPublic: Boolean,
        ageMinYears: Int?,
        clipSoundId: Int?,
        videoUiTrimStartMs: Int?,
        videoUiTrimEndMs: Int?,
        onResult: (Boolean, Clip?, String?) -> Unit,
    ) {
        val cleanClipId = clipId.trim()
        if (cleanClipId.isBlank()) {
            onResult(false, null, AppTexte.s(R.string.clipsfeed_clip_id_missing))
            return
        }
        viewModelScope.launch {
            try {
                // The trim start defaults to 0. The other nullable fields are sent as null.
                // ClipUpdateRequest has no field for clipSoundId, so the sound is not sent here.
                val body = ClipUpdateRequest(
                    title = title,
                    description = description,
                    isPublic = isPublic,
                    ageRating = ageMinYears?.toString(),
                    trimStartMs = (videoUiTrimStartMs ?: 0),
                    trimEndMs = videoUiTrimEndMs,
                )
                val response = api.updateClip(cleanClipId, body)
                if (response.isSuccessful) {
                    onResult(true, response.body()?.clip, null)
                } else {
                    onResult(false, null, "Fehler: HTTP ${response.code()}")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                onResult(false, null, error.message ?: AppTexte.s(R.string.clipsfeed_unknown_error))
            }
        }
    }

    /**
     * Reports false without a request when the age rating has no FSK value; the file is sent as
     * video/mp4 and is not deleted here, so the caller still owns it.
     */
    fun stitchClip(
        context: Context,
        file: File,
        parentClipId: String,
        ageRating: String,
        onResult: (Boolean) -> Unit,
    ) {
        val fsk = FskStufe.zuFsk(ageRating)
        if (fsk == null) {
            onResult(false)
            return
        }
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val requestBody = file.asRequestBody("video/mp4".toMediaTypeOrNull())
                    val multipart = MultipartBody.Part.createFormData("video", file.name, requestBody)
                    api.stitchClip(parentClipId, multipart, fsk.toRequestBody("text/plain".toMediaTypeOrNull()))
                }
                onResult(response.isSuccessful)
            } catch (_: Exception) { onResult(false) }
        }
    }

    /**
     * Removes the clip from the list and cache at once, then deletes it on the server and restores
     * the snapshot when the request fails.
     */
    fun deleteClip(clipId: String, onResult: (Boolean, String?) -> Unit) {
        val cleanClipId = clipId.trim()
        if (cleanClipId.isBlank()) {
            onResult(false, AppTexte.s(R.string.clipsfeed_no_id))
            return
        }
        // A second call while the same id is still being deleted reports success right away.
        if (!deletingClipIds.add(cleanClipId)) {
            onResult(true, null)
            return
        }
        // The known clip's assetId is used only when the id itself starts with "asset"; otherwise
        // an "asset:" or "asset_" prefix is stripped. For example, "asset:abc" not in the list
        // gives "abc", while "123" gives null and goes to deleteClip.
        val assetId = _clips.value
            .firstOrNull { it.id == cleanClipId }
            ?.assetId
            ?.trim()
            ?.takeIf { it.isNotBlank() && cleanClipId.startsWith("asset", ignoreCase = true) }
            ?: cleanClipId.removePrefix("asset:").takeIf { it != cleanClipId && it.isNotBlank() }
            ?: cleanClipId.removePrefix("asset_").takeIf { it != cleanClipId && it.isNotBlank() }
        // Snapshots taken before the change so a failed request can restore both lists.
        val previousMyClips = ClipsPreloadCache.myClips.value
        val previousClips = _clips.value
        // Entries sharing the deleted clip's mirror key are removed too, so a mirrored copy
        // disappears with it.
        val mirrorKey = previousClips.firstOrNull { it.id == cleanClipId }?.pulseMirrorKey()
        val nextClips = previousClips.filterNot {
            it.id == cleanClipId || (mirrorKey != null && it.pulseMirrorKey() == mirrorKey)
        }
        _clips.value = nextClips
        ClipsPreloadCache.setFeedClips(nextClips)
        viewModelScope.launch {
            try {
                val response = when {
                    assetId != null -> api.deleteClipAsset(assetId)
                    cleanClipId.startsWith("asset", ignoreCase = true) -> api.deleteClipAsset(cleanClipId)
                    else -> api.deleteClip(cleanClipId)
                }
                // On a 404 with an asset id, one more call is made with the "asset:" form ("abc"
                // becomes "asset:abc"); the outcome below still depends only on the first
                // response.
                if (response.code() == 404 && assetId != null) {
                    api.deleteClipAsset(assetId.let { if (it.startsWith("asset:")) it else "asset:$it" })
                }
                // A 404 counts as already deleted, and in that case the clip is also dropped from
                // the cached own-clips list.
                if (response.isSuccessful || response.code() == 404) {
                    ClipsPreloadCache.setMyClips(previousMyClips.filterNot { it.id == cleanClipId })
                    onResult(true, null)
                } else {
                    _clips.value = previousClips
                    ClipsPreloadCache.setFeedClips(previousClips)
                    onResult(false, AppTexte.s(R.string.clipsfeed_http_error, response.code()))
                }
            } catch (error: Exception) {
                _clips.value = previousClips
                ClipsPreloadCache.setFeedClips(previousClips)
                onResult(false, error.message ?: AppTexte.s(R.string.clipsfeed_unknown_error))
            } finally {
                // Always releases the in-flight guard, so a later delete of the same id can run.
                deletingClipIds.remove(cleanClipId)
            }
        }
    }

    /**
     * Returns to Idle so a new upload can start after Success or Error.
     */
    fun resetUpload() { _uploadState.value = UploadState.Idle }
}

/**
 * Fasst Einträge mit gleichem [pulseMirrorKey] zusammen (z. B. ein Pulse-Foto, das zusätzlich als Clip
 * gespiegelt wurde). Bei gleichem Schlüssel ersetzt ein Eintrag mit nicht-numerischer ID einen bereits
 * vorhandenen Eintrag mit numerischer ID; sonst bleibt der erste Eintrag.
 */
internal fun List<Clip>.dedupePulseMirrors(): List<Clip> {
    // LinkedHashMap keeps first-seen order; replacing a value under an existing key keeps the
    // slot's position, so with ["42", "p9"] sharing a key the result is just "p9" in the place
    // "42" had.
    val byKey = LinkedHashMap<String, Clip>()
    for (c in this) {
        val key = c.pulseMirrorKey()
        val prev = byKey[key]
        if (prev == null) {
            byKey[key] = c
        } else {
            val prevDbId = isNumericClipId(prev.id)
            val curDbId = isNumericClipId(c.id)
            // The current entry wins only when exactly one of the two ids is numeric and the
            // current one is not; two numeric or two non-numeric ids keep the earlier entry.
            val keepCur = if (prevDbId != curDbId) !curDbId else false
            if (keepCur) byKey[key] = c
        }
    }
    return byKey.values.toList()
}

/**
 * Only Uploading and Rendering count as busy; Idle, Success and Error allow a new upload.
 */
fun UploadState.isBusy(): Boolean =
    this is UploadState.Uploading || this is UploadState.Rendering

/**
 * A blank id is not numeric, "0012" is, and "-5" is not because '-' is not a digit.
 */
private fun isNumericClipId(id: String): Boolean =
    id.isNotBlank() && id.all { it.isDigit() }

/**
 * Schlüssel für gleichen Inhalt: die normalisierte Thumbnail-URL, falls vorhanden, sonst Nutzer, Titel,
 * Dauer und Erstellzeit.
 */
internal fun Clip.pulseMirrorKey(): String {
    val clip = this
    // The thumbnail URL is trimmed and lowercased, and the app host prefix is removed for both
    // http and https, so absolute and host-relative forms of one image give the same key.
    val thumb = clip.bestThumbnailUrl
        ?.trim()
        ?.lowercase()
        ?.removePrefix("https://app.example")
        ?.removePrefix("http://app.example")
        ?.takeIf { it.isNotBlank() }
    // A URL that is only the host becomes blank after stripping and falls through to the fallback
    // key.
    if (!thumb.isNullOrBlank()) return "thumb:$thumb"
    // The fallback key has the form user|title|duration|first 16 characters of createdAt, so two
    // entries match only when all four parts are equal.
    return listOf(
        clip.username.orEmpty().trim().lowercase(),
        clip.title.trim().lowercase(),
        clip.duration.toString(),
        // Auf Minute genau.
        clip.createdAt.take(16),
    ).joinToString("|")
}
