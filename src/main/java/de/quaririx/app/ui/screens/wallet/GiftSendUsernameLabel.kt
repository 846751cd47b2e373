/*
 * Holds a composable lambda that shows the register_username string as text. stringResource
 * resolves it during composition, so the current locale applies.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Suppress("ktlint:standard:function-naming")
internal object GiftSendUsernameLabel {
    val content: @Composable () -> Unit = {
        Text(text = stringResource(R.string.register_username))
    }
}
