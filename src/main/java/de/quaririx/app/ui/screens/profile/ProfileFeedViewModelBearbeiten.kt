package de.quaririx.app.ui.screens.profile

import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipUpdateRequest
import de.quaririx.app.data.model.PostUpdateRequest
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.update

/**
 * Saves edits to a post (entityId set) or a clip, sending only the title, text and visibility that
 * differ from the old values; fskKlasse is always sent. onResult gets success, error text and
 * whether the age rating is pending.
 */
internal suspend fun ProfileFeedViewModel.bearbeiten(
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
        // Null means unchanged, so that field is left out of the request.
        val neuerTitel = titel.takeIf { it != alterTitel }
        val neuerText = text.takeIf { it != alterText }

        val (ok, error, fsk) = if (entityId != null) {
            // Posts without beitragSicht fall back to isPublic to find the old visibility.
            val alt = clip.beitragSicht ?: if (clip.isPublic) "public" else "private"
            val neueSicht = sicht.takeIf { it != alt }
            val response = api.updatePost(
                entityId,
                PostUpdateRequest(neuerTitel, neuerText, neueSicht, fskKlasse)
            )
            val body = response.body()
            val success = response.isSuccessful && body?.ok == true
            if (success) {
                val cacheId = "post:$entityId"
                // A post made private is removed from the feed cache.
                if (sicht == "private") {
                    ClipsPreloadCache.setFeedClips(
                        ClipsPreloadCache.feedClips.value.filter { it.id != cacheId }
                    )
                }
                updateClipInCaches(cacheId) {
                    it.copy(
                        text = text,
                        beitragTitel = titel,
                        beitragSicht = sicht
                    )
                }
            }
            // A successful HTTP call reports the body's error; otherwise the error is built from
            // the error body and status code.
            Triple(
                success,
                if (response.isSuccessful) body?.error else serverFehler(response.errorBody()?.string(), response.code()),
                body?.fsk
            )
        } else {
            val cacheId = clip.id.trim()
            // Blank or "asset:" ids cannot be edited, so this fails without a network call.
            if (cacheId.isBlank() || cacheId.startsWith("asset:")) {
                onResult(false, AppTexte.s(R.string.wbmb_nicht_bearbeitbar), false)
                return
            }
            val istPublic = sicht == "public"
            val response = api.updateClip(
                cacheId,
                ClipUpdateRequest(
                    titel = neuerTitel,
                    text = neuerText,
                    isPublic = istPublic.takeIf { it != clip.isPublic },
                    fsk = fskKlasse
                )
            )
            val body = response.body()
            // This endpoint may signal success through either ok or success.
            val success = response.isSuccessful && (body?.ok == true || body?.success == true)
            if (success) {
                updateClipInCaches(cacheId) { fresh ->
                    fresh.copy(
                        titel = titel,
                        text = text,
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

        if (ok) {
            // Tabs still loading are added to nachLaufendemLadenErneut, because the update below
            // only drops loaded tabs.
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
        val errorResolved = if (ok) null else (error ?: AppTexte.s(R.string.proffeed_unknown_error))
        // true while the age rating is still pending review
        val alterschonMarkiert = fsk?.pruefung == true || fsk?.fskStatus == "offen"
        onResult(ok, errorResolved, alterschonMarkiert)
    } catch (e: Exception) {
        onResult(false, e.message ?: AppTexte.s(R.string.proffeed_unknown_error), false)
    }
}
