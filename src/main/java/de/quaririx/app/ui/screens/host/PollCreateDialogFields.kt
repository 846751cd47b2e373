/*
 * Builds the poll creation dialog. PollCreateDialog owns six remembered text states. It hands them
 * to PollCreateDialogFields for editing. It also hands them to PollCreateDialogConfirmButton,
 * together with a forwarder to onConfirm. Each text field is controlled: it shows the state's
 * current value and writes every edit straight back, so the next recomposition shows the new text.
 * The states live only while the dialog stays in composition, so closing and reopening it starts
 * again from empty fields and a duration of "60".
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/**
 * Reading each state's value inside invoke subscribes this composable to all six states, so any
 * edit recomposes the whole column.
 */
private class PollCreateDialogFields(
    private val question: MutableState<String>,
    private val optA: MutableState<String>,
    private val optB: MutableState<String>,
    private val optC: MutableState<String>,
    private val optD: MutableState<String>,
    private val duration: MutableState<String>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Local holder that pairs a value with its setter and label, so one loop can render
            // every field the same way.
            data class Field(
                val value: String,
                val onChange: (String) -> Unit,
                val label: String,
            )

            // The list order is the on-screen order. The option labels are fixed text, while the
            // question and duration labels come from string resources.
            val fields = listOf(
                Field(question.value, { question.value = it }, stringResource(R.string.hostscr_poll_question)),
                Field(optA.value, { optA.value = it }, "Option A *"),
                Field(optB.value, { optB.value = it }, "Option B *"),
                Field(optC.value, { optC.value = it }, "Option C (optional)"),
                Field(optD.value, { optD.value = it }, "Option D (optional)"),
                Field(duration.value, { duration.value = it }, stringResource(R.string.hostscr_poll_duration)),
            )

            // Every field gets the same look: white text on a dark container, a LiveRed border
            // when focused and a faint white border otherwise.
            fields.forEach { field ->
                OutlinedTextField(
                    value = field.value,
                    onValueChange = field.onChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(field.label) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedContainerColor = Color(0xFF1A1A1A),
                        unfocusedContainerColor = Color(0xFF1A1A1A),
                        focusedBorderColor = LiveRed,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
                    ),
                )
            }
        }
    }
}

/**
 * Dialog „Umfrage erstellen“: Frage, Optionen A–D und Dauer in [PollCreateDialogFields];
 * „Starten“ ([PollCreateDialogConfirmButton]) gibt Frage, Optionen und Sekunden an [onConfirm].
 */
@Composable
internal fun PollCreateDialog(onDismiss: () -> Unit, onConfirm: (String, List<String>, Int) -> Unit) {
    // remember keeps the text across recompositions; without it, every keystroke would reset the
    // fields to empty.
    val question = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    val optA = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    val optB = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    val optC = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    val optD = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    // Duration is held as text like the other fields, starting at "60".
    val duration = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("60") }
    // The confirm slot passes the option states before question and duration, which is not the
    // order in which the fields are shown.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color(0xFF16122A),
        title = { PollCreateTitle() },
        text = { PollCreateDialogFields(question, optA, optB, optC, optD, duration)() },
        confirmButton = {
            val starten = object : kotlin.jvm.functions.Function3<String, List<String>, Int, Unit> {
                // Forwards question, options and seconds to onConfirm unchanged.
                override fun invoke(frage: String, optionen: List<String>, sekunden: Int) = onConfirm(frage, optionen, sekunden)
            }
            PollCreateDialogConfirmButton(starten, optA, optB, optC, optD, question, duration)()
        },
        dismissButton = {
            androidx.compose.material3.TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) }
        },
    )
}
