/*
 * Files a moderation report against a stream and emits a user-facing result text. The reason is
 * trimmed and mapped to a case type by the view model, then sent with the room username as both
 * target and room id. Success, an HTTP failure carrying its status code, and a thrown exception
 * each emit a different text to the report events.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

class ReportStreamAction(
    private val reason: String,
    private val viewModel: WatchViewModel,
    private val roomUsername: String,
) {
    suspend operator fun <S> invoke(scope: S) where S : kotlinx.coroutines.CoroutineScope {
        val trimmedReason = reason.trim()
        val caseType = viewModel.moderationCaseTypeForReason(trimmedReason)
        try {
            val response = viewModel.api.createModerationReport(
                mapOf(
                    "content_type" to "stream",
                    "case_type" to caseType,
                    "target_username" to roomUsername,
                    "room_id" to roomUsername,
                    "note" to trimmedReason.ifBlank { caseType },
                    "client_platform" to "android",
                ),
            )
            if (response.isSuccessful) viewModel._reportEvents.emit(AppTexte.s(R.string.watch_vm_stream_reported))
            else viewModel._reportEvents.emit(AppTexte.s(R.string.watch_vm_report_failed_code, response.code()))
        } catch (exception: Exception) {
            android.util.Log.w("WatchViewModel", "Stream report failed", exception)
            viewModel._reportEvents.emit(AppTexte.s(R.string.watch_vm_report_failed))
        }
    }
}
