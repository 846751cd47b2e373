/*
 * Emits the camera glyph for the DM chat's take-photo action as a single Icon. It has no
 * parameters or state, so every call renders the same icon.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/**
 * DM chat: "take photo" camera icon.
 *
 * `DMChatScreen` — `@Composable () -> Unit` slot.
 */
internal object DMChatCameraIcon {
    @Composable
    operator fun invoke() {
            // The explicit 20 dp size keeps this icon the same size wherever it is placed. It
            // comes from the plain Filled set, so unlike the back arrow it does not mirror in
            // right-to-left layouts.
            Icon(
                Icons.Filled.CameraAlt,
                contentDescription = stringResource(R.string.dmchat_take_photo),
                modifier = Modifier.size(20.dp),
                tint = bwText2,
            )
    }
}
