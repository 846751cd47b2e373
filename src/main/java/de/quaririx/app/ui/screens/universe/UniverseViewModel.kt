/*
 * Backs the universe and civilization screens with two separate state flows: one for the viewed
 * universe and its social counts, and one for civilizations and the feed of the selected one. Each
 * public method launches a coroutine in viewModelScope, calls one or more API services and folds
 * the results into state through update, so concurrent calls merge field by field instead of
 * overwriting each other. Failures become an error string in state, a callback argument or are
 * dropped, depending on the method. Creating an announcement or event triggers a feed reload
 * before the caller is told the result.
 */
package de.quaririx.app.ui.screens.universe

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CivilizationItem
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.FrakAnnouncement
import de.quaririx.app.data.model.FrakEvent
import de.quaririx.app.data.model.UniverseUpdateRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UniverseViewModel @Inject constructor(
    private val api: CommunityApiService,
    private val streamApi: StreamApiService,
    private val tokenStore: TokenStore
) : ViewModel() {

    /**
     * Single source of truth for the universe screen; only this class writes it, and the UI reads
     * the read-only view below.
     */
    private val _state = MutableStateFlow(UniverseUiState())
    val state: StateFlow<UniverseUiState> = _state.asStateFlow()

    /**
     * Read fresh on every access, so it follows the token store; it yields an empty string when no
     * username is stored.
     */
    val myUsername: String
        get() = tokenStore.getUsername() ?: ""

    fun setStreamInUniverse(v: Boolean) {
        _state.update { it.copy(streamInUniverse = v) }
    }

    /**
     * Clears any previous error before the request. A non-2xx reply shows the HTTP code in the
     * message. A successful reply with a null body also sets universe to null. An exception stores
     * its message, which may itself be null.
     */
    fun loadMyUniverse() = viewModelScope.launch {
        _state.update { it.copy(isLoading = true, error = null) }
        try {
            val r = api.getMyUniverse()
            if (r.isSuccessful) _state.update { it.copy(isLoading = false, universe = r.body()) }
            else _state.update { it.copy(isLoading = false, error = AppTexte.s(R.string.universe_scr_error_code, r.code())) }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, error = e.message) }
        }
    }

    /**
     * Runs in two phases inside one coroutine. The universe request runs first, and the social
     * stats request runs afterwards whatever the outcome of the first.
     */
    fun loadUniverseByUsername(username: String) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true, error = null) }
        try {
            val r = api.getUniverseByUsername(username)
            if (r.isSuccessful) _state.update { it.copy(isLoading = false, universe = r.body()) }
            else _state.update { it.copy(isLoading = false, error = AppTexte.s(R.string.universe_scr_not_found)) }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, error = e.message) }
        }
        // Stats failures are swallowed on purpose here, so the universe result or error above
        // stays on screen. In that case followers, following and isFollowingUser keep their
        // earlier values.
        try {
            val s = streamApi.getSocialStats(username)
            if (s.isSuccessful) {
                val body = s.body()
                if (body != null) _state.update { it.copy(followers = body.followers, following = body.following, isFollowingUser = body.isFollowing) }
            }
        } catch (_: Exception) {}
    }

    /**
     * isJoining guards the join action independently of isLoading. onJoined fires only when a
     * non-null universe results.
     */
    fun joinUniverse(username: String, onJoined: (Community) -> Unit = {}) = viewModelScope.launch {
        _state.update { it.copy(isJoining = true, error = null) }
        try {
            val r = api.joinUniverse(username)
            if (r.isSuccessful) {
                val existing = _state.value.universe
                // A body with a non-zero id is trusted as the server's view. Otherwise the cached
                // universe is patched locally, and the let clamps overflow: with memberCount at
                // Int.MAX_VALUE the increment wraps negative, is less than the old count, so the
                // old count is kept. With no cached universe and no usable body, updated is null.
                val updated = r.body()?.takeIf { it.id != 0 } ?: existing?.copy(
                    memberCount = (existing.memberCount + 1).let { if (it < existing.memberCount) existing.memberCount else it },
                    isMemberResponse = true
                )
                _state.update { it.copy(isJoining = false, error = null, universe = updated) }
                if (updated != null) onJoined(updated)
            } else {
                // The server's error text is shown as is when it is not blank; otherwise a
                // localized fallback is used.
                val msg = r.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.universe_scr_join_failed)
                _state.update { it.copy(isJoining = false, error = msg) }
            }
        } catch (e: Exception) {
            _state.update { it.copy(isJoining = false, error = e.message ?: AppTexte.s(R.string.universe_scr_join_failed)) }
        }
    }

    /**
     * Has no loading flag and reports no errors. The state changes only when the server returns
     * success, replacing the universe with the reply body.
     */
    fun updateSettings(name: String, description: String, notifyEnabled: Boolean) = viewModelScope.launch {
        try {
            val r = api.updateMyUniverse(UniverseUpdateRequest(name, description, notifyEnabled))
            if (r.isSuccessful) _state.update { it.copy(universe = r.body()) }
        } catch (_: Exception) {}
    }

    // --- Civilization ---
    private val _civState = MutableStateFlow(CivilizationState())
    /**
     * Kept apart from state so civilization loading and errors never disturb the universe screen.
     */
    val civState: StateFlow<CivilizationState> = _civState.asStateFlow()

    fun loadCivilizations() {
        viewModelScope.launch {
            _civState.update { it.copy(isLoadingCivs = true, civError = null) }
            try {
                val civs = streamApi.getCivilizations()
                val list: List<CivilizationItem> =
                    if (civs.isSuccessful) civs.body()?.civilizations ?: emptyList() else emptyList()
                // A failed or thrown profile request becomes null, so the user record below serves
                // as the fallback source.
                val profile = runCatching {
                    val r = streamApi.getMyProfile()
                    if (r.isSuccessful) r.body() else null
                }.getOrNull()
                // The user record is only fetched when the profile lacks the current choice
                val user = if (!profile?.selectedCivilizationId.isNullOrBlank() &&
                    !profile?.selectedCivilizationChosenAt.isNullOrBlank()
                ) {
                    null
                } else {
                    runCatching {
                        val r = streamApi.getMe()
                        if (r.isSuccessful) r.body() else null
                    }.getOrNull()
                }
                // Non-blank profile values win field by field, so the id and the timestamp may come from
                // different sources.
                val currentCiv = profile?.selectedCivilizationId?.takeIf { it.isNotBlank() } ?: user?.selectedCivilizationId
                val selectedAt = profile?.selectedCivilizationChosenAt?.takeIf { it.isNotBlank() } ?: user?.selectedCivilizationChosenAt
                // Stays 0 when no timestamp exists, it cannot be parsed or the 90 days are over.
                // The UI therefore reads 0 as "may change now".
                var daysLeft = 0
                if (selectedAt != null) {
                    try {
                        // The pattern has no zone, so the text is read in the device's default
                        // time zone, and parse(String) ignores trailing characters such as
                        // fractions or a zone suffix. A null parse result falls back to now, which
                        // gives 90.
                        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(selectedAt) ?: Date()
                        // 90 days minus the full days elapsed since the choice
                        val remaining = 90 - ((System.currentTimeMillis() - date.time) / 86400000).toInt()
                        // Example: chosen 10 days and 5 hours ago, so 10 full days and remaining
                        // 80. Chosen 95 days ago gives -5, which is discarded and daysLeft stays
                        // 0.
                        if (remaining >= 0) daysLeft = remaining
                    } catch (_: Exception) {}
                }
                // A failed civilization list request still completes here, with an empty list and
                // no civError.
                _civState.update { it.copy(
                    civilizations = list,
                    currentCivilization = currentCiv,
                    civilizationChosenAt = selectedAt,
                    daysUntilChange = daysLeft,
                    isLoadingCivs = false
                ) }
                Log.d("UniverseVM", "Loaded ${list.size} civs, current: $currentCiv, daysLeft: $daysLeft")
            } catch (e: Exception) {
                Log.e("UniverseVM", "loadCivilizations: ${e.message}")
                _civState.update { it.copy(isLoadingCivs = false, civError = e.message) }
            }
        }
    }

    // --- Frak Feed ---
    fun loadFrakFeed(civId: String) {
        // The two requests run one after the other. A non-2xx reply yields an empty list for that
        // half only. An exception keeps the previous announcements and events and only clears the
        // loading flag.
        viewModelScope.launch {
            _civState.update { it.copy(isLoadingFeed = true) }
            runCatching {
                val posts = streamApi.getFrakAnnouncements(civId)
                val events = streamApi.getFrakEvents(civId)
                val announcements = posts.takeIf { it.isSuccessful }?.body()?.announcements.orEmpty()
                val events2 = events.takeIf { it.isSuccessful }?.body()?.events.orEmpty()
                announcements to events2
            }.onSuccess { (a, e) ->
                _civState.update { it.copy(isLoadingFeed = false, announcements = a, events = e) }
            }.onFailure {
                _civState.update { it.copy(isLoadingFeed = false) }
            }
        }
    }

    /**
     * The id is sent under both keys. On success the state is set locally without reloading,
     * starting a fresh 90-day countdown from now.
     */
    fun chooseCivilization(civId: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                val r = streamApi.chooseCivilization(mapOf("civilization" to civId, "civilization_id" to civId))
                if (r.isSuccessful) {
                    _civState.update { s -> s.copy(currentCivilization = civId, civilizationChosenAt = Instant.now().toString(), daysUntilChange = 90) }
                    Log.d("UniverseVM", "Civilization chosen: $civId")
                    onSuccess()
                } else {
                    // Unlike joinUniverse, the error body is used even when blank.
                    val msg = r.errorBody()?.string() ?: AppTexte.s(R.string.universe_scr_error_code, r.code())
                    Log.w("UniverseVM", "chooseCiv error: $msg")
                    onError(msg)
                }
            } catch (e: Exception) {
                Log.e("UniverseVM", "chooseCivilization: ${e.message}")
                onError(e.message ?: AppTexte.s(R.string.universe_scr_unknown_error))
            }
        }
    }

    /**
     * The reply outcome does not decide whether the feed is reloaded.
     */
    fun createAnnouncement(
        civId: String, title: String, content: String, targetAudience: String,
        onDone: (FrakAnnouncement?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val resp = streamApi.createFrakAnnouncement(
                    civId,
                    mapOf("title" to title, "content" to content, "target_audience" to targetAudience)
                )
                // loadFrakFeed only launches its own coroutine, so onDone below usually runs
                // before the refreshed feed arrives in civState.
                loadFrakFeed(civId)
                onDone(if (resp.isSuccessful) resp.body() else null)
            } catch (e: Exception) {
                onDone(null)
            }
        }
    }

    /**
     * startDate is sent exactly as given; no format is checked or converted here.
     */
    fun createEvent(
        civId: String, name: String, description: String,
        startDate: String, targetAudience: String,
        onDone: (FrakEvent?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val resp = streamApi.createFrakEvent(
                    civId,
                    mapOf(
                        "name" to name,
                        "description" to description,
                        "start_date" to startDate,
                        "target_audience" to targetAudience
                    )
                )
                // Reloads even after a failed create, and like createAnnouncement calls onDone
                // without waiting for the reload.
                loadFrakFeed(civId)
                onDone(if (resp.isSuccessful) resp.body() else null)
            } catch (e: Exception) {
                onDone(null)
            }
        }
    }
}
