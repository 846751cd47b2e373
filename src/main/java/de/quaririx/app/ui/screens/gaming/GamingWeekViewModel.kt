/*
 * Loads the Spektakel state from the repository into a StateFlow, with a separate loading flag,
 * and reloads whenever the socket reports a battle end. Construction starts the first load and
 * registers the listener, and onCleared removes that same listener instance. Callers observe state
 * and isLoading and may call load again to refresh.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.SpektakelState
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.SpektakelRepository
import io.socket.emitter.Emitter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GamingWeekViewModel @Inject constructor(
    private val repository: SpektakelRepository,
    private val tokenStore: TokenStore,
) : ViewModel() {
    private val _state = MutableStateFlow(SpektakelState())
    val state: StateFlow<SpektakelState> = _state.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    // Current user info for highlighting their row
    val currentUsername: String = tokenStore.getUsername() ?: ""
    
    // Socket listener for real-time updates
    private val socketListener = Emitter.Listener { args ->
        android.util.Log.d("GamingWeekVM", "Battle end event: ${args.getOrNull(0)}")
        load() // Refresh when a battle ends
    }

    init {
        load()
        setupRealTimeUpdates()
    }
    
    private fun setupRealTimeUpdates() {
        try {
            SocketManager.onSpektakelBattleEnd(socketListener)
        } catch (e: Exception) {
            android.util.Log.w("GamingWeekVM", "Failed to setup socket listener: ${e.message}")
        }
    }

    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            // Only a success replaces the state; on failure the previous value stays and the flag
            // still goes back to false.
            repository.getSpektakelState().onSuccess { _state.value = it }
            _isLoading.value = false
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        try {
            SocketManager.offSpektakelBattleEnd(socketListener)
        } catch (e: Exception) {
            android.util.Log.w("GamingWeekVM", "Failed to remove socket listener: ${e.message}")
        }
    }
}
