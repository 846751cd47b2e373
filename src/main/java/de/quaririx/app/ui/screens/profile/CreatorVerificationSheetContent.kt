/*
 * Renders the creator verification sheet body: a header with a status-tinted icon and status line,
 * an info paragraph, a card of four fixed requirements, and, only when canSubmit is true, two text
 * inputs and a submit button. The inputs write into reasonState and linksState supplied by the
 * caller, and the button hands their current values to onSubmit. The caller then drives
 * isSubmitting, message and isError from the outcome, and those flags switch the button content
 * and the colour of the result text. Apart from statusColor, which tints the header tile, the
 * status line and non-error messages, every colour comes from the app theme.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBg
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

// ---- Creator verification ----
@Composable
internal fun ColumnScope.CreatorVerificationSheetContent(
    statusText: String,
    statusColor: Color,
    canSubmit: Boolean,
    /** Result message shown below the form, in the danger colour when [isError] is set. */
    message: String?,
    isError: Boolean,
    isSubmitting: Boolean,
    reasonState: MutableState<String>,
    linksState: MutableState<String>,
    onSubmit: (String, String) -> Unit,
) {
    // The form state is owned by the enclosing sheet so it survives this content leaving composition.
    var reason by reasonState
    // Both delegates read and write the caller's MutableState, so every assignment in the
    // onValueChange lambdas below updates the caller's value and recomposes this content with it.
    var links  by linksState

    // The column scrolls vertically so the inputs and button stay reachable when the sheet is
    // shorter than its content. The two padding calls add up, giving 8dp at the top and 8 + 28 =
    // 36dp at the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .padding(bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The tile uses the status colour at 16% alpha behind the icon in the same colour at
            // full strength, so the whole header follows whatever statusColor the caller passes.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(statusColor.copy(alpha = .16f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.VerifiedUser, null, Modifier.size(22.dp), tint = statusColor)
            }
            Column {
                Text(
                    stringResource(R.string.profscr_creator_verification),
                    color = bwText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                // The caller-supplied status line sits under the fixed title in the same status
                // colour as the icon.
                Text(
                    statusText,
                    color = statusColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        Text(
            stringResource(R.string.profscr_verification_info),
            color = bwText2,
            fontSize = 13.sp,
            lineHeight = 19.sp
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(bwCard)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // These four rows are fixed resource strings and are shown regardless of statusText or
            // canSubmit.
            VerificationRequirement(stringResource(R.string.profscr_req_profile))
            VerificationRequirement(stringResource(R.string.profscr_req_content))
            VerificationRequirement(stringResource(R.string.profscr_req_links))
            VerificationRequirement(stringResource(R.string.profscr_req_safety))
        }

        // When canSubmit is false neither input is composed, but the typed text is kept because it
        // lives in the caller's states.
        if (canSubmit) {
            OutlinedTextField(
                value = reason,
                onValueChange = { reason = it.take(600) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.profscr_verification_bewerbung)) },
                minLines = 3, maxLines = 5,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = bwText,
                    unfocusedTextColor = bwText,
                    focusedBorderColor = bwAccent,
                    unfocusedBorderColor = bwSurface,
                    focusedLabelColor = bwAccent,
                    unfocusedLabelColor = bwText2,
                ),
            )
            // The links field uses the same 600-character cap and colours but is shorter, growing
            // from 2 up to 4 visible lines.
            OutlinedTextField(
                value = links,
                onValueChange = { links = it.take(600) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.profscr_verification_offizielle_links)) },
                minLines = 2, maxLines = 4,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = bwText,
                    unfocusedTextColor = bwText,
                    focusedBorderColor = bwAccent,
                    unfocusedBorderColor = bwSurface,
                    focusedLabelColor = bwAccent,
                    unfocusedLabelColor = bwText2,
                ),
            )
        }

        // The message is composed whenever it is non-null, even when canSubmit is false. isError
        // switches its colour from statusColor to bwDanger.
        if (message != null) {
            Text(
                message,
                color = if (isError) bwDanger else statusColor,
                fontSize = 12.sp,
                lineHeight = 18.sp
            )
        }

        if (canSubmit) {
            // The button stays visible while a request is in flight but gets enabled = false as
            // long as isSubmitting is true. onSubmit receives reason and links exactly as stored,
            // already capped at 600 characters and not trimmed here.
            AktionsKnopf(
                onClick = { onSubmit(reason, links) },
                enabled = !isSubmitting,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
            ) {
                // While sending, an 18dp spinner, a 10dp gap and the sending label replace the
                // request label. All of them are drawn in bwBg so they read against the bwAccent
                // button fill.
                if (isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = bwBg,
                        strokeWidth = 2.dp
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        stringResource(R.string.profscr_sending),
                        color = bwBg,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    Text(stringResource(R.string.profscr_verification_beantragen), color = bwBg, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/** One requirement of the creator verification, with a check mark. */
@Composable
private fun VerificationRequirement(text: String) {
    // Each requirement row shows the same accent check mark. The icon has no content description,
    // so accessibility services read out only the text.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = bwAccent, modifier = Modifier.size(16.dp))
        Text(text, color = bwText, fontSize = 13.sp)
    }
}
