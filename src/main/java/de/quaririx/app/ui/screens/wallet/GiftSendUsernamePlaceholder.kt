/*
 * Holds a composable lambda that shows the giftsend_username_placeholder string as text. The
 * lookup runs when the lambda is composed, so the active configuration's translation is used.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Suppress("ktlint:standard:function-naming")
internal object GiftSendUsernamePlaceholder {
    val content: @Composable () -> Unit = {
        Text(text = stringResource(R.string.giftsend_username_placeholder))
    }
}
