/*
 * Returns the result path of the job stored under id as a File, or null when the job, its result
 * or the regular file is missing.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import java.io.File

internal fun loadVideoFile(context: Context, id: String): File? {
    val auftrag = VideoEntfernenAuftraege.hole(context, id) ?: return null
    return auftrag.ergebnis?.let(::File)?.takeIf(File::isFile)
}
