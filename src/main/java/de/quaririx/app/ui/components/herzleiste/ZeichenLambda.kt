/*
 * Draw callback that keeps a State object rather than its value and passes it with each draw scope
 * to variant A for art 0, else B.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Zeichnet je nach [art] mit dem Wert aus [zustand]. */
class ZeichenLambda(
    private val zustand: State<*>,
    private val art: Int,
) : (DrawScope) -> Any? {
    override fun invoke(p1: DrawScope): Any? {
        return when (art) {
            0 -> herzleisteZeichnenA(zustand, p1)
            else -> herzleisteZeichnenB(zustand, p1)
        }
    }
}
