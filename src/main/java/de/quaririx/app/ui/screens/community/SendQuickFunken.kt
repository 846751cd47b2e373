package de.quaririx.app.ui.screens.community

import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.TransferRequest
import de.quaririx.app.i18n.AppTexte

import kotlinx.coroutines.flow.update

import org.json.JSONObject

/** Quick spark shortcut in chat — one tap; a non-blank target gets 1 spark, otherwise a playful `⚡`. */
suspend fun CommunityViewModel.sendQuickFunken(text: String, channelId: Int) {
    val name = text
    if (name.isBlank()) {
        // No recipient given: a playful spark in public chat instead of a gift.
        repository.sendMessage(channelId, "⚡")
            .onSuccess {
                _tableGiftStatus.value = AppTexte.s(R.string.commvm_spark_sent_chat)
                // Refresh so the user sees their own ⚡ immediately.
                repository.getMessages(channelId).onSuccess { messages -> applyQuickFunkMessages(messages) }
            }
            .onFailure { reportQuickFunkError(it) }
    } else {
        try {
            // Transfers exactly 1 FUNKEN to the entered name.
            val resp = streamApi.transfer(TransferRequest(name, "FUNKEN", 1L))
            if (!resp.isSuccessful) {
                val body = resp.errorBody()?.string().orEmpty()
                // Uses the JSON "error" field if present; non-JSON bodies give null, then the raw
                // body, then a generic text.
                val msg = runCatching { JSONObject(body).optString("error") }.getOrNull()
                _tableGiftStatus.value = msg?.takeIf { it.isNotBlank() }
                    ?: body.ifBlank { AppTexte.s(R.string.commvm_spark_send_failed) }
                // Returning here means no ⚡ chat line is posted for a failed transfer.
                return
            }
            _tableGiftStatus.value = AppTexte.s(R.string.commvm_spark_sent_to, name)
            // Also show the gift in chat and refresh the messages.
            repository.sendMessage(channelId, "⚡ an @$name").onSuccess {
                repository.getMessages(channelId).onSuccess { messages -> applyQuickFunkMessages(messages) }
            }.onFailure { reportQuickFunkError(it) }
        } catch (e: Exception) {
            // Errors in this branch go to the gift status, not the state error used above.
            _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_spark_send_failed)
        }
    }
}

private fun CommunityViewModel.applyQuickFunkMessages(messages: List<ChannelMessage>) {
    _state.update { it.copy(messages = messages) }
}

private fun CommunityViewModel.reportQuickFunkError(e: Throwable) {
    _state.update { it.copy(error = e.toCommunityError(AppTexte.s(R.string.commvm_spark_send_failed_dot))) }
}
