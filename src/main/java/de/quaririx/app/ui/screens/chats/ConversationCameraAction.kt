/*
 * Quick-photo click handler: stores the row's conversation as the photo target, then starts the
 * camera launcher, passing null because its input type is Void?.
 */
package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.DMConversation

internal class ConversationCameraAction(
    private val conversation: DMConversation,
    private val quickCameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val quickPhotoTargetDelegate: MutableState<DMConversation?>,
) : Function0<Unit> {
    override fun invoke() {
        // This is set first, so the target is in place before any camera result can arrive.
        quickPhotoTargetDelegate.value = conversation
        quickCameraLauncher.launch(null)
    }
}
