/*
 * Holds the user's own profile links and visibility toggles in one MyProfileCardState flow and
 * syncs them with ProfileCardApi. Every network call runs in viewModelScope and writes state as a
 * copy. Each call ends by clearing loading or saving and setting either error or saved. Links are
 * edited locally as keyed EditableProfileLink draft rows; only saveLinks sends the whole set, and
 * the server's answer then replaces the draft. Visibility is written optimistically and rolled
 * back on failure. Both sections share the same loading, saving, error and saved fields, so a
 * message from one section can show in the other.
 */
package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.MyProfileLink
import de.quaririx.app.data.model.MyProfileLinkInput
import de.quaririx.app.data.model.ProfileVisibilitySettings
import de.quaririx.app.data.model.SaveProfileLinksRequest
import de.quaririx.app.data.remote.ProfileCardApi
import de.quaririx.app.data.remote.serverError
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit

/** Hilt-ViewModel für alle Mein-Profil-Bereiche (Links + Sichtbarkeit). */
@HiltViewModel
class MyProfileCardViewModel @Inject constructor(
    @Named("stream") retrofit: Retrofit
) : ViewModel() {

    /**
     * The API proxy is built from the Retrofit instance injected under the name "stream".
     */
    private val api = retrofit.create(ProfileCardApi::class.java)

    /**
     * Every writer reads the current value and copies it. Reads after a suspending call therefore
     * pick up edits made while the request was in flight.
     */
    private val _state = MutableStateFlow(MyProfileCardState())
    val state: StateFlow<MyProfileCardState> = _state.asStateFlow()

    /** Stabile lokale Schlüssel für die Entwurfszeilen. */
    private var nextKey = 1L

    /**
     * Each conversion takes a new key from nextKey, so a reload or save issues fresh keys and keys
     * held from earlier rows stop matching. A null kind, or one not in LINK_KIND_LABELS, becomes
     * "social" (for example "xyz" becomes "social"). A null label or url becomes an empty string.
     */
    private fun MyProfileLink.toEditable(): EditableProfileLink = EditableProfileLink(
        key = nextKey++,
        kind = kind?.takeIf { it in LINK_KIND_LABELS } ?: "social",
        platform = platform,
        label = label.orEmpty(),
        url = url.orEmpty(),
        isHidden = is_hidden,
        clickCount = click_count
    )

    /** Eigene Links laden (mit kind/Klickzahl/Grenze). */
    fun loadLinks() {
        viewModelScope.launch {
            // Starting a load clears any earlier error or saved message before the request.
            _state.value = _state.value.copy(loading = true, error = null, saved = null)
            try {
                val response = api.getMyLinks()
                if (response.isSuccessful) {
                    val body = response.body()
                    // A missing, zero or negative max falls back to 10. For example, max 0 gives
                    // 10 and max 5 gives 5.
                    _state.value = _state.value.copy(
                        loading = false,
                        links = body?.links.orEmpty().map { it.toEditable() },
                        maxLinks = body?.max?.takeIf { it > 0 } ?: 10
                    )
                } else {
                    _state.value = _state.value.copy(
                        loading = false,
                        error = response.serverError(
                            AppTexte.s(R.string.proflinks_load_failed)
                        )
                    )
                }
            } catch (e: Exception) {
                // Any exception maps to the no-connection text, including one thrown while reading
                // the response. The current draft rows stay untouched.
                _state.value = _state.value.copy(
                    loading = false,
                    error = AppTexte.s(R.string.proflinks_no_connection)
                )
            }
        }
    }

    /** Neue *leere* Folgezeile anhängen (kein Vorschlag; bis max Links). */
    fun addLink() {
        val s = _state.value
        // Adding is a silent no-op once the row count reaches maxLinks. For example, 10 rows with
        // maxLinks 10 adds nothing.
        if (s.links.size >= s.maxLinks) return
        _state.value = s.copy(
            links = s.links + EditableProfileLink(key = nextKey++),
            saved = null
        )
    }

    /** Einen Link im Entwurf ändern (stabil über seinen Schlüssel). */
    fun updateLink(key: Long, change: (EditableProfileLink) -> EditableProfileLink) {
        // An unknown key changes no row, but saved is still cleared.
        val s = _state.value
        _state.value = s.copy(
            links = s.links.map { if (it.key == key) change(it) else it },
            saved = null
        )
    }

    /** Einen Link nach oben verschieben (Reihenfolge wird mit Speichern gesetzt). */
    fun moveUp(key: Long) {
        val list = _state.value.links.toMutableList()
        // Swaps the row with its upper neighbour. For example, moveUp on C in [A, B, C] gives [A,
        // C, B].
        val idx = list.indexOfFirst { it.key == key }
        // An index of 0 (already on top) or -1 (key not found) keeps the order, yet the state is
        // still rewritten and saved cleared.
        if (idx > 0) {
            val tmp = list[idx - 1]
            list[idx - 1] = list[idx]
            list[idx] = tmp
        }
        _state.value = _state.value.copy(links = list, saved = null)
    }

    /** Einen Link aus dem Entwurf entfernen (entfernt ihn beim Speichern). */
    fun removeLink(key: Long) {
        val s = _state.value
        // Removal affects only the draft; the server loses the link only because saveLinks sends
        // the full remaining set.
        _state.value = s.copy(links = s.links.filterNot { it.key == key }, saved = null)
    }

    /**
     * Sammeltausch aller Links: sendet das vollständige Set. Leere Zeilen werden
     * nicht gesendet, nur https-URLs sind erlaubt; bei einem Fehler bleibt der
     * Entwurf stehen. `platform` wird mitgeschickt, außer wenn es leer ist oder
     * kind "website" ist.
     */
    fun saveLinks() {
        val s = _state.value
        // Returns while a save is still marked as running.
        if (s.saving) return
        // Leere Zeilen (ohne URL, ohne Bezeichnung) gar nicht erst senden.
        val pending = s.links.filterNot { it.url.isBlank() && it.label.isBlank() }
        // Nur https-URLs zulassen.
        val badIndex = pending.indexOfFirst {
            !it.url.trim().startsWith("https://", ignoreCase = true)
        }
        if (badIndex >= 0) {
            // A validation error is set without launching a request. The draft and saving stay as
            // they were, and saved is not cleared.
            _state.value = s.copy(
                error = AppTexte.s(R.string.proflinks_https_only, badIndex + 1)
            )
            return
        }
        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, saved = null)
            try {
                val response = api.saveMyLinks(
                    SaveProfileLinksRequest(
                        links = pending.map {
                            MyProfileLinkInput(
                                kind = it.kind,
                                platform = it.platform?.takeIf { p -> p.isNotBlank() && it.kind != "website" },
                                label = it.label.trim(),
                                url = it.url.trim(),
                                is_hidden = it.isHidden
                            )
                        }
                    )
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    // The draft is replaced by the server's list with newly issued keys. A null
                    // body yields an empty list.
                    _state.value = _state.value.copy(
                        saving = false,
                        links = body?.links.orEmpty().map { it.toEditable() },
                        saved = AppTexte.s(R.string.proflinks_links_saved)
                    )
                } else {
                    // On a rejected save the draft remains as edited, so the user can retry.
                    _state.value = _state.value.copy(
                        saving = false,
                        error = response.serverError(
                            AppTexte.s(R.string.proflinks_save_failed)
                        )
                    )
                }
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    saving = false,
                    error = AppTexte.s(R.string.proflinks_no_connection)
                )
            }
        }
    }

    /** Eigene Sichtbarkeits-Schalter laden. */
    fun loadVisibility() {
        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, error = null, saved = null)
            try {
                val response = api.getVisibility()
                if (response.isSuccessful) {
                    // A null body falls back to default ProfileVisibilitySettings.
                    _state.value = _state.value.copy(
                        loading = false,
                        visibility = response.body() ?: ProfileVisibilitySettings()
                    )
                } else {
                    _state.value = _state.value.copy(
                        loading = false,
                        error = response.serverError(
                            AppTexte.s(R.string.proflinks_settings_load_failed)
                        )
                    )
                }
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    loading = false,
                    error = AppTexte.s(R.string.proflinks_no_connection)
                )
            }
        }
    }

    /**
     * Sichtbarkeits-Schalter speichern (voller Satz).
     * Optimistisch: sofort sichtbar, bei Fehler zurückgesetzt.
     */
    fun saveVisibility(next: ProfileVisibilitySettings) {
        // The previous settings are captured before the optimistic write, so both failure paths
        // can restore them.
        val previous = _state.value.visibility
        _state.value = _state.value.copy(
            saving = true,
            visibility = next,
            error = null,
            saved = null
        )
        viewModelScope.launch {
            try {
                val resp = api.saveVisibility(next)
                if (resp.isSuccessful) {
                    // The server's returned settings win over next. If the body is null, next is
                    // kept.
                    _state.value = _state.value.copy(
                        saving = false,
                        visibility = resp.body() ?: next,
                        saved = AppTexte.s(R.string.proflinks_saved)
                    )
                } else {
                    // Rolls back to the settings shown before this call, discarding the optimistic
                    // value.
                    _state.value = _state.value.copy(
                        saving = false,
                        visibility = previous,
                        error = resp.serverError(
                            AppTexte.s(R.string.proflinks_settings_save_failed)
                        )
                    )
                }
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    saving = false,
                    visibility = previous,
                    error = AppTexte.s(R.string.proflinks_no_connection)
                )
            }
        }
    }
}
