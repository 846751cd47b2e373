/*
 * Holds every argument of FototauschScreen so the screen can be rendered again later with the same
 * catalog, repository, flag and callbacks. Each invocation composes the screen afresh from these
 * stored values.
 */
package de.quaririx.app.ui.kamera.fototausch

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.editor.EditorKatalog

private class FototauschScreenRecomposer(
    private val katalog: EditorKatalog,
    private val repository: KameraRepository,
    private val flag: Boolean,
    private val action: Function0<Unit>,
    private val callback: (Bitmap) -> Unit,
    private val secondAction: Function0<Unit>,
    private val changed: Int,
    private val classId: Int) {

    @Composable
    operator fun invoke() : Unit = when (classId) {
        0 -> FototauschScreen(
            katalog,
            repository,
            flag,
            action,
            callback,
            secondAction,
        )
        else -> FototauschScreen(
            katalog,
            repository,
            flag,
            action,
            callback,
            secondAction,
        )
    }
}
