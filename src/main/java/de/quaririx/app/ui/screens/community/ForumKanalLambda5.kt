/*
 * Draws the back arrow in the primary text color. Because it is auto-mirrored, it flips in
 * right-to-left layouts.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Lambda-3 of ComposableSingletons: back arrow icon.
 */
internal object ForumKanalLambda5 {
    @Composable
    fun invoke() {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.forum_zurueck),
        tint = de.quaririx.app.ui.theme.wbTextPrimary
    )
}
}
