/*
 * Shows a text button labeled with the platform's built-in cancel string. Its click sets the
 * shared showManage state to false, so anything reading that state recomposes with it off.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

class ProfileLibraryManageButton(private val showManage: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        val showManageState = showManage
        TextButton(
            onClick = { showManageState.value = false },
            content = { Text(stringResource(android.R.string.cancel)) },
        )
    }
}
