/*
 * Builds the row of photo, clip, link and profile-gallery buttons shown in the plus tray. The
 * state holders are owned by the caller and shared with it. The photo, clip and profile buttons
 * hide the tray by setting showPlusTrayState to false and then run their callback. The link button
 * instead clears linkTextState and opens the link dialog, and leaves the tray flag untouched.
 * Content is an extension on AnimatedVisibilityScope, so it can only be called inside an animated
 * visibility block.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.PermMedia
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

internal class PlusTrayContent(
    private val onPickImage: () -> Unit,
    private val onPickClip: () -> Unit,
    private val onSendProfileGallery: () -> Unit,
    private val showPlusTrayState: MutableState<Boolean>,
    private val linkTextState: MutableState<String>,
    private val showLinkDialogState: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on onPickImage, so the same lambda survives recompositions and is rebuilt only
            // when a new callback is passed; the tray closes before the picker runs.
            val onPhoto = remember(onPickImage) {
                {
                    showPlusTrayState.value = false
                    onPickImage()
                }
            }
            QuickChatIconButton(Icons.Outlined.PhotoCamera, stringResource(R.string.comscr_photo), onPhoto)
            val onClip = remember(onPickClip) {
                {
                    showPlusTrayState.value = false
                    onPickClip()
                }
            }
            QuickChatIconButton(Icons.Outlined.Movie, "Clip", onClip)
            // Unkeyed, so it is created once; clearing the old link text first means the dialog
            // opens empty.
            val onLink = remember {
                {
                    linkTextState.value = ""
                    showLinkDialogState.value = true
                }
            }
            QuickChatIconButton(Icons.Outlined.Link, "Link", onLink)
            // Follows the same hide-then-act order as the photo and clip buttons.
            val onProfile = remember(onSendProfileGallery) {
                {
                    showPlusTrayState.value = false
                    onSendProfileGallery()
                }
            }
            QuickChatIconButton(Icons.Outlined.PermMedia, stringResource(R.string.comscr_profile), onProfile)
        }
    }
}
