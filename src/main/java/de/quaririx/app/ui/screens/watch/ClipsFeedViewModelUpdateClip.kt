/*
 * Saves edits to one clip through the API and, on success, writes the edited clip back into the
 * view model's clip list and the preload cache. The outcome goes to onResult as success, clip and
 * error message. Server refusals and exceptions become an error string. Coroutine cancellation is
 * passed on rather than reported.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipUpdateRequest
import de.quaririx.app.i18n.AppTexte
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

// Clip bearbeiten (Titel, Beschreibung, Sichtbarkeit, Trim, Cover)
suspend fun ClipsFeedViewModel.updateClip(
    title: String,
    description: String,
    isPublic: Boolean,
    trimStartMs: Int?,
    trimEndMs: Int?,
    durationSeconds: Int?,
    coverTimeMs: Int?,
    normalizedId: String,
    onResult: (Boolean, Clip?, String?) -> Unit,
) {
    try {
        // A blank or whitespace-only title is sent as the default title, while the description is
        // only trimmed.
        val body = ClipUpdateRequest(
            title = title.trim().ifBlank { "Mein Clip" },
            description = description.trim(),
            isPublic = isPublic,
            trimStartMs = trimStartMs,
            trimEndMs = trimEndMs,
            durationSeconds = durationSeconds,
            coverTimeMs = coverTimeMs,
        )
        val response = api.updateClip(normalizedId, body)
        val responseBody = response.body()
        // Either the ok flag or the success flag in the body counts as success, as long as the
        // HTTP status is also successful.
        if (response.isSuccessful && ((responseBody?.ok == true) || (responseBody?.success == true))) {
                val clips = _clips.value
                // If the clip is not in the current list and the server returns no clip,
                // updatedClip is null: the list stays unchanged, yet success is still reported
                // with a null clip.
                val existing = clips.firstOrNull { it.id == normalizedId }
                // Der vom Server gelieferte Clip hat Vorrang vor der lokal aktualisierten Kopie
                val updatedClip = responseBody?.clip ?: existing?.copy(
                    title = body.title ?: existing.title,
                    duration = durationSeconds ?: existing.duration,
                    description = body.description,
                    isPublic = isPublic,
                    trimStartMs = trimStartMs,
                    trimEndMs = trimEndMs,
                )
                if (updatedClip != null) {
                    // Replaces by id and keeps list order, so the feed position of the edited clip
                    // does not move.
                    _clips.value = _clips.value.map { if (it.id == normalizedId) updatedClip else it }
                    ClipsPreloadCache.setFeedClips(_clips.value)
                }
                onResult(true, updatedClip, null)
            } else {
                // The error message is chosen in order: the body's error field, then a non-blank
                // "error" field parsed from the error body, then a localized text with the HTTP
                // code.
                val errMsg = responseBody?.error ?: run {
                    try {
                        // An empty or non-JSON error body makes JSONObject throw, which is caught
                        // and yields null so the fallback applies.
                        JSONObject(response.errorBody()?.string() ?: "").optString("error").takeIf { it.isNotBlank() }
                    } catch (_: Throwable) { null }
                } ?: AppTexte.s(R.string.clipsfeed_save_failed_code, response.code())
                onResult(false, null, errMsg)
            }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not turned into a failed-save callback.
        throw e
    } catch (e: Exception) {
        onResult(false, null, e.message ?: AppTexte.s(R.string.clipsfeed_save_failed))
    }
}
