/*
 * Loads the host's sound list from the stream API and publishes it, together with the query,
 * loading flag and error, as one observable state. Typing goes through a 250 ms debounce, then to
 * loadSounds, which cancels any earlier load so only the newest query's result lands. Trim saves
 * and favorite toggles are sent for remote sounds only, and each one reloads the list after it
 * succeeds.
 */
package de.quaririx.app.ui.screens.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.SoundEditRequest
import de.quaririx.app.data.model.SoundItem
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HostSoundViewModel @Inject constructor(private val api: StreamApiService) : ViewModel() {
    /**
     * Every change goes through update, so coroutines writing different fields don't overwrite
     * each other.
     */
    private val _state = MutableStateFlow(HostSoundState())
    val state = _state.asStateFlow()

    /**
     * These handles let a newer keystroke or load cancel the older one.
     */
    private var searchJob: Job? = null
    private var loadJob: Job? = null

    init { loadSounds() }

    /**
     * The default query is read from state when the call is made.
     */
    private fun loadSounds(query: String = _state.value.query) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            try {
                // A blank query is sent as null, so whitespace alone asks for the unfiltered list.
                val result = api.getSounds(query.ifBlank { null })
                // A non-successful response gives an empty list, which leads to the built-in
                // fallback rather than an error.
                val remote = if (result.isSuccessful) result.body()?.sounds.orEmpty().map { it.toSoundOption() } else emptyList()
                // Without remote sounds the built-in options are shown instead; the first built-in option always comes last.
                _state.update {
                    it.copy(
                        sounds = remote.ifEmpty { getSoundOptions().drop(1) } + getSoundOptions().take(1),
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so a load cancelled by a newer one isn't shown as an error.
                throw e
            } catch (e: Exception) {
                // Only exceptions set the error, and the previous sounds stay visible.
                _state.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    /**
     * A favorite gets the localized favorite label as its source, and any other sound gets the
     * fixed source name.
     */
    private fun SoundItem.toSoundOption() = SoundOption(
        id = id.toString(),
        title = name,
        source = if (isFavorite) AppTexte.s(R.string.streamsetup_sound_favorite) else "QuariRix",
        tag = insertMode,
        isFavorite = isFavorite,
        trimStartMs = trimStartMs,
        trimEndMs = trimEndMs,
    )

    fun onQuery(query: String) {
        _state.update { it.copy(query = query) }
        // Cancelling stops a pending delay; loadSounds itself cancels any request still in
        // flight.
        searchJob?.cancel()
        // Debounce typing before searching.
        searchJob = viewModelScope.launch {
            // Typing "a" then "ab" within 250 ms cancels the first job, so only "ab" is searched.
            kotlinx.coroutines.delay(250)
            loadSounds(query)
        }
    }

    fun saveTrim(sound: SoundOption, trimStartMs: Int, trimEndMs: Int?) {
        // Options whose id isn't an integer return here and send nothing.
        val remoteSoundId = sound.id.toIntOrNull() ?: return
        viewModelScope.launch {
            runCatching {
                // The insert mode is always "intro", whatever the option's tag.
                api.saveSoundEdit(
                    remoteSoundId,
                    SoundEditRequest(
                        startMs = trimStartMs,
                        endMs = trimEndMs,
                        insertMode = "intro",
                    ),
                )
            }.onSuccess {
                // Reloads with the query current at success time, and a thrown failure leaves the
                // list unchanged.
                loadSounds(_state.value.query)
            }
        }
    }

    fun toggleFavorite(sound: SoundOption) {
        val remoteSoundId = sound.id.toIntOrNull() ?: return
        viewModelScope.launch {
            runCatching {
                // The call is chosen from the option's current flag, and the new state comes from
                // the reload, not from a local flip.
                if (sound.isFavorite) api.unfavoriteSound(remoteSoundId) else api.favoriteSound(remoteSoundId)
            }.onSuccess {
                loadSounds(_state.value.query)
            }
        }
    }
}
