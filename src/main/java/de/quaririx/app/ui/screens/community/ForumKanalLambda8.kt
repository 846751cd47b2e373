/*
 * Draws the auto-mirrored send icon in the theme's neon blue.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Lambda-6 of ComposableSingletons: send icon.
 */
internal object ForumKanalLambda8 {
    @Composable
    fun invoke() {
    // The arrow flips in right-to-left locales. The localized send string is its accessibility
    // content description.
    Icon(
        Icons.AutoMirrored.Filled.Send,
        androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.forum_senden),
        tint = de.quaririx.app.ui.theme.wbNeonBlue
    )
}
}
