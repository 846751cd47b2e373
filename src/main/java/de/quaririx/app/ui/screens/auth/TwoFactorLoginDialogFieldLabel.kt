/*
 * Label for the code field; it reads useBackupCode on each recomposition, so it switches between
 * the backup-code and authenticator-code strings when the mode flips.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun TwoFactorLoginDialogFieldLabel(useBackupCode: MutableState<Boolean>) {
    Text(
        stringResource(
            if (useBackupCode.value) R.string.twofa_login_backup_label else R.string.twofa_login_code_label,
        ),
    )
}
