/*
 * Renders the body of the report sheet for a post: a title, a prompt, one radio row per entry in
 * CpReportReasons, a details field and a submit button. The chosen reason and the typed details
 * live in MutableState objects that the caller passes in and owns, so the caller can read or reset
 * them. Submit is enabled only once a reason is chosen. It calls onSubmit with the reason key and
 * the trimmed details, or null when the details are blank.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
@Suppress("FunctionNaming")
internal fun ColumnScope.CpReportSheetContent(
    onSubmit: (String, String?) -> Unit,
    reasonState: MutableState<String?>,
    detailsState: MutableState<String>,
) {
    // Delegating to the caller's states means reads here recompose on change and writes go
    // straight back into the caller's values.
    var reason by reasonState
    var details by detailsState
    // Vertical scrolling plus IME and navigation-bar padding keep the submit button reachable when
    // the keyboard opens on a short screen.
    Column(
        Modifier
            .fillMaxWidth()
            .imePadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CpSheetTitle(stringResource(R.string.cposts_sheets_report_post))
        Text(
            stringResource(R.string.cposts_sheets_report_why),
            color = WbTextTertiary,
            fontSize = 13.sp,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
        )
        // Each entry splits into a reason key, compared with the current selection, and a string
        // resource id used for its label.
        CpReportReasons.forEach { (key, label) ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(role = Role.RadioButton, onClick = CpReportSheetDispatchLambda(reasonState, 0, key))
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole row and the radio button both get a click handler from
                // CpReportSheetDispatchLambda with the same state and key, differing only in the
                // middle argument.
                RadioButton(
                    selected = reason == key,
                    onClick = CpReportSheetDispatchLambda(reasonState, 2, key),
                    colors = RadioButtonDefaults.colors(selectedColor = CpHeart),
                )
                Text(stringResource(label), color = WbTextPrimary, fontSize = 14.sp)
            }
        }
        // Optional details only once a reason has been picked
        if (reason != null) {
            // Each change keeps at most the first 500 characters, so longer pasted text is cut off
            // rather than rejected.
            OutlinedTextField(
                value = details,
                onValueChange = { details = it.take(500) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                placeholder = { Text(stringResource(R.string.cposts_sheets_report_details_hint)) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = WbTextPrimary,
                    unfocusedTextColor = WbTextPrimary,
                    focusedBorderColor = WbNeonBlue,
                ),
            )
        }
        // Clicks with no reason do nothing; details "  spam link " are sent as "spam link", and
        // whitespace-only details as null.
        AktionsKnopf(
            onClick = { reason?.let { onSubmit(it, details.trim().ifEmpty { null }) } },
            enabled = reason != null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = CpHeart),
        ) {
            Text(stringResource(R.string.cposts_sheets_report_submit))
        }
    }
}
