/*
 * Deletes each temporary file; runCatching keeps one failure from stopping the rest.
 */
package de.quaririx.app.share

import java.io.File

/** Auslagerung aus [ShareViewModel]. */
internal object ShareViewModelPostCleanup {
    fun deleteTempFiles(tempFiles: List<File>) {
        tempFiles.forEach { runCatching { it.delete() } }
    }
}
