/*
 * Shows the age gate by collecting the view model's state and redrawing whenever it changes, and
 * calls `start()` once on entry. The birth-date branch turns the picked date into an ISO string
 * and passes it to the model. The parent branch passes the typed email. Both also pass error texts
 * resolved here, so the model can report server errors in the user's language. The pending banner
 * sends its two buttons straight to the model. The under-13 dialog's only way out is the caller's
 * `onLoggedOut` callback.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * UI for the server's age gate. Renders nothing while checking or once the account is cleared
 * (`Done`); the other states draw a blocking dialog or, while a parent's approval is pending,
 * a banner at the bottom. State logic lives in `AgeGateViewModel`.
 */
@Composable
fun AgeGate(
    onLoggedOut: () -> Unit,
    model: AgeGateViewModel = hiltViewModel(),
) {
    // Each new state emitted by the view model recomposes this function and picks the matching
    // branch below.
    val gate by model.state.collectAsState()
    // The `Unit` key runs `start()` only when AgeGate enters composition, not on recomposition. If
    // it leaves composition and comes back, it runs again.
    LaunchedEffect(Unit) { model.start() }

    // Server error codes mapped to translated messages; any other code shows the translated
    // fallback instead.
    val birthInvalid = stringResource(R.string.age_gate_birth_invalid)
    // These are resolved here because `stringResource` only works inside composition. The click
    // callbacks and the view model get them as plain strings.
    val birthLocked = stringResource(R.string.age_gate_birth_locked)
    // The keys must exactly match the error codes the server returns for the parent email, or the
    // fallback text is shown instead.
    val parentMessages = mapOf(
        "parent_email_invalid" to stringResource(R.string.age_gate_parent_invalid),
        "parent_email_disposable" to stringResource(R.string.age_gate_parent_disposable),
        "parent_email_is_own" to stringResource(R.string.age_gate_parent_own),
        "parent_email_not_adult" to stringResource(R.string.age_gate_parent_not_adult),
    )
    val parentFallback = stringResource(R.string.age_gate_parent_failed)

    // Binding `s` smart-casts the state, so each branch can read its own fields such as `busy`,
    // `error`, `fresh` and `hint`.
    when (val s = gate) {
        AgeGateState.Checking, AgeGateState.Done -> Unit

        is AgeGateState.NeedBirthDate -> {
            // This picker state is remembered only inside this branch. If the gate moves to
            // another state and back, the selection starts empty again.
            val picker = rememberDatePickerState(
                yearRange = 1900..LocalDate.now().year,
                selectableDates = object : SelectableDates {
                    // The picker passes each day as UTC-midnight millis, so today stays selectable
                    // (its midnight is already past) while tomorrow is not.
                    override fun isSelectableDate(utcTimeMillis: Long) =
                        utcTimeMillis <= System.currentTimeMillis()
                }, // no future birthdays
            )
            // The empty `onDismissRequest` ignores back presses and outside taps, so the only way
            // forward is the confirm button.
            DatePickerDialog(
                onDismissRequest = {}, // not dismissible
                confirmButton = {
                    TextButton(
                        enabled = picker.selectedDateMillis != null && !s.busy,
                        onClick = {
                            picker.selectedDateMillis?.let { millis ->
                                val iso = Instant.ofEpochMilli(millis)
                                    .atZone(ZoneOffset.UTC).toLocalDate().toString()
                                // The millis are read at UTC, matching how the picker encodes
                                // them, so no zone shift changes the day. For example,
                                // 946684800000 becomes "2000-01-01".
                                model.submitBirthDate(iso, birthInvalid, birthLocked)
                            }
                        },
                    ) { Text(stringResource(R.string.age_gate_continue)) }
                },
            ) {
                // The mode toggle lets the user switch between the calendar grid and typing the
                // date.
                DatePicker(
                    state = picker,
                    title = { Text(stringResource(R.string.age_gate_birth_title)) },
                    showModeToggle = true,
                    headline = {
                        Column(
                            modifier = Modifier.padding(start = 24.dp, end = 12.dp, bottom = 8.dp),
                        ) {
                            Text(
                                stringResource(R.string.age_gate_birth_body),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            // A null error shows nothing. Otherwise the model's message appears
                            // under the explanation in the headline.
                            s.error?.let {
                                Text(
                                    it,
                                    color = MaterialTheme.colorScheme.error,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    },
                )
            }
        }

        is AgeGateState.NeedParent -> {
            // The typed email survives recomposition but is cleared whenever this branch leaves
            // composition and is entered again.
            var email by remember { mutableStateOf("") }
            // Send is disabled while the email is blank or a request is busy. The email is passed
            // untrimmed.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    AktionsKnopf(
                        enabled = email.isNotBlank() && !s.busy,
                        onClick = { model.submitParent(email, parentMessages, parentFallback) },
                    ) { Text(stringResource(R.string.age_gate_send)) }
                },
                title = { Text(stringResource(R.string.age_gate_parent_title)) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.age_gate_parent_body))
                        // The field is locked while busy, so the text can't change while a
                        // submission is in flight.
                        OutlinedTextField(
                            value = email,
                            onValueChange = { email = it },
                            enabled = !s.busy,
                            label = { Text(stringResource(R.string.age_gate_parent_email)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // This shows the message the model stored, either one of the mapped texts
                        // or the fallback.
                        s.error?.let {
                            Text(
                                it,
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                },
            )
        }

        is AgeGateState.ParentPending -> Box(
            modifier = Modifier.fillMaxSize().padding(12.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The surrounding Box aligns this card to the bottom center, so it sits over the
            // screen as a banner instead of a blocking dialog.
            Surface(
                shape = MaterialTheme.shapes.medium,
                tonalElevation = 6.dp,
                shadowElevation = 6.dp,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // `fresh` chooses between the "request sent" and "still waiting" wording. A
                    // null hint is shown as a dash.
                    Text(
                        if (s.fresh) stringResource(R.string.age_gate_pending_sent, s.hint ?: "—")
                        else stringResource(R.string.age_gate_pending_wait, s.hint ?: "—"),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // This only calls the view model; what happens next depends on the state it
                    // emits.
                    TextButton(onClick = { model.changeParent() }) {
                        Text(stringResource(R.string.age_gate_change_parent))
                    }
                    // Dismissal is likewise left to the view model. This composable only reacts to
                    // the state it emits.
                    TextButton(onClick = { model.dismiss() }) {
                        Text(stringResource(R.string.age_gate_dismiss))
                    }
                }
            }
        }

        // With an empty dismiss handler and a single button, this dialog can only be left by
        // logging out through the caller's callback.
        AgeGateState.Under13 -> AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = onLoggedOut) {
                    Text(stringResource(R.string.global_log_out))
                }
            },
            title = { Text(stringResource(R.string.age_gate_under13_title)) },
            text = {
                Text(stringResource(R.string.age_gate_under13_body))
            },
        )
    }
}
