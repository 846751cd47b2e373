/*
 * Shows each string a flow emits: the clip-created message becomes a snackbar whose my-clips
 * action triggers navigation, and every other message becomes a short toast.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import kotlinx.coroutines.flow.FlowCollector

internal class ClipSnackbarCollector(
    private val clipSnackbarHost: SnackbarHostState,
    private val onNavigateToMyClips: () -> Unit,
    private val watchContext: Context
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Matching is exact text equality with AppTexte.s output, so the emitter must send that
        // same string.
        if (value == AppTexte.s(R.string.watch_vm_clip_created)) {
            val actionLabel = AppTexte.s(R.string.watchscr_my_clips)
            // showSnackbar suspends until the snackbar is dismissed, so collection pauses
            // meanwhile.
            val result = clipSnackbarHost.showSnackbar(
                message = value,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Short
            )
            if (result == SnackbarResult.ActionPerformed) {
                onNavigateToMyClips()
            }
        } else {
            Toast.makeText(watchContext, value, Toast.LENGTH_SHORT).show()
        }
    }
}
