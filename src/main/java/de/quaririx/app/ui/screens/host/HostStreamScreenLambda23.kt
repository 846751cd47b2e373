/*
 * Supplies a RowScope label whose text is written directly in code instead of read from string
 * resources, so it is never localized.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object HostStreamScreenLambda23 {
    @JvmField
    val `f$0`: @Composable RowScope.() -> Unit = {
        Text(text = "Zu")
    }
}
