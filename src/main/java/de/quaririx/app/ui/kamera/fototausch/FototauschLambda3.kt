package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.runtime.Composer
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.editor.EditorKatalog

private class FototauschLambda3(
    private val katalog: EditorKatalog,
    private val repository: KameraRepository,
    private val flag: Boolean,
    private val action: Function0<Unit>,
    private val callback: Function1<Any?, Unit>,
    private val secondAction: Function0<Unit>,
    private val changed: Int,
    private val classId: Int) : Function2<Composer?, Int, Unit> {

    /**
     * classId picks the recompose target, and any value but 0 uses the default variant. All
     * constructor values pass through unchanged, together with the composer and Int from the
     * caller.
     */
    override fun invoke(composer: Composer?, force: Int) : Unit = when (classId) {
        0 -> recomposeScreen(
            katalog,
            repository,
            flag,
            action,
            callback,
            secondAction,
            changed,
            composer,
            force
        )
        else -> recomposeScreenDefault(
            katalog,
            repository,
            flag,
            action,
            callback,
            secondAction,
            changed,
            composer,
            force
        )
    }
}
