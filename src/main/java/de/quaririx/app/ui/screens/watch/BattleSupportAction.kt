/*
 * Passes text and the two-argument callback to one of three battle overlay actions: classId 0
 * picks A, 1 picks B, and anything else picks C.
 */
package de.quaririx.app.ui.screens.watch

class BattleSupportAction(private val classId: Int, private val text: String?, private val function: (String, String?) -> Unit) : () -> Unit {
    // A sends "energy" support, B the "moment" action and C the "push" action, each for the
    // local side in text (null before a side is joined).
    override fun invoke() = if (classId == 0) function("energy", text) else if (classId == 1) function("moment", text) else function("push", text)
}
