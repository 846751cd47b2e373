/*
 * Loads a content Uri fully into memory off the main thread. A null stream raises an
 * IllegalStateException that carries a localized message.
 */
package de.quaririx.app.ui.screens.community

import android.content.ContentResolver
import android.net.Uri

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the image bytes on [Dispatchers.IO]. */
internal suspend fun readCommunityImageBytes(resolver: ContentResolver, uri: Uri): ByteArray =
    withContext(Dispatchers.IO) {
        resolver.openInputStream(uri)?.use { it.readBytes() } ?: error(AppTexte.s(R.string.commvm_image_open_failed))
    }
