/*
 * Text for the mode-switch button, written as a RowScope extension so it fits TextButton's content
 * slot; it names the mode opposite to the current useBackupCode value.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
internal fun RowScope.TwoFactorLoginDialogToggle(useBackupCode: MutableState<Boolean>) {
    Text(
        text = stringResource(
            if (useBackupCode.value) R.string.twofa_login_use_totp else R.string.twofa_login_use_backup,
        ),
        fontSize = 13.sp,
    )
}
