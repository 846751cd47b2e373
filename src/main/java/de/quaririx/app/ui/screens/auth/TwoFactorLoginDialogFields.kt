/*
 * Lays out the body of the two-factor login dialog: a hint line, the code field, an optional error
 * line and a button that switches between authenticator and backup-code entry. The code and the
 * mode live in caller-owned MutableState objects, so edits made here are written straight back and
 * the caller sees them on recomposition. Each change to the code, whether typed or caused by
 * toggling, calls onCodeChange afterwards. While submitting is true, both the field and the toggle
 * are disabled.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.wbTextSecondary

@Composable
internal fun TwoFactorLoginDialogFields(
    submitting: Boolean,
    invalid: Boolean,
    error: String?,
    canSubmit: Boolean,
    onSubmit: (String) -> Unit,
    maxLen: Int,
    onCodeChange: () -> Unit,
    useBackupCode: MutableState<Boolean>,
    code: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(
                if (useBackupCode.value) R.string.twofa_login_body_backup else R.string.twofa_login_body,
            ),
            color = wbTextSecondary,
            fontSize = 13.sp,
        )
        // The Done key submits only when canSubmit holds, matching the enabled state of the submit
        // button, and isError is set for either kind of failure.
        OutlinedTextField(
            value = code.value,
            onValueChange = { v ->
                // Backup codes are alphanumeric and upper-cased, authenticator codes are digits only
                code.value = if (useBackupCode.value) {
                    // Filtering runs before take, so maxLen counts only the kept characters; with
                    // maxLen 8, "ab-12 cd" becomes "AB12CD". isLetterOrDigit also accepts
                    // non-ASCII letters and digits.
                    v.filter { it.isLetterOrDigit() }.uppercase().take(maxLen)
                } else {
                    // An explicit ASCII range is used rather than isDigit, which would also pass
                    // other Unicode digits; pasting "12 34-56" yields "123456" before truncation.
                    v.filter { ch -> ch in '0'..'9' }.take(maxLen)
                }
                onCodeChange()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !submitting,
            singleLine = true,
            textStyle = LocalTextStyle.current.copy(
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 4.sp,
                textAlign = TextAlign.Center,
            ),
            label = { TwoFactorLoginDialogFieldLabel(useBackupCode) },
            isError = invalid || error != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (useBackupCode.value) KeyboardType.Ascii else KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { if (canSubmit) onSubmit(code.value) }),
        )
        // invalid is checked first, so when invalid is true and error is also non-null, only the
        // invalid message is shown.
        when {
            invalid -> Text(
                text = stringResource(R.string.twofa_login_invalid),
                color = bwDanger,
                fontSize = 12.sp,
            )
            error != null -> Text(error, color = bwDanger, fontSize = 12.sp)
        }
        // Toggling clears the code, because text typed for one mode may not fit the other mode's
        // filter, and it then calls onCodeChange just as an edit does.
        TextButton(
            onClick = {
                useBackupCode.value = !useBackupCode.value
                code.value = ""
                onCodeChange()
            },
            enabled = !submitting,
            contentPadding = PaddingValues(0.dp),
            content = { TwoFactorLoginDialogToggle(useBackupCode) },
        )
    }
}
