/*
 * Backs a profile card's people list and link opening, exposing each piece of state to the UI as a
 * read-only StateFlow. openPeople posts a loading state, fetches the list and then swaps in either
 * the users or an error message. closePeople clears the list. openLink resolves a link into
 * linkEvent while linkBusy turns away repeated taps, and consumeLinkEvent must reset the event
 * once the UI has handled it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.ProfileLink
import de.quaririx.app.data.remote.ProfileCardApi
import de.quaririx.app.data.remote.resolveProfileLinkTarget
import de.quaririx.app.data.remote.serverError
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@HiltViewModel
class ProfileCardViewModel @Inject constructor(
    @Named("stream") retrofit: Retrofit,
    @Named("stream") private val client: OkHttpClient,
) : ViewModel() {
    private val api = retrofit.create(ProfileCardApi::class.java)

    /**
     * Null means no list is open; a non-null state carries the list kind plus a loading flag,
     * users or an error.
     */
    private val _people = MutableStateFlow<ProfilePeopleState?>(null)
    val people: StateFlow<ProfilePeopleState?> = _people.asStateFlow()
    /**
     * Holds the latest link result until consumeLinkEvent clears it, so null means nothing is
     * pending.
     */
    private val _linkEvent = MutableStateFlow<Result<Any>?>(null)
    val linkEvent: StateFlow<Result<Any>?> = _linkEvent.asStateFlow()
    private val _linkBusy = MutableStateFlow(false)
    val linkBusy: StateFlow<Boolean> = _linkBusy.asStateFlow()

    fun openPeople(username: String, kind: String) {
        // A blank username is ignored and any open list stays unchanged.
        if (username.isBlank()) return
        _people.value = ProfilePeopleState(kind = kind, loading = true)
        viewModelScope.launch {
            val next = try {
                val response = api.getPeople(username, kind, 100)
                if (response.isSuccessful) {
                    val body = response.body()
                    ProfilePeopleState(
                        kind = kind,
                        users = when (kind) {
                            "followers" -> body?.followerUsers
                            "following" -> body?.followingUsers
                            else -> body?.users
                        } ?: emptyList(),
                    )
                } else {
                    ProfilePeopleState(
                        kind = kind,
                        error = response.serverError(AppTexte.s(R.string.pubprof_list_load_failed)),
                    )
                }
            } catch (_: Exception) {
                ProfilePeopleState(kind = kind, error = AppTexte.s(R.string.pubprof_no_connection))
            }
            // The result is applied only while a list of the same kind is still showing. A list
            // closed in the meantime stays closed, and a reply for a different kind does not
            // overwrite the current one.
            if (_people.value?.kind == kind) _people.value = next
        }
    }

    fun closePeople() { _people.value = null }

    fun openLink(link: ProfileLink) {
        // Taps are ignored while a link is still being resolved.
        if (_linkBusy.value) return
        viewModelScope.launch {
            _linkBusy.value = true
            _linkEvent.value = resolveProfileLinkTarget(client, link.openUrl)
            _linkBusy.value = false
        }
    }

    fun consumeLinkEvent() { _linkEvent.value = null }
}
