/*
 * Passes text and the two-argument callback to one of three battle overlay actions: classId 0
 * picks A, 1 picks B, and anything else picks C.
 */
package de.quaririx.app.ui.screens.watch

class BattleCivilizationOverlayLambda2(private val classId: Int, private val text: String, private val function: Function2<Long, String, Unit>) : Function0<Unit> {
    override fun invoke() = if (classId == 0) battleOverlayPairA(text, function) else if (classId == 1) battleOverlayPairB(text, function) else battleOverlayPairC(text, function)
}
