/*
 * Forwards the join callback to battleOverlayActionA ("left") when classId is 0, and to
 * battleOverlayActionB ("right") otherwise.
 */
package de.quaririx.app.ui.screens.watch

class BattleJoinSideAction(private val function: (String) -> Unit, private val classId: Int) : () -> Unit {
    // A joins the left side, B the right side.
    override fun invoke() = if (classId == 0) function("left") else function("right")
}
