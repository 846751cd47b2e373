/*
 * Bundles an image URI and a video URI into one immutable value.
 */
package de.quaririx.app.ui.screens.upload

import android.net.Uri

internal data class PendingCameraCapture(
    val imageUri: Uri,
    val videoUri: Uri,
)
