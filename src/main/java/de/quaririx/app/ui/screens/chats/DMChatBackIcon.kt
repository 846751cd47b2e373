/*
 * Draws the back arrow for the DM chat. Calling the object as DMChatBackIcon() runs invoke, which
 * emits one Icon with no modifier, so its size comes from the Icon default or the caller's layout.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/**
 * DM chat: back arrow icon.
 *
 * `DMChatScreen` — `@Composable () -> Unit` slot.
 */
internal object DMChatBackIcon {
    @Composable
    operator fun invoke() {
            // The auto-mirrored vector flips in right-to-left layouts so the arrow points toward
            // the reading start, and the localized description gives screen readers a spoken
            // label.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.dmchat_back),
                tint = bwText,
            )
    }
}
