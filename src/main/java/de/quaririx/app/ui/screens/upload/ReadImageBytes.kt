/*
 * Reads everything behind a content URI into memory as one byte array and closes the stream
 * afterwards.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Liest Inhalt über ContentUri vollständig in den RAM. */
internal suspend fun readImageBytes(context: Context, uri: Uri): ByteArray {
    // A null stream becomes an exception with a localized message.
    val stream = context.contentResolver.openInputStream(uri)
        ?: throw Exception(AppTexte.s(R.string.uploadvm_image_open_failed))
    return stream.use { it.readBytes() }
}
