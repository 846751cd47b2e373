/*
 * Runs one share session: it takes the shared media or a link, tracks login and account gates, and
 * then either uploads the media and publishes it through a draft call followed by a publish call,
 * or posts the link in one request. All progress, errors and flags go into one ShareUiState held
 * in _state and exposed read-only as state. init records the session account in startKonto,
 * refreshLogin may adopt an account and then runs checkGates and ladeVorschau, and post acts only
 * while kontoUnveraendert still matches that account. Media uploads run one after another with
 * retries, and temporary files are deleted when each post attempt ends.
 */
package de.quaririx.app.share

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.LinkBeitragRequest
import de.quaririx.app.data.model.LinkVorschau
import de.quaririx.app.data.model.MediaDraftRequest
import de.quaririx.app.data.model.MediaPublishRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.konten.LaufendeUebertragungen
import de.quaririx.app.update.AppUpdateManager
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Lädt geteilte Medien (ein Video oder bis zu 12 Bilder) hoch und veröffentlicht sie als Beitrag;
 *  ein geteilter Link wird als Link-Beitrag gepostet. */
@HiltViewModel
class ShareViewModel @Inject constructor(
    internal val api: StreamApiService,
    private val tokenStore: TokenStore,
    @ApplicationContext internal val context: Context
) : ViewModel() {
    /**
     * Every write goes through update, so changes made by several coroutines each copy the latest
     * state instead of overwriting one another.
     */
    internal val _state = MutableStateFlow(ShareUiState())
    val state: StateFlow<ShareUiState> = _state.asStateFlow()
    /**
     * Neither flag is ever reset, so init and checkGates each take effect at most once for the
     * lifetime of this ViewModel.
     */
    private var initialized = false
    private var gatesChecked = false
    /** Konto, das zum Start der Share-Sitzung eingeloggt war. Wenn ein anderes eingeloggt ist
     *  (Zugangsdaten gewechselt), wird die Sitzung abgebrochen, bevor irgendein Upload startet. */
    private var startKonto: String? = null

    /** Prüft einmal pro Sitzung, ob ein Pflicht-Update ansteht, ein Geburtsdatum fehlt oder eine
     *  Eltern-Zustimmung nötig ist, und setzt den passenden Hinweis. Fehler führen zu keinem Hinweis. */
    private fun checkGates() {
        // The flag is set before the coroutine starts, so repeated refreshLogin calls cannot start
        // a second check while the first one is still running.
        if (gatesChecked) return
        gatesChecked = true
        viewModelScope.launch {
            val hint = try {
                // Pflicht-Update zuerst.
                val update = AppUpdateManager.checkForUpdate(context)
                // A mandatory update wins over every other gate, and in that case no age-gate
                // request is sent at all.
                when {
                    update != null && update.mandatory ->
                        AppTexte.s(R.string.sharevm_update_first)
                    else -> {
                        val user = api.getAgeGateMe()
                            .takeIf { it.isSuccessful }?.body()?.user
                        when {
                            // An unsuccessful response gives a null user, which is treated the
                            // same as a guest: no hint is shown.
                            user == null || user.isGuest -> null
                            user.birthDate.isNullOrBlank() ->
                                AppTexte.s(R.string.sharevm_confirm_birthdate)
                            else -> {
                                val youth = api.getYouthStatus()
                                    .takeIf { it.isSuccessful }?.body()
                                // The parent-consent hint appears only when parentRequired is true
                                // and the parent status is not "pending". If parent is null, the
                                // status is null, which differs from "pending", so the hint
                                // appears; with "pending" it does not.
                                if (youth?.parentRequired == true &&
                                    youth.parent?.status != "pending"
                                ) {
                                    AppTexte.s(R.string.sharevm_parent_consent)
                                } else {
                                    null
                                }
                            }
                        }
                    }
                }
            } catch (_: Throwable) {
                // Any throwable, network errors included, counts as no hint, and checking is still
                // cleared on the next line.
                null
            }
            _state.update { it.copy(blocker = hint, checking = false) }
        }
    }

    /** Übernimmt beim ersten Aufruf die geteilten Medien oder, ohne Medien, den geteilten Link. */
    fun init(items: List<SharedItem>, linkText: String? = null) {
        if (initialized) return
        initialized = true
        // Sitzungsstart-Konto merken: spaetere Kontowechsel brechen die Sitzung ab (vor JEDEM Upload).
        startKonto = tokenStore.username?.lowercase()
        // Media always wins over a link. The link path is taken only when no items were shared,
        // and it leaves items empty.
        if (items.isEmpty() && linkText != null) {
            _state.update { it.copy(loggedIn = tokenStore.isLoggedIn && !tokenStore.isGuestMode, link = linkText) }
            return
        }
        // Ein Video hat Vorrang; sonst nur Bilder, höchstens MAX_IMAGES.
        val videos = items.filter { it.isVideo }
        // Example: two videos and five images give one video and ignored 6, which shows the
        // one-video message. Fifteen images and a PDF give 12 images and ignored 4, which shows
        // the max-images message even though one of the ignored items was not an image.
        val chosen = if (videos.isNotEmpty()) videos.take(1) else items.filter { it.mimeType.startsWith("image/") }.take(MAX_IMAGES)
        val ignored = items.size - chosen.size
        _state.update {
            it.copy(
                items = chosen,
                loggedIn = tokenStore.isLoggedIn && !tokenStore.isGuestMode,
                error = when {
                    // This check comes first, so a share with nothing usable always shows this
                    // message whatever was ignored.
                    chosen.isEmpty() -> AppTexte.s(R.string.sharevm_only_photos_videos)
                    ignored > 0 && videos.isNotEmpty() -> AppTexte.s(R.string.sharevm_only_one_video)
                    ignored > 0 -> AppTexte.s(R.string.sharevm_max_images, MAX_IMAGES)
                    else -> null
                }
            )
        }
    }

    /** Stimmt das aktuell eingeloggte Konto noch mit dem Sitzungsstart-Konto ueberein? Verhindert,
     *  dass geteilte Medien/Beitraege in ein anderes Konto AUSSER dem der Sitzung abfliessen. */
    fun kontoUnveraendert(): Boolean {
        val jetzt = tokenStore.username?.lowercase()
        // A null startKonto also counts as a change, so posting is only possible once a session
        // account has been recorded by init or refreshLogin.
        if (startKonto != null && jetzt == startKonto) return true
        _state.update { it.copy(kontoGewechselt = true) }
        return false
    }

    fun post(ageRating: String) {
        val st = _state.value
        // The account check runs before both the media path and the link path, and a mismatch sets
        // kontoGewechselt.
        if (!st.canPost || !kontoUnveraendert()) return
        // Ohne Altersangabe wird nicht veroeffentlicht.
        val fsk = de.quaririx.app.ui.screens.shared.FskStufe.zuFsk(ageRating)
        if (fsk == null) {
            _state.update { it.copy(error = AppTexte.s(R.string.fsk_pflicht_fehlt)) }
            return
        }
        // If no media level can be derived, the method returns without setting any error.
        val mediaStufe = de.quaririx.app.ui.screens.shared.FskStufe.zuMedienStufe(fsk) ?: return
        if (st.istLink) { postLink(mediaStufe); return }
        _state.update { it.copy(busy = true, progress = 3, status = AppTexte.s(R.string.sharevm_uploading), error = null) }
        viewModelScope.launch {
            // Läuft gerade ein Kontowechsel, wird nichts hochgeladen.
            if (!LaufendeUebertragungen.beginn()) {
                _state.update { it.copy(busy = false, error = AppTexte.s(R.string.konten_wechsel_laeuft)) }
                return@launch
            }
            // This list collects the local files produced while uploading, and the finally block
            // deletes them whether the post succeeds or fails.
            val createdFiles = mutableListOf<File>()
            try {
                val assetIds = mutableListOf<String>()
                // Uploads run one at a time in item order, so assetIds keeps the shared order and
                // the first entry belongs to the first item.
                st.items.forEachIndexed { index, item ->
                    _state.update { it.copy(status = if (st.items.size > 1) AppTexte.s(R.string.sharevm_uploading_n, index + 1, st.items.size) else AppTexte.s(R.string.sharevm_uploading)) }
                    // The snapshot st from the moment of posting is used, so caption or item
                    // changes made after tapping post do not affect this run.
                    assetIds.add(upload(item, st, mediaStufe, index, st.items.size, createdFiles))
                }
                _state.update { it.copy(progress = 92, status = AppTexte.s(R.string.sharevm_saving_post)) }

                val mediaType = if (st.isVideo) "video" else "image"
                // The title is the first caption line, cut to 80 characters. A caption such as a
                // newline followed by text has a blank first line and falls back to "Clip" or
                // "Bilder".
                val title = st.caption.lineSequence().firstOrNull()?.take(80)?.takeIf { it.isNotBlank() }
                    ?: (if (st.isVideo) "Clip" else "Bilder")
                // Mehr als ein Bild: Asset-IDs in Reihenfolge in den Metadaten; assetId ist das erste Bild.
                val galleryMetadata: JsonObject? = if (assetIds.size > 1) {
                    // The same array is added under two key spellings, so a reader of either key
                    // gets the identical ordered list.
                    val idArray = JsonArray().also { array -> assetIds.forEach { array.add(it) } }
                    JsonObject().apply {
                        addProperty("source", "android_share")
                        add("asset_ids", idArray)
                        add("assetIds", idArray)
                    }
                } else {
                    JsonObject().apply { addProperty("source", "android_share") }
                }
                // The locally made id is "draft_" followed by the 32 hex digits of a random UUID
                // without dashes.
                val draftId = "draft_" + UUID.randomUUID().toString().replace("-", "")
                val draft = api.createMediaDraft(
                    MediaDraftRequest(
                        draftId = draftId,
                        assetId = assetIds.first(),
                        title = title,
                        caption = st.caption,
                        mediaType = mediaType,
                        visibility = "public",
                        ageRating = mediaStufe,
                        isNsfw = de.quaririx.app.ui.screens.shared.FskStufe.istNsfw(fsk),
                        payload = galleryMetadata
                    )
                )
                val draftBody = draft.body()
                // A failed HTTP status, a missing body or ok=false each abort the run with a
                // message that carries the HTTP code.
                if (!draft.isSuccessful || draftBody == null || !draftBody.ok) throw Exception(AppTexte.s(R.string.sharevm_draft_failed, draft.code()))
                // An id returned by the server is preferred for publishing, and the local id is
                // used only when that one is missing or blank.
                val effectiveDraftId = draftBody.effectiveDraftId?.takeIf { it.isNotBlank() }
                    ?: draftId

                _state.update { it.copy(progress = 96, status = AppTexte.s(R.string.sharevm_publishing)) }
                val pub = api.publishMediaDraft(
                    MediaPublishRequest(
                        draftId = effectiveDraftId,
                        assetId = assetIds.first(),
                        assetIds = if (assetIds.size > 1) assetIds else null,
                        title = title,
                        caption = st.caption,
                        visibility = "public",
                        ageRating = mediaStufe,
                        isNsfw = de.quaririx.app.ui.screens.shared.FskStufe.istNsfw(fsk)
                    )
                )
                val pubBody = pub.body()
                if (!(pub.isSuccessful && pubBody != null && pubBody.ok)) {
                    // A failed publish is still treated as success when the asset shows up in the
                    // private media list.
                    val recovered = recoverPublishedAsset(assetIds.first(), mediaType)
                    if (!recovered) {
                        throw Exception(pubBody?.message ?: AppTexte.s(R.string.sharevm_publish_failed, pub.code()))
                    }
                }
                // A 202 reply shows the pending message. After a successful recovery the code is
                // not 202, so the published message appears.
                _state.update { it.copy(busy = false, progress = 100, status = if (pub.code() == 202) AppTexte.s(R.string.sharevm_uploaded_pending) else AppTexte.s(R.string.sharevm_published), done = true) }
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own branch to
                // reach the UI instead of escaping.
                _state.update { it.copy(busy = false, error = AppTexte.s(R.string.sharevm_out_of_memory)) }
            } catch (e: Exception) {
                _state.update { it.copy(busy = false, error = e.message ?: AppTexte.s(R.string.sharevm_unknown_error)) }
            } finally {
                LaufendeUebertragungen.ende()
                // NonCancellable lets the file cleanup finish even when viewModelScope is being
                // cancelled as the ViewModel is cleared.
                kotlinx.coroutines.withContext(kotlinx.coroutines.NonCancellable + kotlinx.coroutines.Dispatchers.IO) {
                    createdFiles.forEach { runCatching { if (it.exists()) it.delete() } }
                    createdFiles.clear()
                }
            }
        }
    }

    /** Lädt einmalig die Vorschau zum geteilten Link; ohne verwertbare Antwort enthält sie nur den Link. */
    private fun ladeVorschau() {
        val st = _state.value
        val link = st.link
        // These guards prevent a second request while one is loading or once a preview exists.
        if (link == null || st.vorschau != null || st.vorschauLaedt) return
        _state.update { it.copy(vorschauLaedt = true) }
        viewModelScope.launch {
            // Exceptions become a null response, which leads to the fallback preview that holds
            // only the link.
            val resp = runCatching { api.linkVorschau(link) }.getOrNull()
            val body = resp?.body()
            _state.update {
                it.copy(
                    error = if (resp != null && resp.code() == 400) AppTexte.s(R.string.sharelink_invalid) else it.error,
                    vorschau = (if (resp != null && resp.isSuccessful) body?.vorschau else null) ?: LinkVorschau(link),
                    vorschauLaedt = false
                )
            }
        }
    }

    /**
     * Unlike the media path, this does not register with LaufendeUebertragungen and makes no
     * retries.
     */
    private fun postLink(mediaStufe: String) {
        val st = _state.value
        val link = st.link ?: return
        _state.update { it.copy(busy = true, progress = 40, status = AppTexte.s(R.string.sharevm_publishing), error = null) }
        viewModelScope.launch {
            try {
                val resp = api.linkBeitrag(LinkBeitragRequest(link, st.caption, mediaStufe))
                // 401 = Konto/Sitzung beendet: Beitrag niemals als erfolgreich melden.
                if (resp.code() == 401) throw Exception(AppTexte.s(R.string.sharevm_relogin))
                val body = resp.body()
                if (resp.isSuccessful && body?.ok == true) {
                    _state.update { it.copy(busy = false, progress = 100, status = AppTexte.s(R.string.sharelink_posted), done = true) }
                } else {
                    // The server's error text is used when present; otherwise the message shows,
                    // for example, "HTTP 500".
                    throw Exception(AppTexte.s(R.string.sharelink_failed, body?.error ?: "HTTP ${resp.code()}"))
                }
            } catch (e: Exception) {
                _state.update { it.copy(busy = false, error = e.message ?: AppTexte.s(R.string.sharevm_unknown_error)) }
            }
        }
    }

    /** Prüft nach fehlgeschlagenem Veröffentlichen nach, ob der Beitrag dennoch angelegt wurde. */
    private suspend fun recoverPublishedAsset(assetId: String, mediaType: String): Boolean =
        withContext(Dispatchers.IO) {
            // There are up to three polls, waiting 650, 1300 and 1950 ms after each miss. That is
            // about 3.9 seconds in total, including the wait after the last miss.
            repeat(3) {
                // A missing body counts as an empty list, meaning a miss. An exception thrown by
                // the call is not caught here and reaches post's catch.
                val privateMedia = api.getPrivateMedia().body()?.items.orEmpty()
                // The asset is matched under its bare id and its "m_", "m_video_" and "m_img_"
                // prefixed forms.
                val mediaId = "m_" + assetId
                val exists = privateMedia.any { item ->
                    item.id == mediaId ||
                        item.id == assetId ||
                        item.id == "m_video_$assetId" ||
                        item.id == "m_img_$assetId"
                }
                if (exists) return@withContext true
                kotlinx.coroutines.delay(650L * (it + 1))
            }
            false
        }

    private suspend fun upload(item: SharedItem, st: ShareUiState, mediaStufe: String, index: Int, total: Int, createdFiles: MutableList<File>): String =
        withContext(Dispatchers.IO) {
            // Bis zu drei Versuche; der Upload gilt erst mit einer Asset-ID vom Server als erfolgreich.
            // Laden, Verkleinern (Formate, die der Server nicht direkt annimmt, als JPEG) und das
            // Senden an api/upload/media übernimmt uploadItem (ShareViewModelUpload.kt).
            var lastError: Throwable? = null
            // Attempts are numbered 0, 1 and 2, with waits of 1.5 s after the first failure and 4
            // s after the second.
            repeat(3) { attempt ->
                try {
                    return@withContext uploadItem(index, total, item, st, mediaStufe, createdFiles)
                } catch (error: Throwable) {
                    // Cancellation is rethrown right away, so a cancelled coroutine is never
                    // retried or turned into an error message.
                    if (error is kotlinx.coroutines.CancellationException) throw error
                    lastError = error
                    // Running out of memory is not retried. The third failure is wrapped with its
                    // cause so post shows its message.
                    if (error is OutOfMemoryError || attempt == 2) {
                        throw Exception(
                            error.message ?: AppTexte.s(R.string.sharevm_upload_failed, AppTexte.s(R.string.sharevm_unknown_error)),
                            error
                        )
                    }
                    kotlinx.coroutines.delay(if (attempt == 0) 1_500L else 4_000L)
                }
            }
            throw Exception(
                lastError?.message
                    ?: AppTexte.s(R.string.sharevm_upload_not_confirmed),
                lastError
            )
        }

    /** Anderes Konto eingeloggt (z.B. Zugangsdaten gewechselt)? Dann wird der Kontowechsel vorgemerkt.
     *  Sonst wird der Anmeldestatus aktualisiert und, wenn angemeldet, werden die Hürden geprüft
     *  und die Link-Vorschau geladen. */
    fun refreshLogin() {
        val jetzt = tokenStore.username?.lowercase()
        // War beim Sitzungsstart kein Konto eingeloggt, wird das jetzt eingeloggte (kein Gast) als
        // Sitzungskonto gemerkt; jeder spaetere Unterschied gilt als Kontowechsel.
        if (startKonto == null && jetzt != null && !tokenStore.isGuestMode) startKonto = jetzt
        // Names are lowercased on both sides, so a difference only in letter case is not treated
        // as a change of account.
        if (startKonto != null && jetzt != startKonto) {
            _state.update { it.copy(kontoGewechselt = true) }
            return
        }
        _state.update { it.copy(loggedIn = tokenStore.isLoggedIn && !tokenStore.isGuestMode) }
        // Gates and the link preview are loaded only for a logged-in non-guest user. The gate
        // check still runs only once because of gatesChecked.
        if (_state.value.loggedIn) {
            checkGates()
            ladeVorschau()
        }
    }

    /**
     * Longer input is cut silently to its first 2200 characters.
     */
    fun setCaption(v: String) = _state.update { it.copy(caption = v.take(2200)) }
    fun setRights(v: Boolean) = _state.update { it.copy(rightsConfirmed = v) }
    fun zeigeKontakte(v: Boolean) = _state.update { it.copy(kontaktWahl = v) }

    companion object {
        /**
         * This limit is used both to trim the chosen images and as the number shown in the
         * max-images message.
         */
        const val MAX_IMAGES = 12
        private const val MAX_IMAGE_SIDE = 2560
        /** Bildformate, die direkt hochgeladen werden; übrige werden lokal als JPEG bereitgestellt. */
        internal val SERVER_IMAGE_TYPES = setOf("image/jpeg", "image/png", "image/gif", "image/webp", "image/avif")
    }
}
