/*
 * Keeps the upload screen's form and progress in one StateFlow and runs the upload of a single
 * media file, or a carousel of up to 12 images, to the server, followed by saving a draft and,
 * when asked, publishing it. Setters edit form fields, and the load methods fill filters, studio
 * sounds, civilization links and quota from StreamApiService. A submit checks the age rating,
 * calls LaufendeUebertragungen.beginn(), uploads, creates a draft whose payload is built from a
 * state snapshot, and then publishes. If publishing fails, it searches the user's feeds for the
 * asset before reporting an error. The phase moves UPLOADING → PROCESSING → DONE or ERROR, and
 * ende() runs in finally once beginn() has succeeded.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.MediaDraftRequest
import de.quaririx.app.data.model.MediaPublishRequest
import de.quaririx.app.data.model.MediaUploadResponse
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.erwaehnung.ErwVorschlag
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.konten.LaufendeUebertragungen
import de.quaririx.app.ui.screens.shared.FskStufe
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * api and _state are internal rather than private, so code in the same module can reach them,
 * including the helpers below that are handed this@UploadViewModel.
 */
@HiltViewModel
class UploadViewModel @Inject constructor(
    internal val api: StreamApiService
) : ViewModel() {

    /**
     * Every change goes through update { copy }, so the loaders, polling and submit coroutines
     * each read and modify the latest value instead of overwriting one another's fields.
     */
    internal val _state = MutableStateFlow(UploadUiState())
    val state = _state.asStateFlow()

    /**
     * Choosing "Foto" clears the selected filter; any other type keeps it. For example, switching
     * from "Foto" back to a video type leaves the filter empty until setSelectedFilter or
     * loadFilters sets one.
     */
    fun setType(t: String) = _state.update { it.copy(selectedType = t, selectedFilterId = if (t == "Foto") null else it.selectedFilterId) }
    fun setVisibility(v: String) = _state.update { it.copy(visibility = v) }
    /**
     * FskStufe.zuFsk normalises the input. An unrecognised rating is stored as "", which makes
     * fskFehlt block the next submit.
     */
    fun setAgeRating(r: String) = _state.update { it.copy(ageRating = FskStufe.zuFsk(r) ?: "") }
    fun setRightsConfirmed(v: Boolean) = _state.update { it.copy(rightsConfirmed = v) }
    fun setNoThirdParty(v: Boolean) = _state.update { it.copy(noThirdParty = v) }
    /**
     * Input longer than 120 characters is cut to its first 120.
     */
    fun setContactInput(v: String) = _state.update { it.copy(contactInput = v.take(120)) }

    /** Uebernimmt einen frei getippten Kontakt (Parameter oder aktuelle Eingabe), sofern gueltig. */
    fun addContact(eingabe: String? = null) = _state.update { aktuell ->
        val kontakt = freierKontakt(eingabe ?: aktuell.contactInput)
        // When freierKontakt rejects the text, the state stays as it is, including contactInput,
        // so the user can correct the entry. When it accepts the text, the result is used as both
        // username and display name and the input is cleared.
        if (kontakt == null) aktuell else aktuell.copy(
            selectedContacts = mitKontakt(aktuell.selectedContacts, kontakt, kontakt),
            contactInput = "",
        )
    }

    /** Direkte Auswahl eines Vorschlags fuegt sofort hinzu. */
    fun addContact(vorschlag: ErwVorschlag) = _state.update { aktuell ->
        aktuell.copy(
            selectedContacts = mitKontakt(aktuell.selectedContacts, vorschlag.username, vorschlag.displayName),
            contactInput = "",
        )
    }

    /**
     * The comparison ignores case and removes every matching entry, so "Anna" also removes "anna".
     */
    fun removeContact(username: String) = _state.update { aktuell ->
        aktuell.copy(selectedContacts = aktuell.selectedContacts.filter { !it.username.equals(username, ignoreCase = true) })
    }
    fun setSelectedFilter(filterId: String?) = _state.update { it.copy(selectedFilterId = filterId) }
    /**
     * A sound id is kept only if it exists in studioSounds and is not locked; null, unknown or
     * locked ids clear the selection. Before loadUploadEnhancements has filled studioSounds, every
     * id is rejected.
     */
    fun setSelectedSound(soundId: String?) = _state.update {
        val allowed = soundId != null && it.studioSounds.any { sound -> sound.id == soundId && !sound.locked }
        it.copy(selectedSoundId = if (allowed) soundId else null)
    }
    /**
     * Ids are trimmed, and a blank id leaves the state unchanged.
     */
    fun toggleCivilizationLink(id: String) = _state.update {
        val clean = id.trim()
        if (clean.isBlank()) it else it.copy(
            selectedCivilizationIds = if (it.selectedCivilizationIds.contains(clean)) {
                // A selected id is toggled off.
                it.selectedCivilizationIds - clean
            } else {
                (it.selectedCivilizationIds + clean).distinct().take(8)
            }
        )
    }

    /**
     * The draft overloads pass publish = false, which forces "private" visibility. The list
     * overload goes through the carousel path, and that path hands a single URI on to
     * submitIgnite.
     */
    fun saveDraft(context: Context, uri: Uri, title: String, description: String) =
        submitIgnite(context, uri, title, description, publish = false)
    fun saveDraft(context: Context, uris: List<Uri>, title: String, description: String) =
        submitImageCarousel(context, uris, title, description, publish = false)

    fun loadFilters() {
        viewModelScope.launch {
            // runCatching turns a thrown request into null, so network errors never reach the UI
            // here.
            val premium = runCatching { api.getMyFilters() }.getOrNull()
            // The public filter list is requested only when the personal list failed or threw.
            val fortuna = if (premium?.isSuccessful == true) null else runCatching { api.getFilters() }.getOrNull()
            val filters = premium?.takeIf { it.isSuccessful }?.body()?.filters
                ?: fortuna?.takeIf { it.isSuccessful }?.body()?.filters
                ?: emptyList()
            // Only unlocked filters are offered. If none remain, the state is left untouched,
            // keeping any earlier list and selection.
            val available = filters.filter { it.unlocked }
            if (available.isNotEmpty()) {
                // The current filter survives if it is still available. Otherwise the first filter
                // whose id is not "none" is chosen, then the first filter of all. Example:
                // available [none, warm] with nothing selected gives "warm"; available [none]
                // gives "none".
                _state.update { s ->
                    val selected = s.selectedFilterId?.takeIf { selectedId -> available.any { it.id == selectedId } }
                        ?: available.firstOrNull { it.id != "none" }?.id
                        ?: available.firstOrNull()?.id
                    s.copy(availableFilters = available, selectedFilterId = selected)
                }
            }
        }
    }

    fun loadUploadEnhancements() {
        // Sounds and civilizations load in two parallel coroutines. Each changes only its own
        // fields through update, so they may finish in either order.
        viewModelScope.launch {
            val response = runCatching { api.getStudioSounds() }.getOrNull()
            // A failed or thrown sound request leaves the earlier sound state as it is.
            if (response?.isSuccessful == true) {
                val body = response.body()
                val sounds = body?.sounds.orEmpty()
                // Music is allowed when the server says so or when any sound is neither locked nor
                // premium. A previously chosen sound is kept only if it is still present and
                // unlocked.
                _state.update { s ->
                    s.copy(
                        musicAllowed = body?.musicAllowed == true || sounds.any { sound -> !sound.locked && !sound.premium },
                        studioSounds = sounds,
                        selectedSoundId = s.selectedSoundId?.takeIf { selected -> sounds.any { it.id == selected && !it.locked } },
                    )
                }
            }
        }
        viewModelScope.launch {
            val response = runCatching { api.getCivilizations() }.getOrNull()
            // A failed request and an empty list both fall back to fallbackUploadCivilizations, so
            // the picker is not left empty.
            val civilisations = response?.takeIf { it.isSuccessful }?.body()?.civilizations
                ?.takeIf { it.isNotEmpty() }
                ?: fallbackUploadCivilizations
            // Selected ids that are not in the new list are dropped, so the payload never links a
            // civilization the picker no longer shows.
            _state.update { s ->
                s.copy(
                    civilizationLinks = civilisations,
                    selectedCivilizationIds = s.selectedCivilizationIds.filter { id ->
                        civilisations.any { it.id == id }
                    },
                )
            }
        }
    }

    fun loadQuota() {
        viewModelScope.launch {
            // A thrown call, a non-success status or a missing body each end the load quietly,
            // leaving the previous quota values.
            val response = runCatching { api.getMediaQuota() }.getOrNull() ?: return@launch
            if (!response.isSuccessful) return@launch
            val body = response.body() ?: return@launch
            // A used_pct that is missing or not a Double shows as 0. The tier gets its first
            // character upper-cased, so "pro" becomes "Pro", and a missing tier becomes "Free".
            _state.update { it.copy(
                quotaUsedPct = (body["used_pct"] as? Double)?.toFloat() ?: 0f,
                quotaTierLabel = (body["tier"] as? String ?: "Free").replaceFirstChar { c -> c.uppercaseChar() }
            )}
        }
    }

    /**
     * The publishing entry points mirror saveDraft with publish = true.
     */
    fun uploadFile(context: Context, uri: Uri, title: String, description: String) =
        submitIgnite(context, uri, title, description, publish = true)
    fun uploadFiles(context: Context, uris: List<Uri>, title: String, description: String) =
        submitImageCarousel(context, uris, title, description, publish = true)

    /**
     * Returns the form and progress to defaults but keeps the loaded filters, sounds,
     * civilizations and the chosen filter, so nothing has to be reloaded. Visibility, age rating,
     * contacts and the chosen sound are reset.
     */
    fun resetState() = _state.update {
        UploadUiState(
            availableFilters = it.availableFilters,
            selectedFilterId = it.selectedFilterId,
            musicAllowed = it.musicAllowed,
            studioSounds = it.studioSounds,
            civilizationLinks = it.civilizationLinks,
        )
    }

    /**
     * Polls the media status every 3 seconds, up to 120 times (about six minutes), mapping each
     * server status to a label and a progress value.
     */
    private fun pollStatus(assetId: String) {
        viewModelScope.launch {
            var steps = 0
            while (steps < 120) {
                // The delay comes before the first request, so the first check happens 3 seconds
                // after the call.
                delay(3000)
                steps++
                try {
                    val resp = api.getMediaStatus(assetId)
                    // A missing body skips to the next round after steps has already been counted,
                    // so it still uses up one of the 120 attempts.
                    val body = resp.body() ?: continue
                    // During transcoding, progress is steps + 40 capped at 90. Step 10 shows 50,
                    // and from step 50 on it stays at 90. Any status not listed counts as queued
                    // at 10.
                    val (label, progress) = when (body.status) {
                        "scanning"     -> Pair(AppTexte.s(R.string.uploadvm_scanning), 20)
                        "transcoding"  -> Pair(AppTexte.s(R.string.uploadvm_transcoding), minOf(steps + 40, 90))
                        "ready"        -> Pair(AppTexte.s(R.string.uploadvm_done), 100)
                        "rejected"     -> Pair(AppTexte.s(R.string.uploadvm_rejected), 0)
                        else           -> Pair(AppTexte.s(R.string.uploadvm_queued), 10)
                    }
                    // Missing thumbnail or processed URLs keep their earlier values rather than
                    // being cleared.
                    _state.update { it.copy(processingStatus = label, processingProgress = progress,
                        thumbnailUrl = body.thumbnailUrl ?: it.thumbnailUrl,
                        processedUrl = body.processedUrl ?: it.processedUrl) }
                    // "ready" ends polling with DONE and the processed URL, or "" if none is
                    // given.
                    if (body.status == "ready") {
                        _state.update { it.copy(phase = UploadPhase.DONE,
                            uploadedUrl = body.processedUrl ?: "") }
                        return@launch
                    }
                    // "rejected" ends polling with ERROR, showing the server's reason or a generic
                    // policy text.
                    if (body.status == "rejected") {
                        _state.update { it.copy(phase = UploadPhase.ERROR,
                            error = AppTexte.s(
                                R.string.uploadvm_rejected_reason,
                                body.processingError ?: AppTexte.s(R.string.uploadvm_policy_violation),
                            )) }
                        return@launch
                    }
                } catch (_: Exception) {}
            }
            // Reached when 120 rounds pass without "ready" or "rejected". The phase becomes DONE
            // with a notice text and an empty URL.
            _state.update { it.copy(phase = UploadPhase.DONE,
                processingStatus = AppTexte.s(R.string.uploadvm_processing_notify),
                uploadedUrl = "") }
        }
    }

    /**
     * Checks whether a publish that reported failure went through anyway, by searching the user's
     * feed and the clip feed for the asset id. It runs up to 12 rounds with 2.5 seconds between
     * them.
     */
    private suspend fun recoverPublishedAsset(assetId: String, mediaType: String): Boolean = withContext(Dispatchers.IO) {
        repeat(12) {
            // runCatching is inline, so return@withContext true leaves the whole function from
            // inside it. A thrown error only skips this one feed check.
            runCatching {
                // "image" is looked up in the "photo" feed; every type other than video or image
                // is looked up as "reel".
                val type = when (mediaType) {
                    "video" -> "video"
                    "image" -> "photo"
                    else -> "reel"
                }
                val feed = api.getMyFeed(type = type, limit = 30).body()
                if (feed?.posts?.any { it.assetId == assetId } == true) return@withContext true
            }
            runCatching {
                val clips = api.getClipFeed(limit = 50).body()
                if (clips?.clips?.any { it.assetId == assetId } == true) return@withContext true
            }
            // The pause also follows the last round, so a miss costs about 30 seconds plus the
            // request time before false is returned.
            kotlinx.coroutines.delay(2500)
        }
        false
    }

    /**
     * Uploads one file, saves a draft and, if publish is set, publishes it.
     */
    private fun submitIgnite(context: Context, uri: Uri, title: String, description: String, publish: Boolean) {
        // The state is captured once, so edits made while the upload runs do not change the
        // requests.
        val currentState = _state.value
        // Both checks run before launching. fskFehlt shows its own error, while a null media level
        // from zuMedienStufe returns without any state change.
        if (fskFehlt(currentState)) return
        val medienStufe = FskStufe.zuMedienStufe(currentState.ageRating) ?: return
        viewModelScope.launch {
            // When beginn() refuses, the coroutine returns before the try, so ende() is not called
            // for a transfer that never started.
            if (!LaufendeUebertragungen.beginn()) {
                _state.update {
                    it.copy(
                        phase = UploadPhase.ERROR,
                        error = AppTexte.s(R.string.konten_wechsel_laeuft),
                    )
                }
                return@launch
            }
            try {
                val cr = context.contentResolver
                // If the resolver knows no MIME type, it is guessed from the chosen type: "Foto"
                // gives image/jpeg, anything else gives video/mp4.
                val mimeType = cr.getType(uri) ?: if (currentState.selectedType == "Foto") "image/jpeg" else "video/mp4"
                // Every MIME type that is neither image nor audio, including generic binary types,
                // is sent as "video".
                val mediaType = when {
                    mimeType.startsWith("image/") -> "image"
                    mimeType.startsWith("audio/") -> "audio"
                    else -> "video"
                }
                // The extension is the MIME subtype, with quicktime mapped to mov. For example,
                // video/quicktime gives "upload_<millis>.mov" and image/png gives ".png".
                val ext = mimeType.substringAfterLast("/").let { if (it == "quicktime") "mov" else it }
                val filename = "upload_${System.currentTimeMillis()}.$ext"
                // The size is read on the IO dispatcher because querying the content resolver can
                // block.
                val fileSize = withContext(Dispatchers.IO) { SubmitIgniteFileSize(cr, uri)() }

                _state.update { it.copy(phase = UploadPhase.UPLOADING, uploadProgress = 5, publishWaiting = false, error = null) }

                // A non-null origin from KiHerkunft.art marks both the draft and the publish
                // request with aiGenerated = 1 and that origin.
                val herkunft = KiHerkunft.art(uri.toString())
                val upload = uploadIgniteThroughServer(
                    context = context,
                    uri = uri,
                    mimeType = mimeType,
                    filename = filename,
                    title = title,
                    description = description,
                    state = currentState,
                    fileSize = fileSize,
                )
                // A missing or blank asset id aborts with an error, because the draft and publish
                // calls both need it.
                val assetId = upload.assetId?.takeIf(String::isNotBlank)
                    ?: throw Exception(AppTexte.s(R.string.uploadvm_asset_id_missing))

                _state.update { it.copy(phase = UploadPhase.PROCESSING, uploadProgress = 100, processingStatus = AppTexte.s(R.string.uploadvm_saving_draft), assetId = assetId) }
                // Drafts saved without publishing are forced to "private". When publishing, the
                // chosen visibility goes to both the draft and the publish request.
                val draftVisibility = if (publish) currentState.visibility else "private"
                // A blank title falls back to the generated filename. The description is sent as
                // both description and caption, and payload is null when the state adds nothing
                // beyond the source marker.
                val draft = api.createMediaDraft(
                    MediaDraftRequest(
                        assetId = assetId,
                        title = title.ifBlank { filename },
                        description = description,
                        caption = description,
                        mediaType = mediaType,
                        visibility = draftVisibility,
                        ageRating = medienStufe,
                        isNsfw = FskStufe.istNsfw(currentState.ageRating),
                        soundId = currentState.selectedSound?.id,
                        payload = buildUploadPayload(currentState),
                        aiGenerated = if (herkunft != null) 1 else null,
                        aiArt = herkunft,
                    )
                )
                val draftBody = draft.body()
                // The draft counts as saved only when the HTTP status succeeds and the body
                // reports ok; otherwise the HTTP code goes into the error text.
                if (!draft.isSuccessful || draftBody?.ok != true) {
                    throw Exception(AppTexte.s(R.string.uploadvm_draft_save_failed, draft.code()))
                }
                // A missing draft id becomes "" and is still sent to publish.
                val draftId = draftBody.effectiveDraftId.orEmpty()
                _state.update { it.copy(draftId = draftId) }
                // A draft-only save stops here with DONE and an empty URL.
                if (!publish) {
                    _state.update {
                        it.copy(
                            phase = UploadPhase.DONE,
                            processingStatus = AppTexte.s(R.string.uploadvm_draft_saved),
                            uploadedUrl = "",
                            publishWaiting = false,
                        )
                    }
                    return@launch
                }

                val publishResponse = api.publishMediaDraft(
                    MediaPublishRequest(
                        draftId = draftId,
                        assetId = assetId,
                        title = title.ifBlank { filename },
                        description = description,
                        caption = description,
                        visibility = draftVisibility,
                        ageRating = medienStufe,
                        isNsfw = FskStufe.istNsfw(currentState.ageRating),
                        aiGenerated = if (herkunft != null) 1 else null,
                        aiArt = herkunft,
                    )
                )
                val publishBody = publishResponse.body()
                // Checked before the general success test, because 202 is also successful. It
                // means the server accepted the post for background processing, so the UI shows
                // DONE with publishWaiting and the poll URL as uploadedUrl.
                if (publishResponse.code() == 202 && publishBody?.ok == true) {
                    _state.update {
                        it.copy(
                            phase = UploadPhase.DONE,
                            uploadedUrl = publishBody.pollUrl.orEmpty(),
                            processingStatus = publishBody.message ?: AppTexte.s(R.string.uploadvm_processing_background),
                            publishWaiting = true,
                        )
                    }
                    return@launch
                }
                // On a failed publish, the feeds are searched first. A found asset is reported as
                // published with the local asset id as uploadedUrl.
                if (!publishResponse.isSuccessful || publishBody?.ok != true) {
                    val recovered = recoverPublishedAsset(assetId, mediaType)
                    if (recovered) {
                        _state.update {
                            it.copy(
                                phase = UploadPhase.DONE,
                                processingStatus = AppTexte.s(R.string.uploadvm_published),
                                uploadedUrl = assetId,
                                publishWaiting = false,
                                error = null,
                            )
                        }
                        return@launch
                    }
                    // The server's message is preferred. Otherwise a generic text with the HTTP
                    // code is used.
                    throw Exception(publishBody?.message ?: AppTexte.s(R.string.uploadvm_publish_failed, publishResponse.code()))
                }

                // uploadedUrl prefers the returned clip id, then the returned asset id, then the
                // local one.
                _state.update {
                    it.copy(
                        phase = UploadPhase.DONE,
                        processingStatus = AppTexte.s(R.string.uploadvm_published),
                        uploadedUrl = publishBody.clipId ?: publishBody.assetId ?: assetId,
                        publishWaiting = false,
                    )
                }
            } catch (_: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. It is
                // shown as the file being too big.
                _state.update { it.copy(phase = UploadPhase.ERROR, error = AppTexte.s(R.string.uploadvm_file_too_big)) }
            } catch (e: Exception) {
                _state.update { it.copy(phase = UploadPhase.ERROR, error = e.message ?: AppTexte.s(R.string.uploadvm_unknown_error)) }
            } finally {
                // Runs on every path after a successful beginn(), including the early returns
                // inside try, so the transfer is always released.
                LaufendeUebertragungen.ende()
            }
        }
    }

    /**
     * Uploads several images one after another and publishes them as one post.
     */
    private fun submitImageCarousel(
        context: Context,
        uris: List<Uri>,
        title: String,
        description: String,
        publish: Boolean,
    ) {
        // Anything beyond 12 URIs is dropped without notice.
        val selectedUris = uris.take(12)
        if (selectedUris.isEmpty()) return
        // A single image goes through submitIgnite, which uses the current selected type rather
        // than forcing "Foto".
        if (selectedUris.size == 1) {
            submitIgnite(context, selectedUris.first(), title, description, publish)
            return
        }
        // Only the snapshot passed to the uploads and payload gets "Foto"; the visible state keeps
        // its chosen type.
        val currentState = _state.value.copy(selectedType = "Foto")
        if (fskFehlt(currentState)) return
        val medienStufe = FskStufe.zuMedienStufe(currentState.ageRating) ?: return
        viewModelScope.launch {
            if (!LaufendeUebertragungen.beginn()) {
                _state.update {
                    it.copy(
                        phase = UploadPhase.ERROR,
                        error = AppTexte.s(R.string.konten_wechsel_laeuft),
                    )
                }
                return@launch
            }
            try {
                val cr = context.contentResolver
                _state.update {
                    it.copy(
                        phase = UploadPhase.UPLOADING,
                        uploadProgress = 5,
                        publishWaiting = false,
                        error = null,
                    )
                }
                val assetIds = mutableListOf<String>()
                // Images upload one at a time in order. Any thrown error stops the loop, and the
                // images already uploaded never get a draft.
                selectedUris.forEachIndexed { index, uri ->
                    val mimeType = cr.getType(uri) ?: "image/jpeg"
                    // A URI whose MIME type is unknown is treated as image/jpeg, while any
                    // non-image type aborts the whole carousel.
                    if (!mimeType.startsWith("image/")) throw Exception(AppTexte.s(R.string.uploadvm_carousel_images_only))
                    // Unlike the single-file path, jpeg becomes "jpg" here.
                    val ext = mimeType.substringAfterLast("/").let { if (it == "jpeg") "jpg" else it }
                    val filename = "carousel_${System.currentTimeMillis()}_${index + 1}.$ext"
                    val fileSize = withContext(Dispatchers.IO) { SubmitImageCarouselFileSize(cr, uri)() }
                    // Image uploads fill the progress range up to 72, clamped to 5..72. With 4
                    // images, the bases are 5 (0 raised to 5), 18, 36 and 54, and the bar jumps to
                    // 100 after the loop.
                    val base = ((index.toFloat() / selectedUris.size) * 72f).toInt().coerceIn(5, 72)
                    _state.update {
                        it.copy(
                            uploadProgress = base,
                            processingStatus = AppTexte.s(R.string.uploadvm_uploading_image, index + 1, selectedUris.size),
                        )
                    }
                    val upload = uploadIgniteThroughServer(
                        context = context,
                        uri = uri,
                        mimeType = mimeType,
                        filename = filename,
                        title = title,
                        description = description,
                        state = currentState,
                        fileSize = fileSize,
                    )
                    val assetId = upload.assetId?.takeIf(String::isNotBlank)
                        ?: throw Exception(AppTexte.s(R.string.uploadvm_asset_id_missing))
                    assetIds.add(assetId)
                }

                // The state's assetId holds only the first image.
                _state.update { it.copy(phase = UploadPhase.PROCESSING, uploadProgress = 100, processingStatus = AppTexte.s(R.string.uploadvm_saving_carousel), assetId = assetIds.firstOrNull()) }
                // KiHerkunft.ersteArt receives every URI, so one detected origin marks the whole
                // carousel.
                val herkunft = KiHerkunft.ersteArt(selectedUris.map { it.toString() })
                // The payload lists every asset id, while the draft's own assetId field carries
                // only the first.
                val editPlan = carouselPayload(currentState, assetIds)
                // A blank title becomes "Bilder"; single uploads fall back to the filename
                // instead.
                val carouselTitle = title.ifBlank { "Bilder" }
                val draftVisibility = if (publish) currentState.visibility else "private"
                val draft = api.createMediaDraft(
                    MediaDraftRequest(
                        assetId = assetIds.firstOrNull(),
                        title = carouselTitle,
                        description = description,
                        caption = description,
                        mediaType = "image",
                        visibility = draftVisibility,
                        ageRating = medienStufe,
                        isNsfw = FskStufe.istNsfw(currentState.ageRating),
                        soundId = currentState.selectedSound?.id,
                        payload = editPlan,
                        aiGenerated = if (herkunft != null) 1 else null,
                        aiArt = herkunft,
                    )
                )
                val draftBody = draft.body()
                if (!draft.isSuccessful || draftBody?.ok != true) {
                    throw Exception(AppTexte.s(R.string.uploadvm_draft_save_failed, draft.code()))
                }
                val draftId = draftBody.effectiveDraftId.orEmpty()
                _state.update { it.copy(draftId = draftId) }
                if (!publish) {
                    _state.update {
                        it.copy(
                            phase = UploadPhase.DONE,
                            processingStatus = AppTexte.s(R.string.uploadvm_carousel_draft_saved),
                            uploadedUrl = "",
                            publishWaiting = false,
                        )
                    }
                    return@launch
                }

                // The publish request carries both the first asset id and the full list.
                val response = api.publishMediaDraft(
                    MediaPublishRequest(
                        draftId = draftId,
                        assetId = assetIds.firstOrNull(),
                        assetIds = assetIds,
                        title = carouselTitle,
                        description = description,
                        caption = description,
                        visibility = draftVisibility,
                        ageRating = medienStufe,
                        isNsfw = FskStufe.istNsfw(currentState.ageRating),
                        aiGenerated = if (herkunft != null) 1 else null,
                        aiArt = herkunft,
                    )
                )
                val data = response.body()
                if (!response.isSuccessful || data?.ok != true) {
                    // Recovery searches the photo feed and the clip feed for the first image only.
                    val recovered = recoverPublishedAsset(assetIds.first(), "image")
                    if (recovered) {
                        _state.update { it.copy(phase = UploadPhase.DONE, processingStatus = AppTexte.s(R.string.uploadvm_carousel_published), uploadedUrl = assetIds.first(), publishWaiting = false, error = null) }
                        return@launch
                    }
                    throw Exception(data?.message ?: AppTexte.s(R.string.uploadvm_publish_failed, response.code()))
                }
                // uploadedUrl is the returned post id as text, or the first asset id.
                _state.update { it.copy(phase = UploadPhase.DONE, processingStatus = AppTexte.s(R.string.uploadvm_carousel_published), uploadedUrl = data.postId?.toString() ?: assetIds.first(), publishWaiting = false) }
            } catch (_: OutOfMemoryError) {
                // Same handling as the single path, with the text for several files.
                _state.update { it.copy(phase = UploadPhase.ERROR, error = AppTexte.s(R.string.uploadvm_files_too_big)) }
            } catch (e: Exception) {
                _state.update { it.copy(phase = UploadPhase.ERROR, error = e.message ?: AppTexte.s(R.string.uploadvm_unknown_error)) }
            } finally {
                LaufendeUebertragungen.ende()
            }
        }
    }

    /**
     * Streams one file in a multipart request built by UploadClipLegacyRequest. On success,
     * uploadedUrl is the returned thumbnail or "". On failure, the server's error or the HTTP code
     * ends in ERROR.
     */
    private fun uploadClipLegacy(context: Context, uri: Uri, mimeType: String, filename: String, title: String, fileSize: Long) {
        viewModelScope.launch {
            _state.update { it.copy(phase = UploadPhase.UPLOADING, uploadProgress = 5, error = null) }
            try {
                val cr = context.contentResolver
                // The body gets this view model together with the resolver, URI, MIME type and
                // size.
                val body = UploadStreamingBody(mimeType, fileSize, cr, uri, this@UploadViewModel)
                val resp = withContext(Dispatchers.IO) { UploadClipLegacyRequest(this@UploadViewModel, filename, body, title)() }
                _state.update { it.copy(uploadProgress = 100) }
                if (resp.isSuccessful && resp.body()?.ok == true) {
                    _state.update { it.copy(phase = UploadPhase.DONE, uploadedUrl = resp.body()?.thumbnail ?: "") }
                } else { throw Exception(resp.body()?.error ?: AppTexte.s(R.string.uploadvm_clip_upload_failed, resp.code())) }
            } catch (e: Exception) {
                _state.update { it.copy(phase = UploadPhase.ERROR, error = e.message ?: AppTexte.s(R.string.uploadvm_error)) }
            }
        }
    }

    /**
     * Runs uploadDirectToR2Body on the IO dispatcher and returns its result.
     */
    private suspend fun uploadDirectToR2(context: Context, uri: Uri, mimeType: String, filename: String, fileSize: Long) = withContext(Dispatchers.IO) { uploadDirectToR2Body(context, filename, mimeType, fileSize, uri) }
    /**
     * Moves the blocking file read and network upload off the main thread. Callers check the
     * returned assetId themselves and treat a blank one as failure.
     */
    private suspend fun uploadIgniteThroughServer(
        context: Context,
        uri: Uri,
        mimeType: String,
        filename: String,
        title: String,
        description: String,
        state: UploadUiState,
        fileSize: Long,
    ): MediaUploadResponse = withContext(Dispatchers.IO) {
        uploadIgniteThroughServerBody(context, filename, title, description, state, uri, mimeType, fileSize)
    }
    /**
     * Reads the whole image into memory, sends it as multipart field "file" and sets progress to
     * 20, then 60, then DONE. Errors propagate to the caller instead of being shown here.
     */
    private suspend fun uploadImageFallback(context: Context, uri: Uri, mimeType: String, filename: String) {
        _state.update { it.copy(phase = UploadPhase.UPLOADING, uploadProgress = 20, error = null) }
        // The whole file is held in memory as bytes, so a very large image can raise
        // OutOfMemoryError, which the callers above catch.
        val bytes = withContext(Dispatchers.IO) { readImageBytes(context, uri) }
        _state.update { it.copy(uploadProgress = 60) }
        val part = MultipartBody.Part.createFormData("file", filename, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
        val resp = api.uploadImage(part)
        if (!resp.isSuccessful) throw Exception(AppTexte.s(R.string.uploadvm_image_upload_failed, resp.code()))
        _state.update { it.copy(phase = UploadPhase.DONE, uploadedUrl = resp.body()?.url ?: "") }
    }
    /**
     * Runs uploadThroughServerRequest on the IO dispatcher.
     */
    private suspend fun uploadThroughServer(context: Context, uri: Uri, mimeType: String, filename: String, title: String, description: String, state: UploadUiState) = withContext(Dispatchers.IO) { uploadThroughServerRequest(context, uri, filename, title, description, state, mimeType) }

    /**
     * Builds the JSON payload for the draft from filter, sound, mentions and civilization links,
     * or returns null when none of these apply.
     */
    private fun buildUploadPayload(state: UploadUiState): JsonObject? {
        val payload = JsonObject().apply {
            addProperty("source", "android_upload")
            // Filter id, name and category are written as flat fields.
            state.selectedFilter?.let {
                addProperty("selected_filter_id", it.id)
                addProperty("selected_filter_name", it.name)
                addProperty("selected_filter_category", it.category)
            }
            // The sound id is written under both "id" and "sound_id". A blank title falls back to
            // the name, null URLs are left out, and start_ms is 0.
            state.selectedSound?.let { sound ->
                add("music", JsonObject().apply {
                    addProperty("id", sound.id)
                    addProperty("sound_id", sound.id)
                    addProperty("title", sound.title.ifBlank { sound.name })
                    addProperty("artist", sound.artist.orEmpty())
                    sound.previewUrl?.let { addProperty("preview_url", it) }
                    sound.url?.let { addProperty("url", it) }
                    addProperty("start_ms", 0)
                })
            }
            // Mentions come from markierteKontakte over the selected contacts and the pending
            // input. Each entry's display name falls back to its username.
            val markja = markierteKontakte(state.selectedContacts, state.contactInput)
            if (markja.isNotEmpty()) {
                add("mentions", JsonArray().apply {
                    markja.forEach { wahl ->
                        add(JsonObject().apply {
                            addProperty("username", wahl.username)
                            addProperty("display_name", wahl.displayName.ifBlank { wahl.username })
                        })
                    }
                })
                // The same usernames are also sent as a plain string list.
                add("linked_contacts", JsonArray().apply { markja.forEach { add(it.username) } })
            }
            // Capped at eight, matching the limit in toggleCivilizationLink.
            val selectedCivs = state.selectedCivilizations.take(8)
            if (selectedCivs.isNotEmpty()) {
                val universeLinks = JsonArray().apply {
                    selectedCivs.forEach { civ ->
                        add(JsonObject().apply {
                            addProperty("type", "civilization")
                            addProperty("id", civ.id)
                            addProperty("name", civ.name)
                            addProperty("emoji", civ.emoji)
                        })
                    }
                }
                // The same JsonArray instance is added under both keys and is written out twice.
                // Changing it afterwards would change both entries.
                add("universe_links", universeLinks)
                add("civilization_links", universeLinks)
                // The ids alone are also sent as a plain list.
                add("linked_civilizations", JsonArray().apply {
                    selectedCivs.forEach { add(it.id) }
                })
            }
        }
        // "source" is always present, so a count of 1 means nothing else was added. For example,
        // with no filter, sound, mentions or links, the result is null.
        return if (payload.entrySet().size > 1) payload else null
    }

    /**
     * Always returns an object. "source" is set again for the case where buildUploadPayload
     * returned null and a fresh object is used.
     */
    private fun carouselPayload(state: UploadUiState, assetIds: List<String>): JsonObject {
        val assets = JsonArray().apply { assetIds.forEach { add(it) } }
        return (buildUploadPayload(state) ?: JsonObject()).apply {
            addProperty("source", "android_upload")
            // One shared array is written under both key spellings.
            add("asset_ids", assets)
            add("assetIds", assets)
            // Without a chosen sound, "music" is sent as an explicit JSON null instead of being
            // left out.
            if (!has("music")) add("music", JsonNull.INSTANCE)
        }
    }

    /**
     * Returns true and sets ERROR when the stored age rating is not recognised; the callers then
     * stop before launching any work. Because this runs before the launch, the error shows at
     * once.
     */
    private fun fskFehlt(state: UploadUiState): Boolean {
        if (FskStufe.zuFsk(state.ageRating) != null) return false
        _state.update {
            it.copy(
                phase = UploadPhase.ERROR,
                error = AppTexte.s(R.string.fsk_pflicht_fehlt),
            )
        }
        return true
    }
}
