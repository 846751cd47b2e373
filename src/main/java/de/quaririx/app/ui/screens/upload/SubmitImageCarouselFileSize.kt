/*
 * Gives the size in bytes from the opened descriptor's statSize, falling back to -1 without a
 * descriptor.
 */
package de.quaririx.app.ui.screens.upload

import android.content.ContentResolver
import android.net.Uri

internal class SubmitImageCarouselFileSize(
    private val resolver: ContentResolver,
    private val uri: Uri,
) {
    suspend operator fun invoke(): Long = resolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
}
