/*
 * Loads the editor catalog from the repository's file; a missing file or any read or parse
 * exception yields null.
 */
package de.quaririx.app.data.kamera

import de.quaririx.app.editor.EditorKatalog
import kotlinx.coroutines.CoroutineScope

internal class KatalogLadeblock(private val repository: KameraRepository) {

    suspend operator fun invoke(scope: CoroutineScope): EditorKatalog? = runCatching {
        repository.katalogDatei.takeIf { it.exists() }?.readText()?.let { EditorKatalog.lesen(it) }
    }.getOrNull()
}
