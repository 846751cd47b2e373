/*
 * Confirms a poll. On tap it takes options A to D in that order, drops the blank ones, and calls
 * onConfirm only if the question is not blank and at least two options remain; otherwise the tap
 * does nothing. Example: A "Yes", B " ", C "No", D "" gives ["Yes", "No"].
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import androidx.compose.runtime.Composable
import kotlin.jvm.functions.Function3

class PollCreateDialogConfirmButton(
    private val onConfirm: Function3<String, List<String>, Int, Unit>,
    private val optA: androidx.compose.runtime.MutableState<String>,
    private val optB: androidx.compose.runtime.MutableState<String>,
    private val optC: androidx.compose.runtime.MutableState<String>,
    private val optD: androidx.compose.runtime.MutableState<String>,
    private val question: androidx.compose.runtime.MutableState<String>,
    private val duration: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = {
            val opts = listOfNotNull(
                optA.value.takeIf { it.isNotBlank() },
                optB.value.takeIf { it.isNotBlank() },
                optC.value.takeIf { it.isNotBlank() },
                optD.value.takeIf { it.isNotBlank() },
            )
            if (question.value.isNotBlank() && opts.size >= 2) {
                // Empty or non-numeric duration text falls back to 60, and any parsed integer,
                // including 0, is passed as is. Question and option texts are passed without
                // trimming.
                onConfirm(question.value, opts, duration.value.toIntOrNull() ?: 60)
            }
        }) { Text(stringResource(R.string.hostscr_start)) }
    }
}
