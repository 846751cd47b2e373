/*
 * Sends one FUNKEN to a named user, then posts a lightning message to the channel, all in one
 * coroutine on the view model scope. A blank target skips the transfer. A failed transfer
 * response, or an exception, puts an error text into the shared state and ends the coroutine
 * before anything is posted. A sent message triggers a reload of that channel, and a failed send
 * is mapped to an error text.
 */
package de.quaririx.app.ui.screens.community

import androidx.lifecycle.viewModelScope
import de.quaririx.app.R
import de.quaririx.app.data.model.TransferRequest
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Überträgt einen FUNKEN an [target] (falls angegeben) und schickt danach "⚡" bzw. "⚡ an @name"
 * in den Kanal [channelId].
 */
internal fun LiteCommunityViewModel.sendQuickFunken(channelId: Int, target: String) {
    viewModelScope.launch {
        if (target.isNotBlank()) {
            try {
                val response = streamApi.transfer(
                    TransferRequest(
                        toUsername = target,
                        currency = "FUNKEN",
                        amount = 1L,
                    )
                )
                if (!response.isSuccessful) {
                    // Fehlertext: "error"-Feld der Server-Antwort, sonst roher Body, sonst lokaler Standardtext.
                    val raw = response.errorBody()?.string().orEmpty()
                    val serverFehler = runCatching {
                        // A body that is not JSON makes JSONObject throw, and runCatching turns
                        // that into null, so the raw text is used instead.
                        JSONObject(raw).optString("error").takeIf { it.isNotBlank() }
                    }.getOrNull()
                    val lokalisiert = serverFehler
                        ?: raw.takeIf { it.isNotBlank() }
                        ?: AppTexte.s(R.string.litecomvm_spark_failed)
                    _state.update { it.copy(error = lokalisiert) }
                    // Returning here means no message claims a spark that was never transferred.
                    return@launch
                }
            } catch (e: Exception) {
                val lokalisiert = e.message ?: AppTexte.s(R.string.litecomvm_spark_failed)
                _state.update { it.copy(error = lokalisiert) }
                return@launch
            }
        }
        // For example, target "max" posts "⚡ an @max".
        val inhalt = if (target.isBlank()) "⚡" else "⚡ an @$target"
        repository.sendMessage(
            channelId = channelId,
            content = inhalt,
        ).onSuccess {
            reloadMessages(channelId)
        }.onFailure { e ->
            _state.update { it.copy(error = e.toLiteCommunityError(AppTexte.s(R.string.litecomvm_spark_failed_dot))) }
        }
    }
}
