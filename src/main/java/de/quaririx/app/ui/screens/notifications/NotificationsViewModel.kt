/*
 * Keeps the notification list and the unread count in one MutableStateFlow, exposed read-only as
 * state. load runs once at construction and again on each call, turning isLoading on and off
 * around the request. On a failed response, a null body or an exception, only isLoading is reset,
 * so the old items stay. markRead and markAllRead change the local state first and then send the
 * server call in the background, ignoring any failure without rolling back.
 */
package de.quaririx.app.ui.screens.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.remote.StreamApiService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the user's notifications and marks them read on the server.
 */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {
    private val _state = MutableStateFlow(NotifState())
    val state: StateFlow<NotifState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            try {
                val r = api.getNotifications()
                val body = r.body()
                if (r.isSuccessful && body != null) {
                    _state.update { it.copy(items = body.notifications, unread = body.unread, isLoading = false) }
                } else {
                    _state.update { it.copy(isLoading = false) }
                }
            } catch (_: Exception) {
                _state.update { it.copy(isLoading = false) }
            }
        }
    }

    fun markRead(id: Int) {
        // An unknown id or an already-read item returns early, so the count is not lowered twice.
        val n = _state.value.items.firstOrNull { it.id == id } ?: return
        if (n.isRead) return
        // Only the matching item is replaced by a read copy; unread drops by one but never below
        // 0.
        _state.update { s ->
            s.copy(
                items = s.items.map { if (it.id == id) it.copy(isRead = true) else it },
                unread = (s.unread - 1).coerceAtLeast(0)
            )
        }
        // Sent after the local change; an exception is swallowed and the item stays read locally.
        viewModelScope.launch {
            try {
                api.markNotificationRead(id.toString())
            } catch (_: Exception) {
            }
        }
    }

    fun markAllRead() {
        _state.update { s -> s.copy(items = s.items.map { it.copy(isRead = true) }, unread = 0) }
        viewModelScope.launch {
            try {
                api.markAllRead()
            } catch (_: Exception) {
            }
        }
    }
}
