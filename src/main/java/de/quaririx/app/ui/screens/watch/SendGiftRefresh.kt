/*
 * After a delay, fetches live stats for the trimmed room username and copies the host's funken,
 * credits and runen into the UI state; a failed response or exception leaves the state unchanged.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.delay

class SendGiftRefresh(
    private val viewModel: WatchViewModel,
    private val roomUsername: String,
) {
    suspend operator fun <R> invoke(scope: R) where R : kotlinx.coroutines.CoroutineScope {
        // Wait briefly, then refresh the room's live stats.
        delay(1200)
        try {
            val response = viewModel.api.getLiveStats(roomUsername.trim())
            if (response.isSuccessful) {
                val stats = response.body()
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    hostFunken = watchStatLong(watchStatValue(stats, "funken", "FUNKEN")),
                    hostCredits = watchStatLong(watchStatValue(stats, "credits", "hostCredits", "walletCredits", "wbCoins")),
                    hostRunen = watchStatLong(watchStatValue(stats, "runen", "RUNEN")),
                )
            }
        } catch (exception: Exception) {
        }
    }
}
