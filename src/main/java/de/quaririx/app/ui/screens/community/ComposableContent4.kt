package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer

/**
 * classId 0 draws the Lite buttons and any other value the Table buttons. first and second are
 * passed through unchanged.
 */
class ComposableContent4(
    private val index: Int,
    private val classId: Int,
    private val first: Function0<Any?>,
    private val second: Function0<Any?>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val int = p2 as Int
        return when (classId) {
            0 -> recomposeLiteButtons(first, second, index, composer, int)
            else -> recomposeTableButtons(first, second, index, composer, int)
        }
    }
}
