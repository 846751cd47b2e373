/*
 * Shows a modal bottom sheet whose body is picked from a ParentalStatus: an approval confirmation,
 * a waiting notice, or a form that collects a parent's name and email. The form's text lives in
 * local Compose state, and the button passes both values to onSubmit. The caller owns everything
 * else: it supplies isSubmitting, message and isError after handling the submit, and it must react
 * to onDismiss itself. The sheet reflects new parameter values on recomposition, so the caller
 * drives the flow by passing in a new status or message.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.model.ParentalStatus
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.*

// ParentalControlSheet: bottom sheet for the parental approval flow.
//
//   approved → green check (with approval time, if known)
//   pending  → "Wait for the email"
//   otherwise → form (parent name + email)
@Composable
fun ParentalControlSheet(
    status: ParentalStatus,
    isSubmitting: Boolean = false,
    message: String? = null,
    isError: Boolean = false,
    onSubmit: (parentName: String, parentEmail: String) -> Unit = { _, _ -> },
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its full height instead of
    // stopping at a half-expanded state; this state object is handed to LichtvorhangBlatt.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both fields use plain remember, so typed text survives recompositions, for example while
    // isSubmitting toggles. It starts empty again once the sheet leaves composition and is shown
    // anew.
    var parentName by remember { mutableStateOf("") }
    var parentEmail by remember { mutableStateOf("") }

    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = bwBackground,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // The extra bottom padding is applied after the horizontal padding, so the content ends
        // 40dp above the sheet's lower edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Branches are tested in order, so approval wins: a status with both isApproved and
            // isPending true shows the green confirmation. Only a status with neither flag set
            // reaches the form.
            when {
                status.isApproved -> {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = null,
                        tint = bwSuccess,
                        modifier = Modifier.size(64.dp)
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        stringResource(R.string.parentalctl_approved_title),
                        color = bwSuccess,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        stringResource(R.string.parentalctl_approved_body),
                        color = bwText2,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    // approvedAt is optional. When it is null, both the spacer and the line are
                    // left out. Otherwise the value is the format argument of
                    // parentalctl_approved_at.
                    status.approvedAt?.let {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            stringResource(R.string.parentalctl_approved_at, it),
                            color = bwText2,
                            fontSize = 12.sp
                        )
                    }
                }
                // In the waiting state a caller-supplied message replaces the default body text.
                // isError is not consulted here, so even an error message is drawn in bwText2.
                status.isPending -> {
                    Icon(
                        Icons.Filled.HourglassTop,
                        contentDescription = null,
                        tint = bwWarning,
                        modifier = Modifier.size(64.dp)
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        stringResource(R.string.parentalctl_waiting_title),
                        color = bwWarning,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        message ?: stringResource(R.string.parentalctl_waiting_body),
                        color = bwText2,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
                else -> {
                    // The form branch uses a smaller icon (48dp rather than 64dp) and tighter
                    // spacing than the two status views, leaving room for the fields.
                    Icon(
                        Icons.Filled.Shield,
                        contentDescription = null,
                        tint = bwAccent,
                        modifier = Modifier.size(48.dp)
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        stringResource(R.string.parentalctl_form_intro),
                        color = bwText2,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(24.dp))
                    // onValueChange writes each edit back into parentName, and that write triggers
                    // the recomposition that shows the new text. Without it, the field would keep
                    // showing its old value.
                    OutlinedTextField(
                        value = parentName,
                        onValueChange = { parentName = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.parentalctl_parent_name)) },
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = bwText,
                            unfocusedTextColor = bwText,
                            focusedBorderColor = bwAccent,
                            unfocusedBorderColor = bwSurface,
                            cursorColor = bwAccent,
                            focusedLabelColor = bwAccent,
                            unfocusedLabelColor = bwText2
                        )
                    )
                    Spacer(Modifier.height(12.dp))
                    // The email value is not validated here beyond the non-blank check on the
                    // button. Its format is left to whatever onSubmit does.
                    OutlinedTextField(
                        value = parentEmail,
                        onValueChange = { parentEmail = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.parentalctl_parent_email)) },
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = bwText,
                            unfocusedTextColor = bwText,
                            focusedBorderColor = bwAccent,
                            unfocusedBorderColor = bwSurface,
                            cursorColor = bwAccent,
                            focusedLabelColor = bwAccent,
                            unfocusedLabelColor = bwText2
                        )
                    )
                    Spacer(Modifier.height(24.dp))
                    // The feedback line appears only when message is non-null. It sits between the
                    // fields and the button, red when isError is true and green otherwise, and
                    // brings its own 12dp gap.
                    message?.let {
                        Text(
                            it,
                            modifier = Modifier.fillMaxWidth(),
                            color = if (isError) bwDanger else bwSuccess,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(12.dp))
                    }
                    // onSubmit receives the raw field contents, untrimmed, and the fields are not
                    // cleared afterwards. Resubmitting or clearing is up to the caller.
                    AktionsKnopf(
                        onClick = { onSubmit(parentName, parentEmail) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        enabled = !isSubmitting && parentEmail.isNotBlank(),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = bwAccent,
                            contentColor = bwText,
                            disabledContainerColor = bwSurface,
                            disabledContentColor = bwText2
                        )
                    ) {
                        // While a submit is in flight the label is swapped for a small spinner, so
                        // the button keeps its 48dp height and width.
                        if (isSubmitting) {
                            // LocalContentColor.current takes whatever content color is in effect
                            // inside the button, so the spinner matches the text color that would
                            // otherwise be shown there.
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                strokeWidth = 2.dp,
                                color = LocalContentColor.current
                            )
                        } else {
                            // This label appears whenever isSubmitting is false, whether or not
                            // the button is currently enabled.
                            Text(
                                stringResource(R.string.parentalctl_send_link),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
        }
    }
}
