/*
 * Holds reusable composable lambdas for the notifications screen: a back arrow icon tinted with
 * the secondary text color and a neon blue header label. Both are mutable vars, so any caller can
 * replace them before they are used.
 */
package de.quaririx.app.ui.screens.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary

// Shared composable lambdas used by the notifications screen.
internal object ComposableSingletonsNotificationsScreen {

    // Back arrow icon
    var backIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = wbTextSecondary
        )
    }

    // "Mark all as read" button label
    var markAllReadLabel: @Composable RowScope.() -> Unit = @Composable {
        // The RowScope receiver lets this lambda fill the content slot of row-based buttons; the
        // text is 13 sp.
        Text(
            "Alle gelesen",
            color = wbNeonBlue,
            fontSize = 13.sp
        )
    }
}
