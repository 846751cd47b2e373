/*
 * Opens the system media picker for the composer. Each action holds a launcher and a class id, and
 * invoking it sends an image-only or a video-only pick request through that launcher.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

private class CpComposerLauncherAction(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val classId: Int,
) : () -> Any? {
    /**
     * Class id 0 picks images, and any other value picks videos.
     */
    override fun invoke(): Any? = when (classId) {
        0 ->
            firstLauncherAction(launcher)
        else ->
            secondLauncherAction(launcher)
    }
}

// The composer's two media buttons: up to twelve images, or one video.
@Suppress("UNCHECKED_CAST")
private fun firstLauncherAction(launcher: ManagedActivityResultLauncher<*, *>) =
    (launcher as ManagedActivityResultLauncher<PickVisualMediaRequest, *>).launch(
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
    )

/**
 * The cast holds only if the launcher takes a PickVisualMediaRequest as its input.
 */
@Suppress("UNCHECKED_CAST")
private fun secondLauncherAction(launcher: ManagedActivityResultLauncher<*, *>) =
    (launcher as ManagedActivityResultLauncher<PickVisualMediaRequest, *>).launch(
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
    )
