/*
 * Stands in for a bubble image whose load ended in Coil's Error state, drawing a message card in
 * place of the picture.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import coil.compose.AsyncImagePainter.State.Error
import coil.compose.SubcomposeAsyncImageScope

import de.quaririx.app.R

/**
 * DM chat: image in bubble, error placeholder.
 *
 * `DMChatScreen` — `@Composable (SubcomposeAsyncImageScope.(Error) -> Unit)` slot of `SubcomposeAsyncImage`.
 */
internal object DMChatImageError {
    @Composable
    operator fun invoke(imageScope: SubcomposeAsyncImageScope, state: Error) {
        // The arguments are positional: the broken-image icon first, then two localized strings,
        // load-failed followed by tap-later. Both strings are looked up from resources at
        // composition time, so they follow the current locale.
        InteractionMessageCard(
            Icons.Filled.BrokenImage,
            stringResource(R.string.dmchat_image_load_failed),
            stringResource(R.string.dmchat_tap_later),
        )
    }
}
