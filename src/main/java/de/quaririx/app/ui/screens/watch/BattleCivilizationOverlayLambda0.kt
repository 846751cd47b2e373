/*
 * Forwards the Long callback to battleOverlayActionA when classId is 0, and to
 * battleOverlayActionB otherwise.
 */
package de.quaririx.app.ui.screens.watch

class BattleCivilizationOverlayLambda0(private val function: Function1<Long, Unit>, private val classId: Int) : Function0<Unit> {
    override fun invoke() = if (classId == 0) battleOverlayActionA(function) else battleOverlayActionB(function)
}
