/*
 * Holds a composable lambda that draws the filled alternate-email icon at default size. The null
 * content description lets accessibility services treat it as decorative.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ktlint:standard:function-naming")
internal object GiftSendEmailIcon {
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.AlternateEmail,
            contentDescription = null,
            modifier = Modifier,
        )
    }
}
